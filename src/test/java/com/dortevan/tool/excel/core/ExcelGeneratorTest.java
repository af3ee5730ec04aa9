/*
 * Drives ExcelGenerator directly, with no Spring context, over Person rows and checks the
 * resulting sheet named "data". The tests cover nested header merging and column widths,
 * column-level parsers and what happens when one throws, failure of the whole workbook on a type
 * mismatch, and styles set on the generator before process. The titles helper builds a two-level
 * header in which Person groups Name and Age, followed by one caller-supplied single-level title,
 * so data rows start at row 2.
 */
package com.dortevan.tool.excel.core;

import com.dortevan.tool.excel.core.helper.ExcelFontHelper;
import com.dortevan.tool.excel.core.helper.ExcelStyleHelper;
import com.dortevan.tool.excel.core.title.ExcelTitleInfo;
import com.dortevan.tool.excel.core.title.StandardExcelTitleTypeEnum;
import com.dortevan.tool.excel.core.value.ValueParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Generates workbooks as a plain Java caller does, without Spring.
 */
class ExcelGeneratorTest {

    static class Person {
        private String name;
        /**
         * Declared as Object rather than Integer so a test can put a String into the NUMERIC Age
         * column.
         */
        private Object age;
        private String note;

        Person(String name, Object age, String note) {
            this.name = name;
            this.age = age;
            this.note = note;
        }
    }

    public static class UpperParser implements ValueParser<String> {
        @Override
        public String parse(String data) {
            return data.toUpperCase();
        }
    }

    public static class FailingParser implements ValueParser<String> {
        @Override
        public String parse(String data) {
            throw new IllegalStateException("broken");
        }
    }

    /**
     * The resulting layout covers columns A to C and header rows 0 and 1. The third title has no
     * sub-titles, so it has to span both header rows.
     */
    private static List<ExcelTitleInfo> titles(ExcelTitleInfo note) {
        ExcelTitleInfo person = new ExcelTitleInfo("Person");
        person.setSubTitleList(Arrays.asList(new ExcelTitleInfo("Name", "name"),
                new ExcelTitleInfo("Age", "age", StandardExcelTitleTypeEnum.NUMERIC)));
        return Arrays.asList(person, note);
    }

