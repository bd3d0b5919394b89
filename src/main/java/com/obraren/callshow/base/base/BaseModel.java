/*
 * Base of server responses, holding a result code and a message that are only read. isFailure
 * treats 0 and 200 as success: code 0 or 200 gives false, and 500 gives true.
 */
package com.obraren.callshow.base.base;

/**
 * Base of the server's answers: a code and a message; a code other than 0 or 200 is a failure.
 */
public class BaseModel {
    private int code;
    private String msg;

    public BaseModel() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isFailure() {
        return code != 0 && code != 200;
    }
}
