/*
 * Connects this system to the Alibaba open API gateway: it gets OAuth access and refresh tokens,
 * caches them in Redis, and builds signed request URLs for API calls such as attachment upload.
 * The cache keys are ALIBABA_KEY_PRE plus the super-admin account value, followed by
 * "_AccessToken", "_RefreshToken" or "_TemporaryTokenCode". getRequestURL and getAccessToken read
 * the cached access token and call invokeGetAccessToken when it is missing or more than ten hours
 * old. invokeGetAccessToken uses the refresh token that invokeGetToken stores after exchanging an
 * authorization code, and falls back to the configured one. Every HTTP call goes through
 * getRetMsg, which turns the JSON reply into an AlibabaMsgVO. registerSupplier runs in one
 * transaction and turns a supplier record into an enterprise, an account, an admin sub-account,
 * role templates and optional friend requests.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.openapi.sdk.cbusdk.ApiFacade;
import com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouGetSupplierResult;
import com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupParam;
import com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupResult;
import com.aliyun.oss.model.OSSObject;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.CommonMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.dao.RoleResourceMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.openapi.vo.AlibabaMsgVO;
import com.selbelor.oss.OSSManageUtil;
import com.selbelor.service.AlibabaWebService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.util.CommonUtil;
import com.selbelor.util.FileUtil;
import com.selbelor.util.RandomUtil;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.util.http.HttpClientUtil;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.BaseInfoVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.SubAccountVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class AlibabaWebServiceImpl extends BaseServiceImpl implements AlibabaWebService {
    private static final Logger logger = LoggerFactory.getLogger(AlibabaWebServiceImpl.class);

    /**
     * The gateway base URL is read from system properties once, at class load. ALIBABA_AUTH_URL
     * and ALIBABA_API add fixed paths to it for token calls and business calls.
     */
    public static final String ALIBABA_GATEWAY = SysProperties.INSTANCE.getSysProperties().getProperty("alibaba_gateway");
    public static final String ALIBABA_AUTH_URL = ALIBABA_GATEWAY + "/openapi/http/1/system.oauth2/";
    public static final String ALIBABA_API = ALIBABA_GATEWAY + "/openapi/param2/1/cn.alibaba.open/";
    /**
     * This instance is created directly rather than injected, and is static, so every instance of
     * this service shares the same Redis token cache.
     */
    public static final RedisClusterDao redisDao = new RedisClusterDao();
    public static final String ALIBABA_KEY_PRE = "key_alibaba#";
    /**
     * These three values are read per instance from system properties. The configured refresh
     * token is used only when Redis holds no refresh token.
     */
    protected String ALIBABA_APP_KEY = SysProperties.INSTANCE.getSysProperties().getProperty("ALIBABA_APP_KEY");
    protected String ALIBABA_APP_SERECT = SysProperties.INSTANCE.getSysProperties().getProperty("ALIBABA_APP_SERECT");
    protected String ALIBABA_APP_REFRESHTOKEN = SysProperties.INSTANCE.getSysProperties().getProperty("ALIBABA_APP_REFRESHTOKEN");

    private static final String MSG_MODULE = "friend";
    private static final String MSG_TYPE = "requestAddFriend";
    private static final String MSG_URL = "friendVerify.jsp";

    /**
     * msgService delivers the friend-request notifications that registerSupplier sends to the
     * purchasing sub-accounts.
     */
    @Autowired
    @Qualifier("msgServiceImpl")
    private MsgService msgService;
    @Autowired
    private FriendsMapper friendsMapper;
    @Autowired
    private CommonMapper commonMapper;
    @Autowired
    private RoleResourceMapper roleResourceMapper;
    @Autowired
    private RoleAppMapper roleAppMapper;
    @Autowired
    private AccountMapper accountMapper;
    /**
     * When findServiceURL returns a URL, dalClientService supplies a remote AccountMapper.
     * registerSupplier writes to that mapper before it writes to the local one.
     */
    @Autowired
    private DALClientService dalClientService;


    /**
     * Uses the SDK facade, configured on each call with the app key, the signing secret and the
     * gateway host, rather than the hand-built URLs used elsewhere. It returns the attachment id,
     * or null if the SDK returns nothing or reports failure. If the call throws, the message is
     * logged and the result is also null. A null success flag throws inside the try, so it also
     * ends in null.
     */
    public Long uploadAttachement(String accessToken, AlibabacgattachupParam param) {
        ApiFacade apiFacade = new ApiFacade();
        apiFacade.setAppKey(String.valueOf(this.ALIBABA_APP_KEY));

        apiFacade.setSigningKey(this.ALIBABA_APP_SERECT);
        apiFacade.setServerHost(ALIBABA_GATEWAY);

        AlibabacgattachupResult result = null;
        try {
            result = apiFacade.buyerGetAttachUp(param, accessToken);
            if (result == null || !result.getSuccess().booleanValue()) {
                return null;
            }
            return result.getId();
        } catch (Exception e) {
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }
        return null;
    }


    /**
     * Requests an access token with the refresh_token grant, using the refresh token written into
     * the URL. It returns the access_token string only when getRetMsg reports code 1 and that
     * value is a String; otherwise it returns null. Nothing is written to Redis.
     */
    String testGetAccessToken() {
        String appkey = this.ALIBABA_APP_KEY;

        String url = new StringBuilder().append(ALIBABA_AUTH_URL).append("getToken/").append(this.ALIBABA_APP_KEY).toString();

        url = new StringBuilder().append(url).append("?grant_type=refresh_token&client_id=").append(appkey)
                .append("&client_secret=").append(this.ALIBABA_APP_SERECT)
                .append("&refresh_token=<REFRESH_TOKEN>").toString();

        // The empty map serialises to "{}". All real parameters travel in the query string, so the
        // POST body carries no data.
        Map jsonMap = new LinkedHashMap();
        String json = toJson(jsonMap);
        AlibabaMsgVO msgVO = getRetMsg(url, json);
        if (msgVO != null) {
            // A reply without a code counts as failure (0), so the token is read only on an
            // explicit 1.
            int msgCode = msgVO.getCode() == null ? 0 : msgVO.getCode().intValue();
            if (msgCode == 1) {
                Map objDataMap = (Map) msgVO.getObjData();
                String accessToken = "access_token";
                if ((objDataMap != null) && (objDataMap.get(accessToken) != null) && ((objDataMap.get(accessToken) instanceof String))) {
                    return (String) objDataMap.get(accessToken);
                }
            }
        }
        return null;
    }

    @Override
    public AlibabaMsgVO invokeUpdateCodeBySubAccount(SubAccountVO subAccountVO) {
        String code = subAccountVO.getElsAccount();
        AlibabaMsgVO result = new AlibabaMsgVO();
        try {
            System.out.println(code);
        } catch (Exception e) {

            result = new AlibabaMsgVO();
            result.setMsg(new StringBuilder().append("调用登录获取Token接口[GetToken]失败：").append(e.getMessage()).toString());
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }

        return result;
    }


    /**
     * If a company with the same trimmed full name already exists, the first match is returned and
     * nothing is created. Any exception in the main body is caught: the transaction is marked
     * rollback-only and null is returned, so callers see null rather than an exception. Failures
     * while adding friends or writing the login route are only logged, and the registration still
     * commits.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public EnterpriseVO registerSupplier(String bigElsAccount, String memberid, AlibabaCaiGouGetSupplierResult supplier, boolean addFriends) {
        try {
            EnterpriseVO queryVO = new EnterpriseVO();
            queryVO.setFullName(supplier.getSupplier().getCompanyInfo().getIcrInfo().getName().trim());
            List<EnterpriseVO> lstEnterprise = this.accountMapper.findElsAccountList(queryVO);
            if (lstEnterprise.size() > 0) {
                return lstEnterprise.get(0);
            }


            // An empty table gives null, and the seed value "105000" is used instead.
            String maxAccount = this.accountMapper.findMaxAccount();
            if (maxAccount == null) {
                maxAccount = "105000";
            }

            // The account number is the value from findMaxAccount, parsed and reprinted, so
            // leading zeros are dropped. For example, "0105000" becomes "105000". A value that is
            // not a number throws NumberFormatException, which ends in the rollback path.
            String elsAccount = String.valueOf(Integer.parseInt(maxAccount));
            // The first sub-account is always "1001". The friend-request step below sends from
            // "1001" and falls back to "1001" as a target.
            String elsSubAccount = "1001";

            EnterpriseVO enterpriseVO = new EnterpriseVO();
            enterpriseVO.setElsAccount(elsAccount);
            enterpriseVO.setElsSubAccount(elsSubAccount);

            // The random 8-character password stays in plain form on enterpriseVO. Only its MD5
            // hash goes into the sub-account row.
            String pwd = RandomUtil.generateString(8);
            enterpriseVO.setElsSubAccountPassword(pwd);
            enterpriseVO.setFullName(supplier.getSupplier().getCompanyInfo().getIcrInfo().getName());
            enterpriseVO.setShortName(supplier.getSupplier().getCompanyInfo().getIcrInfo().getName());
            if (StringUtils.isNotBlank(supplier.getSupplier().getContactInfo().getContactAddress())) {
                String address = supplier.getSupplier().getContactInfo().getContactAddress();
                enterpriseVO.setAddress(address);

                // Country is set only when a contact address exists; the company-address branch
                // below leaves country, city and province empty.
                enterpriseVO.setCountryCode("CN_中国");
                // addresses look like "province-city-..."; the second part is the city
                String[] addresses = address.split("-");
                // For example, "A-B-C" splits into three parts, and "B" is looked up as the city.
                // A single-part address such as "A" skips the city and province lookup.
                int minAddressParts = 2;
                if (addresses.length >= minAddressParts) {
                    String city = addresses[1];
                    BaseInfoVO cityInfo = this.commonMapper.getCityByName(city);
                    if (cityInfo != null) {
                        // City is stored as bj, "_" and mc with carriage returns removed. Province
                        // is then found from that city row and uses its aj value.
                        enterpriseVO.setCity(new StringBuilder().append(cityInfo.getBj()).append("_").append(cityInfo.getMc()
                                .replace("\r", "")).toString());
                        BaseInfoVO province = this.commonMapper.getProvinceByCity(cityInfo);
                        if (province != null) {
                            enterpriseVO.setProvince(province.getAj());
                        }
                    }
                }
            } else {
                // Without a contact address, the registered company address is used, and no
                // location lookup happens.
                enterpriseVO.setAddress(supplier.getSupplier().getCompanyInfo().getIcrInfo().getCompanyAddress());
            }
            enterpriseVO.setIndustryDetail(supplier.getSupplier().getCompanyInfo().getIcrInfo().getBusinessScope());
            enterpriseVO.setTelphone(supplier.getSupplier().getContactInfo().getMobile());
            enterpriseVO.setEmail(supplier.getSupplier().getContactInfo().getEmail());

            enterpriseVO.setFbk2(supplier.getSupplier().getContactInfo().getContact());
            enterpriseVO.setFbk1("sale");
            enterpriseVO.setFbk50(memberid);
            // The station is fixed to the sale role here. The same value is copied onto the admin
            // sub-account and checked again before adding friends.
            enterpriseVO.setStation(RoleEnum.SALE.getValue());

            // A null serviceUrl means only the local mapper is written. Otherwise each insert goes
            // to the remote mapper first and then to the local one. A remote failure is logged and
            // rethrown, so it reaches the outer catch and rolls back this method's transaction.
            String serviceUrl = findServiceURL(bigElsAccount);

            if (serviceUrl == null) {
                this.accountMapper.insertEnterprise(enterpriseVO);
            } else {
                    try {
                        this.dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class)
                            .insertEnterprise(enterpriseVO);
                    } catch (Exception e) {
                        logger.error("insertEnterprise remote failed:", e);
                        throw e;
                    }
                    // The local insert runs only after the remote insert succeeds, so the local
                    // store does not get a row that the remote store rejected.
                    this.accountMapper.insertEnterprise(enterpriseVO);
            }


            // The account starts active (status 1), with registration and creation dates of now.
            AccountVO accountVO = new AccountVO();
            accountVO.setElsAccount(elsAccount);
            accountVO.setStatus(1);
            accountVO.setRegiterDate(new Date());
            accountVO.setCreateDate(new Date());
            if (serviceUrl == null) {
                this.accountMapper.insertAccount(accountVO);
            } else {
                    try {
                        this.dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class)
                            .insertAccount(accountVO);
                    } catch (Exception e) {
                        logger.error("insertAccount remote failed:", e);
                        throw e;
                    }
                    this.accountMapper.insertAccount(accountVO);
            }



            SubAccountVO subAccountVO = new SubAccountVO();
            // The plain password is copied onto the returned enterpriseVO before hashing, so the
            // caller can still see it; the stored sub-account gets only the MD5 value.
            enterpriseVO.setNoEncryptPassword(enterpriseVO.getElsSubAccountPassword());
            subAccountVO.setElsSubAccountPassword(EncryptUtil.md5(enterpriseVO.getElsSubAccountPassword()));
            subAccountVO.setElsAccount(elsAccount);
            subAccountVO.setElsSubAccount(elsSubAccount);
            subAccountVO.setEmail(supplier.getSupplier().getContactInfo().getEmail());
            subAccountVO.setIsAdmin("Y");
            subAccountVO.setStation(enterpriseVO.getStation());
            subAccountVO.setCreateDate(new Date());
            // The sub-account name comes from the contact field, then from the contact name, and
            // is "admin" only when both are blank.
            if (StringUtils.isBlank(supplier.getSupplier().getContactInfo().getContact())) {
                if (StringUtils.isBlank(supplier.getSupplier().getContactInfo().getName())) {
                    subAccountVO.setName("admin");
                } else {
                    subAccountVO.setName(supplier.getSupplier().getContactInfo().getName());
                }
            } else {
                subAccountVO.setName(supplier.getSupplier().getContactInfo().getContact());
            }

            // The enterprise name copies the sub-account name. It is then recorded as the create
            // and update user of the sub-account.
            enterpriseVO.setName(subAccountVO.getName());
            subAccountVO.setTelphone1(supplier.getSupplier().getContactInfo().getMobile());
            subAccountVO.setTelphone2(supplier.getSupplier().getContactInfo().getPhone());
            enterpriseVO.setTelphone1(subAccountVO.getTelphone1());
            enterpriseVO.setTelphone2(subAccountVO.getTelphone2());
            subAccountVO.setCreateDate(new Date());
            subAccountVO.setCreateUser(enterpriseVO.getName());
            subAccountVO.setLastUpdateDate(new Date());
            subAccountVO.setLastUpdateUser(enterpriseVO.getName());
            // The fixed far-future validity date effectively never expires. The checked
            // ParseException is covered by the outer catch.
            subAccountVO.setAccountValidityDate(new SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31"));
            if (serviceUrl == null) {
                this.accountMapper.insertSubAccount(subAccountVO);
            } else {
                    try {
                        this.dalClientService.getRemoteMapper(serviceUrl, AccountMapper.class)
                            .insertSubAccount(subAccountVO);
                    } catch (Exception e) {
                        logger.error("insertSubAccount remote failed:", e);
                        throw e;
                    }
                    this.accountMapper.insertSubAccount(subAccountVO);
            }



            // Role templates are copied for the new account by stamping each template row with
            // elsAccount. These inserts use only the local mappers, even when a serviceUrl exists.
            // Empty template lists skip batchInsert.
            List<RoleAppVO> lstRoleApp = this.roleAppMapper.getInitTemplate();
            List<RoleResourceVO> lstRoleResource = this.roleResourceMapper.getInitTemplate();

            for (RoleAppVO roleAppVO : lstRoleApp) {
                roleAppVO.setElsAccount(elsAccount);
            }
            if (lstRoleApp.size() > 0) {
                this.roleAppMapper.batchInsert(lstRoleApp);
            }

            for (RoleResourceVO roleResourceVO : lstRoleResource) {
                roleResourceVO.setElsAccount(elsAccount);
            }

            if (lstRoleResource.size() > 0) {
                this.roleResourceMapper.batchInsert(lstRoleResource);
            }

            logger.info(enterpriseVO.toString());



            // Friends are added only when the caller asks for it and the parent account is not the
            // super admin. The station test passes for every account created here, because the
            // station was set to the sale value above.
            if ((addFriends) && (!CommonEnum.SUPER_ADMIN.getValue().equals(bigElsAccount)) && (RoleEnum.SALE.getValue().equals(enterpriseVO.getStation()))) {
                // Any failure in this block is logged and swallowed. Friend requests written
                // before the failure stay in the transaction.
                try {
                    FriendsGroupVO fGroup = new FriendsGroupVO();
                    fGroup.setFbk2(RoleEnum.SALE.getValue());
                    // For each sale-side group whose fbk3 is "customer", a "默认" group of class 2
                    // is created for the new account. Friend requests are then sent to the parent
                    // account's purchasing sub-accounts.
                    List<FriendsGroupVO> lstGroup = this.friendsMapper.findMyFriendsGroupA(fGroup);

                    for (FriendsGroupVO fg : lstGroup) {
                        if ("customer".equals(fg.getFbk3())) {
                            fGroup = new FriendsGroupVO();
                            fGroup.setElsAccount(elsAccount);
                            fGroup.setElsSubAccount(subAccountVO.getElsSubAccount());
                            fGroup.setGroupClass(2);
                            fGroup.setGroupName("默认");
                            fGroup.setGroupDes("默认");
                            this.friendsMapper.insertFriendsGroup(fGroup);

                            SubAccountVO toSubAccountVO = new SubAccountVO();
                            toSubAccountVO.setElsAccount(bigElsAccount);

                            // Only sub-accounts of bigElsAccount whose station is the purchase
                            // value are kept. If there are none, the request goes to that
                            // account's "1001" sub-account.
                            List<SubAccountVO> toSubAccountList = this.accountMapper.findSubAccountByNumber(toSubAccountVO);

                            List<SubAccountVO> list = new ArrayList();
                            for (SubAccountVO subAccount : toSubAccountList) {
                                String toStation = subAccount.getStation();
                                if (toStation.equals(RoleEnum.PURCHASE.getValue())) {
                                    list.add(subAccount);
                                }
                            }

                            if (list.size() == 0) {
                                SubAccountVO sub = new SubAccountVO();
                                sub.setElsAccount(bigElsAccount);
                                sub.setElsSubAccount("1001");
                                list.add(sub);
                            }

                            // Each target gets a stored request record and a notification.
                            // groupIdA is the matching existing group, and groupIdB is the id read
                            // back from the group just inserted.
                            for (SubAccountVO subAccount : list) {
                                FriendsRequestMsgVO friendsRequestMsgVO = new FriendsRequestMsgVO();
                                friendsRequestMsgVO.setElsAccount(elsAccount);
                                friendsRequestMsgVO.setFromElsAccount(elsAccount);
                                friendsRequestMsgVO.setElsSubAccount("1001");
                                friendsRequestMsgVO.setFromElsSubAccount("1001");
                                friendsRequestMsgVO.setGroupIdA(fg.getGroupId());
                                friendsRequestMsgVO.setGroupIdB(fGroup.getGroupId());
                                friendsRequestMsgVO.setToElsAccount(subAccount.getElsAccount());
                                friendsRequestMsgVO.setToElsSubAccount(subAccount.getElsSubAccount());
                                friendsRequestMsgVO.setCreateUser(enterpriseVO.getFullName());
                                this.friendsMapper.insertFriendsRequestMsg(friendsRequestMsgVO);

                                MsgVO msgVO = new MsgVO();
                                msgVO.setElsAccount(elsAccount);
                                msgVO.setElsSubAccount("1001");
                                msgVO.setToElsAccount(subAccount.getElsAccount());
                                msgVO.setToElsSubAccount(subAccount.getElsSubAccount());
                                msgVO.setFromName(enterpriseVO.getFullName());
                                msgVO.setModule("friend");
                                msgVO.setMsgType("requestAddFriend");
                                // getI18n supplies the message text, with the given Chinese
                                // fallback.
                                msgVO.setMsgContent(getI18n("i18n_friend_msg_RequestYouAsFriend", "请求你为好友"));
                                msgVO.setMsgUrl("friendVerify.jsp");
                                this.msgService.sendMsg(msgVO);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error("注册添加好友失败：", e);
                }

            }

            // The super admin's login route is copied to the new account and exposed on the result
            // through urlStr. A null route throws at isEmpty, and an empty one is skipped. Either
            // way registration continues, because the catch only logs.
            try {
                String forwardUrl = this.accountMapper.getRoute(CommonEnum.SUPER_ADMIN.getValue());
                if (!forwardUrl.isEmpty()) {
                    this.accountMapper.insertElsLoginRoute(subAccountVO.getElsAccount(), forwardUrl);
                    enterpriseVO.setUrlStr(forwardUrl);
                }
            } catch (Exception e) {
                logger.error("插入路由表els_login_route失败：", e);
            }
            return enterpriseVO;
        } catch (Exception e) {
            logger.error("registerSupplier failed:", e);
            // The exception is swallowed, so the rollbackFor rule never fires. setRollbackOnly is
            // what makes the transaction roll back before null is returned.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return null;
    }


    @Override
    public AlibabaMsgVO invokeAttachmentUpload(String elsAccount, String fileName, String filePath) {
        AlibabaMsgVO result = new AlibabaMsgVO();
        try {
            Properties pro = new Properties();
            // The try-with-resources closes the stream. If the resource is missing, the stream is
            // null, load throws, and the outer catch handles it.
            try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream("sysconfig.properties")) {
                pro.load(inputStream);
            }
            String fileSystemPath = pro.getProperty("fileSystemPath");
            File baseDir = new File(new StringBuilder().append(fileSystemPath).append(File.separator).toString());
            File file = new File(new StringBuilder().append(fileSystemPath).append(File.separator).append(filePath).toString());

            // The containment check comes before exists, so a path that leaves the directory, such
            // as one containing "..", is rejected without looking at the file.
            if (isInsideBase(baseDir, file) && file.exists()) {
                byte[] fileBytes = new FileUtil().getBytes(file.getPath());
                if (fileBytes.length > 0) {
                    String url = getRequestURL(elsAccount, "caigou.api.attachment.upload");
                    Map jsonMap = new LinkedHashMap();
                    jsonMap.put("name", fileName);
                    jsonMap.put("fileBytes", fileBytes);
                    String json = toJson(jsonMap);
                    AlibabaMsgVO msgVO = getRetMsg(url, json);
                    if (msgVO != null) {
                        int msgCode = msgVO.getCode() == null ? 0 : msgVO.getCode().intValue();
                        result.setCode(msgCode);
                        // copyProperties copies every matching property from msgVO, including
                        // code, msg and objData. objData therefore holds the whole reply map
                        // unless the id replaces it below.
                        BeanUtils.copyProperties(msgVO, result);
                        if (msgCode == 1) {
                            // getRetMsg sets objData whenever it reports code 1, so the map is
                            // present on this branch.
                            Map objDataMap = (Map) msgVO.getObjData();

                            Object obj = objDataMap.get("id");
                            // An id that is missing or not a Long leaves the copied reply in
                            // objData and the code at 1.
                            if ((obj != null) && ((obj instanceof Long))) {
                                long id = ((Long) obj).longValue();
                                if (id > 0L) {
                                    result.setObjData(obj);
                                } else {
                                    result.setCode(0);
                                }
                            }
                        }
                    }
                } else {
                    result.setCode(0);
                }
            } else {
                result.setCode(0);
            }


        } catch (Exception e) {

            result = new AlibabaMsgVO();
            result.setMsg(new StringBuilder().append("调用登录获取Token接口[GetToken]失败：").append(e.getMessage()).toString());
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }

        return result;
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the comparison. The
     * separator is appended so a sibling directory with the same prefix does not match. For
     * example, base /data/files accepts /data/files/a.pdf but rejects /data/files2/a.pdf. The base
     * directory itself also counts as inside.
     */
    private static boolean isInsideBase(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
    }

    @Override
    public AlibabaMsgVO invokeGetAccessToken() {
        AlibabaMsgVO result = new AlibabaMsgVO();
        try {
            String appkey = this.ALIBABA_APP_KEY;

            String url = new StringBuilder().append(ALIBABA_AUTH_URL).append("getToken/").append(this.ALIBABA_APP_KEY).toString();
            String key = new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_RefreshToken").toString();

            String refreshToken = ALIBABA_APP_REFRESHTOKEN;
            Map dataMap = redisDao.get(key, HashMap.class);
            if (dataMap != null && dataMap.get("refresh_token") != null) {
                refreshToken = dataMap.get("refresh_token").toString();
            }
            url = new StringBuilder().append(url).append("?grant_type=refresh_token&client_id=").append(appkey).append("&client_secret=")
                    .append(this.ALIBABA_APP_SERECT).append("&refresh_token=").append(refreshToken).toString();

            Map jsonMap = new LinkedHashMap();
            String json = toJson(jsonMap);
            AlibabaMsgVO msgVO = getRetMsg(url, json);

            if (msgVO != null) {
                int msgCode = msgVO.getCode() == null ? 0 : msgVO.getCode().intValue();
                result.setCode(msgCode);
                BeanUtils.copyProperties(msgVO, result);
                if (msgCode == 1) {
                    Map objDataMap = (Map) msgVO.getObjData();
                    String strAccessToken = "access_token";
                    if ((objDataMap != null) && (objDataMap.get(strAccessToken) != null) && ((objDataMap
                            .get(strAccessToken) instanceof String))) {
                        result.setObjData(objDataMap.get(strAccessToken));

                        Map accessToken = new HashMap();
                        accessToken.put("elsAccount", CommonEnum.SUPER_ADMIN.getValue());
                        accessToken.put("dataType", "AccessToken");
                        accessToken.put(strAccessToken, objDataMap.get(strAccessToken).toString());
                        // getRequestURL and getAccessToken read this field back as a Long of epoch
                        // milliseconds to judge the token's age.
                        accessToken.put("createTime", new Date());
                        redisDao.set(new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_AccessToken")
                                .toString(), accessToken);
                    }
                }
            }


        } catch (Exception e) {

            result = new AlibabaMsgVO();
            result.setMsg(new StringBuilder().append("调用登录获取Token接口[GetToken]失败：").append(e.getMessage()).toString());
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }

        return result;
    }


    @Override
    public AlibabaMsgVO invokeGetToken() {
        AlibabaMsgVO result = new AlibabaMsgVO();
        try {
            String appkey = this.ALIBABA_APP_KEY;

            String url = new StringBuilder().append(ALIBABA_AUTH_URL).append("getToken/").append(this.ALIBABA_APP_KEY).toString();
            String redirectUri = "localhost";
            String key = new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_TemporaryTokenCode").toString();


            Map dataMap = redisDao.get(key, HashMap.class);

            url = new StringBuilder().append(url).append("?grant_type=authorization_code&need_refresh_token=true&client_id=").append(appkey)
                    .append("&client_secret=").append(this.ALIBABA_APP_SERECT).append("&code=").append(dataMap.get("access_token")).append("&redirect_uri=")
                    .append(redirectUri).toString();

            Map jsonMap = new LinkedHashMap();
            String json = toJson(jsonMap);
            AlibabaMsgVO msgVO = getRetMsg(url, json);

            if (msgVO != null) {
                int msgCode = msgVO.getCode() == null ? 0 : msgVO.getCode().intValue();
                result.setCode(msgCode);
                BeanUtils.copyProperties(msgVO, result);
                if (msgCode == 1) {
                    Map objDataMap = (Map) msgVO.getObjData();
                    String strAccessToken = "access_token";
                    if ((objDataMap != null) && (objDataMap.get(strAccessToken) != null) && ((objDataMap
                            .get(strAccessToken) instanceof String))) {
                        result.setObjData(objDataMap.get(strAccessToken));
                        Map accessToken = new HashMap();
                        accessToken.put("elsAccount", CommonEnum.SUPER_ADMIN.getValue());
                        accessToken.put("dataType", "AccessToken");
                        accessToken.put(strAccessToken, objDataMap.get(strAccessToken).toString());
                        accessToken.put("createTime", new Date());
                        redisDao.set(new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_AccessToken")
                                .toString(), accessToken);


                        // A reply without refresh_token or refresh_token_timeout throws here after
                        // the access token is already cached. The catch then replaces the result
                        // with a message-only VO.
                        Map refreshToken = new HashMap();
                        refreshToken.put("elsAccount", CommonEnum.SUPER_ADMIN.getValue());
                        refreshToken.put("dataType", "RefreshToken");
                        refreshToken.put("refresh_token", objDataMap.get("refresh_token").toString());
                        refreshToken.put("createTime", new Date());
                        refreshToken.put("refresh_token_timeout", objDataMap.get("refresh_token_timeout").toString());
                        redisDao.set(new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_RefreshToken")
                                .toString(), refreshToken);
                    }
                }
            }


        } catch (Exception e) {

            result = new AlibabaMsgVO();
            result.setMsg(new StringBuilder().append("调用登录获取Token接口[GetToken]失败：").append(e.getMessage()).toString());
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }

        return result;
    }


    /**
     * POSTs the JSON body to url and parses the reply with fastjson. A reply without error_message
     * gives code 1, and one with error_message gives code 0 and that text; in both cases objData
     * holds the whole parsed map. A blank reply returns a VO with no code set. A reply that is not
     * a JSON object fails the Map cast and goes to the catch.
     */
    public AlibabaMsgVO getRetMsg(String url, String json) {
        AlibabaMsgVO alibabaMsgVO = new AlibabaMsgVO();
        try {
            String retJsonStr = HttpClientUtil.httpPostWithJSON(url, json);
            if (StringUtils.isNotBlank(retJsonStr)) {
                Object jasonObject = JSONObject.parse(retJsonStr);

                Map objDataMap = (Map) jasonObject;
                String errorMessage = "error_message";
                if (objDataMap != null) {
                    if (objDataMap.get(errorMessage) == null) {
                        alibabaMsgVO.setCode(1);
                        alibabaMsgVO.setObjData(jasonObject);
                    } else {
                        alibabaMsgVO.setCode(0);
                        alibabaMsgVO.setMsg(objDataMap.get(errorMessage).toString());
                        alibabaMsgVO.setObjData(jasonObject);
                    }
                }
            }


        } catch (Exception e) {

            alibabaMsgVO = new AlibabaMsgVO();
            // The URL is cut at "?" before being put in the message, so the query string with the
            // client secret and tokens is left out.
            alibabaMsgVO.setMsg(new StringBuilder().append("访问URL[").append(url.split("\\?")[0]).append("]失败：").append(e.getMessage()).toString());
            logger.error(new StringBuilder().append("getRetMsg:").append(e.getMessage()).toString());
        }

        return alibabaMsgVO;
    }

    @Override
    public String toJson(Object obj) {
        ObjectMapper mapper = new ObjectMapper();
        String objectJson = "";
        try {
            mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

            objectJson = mapper.writeValueAsString(obj);
            return objectJson;
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return null;
    }

    /**
     * Builds a signed business-API URL: the ALIBABA_API base, the apiName and the app key,
     * followed by access_token and aop_signature parameters. CommonUtil signs the param2 path for
     * namespace cn.alibaba.open at version 1, together with the access_token parameter, using the
     * app secret. The token comes from the Redis cache, which is refreshed through
     * invokeGetAccessToken when the entry is missing or stale.
     */
    public String getRequestURL(String elsAccount, String apiName) {
        String url = new StringBuilder().append(ALIBABA_API).append(apiName).append("/").append(this.ALIBABA_APP_KEY).toString();

        String apiNamespace = "cn.alibaba.open";

        int apiVersion = 1;

        String protocol = "param2";

        String urlPath = CommonUtil.buildInvokeUrlPath(apiNamespace, apiName, apiVersion, protocol, String.valueOf(this.ALIBABA_APP_KEY));

        Map params = new HashMap();

        String key = new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_AccessToken").toString();

        Map dataMap = redisDao.get(key, HashMap.class);
        // A missing cache entry triggers one refresh followed by one re-read. If the entry is
        // still missing, reading createTime throws, and the exception reaches the caller because
        // this method has no catch.
        if (dataMap == null) {
            invokeGetAccessToken();

            dataMap = redisDao.get(key, HashMap.class);
        }
        Long createTime = (Long) dataMap.get("createTime");
        // refresh the cached token when it is older than 10 hours
        long tokenRefreshIntervalMillis = 36000000L;
        // For example, a token stored 11 hours ago is older than 36,000,000 ms, so it is
        // refreshed. The re-read then gets the new entry, or the old one if the refresh failed and
        // wrote nothing.
        if (System.currentTimeMillis() - createTime.longValue() > tokenRefreshIntervalMillis) {
            AlibabaMsgVO alibabaMsgVO = invokeGetAccessToken();
            System.out.println(alibabaMsgVO);
            dataMap = redisDao.get(key, HashMap.class);
        }
        params.put("access_token", dataMap.get("access_token").toString());


        String appSecretKey = this.ALIBABA_APP_SERECT;

        // Only the URL path and access_token are signed. The signature is appended after the
        // token, in the same order the query string is built.
        String aopSignature = CommonUtil.signatureWithParamsAndUrlPath(urlPath, params, appSecretKey);

        url = new StringBuilder().append(url).append("?access_token=").append(dataMap.get("access_token").toString())
                .append("&aop_signature=").append(aopSignature).toString();
        return url;
    }

    @Override
    public String getAccessToken(String elsAccount) {
        String accessToken = "";
        String key = new StringBuilder().append(ALIBABA_KEY_PRE).append(CommonEnum.SUPER_ADMIN.getValue()).append("_AccessToken").toString();

        Map dataMap = redisDao.get(key, HashMap.class);
        if (dataMap == null) {
            invokeGetAccessToken();

            dataMap = redisDao.get(key, HashMap.class);
        }
        Long createTime = (Long) dataMap.get("createTime");
        // refresh the cached token when it is older than 10 hours
        long tokenRefreshIntervalMillis = 36000000L;
        if (System.currentTimeMillis() - createTime.longValue() > tokenRefreshIntervalMillis) {
            AlibabaMsgVO alibabaMsgVO = invokeGetAccessToken();
            System.out.println(alibabaMsgVO);
            dataMap = redisDao.get(key, HashMap.class);
        }
        accessToken = dataMap.get("access_token").toString();

        return accessToken;
    }

    /**
     * Parses only non-blank text that contains "{" somewhere. For example, "[1,2]" returns null
     * without being parsed. A parse error is logged and also gives null.
     */
    public Map<String, Object> jsonToMap(String jsonStr) {
        String jsonStart = "{";
        if (StringUtils.isNotBlank(jsonStr) && (jsonStr.indexOf(jsonStart) != -1)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                return (Map) mapper.readValue(jsonStr, Map.class);
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
        return null;
    }


    /**
     * Downloads an OSS object by path and copies its content into memory in 1024-byte chunks. Any
     * failure, including a download error or a read error, is logged and returns null.
     */
    public byte[] getFileBytes(String filePath) {
        InputStream inputStream = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            OSSObject ossObject = OSSManageUtil.downloadFile(filePath);
            inputStream = ossObject.getObjectContent();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();

            return outStream.toByteArray();
        } catch (Exception e) {
            logger.error(new StringBuilder().append("获取文件失败！").append(e.getMessage()).toString());
            return null;
        } finally {
            // The finally block closes the input stream again on every path, so it is also closed
            // when reading fails partway. Errors from this second close are only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error(new StringBuilder().append("关闭文件流失败！").append(e.getMessage()).toString());
                }
            }
        }
    }
}
