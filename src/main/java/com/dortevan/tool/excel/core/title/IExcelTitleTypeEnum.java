package com.dortevan.tool.excel.core.title;

import com.dortevan.tool.common.enums.IEnum;

/**
 * Excel标题类型枚举接口
 */
public interface IExcelTitleTypeEnum extends IEnum<String> {

    /**
     * 获取该种标题类型在Excel中的宽度
     * 此参数仅用于设置Excel文件打开时的宽度
     *
     * @return 宽度
     */
    Integer getExcelWidth();

}
