/*
 * One method whose flag picks who the returned data is for.
 */
package com.netease.loginapi.library;

/** A result that shows the caller (false) or the result report (true) its data. */
public interface Exposed {
    Object getExposedData(boolean forReport);
}
