package com.netease.urs.android.http.utils.parameter.library;

/**
 * Stand-in for the login SDK's parameter library (outside code no registry serves): an object whose
 * own non-transient fields are sent as request parameters; addNullValue() tells whether a null
 * field is sent (empty) or left out.
 */
public interface Parameterizable {
    boolean addNullValue();
}
