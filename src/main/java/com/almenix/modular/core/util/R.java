package com.almenix.modular.core.util;

import java.io.Serializable;

/**
 * 统一响应结果: code 0 成功, 1 失败
 */
public class R<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 0;

    public static final int FAIL = 1;

    private int code;

    private String msg;

    private T data;

    public static <T> R<T> ok() {
        return build(null, SUCCESS, "success");
    }

    public static <T> R<T> ok(T data) {
        return build(data, SUCCESS, "success");
    }

    public static <T> R<T> failed(String msg) {
        return build(null, FAIL, msg);
    }

    public static <T> R<T> failed(T data, String msg) {
        return build(data, FAIL, msg);
    }

    private static <T> R<T> build(T data, int code, String msg) {
        R<T> r = new R<>();
        r.setCode(code);
        r.setData(data);
        r.setMsg(msg);
        return r;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
