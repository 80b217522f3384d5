package com.galmevan.wxapi.event;

/**
 * Posted when WeChat returns an authorization; code is the auth code from the response.
 */
public class AuthEvent {
    /**
     * The same code that was sent to the server by wxAuth.
     */
    public final String code;

    public AuthEvent(String code) {
        this.code = code;
    }
}
