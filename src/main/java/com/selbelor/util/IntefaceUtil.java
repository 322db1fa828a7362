/*
 * Value-conversion helpers for integration mapping. executeOperate dispatches by name through
 * reflection to public (String, String) operations such as subStringToInt and judgeAuditStatus.
 * The convertDateType overloads switch on the object's exact class name and a target given either
 * as a Class or as a platform code. String-to-date conversions try the dateFormats patterns in
 * order before falling back, and the trimString variants substitute defaults for blank input.
 */
package com.selbelor.util;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * @Description 集成开发相关操作
 */
public class IntefaceUtil {
    // 日期查询格式
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Target pattern for date-times; dateFormats below are tried in order by stringToDate and
     * dateToString(String, ...), and only their part before the space ("yyyy-MM-dd", then
     * "yyyyMMdd") is used when the input has no space.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 日期转换格式数据
    private static String[] dateFormats = new String[]{"yyyy-MM-dd HH:mm:ss",
                                                       "yyyyMMdd HHmmss"};

    /**
     * 集成处理事务公共接口
     *
     * @param operateMethod
     * @param operateParam
     * @param operateObj
     * @return
     */
    public Object executeOperate(String operateMethod, String operateParam, Object operateObj) throws Exception {
        // 根据方法名称获取集成处理事务方法对象
        Method getMothod = getClass().getMethod(operateMethod, String.class, String.class);
        // 根据method 反射activity
        Object integrateObj = getMothod.invoke(this, operateParam, operateObj);
        // getMethod finds only public methods taking exactly (String, String); operateObj must
        // actually be a String or invoke rejects it, and int results come back boxed as Integer.
        return integrateObj;
    }

    /**
     * string类型保留字符串 分割
     *
     * @param operateParam
     * @param operateObj
     */
    public int subStringToInt(String operateParam, String operateObj) {
        // Blank input short-circuits to 0 before operateParam is even parsed.
        if (StringUtils.isBlank(operateObj)) {
            return 0;
        }
        // The first ";"-separated field is the prefix length: "4;x" with "123456" gives "1234",
        // i.e. 1234. A non-numeric field or a shorter value throws.
        String param = operateParam.split(";")[0];
        int length = Integer.parseInt(param);
        return Integer.parseInt(operateObj.substring(0, length));
    }

    /**
     * 根据值是否为空判断审核状态
     *
     * @param operateParam
     * @param operateObj
     * @return
     */
    public int judgeAuditStatus(String operateParam, String operateObj) {
        // operateParam is ignored; a blank value gives 1, anything else 0.
        if (StringUtils.isBlank(operateObj)) {
            return 1;
        }
        return 0;
    }

    /**
     * 通用转换操作
     *
     * @param object
     * @param toType
     * @return
     * @throws Exception
     */
    public static Object convertDateType(Object object, Class toType) throws Exception {
        String classString = "java.lang.String";//集成实施接口 string类型
        String classBigDecimal = "java.math.BigDecimal";//集成实施接口 decimal类型
        String classDate = "java.util.Date";//集成实施接口 date类型
        String classInteger = "java.lang.Integer";//集成实施接口 int类型

        // Compares exact class names, so subclasses never match; a null object throws from
        // getClass().
        if (classString.equals(object.getClass().getName())) {

            if (classBigDecimal.equals(toType.getName())) {
                return new BigDecimal((String) object);
            } else if (classDate.equals(toType.getName())) {
                // Goes through the dateFormats fallback; TIME_FORMAT is only the last resort.
                return stringToDate((String) object, TIME_FORMAT);
            } else if (classInteger.equals(toType.getName())) {
                return Integer.parseInt((String) object);
            }
        } else if (classDate.equals(object.getClass().getName())) {

            if (classString.equals(toType.getName())) {
                return dateToString((Date) object, TIME_FORMAT);
            }
        } else if (classInteger.equals(object.getClass().getName())) {

            if (classString.equals(toType.getName())) {
                return object.toString();
            }
        } else if (classBigDecimal.equals(object.getClass().getName())) {

            if (classString.equals(toType.getName())) {

                return object.toString();
            }
        }

        // Any pair not listed above returns the input unchanged.
        return object;
    }

