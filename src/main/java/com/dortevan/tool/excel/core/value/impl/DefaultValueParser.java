/*
 * Fallback renderer registered under Object by ValueParserManager, used when no parser matches the
 * value's exact class; it delegates to StringHelper.toString.
 */
package com.dortevan.tool.excel.core.value.impl;

import com.dortevan.tool.common.util.StringHelper;
import com.dortevan.tool.excel.core.value.ValueParser;

import org.springframework.stereotype.Component;

/**
 * 默认Excel单元格值解析器
 * 不做任何特殊处理，只调toString方法渲染内容
 */
@Component
public class DefaultValueParser implements ValueParser<Object> {

    @Override
    public String parse(Object data) {
        return StringHelper.toString(data);
    }

}
