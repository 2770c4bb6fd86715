package com.netease.lava.nertc.impl;

import com.netease.leihuo.chatroom.NERtcCallbackExImpl;

/** The callback the engine keeps when the app sets none: every event is dropped. */
public class EmptyNERtcCallbackEx extends NERtcCallbackExImpl {

}
