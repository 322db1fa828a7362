/*
 * Rejects CXF requests whose HTTP session has no elsAccount attribute, unless the request path
 * matches a whitelist. handleMessage first calls the license check and rebuilds the path from the
 * servlet request held by ContextFilter.context. It then tests the path against the hard-coded
 * entries in order, and finally against the semicolon-separated not.check.url property; the first
 * match returns immediately. Matching is done by matchesPath, a prefix test that accepts an entry
 * either right after the leading slash or right after the first path segment. Only when nothing
 * matches is the session consulted, and a missing account raises a Fault.
 */
package com.selbelor.cxf.interceptor;

import com.selbelor.common.SysProperties;
import com.selbelor.util.ElsLicense;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

public class LoginAuthInterceptor extends AbstractPhaseInterceptor<Message> {

	private static List<String> noAuthUrl = new ArrayList<String>();
	/**
	 * Fetched once at class initialisation and reused; handleMessage reads not.check.url from it
	 * on each call.
	 */
	private static Properties properties = SysProperties.INSTANCE.getSysProperties();
	static {
		noAuthUrl.add("I18nService/getResourceByKey");
		noAuthUrl.add("rest/UserService/login");
		noAuthUrl.add("I18nService/setLanguage");
		//公告发送给供应商，供应商连接公告菜单获取公告地址
		noAuthUrl.add("ElsNoticeManageService/queryNoticeSupplier");

	}

	/**
	 * Defaults to PRE_INVOKE, so the check runs after the target operation is resolved and just
	 * before it is invoked.
	 */
	public LoginAuthInterceptor() {
		super(Phase.PRE_INVOKE);
	}

	public LoginAuthInterceptor(String p) {
		super(p);
	}

