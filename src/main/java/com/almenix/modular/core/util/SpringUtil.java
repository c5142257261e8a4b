/*
 * Keeps the application context in a static field when Spring creates this component, so objects
 * Spring does not manage can reach beans.
 */
package com.almenix.modular.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 非 Spring 管理的对象取 Bean
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static ApplicationContext getContext() {
        return context;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Called before Spring has set the context, this throws NullPointerException.
        return context.getBean(clazz);
    }
}
