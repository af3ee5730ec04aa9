/*
 * Builds cell styles on one workbook: the four short buildStyle overloads pass defaults from the
 * constants to the five-argument form, which creates and configures the style. ExcelGenerator uses
 * the font-and-colour form for all its title and content styles.
 */
package com.dortevan.tool.excel.core.helper;

import com.dortevan.tool.excel.core.ExcelColor;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Every buildStyle call adds a new style to the workbook. All styles share solid fill when a fill
 * colour is given, grey borders and, unless given, thin borders with centred text.
 */
public class ExcelStyleHelper {

    /**
     * Used only when a fill colour is given; a solid foreground pattern is how Excel shows a plain
     * background colour.
     */
    private static final FillPatternType DEFAULT_FILL_PATTERN_TYPE = FillPatternType.SOLID_FOREGROUND;

    private static final BorderStyle DEFAULT_BORDER_STYLE = BorderStyle.THIN;

    private static final VerticalAlignment DEFAULT_VERTICAL_ALIGNMENT = VerticalAlignment.CENTER;

    private static final HorizontalAlignment DEFAULT_HORIZONTAL_ALIGNMENT = HorizontalAlignment.CENTER;

    private final XSSFWorkbook WORKBOOK;

    public ExcelStyleHelper(XSSFWorkbook workbook) {
        this.WORKBOOK = workbook;
    }

    /**
     * No fill colour is set, so the cells have no fill.
     */
    public XSSFCellStyle buildStyle(XSSFFont font) {
        return buildStyle(font, null, DEFAULT_BORDER_STYLE,
                DEFAULT_VERTICAL_ALIGNMENT, DEFAULT_HORIZONTAL_ALIGNMENT);
    }

    /**
     * No fill, with the given border line on all four sides.
     */
    public XSSFCellStyle buildStyle(XSSFFont font, BorderStyle borderStyle) {
        return buildStyle(font, null, borderStyle,
                DEFAULT_VERTICAL_ALIGNMENT, DEFAULT_HORIZONTAL_ALIGNMENT);
    }

    public XSSFCellStyle buildStyle(XSSFFont font, XSSFColor fillForegroundColor) {
        return buildStyle(font, fillForegroundColor, DEFAULT_BORDER_STYLE,
                DEFAULT_VERTICAL_ALIGNMENT, DEFAULT_HORIZONTAL_ALIGNMENT);
    }

    public XSSFCellStyle buildStyle(XSSFFont font, XSSFColor fillForegroundColor, BorderStyle borderStyle) {
        return buildStyle(font, fillForegroundColor, borderStyle,
                DEFAULT_VERTICAL_ALIGNMENT, DEFAULT_HORIZONTAL_ALIGNMENT);
    }

    /**
     * Every argument is applied as given; only the border colour is fixed.
     */
    public XSSFCellStyle buildStyle(XSSFFont font, XSSFColor fillForegroundColor, BorderStyle borderStyle,
                                    VerticalAlignment verticalAlignment, HorizontalAlignment horizontalAlignment) {
        XSSFCellStyle cellStyle = WORKBOOK.createCellStyle();
        cellStyle.setFillForegroundColor(fillForegroundColor);
        // A null colour selects NO_FILL, so the cell has no background; otherwise SOLID_FOREGROUND
        // paints the given colour over the whole cell.
        cellStyle.setFillPattern(null == fillForegroundColor ? FillPatternType.NO_FILL : DEFAULT_FILL_PATTERN_TYPE);
        cellStyle.setAlignment(horizontalAlignment);
        cellStyle.setVerticalAlignment(verticalAlignment);
        cellStyle.setFont(font);
        // The same line style goes on all four sides, so neighbouring cells draw matching grid
        // lines.
        cellStyle.setBorderTop(borderStyle);
        cellStyle.setBorderBottom(borderStyle);
        cellStyle.setBorderLeft(borderStyle);
        cellStyle.setBorderRight(borderStyle);
        // Border colour is always the shared GRAY constant, whatever the arguments.
        cellStyle.setTopBorderColor(ExcelColor.GRAY);
        cellStyle.setBottomBorderColor(ExcelColor.GRAY);
        cellStyle.setLeftBorderColor(ExcelColor.GRAY);
        cellStyle.setRightBorderColor(ExcelColor.GRAY);
        return cellStyle;
    }
}
