/*
 * Stores and delivers in-app messages, fans them out to external channels, and runs a one-shot
 * file hand-off keyed by a generated code. A sent message is copied and queued on taskExecutor.
 * That task normalises it, inserts it through MsgMapper, picks channels (template message, task
 * card, mail, SMS) from the recipient's subscription or company settings, appends it to a
 * per-module, per-recipient cached list and pushes a live notice through NodejsService. Readers
 * either poll that cache (getMsg, getModuleMsg) or query the table (findModuleMsg, getMsgCount,
 * getBusinessMsg), and handleMsg marks a row handled and drops it from the cache. Content of the
 * form "i18nKey:text" is translated on each read, not at send time.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsMessageMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.MessageSubconfigMapper;
import com.selbelor.dao.MsgMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.mobile.vo.MsgMobileVO;
import com.selbelor.service.I18nService;
import com.selbelor.service.MsgService;
import com.selbelor.service.NodejsService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.AuthVO;
import com.selbelor.vo.ElsMessageVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.MessageSubconfigVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MsgServiceImpl  extends BaseServiceImpl implements MsgService {

    private static final Logger logger = LoggerFactory.getLogger(MsgServiceImpl.class);

    /**
     * Built directly rather than injected, so every method in this service shares one instance;
     * sendMsg also uses it as the lock around its read-modify-write of cached lists.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();
    // 消息最大发送次数
    private final int maxSendCount = 3;

    @Autowired@Qualifier("nodejsServiceImpl")
    private NodejsService nodejsService;

    @Autowired
    private MsgMapper msgMapper;

    @Autowired
    private ElsMessageMapper elsMessageMapper;

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private FriendsMapper friendsMapper;

    @Autowired
    private ThreadPoolTaskExecutor taskExecutor;

    @Autowired
    private MessageSubconfigMapper messageSubconfigMapper;

    @Autowired@Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    // 所有消息模块
    private String[] modules = {"order", "enquiry", "quotation", "friend", "bargain", "chat", "additionCost",
            "busRecon", "sale", "c2fo", "deliveryNote", "alert", "contract", "supplierUpdate", "audit", "bidding",
            "sampleOrder", "performance", "performanceReply", "evaluate", "quality", "demand", "bid", "2", "paper",
            "complain", "file", "inquiry", "notice", "supplierQuotation", "standard", "mainMaterial", "materialVoucher",
            "stopEbidding", "surveyReport", "busForm", "requisition", "paymentRequisition", "debitCost", "designDoc",
            "report", "inventory", "ecn", "contractTemplate", "stample", "ebidding", "preBidding"};

    /**
     * Returns msgMapper for every module, including "order", so all modules read and write through
     * the same mapper.
     */
    private MsgMapper getMapper(String module) {
        if ("order".equals(module)) {
            return msgMapper;
        }
        return msgMapper;
    }

    /**
     * Cache key for one recipient's pending messages in one module: module "order", account
     * "1001", sub-account "02" gives "key_msg_order#1001$02". sendMsg writes these keys and
     * getMsg, getModuleMsg and handleMsg read them, so all of them must build keys here.
     */
    private String getMsgKey(String module, String elsAccount, String elsSubAccount) {
        return "key_msg_" + module + "#" + elsAccount + "$" + elsSubAccount;
    }

    @Override
    public Response getFileCode(String elsAccount) {
        // 获取二维码
        String fileCode = UUIDGenerator.getUuid();
        // The empty value marks the code as issued. uploadFileByCode accepts content only while
        // this key exists, and getFileByCode treats the blank value as "nothing uploaded yet".
        redisDao.set("fileCode_" + fileCode, "");
        return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), fileCode);
    }

    @Override
    public Response uploadFileByCode(MsgVO msgVO) {
        // The code from getFileCode travels in businessID and the uploaded file data in
        // msgContent.
        String fileCode = msgVO.getBusinessID();
        String key = "fileCode_" + fileCode;
        // Only codes that were issued and not yet read or deleted are accepted; otherwise the
        // uploader is told to rescan.
        if (redisDao.get(key) != null) {
            redisDao.set(key, msgVO.getMsgContent());
            return getOkResponse();
        }
        else {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "本次上传二维码失效，请重新扫描电脑端的二维码！");
        }
    }

    @Override
    public Response getFileByCode(String fileCode) {
        String files = redisDao.get("fileCode_" + fileCode);
        // Blank means either no upload has arrived yet or the key is gone; both return success
        // with empty data, so the caller can keep polling.
        if (StringUtils.isBlank(files)) {
            return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "");
        }
        else {
            // Deleting on the first successful read makes the hand-off one-shot: a second read
            // returns empty, and a later upload with the same code is rejected.
            redisDao.del("fileCode_" + fileCode);
            return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), files);
        }
    }

    @Override
    public Response delFileCode(String fileCode) {
        // 删除二维码
        redisDao.del("fileCode_" + fileCode);
        return getOkResponse();
    }

    /**
     * Collects the recipient's cached messages from every module in the modules array, counting
     * each poll per message; keys for modules outside that array are never read here. Each message
     * is returned at most maxSendCount times and then dropped from the cache, so the result is a
     * rolling list of recent messages, not the full unhandled set.
     */
    @Override
    public Response getMsg(String elsAccount, String elsSubAccount) {
        PageListVO  pageListVO = new PageListVO();

        try {
            List<MsgVO> lstData = new ArrayList<>();
            List<MsgVO> lstUnHandler = new ArrayList<>();

            // 所有模块的信息
            for (String module : modules) {
                String key = getMsgKey(module, elsAccount, elsSubAccount);
                List<MsgVO> lstMsg = redisDao.getObjectList(key);
                if (lstMsg == null || lstMsg.size() <= 0) {
                    continue;
                }

                for (int j=0; j<lstMsg.size(); j++) {
                    MsgVO msgVO = lstMsg.get(j);
                    // With maxSendCount 3, a new message has sendCount 0 and is returned on polls
                    // one to three as the count goes 1, 2, 3. On the fourth poll, 3 is not below
                    // 3, so it is removed and not returned. Only the cached copy goes; the table
                    // row is untouched here.
                    if (msgVO.getSendCount() < maxSendCount) {
                        msgVO.setSendCount(msgVO.getSendCount()+1);
                    }
                    else {
                        // 更新消息的状态
                        msgVO.setHandleFlag(0);
                        msgVO.setMsgId(null);
                        lstUnHandler.add(msgVO);

                        // 移出消息
                        lstMsg.remove(j);
                        // Stepping j back after the remove keeps the element that shifted into
                        // slot j from being skipped.
                        j--;
                    }
                }
                // 缓存消息
                redisDao.setObjectList(key, lstMsg);
                if (lstMsg.size() > 0) {
                    lstData.addAll(lstMsg);
                }
            }

        for (MsgVO msgVO : lstData) {
            // 国际化获取
            if (msgVO.getMsgContent().startsWith("i18n")) {
                if (msgVO.getMsgContent().split(":").length > 1) {
                    if (msgVO.getMsgType().indexOf("order-") >= 0) {
                        String[] contents = msgVO.getMsgContent().split(":")[1].split(" ");
                        if (contents.length > 1) {
                            msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], contents[0]) + " " + contents[1]);
                        }else{
                            msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], msgVO.getMsgContent().split(":")[1]));
                        }
                    }else{
                        msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], msgVO.getMsgContent().split(":")[1]));
                    }
                } else {
                    msgVO.setMsgContent(getI18n(msgVO.getMsgContent(), ""));
                }
            }
        }
        // 设置数据
        pageListVO.setRows(lstData);
        return Response.ok(pageListVO).build();

        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_request_error", "请求出错"));
        }
    }

    /**
     * Sets handleFlag 1 and the handle time on the table row matched by msgId and recipient, then
     * removes that message from the recipient's cached list for the module. The cache is rewritten
     * only when a matching msgId is found, and the search stops at the first match; a miss leaves
     * the cache unchanged and still returns OK.
     */
    @Override
    public Response handleMsg(String module, String elsAccount, String elsSubAccount, String msgId) {
        // 更新消息的状态
        MsgMapper msgMapper = getMapper(module);
        MsgVO msgVO = new MsgVO();
        msgVO.setMsgId(msgId);
        msgVO.setToElsAccount(elsAccount);
        msgVO.setToElsSubAccount(elsSubAccount);
        msgVO.setHandleFlag(1);
        msgVO.setHandleTime(new Date());
        msgMapper.updateSelective(msgVO);

        // 更新缓存中的消息
        String key = getMsgKey(module, elsAccount, elsSubAccount);
        List<MsgVO> lstMsg = redisDao.getObjectList(key);
        if (lstMsg != null) {
            for (int i=0; i<lstMsg.size(); i++) {
                MsgVO item = lstMsg.get(i);
                System.out.println(item.getMsgId() + "   " + msgId);
                if (item.getMsgId().equals(msgId)) {
                    lstMsg.remove(i);
                    // 缓存消息
                    redisDao.setObjectList(key, lstMsg);
                    return Response.ok().build();
                }
            }
        }

        return Response.ok().build();
    }

    /**
     * Reads one module's cached list without touching sendCount, so unlike getMsg it neither ages
     * nor evicts entries. A missing key gives an empty row list, and translation follows the same
     * "key:text" rules as getMsg.
     */
    @Override
    public Response getModuleMsg(String module, String elsAccount, String elsSubAccount) {
        PageListVO  pageListVO = new PageListVO();

        try {
            String key = getMsgKey(module, elsAccount, elsSubAccount);
            List<MsgVO> lstData = redisDao.getObjectList(key);

            if (lstData == null){
                lstData = new ArrayList<>();
            }

            for(MsgVO msgVO : lstData){
                // 国际化获取
                if (msgVO.getMsgContent().startsWith("i18n")) {
                    if (msgVO.getMsgContent().split(":").length > 1) {
                        if (msgVO.getMsgType().indexOf("order-") >= 0) {
                            String[] contents = msgVO.getMsgContent().split(":")[1].split(" ");
                            if (contents.length > 1) {
                                msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], contents[0]) + " " + contents[1]);
                            }else{
                                msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], msgVO.getMsgContent().split(":")[1]));
                            }
                        }else{
                            msgVO.setMsgContent(getI18n(msgVO.getMsgContent().split(":")[0], msgVO.getMsgContent().split(":")[1]));
                        }
                    } else {
                        msgVO.setMsgContent(getI18n(msgVO.getMsgContent(), ""));
                    }
                }
            }

            // 设置数据
            pageListVO.setRows(lstData);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error(e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_request_error", "请求出错"));
        }
    }

    /**
     * Builds a message from sender to recipient and fans it out through sendMsg, one call per
     * recipient. With a target sub-account, only that user gets it. Without one, recipients are
     * the rows findCompanyFriend returns for this sender and target company, or, if there are
     * none, every sub-account that findSubAccountByNumber returns for the target company.
     */
    @Override
    public void sendMessage(String elsAccount, String elsSubAccount, String toElsAccount, String toSubElsAccount, String url, String content,
                            String id, String moduleName, String msgType, String businessType) {
        String MSG_MODULE = moduleName;
        String MSG_TYPE_SEND_PURCHASE = msgType;

        // The request comes from ContextFilter's holder; outside a request it is null and the
        // session defaults below are skipped.
        HttpServletRequest request = ContextFilter.context.get();
        String companyShortName = getCreateCompanyShortName();
        String username = null;
        if(request != null && request.getSession() != null){

            Object usernameObj = request.getSession().getAttribute("username");
            Object elsSubAccountObj = request.getSession().getAttribute("elsSubAccount");
            if(usernameObj != null){
                username = usernameObj.toString();
            }
            // A blank sender sub-account is filled from the session's elsSubAccount, so callers
            // inside a request may pass null or "".
            if(elsSubAccountObj != null && (elsSubAccount == null || "".equals(elsSubAccount))){
                elsSubAccount = elsSubAccountObj.toString();
            }
        }else{
            username = "";
        }

        MsgVO msgVO = new MsgVO();
        msgVO.setElsAccount(elsAccount);
        msgVO.setElsSubAccount(elsSubAccount);
        msgVO.setFromName(companyShortName);
        msgVO.setModule(MSG_MODULE);
        msgVO.setMsgType(MSG_TYPE_SEND_PURCHASE);
        msgVO.setMsgContent(content);
        msgVO.setMsgUrl(url);
        msgVO.setBusinessID(id);
        msgVO.setBusinessType(businessType);

        if(!StringUtils.isNotBlank(toSubElsAccount)){
            //查询好友
            Map<String, String> paramMap = new HashMap<String,String>();
            paramMap.put("elsAccount", toElsAccount);
            paramMap.put("friendElsAccount", elsAccount);
            // The query pairs the target company with the sender as friend; each returned row's
            // account and sub-account become one recipient.
            List<FriendsRelationshipVO> friendLst = friendsMapper.findCompanyFriend(paramMap);
            if(friendLst.size()>0){
                List<MsgVO> msgVOList = new ArrayList<MsgVO>();
                for(FriendsRelationshipVO subAccountVO:friendLst){
                    MsgVO msgVO2 = new MsgVO();
                    msgVO2.setElsAccount(elsAccount);
                    msgVO2.setElsSubAccount(elsSubAccount);
                    msgVO2.setFromName(companyShortName);
                    msgVO2.setModule(MSG_MODULE);
                    msgVO2.setMsgType(MSG_TYPE_SEND_PURCHASE);
                    msgVO2.setMsgContent(content);
                    msgVO2.setMsgUrl(url);
                    msgVO2.setBusinessID(id);
                    msgVO2.setBusinessType(businessType);

                    msgVO2.setMsgId(null);
                    msgVO2.setToElsAccount(subAccountVO.getElsAccount());
                    msgVO2.setToElsSubAccount(subAccountVO.getElsSubAccount());
                    msgVOList.add(msgVO2);
                    sendMsg(msgVO2);
                }
            }else{
                //采购商下所有用户发送消息
                SubAccountVO searchVO = new SubAccountVO();
                searchVO.setElsAccount(toElsAccount);
                searchVO.setPageSize(9999999);
                List<SubAccountVO> lstData = accountMapper.findSubAccountByNumber(searchVO);
                List<MsgVO> msgVOList = new ArrayList<MsgVO>();
                for(SubAccountVO subAccountVO:lstData){
                    MsgVO msgVO2 = new MsgVO();
                    msgVO2.setElsAccount(elsAccount);
                    msgVO2.setElsSubAccount(elsSubAccount);
                    msgVO2.setFromName(companyShortName);
                    msgVO2.setModule(MSG_MODULE);
                    msgVO2.setMsgType(MSG_TYPE_SEND_PURCHASE);
                    msgVO2.setMsgContent(content);
                    msgVO2.setMsgUrl(url);
                    msgVO2.setBusinessID(id);
                    msgVO2.setBusinessType(businessType);

                    msgVO2.setMsgId(null);
                    msgVO2.setToElsAccount(subAccountVO.getElsAccount());
                    msgVO2.setToElsSubAccount(subAccountVO.getElsSubAccount());
                    msgVOList.add(msgVO2);
                    sendMsg(msgVO2);
                }
            }
        }else{
            //给单个供应商发送消息
            msgVO.setMsgId(null);
            msgVO.setToElsAccount(toElsAccount);
            msgVO.setToElsSubAccount(toSubElsAccount);
            sendMsg(msgVO);
        }
    }

    /**
     * Copies the argument synchronously and returns it at once. Storing, channel delivery, caching
     * and the live notice all run later on taskExecutor, so an OK here does not mean the message
     * was stored, and failures there never reach the caller. Because of the copy, callers such as
     * transmitMsg may change and resend the same object right after the call.
     */
    @Override
    public Response sendMsg(MsgVO msgVO) {

        logger.error("消息参数:"+msgVO.toJson());

        final MsgVO msg = new MsgVO();
        // 对象复制
        BeanUtils.copyProperties(msgVO, msg);

        // 启动线程，处理通知账号
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MsgVO sendMsg = new MsgVO();
                // The task mutates its own second copy (url, msgType, businessID, fbk fields),
                // leaving the captured copy as it was.
                BeanUtils.copyProperties(msg, sendMsg);
                sendMsg.setSendTime(new Date());
                sendMsg.setHandleFlag(0);
                sendMsg.setSendCount(0);
                // 标题
                if (StringUtils.isBlank(sendMsg.getMsgTitle())) {
                    sendMsg.setMsgTitle("消息提醒");
                }
                // A message without a module is logged and dropped before anything is stored.
                if(StringUtils.isBlank(sendMsg.getModule())){
                    logger.info("businessId:"+sendMsg.getBusinessID()+"的消息类型为空，请检查传参是否正确");
                    return;
                }
                //根据关键字判断是否需要主动通知目标用户
                MessageSubconfigVO messageSubconfigVO = new MessageSubconfigVO();
                messageSubconfigVO.setElsAccount(sendMsg.getToElsAccount());
                messageSubconfigVO.setElsSubAccount(sendMsg.getToElsSubAccount());
                messageSubconfigVO.setBusinessType(sendMsg.getModule());
                messageSubconfigVO.setMsgType(sendMsg.getMsgType());

                // 补全消息链接
                Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
                // Relative links get project_url prepended, e.g. "msgManage.jsp?x=1" becomes
                // project_url followed by "msgManage.jsp?x=1". Chat links and links starting with
                // "http" stay as given.
                if (StringUtils.isNotBlank(sendMsg.getMsgUrl()) && !sendMsg.getMsgUrl().startsWith("http") && !"chat".equals(sendMsg.getModule())) {
                    sendMsg.setMsgUrl(sysProperties.get("project_url") + sendMsg.getMsgUrl());
                }

                //判断msgType
                if (StringUtils.isBlank(sendMsg.getMsgType())) {
                    sendMsg.setMsgType(sendMsg.getModule());
                }
                else {
                    if(!"chat".equals(sendMsg.getModule())){
                        sendMsg.setMsgType(sendMsg.getModule() + "-" + sendMsg.getMsgType());
                    }
                }

               //特殊处理，企信即时通信，业务id为msgId
                if("chat".equals(sendMsg.getModule())){
                    sendMsg.setBusinessID(sendMsg.getMsgId());
                    sendMsg.setBusinessType("chat");
                }
                sendMsg.setMsgId(null);
                MsgMapper msgMapper = getMapper(sendMsg.getModule());
                // 记录到消息表中
                msgMapper.insert(sendMsg);
                //如果是企信即时通信,将业务id清空
                if("chat".equals(sendMsg.getModule())){
                    sendMsg.setBusinessType(null);
                    sendMsg.setBusinessID("");
                }
                List<MessageSubconfigVO> listMessageConfig = messageSubconfigMapper.list(messageSubconfigVO);

                // 获取后台信息
                ElsMessageVO queryElsMsg = new ElsMessageVO();
                queryElsMsg.setElsAccount(sendMsg.getToElsAccount());
                queryElsMsg.setBusinessType(sendMsg.getModule());

                //判断用户开关中是否需要发送消息,设置了个人消息通知配置只发送其中配置
                if (listMessageConfig != null && !listMessageConfig.isEmpty()) {
                    messageSubconfigVO = listMessageConfig.iterator().next();
                }else {
                    List<ElsMessageVO> elsMsgList = elsMessageMapper.selectElsMessage(queryElsMsg);
                    // 获取管理用户消息设置
                    if (elsMsgList == null || elsMsgList.isEmpty()) {
                        elsMsgList = elsMessageMapper.selectElsMessageManager(queryElsMsg);
                    }
                    // 取第一条设置
                    if (elsMsgList != null && elsMsgList.size() > 0) {
                        queryElsMsg = elsMsgList.get(0);
                    }
                }

                // 根据配置，发送不同的通知
                SubAccountVO subAccountVO = null;
                // 发送微信消息
                if ("Y".equals(queryElsMsg.getWeChat()) || "Y".equals(messageSubconfigVO.getWeChat())) {
                    if (subAccountVO == null) {
                        subAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                        //对特殊消息进行处理
                        if (subAccountVO != null) {
                            // setMsgData runs only in this branch, but its changes to fromName and
                            // fbk2 carry into the mail, SMS, cache and notice steps that follow.
                            setMsgData(subAccountVO,sendMsg);
                        }
                    }
                    if (subAccountVO != null) {
                        // 发送微信模板消息
                        sendWxTemplateMsg(subAccountVO.getWxAccount(), sendMsg);
                    }
                }
                // fbk2 "Y" enables the task card sent through sendQyWxMsg, addressed by the
                // recipient's fbk1 value; the card is skipped when fbk1 is blank.
                if ("Y".equals(queryElsMsg.getFbk2()) || "Y".equals(messageSubconfigVO.getFbk2())) {
                    if (subAccountVO == null) {
                        subAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                    }
                    if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getFbk1())) {
                        sendQyWxMsg(subAccountVO.getFbk1(), sendMsg);
                    }
                }
                // 发送邮件
                if ("Y".equals(queryElsMsg.getEmail()) || "Y".equals(messageSubconfigVO.getEmail())) {
                    if (subAccountVO == null) {
                        subAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                    }
                    if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getEmail())) {
                        sendMailMsg(subAccountVO.getEmail(), sendMsg);
                    }
                }
                // 发送短信通知
                if ("Y".equals(queryElsMsg.getSms()) || "Y".equals(messageSubconfigVO.getSms())) {
                    // 判断是否发送短信
                    Map<String ,String> codeList = new HashMap<String, String>();
                    if("scf-strTimerCredit".equals(sendMsg.getMsgType())){
                        codeList.put("goods", sendMsg.getFbk5());
                        codeList.put("num", sendMsg.getFbk8());
                        codeList.put("telphone", "0000-00000000");
                        codeList.put("dater", sendMsg.getFbk4());

                        // The recipient is re-read here instead of using the lazy lookup, so this
                        // branch does not depend on which earlier channels ran.
                        subAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                        if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getTelphone1())) {
                            sendAliyun(subAccountVO.getTelphone1(),SmsTemplateEnum.TIMER_CREDIT.getValue(), codeList);
                        }
                        if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getTelphone2())) {
                            sendAliyun(subAccountVO.getTelphone2(),SmsTemplateEnum.TIMER_CREDIT.getValue(), codeList);
                        }
                    }else if("repay_remind".equals(sendMsg.getMsgType())){
                        // 传参到模板代码
                        codeList.put("title", sendMsg.getMsgTitle());
                        codeList.put("repayAmount", sendMsg.getFbk1());
                        codeList.put("repayDate", sendMsg.getFbk2());
                        codeList.put("remark", sendMsg.getFbk10());
                        subAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                        if(subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getTelphone1())){
                            sendAliyun(subAccountVO.getTelphone1(), SmsTemplateEnum.REPAY_REMIND.getValue(), codeList);
                        }
                        if(subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getTelphone2())){
                            sendAliyun(subAccountVO.getTelphone2(), SmsTemplateEnum.REPAY_REMIND.getValue(), codeList);
                        }
                    }
                }

                // 放入缓存
                String key = getMsgKey(sendMsg.getModule(), sendMsg.getToElsAccount(), sendMsg.getToElsSubAccount());
                synchronized (redisDao) {
                    List<MsgVO> lstMsg = redisDao.getObjectList(key);
                    if (lstMsg == null) {
                        lstMsg = new ArrayList<>();
                    }
                    lstMsg.add(sendMsg);
                    redisDao.setObjectList(key, lstMsg);
                }

                // 发送消息通知
                nodejsService.sendNotice(sendMsg);
            }
        });

        return Response.ok(msgVO).build();
    }

    /**
     * For deliveryNote messages only: fromName gains "_" and the sender sub-account name, and fbk2
     * becomes the recipient company short name, "_" and the recipient name. Both lookups must
     * return rows; a null result raises an exception inside the send task.
     */
    private void setMsgData(SubAccountVO subAccountVO, MsgVO sendMsg) {
        if("deliveryNote".equals(sendMsg.getModule())){
            SubAccountVO sendSubAccountVO = accountMapper.selectSubAccountPrimaryKey(sendMsg.getElsAccount(), sendMsg.getElsSubAccount());
            EnterpriseVO enterpriseVO = accountMapper.selectByPrimaryKey(subAccountVO.getElsAccount());
            sendMsg.setFromName(sendMsg.getFromName()+"_"+sendSubAccountVO.getName());
            sendMsg.setFbk2(enterpriseVO.getShortName()+"_"+subAccountVO.getName());

            if("deliveryNote-purchaseSendDeliveryNote".equals(sendMsg.getMsgType())){
                String msgUrl = sendMsg.getMsgUrl();
                // The status is the text after the first "=" that follows "confirmStatus":
                // "...&confirmStatus=4" gives "4" (rejected), "2" gives confirmed, and anything
                // else gives the new-notice text. If another parameter follows, as in
                // "confirmStatus=4&id=9", the value read is "4&id" and the default text is used.
                String confirmStatus = msgUrl.split("confirmStatus")[1].split("=")[1];
                if("4".equals(confirmStatus)){
                    sendMsg.setFbk1("采购方拒绝了您的送货通知单！");
                }else if("2".equals(confirmStatus)){
                    sendMsg.setFbk1("采购方确认了您的送货通知单！");
                }else{
                    sendMsg.setFbk1("您收到新的送货通知单，请及时处理！");
                }
            }
        }
    }

    /**
     * Mails from a separate executor task, using a copy taken now so later changes to the caller's
     * message do not alter the subject or body.
     */
    private void sendMailMsg(String mail, MsgVO msgVO) {
        final MsgVO sendMsg = new MsgVO();
        BeanUtils.copyProperties(msgVO, sendMsg);
        final String email = mail;

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MailUtil.sendMail(email, sendMsg.getMsgContent(), sendMsg.getMsgTitle());
            }
        });
    }

    /**
     * Database-backed page for one module: rows and total come from two queries with the same
     * filter, then fromName and content are translated. Unlike the cached readers, this method
     * skips blank content and null fromName instead of failing on them.
     */
    @Override
    public Response findModuleMsg(MsgVO msgVO) {
        PageListVO pageListVO = new PageListVO();
        MsgMapper msgMapper = getMapper(msgVO.getModule());
        // 获取数据
        List<MsgVO> lstData = msgMapper.getMsgList(msgVO);
        int totalCount = msgMapper.getMsgCount(msgVO);

        for (MsgVO msg : lstData) {

            String fromName = msg.getFromName();
            if (fromName != null && fromName.startsWith("i18n")) {
                if (fromName.split(":").length > 1) {
                    msg.setFromName(getI18n(fromName.split(":")[0], fromName.split(":")[1]));
                } else {
                    msg.setFromName(getI18n(fromName, ""));
                }
            }

            // 国际化获取
            if (StringUtils.isNotBlank(msg.getMsgContent()) && msg.getMsgContent().startsWith("i18n")) {
                if (msg.getMsgContent().split(":").length > 1) {
                    if (msg.getMsgType().contains("order-")) {
                        String[] contents = msg.getMsgContent().split(":")[1].split(" ");
                        if (contents.length > 1) {
                            msg.setMsgContent(getI18n(msg.getMsgContent().split(":")[0], contents[0]) + " " + contents[1]);
                        }else{
                            msg.setMsgContent(getI18n(msg.getMsgContent().split(":")[0], msg.getMsgContent().split(":")[1]));
                        }
                    }else{
                        msg.setMsgContent(getI18n(msg.getMsgContent().split(":")[0], msg.getMsgContent().split(":")[1]));
                    }
                } else {
                    msg.setMsgContent(getI18n(msg.getMsgContent(), ""));
                }
            }
        }
        pageListVO.setRows(lstData);
        pageListVO.setTotal(totalCount);
        return Response.ok(pageListVO).build();
    }

    /**
     * Each row is "module,display name": "order," followed by the translated name, or
     * "order,order" when no translation exists.
     */
    @Override
    public Response findMsgModule() {
        PageListVO pageListVO = new PageListVO();
        List<String> lstData = new ArrayList<>();
        for (String module : modules) {
            lstData.add(module + "," + getModuleName(module));
        }
        pageListVO.setRows(lstData);
        return Response.ok(pageListVO).build();
    }

    /**
     * Counts unhandled rows (handleFlag 0) for the recipient across all modules, straight from the
     * table rather than the cache.
     */
    @Override
    public Response getMsgCount(String elsAccount, String elsSubAccount) {
        MsgVO msgVO = new MsgVO();
        msgVO.setToElsAccount(elsAccount);
        msgVO.setToElsSubAccount(elsSubAccount);
        msgVO.setHandleFlag(0);
        int msgCount = msgMapper.getMsgCount(msgVO);

        Map<String,Integer> data = new HashMap<>();
        data.put("msgCount",msgCount);
        return Response.ok(data).build();
    }

    /**
     * Looks up "i18n_msgModule_" + module. The translation is used only when the response entity
     * is an I18nVO with a non-blank value; otherwise the module id is returned.
     */
    private String getModuleName(String module) {
        String moduleName = module;
        Response response = i18nService.getResourceByKey("i18n_msgModule_" + module);
        if (response.getEntity() instanceof I18nVO) {
            I18nVO i18nVO = (I18nVO)response.getEntity();
            if (StringUtils.isNotBlank(i18nVO.getValue())) {
                moduleName = i18nVO.getValue();
            }
        }

        return moduleName;
    }

    /**
     * Marks messages only in the table; cached lists keep them until handleMsg removes them or
     * getMsg evicts them after maxSendCount polls.
     */
    @Override@Transactional
    public Response batchHandle(MsgVO msgVO) {
        // 标记消息为已读
        msgMapper.batchHandle(msgVO);
        return Response.ok().build();
    }

    /**
     * Returns OK before any message is built. One task loads every account and calls sendMsg for
     * each, which queues one more task per account, so N accounts put N+1 tasks on taskExecutor.
     * Double quotes are stripped from the notice text.
     */
    @Override
    public Response sendNoticeToAllAccount(final String notice) {
        final String MSG_MODULE = "public";
        final String MSG_TYPE_SEND_PURCHASE = "default";
        final String MSG_URL = "msgManage.jsp?module=public&handleFlag=1";

        //查询出所有用户账号，并批量发送消息
        // 启动线程，处理通知账号
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<SubAccountVO> list=accountMapper.findAllAccount();
                MsgVO msgVO = new MsgVO();
                for(SubAccountVO vo:list){
                    msgVO = new MsgVO();
                    msgVO.setToElsAccount(vo.getElsAccount());
                    msgVO.setToElsSubAccount(vo.getElsSubAccount());
                    msgVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
                    msgVO.setElsSubAccount(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
                    msgVO.setModule(MSG_MODULE);
                    msgVO.setMsgType(MSG_TYPE_SEND_PURCHASE);
                    msgVO.setMsgContent(notice.replace("\"", ""));
                    msgVO.setMsgUrl(MSG_URL);
                    msgVO.setFromName("示例公司");
                    sendMsg(msgVO);
                }
            }
        });
        return Response.ok().build();
    }

    /**
     * A handleFlag of 1, the value handleMsg writes, sets pageSize 30 on the query object; other
     * values leave its paging fields untouched.
     */
    @Override
    public Response getBusinessMsg(String elsAccount, String elsSubAccount, String businessType, Integer handleFlag) {
        MsgVO msgVO = new MsgVO();
        msgVO.setToElsAccount(elsAccount);
        msgVO.setToElsSubAccount(elsSubAccount);
        msgVO.setHandleFlag(handleFlag);
        msgVO.setBusinessType(businessType);
        if(handleFlag == 1){
            msgVO.setPageSize(30);
        }
        List<MsgVO> list = msgMapper.getBusinessMsgList(msgVO);
        return Response.ok(list).build();
    }

    /**
     * Forwards a document to each sub-account in the comma-separated toElsSubAccount, so "01,02"
     * sends twice. The same MsgVO is overwritten on each pass, which works because sendMsg copies
     * it before returning. The content is always replaced by the fixed forward notice, and
     * afterwards the caller's object holds the last sub-account.
     */
    @Override
    public Response transmitMsg(MsgVO msgVO) {
        String toElsSubAccounts = msgVO.getToElsSubAccount();
        String[] accounts = toElsSubAccounts.split(",");
        for(String toElsSubAccount :accounts){
            msgVO.setToElsSubAccount(toElsSubAccount);
            msgVO.setMsgContent("给您转发了一张单据");
            sendMsg(msgVO);
        }
        return Response.ok().build();
    }

    @Override
    public Response findUnhandleMsg(MsgVO msgVO) {
        try {
            // A blank module means all modules, passed to the mapper as one comma-joined string
            // such as "order,enquiry,...".
            if (StringUtils.isBlank(msgVO.getModule())) {
                msgVO.setModule(StringUtils.join(modules, ","));
            }

            msgVO.setHandleFlag(0);
            List<MsgVO> msgVOs = msgMapper.findUnhandleMsg(msgVO);
            return Response.ok(msgVOs).build();
        } catch (Exception e) {
            logger.error("查询未处理的消息失败：" + e.getMessage());
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "未处理消息总数查询失败");
        }
    }

    /**
     * Posts a template message to the configured wechatServer on a new thread per call, using a
     * MsgMobileVO copy taken before the thread starts. A blank openid is sent as "".
     */
    @Override
    public void sendWxTemplateMsg(String openid, MsgVO msgVO) {
        final MsgMobileVO msgMobileVO = new MsgMobileVO();
        // 对象复制
        BeanUtils.copyProperties(msgVO, msgMobileVO);
        if (StringUtils.isBlank(openid)) {
            openid = "";
        }
        final String openId = openid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                msgMobileVO.setOpenId(openId);

                if (StringUtils.isNotBlank(msgMobileVO.getMsgUrl()) && !msgMobileVO.getMsgUrl().startsWith("http")) {
                    Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
                    msgMobileVO.setMsgUrl(sysProperties.get("project_url") + msgMobileVO.getMsgUrl());
                }

                // Only the part after the first "-" is kept: "order-send" becomes "send" and
                // "a-b-c" becomes "b". A type with no "-", or one starting with "-", is left
                // unchanged.
                if (msgMobileVO.getMsgType().indexOf("-") > 0) {
                    msgMobileVO.setMsgType(msgMobileVO.getMsgType().split("-")[1]);
                }
                String wxUrl = "/rest/mobile/wechat/WeixinMsgMobileService/sendWxTemplateMsg";
                // When enterpriseEls is configured, it is appended as the last path segment.
                if (SysProperties.INSTANCE.getSysProperties().get("enterpriseEls") != null) {
                    wxUrl = wxUrl + "/" + SysProperties.INSTANCE.getSysProperties().get("enterpriseEls");
                }
                String wechatServer = getWechatServer();
                // Without a configured wechatServer the send is skipped with a warning and not
                // retried.
                if(StringUtils.isBlank(wechatServer)){
                    logger.warn("微信服务器地址【wechatServer】参数没有设置");
                    return;
                }
                // A fresh token is fetched for every send; if getToken throws, this thread ends
                // without sending.
                getWebClient(getWechatServer()).header("elsAccount", "100000")
                        .header("accessToken", getToken()).path(wxUrl).accept(
                                new String[]{MediaType.APPLICATION_JSON}).type(MediaType.APPLICATION_JSON).post(msgMobileVO, Object.class);
            }
        }).start();
    }


    /**
     * Returns the wechatServer system property, or null when it is not set.
     */
    public String getWechatServer() {
        Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
        String wechatServer = sysProperties.getProperty("wechatServer");
        return wechatServer;
    }

    /**
     * Synchronized, so token requests from concurrent send threads run one at a time. appId and
     * appSecret are added as path segments after "/token/100000". A null reply, or a status other
     * than the two success codes, throws with the reply rendered as JSON.
     */
    public synchronized String getToken() {
        Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
        String appId = sysProperties.getProperty("appId");
        String appSecret = sysProperties.getProperty("appSecret");
        AuthVO authVO = getWebClient(getWechatServer()).path("/rest/mobile/AuthMobileService").path("/token")
                .path("/100000").path(appId).path(appSecret).accept(new String[]{MediaType.APPLICATION_JSON}).type(MediaType.APPLICATION_JSON)
                .get(AuthVO.class);
        if (authVO == null || !(authVO.getStatusCode().equals(ResponseCodeEnum.SUCCESS.getValue()) ||
                authVO.getStatusCode().equals(ResponseCodeEnum.INTEFACE_SUCCESS.getValue()))) {
            throw new RuntimeException("getToken error : " + JSON.toJSONString(authVO));
        }
        return authVO.getAccessToken();
    }

    @Override
    public Response getWechatUrl(MsgVO msgVO) {
        // 微信消息打开的链接，同 sendWxTemplateMsg：相对链接补全 project_url
        if (StringUtils.isNotBlank(msgVO.getMsgUrl()) && !msgVO.getMsgUrl().startsWith("http")) {
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            msgVO.setMsgUrl(sysProperties.get("project_url") + msgVO.getMsgUrl());
        }
        return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), msgVO.getMsgUrl());
    }

    /**
     * Fixed pool of ten threads with an unbounded queue, threads named "thread-base-runner-0",
     * "thread-base-runner-1" and so on. In this class only sendQyWxMsg submits to it, so card
     * sends queue here instead of on taskExecutor.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactoryBuilder()
            .setNameFormat("thread-base-runner-%d").build());

    /**
     * Posts a task card for the given user id through the private pool, with the same link
     * completion and msgType trimming as sendWxTemplateMsg. A blank user id is sent as "".
     */
    @Override
    public void sendQyWxMsg(String userid, MsgVO qyMessageVO) {
        final MsgVO qyMsgMobileVO = new MsgVO();
        // 对象复制
        BeanUtils.copyProperties(qyMessageVO, qyMsgMobileVO);
        if (StringUtils.isBlank(userid)) {
            userid = "";
        }
        final String userId = userid;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                qyMsgMobileVO.setUserId(userId);
                if (StringUtils.isNotBlank(qyMsgMobileVO.getMsgUrl()) && !qyMsgMobileVO.getMsgUrl().startsWith("http")) {
                    Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
                    qyMsgMobileVO.setMsgUrl(sysProperties.get("project_url") + qyMsgMobileVO.getMsgUrl());
                }

                if (qyMsgMobileVO.getMsgType().indexOf("-") > 0) {
                    qyMsgMobileVO.setMsgType(qyMsgMobileVO.getMsgType().split("-")[1]);
                }

                // The path ends in a fixed segment, and enterpriseEls is not appended here.
                String wxUrl = "/rest/mobile/wechat/WeixinMsgMobileService/sendQyTaskCardMsg/100000";
                getWebClient(getWechatServer()).header("elsAccount", "100000")
                        .header("accessToken", getToken()).path(wxUrl).accept(
                        new String[]{MediaType.APPLICATION_JSON}).type(MediaType.APPLICATION_JSON).post(qyMsgMobileVO, Object.class);
            }
        });
    }
}
