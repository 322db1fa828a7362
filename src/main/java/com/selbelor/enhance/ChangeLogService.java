/*
 * Contract for a change-log service: a lookup taking a method name and arguments, plus two calls
 * that take an account, two objects, a reason and a marker and return config-log or data-log
 * entries.
 */
package com.selbelor.enhance;

import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataLogVO;

import java.util.List;

public interface ChangeLogService {

    public Object getObject(String methodName, Object... args);

    public List<ConfigLogVO> recordConfigLog(
            String elsAccount,
            Object obj1,
            Object obj2,
            String reason,
            String marker);

    public List<DataLogVO> recordDataLog(
            String elsAccount,
            Object obj1,
            Object obj2,
            String reason,
            String marker);

}