	@Override
	public void handleMessage(Message message) throws Fault {
		// Called before any path test, so whitelisted paths also go through the license check.
		ElsLicense.staticcheckLicense();
		
		// The servlet request is taken from ContextFilter.context rather than the CXF message; it
		// must be set for this request, as requestPath and the final session check dereference it.
		HttpServletRequest ms = ContextFilter.context.get();
		String url = requestPath(ms);
		//主题色
		String urlTheme = "ThemeConfigService/getTheme";
		String urlI18n = "I18nService/getResourceByKey";
		String urlgoBackLogin = "rest/AccountService/goBackLogin";
		String urlsetLanguage = "I18nService/setLanguage";
		// The trailing slash makes this entry a prefix for every operation under BaseInfoService,
		// e.g. /rest/BaseInfoService/anything passes.
		String urlBaseInfoService = "rest/BaseInfoService/";
		//获取存在redis中的I18n
		String urlgetAllResource = "rest/I18nService/getAllResource";
		//登录
		String urllogin = "rest/AccountService/login";
		String urlgetPhoneValiteCode = "rest/AccountService/getPhoneValiteCode";
		// 从index页跳到用户注册页面，应该放行
		String urlregister = "rest/AccountService/register";
		
		//注册页面 跳转的 index页面
		String urlregister2 = "rest/AccountService/register2";
		
		//注册页面，通过注册码注册，应该放行
		String urlqueryEleAccount = "rest/ElsRegisterCodeService/queryEleAccountBylRegisterCode";
		String urlSupplierregister = "rest/supplierManage/SupplierMainDataService/register";//供应商注册
		String urlqueryByConditions = "rest/bidding/MaterialCateService/queryByConditions";//供应商注册物料品类
		String urlsearchData = "rest/ElsSearchDictionaryService/searchData";//供应商首页-常用查询
		String urlqueryOrganization  = "rest/ElsOrganizationService/queryOrganization";//采购组织
		//返回登录页的“忘记密码？”页面时放行
		AtomicReference<String> urlResetPassword = new AtomicReference<>("rest/AccountService/ResetPassword");
		//直连地址放行
		String urlvaliteAccountInfo = "rest/AccountService/valiteAccountInfo";
		String urlfindMyChatMessage = "rest/ChatMessageService/findMyChatMessage";
		String urlfindOrderChatMessage = "rest/ChatMessageService/findOrderChatMessage";
		String urlcsinsertSelective = "rest/QuestionnaireService/csinsertSelective";
		String urlcsselect = "rest/QuestionnaireService/csselectByPrimaryKey";
		// matchesPath strips the leading slash, so this behaves like
		// rest/FriendsService/searchMyFriend.
		String urlsearchMyFriend = "/rest/FriendsService/searchMyFriend";//社交图片显示问题
		//注册页面，校验企业信息是否存在
		String urlcheckEnterpriseExist = "rest/AccountService/checkEnterpriseExistByName";
		String urlcheckTelphone = "rest/AccountService/checkTelphone";
		//注册时发送验证码
		String urlgetVerification = "rest/AccountService/getVerificationByTelphone/";
		String urlcheckVerification = "rest/AccountService/checkVerificationByTelphone/";
		
		//供应商确认/未确认公告列表
		String urlqueryNoticeSupplier="rest/ElsNoticeManageService/queryNoticeSupplier";
		//ticket接口放行1
		String urlgetUserInfo = "rest/Oauth2Service/getUserInfo/";
		//ticket接口放行2
		String urlvalidate = "rest/LoginService/validate";
		//公开询价相关接口
		String urlqueryPublicEnquiryOpenApi = "rest/inquiry/PublicEnquiryItemService/queryPublicEnquiryOpenApi";
		//微信端
		String urlgetWechatUrl = "rest/MsgService/getWechatUrl";
		//供应链 注册
		String urlcheckRegisterEntInfo = "rest/AccountService/checkRegisterEntInfo";
		String urlcheckRegisterNumber = "rest/AccountService/checkRegisterNumber";
		//供应链 注册结束
		//好友中引用社交图片url
		String urlselectFriendsEnterpriseVO = "rest/FriendsService/selectFriendsEnterpriseVO";
		String selectFriendsSubVos = "rest/FriendsService/selectFriendsSubVOs";
		//发帖时可以提交附件
		String urluploadFileByCode = "rest/MsgService/uploadFileByCode";
		
		// Prefix entry: every OssService operation is exempt.
		String urlOssService = "rest/OssService/";
		//注册接口放行
		String urlcheckEnterpriseFbk16 = "rest/AccountService/checkEnterpriseFbk16";
		
		//对方查看"我"的信息
		String urlqueryElsFromColumnSta = "rest/ElsFromColumnStaService/queryElsFromColumnSta";
		//msg社交名片json
		String urlgetTableColumnList = "rest/TableColumnService/getTableColumnList";
		//msg查询单据字段数据源
		String urlgetFields = "rest/ElsSearchDictionaryService/getFields";
		//msg查询字典对照
		String urlfindValueList = "rest/ElsSearchDictionaryService/findValueList";
		//查询字段
		String urlfindPageList = "rest/ElsSysFieldService/findPageList";
		
		//主题色
		if(matchesPath(url, urlTheme)){
			return;
		}
		//国际化
		if(matchesPath(url, urlI18n)){
			return;
		}
		//判断是否为登录请求
		if(matchesPath(url, urllogin)){
			return;
		}
		//移动端返回上一次页面
		if(matchesPath(url, urlgoBackLogin)){
			return;
		}
		//判断是否为设置语言请求
		if(matchesPath(url, urlsetLanguage)){
			return;
		}
		//判断是否为页面加载初始请求
		if(matchesPath(url, urlBaseInfoService)){
			return;
		}
		//获取存在redis中的I18n
		if(matchesPath(url, urlgetAllResource)){
			return;
		}
		// 验证码
		if(matchesPath(url, urlgetPhoneValiteCode)){
			return;
		}			
		// 注册
		if(matchesPath(url, urlregister)){
			return;
		}
		//注册2
		if(matchesPath(url, urlregister2)){
			return;
		}	
		//注册 关联企业
		if(matchesPath(url, urlqueryEleAccount)){
			return;
		}	
		//供应商注册
		if(matchesPath(url, urlSupplierregister)){
			return;
		}	
		if(matchesPath(url, urlsearchData)){
			return;
		}
		if(matchesPath(url, urlqueryByConditions)){
			return;
		}
		if(matchesPath(url, urlqueryOrganization)){
			return;
		}	
		if(matchesPath(url, urlResetPassword.get())){
			return;
		}	
		//直连地址
		if(matchesPath(url, urlvaliteAccountInfo)){
			return;
		}
		if(matchesPath(url, urlfindMyChatMessage)){
			return;
		}
		if(matchesPath(url, urlfindOrderChatMessage)){
			return;
		}
		if(matchesPath(url, urlcsinsertSelective)){
			return;
		}
		if(matchesPath(url, urlcsselect)){
			return;
		}
		if(matchesPath(url, urlsearchMyFriend)){
			return;
		}
		//检查公司名称唯一性
		if(matchesPath(url, urlcheckEnterpriseExist)){
			return;
		}
		if(matchesPath(url, urlcheckTelphone)){
			return;
		}
		//注册发送短信
		if(matchesPath(url, urlgetVerification)){
			return;
		}
		if(matchesPath(url, urlcheckVerification)){
			return;
		}
		//供应商确认/未确认公告列表-微信公众号连接进入
		if(matchesPath(url, urlqueryNoticeSupplier)){
			return;
		}
		//ticket接口放行1
		if(matchesPath(url, urlgetUserInfo)){
			return;
		}
		//ticket接口放行2
		if(matchesPath(url, urlvalidate)){
			return;
		}
		//公共询价接口放行
		if(matchesPath(url, urlqueryPublicEnquiryOpenApi)){
			return;
		}
		//获取微信登陆url
		if(matchesPath(url, urlgetWechatUrl)){
			return;
		}
		//检验注册信息
		if(matchesPath(url, urlcheckRegisterEntInfo)){
			return;
		}
		if(matchesPath(url, urlcheckRegisterNumber)){
			return;
		}
		//供应链结束
		//好友中引用社交图片url
		if(matchesPath(url, urlselectFriendsEnterpriseVO)){
			return;
		}
		//好友中引用社交图片url
		if(matchesPath(url, selectFriendsSubVos)){
			return;
		}
		//好友中引用社交图片url
		if(matchesPath(url, selectFriendsSubVos)){
			return;
		}
		//话题发帖提交附件
		if(matchesPath(url, urluploadFileByCode)){
			return;
		}
		//oss地址
		if(matchesPath(url, urlOssService)){
			return;
		}
		//注册接口放行
		if(matchesPath(url, urlcheckEnterpriseFbk16)){
			return;
		}
		//对方查看"我"的信息
		if(matchesPath(url, urlqueryElsFromColumnSta)){
			return;
		}
		//msg社交名片json
		if(matchesPath(url, urlgetTableColumnList)){
			return;
		}
		//msg查询单据字段数据源
		if(matchesPath(url, urlgetFields)){
			return;
		}
		//msg查询字典对照
		if(matchesPath(url, urlfindValueList)){
			return;
		}
		//msg查询字段
		if(matchesPath(url, urlfindPageList)){
			return;
		}
		// Extra exemptions from configuration, checked after the built-in list; e.g.
		// "a/b;;rest/X/y" gives three entries, and the empty middle one never matches because
		// matchesPath rejects empty targets.
		String notCheckStr = properties.getProperty("not.check.url");
		if(StringUtils.isNotBlank(notCheckStr)){
			String[] urlArr = notCheckStr.split(";");
			for(int i=0;i<urlArr.length;i++){
				if(matchesPath(url, urlArr[i])){
					return;
				}
			}
		}
		// getSession() creates a session when none exists, so a request without a session reaches
		// this test with a null elsAccount and is rejected; the Fault message carries the client
		// address.
		if (ms.getSession().getAttribute("elsAccount") == null) {
			throw new Fault(new IllegalArgumentException(ms.getRemoteAddr()+"你没有登录或会话已过期"));
		}
	}

