package com.netease.cc.controller.login.event;

/** Posted on EventBus when the CC login succeeds. */
public class LoginSuccessEvent {
}
