/*
 * Unchecked exception carrying only a message; the router lookups throw it when nothing matches.
 */
package com.almenix.modular.core.exception;

/**
 * 业务校验异常, 消息直接返回前端
 */
public class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseException(String message) {
        super(message);
    }
}
