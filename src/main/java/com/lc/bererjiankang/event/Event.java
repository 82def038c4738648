/*
 * data has no setter, so it is fixed at construction, and it stays null with the empty or
 * code-only constructor.
 */
package com.lc.bererjiankang.event;

/**
 * EventBus payload: a code from EventbusCaseCode.EventCode and optional data.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event() {
    }

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }
}
