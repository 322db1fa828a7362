/*
 * Builds change-log entries for password security settings on top of ChangeLogServiceImpl.
 * getObject answers updatePasswordSecurity calls with the settings stored for the account, read
 * through AccountService. recordConfigLog lets the parent build entries whenever an old object
 * exists, and builds a single addition entry itself when only the new object is given.
 */
package com.selbelor.logServiceImpl;

import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.service.AccountService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.ElsPasswordSecurityVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

public class AccountSecurityLogServiceImpl extends ChangeLogServiceImpl {
    /**
     * Looked up from the Spring context when each instance is constructed, so the bean must
     * already exist by then.
     */
    private AccountService accountService = (AccountService) SpringContextHelper.getBean("accountServiceImpl");

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object getObject(String methodName, Object... args) {
        String updatePwordSecurity = "updatePasswordSecurity";
        // Only updatePasswordSecurity with a non-blank account in the first argument is handled
        // here; other methods and blank accounts go to the parent lookup.
        if (updatePwordSecurity.equals(methodName)) {
            ElsPasswordSecurityVO elsPasswordSecurityVO = (ElsPasswordSecurityVO) args[0];
            String elsAccount = elsPasswordSecurityVO.getElsAccount();
            if (StringUtils.isNotBlank(elsAccount)) {
                Response res = accountService.getPasswordSecurity(elsAccount);
                // Returns the Response entity, the stored settings, in place of the passed-in VO.
                elsPasswordSecurityVO = (ElsPasswordSecurityVO) res.getEntity();
                return elsPasswordSecurityVO;
            }
        }
        return super.getObject(methodName, args);
    }

    @Override
    public List<ConfigLogVO> recordConfigLog(String elsAccount, Object obj1, Object obj2, String reason, String marker) {
        //如果没有设置比较对象，直接交给父类处理
        if (obj1 == null && obj2 == null)
            return super.recordConfigLog(elsAccount, obj1, obj2, reason, marker);
        ElsPasswordSecurityVO elsPasswordSecurityVo1 = null;
        ElsPasswordSecurityVO elsPasswordSecurityVo2 = null;
        // The business id is obj1's account when obj1 is given, otherwise obj2's; for example obj1
        // null and obj2 for account A gives A.
        String businessId = null;
        if (obj1 != null) {
            elsPasswordSecurityVo1 = (ElsPasswordSecurityVO) obj1;
            businessId = elsPasswordSecurityVo1.getElsAccount();
        }
        if (obj2 != null) {
            elsPasswordSecurityVo2 = (ElsPasswordSecurityVO) obj2;
            if (StringUtils.isBlank(businessId))
                businessId = elsPasswordSecurityVo2.getElsAccount();
        }
        List<ConfigLogVO> lstData = new ArrayList<>();
        if (obj1 != null) {
            // The parent builds the entries for table els_password_security from both objects;
            // obj2 may be null here and is passed as is.
            lstData = super.getConfigLog("els_password_security", "2", elsAccount, "accountJecurity", businessId, "accountJecurity", businessId, elsPasswordSecurityVo1, elsPasswordSecurityVo2, reason, marker);
        } else {//obj1是null，但是obj2不是null，表示新增密码安全策略
            ConfigLogVO tempChange = new ConfigLogVO();
            tempChange.setBusinessObjectAttr("");
            tempChange.setElsAccount(elsAccount);
            tempChange.setBusinessType("accountJecurity");
            tempChange.setBusinessId(businessId);
            tempChange.setBusinessObject("accountJecurity");
            tempChange.setBusinessObjectId(businessId);
            tempChange.setInitContent("");
            tempChange.setChangeContent("");
            tempChange.setChangeReason("新增密码安全策略");
            tempChange.setFbk1("1");//将fbk1设置为操作类别，1-新增；
            tempChange.setFbk4("2");//将fbk4设置emssage处理状态，默认为2
            tempChange.setChangeTime(new Date());
            tempChange.setMaker(marker);
            // fbk2 keeps the marker text before the first underscore: "u01_web" gives "u01", and a
            // marker without an underscore is used whole.
            tempChange.setFbk2(marker.split("_")[0]);
            lstData.add(tempChange);
        }
        return lstData;
    }
}
