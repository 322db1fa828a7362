/*
 * Builds change-log entries for alert configurations and their assigned sub-accounts on top of
 * ChangeLogServiceImpl. getObject swaps a passed AlertConfigVO for the one stored under its
 * alertId. recordConfigLog first logs the configuration as compared, removed or added, depending
 * on which of the old and new objects exist. It then walks every sub-account found in either
 * object's assign list and logs each one as compared, removed or added.
 */
package com.selbelor.logServiceImpl;

import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.service.AlertService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AlertAssignVO;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.ConfigLogVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

public class AlertLogServiceImpl extends ChangeLogServiceImpl {
    /**
     * Looked up from the Spring context when each instance is constructed.
     */
    private AlertService alertService = (AlertService) SpringContextHelper.getBean("alertServiceImpl");

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object getObject(String methodName, Object... args) {
        // Decided by argument type, not by methodName: any call whose first argument is an
        // AlertConfigVO with a non-blank account gets the configuration read by its alertId; args
        // must hold at least one element.
        if (args[0] instanceof AlertConfigVO) {
            AlertConfigVO alertConfigVO = (AlertConfigVO) args[0];
            String elsAccount = alertConfigVO.getElsAccount();
            String alertId = alertConfigVO.getAlertId();
            if (StringUtils.isNotBlank(elsAccount)) {
                Response res = alertService.readAlertLogConfig(alertId);
                alertConfigVO = (AlertConfigVO) res.getEntity();
                return alertConfigVO;
            }
        }
        return super.getObject(methodName, args);
    }

