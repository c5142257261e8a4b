/*
 * Builds a service object from package and class name, passing the site to its one-String
 * constructor, then lets Spring inject its fields; SpringUtil must already hold the context.
 */
package com.almenix.modular.core.meext;

import com.almenix.modular.core.util.SpringUtil;

/**
 * 取 SAP ME 主机提供的服务 pkg.name, 由主机按站点创建, 其依赖由 Spring 注入
 */
public class MEServices {

    private MEServices() {
    }

    public static Object create(String pkg, String name, String site) throws ClassNotFoundException {
        // A missing class escapes as ClassNotFoundException; other reflective failures below
        // become ExtBusinessException.
        Class<?> clazz = Class.forName(pkg + "." + name);
        try {
            Object service = clazz.getConstructor(String.class).newInstance(site);
            SpringUtil.getContext().getAutowireCapableBeanFactory().autowireBean(service);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new ExtBusinessException("创建ME服务失败: " + pkg + "." + name, e);
        }
    }
}
