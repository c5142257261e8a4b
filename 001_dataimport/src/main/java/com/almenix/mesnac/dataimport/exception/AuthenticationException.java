/*
 * Signals a failed user authentication as a framework BusinessException with error code 0.
 */
package com.almenix.mesnac.dataimport.exception;

import com.sap.me.frame.domain.BusinessException;

/**
 * 用户认证失败
 */
public class AuthenticationException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException() {
        this("用户认证失败");
    }

    public AuthenticationException(String message) {
        // Every instance uses error code 0.
        super(0, message);
    }
}
