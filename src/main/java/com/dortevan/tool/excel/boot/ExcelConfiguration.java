/*
 * Registers component scanning of the excel and common context packages only when the property
 * tool.excel.enable equals true; otherwise this configuration is skipped.
 */
package com.dortevan.tool.excel.boot;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(prefix = "tool", name = "excel.enable", havingValue = "true")
@ComponentScan({"com.dortevan.tool.excel", "com.dortevan.tool.common.context"})
public class ExcelConfiguration {
}
