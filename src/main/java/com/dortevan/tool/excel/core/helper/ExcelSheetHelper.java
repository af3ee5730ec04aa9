/*
 * Static helpers that get or create rows and cells and merge ranges. getRow and both create
 * methods reuse an existing row or cell, so header rendering can write several levels and fill
 * merged areas without dropping cells already written. mergeRegion fills any gaps with a matching
 * style before merging.
 */
package com.dortevan.tool.excel.core.helper;

import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ExcelSheetHelper {

    public static XSSFRow getRow(XSSFSheet sheet, int index) {
        XSSFRow row = sheet.getRow(index);
        if (null == row) {
            row = sheet.createRow(index);
        }
        return row;
    }

    public static void createCell(XSSFRow row, int index, XSSFCellStyle cellStyle, String cellValue) {
        XSSFCell cell = row.getCell(index);
        if (null == cell) {
            cell = row.createCell(index);
        }
        cell.setCellStyle(cellStyle);
        cell.setCellValue(cellValue);
    }

    public static void createNumericCell(XSSFRow row, int index, XSSFCellStyle cellStyle, double cellValue) {
        XSSFCell cell = row.getCell(index);
        if (null == cell) {
            cell = row.createCell(index);
        }
        cell.setCellStyle(cellStyle);
        cell.setCellValue(cellValue);
    }

    /**
     * Example: a leaf title at row 0 of a two-row header merges rows 0 to 1 in one column; row 1
     * has no cell there, so one is created with the title's style and the merged block shows the
     * same fill and borders.
     */
    public static void mergeRegion(XSSFSheet sheet, int firstRow, int lastRow, int firstCol,
                                    int lastCol) {
        // A single-cell range is skipped because POI rejects merged regions of fewer than two
        // cells.
        if (firstRow == lastRow && firstCol == lastCol) {
            return;
        }
        XSSFCellStyle style = findCellStyle(sheet, firstRow, lastRow, firstCol, lastCol);
        for (int i = firstRow; i <= lastRow; i++) {
            XSSFRow row = getRow(sheet, i);
            for (int j = firstCol; j <= lastCol; j++) {
                XSSFCell cell = row.getCell(j);
                if (null == cell) {
                    createCell(row, j, style, null);
                }
            }
        }

        CellRangeAddress cellAddresses = new CellRangeAddress(firstRow, lastRow, firstCol, lastCol);
        sheet.addMergedRegion(cellAddresses);
    }

    /**
     * Scans row by row, left to right, and returns the first cell style found; when none exists,
     * the gap cells get a null style.
     */
    private static XSSFCellStyle findCellStyle(XSSFSheet sheet, int firstRow, int lastRow, int firstCol, int lastCol) {
        for (int i = firstRow; i <= lastRow; i++) {
            XSSFRow row = sheet.getRow(i);
            if (null != row) {
                for (int j = firstCol; j <= lastCol; j++) {
                    XSSFCell cell = row.getCell(j);
                    if (null != cell && null != cell.getCellStyle()) {
                        return cell.getCellStyle();
                    }
                }
            }
        }
        return null;
    }
}