    @Override
    public List<ConfigLogVO> recordConfigLog(String elsAccount, Object obj1, Object obj2, String reason, String marker) {
        //如果没有设置比较对象，直接交给父类处理
        if (obj1 == null && obj2 == null)
            return super.recordConfigLog(elsAccount, obj1, obj2, reason, marker);
        AlertConfigVO alertConfigVo1 = null;
        AlertConfigVO alertConfigVo2 = null;
        // lstNumbers holds each sub-account once, in first-seen order with the old list first; the
        // maps index old and new assignments by sub-account, a later duplicate in one list
        // replacing an earlier one.
        List<String> lstNumbers = new ArrayList<>();
        Map<String, AlertAssignVO> itemMap1 = new HashMap<String, AlertAssignVO>();
        Map<String, AlertAssignVO> itemMap2 = new HashMap<String, AlertAssignVO>();
        String businessId = null;
        if (obj1 != null) {
            alertConfigVo1 = (AlertConfigVO) obj1;
            businessId = alertConfigVo1.getAlertId();
            // Each supplied object needs a non-null assign list; an empty one adds no
            // sub-accounts.
            for (AlertAssignVO itemVO : alertConfigVo1.getAlertAssignList()) {
                if (!lstNumbers.contains(itemVO.getElsSubAccount()))
                    lstNumbers.add(itemVO.getElsSubAccount());
                itemMap1.put(itemVO.getElsSubAccount(), itemVO);
            }
        }

        if (obj2 != null) {
            alertConfigVo2 = (AlertConfigVO) obj2;
            // obj1's alert id wins; obj2's is used only when obj1 is absent or its id is blank.
            if (StringUtils.isBlank(businessId))
                businessId = alertConfigVo2.getAlertId();
            for (AlertAssignVO itemVO : alertConfigVo2.getAlertAssignList()) {
                if (!lstNumbers.contains(itemVO.getElsSubAccount()))
                    lstNumbers.add(itemVO.getElsSubAccount());
                itemMap2.put(itemVO.getElsSubAccount(), itemVO);
            }
        }
        List<ConfigLogVO> lstData = new ArrayList<>();
        ConfigLogVO tempChange = null;
        // With both objects the parent builds the entries for table els_alert_config from old and
        // new; with only one, this method builds a single removal or addition entry.
        if (obj1 != null) {
            if (obj2 != null) {
                lstData = super.getConfigLog("els_alert_config", "2", elsAccount, "alertConfig", businessId, "alertData", businessId, alertConfigVo1, alertConfigVo2, reason, marker);
            } else {//obj1!=null，obj2==null表示移除预警配置
                tempChange = new ConfigLogVO();
                tempChange.setBusinessObjectAttr("");
                tempChange.setElsAccount(elsAccount);
                tempChange.setBusinessType("alertConfig");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("alertData");
                tempChange.setBusinessObjectId(businessId);
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("移除预警配置");
                tempChange.setFbk1("4");//将fbk1设置为操作类别，4-删除；
                tempChange.setFbk4("2");//将fbk4设置emssage处理状态，默认为2
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                // As with the other entries, fbk2 is the marker text before the first underscore.
                tempChange.setFbk2(marker.split("_")[0]);
                lstData.add(tempChange);
            }
        } else {//obj1==null，obj2!=null表示新增预警配置
            tempChange = new ConfigLogVO();
            tempChange.setBusinessObjectAttr("");
            tempChange.setElsAccount(elsAccount);
            tempChange.setBusinessType("alertConfig");
            tempChange.setBusinessId(businessId);
            tempChange.setBusinessObject("alertData");
            tempChange.setBusinessObjectId(businessId);
            tempChange.setInitContent("");
            tempChange.setChangeContent("");
            tempChange.setChangeReason("新增预警配置");
            tempChange.setFbk1("1");//将fbk1设置为操作类别，1-新增；
            // fbk3 is set to Y only on the added-configuration entry.
            tempChange.setFbk3("Y");
            tempChange.setFbk4("2");//将fbk4设置emssage处理状态，默认为2
            tempChange.setChangeTime(new Date());
            tempChange.setMaker(marker);
            tempChange.setFbk2(marker.split("_")[0]);
            lstData.add(tempChange);
        }
        // Example: old assignees [a, b] and new [b, c] give lstNumbers [a, b, c]; a is logged as
        // removed, b is passed to the parent for comparison, c is logged as added.
        for (String itemNumber : lstNumbers) {
            // Presence in the old map decides between compare-or-remove and add.
            if (itemMap1.get(itemNumber) != null) {
                if (itemMap2.containsKey(itemNumber)) {//如果item2的包含有item，说明是存在的项
                    // The parent builds the entries for table els_alert_assign with the
                    // sub-account as object id; they follow the configuration-level entries.
                    lstData.addAll(super.getConfigLog("els_alert_assign", "2", elsAccount, "alertConfig", businessId, "alertPerson", itemNumber, itemMap1.get(itemNumber), itemMap2.get(itemNumber), reason, marker));
                } else {//如果item1存在，而item2不存在，表示删除了该指定人
                    tempChange = new ConfigLogVO();
                    tempChange.setElsAccount(elsAccount);
                    tempChange.setFbk2(marker.split("_")[0]);
                    tempChange.setBusinessType("alertConfig");
                    tempChange.setBusinessId(businessId);
                    tempChange.setBusinessObject("alertPerson");
                    tempChange.setBusinessObjectId(itemNumber);
                    tempChange.setBusinessObjectAttr("");
                    tempChange.setInitContent("");
                    tempChange.setChangeContent("");
                    tempChange.setChangeReason("移除指定人");
                    tempChange.setFbk1("4");//将fbk1设置为操作类别，4-删除；
                    tempChange.setFbk4("2");//将fbk4设置emssage处理状态，默认为2
                    tempChange.setChangeTime(new Date());
                    tempChange.setMaker(marker);
                    tempChange.setBusinessObjectAttr("");
                    lstData.add(tempChange);
                }
            } else {//item不存在，表示新增一项
                // Added assignees use business type alert and object alertAssign, while compared
                // and removed ones use alertConfig and alertPerson.
                tempChange = new ConfigLogVO();
                tempChange.setElsAccount(elsAccount);
                tempChange.setFbk2(marker.split("_")[0]);
                tempChange.setBusinessType("alert");
                tempChange.setBusinessId(businessId);
                tempChange.setBusinessObject("alertAssign");
                tempChange.setBusinessObjectId(itemNumber);
                tempChange.setBusinessObjectAttr("");
                tempChange.setInitContent("");
                tempChange.setChangeContent("");
                tempChange.setChangeReason("新增预警指定人");
                tempChange.setFbk1("2");//将fbk1设置为操作类别，2-修改；
                tempChange.setFbk4("2");//将fbk4设置emssage处理状态，默认为2
                tempChange.setChangeTime(new Date());
                tempChange.setMaker(marker);
                tempChange.setBusinessObjectAttr("");
                lstData.add(tempChange);
            }
        }
        // Configuration-level entries come first, then assignee entries in lstNumbers order.
        return lstData;
    }

}
