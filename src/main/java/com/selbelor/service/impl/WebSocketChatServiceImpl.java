/*
 * Serves WebSocket chat between sub-accounts of two companies, either person to person or tied to
 * orders, quotations or enquiries. Each connection is one endpoint instance holding its path
 * values, which onOpen registers in static shared containers and onClose removes. onMessage parses
 * the JSON message, checks the sender against the connection and enriches it from account
 * services. It then hands the message to a Redis-backed chat service chosen by business type and
 * passes the stored result to broadCast. broadCast walks every open connection and writes to those
 * whose sender and receiver fields match the message in either direction.
 */
package com.selbelor.service.impl;

import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.ChatMessageService;
import com.selbelor.service.FriendsService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.util.encrypt.Base64Util;
import com.selbelor.vo.ChatMessageVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.SubAccountVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;
import javax.ws.rs.core.Response;

import org.apache.cxf.common.util.StringUtils;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WebSocket聊天
 **/
@ServerEndpoint("/ws/chat/{businessType}/{businessID}/{fromElsAccount}/{fromElsSubAccount}/{fromStation}/{toElsAccount}/{toElsSubAccount}")
public class WebSocketChatServiceImpl {
    private Logger logger = LoggerFactory.getLogger(WebSocketChatServiceImpl.class);
    // 设置连接容器
    private static final Set<WebSocketChatServiceImpl> CONNECTIONS = new CopyOnWriteArraySet<WebSocketChatServiceImpl>();
    /**
     * Keyed by each connection's toElsAccount, so it keeps one entry per target account, the
     * latest put winning.
     */
    private static final Map<String,WebSocketChatServiceImpl> CONNECTIONS_MAP = new ConcurrentHashMap<String,WebSocketChatServiceImpl>();
    // 设置在线人数
    private static final AtomicInteger ONLINEUSER = new AtomicInteger(0);
    // 连接参数与会话
    private String fromElsAccount;
    private String fromElsSubAccount;
    /**
     * The same path value reaches broadCast as its fromStation argument, where getSubAccountList
     * compares it with the RoleEnum purchase and sale values.
     */
    private String fromStation;
    private String toElsAccount;
    /**
     * Decoded from Base64 and then URL text in onOpen; broadCast compares it with single
     * sub-account names when matching connections.
     */
    private String toElsSubAccount;
    private String businessType;
    /**
     * Holds the decoded businessID segment; for order-like types, broadCast reads it as a JSON
     * array of single-key objects through getBussinessIdList.
     */
    private String businessId;
    /**
     * broadCast sends text to the client through this session while holding a lock on this
     * instance.
     */
    private Session session;

    /**
     * 连接打开事件
     * */
    @OnOpen
    public void onOpen(Session session,@PathParam("businessType") String businessType,@PathParam("businessID") String businessId,@PathParam("fromElsAccount") String fromElsAccount, @PathParam("fromElsSubAccount") String fromElsSubAccount, @PathParam("fromStation") String fromStation, @PathParam("toElsAccount") String toElsAccount, @PathParam("toElsSubAccount") String toElsSubAccount) throws UnsupportedEncodingException {
        // Stores the path values for later matching. businessID and toElsSubAccount arrive
        // Base64-encoded over URL-encoded text, so each is decoded from Base64 first and then as
        // UTF-8 URL text. A malformed escape makes URLDecoder throw before the connection is
        // registered.
        this.session = session;
        this.businessType = businessType;
        this.businessId = java.net.URLDecoder.decode(Base64Util.getFromBase64(businessId),"utf-8");
        this.fromElsAccount = fromElsAccount;
        this.fromElsSubAccount = fromElsSubAccount;
        this.fromStation = fromStation;
        this.toElsAccount = toElsAccount;
        this.toElsSubAccount = java.net.URLDecoder.decode(Base64Util.getFromBase64(toElsSubAccount),"utf-8");
        // 添加到连接容器
        CONNECTIONS.add(this);
        CONNECTIONS_MAP.put(this.toElsAccount,this);
        // 用户自增
        ONLINEUSER.incrementAndGet();
        // 消息通知
        String message = String.format("System> %s %s", this.fromElsAccount+"_"+this.fromElsSubAccount, " has joined.");
        logger.info(message);
    }

