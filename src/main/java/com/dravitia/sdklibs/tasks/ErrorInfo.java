/*
 * Holds three strings that default to empty. The constructors fill them from plain text, an int
 * code or a Throwable, and toString joins them into one line.
 */
package com.dravitia.sdklibs.tasks;

/**
 * Failure of a task: a message for the user, a reason key and the platform's code.
 */
public class ErrorInfo {
    public String message = "";
    public String reason = "";
    public String code = "";

    public ErrorInfo() {
    }

    public ErrorInfo(String message) {
        this.message = message;
    }

    public ErrorInfo(String message, String reason) {
        this.message = message;
        this.reason = reason;
    }

    public ErrorInfo(String message, String reason, int code) {
        // The int code is stored as its decimal text, so 404 becomes "404".
        this(message, reason, String.valueOf(code));
    }

    public ErrorInfo(String message, String reason, String code) {
        this.message = message;
        this.reason = reason;
        this.code = code;
    }

    /**
     * A null exception message becomes the text "null"; the exception's simple class name becomes
     * the reason, and code stays empty.
     */
    public ErrorInfo(Throwable e) {
        this.message = String.valueOf(e.getMessage());
        this.reason = e.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        // For example, message "Pay failed", reason "timeout" and code "408" give "Pay
        // failed(timeout:408)". When both reason and code are empty, only the message is returned.
        String detail = reason + (code == null || code.isEmpty() ? "" : ":" + code);
        return detail.isEmpty() ? message : message + "(" + detail + ")";
    }
}
