package com.dortevan.tool.common.context;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Keeps the Spring ApplicationContext for code that is not itself a bean.
 */
@Component
public class SpringContextHolder implements ApplicationContextAware, DisposableBean {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * The context is let go when it closes, so later callers work as plain Java.
     */
    @Override
    public void destroy() {
        applicationContext = null;
    }

    /**
     * Returns null when there is no Spring context.
     */
    public static <T> T getBean(Class<T> clazz) {
        return null == applicationContext ? null : applicationContext.getBean(clazz);
    }

}
