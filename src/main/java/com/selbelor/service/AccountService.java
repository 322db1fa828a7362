/*
 * Declares the JAX-RS contract for account work under /AccountService: sub-account create, update,
 * copy and remove, login and password flows, verification codes, enterprise lookup and
 * registration, and agent (delegated) accounts. The class-level @Produces makes every HTTP method
 * answer JSON. In annotated methods the one unannotated parameter is the deserialized request
 * body. Methods with no @GET or @POST are plain Java calls that HTTP cannot reach. Several
 * changing endpoints carry @InterfaceEnhance, naming a log class, a reason text and the record
 * type config.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.AccountLogServiceImpl;
import com.selbelor.logServiceImpl.AccountSecurityLogServiceImpl;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Every method path is joined to this prefix, so login is served at /AccountService/login.
 */
@Path("/AccountService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/AccountService", description = "用户接口")
public interface AccountService {

	/**
	 * Each {…} template matches one path segment, so a fileName that contains a slash will not
	 * match this route.
	 */
	@GET
	@Path("/checkReport/{elsAccount}/{fileName}")
	public Response checkReport(@PathParam("elsAccount") String elsAccount, @PathParam("fileName") String fileName);

	@POST
	@Path("/querySubAccount")
	Response querySubAccount(SubAccountVO subAccountVO);

	/**
	 * No HTTP annotation, so only Java callers reach it, and it returns the EnterpriseVO itself
	 * rather than a Response.
	 */
	EnterpriseVO findEnterpriseInfo(String elsAccount);

	// 获取验证码
	@POST
	@Path("/getValidateCode/{type}")
	Response getValidateCode(SubAccountVO subAccountVO, @PathParam("type") String type);

	@POST
	@Path("/updatePhone")
	Response updatePhone(SubAccountVO subAccountVO);

	@POST
	@Path("/updateMail")
	Response updateMail(SubAccountVO subAccountVO);

	@POST
	@Path("/updatePasswordSecurity")
	@InterfaceEnhance(logImpl = AccountSecurityLogServiceImpl.class, logReason = "修改密码安全策略", methodName = "updatePasswordSecurity", recordType = "config")
	Response updatePasswordSecurity(ElsPasswordSecurityVO elsPasswordSecurityVO);

	@GET
	@Path("/getPasswordSecurity/{elsAccount}")
	Response getPasswordSecurity(@PathParam("elsAccount") String elsAccount);

	@GET
	@Path("/register/getRegisterCode/{elsAccount}")
	Response getRegisterCode(@PathParam("elsAccount") String elsAccount);

	@GET
	@Path("/findEnterpriseInfoByElsAccount/{elsAccount}")
	Response findEnterpriseInfoByElsAccount(@PathParam("elsAccount") String elsAccount);

	@GET
	@Path("/account/{elsAccountNumber}")
	Response findAccountByNumber(@PathParam("elsAccountNumber") String elsAccountNumber);

	@POST
	@Path("/subAccountList")
	@ApiOperation(value = "查找子账号", httpMethod = "POST", response = Response.class)
	Response findSubAccountList(@ApiParam() SubAccountVO subAccountVO);

	@POST
	@Path("/getSubAccountList")
	Response getSubAccountList(SubAccountVO subAccountVO);

	@POST
	@Path("/supplierSubAccountList")
	@ApiOperation(value = "查找供应商", httpMethod = "POST", response = Response.class)
	Response supplierSubAccountList(@ApiParam() SubAccountVO subAccountVO);

	@POST
	@Path("/findBusinessPartner")
	Response findBusinessPartner(BusinessPartnerVO businessPartnerVO);

	/**
	 * type is a free path segment; the template puts no limit on its values.
	 */
	@GET
	@Path("/findParentOrChildSubAccountList/{elsAccount}/{type}")
	Response findParentOrChildSubAccountList(@PathParam("elsAccount") String elsAccount, @PathParam("type") String type);

	@GET
	@Path("/findAllChildEnterprise/{elsAccount}")
	Response findAllChildEnterprise(@PathParam("elsAccount") String elsAccount);

	@POST
	@Path("/findSubAccountsByRole")
	Response findSubAccountsByRole(SubAccountRoleVO subAccountRoleVO);

