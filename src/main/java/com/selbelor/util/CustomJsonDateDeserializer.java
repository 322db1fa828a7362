/*
 * Turns a JSON token into a java.util.Date: all-digit text is read as epoch milliseconds, and
 * anything else is parsed as yyyy-MM-dd, or as yyyy-MM-dd HH:mm:ss when it is longer than ten
 * characters.
 */
package com.selbelor.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * 长整型时间戳/字符型日期转java.util.Date日期对象
 */
public class CustomJsonDateDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {

        String date = jp.getText();
        // 判断数字
        if (StringUtils.isNumeric(date)) {
            // For example "86400000" gives one day after the epoch; a signed value such as "-5" is
            // not all digits, so it falls through to date parsing.
            return new Date(Long.parseLong(date));
        }
        // 判断日期
        String pattern = "yyyy-MM-dd";
        int maxDateLength = 10; // yyyy-MM-dd fixed length
        if (date.length() > maxDateLength) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Blank text yields null rather than an error, while unparseable text surfaces as a
            // RuntimeException that wraps the parse failure.
            if (StringUtils.isNotBlank(date)) {
                return format.parse(date);
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
