/*
 * Static helpers used across the application, in four groups. The first copies or converts between
 * beans, maps and JSON objects by reflection. The second builds the next document number from the
 * last one issued, as a fixed or caller-given prefix, the current year (sometimes with the month)
 * and a zero-padded serial. The third reads Excel cells and pictures through Apache POI, and the
 * fourth turns column metadata into lookup maps. Only the number methods depend on the clock, and
 * only getNewNumberByRedis touches the shared Redis counter. The instance methods executeOperate,
 * subStringToInt and judgeAuditStatus work together: the first dispatches to the other two by
 * name.
 */
package com.selbelor.util;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.vo.TableColumnVO;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.PictureData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统的工具类
 */

public class SystemUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SystemUtil.class);

    /**
     * Two-digit year pattern used as the year part of the prefixes built by getNewNumberByType,
     * getNewVoucherNumber and getNewAssessmentNumber.
     */
    private static final String SF_YY = "yy";

    /**
     * One shared DAO instance for the whole class; getNewNumberByRedis is its only user, and its
     * lock calls go through static methods rather than this instance.
     */
    private static RedisClusterDao redisClusterDao = new RedisClusterDao();

    /**
     * The star allows zero digits, so the empty string also matches in isNumeric.
     */
    private static final Pattern PATTERN = Pattern.compile("[0-9]*");
    
    /**
     * 拷贝属性
     *
     * @param source
     * @param target
     */
    public static void copyPriperties(Object source, Object target) {
        // Collects source properties that have a same-named target property; the copy loop then
        // works only on these.
        List<PropertyDescriptor> fields = new ArrayList<PropertyDescriptor>();
        Method getMethod = null;
        Method setMethod = null;
        String fileName;
        String firstChar;
        String getName;
        String setName;
        try {
            Class sourceClass = source.getClass();
            Class targetClass = target.getClass();
            BeanInfo beanInfo1 = Introspector.getBeanInfo(sourceClass);
            BeanInfo beanInfo2 = Introspector.getBeanInfo(targetClass);

            PropertyDescriptor[] sourceProperties = beanInfo1.getPropertyDescriptors();
            PropertyDescriptor[] targetProperties = beanInfo2.getPropertyDescriptors();

            // For each target property, the first source property with the same name is kept, so
            // the order of the list follows the target's properties.
            for (int i = 0; i < targetProperties.length; i++) {
                for (int j = 0; j < sourceProperties.length; j++) {
                    if (sourceProperties[j].getName().equals(targetProperties[i].getName())) {
                        fields.add(sourceProperties[j]);
                        break;
                    }
                }
            }
            if(fields != null && fields.size()>0){
                for (int i = 0; i < fields.size(); i++) {
                    PropertyDescriptor f = fields.get(i);
                    fileName = f.getName();
                    // A property with this name is never copied.
                    if ("serialVersionUID".equals(fileName)) {
                        continue;
                    }
                    // Accessor names are built by upper-casing the first letter, so property
                    // "name" gives getName and setName; boolean getters named with "is" are not
                    // found and the property is skipped.
                    firstChar = fileName.substring(0, 1).toUpperCase();
                    getName = new StringBuilder("get").append(firstChar).append(fileName.substring(1)).toString();
                    setName = new StringBuilder("set").append(firstChar).append(fileName.substring(1)).toString();
                    try {
                        getMethod = sourceClass.getMethod(getName);
                        // The setter is looked up with the source property's type, so it must take
                        // exactly that type. The "class" property also ends here, because no
                        // setClass exists.
                        setMethod = targetClass.getMethod(setName, f.getPropertyType());
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    Object o = getMethod.invoke(source);
                    // Null source values are not written, so the target keeps whatever it held for
                    // that property.
                    if (o != null) {
                        setMethod.invoke(target, o);
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure, including a null argument, stops the copy with only the message
            // logged; properties already set stay set.
            LOGGER.error(e.getMessage());
        }
    }

    /***
     * 更新"物资需求单号"信息
     *
     * @return
     */
    public static String getRequirementNumber(String quotationNumber) {
        // Result is "22", then the current two-digit year, then an 8-digit serial one above the
        // serial of the given number.
        String newquotationNumber = "";
        Calendar calendar = Calendar.getInstance();
        // The year comes from the clock and not from the given number; it is appended unpadded, so
        // a value below 10 gives a single digit.
        int year = calendar.get(Calendar.YEAR) % 100;
        if (!StringUtils.isBlank(quotationNumber)) {
            //当年的单号已经存在，单号递增
            int lastNumber = Integer.parseInt(quotationNumber.substring(4)) + 1;
            // 得到当前的值  01 00000001
            String addZero = "";
            // Pads to 8 digits. For example, "222400000123" gives substring(4) = "00000123", then
            // 124, then "00000124"; a serial above 99999999 gets no padding and grows past 8
            // digits.
            for (int i = 0; i < 8 - new StringBuilder(String.valueOf(lastNumber)).toString().length(); i++) {
                addZero += "0";
            }
            newquotationNumber = new StringBuilder("22").append(year).append(addZero).append(lastNumber).toString();
            return newquotationNumber;
        } else {
            // A blank input starts the serial at 00000001.
            newquotationNumber = new StringBuilder("22").append(year).append("00000001").toString();
            return newquotationNumber;
        }
    }

    /**
     * 根据传参处理字符串
     * 获取.前面的字符串
     *
     * @param target
     * @return
     */
    public static String getSpiltString(String target) {
        // Returns the text before the last dot, so "a.b.txt" gives "a.b"; text with no dot comes
        // back unchanged and null gives null.
        if (target == null) {
            return null;
        }
        int endIndex = target.lastIndexOf(".");
        if (endIndex != -1) {
            return target.substring(0, endIndex);
        }
        return target;
    }

    /**
     * Both strings are parsed with the given pattern, and a ParseException propagates to the
     * caller.
     */
    public static int daysBetween(String startDate, String endDate, String formate) throws Exception {
        long betweenDays = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Date startDate1 = null;
        Date endDate1 = null;

        startDate1 = sdf.parse(startDate);//将字符串转为data

        endDate1 = sdf.parse(endDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(endDate1);
        long time2 = cal.getTimeInMillis();
        // The result is start minus end, so a start later than the end gives a positive count;
        // integer division drops partial days, so 36 hours gives 1.
        betweenDays = (time1 - time2) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(betweenDays));
    }

    public static String getERPCode(String outErpCode) {
        String newOrderItemNumber = "";
        String addZero = "";
        int i10 = 10;
        // Left-pads to 10 characters with zeros, so "12345" gives "0000012345"; input of 10 or
        // more characters is returned as is, and null is padded as the text "null".
        for (int i = 0; i < i10 - String.valueOf(outErpCode).length(); i++) {
            addZero += "0";
        }
        newOrderItemNumber = new StringBuilder(String.valueOf(addZero)).append(outErpCode).toString();
        return newOrderItemNumber;
    }

    public static Class[] getMethodParamTypes(Object classInstance, String methodName) throws ClassNotFoundException {
        Class[] paramTypes = null;
        // getMethods lists public methods, inherited ones included, in no fixed order, so with
        // overloads the one matched first is not predictable.
        Method[] methods = classInstance.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methodName.equals(methods[i].getName())) {
                Class[] params = methods[i].getParameterTypes();
                paramTypes = new Class[params.length];
                for (int j = 0; j < params.length; j++) {
                    // Each type is reloaded by its name; array names such as "[Ljava.lang.String;"
                    // resolve this way, but a primitive name like "int" makes Class.forName throw
                    // ClassNotFoundException.
                    paramTypes[j] = Class.forName(params[j].getName());
                }
                return paramTypes;
            }
        }
        // Null when no public method has the name.
        return paramTypes;
    }

    public static Object convertMap(Class type, Map<String, Object> map) throws Exception {
        // The type needs an accessible no-argument constructor, or newInstance throws and the call
        // fails.
        Object obj = type.newInstance(); // 创建 JavaBean 对象
        Method[] methods = obj.getClass().getMethods();
        Map<String, Class> methodMap = new HashMap<String, Class>();
        for (int i = 0; i < methods.length; i++) {
            // Any public method with parameters whose name contains "set" anywhere is collected, not
            // only names that start with it. With overloads, the last one seen decides the parameter type.
            if (methods[i].getName().indexOf("set") >= 0 && methods[i].getParameterTypes().length > 0) {
                Class[] params = methods[i].getParameterTypes();
                methodMap.put(methods[i].getName(), params[0]);
            }
        }
        // 给 JavaBean 对象的属性赋值
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            Method setMothod;
            // Only keys starting with a lower-case letter are used, so "userName" maps to
            // setUserName and "UserName" or "1x" are skipped; an empty key throws here, outside
            // the try, and fails the whole call.
            if (Character.isLowerCase(key.charAt(0)) == false) {
                continue;
            }
            String str = key.substring(0, 1).toUpperCase();
            String methodName = "set" + str + key.substring(1);
            try {
                // The parameter type is taken from the collected setters; if the key has none, the
                // lookup fails in the try, the message is logged and the entry is skipped.
                setMothod = type.getMethod(methodName, methodMap.get(methodName));
                // The value is first passed through IntefaceUtil.convertDateType with the setter's
                // parameter type, and the setter receives what that returns.
                object = IntefaceUtil.convertDateType(object, methodMap.get(methodName));
                setMothod.invoke(obj, object);
                // Every successful assignment is logged at error level with the key, the value and
                // the upper-cased first letter.
                LOGGER.error(key+"  "+object+" "+str);
            } catch (Exception e) {
                LOGGER.error(e.getMessage());
            }

        }
        return obj;
    }

    public Object executeOperate(String operateMethod, String operateParam, Object operateObj) throws Exception {
        // Only public methods of the runtime class taking two Strings can be named, e.g.
        // "subStringToInt" or "judgeAuditStatus".
        Method getMothod = this.getClass().getMethod(operateMethod, String.class, String.class);
        // operateObj goes in as the second String argument, so at runtime it must be a String or
        // null, or invoke throws IllegalArgumentException; the int result comes back boxed.
        Object integrateObj = getMothod.invoke(this, operateParam, operateObj);
        return integrateObj;
    }

    public int subStringToInt(String operateParam, String operateObj) {
        if (StringUtils.isBlank(operateObj)) return 0;
        // The text before the first ";" is the length to keep, so ("4;x", "20240101") gives "2024"
        // and then 2024.
        String param = operateParam.split(";")[0];
        int length = Integer.parseInt(param);
        // A length longer than operateObj throws StringIndexOutOfBoundsException, and non-digit
        // characters throw NumberFormatException.
        return Integer.parseInt(operateObj.substring(0, length));
    }

    /**
     * operateParam is unused; it is there so the method matches the two-String signature
     * executeOperate looks up. Returns 1 for a blank object and 0 otherwise.
     */
    public int judgeAuditStatus(String operateParam, String operateObj) {
        if (StringUtils.isBlank(operateObj)) return 1;
        return 0;
    }

    public static String removeZero(String val) {
        if (StringUtils.isBlank(val)) return val;
        int len = val.length();
        int index = 0;

        char[] strs = val.toCharArray();
        // Finds the first character that is not '0', so "000120" gives "120"; for an all-zero
        // string no index is found and the whole string, e.g. "0000", is returned.
        for (int i = 0; i < len; i++) {
            if ('0' != strs[i]) {
                index = i;
                break;
            }
        }
        return val.substring(index, len);
    }

    public static String addZero(String val, int length) {
        if (StringUtils.isBlank(val)) return val;
        int len = val.length();
        int index = 0;

        char[] strs = val.toCharArray();
        String zeroStr = "";
        // Prepends length minus len zeros, so ("42", 5) gives "00042"; when val is already that
        // long or longer, the loop does not run and val is returned as is.
        for (int i = 0; i < length - len; i++) {
            zeroStr += "0";
        }
        return zeroStr + val;
    }

    /**
     * 将一个 JavaBean 对象转化为一个 Map
     */
    public static Map<String, Object> transBean2Map(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (obj == null) {
            return map;
        }
        try {
            // Introspector reports inherited properties too, so the map holds every readable
            // property up the class chain.
            BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor property : propertyDescriptors) {
                String key = property.getName();
                // 过滤class属性
                if (!key.equals("class")) {
                    // 得到property对应的getter方法
                    Method getter = property.getReadMethod();
                    // A property with no getter has a null read method, and invoking it throws;
                    // the empty catch then ends the loop, and only the entries put so far are
                    // returned.
                    Object value = getter.invoke(obj);

                    map.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static boolean isNumeric(String str) {
        // str must not be null. Digits only give true, the empty string gives true, and a sign or
        // decimal point gives false.
        Matcher isNum = PATTERN.matcher(str);
        if (isNum.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取cmd命令结果
     *
     * @param commandStr
     * @return
     */
    public static String executeCmd(String[] commandStr) {
        BufferedReader br = null;
        try {
            // The array is run directly as program plus arguments, with no shell, so pipes or
            // redirects in it are passed as plain arguments.
            Process p = Runtime.getRuntime().exec(commandStr);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            StringBuilder sb = new StringBuilder();
            // Only standard output is read, line by line, and each line gets a "\n" back; reading
            // runs until the process closes the stream, and only then does waitFor block for exit.
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
            p.waitFor();
            return sb.toString();
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                }
            }
        }
        // Reached only after an exception; the literal "error" is returned in place of output.
        return "error";
    }

    /**
     * obj 转 Map
     */
    public static Map<String, Object> obj2Map(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 获取f对象对应类中的所有属性域
        Field[] fields = obj.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                // 获取属性
                field.setAccessible(true);
                // Any failure leaves the map with the fields read so far, and the exception is not
                // reported.
                map.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * 获取目标对象中methodName属性的值
     *
     * @param owner      对象
     * @param methodName 属性
     * @return
     */
    public static String getValue(Object owner, String methodName) {
        // JSONObject is tested before Map because a fastjson JSONObject is also a Map; its
        // getString turns the value into text the fastjson way rather than through toString.
        if (owner instanceof JSONObject) {
            JSONObject object = (JSONObject) owner;
            if (object.getString(methodName) == null) {
                return "";
            } else {
                return object.getString(methodName);
            }

        } else if (owner instanceof java.util.Map) {
            Map map = (Map) owner;
            if (map.get(methodName) == null) {
                return "";
            } else {
                return map.get(methodName).toString();
            }
        } else {
            Class ownerClass = owner.getClass();
            // For plain beans the name gets a capital first letter and "get" in front, so "name"
            // calls getName(); an empty name throws here, outside the try.
            methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
            Method method = null;

            try {
                method = ownerClass.getMethod("get" + methodName);
                Object val = method.invoke(owner);
                if (val == null) {
                    return "";
                } else {
                    return val.toString();
                }
            } catch (Exception e) {
                // A missing getter or a failing getter both give an empty string, the same as a
                // null value.
                return "";
            }
        }
    }

    /**
     * 深拷贝，无需load类
     *
     * @param source
     * @return
     */
    public static Object deepCopy(Serializable source) {
        ObjectOutputStream os = null;
        ObjectInputStream ois = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Serializes the whole object graph into memory and reads it back, so the copy shares
            // no objects with the source; every reachable object must be Serializable.
            os = new ObjectOutputStream(bos);
            os.writeObject(source);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            Object target = ois.readObject();
            bos.close();
            return target;
        } catch (Exception e) {
            // On any failure, such as NotSerializableException, the message is logged and null is
            // returned.
            LOGGER.error(e.getMessage());
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                os = null;
                ois = null;
            }
        }
        return null;
    }

    /***
     * 更新PurchaseOrderNumber所需
     *
     * @return
     */
    public static String getOrderNumber(String purchaseOrderNumber) {
        // Same layout and rules as getRequirementNumber, but with the prefix "20": two-digit
        // current year, then an 8-digit serial read from substring(4) and raised by one.
        String newPurchaseOrderNumber = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) % 100;
        if (!StringUtils.isBlank(purchaseOrderNumber)) {
            //当年的单号已经存在，单号递增
            int lastNumber = Integer.parseInt(purchaseOrderNumber.substring(4)) + 1;
            // 得到当前的值  01 00000001
            String addZero = "";
            int numberWidth = 8;
            for (int i = 0; i < numberWidth - new StringBuilder(String.valueOf(lastNumber)).toString().length(); i++) {
                addZero += "0";
            }
            newPurchaseOrderNumber = new StringBuilder("20").append(year).append(addZero).append(lastNumber).toString();
            return newPurchaseOrderNumber;
        } else {
            newPurchaseOrderNumber = new StringBuilder("20").append(year).append("00000001").toString();
            return newPurchaseOrderNumber;
        }
    }

    /**
     * 根据最大值获取下一个的招标单号
     *
     * @param currMaxNumber
     * @return
     */
    public static String getNewNumberByType(String currMaxNumber, String type) {
        String newBiddingNumber = null;
        // The prefix is type plus the two-digit current year. substring(4) below assumes the
        // stored number has exactly four prefix characters, that is, a two-character type.
        String prefix = new StringBuilder(String.valueOf(type))
                .append(new SimpleDateFormat(SF_YY).format(Calendar.getInstance().getTime())).toString();
        if (!StringUtils.isBlank(currMaxNumber)) {//当年的单号已经存在，单号递增
            // For example, type "AB" and "AB2400000007" give substring(4) = "00000007", then 8,
            // then "AB2400000008" in a year whose two digits are 24.
            int maxNumber = Integer.parseInt(currMaxNumber.substring(4)) + 1; //得到当前的值  01 00000001
            String addZero = "";
            int numberWidth = 8;
            for (int i = 0; i < numberWidth - String.valueOf(maxNumber).length(); i++) {
                addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
            }
            newBiddingNumber = new StringBuilder(String.valueOf(prefix)).append(addZero).append(maxNumber).toString();
        } else {//当年的招标单号不存在，则新建
            newBiddingNumber = new StringBuilder(String.valueOf(prefix)).append("00000001").toString();
        }
        return newBiddingNumber;
    }

    public static String getPurchaseEnquiryNumber(String purchaseEnquiryNumber) {
        // Same layout as getRequirementNumber, with the prefix "41".
        String newPurchaseOrderNumber = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) % 100;
        if (!StringUtils.isBlank(purchaseEnquiryNumber)) {
            //当年的询价单号已经存在，单号递增
            int lastNumber = Integer.parseInt(purchaseEnquiryNumber.substring(4)) + 1;
            // 得到当前的值  01 00000001
            String addZero = "";
            int numberWidth = 8;
            for (int i = 0; i < numberWidth - new StringBuilder(String.valueOf(lastNumber)).toString().length(); i++) {
                addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
            }
            newPurchaseOrderNumber = new StringBuilder("41").append(year).append(addZero).append(lastNumber).toString();
            return newPurchaseOrderNumber;
        } else {
            newPurchaseOrderNumber = new StringBuilder("41").append(year).append("00000001").toString();
            return newPurchaseOrderNumber;
        }
    }

    /**
     * 根据年月日和自增组成新单号
     *
     * @return
     */
    public static String getNewNumberByRedis() {
        // "crrentMaxNumber" holds the last full number and "crrentMaxNumber_last6" its serial
        // counter. A stored number from another day, or none, resets both, so the first number of
        // each day ends in 000001.
        // one caller at a time, so two first callers of a day cannot both reset the counter
        String requestId = UUIDGenerator.getUuid();
        // The key, this call's requestId and 30 go to the lock; the same requestId must be used to
        // release it in the finally block.
        RedisClusterDao.tryGetDistributedLock("crrentMaxNumber_lock", requestId, 30);
        try {
            String crrentMaxNumber = redisClusterDao.get("crrentMaxNumber");
            String newNumber = "";
            String temp = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // 当前日期
            int dateLength = 8;
            int serialLength = 6;
            // Compares the first 8 characters of the stored number with today's yyyyMMdd text; a
            // stored value shorter than 8 characters throws here.
            if (crrentMaxNumber != null && crrentMaxNumber.substring(0, dateLength).equals(temp)) {
                // 当日存在 最大序号+1
                String newRight6 = new BigDecimal(redisClusterDao.incr("crrentMaxNumber_last6")).toString();
                String addZero = "";
                // Pads the serial to 6 digits; from 1000000 on, the serial grows past 6 digits
                // with no padding.
                for (int i = 0; i < serialLength - new StringBuilder(String.valueOf(newRight6)).toString().length(); i++) {
                    addZero += "0";
                }
                newNumber = new StringBuilder(String.valueOf(temp)).append(addZero).append(newRight6).toString();
                //将最大单号存入redis
                redisClusterDao.set("crrentMaxNumber", newNumber);
                return newNumber;
            } else {
                newNumber = new StringBuilder(String.valueOf(temp)).append("000001").toString();
                // 存入
                redisClusterDao.set("crrentMaxNumber", newNumber);
                // The counter is set to "1" to match the 000001 just issued, so the next incr
                // gives 2.
                redisClusterDao.set("crrentMaxNumber_last6", "1");
                return newNumber;
            }
        } finally {
            // Released in finally so that a Redis failure does not leave the lock held.
            RedisClusterDao.releaseDistributedLock("crrentMaxNumber_lock", requestId);
        }
    }

    /**
     * 根据最大值获取下一个凭证单号
     * E+2位年份+2位公司代码+8位流水号
     *
     * @param currMaxNumber
     * @return
     */
    public static String getNewVoucherNumber(String currMaxNumber, String type, String elsAccount) {
        String newVoucherNumber = null;
        String prefix = new StringBuilder(String.valueOf(type))
                .append(new SimpleDateFormat(SF_YY).format(Calendar.getInstance().getTime())).toString();
        // The last two characters of elsAccount, e.g. "01" from "100201", go between the year and
        // the serial; an account shorter than two characters throws.
        String elsAccountSub = elsAccount.substring(elsAccount.length() - 2, elsAccount.length());// 公司代码
        if (!StringUtils.isBlank(currMaxNumber)) {//当年的单号已经存在，单号递增
            // Everything after the first seven characters of the previous number is parsed as its
            // serial and raised by one.
            int maxNumber = Integer.parseInt(currMaxNumber.substring(7)) + 1; //得到当前的值  01 00000001
            String addZero = "";
            int numberWidth = 8;
            for (int i = 0; i < numberWidth - String.valueOf(maxNumber).length(); i++) {
                addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
            }
            newVoucherNumber = new StringBuilder(String.valueOf(prefix)).append(elsAccountSub).append(addZero).append(maxNumber).toString();
        } else {//当年的招标单号不存在，则新建
            // A blank previous number starts at prefix, account digits and "00000001".
            newVoucherNumber = new StringBuilder(String.valueOf(prefix)).append(elsAccountSub).append("00000001").toString();
        }
        return newVoucherNumber;
    }

    /**
     * 判断是否空
     *
     * @param target
     * @return
     */
    public static boolean isNotEmpty(String target) {
        if (target != null) {
            // Trims before the check, so whitespace-only text counts as empty; the result is
            // always the opposite of isEmpty.
            target = target.trim();
        }
        if (target == null || "".equals(target)) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否空
     *
     * @param target
     * @return
     */
    public static boolean isEmpty(String target) {
        if (target == null || "".equals(target.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 得到新的版本
     *
     * @param outVersion
     * @return
     */
    public static String getNewVersion(String outVersion) {
        if (outVersion == null) {
            return "1";
        }
        // "3" gives "4"; an empty or non-numeric string throws NumberFormatException, because only
        // null is handled.
        return new StringBuilder(String.valueOf(Integer.parseInt(outVersion) + 1)).toString();
    }
    /**
     * 设置对象中methodName方法的返回值
     *
     * @param object 对象
     * @param methodName 方法
     * @param value 值
     */
    public static void setValue(Object object,String methodName,Object value) {
        try {
            Class ownerClass = object.getClass();
            methodName = methodName.substring(0,1).toUpperCase() + methodName.substring(1);
            Method method = null;
                // Only a setter declared with a single Object parameter is found, so a typed
                // setter such as setName(String) is not matched; the failure is logged with its
                // stack trace and not rethrown.
                method = ownerClass.getMethod("set" + methodName,Object.class);
                method.invoke(object,value);
        } catch (Exception e) {
            LOGGER.error("SystemUtil.setValue failed:",e);
        }
    }
    /**
     * 首字母大写
     *
     * @param str
     * @return
     */
    public static String toUpperCaseTheFristOne(String str) {
        // Null and "" both give ""; "abc" gives "Abc".
        if (StringUtils.isNotEmpty(str)) {
            String frist = str.substring(0, 1).toUpperCase();
            String next = str.substring(1);
            return new StringBuilder(String.valueOf(frist)).append(next).toString();
        } else {
            return "";
        }
    }

	/**
	 * 根据图片地址转换为字节数组
	 *
	 * @param imgSrc
	 * @return
	 */
	public static byte[] imageBytes(String imgSrc) {
		FileInputStream fin = null;
		byte[] bytes = null;
		try {
			// A missing or unreadable file is logged and null is returned.
			fin = new FileInputStream(new File(imgSrc));
			// The array is sized from available() on the freshly opened stream, and the loop below
			// reads until read reports no more bytes.
			bytes = new byte[fin.available()];
			while (fin.read(bytes) > 0){};
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage());
				}
			}
		}
		return bytes;
	}

	/**
	 *
	 * 方法描述：保存图片 获取图片url
	 *
	 * @param elsAccount         公司账号
	 * @param fileSystemPath     图片存储的根目录
	 * @param sheetIndexPicMap   读取到的图片对象集合
	 * @param imgs               含有图片单元格的row
	 * @return Map<String, String>
	 */
	public static Map<String, String> getPicturePath(String elsAccount, String fileSystemPath,
										   Map<String, PictureData> sheetIndexPicMap, Set<String> imgs){
		//key为图片的rowIndex，value为上传后的文件地址
		Map<String,String> picturePath = new ConcurrentHashMap<>(16);
		// Every key in imgs must be in sheetIndexPicMap; a missing key gives a null PictureData
		// and a NullPointerException that is not caught.
		for(String key:imgs) {
			PictureData pictureData = sheetIndexPicMap.get(key);
			String ext = pictureData.suggestFileExtension(); //得到文件的扩展名
			byte[] data = pictureData.getData();			 //得到文件的二进制数据

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String ymd = sdf.format(new Date());

			// Files go under fileSystemPath/upload/<elsAccount>/<yyyyMMdd>, and the directory is
			// created on first use.
			String filePath = new StringBuilder("upload/").append(elsAccount).append("/").append(ymd).toString();
			String savePath = new StringBuilder(String.valueOf(fileSystemPath)).append("/").append(filePath).toString();
			File saveDirFile = new File(savePath);
			if (!saveDirFile.exists()) {
				saveDirFile.mkdirs();
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			// The name is key, a timestamp to the second and a random number from 0 to 999, so two
			// pictures with the same key saved in the same second can still get the same name.
			String newFileName = new StringBuilder(String.valueOf(key)).append("_").append(df.format(new Date())).append("_").append(new Random().nextInt(1000)).append(".").append(ext).toString();
			String fullPath = new StringBuilder(String.valueOf(savePath)).append("/").append(newFileName).toString();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fullPath);
				out.write(data);
			} catch (Exception e) {
				LOGGER.error("获取图片路径失败:", e);
				// A failed write aborts the whole call; files already written for earlier keys
				// stay on disk.
				throw new RuntimeException(new StringBuilder("获取图片路径失败").append(e.getMessage()).toString());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						LOGGER.error("文件输出流关闭异常", e);
					}
				}
			}
			// The value stored is the full path including fileSystemPath, not the relative upload
			// path.
			picturePath.put(key, fullPath);
		}
		return picturePath;
	}

	/**
	 * 根据数据获取 字典类型集合
	 * @param list
	 * @return
	 */
	public static Map<String, String> getDictionaryMap (List<TableColumnVO> list){
		Map<String, String> dictionaryMap = new HashMap<>();
		if (list == null || list.size() <= 0) {
			return dictionaryMap;
		}
		for(int i = 0; i < list.size(); i++) {
			TableColumnVO tableColumnVO = list.get(i);
			// Only columns whose data type is exactly "dictionary" are kept, mapping column code
			// to data format; for duplicate codes, the later column wins.
			if ("dictionary".equals(tableColumnVO.getDataType())){
				String key = tableColumnVO.getColumnCode();
				String value = tableColumnVO.getDataFormat();
				dictionaryMap.put(key, value);
			}
		}
		return dictionaryMap;
	}

	/**
	 * 根据数据获取 列名与列编码的映射
	 * @param list
	 * @return
	 */
	public static Map<String, String> getColumnCodeNameMap (List<TableColumnVO> list){
		Map<String, String> dictionaryMap = new HashMap<>();
		if (list == null || list.size() <= 0) {
			return dictionaryMap;
		}
		for(int i = 0; i < list.size(); i++) {
			TableColumnVO tableColumnVO = list.get(i);
			// Every column is mapped from its name to its code, with no filtering; for duplicate
			// names, the later column wins.
			String key = tableColumnVO.getColumnName();
			String value = tableColumnVO.getColumnCode();
			dictionaryMap.put(key, value);
		}
		return dictionaryMap;
	}

	/**
	 * dataFormat is a ";"-separated list of "value:describe" pairs. The is flag picks which side
	 * to return: true gives the value, false gives the description.
	 */
	public static String getValueFromDescribe(String dataFormat, String value, boolean is){
		String str = value;
		if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(dataFormat)) {
			String separator = ":";
			// A format whose first ":" is at index 0 or that has none is ignored, and value is
			// returned unchanged; an entry with nothing after ":" makes the [1] lookup throw.
			if (dataFormat.indexOf(separator) > 0) {
				String[] dataArray = dataFormat.split(";");
				boolean flag = true;
				String firstValue = "";
				String firstDescribe = "";
				for (int i = 0; i < dataArray.length; i++) {
					String data = dataArray[i];
					String val = data.split(":")[0];
					String describe = data.split(":")[1];
					if (flag){
						flag = false;
						firstValue = val;
						firstDescribe = describe;
					}
					// The input may match either side of a pair, so with "1:Yes;0:No", "No" and
					// true give "0", and "0" and false give "No".
					if (value.equals(val) || value.equals(describe)) {
						str = is ? val : describe;
						break;
					} else {
						// When nothing matches, the first pair is returned, so "X" with true gives
						// "1".
						str = is ? firstValue : firstDescribe;
					}
				}
			}
		}

		return str;
	}

	public static void main(String[] args){
		String ss = " 2 ";
		// " 2 " is not blank, so this prints 111.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(ss)) {
			System.out.println(111);
		} else {
			System.out.println(222);
		}
	}

	public static Object getCellFormatValue(Cell cell, int style) {
		if(cell == null){
            return "";
        }
        Object cellvalue = "";
        // Style 0 gives a Double, 1 a String and 2 a "yyyy-MM-dd" date string; any other style, or
        // style 2 on a cell without date formatting, gives "".
        switch (style) {
            // 数字
            case 0:
                // setCellType changes the cell itself in the workbook, not just the value read
                // here.
                cell.setCellType(Cell.CELL_TYPE_NUMERIC);
                 cellvalue = cell.getNumericCellValue();
                break;
            // 字符串类型
            case 1:
                cell.setCellType(Cell.CELL_TYPE_STRING);
                cellvalue=cell.getStringCellValue();
                break;
            // 日期
            case 2:
                // 取得日期
                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                    Date  date = cell.getDateCellValue();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    cellvalue=sdf.format(date);
                }
                break;
            default:
               break;
        }
        return cellvalue;
	}
	
	public static String getNextVersionCode(String versionCode) {
		// Drops the leading letter, adds 0.1 and truncates to one decimal, so "V1.0" gives "V1.1",
		// "V1.9" gives "V2.0" and "V1.25" gives 1.35, then "V1.3".
		BigDecimal number = new BigDecimal(versionCode.substring(1)).add(new BigDecimal("0.1")).setScale(1, RoundingMode.DOWN);
		String newVersionCode = new StringBuilder("V").append(number.toString()).toString();
		return newVersionCode;
	}


    public static String getFileNumber(String fileNumber) throws Exception{
    	String newfileNumber = "";
		String temp = new SimpleDateFormat("yyyy").format (new Date ());
		// 当前年份
		int yearLength = 4;
		int serialLength = 10;
		// The serial continues only when the stored number starts with the current four-digit
		// year; otherwise, or when blank, it restarts at 0000000001.
		if(!StringUtils.isBlank(fileNumber) && fileNumber.substring(0, yearLength).equals(temp)) {
			//当年的流水号已存在，流水号递增
			int maxNumber = Integer.parseInt(fileNumber.substring(4)) + 1;
			// 4为年份长度
			String addZero = "";
			for(int i = 0; i < serialLength - String.valueOf(maxNumber).length(); i++){
				addZero += "0";
				//前补零
			}
			newfileNumber = new StringBuilder(String.valueOf(temp)).append(addZero).append(maxNumber).toString();
			return newfileNumber;
		}else {
			//不存在，则新建
			newfileNumber = new StringBuilder(String.valueOf(temp)).append("0000000001").toString();
			return newfileNumber;
		}
    }
    
    public static String getFileVersionNumber(String fileVersionNumber) {
    	String newfileNumber = "";
		if(!StringUtils.isBlank(fileVersionNumber)) {
			//版本号已存在，版本号递增
			int maxNumber = Integer.parseInt(fileVersionNumber.substring(1)) + 1;
			// V01
			String addZero = "";
			int numberWidth = 2;
			for(int i = 0; i < numberWidth - String.valueOf(maxNumber).length(); i++){
				addZero += "0";
				//前补零
			}
			newfileNumber = new StringBuilder("V").append(addZero).append(maxNumber).toString();
			return newfileNumber;
		}else {
			//不存在，则新建
			newfileNumber = "V00";
			return newfileNumber;
		}
    }

	/**
	 * 自动生成考核信息单号
	 *
	 * @param currMaxNumber
	 * @return
	 */
	public static String getNewAssessmentNumber(String currMaxNumber, String type) {
		String newBiddingNumber = null;
		// Same rules as getNewNumberByType: type plus two-digit year, then an 8-digit serial read
		// from substring(4).
		String prefix = new StringBuilder(String.valueOf(type)).append(new SimpleDateFormat(SF_YY).format(Calendar.getInstance().getTime())).toString();
		if (!StringUtils.isBlank(currMaxNumber)) {	//当年的单号已经存在，单号递增
			int maxNumber = Integer.parseInt(currMaxNumber.substring(4)) + 1;	//得到当前的值  01 00000001
			String addZero = "";
			int numberWidth = 8;
			for(int i = 0; i < numberWidth - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
			}
			newBiddingNumber = new StringBuilder(String.valueOf(prefix)).append(addZero).append(maxNumber).toString();
		}else {	//当年的招标单号不存在，则新建
			newBiddingNumber = new StringBuilder(String.valueOf(prefix)).append("00000001").toString();
		}
		return newBiddingNumber;
	}

	/**
	 * 生成标准货物抬头码--标准物料抬头码8位流水
	 *
 	 * @param standardHeadNumber
	 * @return
	 */
	public static String getStandardHeadNumber(String standardHeadNumber, int standardHeadIndex) {
		if(StringUtils.isBlank(standardHeadNumber)){
			standardHeadNumber = "00000000";
		}
		// Adds the given index rather than 1, so a caller can number a batch; "00000120" with
		// index 3 gives "00000123".
		int lastNumber = Integer.parseInt(standardHeadNumber) + standardHeadIndex;

		String addZero = "";
		int numberWidth = 8;
		for (int i = 0; i < numberWidth - new StringBuilder(String.valueOf(lastNumber)).toString().length(); i++)
			addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
			standardHeadNumber = new StringBuilder(String.valueOf(addZero)).append(lastNumber).toString();
		return standardHeadNumber;
	}

	/**
	 * 生成标准物料码--标准物料抬头码6位流水
	 *
	 * @param standardItemNumber
	 * @return
	 */
	public static String getStandardItemNumber(String standardItemNumber, int standardItemIndex) {
		if(StringUtils.isBlank(standardItemNumber)){
			standardItemNumber = "000000";
		}
		// Same as getStandardHeadNumber but 6 digits wide; blank starts from "000000", so index 1
		// gives "000001".
		int lastNumber = Integer.parseInt(standardItemNumber) + standardItemIndex;
		String addZero = "";
		int numberWidth = 6;
		for (int i = 0; i < numberWidth - new StringBuilder(String.valueOf(lastNumber)).toString().length(); i++)
			addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
			standardItemNumber = new StringBuilder(String.valueOf(addZero)).append(lastNumber).toString();
		return standardItemNumber;
	}

	/**
	 * 自动生成物料凭证单号
	 * @param materialVoucherNumber
	 * @return
	 */
	public static String getMaterialVoucherNumber(String materialVoucherNumber) {
		String newMaterialVoucherNumber = null;
		Calendar calendar = Calendar.getInstance();
        // Layout is "10", the two-digit year, the two-digit month, then a 6-digit serial.
        int year = calendar.get(Calendar.YEAR)%100;//2位年份
        int month = calendar.get(Calendar.MONTH) + 1;//月份
        String strMon = String.valueOf(month);
        if (strMon.length() == 1) {
            strMon = new StringBuilder("0").append(strMon).toString();
        }
        
        if (!StringUtils.isBlank(materialVoucherNumber)) { /// 存在
        	// substring(6) skips the 2-character prefix, 2 year digits and 2 month digits, so
        	// "102403000099" gives "000099", then 100, then "000100"; the given number's year and
        	// month are not checked.
        	int maxNumber = Integer.parseInt(materialVoucherNumber.substring(6)) + 1;

    		String addZero = "";
			for (int i = 0; i < 6 - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
    			// 前补零
    		}

			newMaterialVoucherNumber = new StringBuilder("10").append(year).append(strMon)
					.append(addZero).append(maxNumber).toString();
		} else { // 不存在，则新建
			newMaterialVoucherNumber = new StringBuilder("10").append(year).append(strMon)
					.append("000001").toString();
		}
		return newMaterialVoucherNumber;
	}

	/**
	 * 自动生成收货物料凭证单号
	 * @param materialVoucherNumber
	 * @return
	 */
	public static String getReceiptMaterialVoucherNumber(String materialVoucherNumber) {
		String newMaterialVoucherNumber = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR)%100;//2位年份
		int month = calendar.get(Calendar.MONTH) + 1;//月份
		String strMon = String.valueOf(month);
		if (strMon.length() == 1) {
			strMon = new StringBuilder("0").append(strMon).toString();
		}

		if (!StringUtils.isBlank(materialVoucherNumber)) { /// 存在
			// Same layout and serial rules as getMaterialVoucherNumber, with the prefix "11".
			int maxNumber = Integer.parseInt(materialVoucherNumber.substring(6)) + 1;

			String addZero = "";
			for (int i = 0; i < 6 - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
				// 前补零
			}

			newMaterialVoucherNumber = new StringBuilder("11").append(year).append(strMon)
					.append(addZero).append(maxNumber).toString(); // 收货物料凭证
		} else { // 不存在，则新建
			newMaterialVoucherNumber = new StringBuilder("11").append(year).append(strMon)
					.append("000001").toString();
		}
		return newMaterialVoucherNumber;
	}

	/**
	 * 自动生成申请单号
	 * @param applyNumber
	 * @return
	 */
	public static String getApplyNumber(String applyNumber) {
		String newMaterialVoucherNumber = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR)%100;//2位年份
		int month = calendar.get(Calendar.MONTH) + 1;//月份
		String strMon = String.valueOf(month);
		if (strMon.length() == 1) {
			strMon = new StringBuilder("0").append(strMon).toString();
		}

		if (!StringUtils.isBlank(applyNumber)) { /// 存在
			// Same layout and serial rules as getMaterialVoucherNumber, with the prefix "30".
			int maxNumber = Integer.parseInt(applyNumber.substring(6)) + 1;

			String addZero = "";
			for (int i = 0; i < 6 - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
				// 前补零
			}

			newMaterialVoucherNumber = new StringBuilder("30").append(year).append(strMon)
					.append(addZero).append(maxNumber).toString();
		} else { // 不存在，则新建
			newMaterialVoucherNumber = new StringBuilder("30").append(year).append(strMon)
					.append("000001").toString();
		}
		return newMaterialVoucherNumber;
	}

	/**
	 * 自动生成收货申请单号
	 * @param applyNumber
	 * @return
	 */
	public static String getReceiptApplyNumber(String applyNumber) {
		String newMaterialVoucherNumber = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR)%100;//2位年份
		int month = calendar.get(Calendar.MONTH) + 1;//月份
		String strMon = String.valueOf(month);
		if (strMon.length() == 1) {
			strMon = new StringBuilder("0").append(strMon).toString();
		}

		if (!StringUtils.isBlank(applyNumber)) { /// 存在
			// Same layout and serial rules as getMaterialVoucherNumber, with the prefix "31".
			int maxNumber = Integer.parseInt(applyNumber.substring(6)) + 1;

			String addZero = "";
			for (int i = 0; i < 6 - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
				// 前补零
			}

			newMaterialVoucherNumber = new StringBuilder("31").append(year).append(strMon)
					.append(addZero).append(maxNumber).toString();
		} else { // 不存在，则新建
			newMaterialVoucherNumber = new StringBuilder("31").append(year).append(strMon)
					.append("000001").toString();
		}
		return newMaterialVoucherNumber;
	}


	/**
	 * 自动生成扣补款单号
	 * @param currMaxNumber
	 * @param type
	 * @return
	 */
	public static String getDeductionNewNumber(String currMaxNumber, String type) {
		String newDeductionNumber = null;

		if (!StringUtils.isBlank(currMaxNumber)) { /// 存在
			// The serial is read from the 13th character on, so the previous number must be a
			// 12-character type followed by its serial; for example, type followed by "005" gives
			// 6 and then type plus "006".
			int maxNumber = Integer.parseInt(currMaxNumber.substring(12)) + 1;
			String addZero = "";
			int numberWidth = 3;
			// Pads to 3 digits; from 1000 on, the serial gets no padding and grows past 3 digits.
			for (int i = 0; i < numberWidth - String.valueOf(maxNumber).length(); i++){
				addZero = new StringBuilder(String.valueOf(addZero)).append("0").toString();
				// 前补零
			}
			newDeductionNumber = new StringBuilder(String.valueOf(type)).append(addZero).append(maxNumber).toString();
		} else { // 不存在，则新建
			newDeductionNumber = new StringBuilder(String.valueOf(type)).append("001").toString();
		}
		return newDeductionNumber;
	}

}
