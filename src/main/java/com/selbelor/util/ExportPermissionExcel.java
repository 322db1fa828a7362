/*
 * Writes a list of beans as an .xls workbook with one sheet named by title. The header row comes
 * from headers, and each element of the dataset gets one row, with cells read by property name
 * through reflection. The constructor fixes the title, the column headers, the property names and
 * the permission-flag behaviour. Each exportExcel call builds a fresh workbook, writes it to the
 * given stream and then closes the workbook. The stream itself is left open. Headers and fields
 * are matched only by column index.
 */
package com.selbelor.util;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 权限导出Excel：一个 sheet，标题行为 headers，每条数据一行，按 fields 依次取值。
 * 
 * When permissionFlag is true the last field is a flag column: a row whose last field holds a
 * value gets "是", a row where it is null or blank gets "否".
 */
public class ExportPermissionExcel<T> {
    private static final Logger logger = LoggerFactory.getLogger(ExportPermissionExcel.class);

    private static final String YES = "是";

    private static final String NO = "否";

    private String title;

    /**
     * headers and fields are matched only by index. If their lengths differ, extra headers sit
     * over empty columns and extra fields get columns with no header.
     */
    private String[] headers;

    private String[] fields;

    /**
     * When set, the last field's column turns any non-blank value into YES and any null or blank
     * value into NO.
     */
    private boolean permissionFlag;

    /**
     * The arrays are stored by reference. Changing them after construction changes what later
     * exports write.
     */
    public ExportPermissionExcel(String title, String[] headers, String[] fields, boolean permissionFlag) {
        this.title = title;
        this.headers = headers;
        this.fields = fields;
        this.permissionFlag = permissionFlag;
    }

    /**
     * 导出数据到输出流（.xls），流由调用方关闭
     * 
     * @param dataset
     * @param out
     */
    public void exportExcel(List<T> dataset, OutputStream out) {
        // A new workbook per call keeps one export's rows and styles from leaking into the next.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(title);
        // 默认列宽为20
        sheet.setDefaultColumnWidth(20);

        // 标题样式
        HSSFCellStyle headerStyle = workbook.createCellStyle();
        headerStyle.setFillForegroundColor(HSSFColor.SKY_BLUE.index);
        // The foreground fill colour only shows because the pattern is SOLID_FOREGROUND; without
        // it the sky-blue background would not appear.
        headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        headerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        headerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        HSSFFont font = workbook.createFont();
        // Header text is 12-point bold. Body cells keep the default font and only add borders and
        // centring.
        font.setFontHeightInPoints((short)12);
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        headerStyle.setFont(font);

        // 正文样式
        HSSFCellStyle bodyStyle = workbook.createCellStyle();
        bodyStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        bodyStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

        // 标题行
        HSSFRow row = sheet.createRow(0);
        // With null headers, row 0 is still created but left empty, so data still starts on row 1.
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                HSSFCell cell = row.createCell(i);
                cell.setCellStyle(headerStyle);
                cell.setCellValue(new HSSFRichTextString(headers[i]));
            }
        }

        // 数据行
        if (dataset != null && fields != null) {
            // index is incremented before each createRow, so the first element lands on row 1,
            // below the header row.
            int index = 0;
            for (T t : dataset) {
                index++;
                row = sheet.createRow(index);
                // Every field gets a styled cell even when its value is null. This keeps borders
                // continuous across the row.
                for (int i = 0; i < fields.length; i++) {
                    HSSFCell cell = row.createCell(i);
                    cell.setCellStyle(bodyStyle);
                    Object value = getFieldValue(t, fields[i]);
                    String text = value == null ? "" : value.toString();
                    // Only the last column is rewritten, and only when permissionFlag is set. For
                    // example, "admin" gives YES, while "  ", "" or null give NO.
                    if (permissionFlag && i == fields.length - 1) {
                        text = text.trim().isEmpty() ? NO : YES;
                    }
                    cell.setCellValue(new HSSFRichTextString(text));
                }
            }
        }
        try {
            // Write failures are logged and rethrown unchecked. The finally block still closes the
            // workbook, but a failure on close is only logged and does not replace the write
            // error.
            workbook.write(out);
        } catch (IOException e) {
            logger.error(e.getMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                workbook.close();
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
    }

    /**
     * 通过 getter 取值（含父类，例如 BaseVO 的 elsAccount），没有 getter 时按字段名（忽略大小写）取值；取不到时返回 null
     */
    private Object getFieldValue(T t, String fieldName) {
        // A null element or an empty property name yields an empty cell rather than an exception.
        if (t == null || fieldName == null || fieldName.isEmpty()) {
            return null;
        }
        // The first letter is upper-cased to form the getter name; for example, elsAccount becomes
        // getElsAccount. Only get-prefixed getters are tried, so a boolean isX getter falls back
        // to the field search below.
        String getMethodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase())
                .append(fieldName.substring(1)).toString();
        try {
            // getMethod sees public methods only, including inherited ones. A getter declared in
            // BaseVO is therefore found.
            Method getMethod = t.getClass().getMethod(getMethodName);
            return getMethod.invoke(t);
        } catch (NoSuchMethodException e) {
            // Without a getter, the fields of the class and each superclass are searched by name,
            // ignoring case. The first match, starting from the element's own class, wins, and
            // private fields are made accessible to be read.
            for (Class<?> cls = t.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (field.getName().equalsIgnoreCase(fieldName)) {
                        try {
                            field.setAccessible(true);
                            return field.get(t);
                        } catch (Exception ex) {
                            logger.error(ex.getMessage());
                            return null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a getter that throws are logged, and the cell is left empty through
            // the null below.
            logger.error(e.getMessage());
        }
        return null;
    }
}
