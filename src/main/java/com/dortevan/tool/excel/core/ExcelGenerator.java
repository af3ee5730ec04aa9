/*
 * Builds a workbook with one sheet named data from a tree of title definitions and a list of row
 * objects. process finds the tree depth, writes that many header rows with merged cells, then
 * writes one content row per object below them. renderTitle and renderRow walk the tree in the
 * same depth-first order, so each leaf title keeps one column in both header and body. Leaf values
 * come from the object field named by the title's index.
 */
package com.dortevan.tool.excel.core;

import com.dortevan.tool.common.context.SpringContextHolder;
import com.dortevan.tool.common.util.StringHelper;
import com.dortevan.tool.excel.core.helper.ExcelFontHelper;
import com.dortevan.tool.excel.core.helper.ExcelSheetHelper;
import com.dortevan.tool.excel.core.helper.ExcelStyleHelper;
import com.dortevan.tool.excel.core.title.ExcelTitleInfo;
import com.dortevan.tool.excel.core.title.StandardExcelTitleTypeEnum;
import com.dortevan.tool.excel.core.value.ValueParser;
import com.dortevan.tool.excel.core.value.ValueParserManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel生成器
 * 1. 支持自定义标题
 * 2. 支持标题多级合并
 * 3. 支持自定义值解析器
 * 4. 支持自定义标题与内容样式
 */
public class ExcelGenerator<T> {

    private static final Logger log = LoggerFactory.getLogger(ExcelGenerator.class);

    private XSSFWorkbook workbook;

    private XSSFSheet sheet;

    private List<XSSFCellStyle> titleStyleListOdd;

    private List<XSSFCellStyle> titleStyleListEven;

    private XSSFCellStyle contentStyleOdd;

    private XSSFCellStyle contentStyleEven;

    /**
     * If this is null, parseValue falls back to creating the parser class itself or to
     * StringHelper.
     */
    private ValueParserManager valueParserManager = SpringContextHolder.getBean(ValueParserManager.class);

    /**
     * Top-level titles alternate between the green pair (even positions) and the yellow pair (odd
     * positions); within a pair the darker style goes on even header rows. Content rows alternate
     * between white and light green.
     */
    public ExcelGenerator() {
        workbook = new XSSFWorkbook();
        sheet = workbook.createSheet("data");
        ExcelFontHelper excelFontHelper = new ExcelFontHelper(workbook);
        XSSFFont titleFont = excelFontHelper.buildTitleFont(FontNameEnum.DENGXIAN);
        XSSFFont contentFont = excelFontHelper.buildContentFont(FontNameEnum.DENGXIAN);
        ExcelStyleHelper excelStyleHelper = new ExcelStyleHelper(workbook);
        this.titleStyleListOdd = Arrays.asList(
                excelStyleHelper.buildStyle(titleFont, ExcelColor.MAIZE_YELLOW),
                excelStyleHelper.buildStyle(titleFont, ExcelColor.LIGHT_MAIZE_YELLOW)
        );
        this.titleStyleListEven = Arrays.asList(
                excelStyleHelper.buildStyle(titleFont, ExcelColor.PEA_GREEN),
                excelStyleHelper.buildStyle(titleFont, ExcelColor.LIGHT_PEA_GREEN)
        );
        this.contentStyleOdd = excelStyleHelper.buildStyle(contentFont, ExcelColor.WHITE);
        this.contentStyleEven = excelStyleHelper.buildStyle(contentFont, ExcelColor.LIGHT_GREEN);
    }

    public XSSFWorkbook process(List<T> dataList, List<ExcelTitleInfo> titleInfoList) {
        try {
            // Number of header rows; data rows start right after them.
            int maxLevel = maxLevelDetection(titleInfoList);
            renderTitle(titleInfoList, 0, maxLevel, 0, null);
            renderContent(dataList, titleInfoList, maxLevel);
            return workbook;
        } catch (Throwable e) {
            log.error("Generate Excel failed:", e);
        }
        return null;
    }

    /**
     * Returns the tree depth: a null or empty list is 0 and each level adds one, so [A, B with
     * children C, D] gives 2.
     */
    private int maxLevelDetection(List<ExcelTitleInfo> titleInfoList) {
        if (CollectionUtils.isEmpty(titleInfoList)) {
            return 0;
        }
        int level = 0;
        for (ExcelTitleInfo titleInfo : titleInfoList) {
            level = Math.max(maxLevelDetection(titleInfo.getSubTitleList()), level);
        }
        return level + 1;
    }

