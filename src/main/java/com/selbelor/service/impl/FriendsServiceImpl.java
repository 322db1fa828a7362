/*
 * Implements the friend network between company accounts: friend requests and their approval or
 * rejection, friendship records, friend groups, friend listings with online status, bulk messages
 * and admin report queries. Friend requests go out through sendFriendsRequestMsg, and
 * agreeFriendsRequest or rejectFriendsRequest later answers them by updating the stored request,
 * writing a notice row and sending a message through MsgService. Database work goes through
 * FriendsMapper, AccountMapper, MsgMapper and SupplierMasterDataMapper, with remote copies through
 * DALClientService. A Redis cache under keys of the form
 * key_isMyfriend#account#subAccount#friendAccount holds friendship answers;
 * insertRelationshipAndEvictCache and deleteMyFriend evict it, and isMyfriend fills it. Most
 * methods catch their exceptions and return a FAIL Response instead of throwing.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.MsgMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.FriendStatusEnum;
import com.selbelor.enumerate.FriendVerifyStatusEnum;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.FriendsService;
import com.selbelor.service.I18nService;
import com.selbelor.service.MsgService;
import com.selbelor.supplier.dao.SupplierMasterDataMapper;
import com.selbelor.supplier.vo.SupplierMasterDataVO;
import com.selbelor.util.excel.ExportExcel;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsListManagesVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.FriendsRequestNoticeVO;
import com.selbelor.vo.LoginRecordVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Inherits the response builders (getOkResponse, getErrorResponse), getI18n, the current-user
 * helpers and findServiceURL/isLocalMapper from BaseServiceImpl.
 */
@Service
public class FriendsServiceImpl extends BaseServiceImpl implements FriendsService {
    private static final Logger logger = LoggerFactory.getLogger(FriendsServiceImpl.class);

    private static final String FRIENDS_REQ_NOTICE_KEY_PREFIX = "key_friendsRequestNotice#";

    /**
     * MSG_MODULE and MSG_URL go on the request, approval and rejection messages. Only the
     * rejection sets MSG_TYPE; approval uses its own type, and the request message sets a business
     * type instead.
     */
    private static final String MSG_MODULE = "friend";
    private static final String MSG_TYPE = "requestAddFriend";
    private static final String MSG_URL = "friend/friendVerify.jsp";
    private static final String DEFAULT_MSG_URL = "msgManage.jsp";

    @Autowired
    private FriendsMapper friendsMapper;

    @Autowired
    private AccountMapper accountMapper;

    @Autowired
    private RoleMapper roleMapper;

    @Autowired
    private AccountService accountService;

    @Autowired
    private MsgMapper msgMapper;

    /**
     * Created here with new rather than injected. The same instance serves the online-account
     * list, the cached friendship answers in isMyfriend and the key evictions after inserts and
     * deletes.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();

    /**
     * The field has the same name as its type. Java lets a variable obscure a type name, so
     * DALClientService.getRemoteMapper(...) and this.DALClientService.getMapper(...) in this class
     * both call the injected instance, not a static method.
     */
    @Autowired
	private DALClientService DALClientService;

    @Autowired
    private SupplierMasterDataMapper supplierMasterDataMapper;

    @Autowired
    @Qualifier("i18nServiceImpl")
    private I18nService i18nService;

    @Autowired
    @Qualifier("msgServiceImpl")
    private MsgService msgService;

