/*
 * Lists font names; getValue returns the name that ExcelFontHelper writes into each font, and desc
 * holds the same text.
 */
package com.dortevan.tool.excel.core;

import com.dortevan.tool.common.enums.IEnum;

/**
 * 字体名称枚举
 */
public enum FontNameEnum implements IEnum<String> {

    SIMHEI("黑体","黑体"),
    DENGXIAN("等线","等线"),
    REGULAR_SCRIPT("楷体","楷体"),
    SIMSUN("宋体","宋体"),
    MICROSOFT_YAHEI("微软雅黑","微软雅黑");

    private String value;

    private String desc;

    FontNameEnum(final String value, final String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDesc() {
        return desc;
    }
}
