/*
 * Starts the auto-configuration in an ApplicationContextRunner and checks which value parser
 * renders each column of a workbook built inside the running context. With tool.excel.enable=true,
 * three Money parser beans with different @Order values compete, and a column-level String parser
 * is attached to two titles. Without the property, there must be no parser manager bean and no
 * context reachable through SpringContextHolder. The generator is created with new rather than
 * taken from the context, so every assertion runs inside the run callback while the context is
 * open.
 */
package com.dortevan.tool.excel.boot;

import com.dortevan.tool.common.context.SpringContextHolder;
import com.dortevan.tool.excel.core.ExcelGenerator;
import com.dortevan.tool.excel.core.title.ExcelTitleInfo;
import com.dortevan.tool.excel.core.value.Order;
import com.dortevan.tool.excel.core.value.ValueParser;
import com.dortevan.tool.excel.core.value.ValueParserManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Global and per-column value parsers as the auto-configuration wires them. Money is used by no
 * other test, so the manager's static registry holds only these parsers for it.
 */
class ExcelConfigurationTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ExcelConfiguration.class));

    /**
     * Its toString returns "money", which no parser here produces, so each Money cell expected
     * below must come from a parser's output.
     */
    static class Money {
        @Override
        public String toString() {
            return "money";
        }
    }

    static class Row {
        private Money money = new Money();
        private Integer count = 7;
        private String name = "ann";
    }

    @Order(1)
    public static class LowMoneyParser implements ValueParser<Money> {
        @Override
        public String parse(Money data) {
            return "low";
        }
    }

    @Order(5)
    public static class HighMoneyParser implements ValueParser<Money> {
        @Override
        public String parse(Money data) {
            return "high";
        }
    }

    @Order(3)
    public static class MiddleMoneyParser implements ValueParser<Money> {
        @Override
        public String parse(Money data) {
            return "middle";
        }
    }

    /**
     * This parser is attached per column through ExcelTitleInfo, not registered as a bean.
     */
    public static class StringColumnParser implements ValueParser<String> {
        @Override
        public String parse(String data) {
            return "column " + data;
        }
    }

    public static class ListParser implements ValueParser<List<String>> {
        @Override
        public String parse(List<String> data) {
            return String.join(",", data);
        }
    }

    @Test
    void globalParsersByTypeAndOrderWithColumnParsers() {
        runner.withPropertyValues("tool.excel.enable=true")
                .withBean(LowMoneyParser.class)
                .withBean(HighMoneyParser.class)
                .withBean(MiddleMoneyParser.class)
                .withBean(ListParser.class)
                .run(context -> {
                    assertThat(context).hasNotFailed();
                    // There is one title row with no sub-titles, so the header takes only row 0
                    // and the single Row lands in row 1.
                    XSSFRow row = new ExcelGenerator<Row>().process(Collections.singletonList(new Row()),
                            Arrays.asList(new ExcelTitleInfo("Money", "money"),
                                    new ExcelTitleInfo("Count", "count"),
                                    new ExcelTitleInfo("Money by column", "money", StringColumnParser.class),
                                    new ExcelTitleInfo("Name", "name", StringColumnParser.class)))
                            .getSheet("data").getRow(1);

                    assertThat(row.getCell(0).getStringCellValue()).isEqualTo("high");
                    // No Integer parser is registered, so count 7 is expected as the text "7".
                    assertThat(row.getCell(1).getStringCellValue()).isEqualTo("7");
                    // StringColumnParser sits on a Money field here, yet the global Money parser's
                    // "high" is expected, so a column parser typed for String is not applied to a
                    // Money value.
                    assertThat(row.getCell(2).getStringCellValue()).isEqualTo("high");
                    // The same column parser on a String field does apply, and "ann" becomes
                    // "column ann".
                    assertThat(row.getCell(3).getStringCellValue()).isEqualTo("column ann");
                });
    }

    @Test
    void withoutPropertyNoBeansExist() {
        runner.run(context -> {
            assertThat(context).doesNotHaveBean(ValueParserManager.class);
            // This needs the holder's static field to be null. destroy clears it when an earlier
            // run's context closes, and this context must not set it again, because getBean on a
            // live context that lacks the bean throws rather than returning null.
            assertThat(SpringContextHolder.getBean(ValueParserManager.class)).isNull();
        });
    }
}
