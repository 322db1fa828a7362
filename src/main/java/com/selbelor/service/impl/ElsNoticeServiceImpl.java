/*
 * Stores notices with their content row and attachments, publishes them to recipients, and lists,
 * reads and deletes them. Publishing first saves the notice, which creates or updates it depending
 * on whether a notice number is present, then reads it back. It then expands the stored receipt
 * type into partner rows keyed "account_subaccount" and batch-inserts them. Finally it hands the
 * rows to a background thread that sends one message per recipient. The notice number ties the
 * notice, its content row, its attachments (through fbk4) and its partner rows together. A
 * recipient key must split on "_" into exactly the account and sub-account that sendMessageThread
 * uses.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsAttachmentMapper;
import com.selbelor.dao.ElsNoticeContentMapper;
import com.selbelor.dao.ElsNoticeMapper;
import com.selbelor.dao.ElsNoticePartnerMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsNoticeService;
import com.selbelor.service.MsgService;
import com.selbelor.supplier.dao.ElsEnterpriseInfoMapper;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.ElsNoticeContentVO;
import com.selbelor.vo.ElsNoticePartnerVO;
import com.selbelor.vo.ElsNoticeVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsNoticeServiceImpl extends BaseServiceImpl implements ElsNoticeService {

    private static final Logger logger = LoggerFactory.getLogger(ElsNoticeServiceImpl.class);

    /**
     * Matches each "/" in project_url. The helpers count these matches to cut the URL down to its
     * scheme-and-host prefix.
     */
    private static final Pattern P = Pattern.compile("/");

    /**
     * Every notice, content, attachment and role mapper here is obtained from this service by
     * passing an account, usually the record's account or the login account.
     */
    @Autowired
    private DALClientService dalClientService;

    /**
     * Issues notice numbers for new notices in the save methods. A blank result falls back to the
     * current time in milliseconds.
     */
    @Autowired
    private CodeService codeService;

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private MsgService msgService;

    /**
     * Receives the recipient rows built by release and supplierRelease in a single batch insert
     * per publish.
     */
    @Autowired
    private ElsNoticePartnerMapper elsNoticePartnerMapper;

    /**
     * Used only by supplierRelease to list the current user's friends when receipt type is "2".
     */
    @Autowired
    private FriendsMapper friendsMapper;

    @Autowired
    private SupplierMasterDataMapper supplierMasterDataMapper;

    private final String AUDIT_KEY = "elsNotice";


    /**
     * Publishes a notice and returns the stored notice. It marks the record published and
     * approved, then saves it through saveElsNotice and builds one partner row per recipient from
     * the receipt type. The partner rows are inserted, and messaging runs on a separate thread.
     * Everything runs in one transaction, so a failure anywhere after the save also rolls back the
     * saved notice.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response release(ElsNoticeVO record) {
        List<ElsNoticePartnerVO> elsNoticePartnerList = new ArrayList<ElsNoticePartnerVO>();
        ElsNoticeVO elsNoticeVO = new ElsNoticeVO();
        String elsAccount = getLoginElsAccount();
        // Setting status 2 before saving matters because saveElsNotice keeps an incoming 2 for a
        // new notice; otherwise it forces 1.
        record.setNoticeStatus(2); //已发布
        record.setReleaseTime(new Date());
        record.setAuditStatus(AuditStatusEnum.AUDIT_PASS.getValue());
        // 保存公告
        Response response = saveElsNotice(record);
        // The entity is the record re-read by getElsNotice. The receipt type, recipient JSON, fbk1
        // and fbk4 used below therefore come from what was stored, not straight from the caller's
        // object.
        Object object = (Object) response.getEntity();
        elsNoticeVO = (ElsNoticeVO) object;
        // 保存接收方 ---start
        //1全部企业、2全部供应商、3全部非生产采购供应商
        // 4部门好友 5个人好友
        // 6个人（企业员工）
        String receiptType = elsNoticeVO.getReceiptType();
        // Any failure inside this block, including an empty recipient list, is logged and rethrown
        // as a BusinessException whose message is prefixed "保存异常：". That exception also rolls back
        // the notice saved above.
        try {
            // Codes are compared with equals on the constant, so a null receipt type matches no
            // branch. It then falls through to the 移模通知 check and, without that, to the empty-list
            // error.
            String typeOne = "1";
            String typeTwo = "2";
            String typeThree = "3";
            String typeFour = "4";
            String typeFive = "5";
            String typeSix = "6";
            String typeSeven = "7";
            //全部企业
            if (typeOne.equals(receiptType)) {

                // Type 1 sends to every account returned by findAccountList. Each account gets the
                // fixed sub-account suffix "_1001", e.g. account "A" becomes "A_1001".
                List<AccountVO> list = accountMapper.findAccountList();
                for (AccountVO accountVO : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(accountVO.getElsAccount() + "_" + "1001");
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            //全部供应商
            else if (typeTwo.equals(receiptType)) {
                List<ElsEnterpriseInfoVO> elsEnterpriseInfoVOList = new ArrayList<ElsEnterpriseInfoVO>();
                // Type 2 sends to the enterprise records selected by the record's releasePeople.
                // The mapper is routed by the login account.
                elsEnterpriseInfoVOList = dalClientService.getMapper(elsAccount, ElsEnterpriseInfoMapper.class).selectByFbk12(record.getReleasePeople());
                for (ElsEnterpriseInfoVO vo : elsEnterpriseInfoVOList) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(vo.getElsAccount() + "_" + "1001");
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            //全部非生产采购供应商
            else if (typeThree.equals(receiptType)) {
                List<ElsEnterpriseInfoVO> elsEnterpriseInfoVOList = new ArrayList<ElsEnterpriseInfoVO>();
                // Type 3 sends to the enterprise records returned by selectNoRun, each with the
                // same "_1001" suffix.
                elsEnterpriseInfoVOList = dalClientService.getMapper(elsAccount, ElsEnterpriseInfoMapper.class).selectNoRun();
                for (ElsEnterpriseInfoVO vo : elsEnterpriseInfoVOList) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(vo.getElsAccount() + "_" + "1001");
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            //部门好友
            else if (typeFour.equals(receiptType) || typeFive.equals(receiptType)) {
                String toElsAccountJson = elsNoticeVO.getToElsAccountJson();
                // Backslashes are removed before parsing so an escaped payload parses as a JSON
                // array. For example, [{\"elsAccount\":\"A\"}] becomes [{"elsAccount":"A"}]. A
                // null recipient JSON throws here and surfaces as the save error.
                String json = toElsAccountJson.replaceAll("\\\\", "");
                List<FriendsRelationshipVO> list = new ArrayList<FriendsRelationshipVO>();
                list = JSON.parseArray(json, FriendsRelationshipVO.class);
                //个人好友
                if (typeFive.equals(receiptType)) {
                    // Type 5 reads the same JSON as sub-account entries and looks up the role rows
                    // of each one. It emits one recipient per role row, as role account plus "_"
                    // plus role sub-account, and flags each row with fbk2 "1".
                    List<SubAccountVO> roleVOList = JSON.parseArray(json, SubAccountVO.class);
                    for (SubAccountVO vo : roleVOList) {
                        List<SubAccountRoleVO> sublist = dalClientService.getMapper(elsAccount, SubAccountRoleMapper.class).getSubAccountRoleByAccount(vo);
                        for (SubAccountRoleVO subVO : sublist) {
                            ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                            elsNoticePartnerVO.setElsAccount(elsAccount);
                            elsNoticePartnerVO.setToElsAccount(subVO.getElsAccount() + "_" + subVO.getElsSubAccount());
                            elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                            elsNoticePartnerVO.setFbk2("1");
                            elsNoticePartnerList.add(elsNoticePartnerVO);
                        }
                    }
                } else {
                    // Type 4 emits one recipient per parsed entry, as its elsAccount plus "_1001".
                    // It also copies the notice's fbk4 and fbk1 onto each row.
                    for (FriendsRelationshipVO friendsRelationshipVO : list) {
                        ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                        elsNoticePartnerVO.setElsAccount(elsAccount);
                        elsNoticePartnerVO.setToElsAccount(friendsRelationshipVO.getElsAccount() + "_" + "1001");
                        elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                        elsNoticePartnerVO.setFbk4(elsNoticeVO.getFbk4());
                        elsNoticePartnerVO.setFbk1(elsNoticeVO.getFbk1());
                        elsNoticePartnerList.add(elsNoticePartnerVO);
                    }
                }
                //个人
            } else if (typeSix.equals(receiptType)) {
                String toElsAccountJson = elsNoticeVO.getToElsAccountJson();

                // Type 6 takes account and sub-account directly from each parsed entry. An entry
                // {"elsAccount":"A","elsSubAccount":"02"} becomes recipient "A_02".
                String json = toElsAccountJson.replaceAll("\\\\", "");
                List<SubAccountVO> list = new ArrayList<SubAccountVO>();
                list = JSON.parseArray(json, SubAccountVO.class);
                for (SubAccountVO subAccountVo2 : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(subAccountVo2.getElsAccount() + "_" + subAccountVo2.getElsSubAccount());
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }

            //移模通知通知甲方乙方制单员
            if ("移模通知".equals(record.getNoticeTypeNumber())) {
                // For notices of type 移模通知, two extra recipients are added on top of whatever the
                // receipt type produced: fbk13 and fbk14, each suffixed "_1001". They are not
                // de-duplicated against the rows built above.
                ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                elsNoticePartnerVO.setElsAccount(elsAccount);
                elsNoticePartnerVO.setToElsAccount(record.getFbk13() + "_" + "1001");
                elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                elsNoticePartnerVO.setFbk4(elsNoticeVO.getFbk4());
                elsNoticePartnerVO.setFbk1(elsNoticeVO.getFbk1());
                elsNoticePartnerList.add(elsNoticePartnerVO);

                ElsNoticePartnerVO elsNoticePartnerVOs = new ElsNoticePartnerVO();
                elsNoticePartnerVOs.setElsAccount(elsAccount);
                elsNoticePartnerVOs.setToElsAccount(record.getFbk14() + "_1001");
                elsNoticePartnerVOs.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                elsNoticePartnerVOs.setFbk4(elsNoticeVO.getFbk4());
                elsNoticePartnerVOs.setFbk1(elsNoticeVO.getFbk1());
                elsNoticePartnerList.add(elsNoticePartnerVOs);
            }

            // An empty list means no branch produced a recipient. The exception is caught below,
            // so the caller sees "保存异常：没有找到发送的对象" and the notice save is rolled back.
            if (CollectionUtils.isEmpty(elsNoticePartnerList)) {
                throw new BusinessException("没有找到发送的对象");
            }

            // Partner rows are written before messaging starts, so the messages refer to rows that
            // were inserted in this transaction.
            elsNoticePartnerMapper.insertBatch(elsNoticePartnerList);

            // The messaging thread's own failures are only logged, so they never reach this catch
            // block or roll anything back.
            sendMessageThread(elsNoticeVO, elsNoticePartnerList);
            // 保存接收方 ---end
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNotice异常：" + e.getMessage());

            throw new BusinessException("保存异常：" + e.getMessage());
        }
        // Returns the re-read notice, not the input record. The caller gets the generated notice
        // number and the stored fields.
        return Response.ok(elsNoticeVO).build();
    }

    /**
     * Same publish flow as release but saves through saveSupplierElsNotice, which leaves fbk10
     * unset. The receipt types map to different recipient sources here, and several of them
     * address sub-accounts of MAIN_ELS rather than "_1001" accounts.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response supplierRelease(ElsNoticeVO record) {
        List<ElsNoticePartnerVO> elsNoticePartnerList = new ArrayList<ElsNoticePartnerVO>();
        ElsNoticeVO elsNoticeVO = new ElsNoticeVO();
        String elsAccount = getLoginElsAccount();
        record.setNoticeStatus(2); //已发布
        record.setReleaseTime(new Date());
        record.setAuditStatus(AuditStatusEnum.AUDIT_PASS.getValue());
        // 保存公告
        Response response = saveSupplierElsNotice(record);
        // As in release, the receipt type and recipient JSON are taken from the notice read back
        // after saving.
        Object object = (Object) response.getEntity();
        elsNoticeVO = (ElsNoticeVO) object;
        // 保存接收方 ---start
        //1发送给所有用户，2发送给企业下所有无子账户用户，3发送给非生产采购供应商，4发送给好友部门，5发送给部门下所有用户，6发送给用户
        String receiptType = elsNoticeVO.getReceiptType();
        try {
            String typeOne = "1";
            String typeTwo = "2";
            String typeThree = "3";
            String typeFour = "4";
            String typeFive = "5";
            String typeSix = "6";
            //全部主数据
            if (typeOne.equals(receiptType)) {

                // Type 1 sends to every account from findAccountList with the "_1001" suffix,
                // exactly as in release.
                List<AccountVO> list = accountMapper.findAccountList();
                for (AccountVO accountVO : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(accountVO.getElsAccount() + "_" + "1001");
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            //发送给对应物料的主数据
            else if (typeTwo.equals(receiptType)) {
                // Inside this branch businessObject is always "2,3". The loop therefore runs the
                // friend lookup for "2" first and then the MAIN_ELS sub-account lookup for "3",
                // and both sets are added.
                String businessObject = "";
                if (typeTwo.equals(receiptType)) {
                    businessObject = "2,3";
                } else {
                    businessObject = "2";
                }
                String[] businessObjects = businessObject.split(",");
                for (int i = 0; i < businessObjects.length; i++) {
                    if ("2".equals(businessObjects[i])) {
                        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
                        List<FriendsRelationshipVO> list = new ArrayList<FriendsRelationshipVO>();
                        // The friend query is scoped to the login account and current sub-account.
                        // Setting the page size to Integer.MAX_VALUE asks for every friend in one
                        // call instead of one page.
                        friendsRelationshipVO.setElsAccount(getLoginElsAccount());
                        friendsRelationshipVO.setPageSize(Integer.MAX_VALUE);
                        if ("2".equals(receiptType)) {
                            friendsRelationshipVO.setElsSubAccount(getCurrentSubAccount());
                            list = friendsMapper.findMyFriendsAndGroups(friendsRelationshipVO);
                        } else {
                            list = friendsMapper.findMyFriendsAndGroupsByMainData(friendsRelationshipVO);
                        }
                        for (FriendsRelationshipVO friendsRelationshipVo2 : list) {
                            ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                            elsNoticePartnerVO.setElsAccount(elsAccount);
                            // Friends are addressed by their friendElsAccount, not elsAccount,
                            // with the fixed "_1001" suffix.
                            elsNoticePartnerVO.setToElsAccount(friendsRelationshipVo2.getFriendElsAccount() + "_" + "1001");
                            elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                            elsNoticePartnerList.add(elsNoticePartnerVO);
                        }
                    } else {
                        // Lists the sub-accounts of MAIN_ELS and addresses each one individually,
                        // flagging its row with fbk2 "1", the same way the type 3 branch does.
                        SubAccountVO vo = new SubAccountVO();
                        vo.setElsAccount(MAIN_ELS);
                        List<SubAccountVO> list = accountMapper.findSubAccountByNumber(vo);
                        for (SubAccountVO subAccountVO : list) {
                            ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                            elsNoticePartnerVO.setElsAccount(elsAccount);
                            elsNoticePartnerVO.setToElsAccount(subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
                            elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                            elsNoticePartnerVO.setFbk2("1");
                            elsNoticePartnerList.add(elsNoticePartnerVO);
                        }
                    }
                }
            }
            //非生产采购的主数据
            else if (typeThree.equals(receiptType)) {
                // Type 3 sends to every sub-account of MAIN_ELS. Each key is the sub-account's own
                // account plus "_" plus its sub-account.
                SubAccountVO vo = new SubAccountVO();
                vo.setElsAccount(MAIN_ELS);
                List<SubAccountVO> list = accountMapper.findSubAccountByNumber(vo);
                for (SubAccountVO subAccountVO : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(subAccountVO.getElsAccount() + "_" + subAccountVO.getElsSubAccount());
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerVO.setFbk2("1");
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            //发送给分组/部门
            else if (typeFour.equals(receiptType) || typeFive.equals(receiptType)) {
                String toElsAccountJson = elsNoticeVO.getToElsAccountJson();
                // Backslashes are stripped before parsing, as in release. Types 4 and 5 are
                // handled identically here.
                String json = toElsAccountJson.replaceAll("\\\\", "");
                List<SubAccountVO> list = new ArrayList<SubAccountVO>();
                list = JSON.parseArray(json, SubAccountVO.class);
                for (SubAccountVO subAccountVO : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    // Only the sub-account from each JSON entry is used; the account half is
                    // always MAIN_ELS. An entry with elsSubAccount "07" becomes MAIN_ELS + "_07".
                    elsNoticePartnerVO.setToElsAccount(MAIN_ELS + "_" + subAccountVO.getElsSubAccount());
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerVO.setFbk4(elsNoticeVO.getFbk4());
                    elsNoticePartnerVO.setFbk1(elsNoticeVO.getFbk1());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
                //个人
            } else if (typeSix.equals(receiptType)) {
                String toElsAccountJson = elsNoticeVO.getToElsAccountJson();

                // Type 6 uses each entry's own account and sub-account, as in release.
                String json = toElsAccountJson.replaceAll("\\\\", "");
                List<SubAccountVO> list = new ArrayList<SubAccountVO>();
                list = JSON.parseArray(json, SubAccountVO.class);
                for (SubAccountVO subAccountVo2 : list) {
                    ElsNoticePartnerVO elsNoticePartnerVO = new ElsNoticePartnerVO();
                    elsNoticePartnerVO.setElsAccount(elsAccount);
                    elsNoticePartnerVO.setToElsAccount(subAccountVo2.getElsAccount() + "_" + subAccountVo2.getElsSubAccount());
                    elsNoticePartnerVO.setNoticeNumber(elsNoticeVO.getNoticeNumber());
                    elsNoticePartnerList.add(elsNoticePartnerVO);
                }
            }
            // No recipients means the save is rolled back and the caller gets "保存异常：没有找到发送的对象".
            if (CollectionUtils.isEmpty(elsNoticePartnerList)) {
                throw new BusinessException("没有找到发送的对象");
            }

            elsNoticePartnerMapper.insertBatch(elsNoticePartnerList);

            sendMessageThread(elsNoticeVO, elsNoticePartnerList);
            // 保存接收方 ---end
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNotice异常：" + e.getMessage());

            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(elsNoticeVO).build();
    }

    /**
     * 发送消息
     */
    @Transactional(rollbackFor = Exception.class)
    public void sendMessageThread(final ElsNoticeVO record, final List<ElsNoticePartnerVO> elsNoticePartnerList) {
        // Sends one message per recipient on a new thread, so the caller returns without waiting.
        // The session's fullName is read here on the calling thread, before the thread starts, and
        // captured as a final value for the thread to use.
        HttpServletRequest request = ContextFilter.context.get();
        final String fullName = (String) request.getSession().getAttribute("fullName");
        // All work inside run() is wrapped in one try. The first failing recipient stops the loop
        // for the rest, and the error is only logged.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 插入消息模块发送消息 --start
                    String elsNotice = BusinessTypeEnum.NOTICE.getValue();
                    String elsAccount = record.getElsAccount();
                    String elsSubAccount = "";
                    String underscore = "_";
                    // The sender sub-account is taken from fbk3: the text before the first "_"
                    // when an underscore sits after position 0, otherwise the whole value.
                    // "abc_01" gives "abc", and "_abc" stays "_abc".
                    if (record.getFbk3().indexOf(underscore) > 0) {
                        elsSubAccount = record.getFbk3().split("_")[0];
                    } else {
                        elsSubAccount = record.getFbk3();
                    }
                    String msgType = record.getNoticeTypeNumber();
                    String msgTitle = record.getTitle();
                    // The link opens the notice viewer with type=1 plus the notice's status,
                    // number and account as query parameters.
                    String url = "notice/noticeShow.jsp?type=1&noticeStatus=" + record.getNoticeStatus() + "&noticeNumber=" + record.getNoticeNumber() + "&elsAccount=" + record.getElsAccount();
                    // The message body is built once and shared by every recipient. It reads as
                    // the sender account, then 发来一则, then the notice type and title.
                    String msgContent = elsAccount + "发来一则" + msgType + ":" + msgTitle + ",请查看！";
                    Date sendTime = new Date();
                    String businessId = record.getNoticeNumber();
                    Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
                    // project_url is attached to each message as fbk1.
                    String wechatProjectUrl = sysProperties.getProperty("project_url");

                    // One MsgVO instance is refilled and passed to sendMsg for every recipient.
                    // Every field is set again on each pass, so nothing from one recipient carries
                    // over to the next.
                    MsgVO msgVO = new MsgVO();
                    for (ElsNoticePartnerVO elsNoticePartnerVO : elsNoticePartnerList) {
                        msgVO.setElsAccount(elsAccount);
                        msgVO.setElsSubAccount(elsSubAccount);
                        msgVO.setFromName(fullName);
                        msgVO.setModule(elsNotice);
                        msgVO.setMsgTitle(msgTitle);
                        msgVO.setMsgType("sendAnnouncement");
                        msgVO.setMsgContent(msgContent);
                        msgVO.setFbk1(wechatProjectUrl); // 微信端弹出窗口
                        msgVO.setMsgUrl(url);
                        msgVO.setSendTime(sendTime);
                        // The business id pairs the notice number with the recipient key, e.g.
                        // notice "N1" and recipient "A_1001" give "N1,A_1001".
                        msgVO.setBusinessID(businessId + "," + elsNoticePartnerVO.getToElsAccount());
                        msgVO.setBusinessType(elsNotice);
                        // The recipient key is split on "_" into account and sub-account. "A_1001"
                        // gives ["A","1001"], so an account that itself contains "_" would shift
                        // the parts.
                        String[] parts = elsNoticePartnerVO.getToElsAccount().split("_");
                        msgVO.setToElsAccount(parts[0]);
                        msgVO.setToElsSubAccount(parts[1]);
                        msgService.sendMsg(msgVO);

                        //该企业账户额外发送邮件通知
                        if ("277000".equals(elsAccount)) {
                            // Only when the sender account equals "277000" does each recipient
                            // also get an email, sent on yet another thread.
                            sendMailMethodLixin(record, msgVO);
                        }
                    }
                    // 插入消息模块发送消息 --end
                } catch (Exception e) {
                    logger.error("信息通知", e);
                }
            }
        });
        t.start();
    }

    /*
    * 通过发的网in图片的地址去获取路径
    **/
    private String getContentImageUrl(String content) {
        // Returns "&&"-joined absolute URLs of relatively linked images found in the HTML content.
        // The result is stored in fbk2 by the save methods.
        Properties sysProperties = SysProperties.INSTANCE.getSysProperties();

        String projectUrl = sysProperties.getProperty("project_url");


        int num = 0;
        Matcher m = P.matcher(projectUrl);
        String http = "";
        while (m.find()) {
            if (3 == ++num) {
                http = projectUrl.substring(0, m.start());
            }
        }

        List<String> list = new ArrayList<String>();//imaSplit和hrefSplit存到这里
        List<String> urlList = new ArrayList<String>();//netImageUrl存到这里
        List<String> imageUrlList = new ArrayList<String>();//imageUrl存到这里
        String imageUrl;
        String netImageUrl;
        String contentImageUrl = "";
        // Splitting on the tag opener leaves the text before the first tag in piece 0, which is
        // skipped. Later pieces start with a link value, and only those not already starting with
        // the prefix, i.e. relative ones, are kept.
        String[] imaSplit = content.split("<img src=\"");
        for (int i = 0; i < imaSplit.length; i++) {
            if (i != 0) {
                if (!imaSplit[i].startsWith(http)) {
                    list.add(imaSplit[i]);
                }
            }
        }
        String[] hrefSplit = content.split("href=\"");
        for (int i = 0; i < hrefSplit.length; i++) {
            if (i != 0) {
                if (!hrefSplit[i].startsWith(http)) {
                    list.add(hrefSplit[i]);
                }
            }
        }
        // The link value runs up to the next double quote. The piece '/upload/a.png" alt="a.png">'
        // yields "/upload/a.png".
        for (int i = 0; i < list.size(); i++) {
            netImageUrl = list.get(i).substring(0, list.get(i).indexOf("\""));
            urlList.add(netImageUrl);
        }
        for (int i = 0; i < urlList.size(); i++) {
            // The suffix is the text after the last "." and the comparison is case-sensitive.
            // "a.png" passes while "a.PNG" and "doc.pdf" are dropped.
            String fileSuffix = urlList.get(i).substring(urlList.get(i).lastIndexOf(".") + 1, urlList.get(i).length());
            System.out.println(fileSuffix);
            if ("png".equals(fileSuffix) || "jpg".equals(fileSuffix) || "bmp".equals(fileSuffix) || "pcx".equals(fileSuffix) || "jpeg".equals(fileSuffix) || "tiff".equals(fileSuffix)) {
                imageUrlList.add(urlList.get(i));
            }
        }
        for (int i = 0; i < imageUrlList.size(); i++) {
            imageUrl = http + imageUrlList.get(i) + "&&";
            contentImageUrl = contentImageUrl + imageUrl;
        }
        return contentImageUrl;
    }

    /*
    * 获取图片的名称和文件名称
    **/
    private String saveFileName(String content) {
        // Collects display names for relatively linked content: the alt text of img tags and the
        // title of href links. It keeps only names with an image suffix and returns them
        // "&&"-joined, for storage in fbk5.
        Properties sysProperties = SysProperties.INSTANCE.getSysProperties();

        String projectUrl = sysProperties.getProperty("project_url");

        // Computes the same scheme-and-host prefix as getContentImageUrl, and uses it the same way
        // to skip links that are already absolute.
        int num = 0;
        Matcher m = P.matcher(projectUrl);
        String http = "";
        while (m.find()) {
            if (3 == ++num) {
                http = projectUrl.substring(0, m.start());
            }
        }
        List<String> imglist = new ArrayList<String>();//imaSplit存到这里
        List<String> hrefList = new ArrayList<String>();//hrefSplit存到这里
        List<String> fileNameList = new ArrayList<String>();//fileName存到这里
        String[] imaSplit = content.split("<img src=\"");
        for (int i = 0; i < imaSplit.length; i++) {
            if (i != 0) {
                if (!imaSplit[i].startsWith(http)) {//截取字符串
                    imglist.add(imaSplit[i]);
                }
            }
        }
        String[] hrefSplit = content.split("href=\"");
        for (int i = 0; i < hrefSplit.length; i++) {
            if (i != 0) {
                if (!hrefSplit[i].startsWith(http)) {
                    hrefList.add(hrefSplit[i]);
                }
            }
        }

        for (int i = 0; i < imglist.size(); i++) {

            // The name is the alt attribute's value. The text after 'alt="' is cut at the next
            // quote, so 'alt="a.png"' gives "a.png". Tags without alt contribute nothing.
            if (imglist.get(i).contains("alt=\"")) {
                String listString = imglist.get(i).substring(imglist.get(i).indexOf("alt=\"") + 5, imglist.get(i).length());
                String listString1 = listString.substring(0, listString.indexOf("\""));
                fileNameList.add(listString1);
            }
        }
        for (int i = 0; i < hrefList.size(); i++) {
            // For links, the title attribute's value is used, cut at its closing quote. Links
            // without a title contribute nothing.
            if (hrefList.get(i).contains("title=\"")) {
                String fileName = hrefList.get(i).substring(hrefList.get(i).indexOf("title=\"") + 7, hrefList.get(i).length());
                String fileName1 = fileName.substring(0, fileName.indexOf("\""));
                fileNameList.add(fileName1);
            }
        }
        // Names with no image suffix are removed in place. The index is stepped back after each
        // removal so the element shifted into that slot is still checked.
        for (int i = 0; i < fileNameList.size(); i++) {
            String fileSuffix = fileNameList.get(i).substring(fileNameList.get(i).lastIndexOf(".") + 1, fileNameList.get(i).length());
            if (!"png".equals(fileSuffix) && !"jpg".equals(fileSuffix) && !"bmp".equals(fileSuffix) && !"pcx".equals(fileSuffix) && !"jpeg".equals(fileSuffix) && !"tiff".equals(fileSuffix)) {
                fileNameList.remove(i);
                i--;
            }
        }
        String imageName;
        String imageNameList = "";
        // Joins the remaining names with a trailing "&&" each, e.g. "a.png&&b.jpg&&".
        for (int i = 0; i < fileNameList.size(); i++) {
            imageName = fileNameList.get(i) + "&&";
            imageNameList = imageNameList + imageName;
        }
        return imageNameList;
    }

    /*
    * 展示纯文字
    **/
    private String handelPlainText(String plainContentText) {
        // Strips img tags from HTML. It keeps the text before the first tag, then from each later
        // piece the text after its last '">'. For example, 'Hi<img src="a.png">there' becomes
        // "Hithere".
        String plaintext;
        String text = "";
        String imgTag = "<img src=\"";
        if (plainContentText.contains(imgTag) && plainContentText != null) {
            String[] plaintextSplit = plainContentText.split("<img src=\"");
            List<String> plaintextList = new ArrayList<String>();
            for (int i = 0; i < plaintextSplit.length; i++) {
                if (i != 0) {
                    plaintext = plaintextSplit[i].substring(plaintextSplit[i].lastIndexOf("\">") + 2, plaintextSplit[i].length());
                    plaintextList.add(plaintext);
                } else {
                    text = text + plaintextSplit[i];
                }
            }
            for (int i = 0; i < plaintextList.size(); i++) {
                text = text + plaintextList.get(i);
            }
        } else {
            text = plainContentText;
        }
        return text;

    }

    /**
     * Creates or updates a notice and returns it as re-read from storage, content included. A
     * blank notice number means create; any other value means update. Attachments and the content
     * row are then replaced as a whole.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveSupplierElsNotice(ElsNoticeVO record) {
        //设置发起者的简称
        record.setFbk1(getCreateCompanyShortName());
        // Image URLs and names are derived only when content is non-null. They are written into
        // fbk2 and fbk5 on the record before it is stored.
        if (record.getContent() != null && (StringUtils.isNotBlank(record.getContent()) || StringUtils.isNotBlank(record.getFbk4()))) {
            //保存内容的imagelurl
            String contentImageUrl = getContentImageUrl(record.getContent());
            //保存图片名称和附件名称
            String fileNames = saveFileName(record.getContent());
            record.setFbk2(contentImageUrl);
            record.setFbk5(fileNames);
        }
        boolean isNew = true;
        if (StringUtils.isNotBlank(record.getNoticeNumber())) {
            isNew = false;
        }
        try {
            if (isNew) {
                record.setStartTime(new Date());
                // A new notice keeps status 2 when the caller set it, as the publish methods do.
                // Any other value, including null, becomes 1.
                if (!Integer.valueOf(2).equals(record.getNoticeStatus())) {
                    record.setNoticeStatus(1);
                }
                // A blank generated code falls back to the current epoch milliseconds as text, so
                // a new notice always gets a number before it is stored.
                String noticeNumber = codeService.getCode(getLoginElsAccount(), "noticeNumber", record);
                if (StringUtils.isBlank(noticeNumber)) {
                    Date date = new Date();
                    noticeNumber = date.getTime() + "";
                }
                record.setNoticeNumber(noticeNumber);
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                record.setCreateBy(getCurrentSubAccount());
                record.setCreateTime(new Date());
                // New notices are written with replace. Account, fbk3 and creator are all taken
                // from the login context, not from the caller.
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).replace(record);
            } else {
                record.setUpdateTime(new Date());
                record.setUpdateBy(this.getCreateUser());
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                // Updates go through updateSelective after the account is overwritten with the
                // login account. The notice is updated under the caller's own account whatever the
                // record carried.
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).updateSelective(record);
            }
            // 保存附件列表
            deleteAttachment(record);
            // Deleting first and then inserting makes the record's attachList the complete new
            // set. A null or empty list leaves the notice with no attachments.
            saveAttachment(record);
            // 保存内容信息
            if (!isNew) {
                // On update, the old content rows are removed first so only the single row
                // inserted next remains for this notice number.
                ElsNoticeContentVO elsNoticeContentVO = new ElsNoticeContentVO();
                elsNoticeContentVO.setElsAccount(record.getElsAccount());
                elsNoticeContentVO.setNoticeNumber(record.getNoticeNumber());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).deleteBatch(elsNoticeContentVO);
            }
            ElsNoticeContentVO itemVO = new ElsNoticeContentVO();
            itemVO.setElsAccount(record.getElsAccount());
            itemVO.setNoticeNumber(record.getNoticeNumber());
            itemVO.setContent(record.getContent());
            dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).insert(itemVO);
            // The record is replaced by the stored version. This is the entity the publish methods
            // read the receipt type from.
            record = getElsNotice(record);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNotice异常：" + e.getMessage());
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * Removes every NOTICE-module attachment that belongs to this notice number under the record's
     * account. A failure is logged and rethrown as a BusinessException.
     */
    public void deleteAttachment(ElsNoticeVO record) {
        ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
        elsAttachmentVO.setElsAccount(record.getElsAccount());
        elsAttachmentVO.setBusinessElsAccount(record.getElsAccount());
        elsAttachmentVO.setBusinessModule(BusinessTypeEnum.NOTICE.getValue());
        elsAttachmentVO.setFbk4(record.getNoticeNumber());
        try {
            dalClientService.getMapper(record.getElsAccount(), ElsAttachmentMapper.class).deleteAll(elsAttachmentVO);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsAttachment异常：" + e.getMessage());

            throw new BusinessException("保存异常：" + e.getMessage());
        }
    }