    /**
     * 连接关闭事件
     * */
    @OnClose
    public void onClose() {
        // 移除连接
        CONNECTIONS.remove(this);
        // Removal from CONNECTIONS relies on equals, which compares every field; no field is
        // reassigned after onOpen, so the instance registered there is found.
        CONNECTIONS_MAP.remove(this.toElsAccount);
        // 在线人数减1
        ONLINEUSER.decrementAndGet();
        // 消息通知
        String message = String.format("System> %s, %s", this.fromElsAccount+"_"+this.fromElsSubAccount, " has disconnection.");
        logger.info(message);
    }

    /**
     * 消息接收事件
     * */
    @OnMessage
    public void onMessage(String message,
                          @PathParam("businessType") String businessType,
                          @PathParam("businessID") String businessId,
                          @PathParam("fromElsAccount") String fromElsAccount,
                          @PathParam("fromElsSubAccount") String fromElsSubAccount,
                          @PathParam("fromStation") String fromStation,
                          @PathParam("toElsAccount") String toElsAccount,
                          @PathParam("toElsSubAccount") String toElsSubAccount) throws UnsupportedEncodingException {
        // The path values are decoded again, as in onOpen, because broadCast takes them as
        // arguments rather than reading this connection's fields.
        businessId = java.net.URLDecoder.decode(Base64Util.getFromBase64(businessId),"utf-8");
        toElsSubAccount = java.net.URLDecoder.decode(Base64Util.getFromBase64(toElsSubAccount),"utf-8");
        // 消息转换
        Date now = new Date();
        ObjectMapper mapper = new ObjectMapper();
        try {
            // A parse or send IOException is only logged, and the message is dropped.
            ChatMessageVO chatMessageVO = mapper.readValue(message, ChatMessageVO.class);
            chatMessageVO.setChatDateTime(now);
            chatMessageVO.setCreateDate(now);
            chatMessageVO.setFromChannel("app");
            // Drops the message silently unless its fromElsAccount matches this connection's and
            // both its elsSubAccount and fromElsSubAccount equal this connection's
            // fromElsSubAccount. Objects.equals lets two nulls match.
            if(!Objects.equals(this.fromElsAccount, chatMessageVO.getFromElsAccount()) || !Objects.equals(this.fromElsSubAccount, chatMessageVO.getElsSubAccount()) || !Objects.equals(this.fromElsSubAccount, chatMessageVO.getFromElsSubAccount())){
                return;
            }

            // Services are looked up by bean name from the Spring context, since this class has no
            // injected fields.
            AccountService accountService = (AccountService) SpringContextHelper.getBean("accountServiceImpl");
            Response response = accountService.findSubaccount(chatMessageVO.getFromElsAccount(),chatMessageVO.getElsSubAccount());
            // Stops unless the sub-account lookup yields a SubAccountVO entity and the enterprise
            // record exists.
            if(response.getEntity()==null || !(response.getEntity() instanceof SubAccountVO)){
                return;
            }
            EnterpriseVO enterprise = accountService.findEnterpriseInfo(chatMessageVO.getFromElsAccount());
            if(enterprise==null){
                return;
            }
            SubAccountVO account = (SubAccountVO) response.getEntity();
            // The short name is used when not null, else the full name: short name ACME and
            // account name Li give the sender name ACME_Li.
            String companyName = enterprise.getShortName()!=null?enterprise.getShortName():enterprise.getFullName();
            chatMessageVO.setFromName(companyName+"_"+account.getName());
            chatMessageVO.setFromStation(account.getStation());
            //使用公司简称,无简称时使用全称
            chatMessageVO.setCompanyShortName(companyName);
            // 消息转发
            ChatMessageService chatService = (ChatMessageService) SpringContextHelper.getBean("redisChatMessageServiceImpl");
            // Dispatches on the path businessType: person and enquiry match ignoring case, while
            // order, quotation and c2fo match exactly. An unmatched type leaves response holding
            // the sub-account lookup, whose entity is a SubAccountVO, so nothing is broadcast.
            String person= "person",order= "order",quotation= "quotation",enquiry= "enquiry";
            if(person.equalsIgnoreCase(businessType)){
                //私聊时强制业务类型和业务编号为空
                chatMessageVO.setBusinessType(null);
                chatMessageVO.setBusinessID(null);
                response= chatService.sendMessage(chatMessageVO);
            }else if(order.equals(businessType) || quotation.equals(businessType) || "c2fo".equals(businessType)){
                chatMessageVO.setBusinessID(businessId);
                response= chatService.sendOrderMessage(chatMessageVO);
            } else if(enquiry.equalsIgnoreCase(businessType)){
                chatMessageVO.setBusinessID(businessId);
                response= chatService.sendEnquiryMessage(chatMessageVO);
            }
            //广播聊天室
            if(response.getEntity()!=null && response.getEntity() instanceof ChatMessageVO){
                // Broadcasts the message returned by the chat service, not the parsed one, and
                // only when that entity is a ChatMessageVO.
                broadCast(businessType, businessId, fromElsAccount, fromElsSubAccount, fromStation, toElsAccount, toElsSubAccount, (ChatMessageVO) response.getEntity());
            }
        }catch (IOException e){
            logger.info(e.getMessage());
        }
    }

