package com.belretra.xfdd.manager.retrofit;

/**
 * The envelope of every backend answer: code 200 means success, message says why not.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