	/**
	 * Joins servlet path and path info, treating null as empty; e.g. servlet path /rest and path
	 * info /UserService/login give /rest/UserService/login.
	 */
	private static String requestPath(HttpServletRequest request) {
		String servletPath = request.getServletPath();
		String pathInfo = request.getPathInfo();
		return (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
	}

	/**
	 * Prefix match of entry against path, tried at two anchors. With path
	 * /rest/I18nService/getResourceByKey, entry I18nService/getResourceByKey fails the first test;
	 * the second slash at index 5 then makes it compare from index 6 and match. Entry
	 * rest/I18nService/getResourceByKey matches the first test directly. Being a prefix test,
	 * rest/AccountService/login also matches /rest/AccountService/loginX.
	 */
	private static boolean matchesPath(String path, String entry) {
		String target = entry.startsWith("/") ? entry.substring(1) : entry;
		// An empty entry, e.g. from "" or "/", would otherwise prefix-match every path.
		if (target.isEmpty()) {
			return false;
		}
		if (path.startsWith("/" + target)) {
			return true;
		}
		// indexOf starts at 1 to skip the leading slash; -1 (no second segment, or an empty path)
		// means there is no second anchor.
		int second = path.indexOf('/', 1);
		return second > 0 && path.startsWith(target, second + 1);
	}
}
