package com.dortevan.tool.excel.core.title;

import com.dortevan.tool.excel.core.value.ValueParser;

import java.util.List;

import lombok.Data;

/**
 * Excel标题信息对象
 */
@Data
public class ExcelTitleInfo {

    /**
     * 标题名称
     */
    private String title;

    /**
     * 标题索引：EXCEL列索引，如：A、B、C、AA、AB
     */
    private String index;

    /**
     * 标题类型
     */
    private IExcelTitleTypeEnum titleType;

    /**
     * 自定义值解析器
     */
    private Class<? extends ValueParser<?>> valueParser;

    /**
     * 子标题列表（多级标题使用）
     */
    private List<ExcelTitleInfo> subTitleList;

    /**
     * 只有标题文字的构造器
     *
     * @param title 标题文字
     */
    public ExcelTitleInfo(String title) {
        // Index, title type and value parser all stay null here, so this title has no column index
        // and no width type.
        this.title = title;
    }

    /**
     * 构建一个普通标题类型的标题对象
     *
     * @param title 标题文字
     * @param index 标题索引
     */
    public ExcelTitleInfo(String title, String index) {
        this.title = title;
        this.index = index;
        // Defaults to NORMAL, so the column opens with width 5000.
        this.titleType = StandardExcelTitleTypeEnum.NORMAL;
    }

    /**
     * 构建一个自定义标题类型的标题对象
     *
     * @param title     标题名称
     * @param index     标题索引
     * @param titleType 标题类型
     */
    public ExcelTitleInfo(String title, String index, IExcelTitleTypeEnum titleType) {
        this.title = title;
        this.index = index;
        // The given type is kept as is; a null type is not replaced by NORMAL.
        this.titleType = titleType;
    }

    /**
     * 构造一个自定义值解析器的标题对象
     *
     * @param title       标题名称
     * @param index       标题索引
     * @param valueParser 标题值解析器
     */
    public ExcelTitleInfo(String title, String index, Class<? extends ValueParser<?>> valueParser) {
        this.title = title;
        this.index = index;
        // A custom parser alone still gets the NORMAL type and its width.
        this.titleType = StandardExcelTitleTypeEnum.NORMAL;
        this.valueParser = valueParser;
    }

    /**
     * 构造一个自定义标题类型、自定义值解析器的标题对象
     *
     * @param title       标题名称
     * @param index       标题索引
     * @param titleType   标题类型
     * @param valueParser 标题值解析器
     */
    public ExcelTitleInfo(String title, String index, IExcelTitleTypeEnum titleType, Class<? extends ValueParser<?>> valueParser) {
        this.title = title;
        this.index = index;
        this.titleType = titleType;
        this.valueParser = valueParser;
    }

}
