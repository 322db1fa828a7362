/*
 * Builds .xls workbooks with Apache POI HSSF from JavaBean-style objects or from string maps,
 * writes them to an OutputStream, and reads cell values back as text. Every exportExcel overload
 * ends in a working method that calls init to create the workbook, sheet, header row 0 and styles.
 * It then writes headers into row 0 and one data row per element from row 1 down.
 * exportExcelByTemplate uses initTemplate on a loaded file instead, and exportExcelTest uses two
 * header rows. For beans, addCell reads each column through a getter, or a declared field when no
 * getter exists, and writes Booleans, Dates, byte arrays and other values as text, numbers or
 * pictures. Workbook, sheet, row and styles are shared instance fields, so calls on one instance
 * must not overlap, and the cell writers work only after row has been set to the current row.
 */
package com.selbelor.util.excel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导出Excel公共方法
 * 
 */
@SuppressWarnings("unchecked")
public class ExportExcel<T> {
    private static final Logger logger = LoggerFactory.getLogger(ExportExcel.class);
    /**
     * Replaced by init or by exportExcelByTemplate; every style, font, picture and write uses
     * whichever workbook was set last.
     */
    private HSSFWorkbook workbook;

    private HSSFSheet sheet;

    /**
     * The row that addCell, addCellTest and addCellLadder write into. The export loops reassign it
     * to a new row before each element, so those methods write into whatever row was created last.
     */
    private HSSFRow row;

    /**
     * Set only by init; initTemplate leaves it untouched, so a template export keeps the header
     * style from an earlier call, or null.
     */
    private HSSFCellStyle headerStyle;

    private HSSFCellStyle bodyStyle;

    /**
     * Drawing layer that byte[] values are anchored to as pictures.
     */
    private HSSFPatriarch patriarch;

    private HSSFComment comment;

    /**
     * 初始化工作薄等等一些对象
     * 
     * @param title
     */
    public void init(String title) {
        // 声明一个工作薄
        workbook = new HSSFWorkbook();
        // 生成一个表格
        sheet = workbook.createSheet(title);
        // 生成标题行
        row = sheet.createRow(0);
        // 生产一个样式
        headerStyle = workbook.createCellStyle();
        //默认列宽为15
        sheet.setDefaultColumnWidth(15);
        // 创建一个绘画对象
        patriarch = sheet.createDrawingPatriarch();
        // 设置标题样式
        headerStyle.setFillForegroundColor(HSSFColor.SKY_BLUE.index);
        // A solid fill pattern is what makes the foreground colour above show in the cell.
        headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        headerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        headerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        // 生成一个字体
        HSSFFont font = workbook.createFont();
        // Header font is violet, 12 point and bold. The body font below only sets normal weight,
        // so its size and colour stay at POI's defaults.
        font.setColor(HSSFColor.VIOLET.index);
        font.setFontHeightInPoints((short)12);
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        // 把字体应用到当前样式
        headerStyle.setFont(font);

        // 创建正文样式
        bodyStyle = workbook.createCellStyle();
        // Body cells get a light yellow solid fill, thin borders on all four sides and centring on
        // both axes.
        bodyStyle.setFillForegroundColor(HSSFColor.LIGHT_YELLOW.index);
        bodyStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        bodyStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        bodyStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

        // "@" is Excel's text number format. Here it applies to every body cell, including cells
        // that addCell fills with numeric values.
        HSSFDataFormat format = workbook.createDataFormat();
        bodyStyle.setDataFormat(format.getFormat("@"));
        // 生成一个字体
        HSSFFont bodyFont = workbook.createFont();
        bodyFont.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
        // 把字体应用到当前样式
        bodyStyle.setFont(bodyFont);

        // 生成一个批注
        comment =
                patriarch.createComment(new HSSFClientAnchor(0, 0, 0, 0, (short)4, 2, (short)6, 5));
        // 定义注释的大小和位置,详见文档
        // 设置注释内容
        comment.setString(new HSSFRichTextString(""));
        // 设置注释作者，当鼠标移动到单元格上是可以在状态栏中看到该内容.
        comment.setAuthor("");
    }
    
    /**
     * workbook must already be loaded before this is called. title is not used, and row and
     * headerStyle keep whatever an earlier call left in them.
     */
    public void initTemplate(String title) {
    	  // 生成一个表格
        sheet = workbook.getSheetAt(0);
        // 取得或创建绘画对象
        patriarch = sheet.getDrawingPatriarch();
        if (patriarch == null) {
            patriarch = sheet.createDrawingPatriarch();
        }
        // 创建正文样式
        bodyStyle = workbook.createCellStyle();
        // The template body style repeats init's fill, borders, alignment and font but sets no "@"
        // data format.
        bodyStyle.setFillForegroundColor(HSSFColor.LIGHT_YELLOW.index);
        bodyStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        bodyStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        bodyStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        bodyStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

        // 生成一个字体
        HSSFFont bodyFont = workbook.createFont();
        bodyFont.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
        // 把字体应用到当前样式
        bodyStyle.setFont(bodyFont);
    }

    /**
     * The short overloads only fill in defaults: sheet name "sheet1", null headers, null
     * fieldNames (so every declared field becomes a column) and date pattern "yyyy-MM-dd".
     */
    public void exportExcel(Collection<T> dataset, OutputStream out) {
        exportExcel("sheet1", null, null, dataset, out, "yyyy-MM-dd");
    }

