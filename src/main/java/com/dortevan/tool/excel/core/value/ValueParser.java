package com.dortevan.tool.excel.core.value;

/**
 * Excel单元格值解析器
 *
 * @param <T> 待解析的数据类型
 */
public interface ValueParser<T> {

    /**
     * 解析对象并补充Excel单元格内容期望的字符串
     *
     * @param data 原始数据
     * @return 单元格的字符串内容
     */
    String parse(T data);

}
