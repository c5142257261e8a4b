/*
 * Unchecked exception keeping a cause; MEServices wraps failed reflective service creation in it.
 */
package com.almenix.modular.core.meext;

/**
 * ME 扩展调用失败
 */
public class ExtBusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ExtBusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
