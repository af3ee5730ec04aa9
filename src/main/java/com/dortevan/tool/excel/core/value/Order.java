/*
 * Runtime priority for a value parser class; for one data type, only a strictly higher value
 * replaces the registered parser.
 */
package com.dortevan.tool.excel.core.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 优先级注解
 * 主要用于Excel工具类中自定义值解析器优先级至上
 * 优先级越高，值解析时越优先执行
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Order {

    int value() default 0;

}