    /**
     * 通用转换操作
     *
     * @param object
     * @param toType
     * @return
     * @throws Exception
     */
    public static Object convertDateType(Object object, String toType) throws Exception {
        String classString = "java.lang.String";// string类型
        String classBigDecimal = "java.math.BigDecimal";// decimal类型
        String classDate = "java.util.Date";// date类型
        String classInteger = "java.lang.Integer";// int类型
        String classLong = "java.lang.Long"; // long类型
        String decimal = "DECIMAL";//平台——decimal类型
        String time = "TIME";//平台——time类型
        String date = "DATE";//平台——date类型
        String string = "STRING";//平台——STRING类型
        String dateString = "DATESTRING";//平台——DATESTRING类型
        String integer = "INTEGER";//平台——INTEGER类型

        // A blank code returns the input unchanged before getClass() is reached, so a null object
        // survives here.
        if (StringUtils.isBlank(toType)) {
            return object;
        }

        if (classString.equals(object.getClass().getName())) {
            if (decimal.equals(toType)) {
                return new BigDecimal((String) object);
            } else if (date.equals(toType)) {
                return stringToDate((String) object, DATE_FORMAT);
            } else if (time.equals(toType)) {
                return stringToDate((String) object, TIME_FORMAT);
            } else if (integer.equals(toType)) {
                return Integer.parseInt((String) object);
            } else if (dateString.equals(toType)) {
                // Reformats a string to yyyy-MM-dd through the fallback parser, returning the
                // input unchanged when no pattern parses it.
                return dateToString((String) object, DATE_FORMAT);
            }
        } else if (classDate.equals(object.getClass().getName())) {
            // STRING keeps the full timestamp, DATESTRING keeps only the date.
            if (string.equals(toType)) {
                return dateToString((Date) object, TIME_FORMAT);
            } else if (dateString.equals(toType)) {
                return dateToString((Date) object, DATE_FORMAT);
            }
        } else if (classInteger.equals(object.getClass().getName())) {
            if (string.equals(toType)) {
                return object.toString();
            }
        } else if (classBigDecimal.equals(object.getClass().getName())) {
            if (string.equals(toType)) {
                return object.toString();
            }
        } else if (classLong.equals(object.getClass().getName())) {
            if (string.equals(toType)) {
                return object.toString();
            }
        }
        return object;
    }

    /**
     * 获取系统对应时间格式化数据
     *
     * @param object
     * @param toType
     * @return
     */
    public Object getSystemDateFormat(Object object, String toType) {
        // java几种 集成数据
        String classString = "java.lang.String";// string类型
        // 日期格式 集成数据
        String date = "DATE";
        String datetime = "Datetime";
        String dateString = "DATESTRING";// 平台——DATESTRING类型
        String datetimeString = "datetimeString";

        // Whatever the code, every path below returns the input object unchanged.
        if (StringUtils.isBlank(toType)) {
            return object;
        }

        if (classString.equals(object.getClass().getName())) {
            if (date.equals(toType)) {

            } else if (datetime.equals(toType)) {

            } else if (dateString.equals(toType)) {

            } else if (datetimeString.equals(toType)) {

            }
        }
        return object;
    }

