/*
 * Subclasses the share SDK's WXEntry with no added behavior.
 */
package com.netease.pm02.nearme.vivo.wxapi;

import com.netease.ntsharesdk.platform.WXEntry;

public class WXEntryActivity extends WXEntry {

}