    @Test
    void generatesNestedHeaderAndRows() {
        List<Person> data = Arrays.asList(new Person("Ann", 30, "a"), new Person("Bob", null, "b"));
        XSSFWorkbook workbook = new ExcelGenerator<Person>().process(data,
                titles(new ExcelTitleInfo("Note", "note", StandardExcelTitleTypeEnum.LONG_TEXT)));

        assertNotNull(workbook);
        XSSFSheet sheet = workbook.getSheet("data");
        List<CellRangeAddress> regions = sheet.getMergedRegions();
        assertEquals(2, regions.size());
        // A1:B1 is Person over its two sub-titles, and C1:C2 is Note merged down through the
        // second header row.
        assertTrue(regions.stream().anyMatch(r -> r.formatAsString().equals("A1:B1")));
        assertTrue(regions.stream().anyMatch(r -> r.formatAsString().equals("C1:C2")));
        assertEquals("Person", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Age", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("Ann", sheet.getRow(2).getCell(0).getStringCellValue());
        assertEquals(CellType.NUMERIC, sheet.getRow(2).getCell(1).getCellType());
        assertEquals(30d, sheet.getRow(2).getCell(1).getNumericCellValue());
        // Bob's null age is expected as the number 0 in a NUMERIC column, not as an empty cell.
        assertEquals(0d, sheet.getRow(3).getCell(1).getNumericCellValue());
        assertEquals("b", sheet.getRow(3).getCell(2).getStringCellValue());
        // Widths are in POI's units of 1/256 of a character. The default-type Name column is
        // expected at 5000, NUMERIC Age at 4000 and LONG_TEXT Note at 24000.
        assertEquals(5000, sheet.getColumnWidth(0));
        assertEquals(4000, sheet.getColumnWidth(1));
        assertEquals(24000, sheet.getColumnWidth(2));
    }

    @Test
    void appliesColumnParserAndGivesEmptyCellWhenItThrows() {
        List<ExcelTitleInfo> titleList = Arrays.asList(new ExcelTitleInfo("Name", "name", UpperParser.class),
                new ExcelTitleInfo("Note", "note", FailingParser.class));
        XSSFSheet sheet = new ExcelGenerator<Person>()
                .process(Collections.singletonList(new Person("ann", 1, "x")), titleList).getSheet("data");

        assertEquals("ANN", sheet.getRow(1).getCell(0).getStringCellValue());
        // A throwing parser is expected to cost only its own cell, which is written as an empty
        // string, while the rest of the workbook is still produced.
        assertEquals("", sheet.getRow(1).getCell(1).getStringCellValue());
    }

    @Test
    void textInNumericColumnFailsTheWorkbook() {
        List<Person> data = Collections.singletonList(new Person("Ann", "thirty", "a"));
        // Unlike a throwing parser, text that cannot be a number in a NUMERIC column makes process
        // return null instead of a workbook.
        assertNull(new ExcelGenerator<Person>().process(data, titles(new ExcelTitleInfo("Note", "note"))));
    }

    @Test
    void usesStylesSetBeforeProcess() {
        ExcelGenerator<Person> generator = new ExcelGenerator<>();
        // Fonts and styles are built on the generator's own workbook, the one process fills, so
        // their indexes match those the sheet's cells refer to.
        ExcelFontHelper fontHelper = new ExcelFontHelper(generator.getWorkbook());
        ExcelStyleHelper styleHelper = new ExcelStyleHelper(generator.getWorkbook());
        XSSFCellStyle top = styleHelper.buildStyle(fontHelper.buildFont(FontNameEnum.SIMHEI, 20), ExcelColor.GRAY);
        XSSFCellStyle sub = styleHelper.buildStyle(fontHelper.buildFont(10));
        XSSFCellStyle even = styleHelper.buildStyle(fontHelper.buildContentFont(FontNameEnum.SIMSUN), ExcelColor.WHITE);
        XSSFCellStyle odd = styleHelper.buildStyle(fontHelper.buildTitleFont(FontNameEnum.SIMSUN));
        // Title styles are chosen by top-level title and header depth. The even group (Person,
        // index 0) takes top at depth 0 and sub at depth 1, and the odd group (Note, index 1)
        // takes top at depth 0, as the row 0 and row 1 assertions expect.
        generator.setTitleStyleListEven(Arrays.asList(top, sub));
        generator.setTitleStyleListOdd(Collections.singletonList(top));
        generator.setContentStyleEven(even);
        // Content rows alternate: the first data row (row 2) takes the even style and the second
        // (row 3) takes the odd one.
        generator.setContentStyleOdd(odd);

        List<Person> data = Arrays.asList(new Person("Ann", 1, "a"), new Person("Bob", 2, "b"));
        XSSFSheet sheet = generator.process(data, titles(new ExcelTitleInfo("Note", "note"))).getSheet("data");

        assertEquals(top.getIndex(), sheet.getRow(0).getCell(0).getCellStyle().getIndex());
        assertEquals(sub.getIndex(), sheet.getRow(1).getCell(0).getCellStyle().getIndex());
        assertEquals(top.getIndex(), sheet.getRow(0).getCell(2).getCellStyle().getIndex());
        assertEquals("黑体", top.getFont().getFontName());
        assertEquals(even.getIndex(), sheet.getRow(2).getCell(0).getCellStyle().getIndex());
        assertEquals(odd.getIndex(), sheet.getRow(3).getCell(2).getCellStyle().getIndex());
        // A style built without a color is expected to have no fill.
        assertEquals(FillPatternType.NO_FILL, odd.getFillPattern());
    }
}