    public void exportExcel(String title, Collection<T> dataset, OutputStream out) {
        exportExcel(title, null, null, dataset, out, "yyyy-MM-dd");
    }

    public void exportExcel(String[] headers, Collection<T> dataset, OutputStream out) {
        exportExcel("sheet1", headers, null, dataset, out, "yyyy-MM-dd");
    }

    public void exportExcel(String title, String[] headers, Collection<T> dataset, OutputStream out) {
        exportExcel(title, headers, null, dataset, out, "yyyy-MM-dd");
    }

    public void exportExcel(String[] headers, String[] fieldNames, Collection<T> dataset, OutputStream out) {
        exportExcel("sheet1", headers, fieldNames, dataset, out, "yyyy-MM-dd");
    }

    /**
     * data filed 版本的导出Excel
     * 
     * @param title
     * @param headers
     * @param fieldNames
     * @param dataset
     * @param out
     */
    public void exportExcel(String title, String[] headers, String[] fieldNames, Collection<T> dataset,
            OutputStream out) {
        exportExcel(title, headers, fieldNames, dataset, out, "yyyy-MM-dd");
    }

    public void exportExcel(String[] headers, Collection<T> dataset, OutputStream out, String pattern) {
        exportExcel("sheet1", headers, null, dataset, out, pattern);
    }

    /**
     * 这是一个通用的方法，利用了JAVA的反射机制，可以将放置在JAVA集合中并且符号一定条件的数据以EXCEL 的形式输出到指定IO设备上
     * 
     * @param title
     *            表格标题名
     * @param headers
     *            表格属性列名数组
     * @param dataset
     *            需要显示的数据集合,集合中一定要放置符合javabean风格的类的对象。此方法支持的
     *            javabean属性的数据类型有基本数据类型及String,Date,byte[](图片数据)
     * @param out
     *            与输出设备关联的流对象，可以将EXCEL文档导出到本地文件或者网络中
     * @param pattern
     *            如果有时间数据，设定输出格式。默认为"yyyy-MM-dd"
     */
    public void exportExcel(String title, String[] headers, Collection<T> dataset, OutputStream out, String pattern) {
        exportExcel(title, headers, null, dataset, out, pattern);
    }

    public void exportExcel(String[] headers, String[] fieldNames, Collection<T> dataset, OutputStream out, String pattern) {
        exportExcel("sheet1", headers, fieldNames, dataset, out, pattern);
    }

    /**
     * data field版本的导出Excel
     * 
     * @param title
     * @param headers
     * @param fieldNames
     * @param dataset
     * @param out
     * @param pattern
     */
    @SuppressWarnings("rawtypes")
    public void exportExcel(String title, String[] headers, String[] fieldNames, Collection<T> dataset,
            OutputStream out, String pattern) {
        // A null dictionary means values are written untranslated.
        exportExcel(title, headers, fieldNames, dataset, out, pattern, null);
    }

