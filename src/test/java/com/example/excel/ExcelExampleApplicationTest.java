package com.example.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the host application from another package: tool.excel.enable=true loads the library
 * through spring.factories and its Date parser bean renders the Date column.
 */
class ExcelExampleApplicationTest {

    @Test
    void hostApplicationUsesItsGlobalParser(@TempDir File dir) throws Exception {
        File file = new File(dir, "example.xlsx");
        ExcelExampleApplication.main(new String[]{file.getPath()});

        try (InputStream in = new FileInputStream(file); XSSFWorkbook workbook = new XSSFWorkbook(in)) {
            XSSFSheet sheet = workbook.getSheet("data");
            assertEquals("Tea", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("2026-01-15", sheet.getRow(2).getCell(2).getStringCellValue());
        }
    }
}
