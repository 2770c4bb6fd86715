/*
 * Immutable wrapper around one ticket string, readable only through its getter.
 */
package com.netease.loginapi.expose.vo;

/** A ticket that logs a web page in as the SDK's user. */
public class WebTicket {
    private final String ticket;

    public WebTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
