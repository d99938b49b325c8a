// Stand-in for the outside framework's exception: keeps an error code beside the message.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {
    private final String code;

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
