package com.welvonix.common.utils;

/**
 * An EventBus message: a code saying what happened, and an optional payload.
 */
public class MessageEvent {

    /**
     * Both fields are final, so an event cannot change after it is posted.
     */
    private final int msgCode;
    private final Object data;

    /**
     * The payload is null.
     */
    public MessageEvent(int msgCode) {
        this(msgCode, null);
    }

    public MessageEvent(int msgCode, Object data) {
        this.msgCode = msgCode;
        this.data = data;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public Object getData() {
        return data;
    }
}
