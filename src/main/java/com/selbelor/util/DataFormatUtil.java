/*
 * Static helpers that format Dates into fixed patterns, parse pattern strings back into Dates,
 * shift dates by a day or a month, measure the gap between two Dates and read week positions from
 * a Calendar. Each method builds its own SimpleDateFormat or Calendar per call, so no formatter
 * state is shared between calls or threads. parseStringtoDateTime and parseStringtoDate log a
 * ParseException and return null, while getWeek, getDayForWeek, dateAddOne and timeAddOne let it
 * reach the caller.
 */
package com.selbelor.util;

import com.selbelor.service.impl.QualityMateriaInspectAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日期与数值格式化工具
 */
public class DataFormatUtil {

    private static final Logger logger = LoggerFactory.getLogger(QualityMateriaInspectAdapter.class);

    /**
     * 将日期转为指定格式yyyyMMddHHmmss
     */
    public static String parseDateTimeString2(Date date)
    {
        // Produces a 14-digit stamp with no separators.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = dateformat.format(date);
        return dateTime;
    }

    /**
     * 将日期转为指定格式yyyy-MM-dd HH:mm:ss
     */
    public static String parseDateTimeString(Date date)
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateformat.format(date);
        return dateTime;
    }

    /**
     * 将日期转为指定格式yyyy-MM
     */
    public static String parseDateStringYM(Date date)
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");
        String dateTime = dateformat.format(date);
        return dateTime;
    }

    /**
     * 将日期转为指定格式yyyy-MM-dd
     */
    public static String parseDateString(Date date)
    {
        // The pattern ends with a space, so the returned text carries one trailing space after the
        // day.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd ");
        String dateTime = dateformat.format(date);
        return dateTime;
    }

    /**
     * 将Float转为字符串
     */
    public static String parseFloat(Float value)
    {
        // longValue truncates toward zero, so 54363.844f becomes "54363" and -2.7f becomes "-2"; a
        // null value throws NullPointerException.
        Long num = value.longValue();
        String result = String.valueOf(num);
        return result;
    }

    /**
     * 将字符串转为Date
     */
    public static Date parseStringtoDateTime(String value)
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try
        {
            // parse reads from the start of the text and ignores anything trailing; on failure the
            // message is logged and null is returned, so callers must check for null.
            date = dateformat.parse(value);
        }
        catch (ParseException e)
        {
            logger.error(e.getMessage());
        }
        return date;
    }

    /**
     * 将字符串转为Date
     */
    public static Date parseStringtoDate(String value)
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            // Text that also has a time part still parses here, because trailing text is ignored,
            // and yields midnight of that day.
            date = dateformat.parse(value);
        }
        catch (ParseException e)
        {
            logger.error(e.getMessage());
        }
        return date;
    }

    /**
     * <比较时间>
     */
    public static long compareDate(Date newDate, Date oldDate, String type)
    {
        // The gap is newDate minus oldDate, so it is negative when newDate is earlier; each unit
        // below uses integer division, which truncates toward zero.
        long diff = newDate.getTime() - oldDate.getTime();
        String letterD = "d";
        String letterH = "h";
        String letterM = "m";
        String letterS = "s";

        // Any other type, null included, returns the raw milliseconds. A gap of 90,000,000 ms
        // gives 1 for "d", 25 for "h", 1500 for "m" and 90000 for "s".
        if (letterD.equals(type))
        {
            long day = diff / (24 * 60 * 60 * 1000);
            return day;
        }
        else if (letterH.equals(type))
        {
            long h = diff / (60 * 60 * 1000);
            return h;
        }
        else if (letterM.equals(type))
        {
            long m = diff / (60 * 1000);
            return m;
        }
        else if (letterS.equals(type))
        {
            long s = diff / 1000;
            return s;
        }
        return diff;
    }

    /**
     * 周获取
     */
    public static int getWeek(String dateStr) throws Exception
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // WEEK_OF_MONTH depends on the default locale's first day of week and minimal days in the
        // first week, so the same date can give different numbers on differently configured JVMs.
        Date date = sdf.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获得当前日期是当月的第几周
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        return week;
    }

    /**
     * 周获取
     */
    public static int getDayForWeek(String dateStr) throws Exception{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 获得当前日期是一个星期的第几天
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    /**
     * <取月份减少一个月>
     */
    public static String minusMonth(String datetime)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try
        {
            date = sdf.parse(datetime);
        }
        catch (ParseException e)
        {
            logger.error(e.getMessage());
        }
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // Only the year and month are read, and subtracting a month from January rolls back to
        // December of the previous year before the result is formatted again as yyyy-MM.
        cl.add(Calendar.MONTH, -1);
        date = cl.getTime();
        return sdf.format(date);
    }

    /** <返回月份与周>
     */
    public static String getMonthAndWeek(Date date)
    {
        // Stays empty when WEEK_OF_MONTH is below 1.
        String result = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int prevMonth = month == 1 ? 12 : month - 1;
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        int weekTwo = 2, weekThree = 3, weekFour = 4, weekFive = 5;
        // Lists the current week and the three before it, newest first, as month_week joined by
        // ';'. The previous month is taken to have five weeks. For example, month 3, week 2 gives
        // "3_2;3_1;2_5;2_4". In January the previous month is written as 12.
        if (week == 1)
        {
            result = String.valueOf(month) + "_1;" + String.valueOf(prevMonth) + "_5;";
            result = result + String.valueOf(prevMonth) + "_4;" + String.valueOf(prevMonth) + "_3";
        }
        else if (week == weekTwo)
        {
            result = String.valueOf(month) + "_2;" + String.valueOf(month) + "_1;";
            result = result + String.valueOf(prevMonth) + "_5;" + String.valueOf(prevMonth) + "_4";
        }
        else if (week == weekThree)
        {
            result = String.valueOf(month) + "_3;" + String.valueOf(month) + "_2;";
            result = result + String.valueOf(month) + "_1;" + String.valueOf(prevMonth) + "_5";
        }
        else if (week == weekFour)
        {
            // From week four onward all four entries fall in the current month, so prevMonth is
            // not used.
            result = String.valueOf(month) + "_4;" + String.valueOf(month) + "_3;" + String.valueOf(month) + "_2;"
                    + String.valueOf(month) + "_1";
        }
        else if (week == weekFive)
        {
            result = String.valueOf(month) + "_5;" + String.valueOf(month) + "_4;" + String.valueOf(month) + "_3;"
                    + String.valueOf(month) + "_2";
        }
        else if (week > weekFive)
        {
            // WEEK_OF_MONTH can reach 6 when a month spans six calendar weeks; month 8, week 6
            // gives "8_6;8_5;8_4;8_3".
            result = String.valueOf(month) + "_" + String.valueOf(week) + ";" + String.valueOf(month) + "_"
                    + String.valueOf(week - 1) + ";" + String.valueOf(month) + "_" + String.valueOf(week - 2) + ";"
                    + String.valueOf(month) + "_" + String.valueOf(week - 3);
        }
        return result;
    }

    /**
     * 获取当前月
     */
    public static String getNowMonth()
    {
        // MM is zero-padded, so March yields "03"; the JVM clock and default time zone decide the
        // month.
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(new Date());
    }

    /**
     * 获取当前年月
     */
    public static String getNowYearMonth()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(new Date());
    }

    /**
     * 日期 xx 加一天
     * @throws ParseException
     */
    public static String dateAddOne(String dateStr) throws ParseException{
        // Blank or null input returns null without parsing. Adding one DATE carries into the month
        // and year, so the last day of a month becomes the first day of the next.
        if(StringUtils.isNotBlank(dateStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            String result = format.format(calendar.getTime());
            return result;
        }
        return null;
    }

    /**
     * 时间 xx 加一天
     * @throws ParseException
     */
    public static String timeAddOne(String dateStr) throws ParseException{
        if(StringUtils.isNotBlank(dateStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The time of day is kept; only the day advances, carrying into the month and year as
            // needed.
            calendar.add(Calendar.DATE, 1);
            String result = format.format(calendar.getTime());
            return result;
        }
        return null;
    }

    /**
     * 根据自定义日期格式化日期字符串
     */
    public static String getFormatDateStrBySdf(Date date, String format){
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Prints sample outputs of the formatters to standard output.
     */
    public static void main(String[] args)
    {
        Date date = new Date();       
        parseDateString(date);

        try
        {
            System.out.println(getNowMonth() + "--");
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
        }
        // substring(2) drops the first two year digits of the 14-character stamp, printing the
        // 12-character yyMMddHHmmss form.
        System.out.println(parseDateTimeString2(new Date()).substring(2, parseDateTimeString2(new Date()).length())
                + "---");
        System.out.println(parseDateString(date));
        System.out.println(parseDateTimeString(date));
        System.out.println(parseFloat(54363.8440f));
    }
}
