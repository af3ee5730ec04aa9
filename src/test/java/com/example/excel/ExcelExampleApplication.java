/*
 * Runs a Spring Boot host with the Excel library enabled and writes one workbook of Sale rows to
 * the file named by the first argument. The header nests Product and Amount under Sale and puts
 * Created beside them across both header rows, so data begins at row 2. The Created column is
 * rendered by the application's own DateValueParser bean rather than by a column parser.
 */
package com.example.excel;

import com.dortevan.tool.excel.core.ExcelGenerator;
import com.dortevan.tool.excel.core.title.ExcelTitleInfo;
import com.dortevan.tool.excel.core.title.StandardExcelTitleTypeEnum;
import com.dortevan.tool.excel.core.value.ValueParser;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Example host application: with tool.excel.enable=true it writes a workbook to the path given as
 * its argument, its Date columns rendered by its own global ValueParser bean.
 */
@SpringBootApplication
public class ExcelExampleApplication {

    /**
     * Global parser for every Date field.
     */
    @Component
    public static class DateValueParser implements ValueParser<Date> {
        @Override
        public String parse(Date data) {
            // A new SimpleDateFormat is made on each call because that class is not thread-safe,
            // and one parser bean may be called from many places.
            return new SimpleDateFormat("yyyy-MM-dd").format(data);
        }
    }

    /**
     * One row of the example workbook.
     */
    public static class Sale {
        private String product;
        private Integer amount;
        private Date createdAt;

        public Sale(String product, Integer amount, Date createdAt) {
            this.product = product;
            this.amount = amount;
            this.createdAt = createdAt;
        }
    }

    public static void main(String[] args) throws Exception {
        SpringApplication application = new SpringApplication(ExcelExampleApplication.class);
        // Default properties have the lowest precedence, so a command-line
        // --tool.excel.enable=false can still switch the library off.
        application.setDefaultProperties(Collections.singletonMap("tool.excel.enable", "true"));
        // Generation and writing stay inside this block so they run while the context is open.
        // Leaving the block closes the context.
        try (ConfigurableApplicationContext context = application.run(args)) {
            ExcelTitleInfo sale = new ExcelTitleInfo("Sale");
            sale.setSubTitleList(Arrays.asList(new ExcelTitleInfo("Product", "product"),
                    new ExcelTitleInfo("Amount", "amount", StandardExcelTitleTypeEnum.NUMERIC)));
            List<ExcelTitleInfo> titles = Arrays.asList(sale,
                    new ExcelTitleInfo("Created", "createdAt", StandardExcelTitleTypeEnum.DATE));
            // Calendar months are zero-based, so the named constant is used instead of a literal
            // month number.
            List<Sale> sales = Arrays.asList(new Sale("Tea", 3, new GregorianCalendar(2026, Calendar.JANUARY, 15).getTime()),
                    new Sale("Coffee", 5, new Date()));
            XSSFWorkbook workbook = new ExcelGenerator<Sale>().process(sales, titles);
            // args[0] must be given. Without it, this access throws after the context has already
            // started.
            try (OutputStream out = new FileOutputStream(args[0])) {
                workbook.write(out);
            }
        }
    }
}
