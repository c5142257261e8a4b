/*
 * Unchecked exception carrying only a message; the static build does exactly what the constructor
 * does.
 */
package com.almenix.modular.core.exception;

/**
 * 业务异常, 消息直接返回前端
 */
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public static BusinessException build(String message) {
        return new BusinessException(message);
    }
}
