package com.netease.loginapi.expose;

/** Marks the SDK's own types that callers are not meant to use. */
public interface Reserved {
}