    /**
     * string 转换为日期
     *
     * @param dateStr
     * @param dateFormat 转换格式
     * @return
     */
    public static Date stringToDate(String dateStr, String dateFormat) throws Exception {
        SimpleDateFormat toSdf = new SimpleDateFormat(dateFormat);
        Date date = null;
        String format = "";
        for (int i = 0; i < dateFormats.length; i++) {
            // The choice depends on whether the input contains a space: without one, the date-only
            // halves of dateFormats are tried, otherwise the full patterns.
            if (dateStr.split(" ").length == 1) {
                format = dateFormats[i].split(" ")[0];
            } else {
                format = dateFormats[i];
            }
            SimpleDateFormat fromSdf = new SimpleDateFormat(format);
            try {
                // The first pattern that parses wins; a ParseException moves on to the next.
                date = fromSdf.parse(dateStr);
                return date;
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        // With every pattern failed, the caller's format gets one last try, and its ParseException
        // reaches the caller.
        return toSdf.parse(dateStr);
    }

    /**
     * string转Date()  yyyy-MM-dd
     *
     * @param dateStr
     * @return
     * @throws Exception
     */
    public static Date stringToDate(String dateStr) throws Exception {
        // Blank gives null; otherwise strictly yyyy-MM-dd, with no fallback patterns.
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        SimpleDateFormat toSdf = new SimpleDateFormat("yyyy-MM-dd");
        return toSdf.parse(dateStr);
    }

    /**
     * string 转换为日期  yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static Date stringToDateTime(String dateStr) throws Exception {
        // Blank gives null; otherwise strictly yyyy-MM-dd HH:mm:ss.
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        SimpleDateFormat toSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return toSdf.parse(dateStr);
    }

    /**
     * 日期格式化
     *
     * @param dateParam
     * @param dateFormat
     * @return
     */
    public static String dateToString(Date dateParam, String dateFormat) {
        SimpleDateFormat toSdf = new SimpleDateFormat(dateFormat);
        return toSdf.format(dateParam);
    }

    /**
     * 日期格式化
     *
     * @param dateStr
     * @param dateFormat
     * @return
     * @throws Exception
     */
    public static String dateToString(String dateStr, String dateFormat) throws Exception {
        // Same fallback order as stringToDate, but the result is reformatted to dateFormat, and
        // input that no pattern parses comes back unchanged instead of throwing.
        SimpleDateFormat toSdf = new SimpleDateFormat(dateFormat);
        Date date = null;
        String returnStr = "";
        String format = "";
        for (int i = 0; i < dateFormats.length; i++) {
            if (dateStr.split(" ").length == 1) {
                format = dateFormats[i].split(" ")[0];
            } else {
                format = dateFormats[i];
            }
            SimpleDateFormat fromSdf = new SimpleDateFormat(format);
            try {
                date = fromSdf.parse(dateStr);
                returnStr = toSdf.format(date);
                return returnStr;
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return dateStr;
    }

    /**
     * 去掉两边的空格
     *
     * @param var
     * @return
     */
    public static String trimString(String var) {
        // Null, empty or whitespace-only input is returned as-is, so whitespace-only text stays
        // untrimmed.
        if (StringUtils.isBlank(var)) {
            return var;
        }
        return var.trim();
    }

    /**
     * 去掉两边的空格
     *
     * @param var
     * @param defaultValue
     * @return
     */
    public static String trimString(String var, String defaultValue) {
        // Blank input yields defaultValue, which may itself be null.
        if (StringUtils.isBlank(var)) {
            return defaultValue;
        }
        return var.trim();
    }

    /**
     * String toString 在去掉两边空格的同时，会传默认值
     *
     * @param var
     * @param defaultValue1
     * @param defaultValue2
     * @return
     */
    public static String trimString(String var, String defaultValue1, String defaultValue2) {
        // For blank input, defaultValue1 is used unless it too is blank, in which case
        // defaultValue2 is returned.
        if (StringUtils.isBlank(var)) {
            if (StringUtils.isBlank(defaultValue1)) {
                return defaultValue2;
            }
            return defaultValue1;
        }
        return var.trim();
    }

    /**
     * String 去掉空格 转decimal
     *
     * @param var
     * @param defaultValue
     * @return
     */
    public static BigDecimal trimStringToBigDecimal(String var, BigDecimal defaultValue) {
        // Blank gives the default; other text is trimmed first, and non-numeric text throws
        // NumberFormatException.
        if (StringUtils.isBlank(var)) {
            return defaultValue;
        }
        return new BigDecimal(var.trim());
    }

    /**
     * bigDecimal转为String
     *
     * @param var
     * @param defaultValue
     * @return
     */
    public static String bigDecimalToString(BigDecimal var, String defaultValue) {
        // Null yields defaultValue; otherwise toString, which can produce exponent notation such
        // as "1E+3".
        if (var == null) {
            return defaultValue;
        }
        return var.toString();
    }

}