    // 我的好友请求消息
    @Override
    public Response findMyFriendsRequestMsg(String myElsAccount, String myElsSubAccount) {
        // Only the recipient account and sub-account are set on the filter, so the query is scoped
        // to requests addressed to this user. Failures are logged and come back as a FAIL response
        // carrying the exception message.
        FriendsRequestMsgVO friendsRequestMsgVO = new FriendsRequestMsgVO();
        friendsRequestMsgVO.setToElsAccount(myElsAccount);
        friendsRequestMsgVO.setToElsSubAccount(myElsSubAccount);
        try {
            List<FriendsRequestMsgVO> list =  friendsMapper.findMyFriendsRequestMsg(friendsRequestMsgVO);
            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyFriendsRequestMsg fialed:",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /*
     *  查询好友验证消息
     *  @see com.selbelor.service.FriendsService#findMyFriendVerify(com.selbelor.vo.FriendsRequestMsgVO)
     */
    @Override
    public Response findMyFriendVerify(FriendsRequestMsgVO friendsRequestMsgVO){
        try {
            // The rows and the total come from two separate queries with the same filter object,
            // so the total is the count query's answer and not the size of the returned list.
            List<FriendsRequestMsgVO> list = this.friendsMapper.findMyFriendVerify(friendsRequestMsgVO);
            int count = this.friendsMapper.findMyFriendVerifyCount(friendsRequestMsgVO);
            PageListVO pageListVO = new PageListVO();
            pageListVO.setTotal(count);
            pageListVO.setRows(list);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("findMyFriendVerify fialed:",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /*
     * 好友添加请求消息
     * 1.已是好友,直接返回提示
     * 2.公司好友,直接建立好友关系
     * 3.否则向对方角色相反(采购方/销售方)的子账号分别发送好友请求
     * @see com.selbelor.service.FriendsService#sendFriendsRequestMsg(com.selbelor.vo.FriendsRequestMsgVO)
     */
    @Override
    @Transactional
    public Response sendFriendsRequestMsg(FriendsRequestMsgVO friendsRequestMsgVO){
        try {
            // Only the target company account is read here. The target sub-account is picked
            // later, once for each matching sub-account, and written back onto this same request
            // object.
            String fromElsAccount = friendsRequestMsgVO.getFromElsAccount();
            String fromElsSubAccount = friendsRequestMsgVO.getFromElsSubAccount();
            String toElsAccount = friendsRequestMsgVO.getToElsAccount();

            String fromStation = "";
            String toStation = "";
            String fromName = "";
            String fromCompanyName = "";

            // 如果已经是好友,返回添加结果提示信息
            FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
            // The friend sub-account is left unset for this check, so it is made with the sender's
            // sub-account against the target company account alone. isMyFriend returns false when
            // its lookup throws, so a failing check is treated as not yet friends.
            friendsRelationshipVO.setElsAccount(fromElsAccount);
            friendsRelationshipVO.setElsSubAccount(fromElsSubAccount);
            friendsRelationshipVO.setFriendElsAccount(toElsAccount);
            if( this.isMyFriend(friendsRelationshipVO)){
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_friend_error_IsAlreadyAFriend","已是好友，不能重复添加!"));
            }

            // 公司私人好友
            if( this.isCompanyFriend(fromElsAccount, toElsAccount) ){
                friendsRelationshipVO.setGroupIdA(friendsRequestMsgVO.getGroupIdA());
                friendsRelationshipVO.setGroupIdB(friendsRequestMsgVO.getGroupIdB());
                friendsRelationshipVO.setAddDateTime(new Date());
                friendsRelationshipVO.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
                friendsRelationshipVO.setCreateUser(this.getCreateUser());

                this.insertRelationshipAndEvictCache(friendsRelationshipVO);
                friendsRequestMsgVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
                friendsRequestMsgVO.setMessage(getI18n("i18n_friend_msg_AddBuddySuccessful","你已成功添加对方为好友."));
                return Response.ok(friendsRequestMsgVO).build();
            }


            // The sender's role is the station of the first sub-account row found. An empty result
            // stops here with a plain-text error. A null station would throw on the equals calls
            // further down, and the outer catch turns that into the generic send-failure response.
            SubAccountVO fromSubAccountVO = new SubAccountVO();
            fromSubAccountVO.setElsAccount(fromElsAccount);
            fromSubAccountVO.setElsSubAccount(fromElsSubAccount);
            List<SubAccountVO> fromSubAccountList = accountMapper.findSubAccountByNumber(fromSubAccountVO);
            if( fromSubAccountList == null || fromSubAccountList.size() <= 0) return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "fromSubAccount not found");
            fromSubAccountVO = fromSubAccountList.get(0);
            fromStation = fromSubAccountVO.getStation();
            fromName = fromSubAccountVO.getName();
            fromCompanyName = fromSubAccountVO.getCompanyShortName();

            // Only the els account is set, so the lookup returns every sub-account of the target
            // company. If the company has none, the request is refused with a localized message.
            SubAccountVO toSubAccountVO = new SubAccountVO();
            toSubAccountVO.setElsAccount(toElsAccount);
            List<SubAccountVO> toSubAccountList = accountMapper.findSubAccountByNumber(toSubAccountVO);
            if ( toSubAccountList == null || toSubAccountList.size() == 0) return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_lx_addFriend_217_f6c32de5548244b8b4cf2025b39","无子账号可以添加!"));

            List<SubAccountVO> list = new ArrayList<SubAccountVO>();

            // 只给符合条件的对方子账号分别发送好友请求
            for(SubAccountVO sub : toSubAccountList){
                toStation = sub.getStation();

                if( fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())){
                    list.add(sub);
                }
                if( fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())){
                    list.add(sub);
                }
            }

            // When no candidate is left, the error names the side that is missing. If the sender's
            // station is neither purchase nor sale, neither branch returns, so the method goes on
            // with the empty list and reports success without writing anything.
            if(list.size() == 0){
                if( fromStation.equals(RoleEnum.PURCHASE.getValue())){
                    return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_lx_addFriend_218_c7f248723b374e839cdfd45639f","无销售方好友可以添加!"));
                }else if( fromStation.equals(RoleEnum.SALE.getValue())){
                    return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_lx_addFriend_219_4b0322e7077e4d0ab67be272326","无采购方好友可以添加!"));
                }
            }

            for(SubAccountVO sub : list){
                // The friendship is checked in the reverse direction, from the target sub-account
                // to the sender's sub-account, so a target sub-account that already lists the
                // sender is skipped instead of getting a second request.
                friendsRelationshipVO = new FriendsRelationshipVO();
                friendsRelationshipVO.setElsAccount(toElsAccount);
                friendsRelationshipVO.setElsSubAccount(sub.getElsSubAccount());
                friendsRelationshipVO.setFriendElsAccount(fromElsAccount);
                friendsRelationshipVO.setFriendElsSubAccount(fromElsSubAccount);

                // 如果已经是好友,不再重复发送请求
                if( this.isMyFriend(friendsRelationshipVO)){
                    continue;
                }

                // 插入好友请求消息
                friendsRequestMsgVO.setToElsSubAccount(sub.getElsSubAccount());
                friendsRequestMsgVO.setCreateUser(fromName);
                friendsMapper.insertFriendsRequestMsg(friendsRequestMsgVO);

                // 发送消息通知
                MsgVO msgVO = new MsgVO();
                msgVO.setElsAccount(fromElsAccount);
                msgVO.setElsSubAccount(fromElsSubAccount);
                msgVO.setToElsAccount(sub.getElsAccount());
                msgVO.setToElsSubAccount(sub.getElsSubAccount());
                msgVO.setFromName(fromCompanyName);
                msgVO.setModule(MSG_MODULE);
                msgVO.setBusinessType("friend");
                msgVO.setMsgContent(getI18n("i18n_friend_msg_RequestYouAsFriend","请求你为好友"));
                msgVO.setMsgUrl(MSG_URL);
                msgService.sendMsg(msgVO);
            }

            // Success is reported even when every candidate was skipped as an existing friend, so
            // a caller cannot tell from this response how many requests were actually stored.
            friendsRequestMsgVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
            friendsRequestMsgVO.setMessage(getI18n("i18n_friend_msg_addFriendRequestSentSuccessful","你的好友添加请求已经成功发送,正在等待对方确认."));
            return Response.ok(friendsRequestMsgVO).build();
        } catch (Exception e) {
            logger.error("findMyFriendVerify fialed:",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_msg_sendingFriendMessageException","发送好友信息异常"));
        }
    }


    /*
     * 应答好友添加请求
     * 1.拒绝好友添加请求
     * @see com.selbelor.service.FriendsService#rejectFriendsRequest(com.selbelor.vo.FriendsRequestMsgVO)
     */
    @Override
    public Response rejectFriendsRequest(FriendsRequestMsgVO friendsRequestMsgVO){
        try {
            // 更新好友添加请求表的状态
            friendsRequestMsgVO.setVerifyStatus(FriendVerifyStatusEnum.REJECT.getValue());
            friendsRequestMsgVO.setLastUpdateUser(this.getCreateUser());
            this.updateFriendsRequestMsgStatus(friendsRequestMsgVO);

            // 在好友请求通知表中增一笔纪录
            int requestId = friendsRequestMsgVO.getRequestId();
            FriendsRequestMsgVO rquestVO = friendsMapper.findFriendsRequestMsgById(requestId);

            FriendsRequestNoticeVO friendsRequestNoticeVO = new FriendsRequestNoticeVO();
            friendsRequestNoticeVO.setToElsAccount(rquestVO.getFromElsAccount());
            friendsRequestNoticeVO.setToElsSubAccount(rquestVO.getFromElsSubAccount());
            friendsRequestNoticeVO.setFromElsAccount(rquestVO.getToElsAccount());
            friendsRequestNoticeVO.setFromElsSubAccount(rquestVO.getToElsSubAccount());
            // The notice text is the rejecting company's short name followed by the localized
            // rejection phrase, for example "<short name>拒绝了你的好友请求". A company lookup that returns
            // nothing throws at getShortName and becomes a FAIL response.
            EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(rquestVO.getToElsAccount());
            friendsRequestNoticeVO.setNotifyContent(enterpriseVO.getShortName()+getI18n("i18n_friend_msg_rejectAddFriendRequest","拒绝了你的好友请求"));
            friendsMapper.insertFriendsRequestNotice(friendsRequestNoticeVO);

            // 给申请方发送一条访问消息
            MsgVO msgVO = new MsgVO();
            msgVO.setElsAccount(friendsRequestNoticeVO.getFromElsAccount());
            msgVO.setElsSubAccount(friendsRequestNoticeVO.getFromElsSubAccount());
            msgVO.setToElsAccount(friendsRequestNoticeVO.getToElsAccount());
            msgVO.setToElsSubAccount(friendsRequestNoticeVO.getToElsSubAccount());
            msgVO.setFromName(enterpriseVO.getShortName());
            msgVO.setModule(MSG_MODULE);
            msgVO.setMsgType(MSG_TYPE);
            msgVO.setMsgContent(getI18n("i18n_friend_msg_rejectAddFriendRequest","拒绝了你的好友请求"));
            msgVO.setMsgUrl(MSG_URL);
            msgService.sendMsg(msgVO);

            // The response returns the caller's object, now carrying the REJECT status and
            // last-update user set above.
            return this.getOkResponse(friendsRequestMsgVO);
        } catch (Exception e) {
            logger.error("findMyFriendVerify fialed:",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /*
     * 应答好友添加请求
     * 1.同意好友添加请求
     * @see com.selbelor.service.FriendsService#agreeFriendsRequest(com.selbelor.vo.FriendsRequestMsgVO)
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response agreeFriendsRequest(FriendsRequestMsgVO friendsRequestMsgVO){
        try {
            // 更新好友添加请求表的状态
            int requestId = friendsRequestMsgVO.getRequestId();
            // The stored request is read before its status is changed. Its from/to parties and the
            // requester's chosen groups drive every write that follows.
            FriendsRequestMsgVO rquestVO = friendsMapper.findFriendsRequestMsgById(requestId);
            friendsRequestMsgVO.setVerifyStatus(FriendVerifyStatusEnum.APPROVE.getValue());
            friendsRequestMsgVO.setLastUpdateUser(this.getCreateUser());
            this.updateFriendsRequestMsgStatus(friendsRequestMsgVO);

            // 在好友关系表中写入好友关系纪录
            FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
            // The first relationship runs from the requester to the responder. It uses the group
            // ids saved with the original request, which are the groups the requester chose.
            friendsRelationshipVO.setElsAccount(rquestVO.getFromElsAccount());
            friendsRelationshipVO.setElsSubAccount(rquestVO.getFromElsSubAccount());
            friendsRelationshipVO.setFriendElsAccount(rquestVO.getToElsAccount());
            friendsRelationshipVO.setFriendElsSubAccount(rquestVO.getToElsSubAccount());
            friendsRelationshipVO.setGroupIdA(rquestVO.getGroupIdA());
            friendsRelationshipVO.setGroupIdB(rquestVO.getGroupIdB());
            friendsRelationshipVO.setAddDateTime(new Date());
            friendsRelationshipVO.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
            friendsRelationshipVO.setCreateUser(this.getCreateUser());
            this.insertRelationshipAndEvictCache(friendsRelationshipVO);

            // 反向插入一条好友关系纪录
            FriendsRelationshipVO friendsRelationshipVO2 = new FriendsRelationshipVO();
            // The reverse relationship, from the responder to the requester, takes its group ids
            // from the caller's object, which are the groups picked while approving. Each insert
            // evicts only its own direction's cache key, so both directions need their own insert
            // call.
            friendsRelationshipVO2.setElsAccount(rquestVO.getToElsAccount());
            friendsRelationshipVO2.setElsSubAccount(rquestVO.getToElsSubAccount());
            friendsRelationshipVO2.setFriendElsAccount(rquestVO.getFromElsAccount());
            friendsRelationshipVO2.setFriendElsSubAccount(rquestVO.getFromElsSubAccount());
            friendsRelationshipVO2.setGroupIdA(friendsRequestMsgVO.getGroupIdA());
            friendsRelationshipVO2.setGroupIdB(friendsRequestMsgVO.getGroupIdB());
            friendsRelationshipVO2.setAddDateTime(new Date());
            friendsRelationshipVO2.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
            friendsRelationshipVO2.setCreateUser(this.getCreateUser());
            this.insertRelationshipAndEvictCache(friendsRelationshipVO2);

            // 在好友请求通知表中增一笔纪录
            FriendsRequestNoticeVO friendsRequestNoticeVO = new FriendsRequestNoticeVO();
            friendsRequestNoticeVO.setToElsAccount(rquestVO.getFromElsAccount());
            friendsRequestNoticeVO.setToElsSubAccount(rquestVO.getFromElsSubAccount());
            friendsRequestNoticeVO.setFromElsAccount(rquestVO.getToElsAccount());
            friendsRequestNoticeVO.setFromElsSubAccount(rquestVO.getToElsSubAccount());
            EnterpriseVO enterpriseVO = accountMapper.findEnterpriseByNumber(rquestVO.getToElsAccount());
            friendsRequestNoticeVO.setNotifyContent(enterpriseVO.getShortName()+getI18n("i18n_friend_msg_agreeAddFriendRequest","同意了你的好友请求,请刷新好友列表"));
            friendsMapper.insertFriendsRequestNotice(friendsRequestNoticeVO);

            // 给申请方发送一条访问消息
            MsgVO msgVO = new MsgVO();
            msgVO.setElsAccount(friendsRequestNoticeVO.getFromElsAccount());
            msgVO.setElsSubAccount(friendsRequestNoticeVO.getFromElsSubAccount());
            msgVO.setToElsAccount(friendsRequestNoticeVO.getToElsAccount());
            msgVO.setToElsSubAccount(friendsRequestNoticeVO.getToElsSubAccount());
            msgVO.setFromName(enterpriseVO.getShortName());
            msgVO.setModule(MSG_MODULE);
            // The message type agreeFriend tells approval messages apart from the requestAddFriend
            // type that rejections carry.
            msgVO.setMsgType("agreeFriend");
            msgVO.setMsgContent(getI18n("i18n_friend_msg_agreeAddFriendRequest","同意了你的好友请求,请刷新好友列表"));
            msgVO.setMsgUrl(MSG_URL);
            msgService.sendMsg(msgVO);

    		//如果此采购方在本平台的绑定的供应商还没有进行数据生成，就进行一次数据的生成
			SupplierMasterDataVO checkVO = supplierMasterDataMapper.selectByPrimaryKey(rquestVO.getFromElsAccount(),rquestVO.getToElsAccount());
			if(checkVO == null){
		    	EnterpriseVO enterpriseVO1 = accountMapper.findEnterpriseByNumber(rquestVO.getToElsAccount());
		        SupplierMasterDataVO masterDataVO = new SupplierMasterDataVO();
				masterDataVO.setElsAccount(rquestVO.getFromElsAccount());
				masterDataVO.setToElsAccount(rquestVO.getToElsAccount());
				if(enterpriseVO1 != null){
					masterDataVO.setSupplierName(enterpriseVO1.getCompanyShortName());
					masterDataVO.setSupplierDesc(enterpriseVO1.getFullName());
				}
		        FriendsGroupVO paramVO = new FriendsGroupVO();
		        paramVO.setGroupId(rquestVO.getGroupIdA());
		        FriendsGroupVO friendsGroupVO = friendsMapper.selectFriendsGroupByGroupId(paramVO);
		        if(friendsGroupVO != null){
		        	masterDataVO.setFirstType(friendsGroupVO.getFbk3());
		        }

				// The audit status enum value is turned into a string by concatenation with an
				// empty string, because the master-data field takes text.
				masterDataVO.setAuditStatus(AuditStatusEnum.UN_AUDIT.getValue() + "");
				masterDataVO.setCreateDate(this.getCreateDate());
				masterDataVO.setCreateUser(this.getCurrentSubAccount());

				supplierMasterDataMapper.insert(masterDataVO);
				 // findServiceURL gives the requester account's remote service address. When it is
				 // blank, only the local row is written; otherwise the same object is also
				 // inserted through a remote mapper at that address.
				 String serviceUrl = this.findServiceURL(rquestVO.getFromElsAccount());
				if(StringUtils.isNotBlank(serviceUrl)){
					DALClientService.getRemoteMapper(serviceUrl, SupplierMasterDataMapper.class).insert(masterDataVO);
				}
			}

			// The mirror of the block above, keyed (responder, requester). The enterprise is the
			// requester's, the group is the A-group the approver picked, and the remote copy goes
			// to the responder's service URL.
			checkVO = supplierMasterDataMapper.selectByPrimaryKey(rquestVO.getToElsAccount(),rquestVO.getFromElsAccount());
			if(checkVO == null){
		    	EnterpriseVO enterpriseVO1 = accountMapper.findEnterpriseByNumber(rquestVO.getFromElsAccount());
		        SupplierMasterDataVO masterDataVO = new SupplierMasterDataVO();
				masterDataVO.setElsAccount(rquestVO.getToElsAccount());
				masterDataVO.setToElsAccount(rquestVO.getFromElsAccount());
				if(enterpriseVO1 != null){
					masterDataVO.setSupplierName(enterpriseVO1.getCompanyShortName());
					masterDataVO.setSupplierDesc(enterpriseVO1.getFullName());
				}
		        FriendsGroupVO paramVO = new FriendsGroupVO();
		        paramVO.setGroupId(friendsRequestMsgVO.getGroupIdA());
		        FriendsGroupVO friendsGroupVO = friendsMapper.selectFriendsGroupByGroupId(paramVO);
		        if(friendsGroupVO != null){
		        	masterDataVO.setFirstType(friendsGroupVO.getFbk3());
		        }

				masterDataVO.setAuditStatus(AuditStatusEnum.UN_AUDIT.getValue() + "");
				masterDataVO.setCreateDate(this.getCreateDate());
				masterDataVO.setCreateUser(this.getCurrentSubAccount());

				supplierMasterDataMapper.insert(masterDataVO);
				String serviceUrl = this.findServiceURL(rquestVO.getToElsAccount());
				if(StringUtils.isNotBlank(serviceUrl)){
					DALClientService.getRemoteMapper(serviceUrl, SupplierMasterDataMapper.class).insert(masterDataVO);
				}
			}

            return this.getOkResponse(friendsRequestMsgVO);
        } catch (Exception e) {
            logger.error("agreeFriendsRequest failed:", e);
            // The exception is swallowed so that a Response can be returned, and the proxy would
            // then commit. Marking the current transaction rollback-only undoes the status update,
            // both relationships, the notice and the local master-data rows together.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    /*
     * 更新好友添加请求的状态
     * @see com.selbelor.service.FriendsService#updateFriendsRequestMsgStatus(com.selbelor.vo.FriendsRequestMsgVO)
     */
    @Override
    public Response updateFriendsRequestMsgStatus(FriendsRequestMsgVO friendsRequestMsgVO){
        try {
            // Writes whatever status fields the caller set; agree and reject set verifyStatus and
            // lastUpdateUser before calling it. Failures are logged and returned, not thrown, so
            // callers that ignore the result will not see them.
            friendsMapper.updateFriendsRequestMsgStatus(friendsRequestMsgVO);
            return this.getOkResponse(friendsRequestMsgVO);
        } catch (Exception e) {
            logger.error("updateFriendsRequestMsgStatus failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response findMyFriendsByGroup(String myElsAccount, String myElsSubAccount, Integer groupId, int groupType) {
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);

        // Uses the fixed group id 105 as the A-group and lists its B-groups. For each B-group,
        // findFriendsByGroup is called with type 2 so that friends are filtered by that B-group.
        friendsRelationshipVO.setGroupIdA(105);
        List<FriendsGroupVO> lists = null;
        List<FriendsRelationshipVO> friendsRelationshipList = new ArrayList<FriendsRelationshipVO>();
        // The result is keyed by group name, so when two B-groups share a name, the later group's
        // list replaces the earlier one.
        Map<String,List> friendsGroup = new HashMap<String,List>();
        try {
            lists = friendsMapper.findMyFriendsGroupBbyGroupA(friendsRelationshipVO);
            for (FriendsGroupVO friendsGroupVO : lists) {
                friendsRelationshipList = findFriendsByGroup(myElsAccount,myElsSubAccount,friendsGroupVO.getGroupId(),2);
                friendsGroup.put(friendsGroupVO.getGroupName(), friendsRelationshipList);
            }
        } catch (Exception e) {
            logger.error("findMyFriendsByGroup failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
        return Response.ok(friendsGroup).build();
    }


    /**
     * groupType 1 filters on groupIdA and 2 on groupIdB; any other value sets neither, which
     * leaves the query limited only by account, sub-account and NORMAL status.
     */
    public List<FriendsRelationshipVO> findFriendsByGroup(String myElsAccount, String myElsSubAccount, Integer groupId, int groupType) throws Exception{
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
        if(groupType == 1){
            friendsRelationshipVO.setGroupIdA(groupId);
        } else if(groupType == 2){
            friendsRelationshipVO.setGroupIdB(groupId);
        }

        // Collects this user's unhandled messages and groups them by sender account into message
        // type to send count. For example, from account X, type agreeFriend with count 1 and type
        // default with count 3 give {agreeFriend:1, default:3}; a repeated type keeps the last
        // count read.
        MsgVO msgVO = new MsgVO();
        msgVO.setToElsAccount(myElsAccount);
        msgVO.setToElsSubAccount(myElsSubAccount);
        msgVO.setHandleFlag(0);
        List<MsgVO> msgVOs = msgMapper.findUnhandleMsg(msgVO);
        HashMap<String, Map<String,Integer>> friendMsg = new HashMap<String, Map<String, Integer>>();
        if( msgVOs != null && msgVOs.size() > 0 ){
            for( int i = 0; i < msgVOs.size(); i++ ){
                MsgVO msg = msgVOs.get(i);
                if( friendMsg.containsKey(msg.getElsAccount()) ){
                    friendMsg.get(msg.getElsAccount()).put(msg.getMsgType(), msg.getSendCount());
                }else{
                    HashMap<String,Integer> map = new HashMap<String,Integer>();
                    map.put(msg.getMsgType(), msg.getSendCount());
                    friendMsg.put(msg.getElsAccount(), map);
                }
            }
        }

        // 再查询好友关系表里面的好友纪录
        friendsRelationshipVO.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
        // Keyed by friend company account, so several relationship rows with the same friend
        // company (for example one per sub-account) collapse to the last one read.
        // ConcurrentHashMap refuses null keys, so a row with no friend account throws here.
        Map<String,FriendsRelationshipVO> myfriendsAccountMap = new ConcurrentHashMap<String,FriendsRelationshipVO>();
        List<FriendsRelationshipVO> myfriends = friendsMapper.findMyFriends(friendsRelationshipVO);
        for(FriendsRelationshipVO vo : myfriends){
            myfriendsAccountMap.put(vo.getFriendElsAccount(), vo);
        }

        // 最后从好友表里面提取名称
        List<FriendsRelationshipVO> result = new ArrayList<FriendsRelationshipVO>();
        // The per-friend message counts are serialized to a JSON string with the Jackson 1
        // ObjectMapper and carried in the message field of each result row.
        ObjectMapper om = new ObjectMapper();
        Set<String> myfriendsAccounts = myfriendsAccountMap.keySet();
        for(String acc : myfriendsAccounts){
            FriendsRelationshipVO relationshipVO = myfriendsAccountMap.get(acc);

            FriendsRelationshipVO fvo = new FriendsRelationshipVO();
            if(friendMsg.containsKey(acc)) fvo.setMessage(om.writeValueAsString(friendMsg.get(acc)));
            fvo.setFriendElsAccount(acc);
            // Map values come from non-null rows and ConcurrentHashMap cannot hold null values, so
            // this branch runs for every key.
            if(relationshipVO != null){
                fvo.setFriendCompanyName(relationshipVO.getShortName());
                fvo.setLogo(relationshipVO.getLogo());
                String signature = relationshipVO.getPublicSupply();
                // The signature shown depends on the viewer: publicSupply by default, or
                // publicClient when the current role is purchase.
                String role = getCurrentRole();
                if( role.equals(RoleEnum.PURCHASE.getValue())){
                    signature = relationshipVO.getPublicClient();
                }
                fvo.setSignature(signature);
                // Each friend triggers its own Redis read plus a sub-account lookup in
                // isFriendOnline, so the cost grows with the number of friends.
                fvo.setFriendIsonline(this.isFriendOnline(acc));
                fvo.setGroupIdA(relationshipVO.getGroupIdA());
            }
            result.add(fvo);
        }

        // Two passes put online friends first and the rest after, each keeping map iteration
        // order. For example, A (N), B (Y), C (N) iterated in that order come out as B, A, C.
        List<FriendsRelationshipVO> list = new ArrayList<FriendsRelationshipVO>();
        for( FriendsRelationshipVO fvo : result ){
            if( "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                list.add(fvo);
            }
        }
        for( FriendsRelationshipVO fvo : result ){
            if(  "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                continue;
            }
            list.add(fvo);
        }

        return list;
    }

    /*
     * 查找我的好友
     * @see com.selbelor.service.FriendsService#findMyFriends(java.lang.String, java.lang.String, java.lang.Integer, int)
     */
    @Override
    public Response findMyFriends(String myElsAccount, String myElsSubAccount, Integer groupId, int groupType){
        //下面查询好友的关系表
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
        List<FriendsRelationshipVO> listFriends = new ArrayList<FriendsRelationshipVO>();
        // Types 1 and 2 query a single group. Type 0 expands into one query for each B-group under
        // the fixed A-group 105. Any other type leaves the query list empty, and the method then
        // returns an empty list.
        if(groupType == 1){
            friendsRelationshipVO.setGroupIdA(groupId);
            listFriends.add(friendsRelationshipVO);
        } else if(groupType == 2){
            friendsRelationshipVO.setGroupIdB(groupId);
            listFriends.add(friendsRelationshipVO);
        } else if(groupType == 0){
            List<FriendsGroupVO> lists = null;
            try{
                friendsRelationshipVO.setGroupIdA(105);
                lists = friendsMapper.findMyFriendsGroupBbyGroupA(friendsRelationshipVO);
                for (FriendsGroupVO friendsGroupVO : lists) {
                    FriendsRelationshipVO friendsRelationshipVOs = new FriendsRelationshipVO();
                    friendsRelationshipVOs.setElsAccount(myElsAccount);
                    friendsRelationshipVOs.setElsSubAccount(myElsSubAccount);
                    friendsRelationshipVOs.setGroupIdB(friendsGroupVO.getGroupId());
                    listFriends.add(friendsRelationshipVOs);
                }
            } catch (Exception e) {
                logger.error("findMyFriends failed:", e);
            }


        }

        // 首先从消息表里面查出是否有未处理完毕的好友信息
        MsgVO msgVO = new MsgVO();
        msgVO.setToElsAccount(myElsAccount);
        msgVO.setToElsSubAccount(myElsSubAccount);
        msgVO.setHandleFlag(0);
        // This lookup runs outside the try block, so a database failure here propagates to the
        // caller instead of becoming a FAIL response.
        List<MsgVO> msgVOs = msgMapper.findUnhandleMsg(msgVO);
        HashMap<String, Map<String,Integer>> friendMsg = new HashMap<String, Map<String, Integer>>();
        if( msgVOs != null && msgVOs.size() > 0 ){
            for( int i = 0; i < msgVOs.size(); i++ ){
                MsgVO msg = msgVOs.get(i);
                if( friendMsg.containsKey(msg.getElsAccount()) ){
                    friendMsg.get(msg.getElsAccount()).put(msg.getMsgType(), msg.getSendCount());
                }else{
                    HashMap<String,Integer> map = new HashMap<String,Integer>();
                    map.put(msg.getMsgType(), msg.getSendCount());
                    friendMsg.put(msg.getElsAccount(), map);
                }
            }
        }

        try {
            // 再查询好友关系表里面的好友纪录
            Map<String,FriendsRelationshipVO> myfriendsAccountMap = new ConcurrentHashMap<String,FriendsRelationshipVO>();
            List<FriendsRelationshipVO> Myfriends = new ArrayList<FriendsRelationshipVO>();
            // Every query object is forced to NORMAL status before it runs, and rows from all
            // groups are combined into one list before deduplication by friend account.
            for(FriendsRelationshipVO friendsRelationshipVO2 : listFriends){
                friendsRelationshipVO2.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
                List<FriendsRelationshipVO> myfriends = friendsMapper.findMyFriends(friendsRelationshipVO2);
                for(FriendsRelationshipVO friendsRelationshipVO3 : myfriends) {
                    Myfriends.add(friendsRelationshipVO3);
                }
            }

            for(FriendsRelationshipVO vo : Myfriends){
                myfriendsAccountMap.put(vo.getFriendElsAccount(), vo);
            }

            // 最后从好友表里面提取名称
            List<FriendsRelationshipVO> result = new ArrayList<FriendsRelationshipVO>();
            ObjectMapper om = new ObjectMapper();
            Set<String> myfriendsAccounts = myfriendsAccountMap.keySet();
            for(String acc : myfriendsAccounts){
                FriendsRelationshipVO relationshipVO = myfriendsAccountMap.get(acc);

                FriendsRelationshipVO fvo = new FriendsRelationshipVO();
                if(friendMsg.containsKey(acc)) fvo.setMessage(om.writeValueAsString(friendMsg.get(acc)));
                fvo.setFriendElsAccount(acc);
                if(relationshipVO != null){
                    fvo.setFriendCompanyName(relationshipVO.getShortName());
                    fvo.setLogo(relationshipVO.getLogo());
                    String signature = relationshipVO.getPublicSupply();
                    String role = getCurrentRole();
                    if( role.equals(RoleEnum.PURCHASE.getValue())){
                        signature = relationshipVO.getPublicClient();
                    }
                    fvo.setSignature(signature);
                    // Unlike findFriendsByGroup, each row here also carries groupIdB, so callers
                    // can tell which B-group a friend came from.
                    fvo.setGroupIdB(relationshipVO.getGroupIdB());
                    fvo.setFriendIsonline(this.isFriendOnline(acc));
                    fvo.setGroupIdA(relationshipVO.getGroupIdA());
                }
                result.add(fvo);
            }

            List<FriendsRelationshipVO> list = new ArrayList<FriendsRelationshipVO>();
            for( FriendsRelationshipVO fvo : result ){
                if( "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                    list.add(fvo);
                }
            }
            for( FriendsRelationshipVO fvo : result ){
                if(  "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                    continue;
                }
                list.add(fvo);
            }

            return Response.ok(list).build();

        } catch (Exception e) {
            logger.error("findMyFriends failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /*
     * 好友是否在线
     * @see com.selbelor.service.FriendsService#isFriendOnline(java.lang.String)
     */
    @Override
    public String isFriendOnline(String friendElsAccount){
        // Reads the Redis list of online users, stored as account_subAccount strings, and checks
        // each of the friend company's sub-accounts against it. For example, if the list holds
        // acc1_sub2 and company acc1 has sub-account sub2, the result is Y; with no match, or no
        // sub-accounts, it stays N.
        String online = "N";
        List<String> accountList = redisDao.getList(RedisKeyEnum.ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX.getValue());
        List<SubAccountVO> list = accountService.findSubAccountList(friendElsAccount);
        for( SubAccountVO vo : list ){
            if( accountList.contains(vo.getElsAccount() + "_" + vo.getElsSubAccount())){
                online = "Y";
                break;
            }
        }
        return online;
    }

    /*
     * 判断是不是我的好友
     * @see com.selbelor.service.FriendsService#isMyFriend(com.selbelor.vo.FriendsRelationshipVO)
     */
    @Override
    public boolean isMyFriend(FriendsRelationshipVO friendsRelationshipVO){
        try {
            // Goes straight to the database without the Redis cache that isMyfriend uses. Any
            // exception is logged by message only and answered as false.
            int count = friendsMapper.findIsMyFriend(friendsRelationshipVO);
            if (count <= 0) return false;
            return true;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isCompanyFriend(String elsAccount, String friendElsAccount) {
        try {
            // The map keys are the parameter names handed to the mapper, so renaming them changes
            // what the query receives. A failure counts as "not company friends".
            Map<String,String> map = new HashMap<String,String>();
            map.put("elsAccount", elsAccount);
            map.put("friendElsAccount", friendElsAccount);
            int count = friendsMapper.isCompanyFriend(map);
            if (count <= 0) return false;
            return true;
        } catch (Exception e) {
            logger.error("isCompanyFriend failed:",e);
            return false;
        }
    }

    /*
     * 添加好友
     * @see com.selbelor.service.FriendsService#addFriendsRelationship(com.selbelor.vo.FriendsRelationshipVO)
     */
    @Override
    @Transactional
    public Response addFriendsRelationship(FriendsRelationshipVO friendsRelationshipVO){
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if( StringUtils.isBlank(enterpriseEls)){
                enterpriseEls = friendsRelationshipVO.getElsAccount();
            }

            // Inserts exactly the relationship given, in one direction only, and evicts that
            // direction's cache key. No reverse row is written here.
            this.insertRelationshipAndEvictCache(friendsRelationshipVO);

            return this.getOkResponse(friendsRelationshipVO);
        } catch (Exception e) {
            logger.error("addFriendsRelationship failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Inserts before evicting. A reader that repopulates the cache after the eviction then sees
     * the new row, while evicting first could let a concurrent isMyfriend store a stale false. The
     * key format must match the one in isMyfriend, for example key_isMyfriend#a#s#f for account a,
     * sub-account s and friend f.
     */
    private void insertRelationshipAndEvictCache(FriendsRelationshipVO vo) throws Exception {
        friendsMapper.insertFriendsRelationship(vo);
        redisDao.del("key_isMyfriend#" + vo.getElsAccount() + "#" + vo.getElsSubAccount() + "#" + vo.getFriendElsAccount());
    }

    /*
     * 删除好友
     * @see com.selbelor.service.FriendsService#deleteMyFriend(com.selbelor.vo.FriendsRelationshipVO)
     */
    @Override
    public Response deleteMyFriend(FriendsRelationshipVO friendsRelationshipVO){
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if( StringUtils.isBlank(enterpriseEls)){
                enterpriseEls = friendsRelationshipVO.getElsAccount();
            }

            // Removes what the mapper's delete covers. Only the Redis key for the given direction
            // (account, sub-account, friend account) is evicted here.
            friendsMapper.deleteMyFriend(friendsRelationshipVO);

            //删除k/v缓存
            String key = "key_isMyfriend#" + friendsRelationshipVO.getElsAccount() + "#" + friendsRelationshipVO.getElsSubAccount() + "#" + friendsRelationshipVO.getFriendElsAccount();
            redisDao.del(key);
            return this.getOkResponse(friendsRelationshipVO);
        } catch (Exception e) {
            logger.error("deleteMyFriend failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    @Override
    public Response updateMyFriend(FriendsRelationshipVO friendsRelationshipVO) {
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if( StringUtils.isBlank(enterpriseEls)){
                enterpriseEls = friendsRelationshipVO.getElsAccount();
            }
            // A plain update with no cache change. The cache holds only whether a friendship
            // exists, so an update that keeps the row does not need an eviction.
            friendsMapper.updateMyFriend(friendsRelationshipVO);

            return this.getOkResponse(friendsRelationshipVO);
        } catch (Exception e) {
            logger.error("updateMyFriend failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    @Override
    public Response updateAccountValidityDate(BusinessPartnerVO businessPartnerVO) {
        try {
            // Passes the partner object straight to the mapper, which updates the validity date
            // from its fields.
            friendsMapper.updateAccountValidityDate(businessPartnerVO);
            return this.getOkResponse(businessPartnerVO);
        } catch (Exception e) {
            logger.error("updateAccountValidityDate failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response addFriendsGroup(FriendsGroupVO friendsGroupVO) {
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            String enterpriseEls = config.getProperty("enterpriseEls");
            if( StringUtils.isBlank(enterpriseEls)){
                enterpriseEls = friendsGroupVO.getElsAccount();
            }
            // On failure the caller gets a localized generic message, not the exception text.
            friendsMapper.insertFriendsGroup(friendsGroupVO);
            return this.getOkResponse(friendsGroupVO);
        } catch (Exception e) {
            logger.error("addFriendsGroup fiaild!", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_msg_addFriendException","添加好友异常"));
        }
    }

    @Override
    public Response delFriendsGroup(FriendsGroupVO friendsGroupVO) {
        try {
            Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
            config.getProperty("enterpriseEls");
            // Deletion is refused while the group is still in use. Otherwise the group is removed
            // and the caller's object is echoed back.
            if (friendsMapper.isFriendsGroupInUse(friendsGroupVO)) {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_friend_msg_friendsGroupInUse","该好友分组已在使用，不能删除！"));
            }
            friendsMapper.deleteFriendsGroup(friendsGroupVO);
            return this.getOkResponse(friendsGroupVO);
        } catch (Exception e) {
            logger.error("删除好友分组出错",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),getI18n("i18n_friend_msg_deleteFriendsGroupError","删除好友分组出错！"));
        }
    }

    @Override
    public Response findMyFriendsGroup(String myElsAccount, String myElsSubAccount, Integer groupClass) {
        try {
            List<FriendsGroupVO> list = new ArrayList<FriendsGroupVO>();

            // A null groupClass throws at intValue and ends in a FAIL response. Class 1 returns
            // the shared A-groups for the caller's role; any other class returns groups owned by
            // this account and sub-account with that class.
            if( groupClass.intValue() == 1 ){
                String role = "";
                // The role is the sub-account's station when findSubaccount returns a SubAccountVO
                // entity. In every other case, including a null entity, it falls back to the role
                // attribute of the current request's session.
                HttpServletRequest request = ContextFilter.context.get();
                Object obj = accountService.findSubaccount(myElsAccount, myElsSubAccount).getEntity();
                if( obj != null ){
                    if( obj instanceof SubAccountVO){
                        SubAccountVO subAccountVO = (SubAccountVO)obj;
                        role = subAccountVO.getStation();
                    }else{
                        role = (String)request.getSession().getAttribute("role");
                    }
                }else{
                    role = (String)request.getSession().getAttribute("role");
                }

                FriendsGroupVO queryVO = new FriendsGroupVO();
                queryVO.setFbk2(role);
                list = this.friendsMapper.findMyFriendsGroupA(queryVO);
                for (FriendsGroupVO vo : list) {
                    String groupName = vo.getGroupName();
                    // Group names beginning with i18n are resolved through getI18n. The text
                    // before the first colon is the key and the text after it is the second
                    // argument, so "i18n_x:Raw" becomes getI18n("i18n_x", "Raw"), and any third
                    // part after another colon is dropped. A name without a colon gets an empty
                    // second argument.
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupName(getI18n(groupName, ""));
                        }
                    }
                }
            }else{
                FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
                friendsGroupVO.setElsAccount(myElsAccount);
                friendsGroupVO.setElsSubAccount(myElsSubAccount);
                friendsGroupVO.setGroupClass(groupClass);
                list =  friendsMapper.findMyFriendsGroup(friendsGroupVO);
            }

            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyFriendsGroup failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response findMyElsGroup(String myElsAccount, String myElsSubAccount,String toElsAccount,  Integer groupClass) {
        try {
            List<FriendsGroupVO> list = new ArrayList<FriendsGroupVO>();
            // For class 1, the role is worked out the same way as in findMyFriendsGroup. The
            // A-group already assigned between this account and toElsAccount is looked up first,
            // with the role carried in the statusCode field.
            if( groupClass.intValue() == 1 ){
                String role = "";
                HttpServletRequest request = ContextFilter.context.get();
                Object obj = accountService.findSubaccount(myElsAccount, myElsSubAccount).getEntity();
                if( obj != null ){
                    if( obj instanceof SubAccountVO){
                        SubAccountVO subAccountVO = (SubAccountVO)obj;
                        role = subAccountVO.getStation();
                    }else{
                        role = (String)request.getSession().getAttribute("role");
                    }
                }else{
                    role = (String)request.getSession().getAttribute("role");
                }
                FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
                friendsRelationshipVO.setElsAccount(myElsAccount);
                friendsRelationshipVO.setFriendElsAccount(toElsAccount);
                friendsRelationshipVO.setStatusCode(role);
                FriendsGroupVO friendsGroupVO = friendsMapper.findMyElsGroupA(friendsRelationshipVO);
                // If that pair already has an A-group, only that one group is returned. Otherwise
                // the role's A-groups are listed, scoped to this account and sub-account and to
                // the FriendsGroup permission object.
                if (friendsGroupVO != null) {
                    list.add(friendsGroupVO);
                } else {
                    FriendsGroupVO queryVO = new FriendsGroupVO();
                    queryVO.setElsAccount(myElsAccount);
                    queryVO.setElsSubAccount(myElsSubAccount);
                    queryVO.setFbk2(role);
                    queryVO.setPermissionObject("FriendsGroup");
                    list = this.friendsMapper.findMyFriendsGroupA(queryVO);
                }
                for (FriendsGroupVO vo : list) {
                    String groupName = vo.getGroupName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupName(getI18n(groupName, ""));
                        }
                    }
                }
            }else{
                FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
                friendsGroupVO.setElsAccount(myElsAccount);
                friendsGroupVO.setElsSubAccount(myElsSubAccount);
                friendsGroupVO.setGroupClass(groupClass);
                list =  friendsMapper.findMyFriendsGroup(friendsGroupVO);
            }

            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyElsGroup failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    @Override
    public Response findMyFriendsGroup(String myElsAccount, String myElsSubAccount) {
        try {
            FriendsGroupVO friendsGroupVO = new FriendsGroupVO();
            friendsGroupVO.setElsAccount(myElsAccount);
            friendsGroupVO.setElsSubAccount(myElsSubAccount);
            // No group class is set, so groups of every class owned by this account and
            // sub-account are returned.
            List<FriendsGroupVO> list =  friendsMapper.findMyFriendsGroup(friendsGroupVO);
            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyFriendsGroup failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    // 根据好友分组类型为A的好友分组，找出下面的好友分组B
    @Override
    public Response findMyFriendsGroupBbyGroupA(String myElsAccount, String myElsSubAccount, Integer groupIdA) {
        try {
            FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
            // Lists the B-groups under the given A-group for this account and sub-account, then
            // localizes any i18n-keyed names the same way as the other group lookups.
            friendsRelationshipVO.setGroupIdA(groupIdA);
            friendsRelationshipVO.setElsAccount(myElsAccount);
            friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
            List<FriendsGroupVO> list = friendsMapper.findMyFriendsGroupBbyGroupA(friendsRelationshipVO);
            for (FriendsGroupVO vo : list) {
                String groupName = vo.getGroupName();
                if (groupName != null && groupName.startsWith("i18n")) {
                    if (groupName.split(":").length > 1) {
                        vo.setGroupName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                    } else {
                        vo.setGroupName(getI18n(groupName, ""));
                    }
                }
            }
            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyFriendsGroupBbyGroupA failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    @Override
    public Response findMyFriendsRequestNotice(String myElsAccount, String myElsSubAccount){
        try {
            // agree/reject store the notices in the database (insertFriendsRequestNotice); deleteFriendsRequestNotice clears them
            FriendsRequestNoticeVO friendsRequestNoticeVO = new FriendsRequestNoticeVO();
            // Only the recipient is set, so approval and rejection notices addressed to this user
            // come back together in one list.
            friendsRequestNoticeVO.setToElsAccount(myElsAccount);
            friendsRequestNoticeVO.setToElsSubAccount(myElsSubAccount);
            List<FriendsRequestNoticeVO> list = friendsMapper.findMyFriendsRequestNotice(friendsRequestNoticeVO);
            return Response.ok(list).build();
        } catch (Exception e) {
            logger.error("findMyFriendsRequestNotice failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response deleteFriendsRequestNotice(String myElsAccount, String myElsSubAccount){
        try {
            FriendsRequestNoticeVO friendsRequestNoticeVO = new FriendsRequestNoticeVO();
            friendsRequestNoticeVO.setToElsAccount(myElsAccount);
            friendsRequestNoticeVO.setToElsSubAccount(myElsSubAccount);
            // Deletes every notice addressed to this account and sub-account at once; there is no
            // per-notice delete here.
            friendsMapper.deleteFriendsRequestNotice(friendsRequestNoticeVO);

            return this.getOkResponse(friendsRequestNoticeVO);
        } catch (Exception e) {
            logger.error("deleteFriendsRequestNotice failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public PageListVO findMyFriendsAndGroups(FriendsRelationshipVO friendsRelationshipVO){
        // A null filter is replaced by an empty one so that the mapper always receives an object.
        // On failure the page may already hold a total but no rows, and it is returned without any
        // error flag.
        if(friendsRelationshipVO == null){
            friendsRelationshipVO = new FriendsRelationshipVO();
        }
        PageListVO pageListVO = new PageListVO();
        try {
            int total = friendsMapper.findMyFriendsAndGroupsCount(friendsRelationshipVO);
            pageListVO.setTotal(total);
            List<FriendsRelationshipVO> list = friendsMapper.findMyFriendsAndGroups(friendsRelationshipVO);
            for (FriendsRelationshipVO vo : list) {
                String groupName = vo.getGroupIdAName();
                if (groupName != null && groupName.startsWith("i18n")) {
                    if (groupName.split(":").length > 1) {
                        vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                    } else {
                        vo.setGroupIdAName(getI18n(groupName, ""));
                    }
                }
            }
            pageListVO.setRows(list);
            return pageListVO;
        } catch (Exception e) {
            logger.error("findMyFriendsAndGroups failed:", e);
        }
        return pageListVO;
    }

    @Override
    public PageListVO friendsListManages(FriendsListManagesVO friendsListManagesVO){
        PageListVO pageListVO = new PageListVO();
        int total = 0;
        try {
            // The count, and therefore the row query, runs only when at least one of the four
            // filters is non-blank. With all four blank, total stays 0 and rows is never set.
            if (StringUtils.isNotBlank(friendsListManagesVO.getElsAccount())
                    || StringUtils.isNotBlank(friendsListManagesVO.getToElsAccount())
                    || StringUtils.isNotBlank(friendsListManagesVO.getCompanyShortName())
                    || StringUtils.isNotBlank(friendsListManagesVO.getFullName())) {
                total = friendsMapper.friendsListManagesCount(friendsListManagesVO);
            }
            pageListVO.setTotal(total);
            if (total > 0) {
                List<FriendsListManagesVO> list = friendsMapper.friendsListManagesGroups(friendsListManagesVO);
                pageListVO.setRows(list);
            }

        } catch (Exception e) {
            logger.error("friendsListManages failed:", e);
        }
        return pageListVO;
    }

    @Override
    public Response exportAsExcel(FriendsListManagesVO friendsListManagesVO) {
        BaseVO baseVO = new BaseVO();
        ExportExcel<FriendsListManagesVO> ex = new ExportExcel<FriendsListManagesVO>();
        List<String> headers = new ArrayList<String>();
        String heads[] = {"序号", "供应商els号", "供应商公司名称", "是否采购方", "采购方els号","采购方公司名称"};
        for (String string : heads) {
            headers.add(string);
        }
        List<String> fieldNames = new ArrayList<String>();
        OutputStream out = null;
        try {
            // With all four filters blank, the export is narrowed to the fixed account "100000"
            // instead of querying without a filter.
            if (StringUtils.isBlank(friendsListManagesVO.getElsAccount())
                    && StringUtils.isBlank(friendsListManagesVO.getToElsAccount())
                    && StringUtils.isBlank(friendsListManagesVO.getCompanyShortName())
                    && StringUtils.isBlank(friendsListManagesVO.getFullName())) {
                friendsListManagesVO.setElsAccount("100000");
            }
            List<FriendsListManagesVO> dataset = friendsMapper.friendsListManageseExcel(friendsListManagesVO);
            Properties pro = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = pro.getProperty("fileSystemPath");
            // File.mkdir creates only the final temp directory, so fileSystemPath itself has to
            // exist already.
            File tempDir = new File(fileSystemPath + "/temp");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
            // The name is the current time in milliseconds. If that file already exists, it is
            // reused and the stream overwrites it.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".xls";
            File temp = new File(fileSystemPath + "/temp/" + fileName);
            if (!temp.exists()) {
                boolean newFile = temp.createNewFile();
                if (!newFile) {
                    logger.error(temp + "创建失败");
                }
            }
            out = new FileOutputStream(temp);
            // The workbook is written with the given headers and an empty field-name array. The
            // returned message is the relative path temp/<name>, not an absolute file path.
            ex.exportExcel("供应商关系报表数据", (String[]) headers.toArray(new String[0]), (String[]) fieldNames.toArray(new String[0]), dataset, out);
            baseVO.setMessage("temp/" + fileName);
            out.close();
        } catch (Exception e) {
            logger.error("exportAsExcel failed:", e);
            // Failures are rethrown as a RuntimeException instead of being returned as a Response.
            // The finally block still closes the stream, and a second close on a FileOutputStream
            // has no effect.
            throw new RuntimeException("供应商关系报表批导失败：" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.error("exportAsExcel out.close error !", e);
                }
            }
        }
        return Response.ok(baseVO).build();
    }

    @Override
    public PageListVO findloginRecord(LoginRecordVO loginRecordVO) {
        PageListVO pageListVO = new PageListVO();
        try {
            // Same default as the Excel export: with no account, sub-account or name filter, the
            // query is narrowed to the fixed account "100000". Errors leave the page partly
            // filled.
            if (StringUtils.isBlank(loginRecordVO.getElsAccount())
                    && StringUtils.isBlank(loginRecordVO.getElsSubAccount())
                    && StringUtils.isBlank(loginRecordVO.getFullName())) {
                loginRecordVO.setElsAccount("100000");
            }
            int total = friendsMapper.findloginRecordCount(loginRecordVO);
            pageListVO.setTotal(total);
            List<LoginRecordVO> list = friendsMapper.findloginRecordGroups(loginRecordVO);
            pageListVO.setRows(list);
        } catch (Exception e) {
            logger.error("findloginRecord failed:", e);
        }
        return pageListVO;
    }

// 根据好友els账号查询好友信息
    @Override
    public Response findMyFriendByFridendAccount(String myElsAccount, String myElsSubAccount, String friendElsAccount) {
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
        friendsRelationshipVO.setFriendElsAccount(friendElsAccount);
        try {
            // The first matching row is returned. An empty result throws
            // IndexOutOfBoundsException, which is caught and returned as a FAIL response with its
            // message.
            return this.getOkResponse(friendsMapper.findMyFriendByFridendAccount(friendsRelationshipVO).get(0));
        } catch (Exception e) {
            logger.error("findMyFriendByFridendAccount failed:", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response deleteMyFriends(List<FriendsRelationshipVO> myFridends) {
        if (myFridends == null || myFridends.isEmpty()) return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "No selected!");
        FriendsRelationshipVO friendsRelationshipVO = null;
        for (int i = 0; i < myFridends.size(); i++) {
            friendsRelationshipVO = myFridends.get(i);
            try {
                // Accounts served by the local mapper are deleted locally only. Other accounts are
                // deleted through the DAL mapper first and then locally.
                if (super.isLocalMapper(friendsRelationshipVO.getElsAccount())) {
                    friendsMapper.deleteMyFriend(friendsRelationshipVO);
                    continue;
                }
                try {
        			this.DALClientService.getMapper(FriendsMapper.class).deleteMyFriend(friendsRelationshipVO);
        		} catch (Exception e) {
        			logger.info(e.getMessage());
        			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_error_systemError","System error!"));
        		}
                friendsMapper.deleteMyFriend(friendsRelationshipVO);
            } catch (Exception e) {
                logger.error("deleteMyFriends failed:", e);
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
            }
        }
        return this.getOkResponse(friendsRelationshipVO);
    }


    @Override
    public Response findMyFriendsByType(FriendsRelationshipVO friendsRelationshipVO) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByType. " +
                "friendsRelationshipVO :"+friendsRelationshipVO.toString());
        try {
            // The search keyword is copied into the company-name filter, and fbk4 is set to the
            // flag value nElsSubAccount before the list and count queries run with the same
            // object.
            friendsRelationshipVO.setFriendCompanyName(friendsRelationshipVO.getKeyWord());
            friendsRelationshipVO.setFbk4("nElsSubAccount");
            List<FriendsRelationshipVO> relationshipVOs = this.friendsMapper.findMyAllFriends(friendsRelationshipVO);
            int total = this.friendsMapper.findMyAllFriendsCount(friendsRelationshipVO);
            // A null list gives a FAIL "friends not found!". An empty list still succeeds, with
            // whatever total the count query returns.
            if(relationshipVOs!=null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                }
                PageListVO pageListVO = new PageListVO();
                pageListVO.setTotal(total);
                pageListVO.setRows(relationshipVOs);
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                        "and Successful!");
                return Response.ok(pageListVO).build();
            }else{
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. but " +
                        "friends not fount!");
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "friends not found!");
            }
        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    @Override
    public Response findMyFriendsByTypeAll(FriendsRelationshipVO friendsRelationshipVO) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByType. " +
                "friendsRelationshipVO :"+friendsRelationshipVO.toString());
        try {
            // Runs exactly the same queries and post-processing as findMyFriendsByType, with the
            // same keyword and flag setup.
            friendsRelationshipVO.setFriendCompanyName(friendsRelationshipVO.getKeyWord());
            friendsRelationshipVO.setFbk4("nElsSubAccount");
            List<FriendsRelationshipVO> relationshipVOs = this.friendsMapper.findMyAllFriends(friendsRelationshipVO);
            int total = this.friendsMapper.findMyAllFriendsCount(friendsRelationshipVO);
            if(relationshipVOs!=null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                }
                PageListVO pageListVO = new PageListVO();
                pageListVO.setTotal(total);
                pageListVO.setRows(relationshipVOs);
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                        "and Successful!");
                return Response.ok(pageListVO).build();
            }else{
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. but " +
                        "friends not fount!");
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "friends not found!");
            }
        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    @Override
    public Response findMyFriendsByTypeSub(FriendsRelationshipVO friendsRelationshipVO) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByType. " +
                "friendsRelationshipVO :"+friendsRelationshipVO.toString());
        try {
            friendsRelationshipVO.setFriendCompanyName(friendsRelationshipVO.getKeyWord());
            friendsRelationshipVO.setFbk4("nElsSubAccount");
            // Uses the Sub variants of the list and count queries, with the same keyword, flag and
            // name localization.
            List<FriendsRelationshipVO> relationshipVOs = this.friendsMapper.findMyAllFriendSub(friendsRelationshipVO);
            int total = this.friendsMapper.findMyAllFriendsCountSub(friendsRelationshipVO);
            if(relationshipVOs!=null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                }
                PageListVO pageListVO = new PageListVO();
                pageListVO.setTotal(total);
                pageListVO.setRows(relationshipVOs);
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                        "and Successful!");
                return Response.ok(pageListVO).build();
            }else{
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. but " +
                        "friends not fount!");
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "friends not found!");
            }
        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    @Override
    public Response findMyFriendsByTypeTCL(FriendsRelationshipVO friendsRelationshipVO) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByType. " +
                "friendsRelationshipVO :"+friendsRelationshipVO.toString());
        try {
            friendsRelationshipVO.setFriendCompanyName(friendsRelationshipVO.getKeyWord());
            friendsRelationshipVO.setFbk4("nElsSubAccount");
            // The rows come from the Tcl list query, but the total comes from the ordinary
            // findMyAllFriendsCount, so the two can differ.
            List<FriendsRelationshipVO> relationshipVOs = this.friendsMapper.findMyAllFriendsTcl(friendsRelationshipVO);
            int total = this.friendsMapper.findMyAllFriendsCount(friendsRelationshipVO);
            if(relationshipVOs!=null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                }
                PageListVO pageListVO = new PageListVO();
                pageListVO.setTotal(total);
                pageListVO.setRows(relationshipVOs);
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                        "and Successful!");
                return Response.ok(pageListVO).build();
            }else{
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. but " +
                        "friends not fount!");
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "friends not found!");
            }
        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    @Override
    public Response findMyFriendsByOption(Map<String, String> map) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByOption. " +
                "map :"+map.toString());
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(map.get("elsAccount"));
        friendsRelationshipVO.setElsSubAccount(map.get("elsSubAccount"));
        friendsRelationshipVO.setGroupIdAName(map.get("groupIdAName"));
        Map<String, String> accountMap = new HashMap<String, String>();
        List<FriendsRelationshipVO> resultList = new ArrayList<FriendsRelationshipVO>();
        try {
            // The whole option map is the filter for a list of friend accounts, which is stored as
            // a lookup set.
            List<String> accountList = friendsMapper.findMyFriendsByOption(map);
            if(accountList != null && accountList.size() >0){
                for(String toElsAccount : accountList){
                    accountMap.put(toElsAccount,toElsAccount);
                }
            }

        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }

        try{
            // The typed query uses only account, sub-account and A-group name. Its rows are kept
            // only when their toElsAccount is in the set from the option query, and the total is
            // the number kept. For example, allowed {X, Y} and rows X, Z give one row and total 1.
            List<FriendsRelationshipVO> relationshipVOs = this.friendsMapper.findMyFriendsByType(friendsRelationshipVO);
            if(relationshipVOs!=null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    String toElsAccount = vo.getToElsAccount();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                    if(accountMap.containsKey(toElsAccount)){
                        resultList.add(vo);
                    }
                }
                PageListVO pageListVO = new PageListVO();
                pageListVO.setTotal(resultList.size());
                pageListVO.setRows(resultList);
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                        "and Successful!");
                return Response.ok(pageListVO).build();
            }else{
                logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. but " +
                        "friends not fount!");
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "friends not found!");
            }
        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    /**
     * 此方法是组织空间发送信息的方法
     * @param frVOs
     * @param msgArea 发送的内容
     * @return
     */
    @Override
    public Response sendMessageFriends(List<FriendsRelationshipVO> frVOs,String msgArea) {
        if (CollectionUtils.isEmpty(frVOs)) {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_qxzxx","请选择信息"));
        }
        // These locals share names with the class constants and hide them here, so the messages
        // use module public and type default, not the friend module and URL.
        String MSG_MODULE = "public";
        String MSG_TYPE_SEND_PURCHASE = "default";

        String MSG_URL = "";
        String MSG_CONTENT = msgArea;
        MsgVO msgVO = null;
        // Each selected relationship sends from this user's account and sub-account to every
        // sub-account of the friend company, with the friend's company short name as the
        // from-name.
        for (int i = 0; i < frVOs.size(); i++) {
            FriendsRelationshipVO frVO = frVOs.get(i);

            msgVO = new MsgVO();
            msgVO.setElsAccount(frVO.getElsAccount());
            msgVO.setElsSubAccount(frVO.getElsSubAccount());
            msgVO.setModule(MSG_MODULE);
            msgVO.setMsgType(MSG_TYPE_SEND_PURCHASE);
            msgVO.setMsgContent(MSG_CONTENT);
            msgVO.setMsgUrl(null);
            msgVO.setMsgId(null);
            msgVO.setFromName(frVO.getCompanyShortName());

            //查找出这些好友公司的子账号，以供下文为每个子账号发送系统消息
            SubAccountVO searchVO = new SubAccountVO();
            searchVO.setElsAccount(frVO.getFriendElsAccount());
            List<SubAccountVO> lstData = this.accountMapper.findSubAccountByNumber(searchVO);

            // The same MsgVO is reused for every recipient of one relationship. Its id is reset to
            // null and its recipient fields are overwritten before each send.
            for (SubAccountVO subAccountVO : lstData) {
                msgVO.setMsgId(null);
                msgVO.setToElsAccount(subAccountVO.getElsAccount());
                msgVO.setToElsSubAccount(subAccountVO.getElsSubAccount());
                this.msgService.sendMsg(msgVO);
            }
        }
        return null;
    }


    @Override
    public Response sendMessageFriends1(List<FriendsRelationshipVO> frVOs) {
        if (CollectionUtils.isEmpty(frVOs)) {
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_qxzxx","请选择信息"));
        }
        String MSG_MODULE = "public";
        String MSG_TYPE_SEND_PURCHASE = "default";
        // The message text is the fbk1 of the first selected item, and it is used for every
        // recipient in the batch.
        String MSG_CONTENT = frVOs.get(0).getFbk1();

        MsgVO msgVO = null;
        for (int i = 0; i < frVOs.size(); i++) {
            FriendsRelationshipVO frVO = frVOs.get(i);

            msgVO = new MsgVO();
            msgVO.setElsAccount(frVO.getElsAccount());
            msgVO.setElsSubAccount(frVO.getElsSubAccount());
            msgVO.setModule(MSG_MODULE);
            msgVO.setMsgType(MSG_TYPE_SEND_PURCHASE);
            msgVO.setMsgContent(MSG_CONTENT);
            msgVO.setMsgUrl(null);
            msgVO.setMsgId(null);
            msgVO.setFromName(frVO.getCompanyShortName());

            //查找出这些好友公司的子账号，以供下文为每个子账号发送系统消息
            SubAccountVO searchVO = new SubAccountVO();
            searchVO.setElsAccount(frVO.getFriendElsAccount());
            List<SubAccountVO> lstData = this.accountMapper.findSubAccountByNumber(searchVO);

            for (SubAccountVO subAccountVO : lstData) {
                msgVO.setMsgId(null);
                msgVO.setToElsAccount(subAccountVO.getElsAccount());
                msgVO.setToElsSubAccount(subAccountVO.getElsSubAccount());
                this.msgService.sendMsg(msgVO);
            }
        }
        return null;
    }

    @Override
    public Response myFriendsMostOrders(String elsAccount, String elsSubAccount, String startDate, String endDate) {
        // There is no try block here, so mapper exceptions reach the caller instead of becoming a
        // FAIL response.
        List<FriendsRelationshipVO> list = this.friendsMapper.myFriendsMostOrders(elsAccount, elsSubAccount, startDate, endDate);
        return Response.ok(list).build();
    }

    @Override
    public Response findMyFriendsByPage(FriendsRelationshipVO friendsRelationshipVO) {
        logger.info("Enter into method FriendsServiceImpl.findMyFriendsByType. " +
                "friendsRelationshipVO :"+friendsRelationshipVO.toString());
        try {
            // A null list is still returned as the rows, with the count, and is not treated as an
            // error as it is in the ByType variants.
            List<FriendsRelationshipVO> relationshipVOs  =  this.friendsMapper.findMyFriendsByPage(friendsRelationshipVO);
            int count = this.friendsMapper.findMyFriendsCountByPage(friendsRelationshipVO);
            if(relationshipVOs != null){
                for (FriendsRelationshipVO vo : relationshipVOs) {
                    String groupName = vo.getGroupIdAName();
                    if (groupName != null && groupName.startsWith("i18n")) {
                        if (groupName.split(":").length > 1) {
                            vo.setGroupIdAName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                        } else {
                            vo.setGroupIdAName(getI18n(groupName, ""));
                        }
                    }
                }
            }
            PageListVO pageListVO = new PageListVO();
            pageListVO.setTotal(count);
            pageListVO.setRows(relationshipVOs);
            logger.info("leave the method FriendsServiceImpl.findMyFriendsByType. " +
                    "and Successful!");
            return Response.ok(pageListVO).build();

        }catch(Exception e) {
            logger.error("request failed!",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "request failed!");
        }
    }

    @Override
    public Response findMyAllFriends(FriendsRelationshipVO friendsRelationshipVO) {
        PageListVO pageListVO = new PageListVO();
        try{
            friendsRelationshipVO.setElsSubAccount(null); // 不区分公司内部好友关系的子账号
            // List and count both run with the sub-account already cleared. On failure the page
            // gets FAIL details, but an error response is returned instead of the page.
            List<FriendsRelationshipVO> friends = this.friendsMapper.findMyAllFriends(friendsRelationshipVO);
            int total = this.friendsMapper.findMyAllFriendsCount(friendsRelationshipVO);
            pageListVO.setRows(friends);
            pageListVO.setTotal(total);
            pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
        }catch(Exception e){
            logger.error("findMyAllFriends failed:", e);
            pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
            pageListVO.setMessage("查询好友出错");
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_msg_queryException",  "查询好友出错"));
        }
        return Response.ok(pageListVO).build();
    }

    @Override
    public Response findFriendFirstType(FriendsGroupVO friendsGroupVO) {
        try {
            // The caller's object is passed as the filter unchanged, and the A-group names are
            // localized the same way as the other group lookups.
            List<FriendsGroupVO> groups =  this.friendsMapper.findMyFriendsGroupA(friendsGroupVO);
            for (FriendsGroupVO friendsGroupVO2 : groups) {
                String groupName = friendsGroupVO2.getGroupName();
                if (groupName != null && groupName.startsWith("i18n")) {
                    if (groupName.split(":").length > 1) {
                        friendsGroupVO2.setGroupName(getI18n(groupName.split(":")[0], groupName.split(":")[1]));
                    } else {
                        friendsGroupVO2.setGroupName(getI18n(groupName, ""));
                    }
                }
            }
            return Response.ok(groups).build();
        } catch (Exception e){
            logger.error("查找供应商一级失败：",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_msg_thereWasAnErrorInFindingTheSupplierLevel","查找供应商一级出错了"));
        }
    }

    @Override
    public Response findMyFriendList(FriendsRelationshipVO friendsRelationshipVO) {
        Map<String, List<FriendsRelationshipVO>> resultMap = new HashMap<>();
        try {
            List<FriendsRelationshipVO> friendList = friendsMapper.findMyFriendList(friendsRelationshipVO);

            // Friends are grouped by B-group name, and rows with a blank name are dropped. For
            // example, names Steel, Steel and blank give {Steel: [first, second]}.
            if (friendList != null && friendList.size() > 0) {
                for (FriendsRelationshipVO relationshipVO : friendList) {
                    String key = relationshipVO.getGroupIdBName();

                    if (StringUtils.isNotBlank(key)) {
                        if (!resultMap.containsKey(key)) {
                            resultMap.put(key, Lists.newArrayList(relationshipVO));
                        } else {
                            resultMap.get(key).add(relationshipVO);
                        }
                    }
                }

            }

            return Response.ok(resultMap).build();
        } catch (Exception e) {
            logger.error("findMyFriendList failed:",e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "分类查询供应商好友出错!");
        }
    }



	@Override
	public Response findMyFriendsForSzy(String myElsAccount, String myElsSubAccount, Integer groupId, int groupType) {
		//下面查询好友的关系表
        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
        List<FriendsRelationshipVO> listFriends = new ArrayList<FriendsRelationshipVO>();
        // Group expansion works the same as in findMyFriends: types 1 and 2 query one group, type
        // 0 queries every B-group under A-group 105, and other types query nothing.
        if(groupType == 1){
            friendsRelationshipVO.setGroupIdA(groupId);
            listFriends.add(friendsRelationshipVO);
        } else if(groupType == 2){
            friendsRelationshipVO.setGroupIdB(groupId);
            listFriends.add(friendsRelationshipVO);
        } else if(groupType == 0){
            List<FriendsGroupVO> lists = null;
            try{
                friendsRelationshipVO.setGroupIdA(105);
                lists = friendsMapper.findMyFriendsGroupBbyGroupA(friendsRelationshipVO);
                for (FriendsGroupVO friendsGroupVO : lists) {
                    FriendsRelationshipVO friendsRelationshipVOs = new FriendsRelationshipVO();
                    friendsRelationshipVOs.setElsAccount(myElsAccount);
                    friendsRelationshipVOs.setElsSubAccount(myElsSubAccount);
                    friendsRelationshipVOs.setGroupIdB(friendsGroupVO.getGroupId());
                    listFriends.add(friendsRelationshipVOs);
                }
            } catch (Exception e) {
                logger.error("findMyFriendsForSzy failed:", e);
            }
        }

        // 首先从消息表里面查出是否有未处理完毕的好友信息
        MsgVO msgVO = new MsgVO();
        msgVO.setToElsAccount(myElsAccount);
        msgVO.setToElsSubAccount(myElsSubAccount);
        msgVO.setHandleFlag(0);
        List<MsgVO> msgVOs = msgMapper.findUnhandleMsg(msgVO);
        HashMap<String, Map<String,Integer>> friendMsg = new HashMap<String, Map<String, Integer>>();
        if( msgVOs != null && msgVOs.size() > 0 ){
            for( int i = 0; i < msgVOs.size(); i++ ){
                MsgVO msg = msgVOs.get(i);
                if( friendMsg.containsKey(msg.getElsAccount()) ){
                    friendMsg.get(msg.getElsAccount()).put(msg.getMsgType(), msg.getSendCount());
                }else{
                    HashMap<String,Integer> map = new HashMap<String,Integer>();
                    map.put(msg.getMsgType(), msg.getSendCount());
                    friendMsg.put(msg.getElsAccount(), map);
                }
            }
        }

        try {
            // 再查询好友关系表里面的好友纪录
            Map<String,FriendsRelationshipVO> myfriendsAccountMap = new ConcurrentHashMap<String,FriendsRelationshipVO>();
            List<FriendsRelationshipVO> Myfriends = new ArrayList<FriendsRelationshipVO>();
            for(FriendsRelationshipVO friendsRelationshipVO2 : listFriends){
                friendsRelationshipVO2.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
                List<FriendsRelationshipVO> myfriends = friendsMapper.findMyFriends(friendsRelationshipVO2);
                for(FriendsRelationshipVO friendsRelationshipVO3 : myfriends) {
                    Myfriends.add(friendsRelationshipVO3);
                }
            }

            for(FriendsRelationshipVO vo : Myfriends){
                myfriendsAccountMap.put(vo.getFriendElsAccount(), vo);
            }

            // 最后从好友表里面提取名称
            List<FriendsRelationshipVO> result = new ArrayList<FriendsRelationshipVO>();
            ObjectMapper om = new ObjectMapper();
            Set<String> myfriendsAccounts = myfriendsAccountMap.keySet();
            for(String acc : myfriendsAccounts){
                FriendsRelationshipVO relationshipVO = myfriendsAccountMap.get(acc);

                FriendsRelationshipVO fvo = new FriendsRelationshipVO();
                if(friendMsg.containsKey(acc)) fvo.setMessage(om.writeValueAsString(friendMsg.get(acc)));
                fvo.setFriendElsAccount(acc);
                if(relationshipVO != null){
                	// The difference from findMyFriends is here: the display name is the friend
                	// sub-account's own name when that sub-account is found, otherwise the company
                	// short name.
                	SubAccountVO subAccountVo = accountMapper.selectSubAccountPrimaryKey(relationshipVO.getFriendElsAccount(), relationshipVO.getFriendElsSubAccount());
                    fvo.setFriendCompanyName(subAccountVo != null ? subAccountVo.getName() : relationshipVO.getShortName());
                    fvo.setLogo(relationshipVO.getLogo());
                    String signature = relationshipVO.getPublicSupply();
                    String role = getCurrentRole();
                    if( role.equals(RoleEnum.PURCHASE.getValue())){
                        signature = relationshipVO.getPublicClient();
                    }
                    fvo.setSignature(signature);
                    fvo.setGroupIdB(relationshipVO.getGroupIdB());
                    fvo.setFriendIsonline(this.isFriendOnline(acc));
                    fvo.setGroupIdA(relationshipVO.getGroupIdA());
                }
                result.add(fvo);
            }

            List<FriendsRelationshipVO> list = new ArrayList<FriendsRelationshipVO>();
            for( FriendsRelationshipVO fvo : result ){
                if( "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                    list.add(fvo);
                }
            }
            for( FriendsRelationshipVO fvo : result ){
                if(  "Y".equalsIgnoreCase(fvo.getFriendIsonline()) ){
                    continue;
                }
                list.add(fvo);
            }

            return Response.ok(list).build();

        } catch (Exception e) {
        	// Failures are logged at info level with only the message, and returned as FAIL with
        	// that message.
        	logger.info(e.getMessage());
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
		
	}

    @Override
    public Response selectFriendsEnterpriseVO(FriendsRelationshipVO friendsRelationshipVO) {
        PageListVO listVO = new PageListVO();
        try {
            List<EnterpriseVO> enterpriseVoS = friendsMapper.selectFriendsEnterpriseVO(friendsRelationshipVO);
            // The total is the number of rows returned. On failure the error is only logged, and
            // an OK response with an empty page is returned.
            listVO.setTotal(enterpriseVoS.size());
            listVO.setRows(enterpriseVoS);
        } catch (Exception e) {
            logger.error("查询好友的EnterpriseVO信息失败:",e);
        }
        return Response.ok(listVO).build();
    }

    @Override
    public Response selectFriendsSubVOs(FriendsRelationshipVO friendsRelationshipVO) {
        PageListVO listVO = new PageListVO();
        try {
            // Same pattern as selectFriendsEnterpriseVO: the total equals the list size, and an
            // error leaves an empty page in an OK response.
            List<SubAccountVO> subAccountVOS = friendsMapper.selectFriendsSubVOs(friendsRelationshipVO);
            listVO.setTotal(subAccountVOS.size());
            listVO.setRows(subAccountVOS);
        } catch (Exception e) {
            logger.error("查询好友的EnterpriseVO信息失败:",e);
        }
        return Response.ok(listVO).build();
    }

    @Override
    public Response findMyFriendSubAccountList(String MyElsAccount, String MyElsSubAccount,String MyRole, String friendElsAccount) {
        try {
            SubAccountVO subAccountVO = new SubAccountVO();
            subAccountVO.setElsAccount(friendElsAccount);
            // Lists every sub-account of the friend company and keeps those whose station is
            // opposite to the given role string, but only if this user and that company are
            // friends.
            List<SubAccountVO> list = accountMapper.findSubAccountByCondition(subAccountVO);
            List<SubAccountVO> friendSubAccountList = new ArrayList<SubAccountVO>();
            boolean friend = false;
            if( list != null && list.size() > 0 ){
                for( SubAccountVO subVO: list ){
                    // The friendship check does not depend on the loop row. After the first call
                    // its answer is served from the Redis cache, and if the two are not friends
                    // the result is an empty list.
                    friend = isMyfriend(MyElsAccount, MyElsSubAccount, friendElsAccount);
                    if(friend) {
                        if ("sale".equals(MyRole) && "purchase".equals(subVO.getStation())) {
                            friendSubAccountList.add(subVO);
                        }
                        if ("purchase".equals(MyRole) && "sale".equals(subVO.getStation())) {
                            friendSubAccountList.add(subVO);
                        }
                    }
                }
            }
            return Response.ok(friendSubAccountList).build();
        } catch (Exception e) {
        	logger.error("findMyFriendSubAccountList error!",e);
            // This method reports its failure with the ERROR code, where the other methods use
            // FAIL.
            return this.getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "获取好友关系的子账户列表失败！");
        }
    }

    @Override
    public boolean isMyfriend(String myElsAccount, String myElsSubAccount, String friendElsAccount) throws Exception{
        // Cache-aside lookup keyed on account, sub-account and friend account. A cached value is
        // read with Boolean.valueOf, so any string other than true, case-insensitively, counts as
        // false.
        String key = "key_isMyfriend#" + myElsAccount + "#" + myElsSubAccount + "#" + friendElsAccount;
        String isFriend = this.redisDao.get(key);
        if( isFriend != null){
            return Boolean.valueOf(isFriend);
        }

        FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
        friendsRelationshipVO.setElsAccount(myElsAccount);
        friendsRelationshipVO.setElsSubAccount(myElsSubAccount);
        friendsRelationshipVO.setFriendElsAccount(friendElsAccount);
        boolean friend = false;
        // On a miss the database count decides, and both true and false answers are cached. That
        // is why every insert or delete of a relationship has to evict the matching key, or a
        // stored false would hide a new friendship.
        friend = this.friendsMapper.findIsMyFriend(friendsRelationshipVO) > 0;
        this.redisDao.set(key, friend ? "true" : "false");
        return friend;
    }

}
