/*
 * Holds shared XSSF colour constants, each built from an RGB value with its own indexed colour
 * map. ExcelStyleHelper uses GRAY for every border, while ExcelGenerator picks white, light green
 * and the pea green and maize yellow shades for content and title fills.
 */
package com.dortevan.tool.excel.core;

import java.awt.Color;

import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFColor;

/**
 * The constants are static, so every workbook and generator in the JVM shares the same XSSFColor
 * objects.
 */
public class ExcelColor {

    /**
     * 白色（#FFFFFF）
     */
    public static final XSSFColor WHITE = new XSSFColor(new Color(255, 255, 255), new DefaultIndexedColorMap());

    /**
     * 灰色（#A6A6A6）
     */
    public static final XSSFColor GRAY = new XSSFColor(new Color(166, 166, 166), new DefaultIndexedColorMap());

    /**
     * 浅绿（#E2EFDA）
     */
    public static final XSSFColor LIGHT_GREEN = new XSSFColor(new Color(226, 239, 218), new DefaultIndexedColorMap());

    /**
     * 淡豌豆绿（#C6E0B4）
     */
    public static final XSSFColor LIGHT_PEA_GREEN = new XSSFColor(new Color(198, 224, 180), new DefaultIndexedColorMap());

    /**
     * 豌豆绿（#A9D08E）
     */
    public static final XSSFColor PEA_GREEN = new XSSFColor(new Color(169, 208, 142), new DefaultIndexedColorMap());

    /**
     * 淡玉米黄（#FFF2CC）
     */
    public static final XSSFColor LIGHT_MAIZE_YELLOW = new XSSFColor(new Color(255, 242, 204), new DefaultIndexedColorMap());

    /**
     * 玉米黄（#FFE699）
     */
    public static final XSSFColor MAIZE_YELLOW = new XSSFColor(new Color(255, 230, 153), new DefaultIndexedColorMap());
}
