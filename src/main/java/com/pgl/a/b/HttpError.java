package com.pgl.a.b;

/**
 * A failed HTTP request: the response code, or -1 when no response came, and the message.
 */
public class HttpError extends Exception {
    public final int code;

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }
}
