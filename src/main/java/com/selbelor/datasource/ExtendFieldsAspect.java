/*
 * Around-advice body that runs the intercepted call and then fills extended values on what it
 * returned. It calls the no-argument setValueByExend method reflectively, either on every BaseVO
 * element when the result's class name ends in "List" or on the result itself when it is a BaseVO;
 * any other result passes through unchanged.
 */
package com.selbelor.datasource;

import com.selbelor.common.BaseVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendFieldsAspect {

    private static final Logger logger = LoggerFactory.getLogger(ExtendFieldsAspect.class);

    public Object setValueByExtendFields(ProceedingJoinPoint point) throws Throwable {

        // proceed runs first so the hook sees the finished result; exceptions thrown by the target
        // propagate unchanged, since they occur outside the try.
        Object returnObj = point.proceed();
        if (returnObj != null) {
            try {
                String strList = "List";
                if (returnObj.getClass().getName().endsWith(strList)) {
                    List<?> list = (ArrayList<?>) returnObj;
                    for (Object obj : list) {
                        if (BaseVO.class.isAssignableFrom(obj.getClass())) {
                            Method method = obj.getClass().getMethod("setValueByExend");
                            method.invoke(obj);
                        }
                    }
                    return returnObj;
                } else if (BaseVO.class.isAssignableFrom(returnObj.getClass())) {
                    Method method = returnObj.getClass().getMethod("setValueByExend");
                    method.invoke(returnObj);
                    return returnObj;
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }

        return returnObj;
    }

}
