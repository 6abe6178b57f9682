package com.welvonix.common.bean;

import java.io.Serializable;

/**
 * Common envelope of every server answer: {"code":"1","msg":...,"data":...}; code "1" is success.
 */
public class BaseResponse implements Serializable {

    /**
     * Text, compared as text: success is the string "1", not a number.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same value as getMsg().
     */
    public String getMessage() {
        return msg;
    }
}