//通知的附件上传
    public void saveAttachment(ElsNoticeVO record) {
        // Stamps each attachment with the notice's account, the NOTICE module and the notice
        // number in fbk4, then inserts them in one batch. Nothing happens for a null or empty
        // list.
        List<ElsAttachmentVO> attachList = record.getAttachList();
        if (CollectionUtils.isNotEmpty(attachList)) {
            // All attachments in one save share a single businessId taken from the current
            // millisecond.
            String sampleNumber = System.currentTimeMillis() + "";
            for (int j = 0; j < attachList.size(); j++) {
                attachList.get(j).setElsAccount(record.getElsAccount());
                attachList.get(j).setBusinessElsAccount(record.getElsAccount());
                attachList.get(j).setBusinessModule(BusinessTypeEnum.NOTICE.getValue());
                attachList.get(j).setBusinessId(sampleNumber);
                attachList.get(j).setFbk4(record.getNoticeNumber());
            }
            try {
                dalClientService.getMapper(record.getElsAccount(), ElsAttachmentMapper.class).insertBatch(attachList);
            } catch (Exception e) {
                logger.error(record.getElsAccount() + "保存ElsAttachment异常：" + e.getMessage());

                throw new BusinessException("保存异常：" + e.getMessage());
            }
        }
    }

    /**
     * Loads the notice's attachments into attachList, using the same account, module and fbk4 keys
     * that saveAttachment writes.
     */
    @Override
    public Response getAttachment(ElsNoticeVO record) {
        // Without a notice number nothing is queried, and the record is returned unchanged.
        if (StringUtils.isNotBlank(record.getNoticeNumber())) {
            ElsAttachmentVO attachmentVO = new ElsAttachmentVO();
            attachmentVO.setElsAccount(record.getElsAccount());
            attachmentVO.setBusinessElsAccount(record.getElsAccount());
            attachmentVO.setBusinessModule(BusinessTypeEnum.NOTICE.getValue());
            attachmentVO.setFbk4(record.getNoticeNumber());
            try {
                record.setAttachList(dalClientService.getMapper(record.getElsAccount(), ElsAttachmentMapper.class).list(attachmentVO));
            } catch (Exception e) {
                logger.error(record.getElsAccount() + "保存ElsAttachment异常：" + e.getMessage());
                throw new BusinessException("保存异常：" + e.getMessage());
            }
        }
        return Response.ok(record).build();
    }

    /**
     * Same create-or-update flow as saveSupplierElsNotice, except that fbk10 is set to "sale".
     * That value is stored both on the notice and on its content row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response saveElsNotice(ElsNoticeVO record) {
        //设置发起者的简称
        record.setFbk1(getCreateCompanyShortName());
        // queryElsNotice1 sets the same "sale" marker on its query record, which pairs these
        // notices with that query.
        record.setFbk10("sale");
        if (record.getContent() != null && (StringUtils.isNotBlank(record.getContent()) || StringUtils.isNotBlank(record.getFbk4()))) {
            //保存内容的imagelurl
            String contentImageUrl = getContentImageUrl(record.getContent());
            //保存图片名称和附件名称
            String fileNames = saveFileName(record.getContent());
            record.setFbk2(contentImageUrl);
            record.setFbk5(fileNames);
        }
        boolean isNew = true;
        if (StringUtils.isNotBlank(record.getNoticeNumber())) {
            isNew = false;
        }
        try {
            if (isNew) {
                record.setStartTime(new Date());
                if (!Integer.valueOf(2).equals(record.getNoticeStatus())) {
                    record.setNoticeStatus(1);
                }
                String noticeNumber = codeService.getCode(getLoginElsAccount(), "noticeNumber", record);
                if (StringUtils.isBlank(noticeNumber)) {
                    Date date = new Date();
                    noticeNumber = date.getTime() + "";
                }
                record.setNoticeNumber(noticeNumber);
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                record.setCreateBy(getCurrentSubAccount());
                record.setCreateTime(new Date());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).replace(record);
            } else {
                record.setUpdateTime(new Date());
                record.setUpdateBy(this.getCreateUser());
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).updateSelective(record);
            }
            // 保存附件列表
            deleteAttachment(record);
            saveAttachment(record);

            // 保存内容信息
            if (!isNew) {
                ElsNoticeContentVO elsNoticeContentVO = new ElsNoticeContentVO();
                elsNoticeContentVO.setElsAccount(record.getElsAccount());
                elsNoticeContentVO.setNoticeNumber(record.getNoticeNumber());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).deleteBatch(elsNoticeContentVO);
            }
            ElsNoticeContentVO itemVO = new ElsNoticeContentVO();
            itemVO.setElsAccount(record.getElsAccount());
            itemVO.setNoticeNumber(record.getNoticeNumber());
            itemVO.setContent(record.getContent());
            itemVO.setFbk10(record.getFbk10());
            dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).insert(itemVO);
            record = getElsNotice(record);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNotice异常：" + e.getMessage());
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * Same save flow as saveElsNotice, with fbk10 set to "sale". The difference is that a new
     * notice is always stored with status 1, even when the caller asked for 2.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response cancellationElsNotice(ElsNoticeVO record) {
        //设置发起者的简称
        record.setFbk1(getCreateCompanyShortName());
        record.setFbk10("sale");
        if (record.getContent() != null && (StringUtils.isNotBlank(record.getContent()) || StringUtils.isNotBlank(record.getFbk4()))) {
            //保存内容的imagelurl
            String contentImageUrl = getContentImageUrl(record.getContent());
            //保存图片名称和附件名称
            String fileNames = saveFileName(record.getContent());
            record.setFbk2(contentImageUrl);
            record.setFbk5(fileNames);
        }
        boolean isNew = true;
        if (StringUtils.isNotBlank(record.getNoticeNumber())) {
            isNew = false;
        }
        try {
            if (isNew) {
                record.setStartTime(new Date());
                record.setNoticeStatus(1);
                String noticeNumber = codeService.getCode(getLoginElsAccount(), "noticeNumber", record);
                if (StringUtils.isBlank(noticeNumber)) {
                    Date date = new Date();
                    noticeNumber = date.getTime() + "";
                }
                record.setNoticeNumber(noticeNumber);
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                record.setCreateBy(getCurrentSubAccount());
                record.setCreateTime(new Date());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).replace(record);
            } else {
                record.setUpdateTime(new Date());
                record.setUpdateBy(this.getCreateUser());
                record.setElsAccount(getLoginElsAccount());
                record.setFbk3(getCurrentSubAccount());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).updateSelective(record);
            }
            // 保存附件列表
            deleteAttachment(record);
            saveAttachment(record);

            // 保存内容信息
            if (!isNew) {
                ElsNoticeContentVO elsNoticeContentVO = new ElsNoticeContentVO();
                elsNoticeContentVO.setElsAccount(record.getElsAccount());
                elsNoticeContentVO.setNoticeNumber(record.getNoticeNumber());
                dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).deleteBatch(elsNoticeContentVO);
            }
            ElsNoticeContentVO itemVO = new ElsNoticeContentVO();
            itemVO.setElsAccount(record.getElsAccount());
            itemVO.setNoticeNumber(record.getNoticeNumber());
            itemVO.setContent(record.getContent());
            itemVO.setFbk10(record.getFbk10());
            dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).insert(itemVO);
            record = getElsNotice(record);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "保存ElsNotice异常：" + e.getMessage());
            throw new BusinessException("保存异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }


    /**
     * Lists notices marked "sale". Admins and holders of the checked role see the paged list with
     * a total. Everyone else gets only the rows matching their own recipient key and creator, with
     * no total set.
     */
    @Override
    public Response queryElsNotice1(ElsNoticeVO record) {
        PageListVO pageListVO = new PageListVO();
        record.setFbk10("sale");
        //判断是否用户是否选了有权限的角色
        int tatol = 0;
        try {
            // If the role lookup throws, the error is printed and the count stays 0. The caller
            // then gets the restricted listing instead of an error.
            tatol = dalClientService.getMapper(record.getElsAccount(), SubAccountRoleMapper.class).selectRoleWithAuditFactoryForm(record.getElsAccount(), getCurrentSubAccountPrefix());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAdmin() || tatol > 0) {
            try {
                int total = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).count(record);

                List<ElsNoticeVO> lstVO;
                if (total > 0) {
                    lstVO = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).list(record);

                } else {
                    lstVO = new ArrayList<ElsNoticeVO>();
                }
                pageListVO.setRows(lstVO);
                pageListVO.setTotal(total);
            } catch (Exception e) {
                logger.error(record.getElsAccount() + "查询ElsNotice异常：" + e.getMessage());
                throw new BusinessException("查询异常：" + e.getMessage());
            }
        } else {
            try {
                // The restricted listing filters on the caller's key, built as login account plus
                // "_" plus the sub-account prefix, and on the caller as creator.
                record.setToElsAccount(getLoginElsAccount() + "_" + getCurrentSubAccountPrefix());
                record.setCreateBy(getCurrentSubAccount());
                List<ElsNoticeVO> lstVO = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).list(record);
                pageListVO.setRows(lstVO);
            } catch (Exception e) {
                logger.error(record.getElsAccount() + "查询ElsNotice异常：" + e.getMessage());
                throw new BusinessException("查询异常：" + e.getMessage());
            }

        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Counts first and fetches rows through supplierList only when the count is positive, so an
     * empty result skips the list query.
     */
    @Override
    public Response querySupplierElsNotice1(ElsNoticeVO record) {
        PageListVO pageListVO = new PageListVO();
        try {
            int total = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).count(record);
            List<ElsNoticeVO> lstVO;
            // The total comes from count while the rows come from supplierList, so both queries
            // must apply the same filters for the page and total to agree.
            if (total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).supplierList(record);
            } else {
                lstVO = new ArrayList<ElsNoticeVO>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询ElsNotice异常：" + e.getMessage());
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Paged notice listing. The list query is skipped when count returns 0, and the total is
     * always set.
     */
    @Override
    public Response queryElsNotice(ElsNoticeVO record) {
        PageListVO pageListVO = new PageListVO();
        try {
            int total = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).count(record);
            List<ElsNoticeVO> lstVO;
            if (total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).list(record);
            } else {
                lstVO = new ArrayList<ElsNoticeVO>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询ElsNotice异常：" + e.getMessage());
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    public Response readElsNotice(ElsNoticeVO record) {
        // A non-blank fbk10 replaces the record's account before lookup, so the notice is read
        // under that account instead.
        if (StringUtils.isNotBlank(record.getFbk10())) {
            record.setElsAccount(record.getFbk10());
        }
        ElsNoticeVO records = getElsNotice(record);
        return Response.ok(records).build();
    }

    /**
     * Reads a notice through mappers routed by the login account, then fills its content from the
     * matching content row. A missing notice or content row raises a NullPointerException here,
     * which is rethrown as a BusinessException.
     */
    private ElsNoticeVO getElsNotice(ElsNoticeVO record) {
        try {

            // The lookup result replaces the incoming record, so only fields returned by read
            // survive. The account and notice number for the content query are taken from it.
            record = dalClientService.getMapper(getLoginElsAccount(), ElsNoticeMapper.class).read(record);

            ElsNoticeContentVO elsNoticeContentVO = new ElsNoticeContentVO();
            // The content query is narrowed by account only when the read notice has one;
            // otherwise it matches on notice number alone.
            if (StringUtils.isNotBlank(record.getElsAccount())) {
                elsNoticeContentVO.setElsAccount(record.getElsAccount());
            }
            elsNoticeContentVO.setNoticeNumber(record.getNoticeNumber());
            ElsNoticeContentVO elsNoticeContent = dalClientService.getMapper(getLoginElsAccount(), ElsNoticeContentMapper.class).read(elsNoticeContentVO);
            // A content row whose content is null leaves the notice's content field as read.
            if (elsNoticeContent.getContent() != null) {
                record.setContent(elsNoticeContent.getContent());
            }
        } catch (Exception e) {
            logger.error(this.getLoginElsAccount() + "读取ElsNotice异常：" + e.getMessage());
            throw new BusinessException("读取异常：" + e.getMessage());
        }
        return record;
    }

    /**
     * Deletes the notice and then its content rows in one transaction, so a failure in either step
     * undoes both.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response delElsNotice(ElsNoticeVO record) {
        try {
            dalClientService.getMapper(record.getElsAccount(), ElsNoticeMapper.class).delete(record);
            // 删除内容
            ElsNoticeContentVO elsNoticeContentVO = new ElsNoticeContentVO();
            elsNoticeContentVO.setElsAccount(record.getElsAccount());
            elsNoticeContentVO.setNoticeNumber(record.getNoticeNumber());
            dalClientService.getMapper(record.getElsAccount(), ElsNoticeContentMapper.class).deleteBatch(elsNoticeContentVO);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "删除ElsNotice异常：" + e.getMessage());
            throw new BusinessException("删除异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * Saves the notice through saveElsNotice but returns the caller's own record object. That
     * object carries the fields save set on it, such as a new notice number, but not the re-read
     * values.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response entryElsNotice(ElsNoticeVO record) {
        try {
            saveElsNotice(record);
        } catch (Exception e) {
            logger.error("审批提交异常：" + e.getMessage());
            throw new BusinessException("审批提交异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }


    /**
     * Delegates entirely to the inherited getOkResponse with the record as given.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response cancelAuditElsNotice(ElsNoticeVO record) {
        return getOkResponse(record);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sendElsNoticePass(ElsNoticeVO record) {
        try {
            String elsSubAccount = "";
            if (getCurrentSubAccountPrefix() != null && !"".equals(getCurrentSubAccountPrefix())) {
                elsSubAccount = getCurrentSubAccountPrefix();
            } else {
                elsSubAccount = record.getElsSubAccount();
            }

        } catch (Exception e) {
            logger.error("审批通过异常：" + e.getMessage());
            throw new BusinessException("审批通过异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sendElsNoticeNoPass(ElsNoticeVO record) {
        try {
            String elsSubAccount = "";
            if (getCurrentSubAccountPrefix() != null && !"".equals(getCurrentSubAccountPrefix())) {
                elsSubAccount = getCurrentSubAccountPrefix();
            } else {
                elsSubAccount = record.getElsSubAccount();
            }

        } catch (Exception e) {
            logger.error("审批通过异常：" + e.getMessage());
            throw new BusinessException("审批通过异常：" + e.getMessage());
        }
        return Response.ok(record).build();
    }

    /**
     * Returns an empty page list whose status code is set to SUCCESS.
     */
    @Override
    public Response findAuditStretegy(ElsNoticeVO record) {
        PageListVO pageListVO = new PageListVO();
        pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        return Response.ok(pageListVO).build();
    }


    /**
     * Emails the notice's content and title to the recipient sub-account looked up by the
     * message's target account and sub-account. Sending runs on its own thread.
     */
    private void sendMailMethodLixin(final ElsNoticeVO record,MsgVO msgVO) {
        //收件人账户邮箱
        final SubAccountVO subAccountVO = accountMapper.selectSubAccountPrimaryKey(msgVO.getToElsAccount(),msgVO.getToElsSubAccount());
        // A recipient with no matching sub-account record gets no mail and causes no error.
        if(subAccountVO!=null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //收件人邮箱、内容、标题
                    MailUtil.sendMail(subAccountVO.getEmail(),record.getContent(),record.getTitle());
                }
            }).start();
        }
    }

}
