/*
 * Manages alert configurations and runs them. Each stored config pairs a SQL condition with
 * message templates and a target list of recipients. updateAlertConfig keeps a config row and its
 * assigned sub-accounts in step, and the read methods rebuild those assignments for display.
 * runAlert picks valid configs, checks whether each one's frequency interval has passed, builds
 * its SQL with getSQL and runs it locally or through a remote data-access mapper. It then turns
 * each result row into site messages and emails for the purchase side, the sale side or assigned
 * users, while monitorAlertConfig runs the same query path once and returns the rows without
 * sending anything.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AlertAssignMapper;
import com.selbelor.dao.AlertConfigMapper;
import com.selbelor.dao.AlertTypeMapper;
import com.selbelor.dao.FacadeDataAccessMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AlertService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.service.adapter.IAlertAdapter;
import com.selbelor.util.message.MailUtil;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.AlertAssignVO;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertResultVO;
import com.selbelor.vo.AlertTypeVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AlertServiceImpl extends BaseServiceImpl implements AlertService {
    
    private final static Logger logger = LoggerFactory.getLogger(AlertServiceImpl.class);
    
    /**
     * Sender name placed on every message that runAlert builds.
     */
    private static final String MSG_ALERT_MSG = "i18n_Early_warning_message:预警消息";
    
    @Autowired
    private AlertConfigMapper alertConfigMapper;
    @Autowired
    private AlertTypeMapper alertTypeMapper;
    @Autowired
    private AlertAssignMapper alertAssignMapper;
    @Autowired
    private AccountMapper accountMapper;
    @Autowired
    private MsgService msgService;
    @Autowired
    private DALClientService dalClientService;

    /**
     * Returns one page of configs with the total count. The list query runs only when the count is
     * above zero, so a search with no matches yields an empty rows list rather than null.
     */
    public Response queryAlertConfig(AlertConfigVO alertConfigVO) {
        int total = alertConfigMapper.count(alertConfigVO);
        List<AlertConfigVO> lstData = null;
        if(total > 0){
            lstData = alertConfigMapper.list(alertConfigVO);
        }else{
            lstData = new ArrayList<AlertConfigVO>();
        }
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstData);
        pageListVO.setTotal(total);
        return Response.ok(pageListVO).build();
    }

    /**
     * Lists alert types as rows only; unlike queryAlertConfig, no total is set.
     */
    public Response getAlertType() {
        List<AlertConfigVO> lstData = alertTypeMapper.getType();
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstData);
        return Response.ok(pageListVO).build();
    }

    /**
     * Saves a config and replaces its assignments in one transaction, so any exception rolls back
     * the insert or update together with the assignment rows. A blank ID marks a new config, which
     * gets a fresh UUID before the insert. An existing ID is updated and all its old assignments
     * are deleted, so assignPerson must state the full set, not additions.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response updateAlertConfig(AlertConfigVO alertConfigVO) {
        if(StringUtils.isBlank(alertConfigVO.getAlertId())){
            alertConfigVO.setAlertId(UUIDGenerator.getUuid());
            alertConfigMapper.insert(alertConfigVO);
        }else{
            alertConfigMapper.update(alertConfigVO);
            alertAssignMapper.delete(alertConfigVO.getAlertId());
        }
        
        // assignPerson is a comma-separated list of sub-accounts, the same format readAlertConfig
        // produces; each entry becomes one assignment row under the config's account.
        if(StringUtils.isNotBlank(alertConfigVO.getAssignPerson())){
            List<AlertAssignVO> lstItems = new ArrayList<AlertAssignVO>();
            String[] elsSubAccounts = alertConfigVO.getAssignPerson().split(",");
            for(String elsSubAccount:elsSubAccounts){
                AlertAssignVO alertAssignVO = new AlertAssignVO();
                alertAssignVO.setElsAccount(alertConfigVO.getElsAccount());
                alertAssignVO.setElsSubAccount(elsSubAccount);
                alertAssignVO.setAlertId(alertConfigVO.getAlertId());
                lstItems.add(alertAssignVO);
            }
            // A value such as "," is not blank, yet it splits into an empty array, so this check
            // keeps an empty batch from reaching insertBatch.
            if(lstItems.size()>0){
                alertAssignMapper.insertBatch(lstItems);
            }
        }
        return Response.ok().build();
    }

    /**
     * Loads one config and, only when its target contains "assign", rebuilds assignPerson from the
     * assignment rows. Sub-accounts A and B give "A,B," and the trailing comma is cut to "A,B". A
     * missing config returns an ok response with a null body.
     */
    public Response readAlertConfig(String alertId) {
        AlertConfigVO alertConfigVO = alertConfigMapper.read(alertId);
        if(alertConfigVO!=null && StringUtils.isNotBlank(alertConfigVO.getAlertTarget()) && alertConfigVO.getAlertTarget().indexOf("assign")>=0){
            List<AlertAssignVO> lstAssign = alertAssignMapper.getAssign(alertId);
            String assignPerson = "";
            for(AlertAssignVO alertAssignVO:lstAssign){
                assignPerson += alertAssignVO.getElsSubAccount() + ",";
            }
            if(StringUtils.isNotBlank(assignPerson)){
                assignPerson = assignPerson.substring(0,assignPerson.length()-1);
            }
            alertConfigVO.setAssignPerson(assignPerson);
        }
        return Response.ok(alertConfigVO).build();
    }


    /**
     * Like readAlertConfig, but attaches the assignment rows as a list, whatever the target holds.
     */
    public Response readAlertLogConfig(String alertId) {
        AlertConfigVO alertConfigVO = alertConfigMapper.read(alertId);
        if(alertConfigVO!=null){
            List<AlertAssignVO> lstAssign = alertAssignMapper.getAssign(alertId);
            alertConfigVO.setAlertAssignList(lstAssign);
        }
        return Response.ok(alertConfigVO).build();
    }

    /**
     * Wraps the account and alert ID in a condition object for the mapper's valid-config query;
     * runAlert passes them through as given, including null.
     */
    public List<AlertConfigVO> getValidAlertConfig(String elsAccountNumber,String alertId) {
        AlertConfigVO cond = new AlertConfigVO();
        cond.setElsAccount(elsAccountNumber);
        cond.setAlertId(alertId);
        List<AlertConfigVO> lstData = alertConfigMapper.getValidConfig(cond);
        return lstData;
    }

    /**
     * Runs the schedule with both filters null, so the interval check applies to each config
     * returned.
     */
    public void runAlert() {
        runAlert(null,null);
    }

    /**
     * Emails the message's recipient only when the sub-account record exists and has a non-blank
     * address; the body is the message content followed by a login link. Otherwise nothing is sent
     * and no error is raised.
     */
    private void sendMail(final MsgVO msgVO){
        SubAccountVO subAccountVO = accountMapper.selectSubAccountPrimaryKey(msgVO.getToElsAccount(), msgVO.getToElsSubAccount());
        if(subAccountVO!=null && StringUtils.isNotBlank(subAccountVO.getEmail())){
            MailUtil.sendMail(subAccountVO.getEmail(), msgVO.getMsgContent()+",<a href='https://www.portal.example/ELSLogin/login/login.html'>登陆系统查看</a>","平台预警服务");
        }
    }
    
    /**
     * Fills the sale-side URL template by replacing the four account and business-ID placeholders
     * with the result row's values. A blank template gives null, so the message carries no URL.
     */
    private String getUrl2(AlertConfigVO alertConfigVO,AlertResultVO alertResultVO){
        String url2 = alertConfigVO.getAlertUrl2();
        if(StringUtils.isBlank(url2)){
            return null;
        }
        url2 = url2.replaceAll("\\{purchaseElsAccount\\}", alertResultVO.getPurchaseElsAccount());
        url2 = url2.replaceAll("\\{saleElsAccount\\}", alertResultVO.getSaleElsAccount());
        url2 = url2.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
        url2 = url2.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
        return url2;
    }
    
    /**
     * Purchase-side counterpart of getUrl2: it uses the first URL template and replaces the same
     * placeholders.
     */
    private String getUrl1(AlertConfigVO alertConfigVO,AlertResultVO alertResultVO){
        String url1 = alertConfigVO.getAlertUrl1();
        if(StringUtils.isBlank(url1)){
            return null;
        }
        url1 = url1.replaceAll("\\{purchaseElsAccount\\}", alertResultVO.getPurchaseElsAccount());
        url1 = url1.replaceAll("\\{saleElsAccount\\}", alertResultVO.getSaleElsAccount());
        url1 = url1.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
        url1 = url1.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
        return url1;
    }
    
    /**
     * Fills the content template for purchase-side and assigned recipients, where the generic
     * {businessId} takes the purchase business ID. Example: "Order {businessId} overdue" with
     * purchase ID P1 gives "Order P1 overdue".
     */
    private String getContent1(AlertConfigVO alertConfigVO,AlertResultVO alertResultVO){
        String content = alertConfigVO.getAlertContent();
        if(StringUtils.isBlank(content)){
            return null;
        }
        content = content.replaceAll("\\{businessId\\}", alertResultVO.getPurchaseBusinessId());
        content = content.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
        content = content.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
        return content;
    }
    
    
    /**
     * Uses the same template as getContent1, but {businessId} takes the sale business ID, so
     * sale-side recipients see their own document number.
     */
    private String getContent2(AlertConfigVO alertConfigVO,AlertResultVO alertResultVO){
        String content = alertConfigVO.getAlertContent();
        if(StringUtils.isBlank(content)){
            return null;
        }
        content = content.replaceAll("\\{businessId\\}", alertResultVO.getSaleBusinessId());
        content = content.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
        content = content.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
        return content;
    }
    
    /**
     * Builds the query by appending the alert conditions to the type's initial SQL and then
     * substituting the config's account for {elsAccount}. Example: initial "select ... where
     * a='{elsAccount}'", conditions "and b=1" and account 123 give "select ... where a='123' and
     * b=1". With no initial SQL, the result is a space followed by the conditions.
     */
    private String getSQL(AlertConfigVO alertConfigVO){
        String sql = "";
        if(StringUtils.isNotBlank(alertConfigVO.getInitSql())){
            sql = alertConfigVO.getInitSql();
        }
        sql = sql + " " + alertConfigVO.getAlertConditions();
        sql = sql.replaceAll("\\{elsAccount\\}", alertConfigVO.getElsAccount());
        return sql;
    }
    
    /**
     * Test-runs a config's query and returns the matching rows without sending messages or
     * updating the run time. The type's initial SQL is copied onto the config first, because
     * getSQL reads it from there. Any exception in the query path returns a FAIL response with the
     * condition-error text.
     */
    public Response monitorAlertConfig(AlertConfigVO alertConfigVO) {
        AlertTypeVO alertTypeVO = alertTypeMapper.read(alertConfigVO);
        alertConfigVO.setInitSql(alertTypeVO.getInitSql());
        String sql = getSQL(alertConfigVO);
        PageListVO pageListVO = new PageListVO();
        try{
            List<AlertResultVO> lstVO = null;
            // The account used to find a service URL comes from sysconfig.properties and falls
            // back to the config's own account when unset. A null URL means the query runs through
            // the local mapper; otherwise the remote mapper returns JSON that is parsed into
            // result rows.
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if(StringUtils.isBlank(enterpriseEls)){
                enterpriseEls = alertConfigVO.getElsAccount();
            }
            String serviceUrl = findServiceURL(enterpriseEls);
            if(serviceUrl==null){
                lstVO = alertConfigMapper.execute(alertConfigVO.getElsAccount(), sql);
            }else{
                FacadeDataAccessMapper remoteMapper = dalClientService.getRemoteMapper(serviceUrl, FacadeDataAccessMapper.class);
                String resultJson = remoteMapper.bindDataToJson(sql);
                lstVO = JSONArray.parseArray(resultJson, AlertResultVO.class);
            }
            pageListVO.setRows(lstVO);
        }catch(Exception e){
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_warning_condition_error","预警条件错误"));
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Runs the configs of one account under the interval check.
     */
    public void runAlert(String elsAccount) {
        runAlert(elsAccount,null);
    }

    /**
     * Runs alert configs and notifies recipients. All configs share one timestamp, curr, which is
     * used for the interval check and stored as each config's last run time. Passing an alertId
     * skips the interval check, so that config runs at once.
     */
    public void runAlert(String elsAccount,String alertId) {
        logger.error("执行预警方法:"+elsAccount+"_"+alertId);
        List<AlertConfigVO> lstData = getValidAlertConfig(elsAccount,alertId);
        logger.error("获取预警配置数量："+lstData.size()+"");
        Date curr = new Date();
        for(AlertConfigVO alertConfigVO:lstData){
            Date lastRunTime = alertConfigVO.getLastRunTime();
            // Worked example: frequency 2 with unit hour gives t = 7,200,000 ms, so a config last
            // run at 10:00 is skipped until a run strictly after 12:00. The long factors keep the
            // product from overflowing int. A unit other than hour or day leaves t at 0, so the
            // config runs whenever its last run time is before now. A config with no last run time
            // always runs.
            if(StringUtils.isBlank(alertId) && lastRunTime!=null){
                long t = 0;
                if("hour".equals(alertConfigVO.getFrequencyUnit())){
                    t = alertConfigVO.getFrequency().intValue()*3600L*1000L;
                }else if("day".equals(alertConfigVO.getFrequencyUnit())){
                    t = alertConfigVO.getFrequency().intValue()*3600L*1000L*24L;
                }
                Date nextRunTime = new Date(lastRunTime.getTime()+t);
                if(!nextRunTime.before(curr)){
                    continue;
                }
            }
            // The SQL is built before the try so that the catch can log it.
            String sql = getSQL(alertConfigVO);
            try{
                List<AlertResultVO> lstVO = null;
                Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
                String enterpriseEls = config.getProperty("enterpriseEls");
                if(StringUtils.isBlank(enterpriseEls)){
                    enterpriseEls = alertConfigVO.getElsAccount();
                }
                String serviceUrl = findServiceURL(enterpriseEls);
                if(serviceUrl==null){
                    lstVO = alertConfigMapper.execute(alertConfigVO.getElsAccount(), sql);
                }else{
                    FacadeDataAccessMapper remoteMapper = dalClientService.getRemoteMapper(serviceUrl, FacadeDataAccessMapper.class);
                    String resultJson = remoteMapper.bindDataToJson(sql);
                    lstVO = JSONArray.parseArray(resultJson, AlertResultVO.class);
                }
                logger.error(alertConfigVO.getElsAccount()+"_"+alertConfigVO.getAlertId()+"预警记录数："+lstVO.size());
                // Quick-invoice configs hand their rows to the invoiceAlertAdapter bean instead of
                // the messaging below. The continue also skips the last-run-time update at the end
                // of the loop body.
                if("quickInvoice".equals(alertConfigVO.getBusinessType())){
                    IAlertAdapter alertAdapter = (IAlertAdapter)SpringContextHelper.getBean("invoiceAlertAdapter");
                    alertAdapter.task(alertConfigVO, lstVO, curr);
                    continue;
                }
                // Assignments are fetched once per config and reused for every result row; the
                // list stays empty when the target lacks "assign".
                List<AlertAssignVO> lstAssign = new ArrayList<AlertAssignVO>();
                if(alertConfigVO.getAlertTarget().indexOf("assign")>=0){
                    lstAssign = alertAssignMapper.getAssign(alertConfigVO.getAlertId());
                }
                // alertTarget may name several groups at once. Each of self, target and assign
                // that it contains sends its own messages for every row.
                for(AlertResultVO alertResultVO:lstVO){
                    // For self, each comma-separated purchase sub-account of the row gets a
                    // message within the config's account, with purchase-side content and URL.
                    if(alertConfigVO.getAlertTarget().indexOf("self")>=0 && StringUtils.isNotBlank(alertResultVO.getPurchaseElsSubAccount())){
                        String[] elsSubAccounts = alertResultVO.getPurchaseElsSubAccount().split(",");
                        System.out.println("elsSubAccounts:   " + elsSubAccounts);
                        for(String elsSubAccount:elsSubAccounts){
                            // An entry like "1002_x" is cut to "1002"; an entry with a leading
                            // underscore (index 0) is left unchanged.
                            if(elsSubAccount.indexOf("_")>0){
                                elsSubAccount = elsSubAccount.split("_")[0];
                            }
                            MsgVO msgVO = new MsgVO();
                            msgVO.setElsAccount(alertConfigVO.getElsAccount());
                            msgVO.setElsSubAccount("1001");
                            msgVO.setFromName(MSG_ALERT_MSG);
                            msgVO.setBusinessType(alertConfigVO.getBusinessType());
                            msgVO.setBusinessID(alertResultVO.getPurchaseBusinessId());
                            msgVO.setModule("alert");
                            msgVO.setMsgType("alert");
                            msgVO.setMsgContent(getContent1(alertConfigVO, alertResultVO));
                            msgVO.setMsgUrl(getUrl1(alertConfigVO, alertResultVO));
                            msgVO.setToElsAccount(alertConfigVO.getElsAccount());
                            msgVO.setToElsSubAccount(elsSubAccount);
                            // Each message is stored through msgService and then mailed; sendMail
                            // looks up the address from the same recipient fields.
                            msgService.sendMsg(msgVO);
                            sendMail(msgVO);
                        }
                        
                    }
                    // For target, sale sub-accounts are messaged under the row's sale account,
                    // with the sale business ID, sale-side content and the second URL template.
                    if(alertConfigVO.getAlertTarget().indexOf("target")>=0 && StringUtils.isNotBlank(alertResultVO.getSaleElsSubAccount())){
                        String[] elsSubAccounts = alertResultVO.getSaleElsSubAccount().split(",");
                        for(String elsSubAccount:elsSubAccounts){
                            if(elsSubAccount.indexOf("_")>0){
                                elsSubAccount = elsSubAccount.split("_")[0];
                            }
                            MsgVO msgVO = new MsgVO();
                            msgVO.setElsAccount(alertConfigVO.getElsAccount());
                            msgVO.setElsSubAccount("1001");
                            msgVO.setFromName(MSG_ALERT_MSG);
                            msgVO.setBusinessType(alertConfigVO.getBusinessType());
                            msgVO.setBusinessID(alertResultVO.getSaleBusinessId());
                            msgVO.setModule("alert");
                            msgVO.setMsgType("alert");
                            msgVO.setMsgContent(getContent2(alertConfigVO, alertResultVO));
                            msgVO.setMsgUrl(getUrl2(alertConfigVO, alertResultVO));
                            msgVO.setToElsAccount(alertResultVO.getSaleElsAccount());
                            msgVO.setToElsSubAccount(elsSubAccount);
                            msgService.sendMsg(msgVO);
                            sendMail(msgVO);
                        }
                    }

                    // For assign, every assigned sub-account gets the purchase-side content under
                    // the config's account; here the underscore suffix is cut unconditionally.
                    if(alertConfigVO.getAlertTarget().indexOf("assign")>=0){
                        for(AlertAssignVO assignVO:lstAssign){
                            MsgVO msgVO = new MsgVO();
                            msgVO.setElsAccount(alertConfigVO.getElsAccount());
                            msgVO.setElsSubAccount("1001");
                            msgVO.setFromName(MSG_ALERT_MSG);
                            msgVO.setBusinessType(alertConfigVO.getBusinessType());
                            msgVO.setBusinessID(alertResultVO.getPurchaseBusinessId());
                            msgVO.setModule("alert");
                            msgVO.setMsgType("alert");
                            msgVO.setMsgContent(getContent1(alertConfigVO, alertResultVO));
                            msgVO.setMsgUrl(getUrl1(alertConfigVO, alertResultVO));
                            msgVO.setToElsAccount(alertConfigVO.getElsAccount());
                            msgVO.setToElsSubAccount(assignVO.getElsSubAccount().split("_")[0]);
                            msgService.sendMsg(msgVO);
                            sendMail(msgVO);
                        }
                    }
                
                }
            }catch(Exception e){
                // When the query, parse or sending fails for one config, the error is logged with
                // its SQL and the loop moves on. Messages already sent stay sent. The steps after
                // the catch still run, so the last run time advances and the config waits a full
                // interval before it runs again.
                logger.error("预警查询失败："+sql);
                logger.error(e.getMessage());
            }
            // Stores the shared run timestamp; this also happens for configs triggered by alertId.
            alertConfigVO.setLastRunTime(curr);
            alertConfigMapper.update(alertConfigVO);
        }
    }
}
