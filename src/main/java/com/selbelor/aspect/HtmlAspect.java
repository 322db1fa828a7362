/*
 * Around advice that rejects JAX-RS resource calls when a String argument property contains an
 * HTML-like tag or a character matched by REGEX. Arguments are flattened with
 * SystemUtil.transBean2Map, and each String value is tested with REGEX_HTML and isSpecialChar. The
 * first hit throws BusinessException before the target runs.
 */
package com.selbelor.aspect;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.util.SystemUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Path;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class HtmlAspect {

    /**
     * Matches any run enclosed in angle brackets, such as the <b> in a<b>c.
     */
    private static final String REGEX_HTML = "<[^>]+>";
    private static final String WHITE_ATTRIBUTE = "";
    private static final String WHITE_METHOD = "";
    private static final String REGEX = "[`~!#$%^&*()+=|{}'<>~#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011]|\n|\r|\t";

    public Object checkHtml(ProceedingJoinPoint point) throws Throwable {

        Signature signature = point.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();

        if (method == null || method.getAnnotation(Path.class) == null || WHITE_METHOD.contains(method.getName())) {
            return point.proceed();
        }

        Object[] args = point.getArgs();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            paramMap.putAll(SystemUtil.transBean2Map(arg));
        }

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            // Only String values are tested, and values of any other type pass.
            if (entry.getValue() == null
                    || !(entry.getValue() instanceof String)
                    || WHITE_ATTRIBUTE.contains(entry.getKey())) {
                continue;
            }

            String val = entry.getValue().toString();

            // The pattern is compiled again for every value. find() succeeds on a match anywhere
            // in the value, not only on the whole string.
            Pattern pHtml = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
            Matcher mHtml = pHtml.matcher(val);
            if(mHtml.find() || isSpecialChar(val)) {
                throw new BusinessException("检测到请求中包含非法字符");
            }
        }

        return point.proceed();
    }

    /**
     * Compiles REGEX on each call and returns true if any part of the string matches.
     */
    public static boolean isSpecialChar(String str) {
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Prints the result of isSpecialChar for one sample string.
     */
    public static void main(String[] args) {
        System.out.println(isSpecialChar("demo,123"));
    }
}
