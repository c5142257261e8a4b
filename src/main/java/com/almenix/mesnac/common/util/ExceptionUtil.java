/*
 * Both public methods first pass the exception through unwrap, which peels
 * UndeclaredThrowableException and InvocationTargetException layers until another kind is reached.
 * getExceptionMsg then walks the cause chain of that result. throwException rethrows business
 * exceptions unchanged and uses the message only for other kinds.
 */
package com.almenix.mesnac.common.util;

import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.exception.BusinessException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * 异常处理工具: 取出异常中给用户看的消息, 或把异常转成业务异常抛出
 */
public class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * 取异常消息: 先剥去反射/代理的包装, 再取最近一层非空消息; 都没有消息时返回异常类名。不会返回 null。
     */
    public static String getExceptionMsg(Exception e) {
        Throwable t = unwrap(e);
        Throwable current = t;
        while (current != null) {
            String message = current.getMessage();
            if (message != null && !message.trim().isEmpty()) {
                return message;
            }
            // A throwable that reports itself as its own cause ends the walk instead of looping
            // forever.
            current = current.getCause() == current ? null : current.getCause();
        }
        // Example: a NullPointerException with no message anywhere in its chain gives
        // java.lang.NullPointerException.
        return t.getClass().getName();
    }

    /**
     * 抛出异常: 业务异常 (BaseException / BusinessException) 原样抛出, 其余异常以其消息包成 BaseException 抛出。
     */
    public static void throwException(Exception e) {
        Throwable t = unwrap(e);
        if (t instanceof BaseException) {
            throw (BaseException) t;
        }
        if (t instanceof BusinessException) {
            throw (BusinessException) t;
        }
        // Passes the original e; getExceptionMsg unwraps it again, so the message matches the
        // unwrapped t.
        throw new BaseException(getExceptionMsg(e));
    }

    private static Throwable unwrap(Throwable e) {
        Throwable t = e;
        while (true) {
            Throwable inner = null;
            if (t instanceof UndeclaredThrowableException) {
                inner = ((UndeclaredThrowableException) t).getUndeclaredThrowable();
            } else if (t instanceof InvocationTargetException) {
                inner = ((InvocationTargetException) t).getTargetException();
            }
            // A null target stops at the wrapper itself, and a wrapper that returns itself would
            // otherwise loop forever.
            if (inner == null || inner == t) {
                return t;
            }
            t = inner;
        }
    }
}
