/*
 * Spring passes each initialized bean through this post-processor, and beans implementing
 * ValueParser are stored in a static global map keyed by their declared data type, with Order
 * settling clashes. parse then renders a cell value. Null data gives an empty string. A custom
 * parser class is created by reflection, cached, and used only when its type equals the data's
 * exact runtime class. Otherwise the global parser for that class is used, else the one registered
 * for Object. Any failure is logged and yields an empty string.
 */
package com.dortevan.tool.excel.core.value;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;

/**
 * Excel自定义值解析器管理类
 */
@Component
public class ValueParserManager implements BeanPostProcessor {

    private static final Logger log = LoggerFactory.getLogger(ValueParserManager.class);

    /**
     * 存放所有注册的ValueParser
     */
    private static final Map<Class<?>, ValueParser<?>> GLOBAL_VALUE_PARSER_MAP = new HashMap<>(16);

    /**
     * 缓存自定义的ValueParser实例
     */
    private static final Map<Class<? extends ValueParser<?>>, ValueParser<?>> CUSTOM_VALUE_PARSER_MAP = new ConcurrentHashMap<>(16);

    /**
     * Called once per bean after initialization; beans that are not parsers pass through register
     * untouched.
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        register(bean);
        // The same instance is returned, so registration never wraps or swaps the bean Spring
        // injects.
        return bean;
    }

    private void register(Object bean) {
        if (bean instanceof ValueParser) {
            ValueParser<?> registerValueParser = (ValueParser<?>) bean;
            Class<?> type = parseType(registerValueParser);
            // Parsers whose data type cannot be resolved to a class are skipped without logging.
            if (null == type) {
                return;
            }
            ValueParser<?> existValueParser = GLOBAL_VALUE_PARSER_MAP.get(type);
            String typeName = type.getSimpleName();
            String registerValueParserName = registerValueParser.getClass().getSimpleName();
            if (null == existValueParser) {
                GLOBAL_VALUE_PARSER_MAP.put(type, registerValueParser);
                log.info("Excel value parser [{}] for type [{}] init success!", registerValueParserName, typeName);
            } else {
                String existValueParserName = existValueParser.getClass().getSimpleName();
                Order registerOrderAnnotation = registerValueParser.getClass().getAnnotation(Order.class);
                Order existOrderAnnotation = existValueParser.getClass().getAnnotation(Order.class);
                // A missing annotation counts as 0, the same as @Order with no value.
                int registerOrder = null == registerOrderAnnotation ? 0 : registerOrderAnnotation.value();
                int existOrder = null == existOrderAnnotation ? 0 : existOrderAnnotation.value();
                // Strictly greater: with existing 0 and new 0 the existing parser stays, so ties
                // go to whichever bean Spring initialized first; new 5 over existing 3 replaces
                // it.
                if (registerOrder > existOrder) {
                    GLOBAL_VALUE_PARSER_MAP.put(type, registerValueParser);
                    log.info("Excel value parser [{}] for type [{}] is replaced by [{}].",
                            existValueParserName, typeName, registerValueParserName);
                } else {
                    log.info("Excel value parser [{}] for type [{}] already exists, low priority is ignored:[{}].",
                            existValueParserName, typeName, registerValueParserName);
                }
            }
        }
    }

    /**
     * Only the first directly declared interface is read, e.g. ValueParser<Date> gives Date and
     * ValueParser<List<String>> gives List; a raw or inherited ValueParser, or a type variable,
     * gives null and is skipped.
     */
    private Class<?> parseType(ValueParser<?> valueParser) {
        Type[] interfaces = valueParser.getClass().getGenericInterfaces();
        if (interfaces.length == 0) {
            return null;
        }
        if (!(interfaces[0] instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType genericInterface = (ParameterizedType) interfaces[0];
        Type[] types = genericInterface.getActualTypeArguments();
        if (types.length == 0) {
            return null;
        }
        Type type = types[0] instanceof ParameterizedType ? ((ParameterizedType) types[0]).getRawType() : types[0];
        return type instanceof Class ? (Class<?>) type : null;
    }

    /**
     * 解析对象并渲染Excel单元格内容
     *
     * @param data             原始对象
     * @param valueParserClazz 自定义值解析器
     * @return 单元格字符串值
     */
    public String parse(Object data, Class<? extends ValueParser<?>> valueParserClazz) {
        // Null renders as an empty cell without consulting any parser.
        if (null == data) {
            return "";
        }
        try {
            Class<?> clazz = data.getClass();
            // 存在自定义值解析器
            if (null != valueParserClazz) {
                // Custom parsers are cached apart from the global map, so an instance made here is
                // distinct from any Spring bean of the same class.
                ValueParser customValueParser = CUSTOM_VALUE_PARSER_MAP.get(valueParserClazz);
                if (null == customValueParser) {
                    // Needs an accessible no-arg constructor; if construction fails, the catch
                    // below returns an empty string.
                    customValueParser = valueParserClazz.newInstance();
                    CUSTOM_VALUE_PARSER_MAP.put(valueParserClazz, customValueParser);
                }

                // 自定义解析器类型匹配，则使用自定义解析器渲染数据
                Class<?> parserType = parseType(customValueParser);
                if (null == parserType) {
                    log.warn("Excel value parser type is null.");
                } else if (clazz == parserType) {
                    return customValueParser.parse(data);
                } else {
                    log.warn("Ignore custom excel value parser type [{}] for not matching data type [{}].", parserType.getSimpleName(), clazz.getSimpleName());
                }
            }

            // 没有自定义解析器，或者未匹配自定义解析器，则尝试使用全局解析器
            //  获取全局注册的限定需要对应字段类型的解析器
            ValueParser globalValueParser = GLOBAL_VALUE_PARSER_MAP.get(clazz);
            // Lookup also uses the exact runtime class, so a parser registered for an interface or
            // superclass is not found for subclass data.
            if (null != globalValueParser) {
                return globalValueParser.parse(data);
            }
            // 若无对应注册解析器，则调用Object基础解析器
            ValueParser defaultValueParser = GLOBAL_VALUE_PARSER_MAP.get(Object.class);
            // Relies on a parser registered for Object, which DefaultValueParser supplies; if none
            // exists, the call on null throws and the catch returns an empty string.
            return defaultValueParser.parse(data);
        } catch (Throwable e) {
            // Catching Throwable keeps one bad value from stopping the export; the data and stack
            // trace are logged.
            log.warn("Excel value parse failed:{},", data, e);
            return "";
        }
    }

}
