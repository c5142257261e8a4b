/*
 * Holds a response envelope of code, message and data, which fastjson serialises to a JSON string.
 */
package com.almenix.mesnac.dataimport.util;

import com.alibaba.fastjson.JSON;

//调用反馈结果类
public class APResult {

    private Integer code;
    private String msg;
    private Object data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Overwrites all three fields, then serialises this object. With fastjson's default of
     * omitting nulls, getResult(0, "ok", null) gives {"code":0,"msg":"ok"}.
     */
    public String getResult(Integer code, String message, Object obj) {
        this.code = code;
        this.msg = message;
        this.data = obj;
        return JSON.toJSONString(this);
    }


}
