package com.dortevan.tool.excel.core.title;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 内置标准标题类型枚举类
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public enum StandardExcelTitleTypeEnum implements IExcelTitleTypeEnum {

    /**
     * 普通类型
     */
    NORMAL("normal", "普通", 5000),

    /**
     * 数值类型
     */
    NUMERIC("numeric", "数值", 4000),

    /**
     * 日期类型
     */
    DATE("date", "时间", 6000),

    /**
     * 短文本类型
     */
    SHORT_TEXT("shortText", "短文本", 12000),

    /**
     * 长文本类型
     */
    LONG_TEXT("longText", "长文本", 24000);

    /**
     * 标准标题的枚举值
     */
    private String value;

    /**
     * 标准标题的枚举描述
     */
    private String desc;

    /**
     * 标题类型在Excel中的宽度
     * 此参数仅用于设置Excel文件打开时的宽度
     */
    private Integer excelWidth;

}
