/*
 * Enforces @Permission on JAX-RS operations before invocation. handleMessage resolves the target
 * Java method from the exchange and lets a fixed set of chat and socket operations through by
 * name. It lets findSubaccount and updateSubaccount through when their arguments name the caller's
 * own session account and sub-account. Otherwise a method without @Permission passes. With one,
 * the caller needs the module-privilege resource key directly, through an agent relationship, or
 * by being an admin or sub-account 1001; failing that, a Fault with a localized message is thrown.
 */
package com.selbelor.cxf.interceptor;

import com.selbelor.annotation.Permission;
import com.selbelor.service.AccountResourceService;
import com.selbelor.service.I18nService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxrs.model.OperationResourceInfo;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

/**
 * 权限判断
 */
public class PermissionInterceptor extends AbstractPhaseInterceptor<Message> {

	public PermissionInterceptor() {
		super(Phase.PRE_INVOKE);
	}

	public PermissionInterceptor(String p) {
		super(p);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void handleMessage(Message message) throws Fault {
		// Precondition: a JAX-RS exchange carrying OperationResourceInfo, since ori is used
		// directly.
		OperationResourceInfo ori = (OperationResourceInfo) message.getExchange()
				.get("org.apache.cxf.jaxrs.model.OperationResourceInfo");
		Method method = ori.getAnnotatedMethod();
		String operation = method.getName();

		String findMyChatMessage = "findMyChatMessage";
		String findMyFriendsRequestMsg = "findMyFriendsRequestMsg";
		String findSubaccount = "findSubaccount";
		String updateSubaccount = "updateSubaccount";
		if (findMyChatMessage.equals(operation)) {
			return;
		}

		if (findMyFriendsRequestMsg.equals(operation)) {
			return;
		}

		// 查询我的未读聊天信息
		if ("findMyUnreadChatMessage".equals(operation)) {
			return;
		}
		// 查询我的加好友请求的状态变更消息
		if ("findMyFriendsRequestNotice".equals(operation)) {
			return;
		}

		// 获取socket的消息不拦截
		if ("getMsg".equals(operation)) {
			return;
		}

		// 处理socket更新好友的聊天状态
		if ("handleMsg".equals(operation)) {
			return;
		}

		// From here on the session attributes elsAccount, elsSubAccount and, further down, isAdmin
		// must be non-null, as toString is called on them.
		HttpServletRequest ms = ContextFilter.context.get();
		if (findSubaccount.equals(operation)) {
			String elsAccount = ms.getSession().getAttribute("elsAccount").toString();
			String elsSubAccount = ms.getSession().getAttribute("elsSubAccount").toString();
			// Message content is the argument list; equals is true only when arguments 0 and 1 are
			// Strings equal to the session values, and a mismatch falls through to the annotation
			// check.
			List<?> content = message.getContent(List.class);
			if (elsAccount.equals(content.get(0))) {
				if (elsSubAccount.equals(content.get(1))) {
					return;
				}
			}
		}

		if (updateSubaccount.equals(operation)) {
			String elsAccount = ms.getSession().getAttribute("elsAccount").toString();
			String elsSubAccount = ms.getSession().getAttribute("elsSubAccount").toString();
			List<?> content = message.getContent(List.class);
			// Argument 0 must be a SubAccountVO; the update passes only when it targets the
			// caller's own account and sub-account.
			SubAccountVO subAccountVO = (SubAccountVO) content.get(0);
			if (elsAccount.equals(subAccountVO.getElsAccount())) {
				if (elsSubAccount.equals(subAccountVO.getElsSubAccount())) {
					return;
				}
			}
		}

		Permission permission = method.getAnnotation(Permission.class);
		if (permission == null) {
			return;
		}
		String elsAccount = ms.getSession().getAttribute("elsAccount").toString();
		String elsSubAccount = ms.getSession().getAttribute("elsSubAccount").toString();
		AccountResourceService accountResourceService = (AccountResourceService) SpringContextHelper
				.getBean("accountResourceServiceImpl");
		AccountAgentVO agentVo = new AccountAgentVO();
		// Stays empty when elsSubAccount is empty, so no agent lookup happens and isAgentFlag
		// stays false.
		List<AccountAgentVO> isAgent = new ArrayList<AccountAgentVO>();
		if(!StringUtils.isEmpty(elsSubAccount)){
			agentVo.setElsAccount(elsAccount);
			agentVo.setAgentSubAccount(elsSubAccount);
			isAgent = accountResourceService.isAgent(agentVo);
		}
		boolean isAgentFlag = false;
		for (AccountAgentVO vo : isAgent) {

			// Each agent record names a principal sub-account; the caller inherits access if that
			// principal is 1001 or holds the required key. E.g. module order:Orders with privilege
			// add needs key order-add.
			List<String> lstAgentPermission = accountResourceService.getAccountResource(elsAccount,
					vo.getElsSubAccount());
			if ("1001".equals(vo.getElsSubAccount())||lstAgentPermission
					.contains(permission.module().split(":")[0] + "-" + permission.privilege())) {
				isAgentFlag = true;
				break;
			}
		}

		List<String> lstPermission = accountResourceService.getAccountResource(elsAccount, elsSubAccount);
		String isAdmin = ms.getSession().getAttribute("isAdmin").toString();
		String y = "Y";
		String num = "1001";
		// Admins (isAdmin Y) and sub-account 1001 skip the check; lstPermission is still fetched
		// for them.
		if (!y.equals(isAdmin) && !num.equals(elsSubAccount)) {
			if (!lstPermission.contains(permission.module().split(":")[0] + "-" + permission.privilege())&&!isAgentFlag) {
				// module must contain a colon, since part 1 of its split names the module in the
				// default text.
				throw new Fault(
						new IllegalArgumentException(getI18n("i18n_msg_nothave", "您没有")
								+ getI18n("i18n_res_" + permission.module().split(":")[0] + "_" + permission.privilege(),
										"(" + permission.module().split(":")[1] + "-" + permission.description() + ")"
												+ "此操作")
								+ getI18n("i18n_msg_nothaveend", "的权限，请与1001账号管理员联系！")));
			}
		}
	}

	/**
	 * Looks up the i18n service bean on each call and falls back to defaultValue unless the
	 * response entity is an I18nVO with a non-blank value.
	 */
	private String getI18n(String key, String defaultValue) {
		I18nService i18nService = (I18nService) SpringContextHelper.getBean("i18nServiceImpl");
		String error = defaultValue;
		Response response = i18nService.getResourceByKey(key);
		if (response.getEntity() instanceof I18nVO) {
			I18nVO i18nVO = (I18nVO) response.getEntity();
			if (StringUtils.isNotBlank(i18nVO.getValue())) {
				error = i18nVO.getValue();
			}
		}
		return error;
	}
}