    /**
     * data field版本的导出Excel
     * 
     * @param title
     * @param headers
     * @param fieldNames
     * @param dataset
     * @param out
     * @param pattern
     * @param dataDict
     */
    @SuppressWarnings("rawtypes")
    public void exportExcel(String title, String[] headers, String[] fieldNames, Collection<T> dataset,
            OutputStream out, String pattern, Map<String, Map<String, String>> dataDict) {
        // Starts a fresh workbook, so nothing from an earlier export on this instance carries over
        // except the instance itself.
        init(title);

        // 产生表格标题行
        if (null != headers) {
            // Header text i goes to column i of row 0, which init created. No headers means row 0
            // stays empty.
            for (short i = 0; i < headers.length; i++) {
                HSSFCell cell = row.createCell(i);
                cell.setCellStyle(headerStyle);
                HSSFRichTextString text = new HSSFRichTextString(headers[i]);
                cell.setCellValue(text);
            }
        }

        // 遍历集合数据，产生数据行
        if (null != dataset) {
            Iterator<T> it = dataset.iterator();
            // index is incremented before createRow, so the first element lands in row 1, just
            // under the headers.
            int index = 0;
            while (it.hasNext()) {
                index++;
                row = sheet.createRow(index);
                T t = (T)it.next();
                // With fieldNames, columns follow that array and may name getters or fields in any
                // order. Without it, each field declared directly on the element's runtime class
                // becomes a column, in getDeclaredFields order, which the JVM does not promise to
                // be source order; inherited fields are skipped.
                if (null != fieldNames && fieldNames.length > 0) {
                    for (short i = 0; i < fieldNames.length; i++) {
                        String fieldName = fieldNames[i];
                        addCell(i, t, fieldName, pattern, index, dataDict);
                    }
                } else {
                    Field[] fields = t.getClass().getDeclaredFields();
                    for (short i = 0; i < fields.length; i++) {
                        Field field = fields[i];
                        String fieldName = field.getName();
                        addCell(i, t, fieldName, pattern, index, dataDict);
                    }
                }
            }
        }
        // An IOException from writing is logged by message and swallowed, so the caller sees no
        // failure. Nothing here flushes or closes out.
        try {
            workbook.write(out);
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * @param i
     * @param t
     * @param fieldName
     * @param pattern
     * @param index
     */
    @SuppressWarnings("rawtypes")
    public void addCell(short i, T t, String fieldName, String pattern, int index) {
        // Same as the dictionary version with a null dictionary.
        this.addCell(i, t, fieldName, pattern, index, null);
    }

    /**
     * @param i
     * @param t
     * @param fieldName
     * @param pattern
     * @param index
     * @param dataDict
     */
    @SuppressWarnings("rawtypes")
    public void addCell(short i, T t, String fieldName, String pattern, int index,
            Map<String, Map<String, String>> dataDict) {
        // Creates the cell in the shared row field. index is used only to anchor pictures, so row
        // must already be the row at that index.
        HSSFCell cell = row.createCell(i);
        cell.setCellStyle(bodyStyle);
        try {
            Object value = null;
            Method getMethod = null;
            // Builds the bean getter name, e.g. "price" becomes "getPrice". An empty fieldName
            // throws from substring into the outer catch, which leaves the cell styled but empty.
            // "is" getters for booleans are not tried.
            String getMethodName =
                    new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(
                            fieldName.substring(1)).toString();
            Class tCls = t.getClass();
            // getMethod finds only public methods, inherited ones included. A missing getter
            // throws NoSuchMethodException, which is swallowed so getMethod stays null and the
            // field fallback runs.
            try {
                getMethod = tCls.getMethod(getMethodName);
            } catch (Exception ex) {}
            if (getMethod == null) {
                // The fallback matches fields declared on the runtime class without regard to
                // case, so "PRICE" finds field price, and it forces access to private fields. With
                // neither a getter nor a field, value stays null and the cell gets an empty
                // string.
                Field[] fields = tCls.getDeclaredFields();
                for (Field field : fields) {
                    if (field.getName().equalsIgnoreCase(fieldName)) {
                        field.setAccessible(true);
                        value = field.get(t);
                        break;
                    }
                }
            } else {
                // An exception thrown inside the getter ends in the outer catch, leaving this cell
                // empty.
                value = getMethod.invoke(t);
            }

            String textValue = null;
            // 判断值的类型后进行强制类型转换
            if (value instanceof Boolean) {
                boolean bValue = (Boolean)value;
                textValue = "1";
                if (!bValue) {
                    textValue = "0";
                }
            } else if (value instanceof Date) {
                // A new SimpleDateFormat is built on every call. A null or invalid pattern throws,
                // and the cell stays empty. Formatted dates such as "yyyy-MM-dd" text contain
                // hyphens, fail both numeric checks and are stored as text.
                Date date = (Date)value;
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                textValue = sdf.format(date);
            } else if (value instanceof byte[]) {
                // 有图片时，设置行高为60px;
                row.setHeightInPoints(60);
                // 设置图片所在列宽度为80px,注意这里单位的一个换算
                sheet.setColumnWidth(i, (short)(35.7 * 80));
                // Column width is in 1/256ths of a character, so 35.7 * 80 gives 2856 units. The
                // anchor runs from offset (0,0) to (1023,255), the full width and height range of
                // a single HSSF cell, at column i and row index, so the picture fills this cell.
                // textValue stays null, so no text is written over it.
                byte[] bsValue = (byte[])value;
                HSSFClientAnchor anchor =
                        new HSSFClientAnchor(0, 0, 1023, 255, i, index, i, index);
                anchor.setAnchorType(ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE);
                // The bytes are added to the workbook as a JPEG picture and drawn at the anchor.
                // The anchor type lets the picture resize with the cell but not move.
                patriarch.createPicture(anchor, workbook.addPicture(bsValue, HSSFWorkbook.PICTURE_TYPE_JPEG));
            } else {
                // 其它数据类型都当作字符串简单处理
                if (value != null) {
                    textValue = value.toString();
                    // The dictionary is looked up by fieldName first, then by the getter name. For
                    // example, {"status": {"1": "Open"}} turns a status of 1 into "Open". A value
                    // missing from the inner map keeps its raw text.
                    if (null != dataDict) {
                        Map<String, String> map = null;
                        if (dataDict.containsKey(fieldName)) {
                            map = dataDict.get(fieldName);
                        } else if (dataDict.containsKey(getMethodName)) {
                            map = dataDict.get(getMethodName);
                        }
                        if (null != map) {
                            if (map.containsKey(textValue)) {
                                textValue = map.get(textValue);
                            }
                        }
                    }
                } else {
                    textValue = "";
                }
                // Cuts the text at the first "00:00:00.0" and trims it, so "X 00:00:00.0" keeps
                // only "X". The cut happens wherever the marker appears, not only at the end.
                String zeroTime = "00:00:00.0";
                if (textValue.contains(zeroTime)) {
                    // 截取在数据库中是Data数据显示时多了"00:00:00.0"时间
                    textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
                }
            }
            // 如果不是图片数据，就利用正则表达式判断textValue是否全部由数字组成
            if (textValue != null) {
                // Text made only of digits, with an optional leading minus, becomes a numeric
                // cell. "0012" is stored as 12 and loses its leading zeros. A 20-digit value
                // overflows long, so parseLong throws and the text is stored as a string instead.
                if (integerCheck(textValue)) {
                    try {
                        cell.setCellValue(Long.parseLong(textValue));
                    } catch (Exception e) {
                        HSSFRichTextString richString = new HSSFRichTextString(textValue);
                        cell.setCellValue(richString);
                    }
                } else if (floatCheck(textValue)) {
                    // Decimal text such as "-3.50" becomes the double -3.5. Whole numbers never
                    // reach here, because integerCheck runs first.
                    try {
                        cell.setCellValue(Double.parseDouble(textValue));
                    } catch (Exception ex) {
                        HSSFRichTextString richString = new HSSFRichTextString(textValue);
                        cell.setCellValue(richString);
                    }// 是浮点数
                } else {
                    HSSFRichTextString richString = new HSSFRichTextString(textValue);
                    cell.setCellValue(richString);
                }// 不是数字
            }
        } catch (Exception className) {
            // Any reflection, format, JSON or dictionary failure is logged by message only and
            // leaves this cell styled but without a value; the other columns of the row still get
            // written.
            logger.error(className.getMessage());
        }
    }

    /**
     * 判断是否是整数
     * 
     * @param data
     * @return
     */
    private boolean integerCheck(String data) {
        // Pattern.matches compiles the regex on each call and must match the whole string, so "",
        // "+5" and " 5" all fail.
        String pattern = "^-?\\d+$";
        return Pattern.matches(pattern, data);
    }

    /**
     * 判断是否是浮点数，
     * 
     * @param data
     * @return
     */
    private boolean floatCheck(String data) {
        // Accepts an optional minus, then digits, then at most one dot followed by digits. "12"
        // and "-0.25" match; "12.", ".5", "1e5" and "1,000" do not.
        String pattern = "^(-?\\d+)(\\.\\d+)?$";
        return Pattern.matches(pattern, data);
    }

    /**
     * Map rows are written as plain string cells even when they look numeric, unlike addCell. A
     * key missing from a row gives an empty cell value.
     */
    public void exportExcel(String title, String[] headers, String[] fieldNames,
            List<Map<String, String>> dataset, OutputStream out) {
        init(title);

        // 产生表格标题行
        if (null != headers) {
            for (short i = 0; i < headers.length; i++) {
                HSSFCell cell = row.createCell(i);
                cell.setCellStyle(headerStyle);
                HSSFRichTextString text = new HSSFRichTextString(headers[i]);
                cell.setCellValue(text);
            }
        }

        // 遍历集合数据，产生数据行
        if (null != dataset) {
            int index = 0;
            for (Map<String, String> map : dataset) {
                index++;
                row = sheet.createRow(index);
                // With fieldNames, each column reads its key from every map, so all rows share one
                // layout.
                if (null != fieldNames && fieldNames.length > 0) {
                    for (short i = 0; i < fieldNames.length; i++) {
                        String key = fieldNames[i];
                        HSSFCell cell = row.createCell(i);
                        cell.setCellStyle(bodyStyle);
                        try {
                        	String textValue = "";  
                            if(map.get(key)!=null){
                            	textValue=String.valueOf(map.get(key));
                            }
                            // Same midnight-tail cut as in addCell: the text is cut at the first
                            // "00:00:00.0" and trimmed.
                            if (textValue.contains("00:00:00.0")) {
                                // 截取在数据库中是Data数据显示时多了"00:00:00.0"时间
                                textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
                            }
                            cell.setCellValue(textValue);
                        } catch (Exception className) {
                            logger.error(className.getMessage());
                        }
                    }
                } else {
                    // Without fieldNames, columns follow each map's own iteration order. Rows line
                    // up with the headers only when every map iterates its keys in header order,
                    // as a LinkedHashMap filled in that order does. i advances only after a cell
                    // is written.
                    short i = 0;
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        HSSFCell cell = row.createCell(i);
                        cell.setCellStyle(bodyStyle);
                        try {
                        	String textValue = "";                        	
                            if(entry.getValue()!=null){
                            	textValue=String.valueOf(entry.getValue());
                            }
                            if (textValue.contains("00:00:00.0")) {
                                // 截取在数据库中是Data数据显示时多了"00:00:00.0"时间
                                textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
                            }
                            cell.setCellValue(textValue);
                            i++;
                        } catch (Exception className) {
                            logger.error(className.getMessage());
                        }
                    }
                }
            }
        }
        try {
            workbook.write(out);
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
    }
    
    /**
     * Like the plain map export, but values whose key is in numericKey are written as numbers.
     * numericKey must be non-null; otherwise every contains call throws, is logged, and each cell
     * stays empty.
     */
    public void exportExcel(String title,String[] headers, String[] fieldNames,List<Map<String, String>> dataset,OutputStream out,
    		List<String> numericKey) {
    	init(title);

        // 产生表格标题行
        if (null != headers) {
            for (short i = 0; i < headers.length; i++) {
                HSSFCell cell = row.createCell(i);
                cell.setCellStyle(headerStyle);
                HSSFRichTextString text = new HSSFRichTextString(headers[i]);
                cell.setCellValue(text);
            }
        }

        // 遍历集合数据，产生数据行
        if (null != dataset) {
            int index = 0;
            for (Map<String, String> map : dataset) {
                index++;
                row = sheet.createRow(index);
                if (null != fieldNames && fieldNames.length > 0) {
                    for (short i = 0; i < fieldNames.length; i++) {
                        String key = fieldNames[i];
                        HSSFCell cell = row.createCell(i);
                        cell.setCellStyle(bodyStyle);
                        try {
                        	if(numericKey.contains(key)){
                        		double textValue = 0; 
                                // A null or blank value becomes 0, so "" gives 0.0 and "12.5"
                                // gives 12.5. Text that Double.valueOf rejects, such as "12%",
                                // throws, is logged, and leaves the cell empty.
                                if(map.get(key)!=null&& 
                                		StringUtils.isNotBlank(String.valueOf(map.get(key)))){
                                	textValue=Double.valueOf(String.valueOf(map.get(key)));
                                }
                        		cell.setCellValue(textValue);
                        	}else{
                        	String textValue = ""; 
                            if(map.get(key)!=null){
                            	textValue=String.valueOf(map.get(key));
                            }
                            if (textValue.contains("00:00:00.0")) {
                                // 截取在数据库中是Data数据显示时多了"00:00:00.0"时间
                                textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
                            }
                            cell.setCellValue(textValue);
                        	}
                        } catch (Exception className) {
                            logger.error(className.getMessage());
                        }
                    }
                } else {
                    short i = 0;
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        HSSFCell cell = row.createCell(i);
                        cell.setCellStyle(bodyStyle);
                        try {
							if(numericKey.contains(entry.getKey())){
								double textValue =0;
								// In this branch only a null value maps to 0. Any other value must
								// be text that Double.valueOf accepts, e.g. "3" gives 3.0.
								if(entry.getValue()!=null){
									textValue=Double.valueOf(String.valueOf(entry.getValue()));
								}
								cell.setCellValue(textValue);
							}else{
								String textValue = "";                                                      	
	                            if(entry.getValue()!=null){
	                            	textValue=String.valueOf(entry.getValue());
	                            }
	                            if (textValue.contains("00:00:00.0")) {
	                                // 截取在数据库中是Data数据显示时多了"00:00:00.0"时间
	                                textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
	                            }
	                            cell.setCellValue(textValue);
							}
                            // The column index advances only after the cell is written.
                            i++;
                        } catch (Exception className) {
                            logger.error(className.getMessage());
                        }
                    }
                }
            }
        }
        try {
            workbook.write(out);
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * @param title
     * @param columnMap
     * @param outData
     * @param out
     * @param datePattern
     * @throws IOException
     */
    public void exportExcel(String title, LinkedHashMap<String, String> columnMap, Collection<T> outData,
            OutputStream out, String datePattern) throws IOException {
        // Each key of columnMap is a header spec such as "name:Price;color:red", which getMap
        // splits. Each value is the field name that addCell reads. A LinkedHashMap keeps both in
        // insertion order, so header i and field i share column i.
        init(title);
        List<String> columnNameList = Lists.newArrayList(columnMap.keySet());
        // 产生表格标题行
        for (int i = 0; i < columnNameList.size(); i++) {
            Map<String, String> column = this.getMap(columnNameList.get(i));
            HSSFCell cell = row.createCell(i);
            // Any non-blank color entry gets its own copy of the header style with a new font:
            // colour index 10, 12 points, weight 700. The color text itself is not used as the
            // colour.
            if (StringUtils.isNotBlank(column.get("color"))) {
                HSSFCellStyle newHeaderStyle = workbook.createCellStyle();
                newHeaderStyle.cloneStyleFrom(headerStyle);
                newHeaderStyle.setFont(getFont((short)10, (short)12, (short)700));
                cell.setCellStyle(newHeaderStyle);
            } else {
                cell.setCellStyle(headerStyle);
            }
            HSSFRichTextString text = new HSSFRichTextString(column.get("name"));
            cell.setCellValue(text);
        }

        List<String> columnCodeList = Lists.newArrayList(columnMap.values());
        // 遍历集合数据，产生数据行
        if (null != outData && outData.size() > 0) {
            Iterator<T> it = outData.iterator();
            int index = 0;
            while (it.hasNext()) {
                index++;
                row = sheet.createRow(index);
                T t = (T)it.next();
                if (null != columnCodeList && columnCodeList.size() > 0) {
                    for (short i = 0; i < columnCodeList.size(); i++) {
                        String fieldName = columnCodeList.get(i);
                        this.addCell(i, t, fieldName, datePattern, index);
                    }
                }

            }
        }
        workbook.write(out);
    }

    /**
     * @param keyValue
     * @return
     */
    public Map<String, String> getMap(String keyValue) {
        // Splits "k1:v1;k2:v2" into a map, so "name:Price;color:red" gives {name=Price,
        // color=red}. An element without a colon, the empty string among them, throws
        // ArrayIndexOutOfBoundsException. Text after a second colon is dropped, and a repeated key
        // keeps its last value. null gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        if (keyValue != null) {
            for (String element : keyValue.split(";")) {
                String[] kv = element.split(":");
                map.put(kv[0], kv[1]);
            }
            return map;
        }
        return map;
    }

    /**
     * @return
     */
    public HSSFFont getFont(Short color, Short size, Short weight) {
        // 生成一个字体
        HSSFFont font = workbook.createFont();
        // The arguments are boxed Shorts, so a null one throws on unboxing. The font is created in
        // the current workbook, which must already exist.
        font.setColor(color);
        font.setFontHeightInPoints(size);
        font.setBoldweight(weight);
        return font;
    }

    @SuppressWarnings({"rawtypes","resource"})
    public void exportExcelByTemplate(String title,String templatePath,List<String> columnCodeList,Collection<T> outData,
    		OutputStream out,String datePattern) throws IOException {
    	// Loads the template file as the workbook. Data rows are then created from row 1 down in
    	// sheet 0, and the template's own row 0 stays as the header. HSSF's createRow replaces any
    	// row already at that index.
    	workbook = new HSSFWorkbook(new POIFSFileSystem(new FileInputStream(new File(templatePath))));
    	initTemplate(title);
        // 遍历集合数据，产生数据行
        if (null != outData && outData.size() > 0) {
            Iterator<T> it = outData.iterator();
            int index = 0;
            while (it.hasNext()) {
                index++;
                row = sheet.createRow(index);
                T t = (T)it.next();
                if (null != columnCodeList && columnCodeList.size() > 0) {
                    for (short i = 0; i < columnCodeList.size(); i++) {
                        String fieldName = columnCodeList.get(i);
                        this.addCell(i, t, fieldName, datePattern, index);
                    }
                }

            }
        }
        workbook.write(out);
    }

    /**
     * 全品类新增导出
     * @param title
     * @param headers
     * @param fieldNames
     * @param dataset
     * @param out
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void exportExcelTest(String title, String[] headers, String[] fieldNames, Collection<T> dataset,
            OutputStream out) {
        // Delegates with the date pattern "yyyy-MM-dd".
        exportExcelTest(title, headers, fieldNames, dataset, out, "yyyy-MM-dd");
    }
	/**
	 * Lays out row 0 with the field names, row 1 with the display headers, and the data from row 2
	 * down.
	 */
	public void exportExcelTest(String title,String[] headers,String[] fieldNames,Collection<T> dataset,
			OutputStream out,String pattern) {
		init(title);
		boolean flag = false;
		// 第一行填充表头英文
		if(null!=fieldNames && fieldNames.length>0) {
			// Recreates row 0 in place of the empty row that init made.
			row = sheet.createRow(0);
			for (short i = 0; i < fieldNames.length; i++) {
				HSSFCell cell = row.createCell(i);
				cell.setCellStyle(headerStyle);
				HSSFRichTextString text = new HSSFRichTextString(fieldNames[i]);
				cell.setCellValue(text);	
			}
			//判断是否有报价方式 是 则把 阶梯数量和阶梯价格加上
			for(int j=0;j<fieldNames.length;j++) {
				if("quoteMethod".equals(fieldNames[j])) {
					flag = true;
					break;				
				}
			}
			if(flag) {
				int ladderColumns = 10;
				// i steps twice per pass, so the loop runs five times. With 4 field names it fills
				// columns 4 to 13, alternating "ladderQuantity" and "priceIncludingTax_jt".
				for(int i=fieldNames.length;i<fieldNames.length+ladderColumns;i++) {
					HSSFCell cell = row.createCell(i);
					cell.setCellStyle(headerStyle);
					HSSFRichTextString text = new HSSFRichTextString("ladderQuantity");
					cell.setCellValue(text);	
					i++;
					HSSFCell cell1 = row.createCell(i);
					cell1.setCellStyle(headerStyle);
					HSSFRichTextString text1 = new HSSFRichTextString("priceIncludingTax_jt");
					cell1.setCellValue(text1);	
				}
			}
		}
		// 第二行填充表头中文
		if (null!=headers && headers.length>0) {
			// The ladder headers start at fieldNames.length; this is reachable only when flag is
			// true, which implies fieldNames was non-null.
			row = sheet.createRow(1);
			for (short i = 0; i < headers.length; i++) {
				HSSFCell cell = row.createCell(i);
				cell.setCellStyle(headerStyle);
				HSSFRichTextString text = new HSSFRichTextString(headers[i]);
				cell.setCellValue(text);	
			}
			//判断是否有报价方式 是 则把 阶梯数量和阶梯价格加上
			if(flag) {
				// num counts the pairs from 1 to 5, giving headers 阶梯1数量 and 阶梯1价格 up to 阶梯5数量 and
				// 阶梯5价格.
				int num=1;
				int ladderColumns = 10;
				for(int i=fieldNames.length;i<fieldNames.length+ladderColumns;i++) {
					HSSFCell cell = row.createCell(i);
					cell.setCellStyle(headerStyle);
					HSSFRichTextString text = new HSSFRichTextString("阶梯"+num+"数量");
					cell.setCellValue(text);	
					i++;
					HSSFCell cell1 = row.createCell(i);
					cell1.setCellStyle(headerStyle);
					HSSFRichTextString text1 = new HSSFRichTextString("阶梯"+num+"价格");
					cell1.setCellValue(text1);
					num++;
				}
			}
		}
		// 第三行往下填充数据
		if (null != dataset) {
			Iterator<T> it = dataset.iterator();
			// index starts at 1 and is incremented first, so the first data row is row 2, below
			// both header rows.
			int index = 1;
			while (it.hasNext()) {
				index++;
				row = sheet.createRow(index);
				T t = (T)it.next();
				if (null != fieldNames && fieldNames.length > 0) {
					for (short i = 0; i < fieldNames.length; i++) {
						String fieldName = fieldNames[i];
						this.addCellTest(i, t, fieldName, pattern, index);
					}
				}
				if(flag) {
					int num = 0;
					// Ladder cells start just after the named columns, matching the header layout
					// above.
					this.addCellLadder(fieldNames.length, t, num);
				}
			}
		}
		try {
			workbook.write(out);
		} catch (IOException e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * @param cellNum
	 * @param t
	 * @param fieldName
	 * @param pattern
	 * @param rowNum
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addCellTest(short cellNum,T t,String fieldName,String pattern,int rowNum) {
		// Unlike addCell, each element needs a public getExtendFields method, and each plain name
		// needs a public getter; there is no field fallback. A missing method throws
		// NoSuchMethodException, which is logged and leaves the cell styled but empty.
		HSSFCell cell = row.createCell(cellNum);
		cell.setCellStyle(bodyStyle);	
		try {
			String getMethodName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase())
            .append(fieldName.substring(1)).toString();
			Class tCls = t.getClass();
			Method getExtendFields = tCls.getMethod("getExtendFields");
			Object extendFields = getExtendFields.invoke(t);
			//获取扩展字段
			String textExtend = null;
			boolean flag = true;			
			String extendKey="";
			// A name containing "extend_" is read from the extendFields JSON text: "extend_color"
			// looks up key "color", so {"color":"red"} writes "red". This happens only when
			// extendFields is non-null and non-blank; otherwise flag stays true and a getter
			// lookup is attempted for the name.
			if(extendFields!=null) {			
				textExtend = extendFields.toString();
				if(StringUtils.isNotBlank(textExtend)) {
					JSONObject obj = JSONObject.parseObject(textExtend);
					if(!(fieldName.indexOf("extend_")==-1)) {
						flag=false;
						extendKey=fieldName.split("extend_")[1];
						HSSFRichTextString richString = new HSSFRichTextString(obj.getString(extendKey));
						cell.setCellValue(richString);
					}
				}
			}
			if(flag) {
				Method getMethod = tCls.getMethod(getMethodName);
				Object value = getMethod.invoke(t);
				String textValue = null;
				// 判断值的类型后进行强制类型转换
				if (value instanceof Boolean) {
					boolean bValue = (Boolean)value;
					textValue = "1";
					if (!bValue) {
						textValue = "0";
					}
				} else if (value instanceof Date) {
					Date date = (Date)value;
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					textValue = sdf.format(date);
				} else if (value instanceof byte[]) {
					// 有图片时，设置行高为60px;
					row.setHeightInPoints(60);
					// 设置图片所在列宽度为80px,注意这里单位的一个换算
					sheet.setColumnWidth(cellNum, (short)(35.7 * 80));
					byte[] bsValue = (byte[])value;
					HSSFClientAnchor anchor =
					        new HSSFClientAnchor(0, 0, 1023, 255, cellNum, rowNum, cellNum, rowNum);
					anchor.setAnchorType(ClientAnchor.AnchorType.DONT_MOVE_DO_RESIZE);
					patriarch.createPicture(anchor, workbook.addPicture(bsValue, HSSFWorkbook.PICTURE_TYPE_JPEG));
				} else {
					// 其它数据类型都当作字符串简单处理
					if (value != null) {
						textValue = value.toString();
					}else {
						textValue = "";
					}
					// Cuts the text at the first "00:00:00.0" and trims it, as addCell does.
					String tempStr = "00:00:00.0";
					if(textValue.contains(tempStr)) {
						textValue = textValue.substring(0, textValue.indexOf("00:00:00.0")).trim();
					}
				}		
				// 不是图片数据时按文本写入
				if(textValue!=null) {
					HSSFRichTextString richString = new HSSFRichTextString(textValue);
					cell.setCellValue(richString);
				}
			}
		}catch(Exception className) {
			logger.error(className.getMessage());
		}
	}
	
	/**
	 * @param cellLadderNum
	 * @param t
	 * @param num
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addCellLadder(int cellLadderNum,T t,int num) {
		try {
			Class tCls = t.getClass();
			// Needs a public getLadderPriceJson whose text is a JSON array of objects. Object d
			// fills columns start+2d and start+2d+1 with its ladderQuantity and priceIncludingTax,
			// so only the first five objects are used. With fewer objects, the remaining pairs
			// stay styled and empty.
			Method getLadderPriceJson = tCls.getMethod("getLadderPriceJson");
			Object ladderPriceJson = getLadderPriceJson.invoke(t);
			int d =0;
			int startColumn = cellLadderNum;
			int ladderColumns = 10;
			for(int i=cellLadderNum;i<startColumn+ladderColumns;i++) {
				HSSFCell cell = row.createCell(i);
				cell.setCellStyle(bodyStyle);
				i++;
				HSSFCell addcell= row.createCell(i);
				addcell.setCellStyle(bodyStyle);
				String textLadder = null;
				if(ladderPriceJson!=null) {
					textLadder = ladderPriceJson.toString();
					if(StringUtils.isNotBlank(textLadder)) {
						// The array is parsed again on every pass. An element that is not a JSON
						// object fails the cast; the exception is logged, and the remaining pairs
						// are never created.
						JSONArray array = JSONArray.parseArray(textLadder);
						if(d < array.size()) {
							JSONObject obj = (JSONObject)array.get(d);
							if(StringUtils.isNotBlank(obj.getString("ladderQuantity"))) {
								HSSFRichTextString richString = new HSSFRichTextString(obj.getString("ladderQuantity"));
								cell.setCellValue(richString);
							}
							if(StringUtils.isNotBlank(obj.getString("priceIncludingTax"))) {
								HSSFRichTextString richString = new HSSFRichTextString(obj.getString("priceIncludingTax"));
								addcell.setCellValue(richString);
							}
						}
					}
				}
				d++;
			}
		}catch(Exception e) {
			// Logs the exception's toString, which includes its class, where the other catches log
			// only the message.
			logger.error(e+"");
		}
	}
	
	/**
	 * Reads the cell as the type the caller passes in style, not its own type. STRING returns a
	 * String and NUMERIC returns a Double. A FORMULA returns a yyyy-MM-dd String only when
	 * date-formatted, and "" otherwise. Any other style, or a null cell, also returns "".
	 */
	public static Object getCellFormatValue(Cell cell,int style) {
		if(cell==null) {
			return "";
		}
		Object cellvalue="";
		switch(style) {
			case Cell.CELL_TYPE_STRING:
				// setCellType converts the cell in place, so the workbook it came from is changed
				// too.
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cellvalue = cell.getStringCellValue();
				break;
			case Cell.CELL_TYPE_NUMERIC:
				cell.setCellType(Cell.CELL_TYPE_NUMERIC);
				cellvalue = cell.getNumericCellValue();
				break;
			case Cell.CELL_TYPE_FORMULA:
				if(HSSFDateUtil.isCellDateFormatted(cell)) {
					Date date = cell.getDateCellValue();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					cellvalue = sdf.format(date);
				}
				break;
			default:
				break;
				
		}
		return cellvalue;
	}
	
	/**
	 * Date-formatted numeric and formula cells become yyyy-MM-dd. Other numbers go through
	 * BigDecimal.valueOf and toPlainString, and a trailing ".0" is cut, so 123.0 gives "123" and
	 * 12.5 stays "12.5". A value of exactly 0 comes out as "", like a blank cell. Boolean, error
	 * and other types give a single space, and null gives "".
	 */
	public static String getCellFormatValue(Cell cell) {
		String cellvalue ="";
		if(cell!=null) {
			switch(cell.getCellType()) {
				case HSSFCell.CELL_TYPE_NUMERIC:
				case HSSFCell.CELL_TYPE_FORMULA:{
					if(HSSFDateUtil.isCellDateFormatted(cell)) {
						Date date = cell.getDateCellValue();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						cellvalue = sdf.format(date);
					}else {
						BigDecimal bigDecimal = BigDecimal.valueOf(cell.getNumericCellValue());
						cellvalue = bigDecimal.toPlainString();
						String suffix=".0";
						if(StringUtils.isNotBlank(cellvalue)&&cellvalue.endsWith(suffix)) {
							cellvalue = cellvalue.substring(0, cellvalue.length()-2);
							if("0".equals(cellvalue)) {
								cellvalue = "";
							}
						}
					}
					break;
				}
				case HSSFCell.CELL_TYPE_STRING:
					cellvalue = cell.getRichStringCellValue().getString();
					break;
				case HSSFCell.CELL_TYPE_BLANK:
					cellvalue="";
					break;
				default:
					cellvalue=" ";
					break;
			}
		}else {
			cellvalue="";
		}
		
		return cellvalue;
	}
	
	// 获得单元格内的数据，且不去除单元格内的小数点.0
		public static String getCellFormatValues(Cell cell) {
			// A trailing ".0" is cut here as well, so 123.0 still gives "123". The one difference
			// from getCellFormatValue(Cell) is that 0 stays "0" instead of becoming "".
			String cellvalue ="";
			if(cell!=null) {
				switch(cell.getCellType()) {
					case HSSFCell.CELL_TYPE_NUMERIC:
					case HSSFCell.CELL_TYPE_FORMULA:{
						if(HSSFDateUtil.isCellDateFormatted(cell)) {
							Date date = cell.getDateCellValue();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							cellvalue = sdf.format(date);
						}else {
							BigDecimal bigDecimal = BigDecimal.valueOf(cell.getNumericCellValue());
							cellvalue = bigDecimal.toPlainString();
							String suffix=".0";
							if(StringUtils.isNotBlank(cellvalue)&&cellvalue.endsWith(suffix)) {
								cellvalue = cellvalue.substring(0, cellvalue.length()-2);
							}
						}
						break;
					}
					case HSSFCell.CELL_TYPE_STRING:
						cellvalue = cell.getRichStringCellValue().getString();
						break;
					case HSSFCell.CELL_TYPE_BLANK:
						cellvalue="";
						break;
					default:
						cellvalue=" ";
						break;
				}
			}else {
				cellvalue="";
			}
			
			return cellvalue;
		}

}