    /**
     * 连接错误事件
     * */
    @OnError
    public void onError(Throwable throwable) {
        logger.info(throwable.getMessage());
        System.out.println(throwable.getMessage());
    }

    /**
     * 发送消息
     * @param businessType
     * @param businessId
     * @param fromElsAccount
     * @param fromElsSubAccount
     * @param fromStation
     * @param toElsAccount
     * @param toElsSubAccount
     * @param chatMessageVO
     * */
    public static void broadCast(String businessType, String businessId, String fromElsAccount, String fromElsSubAccount, String fromStation,String toElsAccount, String toElsSubAccount, ChatMessageVO chatMessageVO){
        // Scans every registered connection, each under a lock on that instance, so concurrent
        // broadCast calls do not send on one session at the same time. businessType selects the
        // branch. Each branch sends only to connections whose stored accounts match sender and
        // receiver, either as opened from the sender toward the receiver or the reverse.
        for (WebSocketChatServiceImpl chat : CONNECTIONS) {
            try {
                synchronized (chat) {
                    ObjectMapper mapper = new ObjectMapper();
                    // The shared message object is changed in place, so the JSON sent carries this
                    // channel and any businessID set in the order branch.
                    chatMessageVO.setFromChannel("app");
                    String message = mapper.writeValueAsString(chatMessageVO);
                    //点对点
                    if ("person".equalsIgnoreCase(businessType)) {
                        List<String> accountList = new ArrayList<>();
                        // An empty or "empty" receiver means the whole target company.
                        // getSubAccountList supplies the list and falls back to the default admin
                        // account when none qualify.
                        if (StringUtils.isEmpty(toElsSubAccount) || "empty".equalsIgnoreCase(toElsSubAccount)) {
                            //发送给公司所有子账号
                            accountList = getSubAccountList(toElsAccount, fromElsAccount,fromStation);
                        } else {
                            accountList.add(toElsSubAccount);
                        }
                        for (String subAccount : accountList) {//多个接收方
                            // The first check picks a connection opened from the sender toward
                            // this receiver; the second picks the reverse connection, from this
                            // receiver toward the sender.
                            if (chat.toElsAccount.equals(toElsAccount) && chat.toElsSubAccount.equals(subAccount) && chat.fromElsAccount.equals(fromElsAccount) && chat.fromElsSubAccount.equals(fromElsSubAccount)) {//发给对方
                                //发送数据
                                chat.session.getBasicRemote().sendText(message);
                            }
                            if (chat.fromElsAccount.equals(toElsAccount) && chat.fromElsSubAccount.equals(subAccount) && chat.toElsAccount.equals(fromElsAccount) && chat.toElsSubAccount.equals(fromElsSubAccount)) {//发给自己
                                chat.session.getBasicRemote().sendText(message);
                            }
                        }
                    }
                    //订单
                    if (BusinessTypeEnum.ORDER.getValue().equals(businessType) || BusinessTypeEnum.QUOTATION.getValue().equals(businessType)|| BusinessTypeEnum.C2FO.getValue().equals(businessType)) {
                        // A non-empty businessId other than "empty" is read as a JSON array of
                        // objects mapping order number to a person string. For example,
                        // [{"PO1":"u01_Li"}] gives order PO1 and person u01. Duplicate objects are
                        // removed through a HashSet first.
                        if (!StringUtils.isEmpty(businessId) && !"empty".equals(businessId)) {
                            List<Map<String, String>> mapList = mapper.readValue(businessId, List.class);
                            //去重
                            List<Map<String, String>> bMapList = new ArrayList(new HashSet(mapList));
                            //一个订单多个负责人
                            for (int i = 0; i < bMapList.size(); i++) {
                                Map<String, String> m = bMapList.get(i);
                                Set<String> keys = m.keySet();
                                for (String key : keys) {
                                    String orderNumber = key;//订单号
                                    String toPeople = m.get(key);//责任人,取第一个"_"之前的部分
                                    //发送给此子账号
                                    List<String> peopleList = new ArrayList<>();
                                    if (StringUtils.isEmpty(toPeople)) {
                                        peopleList = getSubAccountList(toElsAccount, fromElsAccount,fromStation);
                                    } else {
                                        // Only the text before the first underscore is kept; an
                                        // empty person string instead takes the target company's
                                        // list from getSubAccountList.
                                        toPeople = toPeople.split("_")[0];
                                        peopleList.add(toPeople);
                                    }
                                    for (String people : peopleList) {
                                        //按订单号设置businessID
                                        chatMessageVO.setBusinessID(orderNumber);
                                        message = mapper.writeValueAsString(chatMessageVO);
                                        if (chat.toElsAccount.equals(toElsAccount) && chat.fromElsAccount.equals(fromElsAccount) && chat.fromElsSubAccount.equals(fromElsSubAccount) && chat.businessType.equals(businessType) && getBussinessIdList(chat.businessId).contains(orderNumber)) {//发给对方
                                            //发送数据
                                            chat.session.getBasicRemote().sendText(message);
                                        }
                                        if (chat.fromElsAccount.equals(toElsAccount) && chat.toElsAccount.equals(fromElsAccount) && chat.businessType.equals(businessType) && getBussinessIdList(chat.businessId).contains(orderNumber)) {//发給自己
                                            chat.session.getBasicRemote().sendText(message);
                                        }
                                    }
                                }
                            }
                        }else{//没有订单号
                            // Without order numbers, toElsSubAccount is read as a JSON array of
                            // objects whose "name" value is the receiving sub-account. Entries
                            // with an empty name are skipped.
                            List<Map<String, String>> pMapList = mapper.readValue(toElsSubAccount, List.class);
                            //去重
                            List<Map<String, String>> peopleList = new ArrayList(new HashSet(pMapList));
                            for (int i = 0; i < peopleList.size(); i++) {
                                Map<String, String> m = peopleList.get(i);
                                String toPeople = m.get("name");//责任人
                                if(!StringUtils.isEmpty(toPeople)){
                                    if (chat.toElsAccount.equals(toElsAccount) && chat.toElsSubAccount.equals(toPeople) && chat.fromElsAccount.equals(fromElsAccount) && chat.fromElsSubAccount.equals(fromElsSubAccount) && chat.businessType.equals(businessType)) {//发给对方
                                        //发送数据
                                        chat.session.getBasicRemote().sendText(message);
                                    }
                                    if (chat.fromElsAccount.equals(toElsAccount) && chat.fromElsSubAccount.equals(toPeople) && chat.toElsAccount.equals(fromElsAccount) && chat.toElsSubAccount.equals(fromElsSubAccount) && chat.businessType.equals(businessType)) {//发給自己
                                        chat.session.getBasicRemote().sendText(message);
                                    }
                                }
                            }
                        }
                    }
                    //询价
                    if (BusinessTypeEnum.ENQUIRY.getValue().equalsIgnoreCase(businessType)) {
                        // Enquiry receivers come from toElsSubAccount as a JSON array of objects,
                        // each mapping a key to a list of persons. The target company is the key
                        // text before the first hyphen: key 2001-EQ5 gives company 2001.
                        List<Map<String, List<String>>> mapList = mapper.readValue(toElsSubAccount, List.class);
                        //去重
                        List<Map<String, List<String>>> bMapList = new ArrayList(new HashSet(mapList));
                        //一个询价多个负责人
                        for (int i = 0; i < bMapList.size(); i++) {
                            Map<String, List<String>> m = bMapList.get(i);
                            Set<String> keys = m.keySet();
                            for (String key : keys) {
                                toElsAccount = key.split("-")[0];//询价公司
                                List<String> peopleList = m.get(key);
                                List<String> chargeList = new ArrayList<>();
                                // A missing or empty person list falls back to getSubAccountList;
                                // otherwise each non-empty entry is cut at its first underscore.
                                if(peopleList==null || peopleList.size()==0){
                                    //发送给此子账号
                                    chargeList = getSubAccountList(toElsAccount, fromElsAccount,fromStation);
                                }else{
                                    for (String p:peopleList) {
                                        if(!StringUtils.isEmpty(p)){
                                            chargeList.add(p.split("_")[0]);
                                        }
                                    }
                                }
                                for (String people : chargeList){
                                    // The business type is compared ignoring case here, unlike the
                                    // exact comparison in the order branch.
                                    if (chat.toElsAccount.equals(toElsAccount) && chat.toElsSubAccount.equals(people) && chat.fromElsAccount.equals(fromElsAccount) && chat.fromElsSubAccount.equals(fromElsSubAccount) && chat.businessType.equalsIgnoreCase(businessType)) {//发给对方
                                        //发送数据
                                        chat.session.getBasicRemote().sendText(message);
                                    }
                                    if (chat.fromElsAccount.equals(toElsAccount) && chat.fromElsSubAccount.equals(people) && chat.toElsAccount.equals(fromElsAccount) && chat.toElsSubAccount.equals(fromElsSubAccount) && chat.businessType.equalsIgnoreCase(businessType)) {//发給自己
                                        chat.session.getBasicRemote().sendText(message);
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (JsonProcessingException e) {
                // 消息内容无法解析,停止广播
                return;
            }catch (Exception e) {
                // Any other failure, such as a send error, removes only this connection from the
                // set and closes its session, and the loop moves on. A JsonProcessingException
                // instead ends the whole broadcast, so later connections get nothing.
                CONNECTIONS.remove(chat);
                try {
                    chat.session.close();
                } catch (IOException e1) {
                    // Ignore
                }
            }
        }
    }

    /**
     * 获取子账号列表
     * @param toElsAccount
     * @param fromElsAccount
     * @param fromStation
     * */
    public static  List<String> getSubAccountList(String toElsAccount, String fromElsAccount,String fromStation) throws Exception{
        // Collects the sub-accounts of the target company that are friends of the sender company
        // and whose station is opposite to the sender's: purchase to sale or sale to purchase.
        // Same-role and other stations are left out. An empty result is replaced by the single
        // default admin account, so the list is never empty.
        List<String> peopleList=new ArrayList<>();
        AccountService accountService = (AccountService) SpringContextHelper.getBean("accountServiceImpl");
        FriendsService friendsService = (FriendsService) SpringContextHelper.getBean("friendsServiceImpl");
        List<SubAccountVO> list= accountService.findSubAccountList(toElsAccount);
        if(list!=null && list.size()>0){
            for (SubAccountVO subVO:list) {
                String toStation = subVO.getStation();
                boolean friend = friendsService.isMyfriend(toElsAccount, subVO.getElsSubAccount(), fromElsAccount);
                if(friend){
                    if(fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())){
                        peopleList.add(subVO.getElsSubAccount());
                    }
                    if(fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())){
                        peopleList.add(subVO.getElsSubAccount());
                    }
                }
            }
        }
        if(peopleList.size()==0){
            peopleList.add(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
        }
        return peopleList;
    }

    /**
     * 获取业务编号列表
     * @param businessIdJson
     * */
    public static List<String> getBussinessIdList(String businessIdJson){
        // Parses a JSON array of objects and collects every key in order: [{"PO1":"x"},{"PO2":""}]
        // gives [PO1, PO2]. Any failure, including null or malformed input, yields a new empty
        // list and discards keys already collected.
        List<String> list=new ArrayList<>();
        try{
            ObjectMapper mapper = new ObjectMapper();
            List<Map<String, String>> mapList = mapper.readValue(businessIdJson, List.class);
            for (int i = 0; i < mapList.size(); i++) {
                Map<String, String> m = mapList.get(i);
                Set<String> keys = m.keySet();
                for (String key : keys) {
                    list.add(key);
                }
            }
            return list;
        }catch (Exception e){
            // 解析失败时返回空列表
        }
        return new ArrayList<>();
    }

    /**
     * Compares every field, including the session; CopyOnWriteArraySet add and remove depend on
     * this, so two instances are equal only when all path values and the session match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebSocketChatServiceImpl that = (WebSocketChatServiceImpl) o;
        return Objects.equals(logger, that.logger) &&
                Objects.equals(fromElsAccount, that.fromElsAccount) &&
                Objects.equals(fromElsSubAccount, that.fromElsSubAccount) &&
                Objects.equals(fromStation, that.fromStation) &&
                Objects.equals(toElsAccount, that.toElsAccount) &&
                Objects.equals(toElsSubAccount, that.toElsSubAccount) &&
                Objects.equals(businessType, that.businessType) &&
                Objects.equals(businessId, that.businessId) &&
                Objects.equals(session, that.session);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two consistent.
        return Objects.hash(logger, fromElsAccount, fromElsSubAccount, fromStation, toElsAccount, toElsSubAccount, businessType, businessId, session);
    }
}