    /**
     * Writes one header row per level and returns the number of leaf columns this list spans,
     * starting at column startLeaf. With titles [A, B(C, D)] and maxLevel 2, A sits in column 0
     * merged over rows 0 to 1, B sits in row 0 merged over columns 1 to 2 above C and D, and the
     * call returns 3.
     */
    private int renderTitle(List<ExcelTitleInfo> titleInfoList, int level, int maxLevel, int startLeaf,
                            List<XSSFCellStyle> titleStyleList) {
        XSSFRow row = ExcelSheetHelper.getRow(sheet, level);
        row.setHeight((short)800);
        int leafCount = 0;
        for (int i = 0; i < titleInfoList.size(); i++) {
            // The pair is chosen only for top-level titles and passed down, so a whole title group
            // shares one colour family.
            if (level == 0) {
                titleStyleList = i % 2 == 0 ? titleStyleListEven : titleStyleListOdd;
            }
            ExcelTitleInfo titleInfo = titleInfoList.get(i);
            List<ExcelTitleInfo> subTitleList = titleInfo.getSubTitleList();
            if (CollectionUtils.isEmpty(subTitleList)) {
                ExcelSheetHelper.createCell(row, startLeaf + leafCount,
                        titleStyleList.get(level % titleStyleList.size()), titleInfo.getTitle());
                sheet.setColumnWidth(startLeaf + leafCount, titleInfo.getTitleType().getExcelWidth());
                leafCount++;
                // leafCount was already incremented, so the -1 gives this leaf's column; the merge
                // stretches a shallow leaf down to the last header row and is skipped when the
                // leaf already sits on it.
                ExcelSheetHelper.mergeRegion(sheet, level, maxLevel - 1, startLeaf + leafCount - 1,
                        startLeaf + leafCount - 1);
            } else {
                int index = startLeaf + leafCount;
                ExcelSheetHelper.createCell(row, index,
                        titleStyleList.get(level % titleStyleList.size()),
                        titleInfo.getTitle());
                leafCount += renderTitle(titleInfo.getSubTitleList(), level + 1, maxLevel,
                        startLeaf + leafCount, titleStyleList);
                // Merged only after the recursion, once leafCount includes the children's columns;
                // a parent spanning one column is a single cell, which mergeRegion skips.
                ExcelSheetHelper.mergeRegion(sheet, level, level, index, startLeaf + leafCount - 1);
            }
        }
        return leafCount;
    }

    private void renderContent(List<T> dataList, List<ExcelTitleInfo> titleInfoList, int maxLevel) {
        if (null == dataList) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            T data = dataList.get(i);
            // Data row i goes on sheet row i + maxLevel.
            renderRow(i + maxLevel, 0, data, titleInfoList);
        }
    }

    private int renderRow(int rowIndex, int colIndex, T data, List<ExcelTitleInfo> titleInfoList) {
        XSSFRow row = ExcelSheetHelper.getRow(sheet, rowIndex);
        // Striping follows the sheet row, so with two header rows the first data row, row 2, gets
        // the light green style.
        XSSFCellStyle cellStyle = rowIndex % 2 == 0 ? contentStyleEven : contentStyleOdd;
        int colCount = 0;
        for (ExcelTitleInfo titleInfo : titleInfoList) {
            if (CollectionUtils.isEmpty(titleInfo.getSubTitleList())) {
                String value = parseValue(data, titleInfo);
                // A blank value becomes 0, while text that Double.parseDouble rejects throws out
                // of process, which then returns null.
                if (titleInfo.getTitleType() == StandardExcelTitleTypeEnum.NUMERIC) {
                    double numericValue = 0d;
                    if (StringUtils.isNotBlank(value)) {
                        numericValue = Double.parseDouble(value);
                    }
                    ExcelSheetHelper.createNumericCell(row, colIndex + colCount, cellStyle, numericValue);
                } else {
                    ExcelSheetHelper.createCell(row, colIndex + colCount, cellStyle, value);
                }
                colCount++;
            } else {
                colCount += renderRow(rowIndex, colIndex + colCount, data, titleInfo.getSubTitleList());
            }
        }
        return colCount;
    }

    /**
     * A null row object gives empty text in every cell and 0 in numeric ones.
     */
    private String parseValue(T data, ExcelTitleInfo titleInfo) {
        if (null == data) {
            return "";
        }
        Class<? extends ValueParser<?>> valueParserClazz = titleInfo.getValueParser();
        try {
            // getDeclaredField searches only the object's own class, so an inherited field is not
            // found and the cell ends up empty.
            Field declaredField = data.getClass().getDeclaredField(titleInfo.getIndex());
            declaredField.setAccessible(true);
            Object fieldValue = declaredField.get(data);
            // Without the manager, StringHelper converts the value when no parser class is set;
            // otherwise a new parser instance is made for each cell.
            if (null == valueParserManager) {
                if (null == valueParserClazz) {
                    return StringHelper.toString(fieldValue);
                }
                ValueParser valueParser = valueParserClazz.newInstance();
                return valueParser.parse(fieldValue);
            }
            return valueParserManager.parse(fieldValue, valueParserClazz);
        } catch (Throwable e) {
            log.warn("Parse value failed:", e);
        }

        return "";
    }

    public XSSFWorkbook getWorkbook() {
        return workbook;
    }

    /**
     * Style setters only matter before process, which reads the styles while rendering; title list
     * entries are picked by header depth modulo list size, so an empty list fails.
     */
    public void setTitleStyleListOdd(final List<XSSFCellStyle> titleStyleListOdd) {
        this.titleStyleListOdd = titleStyleListOdd;
    }

    public void setTitleStyleListEven(final List<XSSFCellStyle> titleStyleListEven) {
        this.titleStyleListEven = titleStyleListEven;
    }

    public void setContentStyleOdd(final XSSFCellStyle contentStyleOdd) {
        this.contentStyleOdd = contentStyleOdd;
    }

    public void setContentStyleEven(final XSSFCellStyle contentStyleEven) {
        this.contentStyleEven = contentStyleEven;
    }
}
