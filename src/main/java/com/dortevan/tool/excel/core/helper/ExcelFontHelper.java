/*
 * Creates fonts in one workbook: title and content fonts differ only in size, 16 and 14 points,
 * and the size-only buildFont uses DEFAULT_FONT.
 */
package com.dortevan.tool.excel.core.helper;

import com.dortevan.tool.excel.core.FontNameEnum;

import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelFontHelper {

    private static final FontNameEnum DEFAULT_FONT = FontNameEnum.DENGXIAN;
    private static final int DEFAULT_TITLE_FONT_SIZE = 16;
    private static final int DEFAULT_CONTENT_FONT_SIZE = 14;
    private final XSSFWorkbook WORKBOOK;

    public ExcelFontHelper(XSSFWorkbook workbook) {
        this.WORKBOOK = workbook;
    }

    public XSSFFont buildTitleFont(FontNameEnum fontName) {
        return buildFont(fontName, DEFAULT_TITLE_FONT_SIZE);
    }

    public XSSFFont buildContentFont(FontNameEnum fontName) {
        return buildFont(fontName, DEFAULT_CONTENT_FONT_SIZE);
    }

    public XSSFFont buildFont(int fontHeight) {
        return buildFont(DEFAULT_FONT, fontHeight);
    }

    /**
     * Each call registers a new font in WORKBOOK, so ExcelGenerator builds two and shares them
     * across its styles.
     */
    public XSSFFont buildFont(FontNameEnum fontName, int fontHeight) {
        XSSFFont font = WORKBOOK.createFont();
        font.setFontName(fontName.getValue());
        // The int widens to the double overload of setFontHeight, which takes points, so 16 means
        // 16 pt.
        font.setFontHeight(fontHeight);
        return font;
    }
}