	/**
	 * Same name as the /subAccountList endpoint but with no HTTP annotation, so it resolves by
	 * Java overloading and is never routed.
	 */
	public List<SubAccountVO> findSubAccountList(String elsAccount);

	public List<SubAccountVO> findSubAccountListByElsAccount(String elsAccount);

	/**
	 * The four sub-account changes marked this way (create, update, remove, admin password change)
	 * all name AccountLogServiceImpl with record type config and their own reason text.
	 */
	@POST
	@Path("/createSubaccount")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class, logReason = "新增子账号", methodName = "createSubaccount", recordType = "config")
	Response createSubaccount(SubAccountVO subAccountVO);

	@POST
	@Path("/updateSubaccount")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class, logReason = "修改子账号", methodName = "updateSubaccount", recordType = "config")
	Response updateSubaccount(SubAccountVO subAccountVO);

	/**
	 * Takes no parameters, so any account it resolves is not read from the URL or the body.
	 */
	@GET
	@Path("/findMySubaccount")
	Response findMySubaccount();

	@GET
	@Path("/findSubaccount/{elsAccount}/{elsSubAccount}")
	Response findSubaccount(@PathParam("elsAccount") String elsAccount, @PathParam("elsSubAccount") String elsSubAccount);

	@POST
	@Path("/findPurchaseSubaccount")
	Response findPurchaseSubaccount(SubAccountVO subAccountVO);

	/**
	 * A POST with no body: both identifiers come from the path.
	 */
	@POST
	@Path("/removeSubaccount/{elsAccount}/{elsSubAccount}")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class, logReason = "删除子账号", methodName = "removeSubaccount", recordType = "config")
	Response removeSubaccount(@PathParam("elsAccount") String elsAccount, @PathParam("elsSubAccount") String elsSubAccount);

	/**
	 * Credentials arrive as a JSON SubAccountVO body, not as form or query parameters.
	 */
	@POST
	@Path("/login")
	Response login(SubAccountVO subAccountVO);

	@POST
	@Path("/changePassword")
	Response changePassword(SubAccountVO subAccountVO);

	@POST
	@Path("/adminChangePassword")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class, logReason = "管理员修改子账号密码", methodName = "adminChangePassword", recordType = "config")
	Response adminChangePassword(SubAccountVO subAccountVO);

	/**
	 * Returns PageListVO directly; JAX-RS serializes it to JSON with no Response wrapper, and the
	 * Count endpoint below returns a bare int the same way.
	 */
	@POST
	@Path("/findEnterpriseByCondition")
	PageListVO findEnterpriseByCondition(EnterpriseVO enterpriseVO);

	@POST
	@Path("/findEnterpriseByConditionCount")
	int findEnterpriseByConditionCount(EnterpriseVO enterpriseVO);

	/**
	 * The unannotated String takes the whole raw request body as elsAccount, not a field inside a
	 * JSON object.
	 */
	@POST
	@Path("/findServiceURL")
	String findServiceURL(String elsAccount);

	@GET
	@Path("/getEnterpriseLogo/{elsAccount}")
	Response getEnterpriseLogo(@PathParam("elsAccount") String elsAccount);

	/**
	 * logoURL is read from the query string, so a POST body sent here is ignored.
	 */
	@POST
	@Path("/doLogoURL")
	Response doLogoURL(@QueryParam("logoURL") String logoURL);

	@POST
	@Path("/checkInfoIsExist")
	Response checkInfoIsExist(SubAccountVO subAccountVO);

	/**
	 * Java-only; the int result comes straight from the implementation and never reaches HTTP.
	 */
	int insertPasswordRecord(PasswordRecordVO passwordRecordVO);

	// 获取验证码
	@POST
	@Path("/getPhoneValiteCode")
	Response getPhoneValiteCode(SubAccountVO subAccountVO);

	/**
	 * Both an HTTP GET, which answers a JSON array of strings, and a direct Java call;
	 * getAllParentElsAccount just below is Java-only.
	 */
	@GET
	@Path("/getAllChildElsAccount/{elsAccount}")
	public List<String> getAllChildElsAccount(@PathParam("elsAccount") String elsAccount);

	public List<String> getAllParentElsAccount(String buyerAccount);

	// 找回密码操作
	@POST
	@Path("/ResetPassword")
	Response ResetPassword(SubAccountVO subAccountVO, @QueryParam("valiteCode") String valiteCode);

	/**
	 * Same shape as ResetPassword above: a SubAccountVO body plus valiteCode taken from the query
	 * string.
	 */
	@POST
	@Path("/valiteAccountInfo")
	Response valiteAccountInfo(SubAccountVO subAccountVO, @QueryParam("valiteCode") String valiteCode);

	/**
	 * JAX-RS ignores a missing leading slash, so this resolves to
	 * /AccountService/getAccountPassWordPolicy like the slashed paths.
	 */
	@POST
	@Path("getAccountPassWordPolicy")
	Response getAccountPassWordPolicy(SubAccountVO subAccountVO);

	@POST
	@Path("frozenOrUnfreeze")
	Response frozenOrUnfreeze(SubAccountVO subAccountVO);

	@POST
	@Path("checkSubAccountIsExist")
	Response checkSubAccountIsExist(SubAccountVO subAccountVO);

	@POST
	@Path("agentSubaccount")
	Response agentSubaccount(AccountAgentVO agentVO);

	@POST
	@Path("queryAgentSubAccount")
	Response queryAgentSubAccount(AccountAgentVO agentVO);

	@POST
	@Path("goBackLogin")
	Response goBackLogin(SubAccountVO subaccount);

	@POST
	@Path("checkEnterpriseExistByName")
	Response checkEnterpriseExistByName(EnterpriseVO enterprise);

	/**
	 * A POST that reads its only input, the phone number, from the URL path instead of the body.
	 */
	@POST
	@Path("getVerificationByTelphone/{telphone}")
	Response getVerificationByTelphone(@PathParam("telphone") String telphone);

	/**
	 * The phone number and the code are both path segments, so each must be a single segment with
	 * no slash.
	 */
	@POST
	@Path("/checkVerificationByTelphone/{telphone}/{verificationCode}")
	Response checkVerificationByTelphone(@PathParam("telphone") String telphone, @PathParam("verificationCode") String verificationCode);

	@POST
	@Path("/findSubAccountByKeyWord")
	Response findSubAccountByKeyWord(SubAccountVO subAccountVO);

	/**
	 * The body is a JSON array of strings, bound to a List.
	 */
	@POST
	@Path("/findEnterpriseAddress")
	Response findEnterpriseAddress(List<String> list);
	
	/**
	 * Returns a bare int, which is written as a JSON number.
	 */
	@POST
	@Path("/checkTelphone")
	int checkTelphone(EnterpriseVO enterpriseVO);
	
	@POST
	@Path("/copySubaccount")
	Response copySubaccount(SubAccountVO subAccountVO);
	
	@POST
	@Path("/findSubAccountInfoList")
	Response findSubAccountInfoList(SubAccountVO subAccountVO);
	
	@GET
	@Path("/getServiceTime")
	Response getServiceTime();
	
	@POST
	@Path("/findEnterpriseByKeyword")
	Response findEnterpriseByKeyword(EnterpriseVO enterpriseVO);
	
	@POST
	@Path("/querySubAccountList")
	Response querySubAccountList(SubAccountVO subAccountVO);
	
	@POST
	@Path("/warningForPriceStatus")
	Response warningForPriceStatus(@FormParam("elsAccount") String elsAccount,@FormParam("sku") String sku,@FormParam("platformCode") String platformCode,@FormParam("price") String price,@FormParam("pxPrice") String pxPrice,@FormParam("telphone") String telphone);
	
	/**
	 * The unannotated String receives the raw body as type.
	 */
	@POST
	@Path("/verification")
	Response verification(String type);
	
	/**
	 * Takes no parameters, so its target is not read from the URL or the body.
	 */
	@POST
	@Path("/sendVerificationCode")
	Response sendVerificationCode();
	
	@POST
	@Path("/getAdminloginStatus")
	Response getAdminloginStatus();
	
	/**
	 * Path matching is case-sensitive, so /resetPassword (a list of SubAccountVO) and
	 * /ResetPassword (one SubAccountVO plus a valiteCode) are separate endpoints.
	 */
	@POST
	@Path("/resetPassword")
	Response resetPassword(List<SubAccountVO> subAccountVOs);
	
	/**
	 * Batch call: the body is a JSON array of SubAccountVO.
	 */
	@POST
	@Path("/turntoFormalAccountList")
	Response turntoFormalAccountList(List<SubAccountVO> subAccountVOs);
	
	@GET
	@Path("/newAccountByEmail/{elsAccount}")
	Response newAccountByEmail(@PathParam("elsAccount") String elsAccount);
	
	@GET
	@Path("/isAdmin/{elsAccount}/{elsSubAccount}")
	Response isAdmin(@PathParam("elsAccount") String elsAccount, @PathParam("elsSubAccount") String elsSubAccount);
	
	@POST
	@Path("/checkRegisterEntInfo")
	Response checkRegisterEntInfo(EnterpriseVO enterpriseVO);
	
	/**
	 * The registration code is a single path segment.
	 */
	@GET
	@Path("/checkRegisterNumber/{registerCode}")
	Response checkRegisterNumber(@PathParam("registerCode") String registerCode);
	
	//委托账号设置
	@POST
	@Path("/getAccountAgent")
	Response getAccountAgent(AccountAgentVO accountAgentVO);
	
	/**
	 * The update, delete and agentLogin endpoints each take an AccountAgentVO JSON body.
	 */
	@POST
	@Path("/updateAccountAgent")
	Response updateAccountAgent(AccountAgentVO accountAgentVO);
	
	@POST
	@Path("/deleteAccountAgent")
	Response deleteAccountAgent(AccountAgentVO accountAgentVO);
	
	@POST
	@Path("/agentLogin")
	Response agentLogin(AccountAgentVO accountAgentVO);
	
	@POST
	@Path("/findAllElsaccountAndCompany")
	Response findAllElsaccountAndCompany(EnterpriseVO enterpriseVO);
	
	@POST
	@Path("/findAllElsSubAccountList")
	Response findAllElsSubAccountList(EnterpriseVO enterpriseVO);
	
	@POST
	@Path("/masterRegister")
	Response masterRegister(EnterpriseVO enterpriseVO);
	
	/**
	 * Java-only; the caller must pass live servlet request and response objects, so it can only be
	 * called from code that holds them.
	 */
	Response loginWithoutPwd(SubAccountVO subAccount, HttpServletRequest request, HttpServletResponse response);
	
	@POST
	@Path("/queryPurchaseEnquirySupplyByCondtion")
	Response queryPurchaseEnquirySupplyByCondtion(EnterpriseVO enterpriseVO);
	
	/**
	 * All three identifiers are required path segments; leaving one out gives a path this route
	 * does not match.
	 */
	@GET
	@Path("/getAccountInfo/{elsAccount}/{toElsAccount}/{subElsAccount}")
	public Response getAccountInfo(@PathParam("elsAccount") String elsAccount, @PathParam("toElsAccount") String toElsAccount,@PathParam("subElsAccount") String subElsAccount);

	/**
	 * Form-encoded fields, like warningForPriceStatus, not a JSON body.
	 */
	@POST
	@Path("/paymentAdvice")
	public Response paymentAdvice(@FormParam("fullName") String fullName,@FormParam("requisitionNumber") String requisitionNumber,@FormParam("telphone") String telphone);
	
	/**
	 * The declared Exception is not turned into a Response by this signature; it goes up to the
	 * JAX-RS runtime's exception handling.
	 */
	@POST
	@Path("/register")
	Response register(EnterpriseVO enterpriseVO) throws Exception;
	
	@POST
	@Path("/register2")
	Response register2(EnterpriseVO enterpriseVO) throws Exception;
	
	@POST
	@Path("/checkEnterpriseFbk16")
	Response checkEnterpriseFbk16(EnterpriseVO enterpriseVO) throws Exception;
	
	/**
	 * Takes the same SubAccountVO body as the other sub-account list endpoints, but at its own
	 * path.
	 */
	@POST
	@Path("/getRoleSubAccountList")
	Response getRoleSubAccountList(SubAccountVO subAccountVO);
	
	/*查询对应供应商下的子账号*/
	@POST
	@Path("/getSupplierSubAccountList")
	Response getSupplierSubAccountList(SubAccountVO subAccountVO);
}
