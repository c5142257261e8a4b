// Stand-in for SAP ME's business exception: an error code and a message.
package com.sap.me.frame.domain;

public class BusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public BusinessException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
