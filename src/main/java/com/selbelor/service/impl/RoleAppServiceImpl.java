/*
 * Builds and stores the links between roles and applications for the logged-in account. Reads
 * produce a checkbox tree for one role, menu lists for a sub-account (its own apps, apps reached
 * through friend accounts, and apps of the accounts it acts as agent for) and a group's app list.
 * Writes replace role-app rows by role code or within a group, and an export writes a role's apps
 * to an .xls file. Most methods read the current request from ContextFilter.context and keep only
 * the first URI path segment as urlStr. App and category names shaped "x:y" are either resolved
 * through getI18n or cut to one part.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsAppRelationMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.I18nService;
import com.selbelor.service.RoleAppService;
import com.selbelor.util.ExportPermissionExcel;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.Assert;

@Service
public class RoleAppServiceImpl extends BaseServiceImpl implements RoleAppService {

	private static final Logger logger = LoggerFactory.getLogger(RoleAppServiceImpl.class);
	private static final String FRIENDS_REQ_NOTICE_KEY_PREFIX = "role_app_key";
	/**
	 * Account number put into the query in getAllAppListByGroupCode when a "sale" sub-account has
	 * no friend relations.
	 */
	private static final String ADMIN_ELSACCOUNT="100000";
	private final RedisClusterDao redisDao = new RedisClusterDao();
	@Autowired
	private RoleAppMapper roleAppMapper;
	@Autowired
	private AccountMapper accountMapper;
	@Autowired
	private AccountAgentMapper accountAgentMapper;
	@Autowired
	private ElsAppRelationMapper elsAppRelationMapper;
	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;

	@Autowired
	private FriendsMapper friendsMapper;

	/**
	 * Builds the app tree for roleCode under the session's elsAccount. The query also carries the
	 * URL prefix and the current role in fbk4. When the chosen account has no app relations, fbk1
	 * is set to "0". Otherwise friendELs names the account whose relations apply.
	 */
	@Override
	public List<TreeVO> getRoleAppTree(String roleCode) {
		RoleAppVO roleApp = new RoleAppVO();
		roleApp.setRoleCode(roleCode);

		HttpServletRequest request = ContextFilter.context.get();
		// Requires an elsAccount session attribute; if it is missing, toString throws
		// NullPointerException.
		String elsAccount = request.getSession().getAttribute("elsAccount").toString();

		roleApp.setElsAccount(elsAccount);
		String url = ContextFilter.context.get().getRequestURI();
		// Keeps only the first path segment, so "/ctx/rest/x" becomes "/ctx". A URI with no second
		// slash makes indexOf return -1, and substring then throws.
		url = url.substring(0, url.indexOf("/", 1));
		roleApp.setUrlStr(url);
		roleApp.setFbk4(getCurrentRole());

		ElsAppRelationVO queryVO = new ElsAppRelationVO();

		List<FriendsRelationshipVO> friendsRelationshipVos =new ArrayList<>();
		SubAccountVO subAccountVo = accountMapper.selectSubAccountPrimaryKey(getLoginElsAccount(),getCurrentSubAccountPrefix());

		// The sub-account's station decides below which account's relations are checked: the first
		// friend's for "sale", else the session account.
		String role = subAccountVo.getStation();
		String sale = "sale";
		if(sale.equals(role)){
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();

			friendsRelationshipVO.setElsAccount(getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());

			try {
				friendsRelationshipVos = friendsMapper.findFriends(friendsRelationshipVO);
			}catch (Exception e) {
				logger.error("查询朋友关系出错",e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}

			// Only the first friend counts; with no friends, queryVO's elsAccount is left unset.
			if (friendsRelationshipVos.size() > 0) {
				queryVO.setElsAccount(friendsRelationshipVos.get(0).getFriendElsAccount());
			}
		}else {
			queryVO.setElsAccount(elsAccount);
		}


		// friendELs falls back to the session account when the list is empty, which is always the
		// case for non-sale stations.
		int count = elsAppRelationMapper.count(queryVO);
		if(count == 0){
			roleApp.setFbk1("0");
		} else {
			if (friendsRelationshipVos.size() > 0) {
				roleApp.setFriendELs(friendsRelationshipVos.get(0).getFriendElsAccount());
			}else{
				roleApp.setFriendELs(elsAccount);
			}
		}

		List<RoleAppVO> lstData = roleAppMapper.getRoleAppList2(roleApp);
		List<TreeVO> lstTree = translateToTree(lstData);
		return lstTree;
	}

	/**
	 * Turns flat rows into two levels: one "module" node per distinct appCategoryId, in first-seen
	 * order, each holding "resource" children. For example, rows (cat 1, app 10), (cat 2, app 20),
	 * (cat 1, app 11) give module 1 with 10 and 11, then module 2 with 20.
	 */
	private List<TreeVO> translateToTree(List<RoleAppVO> lstData) {
		List<TreeVO> lstTree = new ArrayList<TreeVO>();
		Map<String, TreeVO> categoryMap = new HashMap<String, TreeVO>();
		for (RoleAppVO roleAppVO : lstData) {
			// Keys are built with + "", so a null category id becomes the key "null".
			if (!categoryMap.containsKey(roleAppVO.getAppCategoryId() + "")) {
				TreeVO treeVO = new TreeVO();
				treeVO.setId(roleAppVO.getAppCategoryId() + "");
				// For "x:y" the two parts become the getI18n arguments, and anything after a
				// second colon is ignored. A name without a colon is shown as is.
				if (roleAppVO.getAppCategoryName().split(":").length > 1) {
					treeVO.setText(getI18n(roleAppVO.getAppCategoryName().split(":")[0],
							roleAppVO.getAppCategoryName().split(":")[1]));
				} else {
					treeVO.setText(roleAppVO.getAppCategoryName());
				}

				treeVO.setState("open");
				treeVO.setType("module");
				categoryMap.put(roleAppVO.getAppCategoryId() + "", treeVO);
				lstTree.add(treeVO);
			}

			TreeVO treeVO = new TreeVO();
			treeVO.setType("resource");
			treeVO.setCode(roleAppVO.getAppCode());
			treeVO.setModuleCode(roleAppVO.getAppCategoryId() + "");
			treeVO.setId(roleAppVO.getAppId() + "");
			if (roleAppVO.getAppName().split(":").length > 1) {
				treeVO.setText(
						getI18n(roleAppVO.getAppName().split(":")[0], roleAppVO.getAppName().split(":")[1]));
			} else {
				treeVO.setText(roleAppVO.getAppName());
			}
			// A row counts as checked when its elsAccount is non-blank.
			if (StringUtils.isBlank(roleAppVO.getElsAccount())){
				treeVO.setChecked(false);
			} else {
				treeVO.setChecked(true);
			}
			// The module node was stored above on first sight of its category, so this lookup
			// finds it.
			categoryMap.get(roleAppVO.getAppCategoryId() + "").getChildren().add(treeVO);
		}

		return lstTree;
	}

	/**
	 * Replaces all role-app rows for the role code: it deletes first, then inserts one row per app
	 * id in params. params is a ';'-separated list of "prefix:id,id" groups, and only the text
	 * after the first colon is read. For example, "m1:10,11;m2:20" inserts app ids 10, 11 and 20.
	 * Blank params leaves the role with no apps. A group without a colon or a non-numeric id
	 * throws, and rollbackFor then undoes the delete.
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public Response updateRoleApp(RoleAppVO roleAppVO) {
		// 根据角色编号删除资源与角色关系
		roleAppMapper.batchDeleteByRoleCode(roleAppVO);
		if (roleAppVO.getParams() != null && roleAppVO.getParams().trim().length() > 0) {
			List<String> accountResources = Arrays.asList(roleAppVO.getParams().split(";"));
			List<RoleAppVO> lstData = new ArrayList<RoleAppVO>();
			for (int i = 0; i < accountResources.size(); i++) {
				String[] arr = accountResources.get(i).split(":");
				List<String> resources = Arrays.asList(arr[1].split(","));
				if (resources != null && resources.size() > 0) {
					for (int j = 0; j < resources.size(); j++) {
						RoleAppVO insertVO = new RoleAppVO();
						insertVO.setElsAccount(roleAppVO.getElsAccount());
						insertVO.setRoleCode(roleAppVO.getRoleCode());
						// Integer.valueOf throws NumberFormatException on non-numeric or padded
						// ids such as " 10".
						insertVO.setAppId(Integer.valueOf(resources.get(j)));
						lstData.add(insertVO);
					}
				}
			}
			if (lstData.size() > 0) {
				roleAppMapper.batchInsert(lstData);
			}
			return getOkResponse(roleAppVO);
		} else {
			return getOkResponse(roleAppVO);
		}

	}

	/**
	 * Returns a sub-account's menu apps, or null when the sub-account is not found. Admins
	 * (isAdmin "Y") get all company apps; others get the apps of their station, used as role code.
	 * Apps from agent relations are then merged in. fbk5 defaults to "NPS" when blank.
	 */
	@Override
	public List<RoleAppVO> getAllAppList(RoleAppVO roleAppVO) {
		List<RoleAppVO> lstData = new ArrayList<RoleAppVO>();
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(roleAppVO.getElsAccount());
		subAccountVO.setElsSubAccount(roleAppVO.getElsSubAccount());
		List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
		// 查询子账号，不存在则返回null
		if (list.size() <= 0) {
			logger.error("该账号不存在异常(方法：getAllAppList)");
			return null;
		} else {
			subAccountVO = list.get(0);
		}
		String isAdmin = subAccountVO.getIsAdmin();
		// The station doubles as the role code for the user query.
		roleAppVO.setRoleCode(subAccountVO.getStation());

		String url = ContextFilter.context.get().getRequestURI();
		url = url.substring(0, url.indexOf("/", 1));
		roleAppVO.setUrlStr(url);
		if (StringUtils.isBlank(roleAppVO.getFbk5())) {
			roleAppVO.setFbk5("NPS");
		}
		String y = "Y";
		if (y.equals(isAdmin)) {
			lstData = roleAppMapper.getCompanyAllAppList(roleAppVO);
		} else {
			lstData = roleAppMapper.getUserAllAppList(roleAppVO);
		}

		// 增加代理账户所代理企业的任务 start
		AccountAgentVO agentVo = new AccountAgentVO();
		agentVo.setElsAccount(roleAppVO.getElsAccount());
		agentVo.setAgentSubAccount(roleAppVO.getElsSubAccount());

		List<AccountAgentVO> agentVos = accountAgentMapper.queryAccountAgent(agentVo);
		// An agent record with isAdmin "Y" replaces the whole list with that company's apps and
		// ends the loop, so later agent records are not merged. Other records add only apps whose
		// appCode is non-null and not already listed.
		for (AccountAgentVO vo : agentVos) {
			RoleAppVO subAccountAgentVo = new RoleAppVO();
			subAccountAgentVo.setElsAccount(vo.getElsAccount());
			subAccountAgentVo.setElsSubAccount(vo.getElsSubAccount());
			// 如果代理人是管理员
			if ("Y".equals(vo.getIsAdmin())) {
				lstData = roleAppMapper.getCompanyAllAppList(subAccountAgentVo);
				break;
			} else {
				// 如果不是,去查找其权限，添加到原来的权限上
				List<RoleAppVO> temData = roleAppMapper.getUserAllAppList(subAccountAgentVo);
				for (RoleAppVO appVo : temData) {
					if (appVo.getAppCode() != null) {
						if (isNotExisRole(lstData, appVo)) {
							lstData.add(appVo);
						}
					}
				}
			}
		}
		// 增加代理账户所代理企业的任务 end

		for (RoleAppVO roleApp : lstData) {
			String name = roleApp.getAppName();
			// If the name splits into exactly two parts, for example "menu:key", they go to
			// getI18n. Otherwise only the text before the first colon is kept, so "a:b:c" becomes
			// "a".
			String[] attr = name.split(":");
			if (attr.length == 2) {
				name = getI18n(attr[0], attr[1]);
			} else {
				name = attr[0];
			}
			roleApp.setAppName(name);

		}
		return lstData;
	}

	/**
	 * 判断列表中是否不存在相同appCode的应用
	 */
	private boolean isNotExisRole(List<RoleAppVO> lst, RoleAppVO vo) {

		for (RoleAppVO role : lst) {
			if (role.getAppCode() != null && role.getAppCode().equals(vo.getAppCode())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Group-code variant of getAllAppList. For a "sale" station, each distinct friend account is
	 * queried once, with its app-relation count in queryId. The results are merged and
	 * de-duplicated by appId. A "sale" station without friends has elsAccount replaced by
	 * ADMIN_ELSACCOUNT. Non-admins are always queried under the login account. Agent merging and
	 * name translation then follow the same rules as getAllAppList.
	 */
	@Override
	public List<RoleAppVO> getAllAppListByGroupCode(RoleAppVO roleAppVO) {
		List<RoleAppVO> lstData = new ArrayList<RoleAppVO>();
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(roleAppVO.getElsAccount());
		subAccountVO.setElsSubAccount(roleAppVO.getElsSubAccount());
		List<SubAccountVO> list = accountMapper.findSubAccountByNumber(subAccountVO);
		// 查询子账号，不存在则返回null
		if (list.size() <= 0) {
			logger.error("该账号不存在异常(方法：getAllAppList)");
			return null;
		} else {
			subAccountVO = list.get(0);
		}
		String isAdmin = subAccountVO.getIsAdmin();
		roleAppVO.setRoleCode(subAccountVO.getStation());

		String enterpriseType = subAccountVO.getStation();
		// Saved before friend handling overwrites roleAppVO's elsAccount, so the agent lookup
		// below uses the account the caller passed.
		String queryElsAccount = roleAppVO.getElsAccount();

		// 获取销售用户的朋友列表

		List<FriendsRelationshipVO> friendsRelationshipVos =new ArrayList<>();
		String sale = "sale";
		if(sale.equals(enterpriseType)){
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();

			friendsRelationshipVO.setElsAccount(getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());

			try {
				friendsRelationshipVos = friendsMapper.findFriends(friendsRelationshipVO);
			}catch (Exception e) {
				logger.error(e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}

			if (friendsRelationshipVos.size() == 0) {
				roleAppVO.setElsAccount(ADMIN_ELSACCOUNT);
			}

		}
		String url = ContextFilter.context.get().getRequestURI();
		url = url.substring(0, url.indexOf("/", 1));
		roleAppVO.setUrlStr(url);
		if (StringUtils.isBlank(roleAppVO.getFbk5())) {
			roleAppVO.setFbk5("NPS");
		}
		int count = 0;
		if (friendsRelationshipVos.size() > 0) {
			List<RoleAppVO> lstDatass = new ArrayList<>();
			List<RoleAppVO> copyList = new ArrayList<>();
			// Keyed by friend account so that duplicate friend rows run only one round of queries.
			// A null friend account would make ConcurrentHashMap throw NullPointerException.
			Map<String, String> distinctMap = new ConcurrentHashMap<>();
			for (FriendsRelationshipVO vo : friendsRelationshipVos) {
				//如果同一个朋友关系只走一次循环流程
				if (distinctMap.containsKey(vo.getFriendElsAccount())) {
					continue;
				}else {
					distinctMap.put(vo.getFriendElsAccount(),vo.getFriendElsAccount());
				}
				ElsAppRelationVO queryVO = new ElsAppRelationVO();
				queryVO.setElsAccount(vo.getFriendElsAccount());
				count = elsAppRelationMapper.count(queryVO);
				// queryId hands the friend's relation count to the mapper query.
				roleAppVO.setQueryId(count);
				roleAppVO.setElsAccount(vo.getFriendElsAccount());
				if ("Y".equals(isAdmin)) {
					lstDatass.addAll(roleAppMapper.getCompanyAllAppListByGroupCode(roleAppVO));
				} else {
					// Non-admins are queried under the login account; queryId still holds the
					// friend's count.
					roleAppVO.setElsAccount(getLoginElsAccount());
					lstDatass.addAll(roleAppMapper.getUserAllAppListByGroupCode(roleAppVO));
				}
				//ELSServer_ZZWH下有朋友关系时不显示加好友菜单
				if (roleAppVO.getUrlStr().indexOf("ELSServer_ZZWH") > 0){
					// Iterates a copy because removing from lstDatass while looping over it would
					// throw ConcurrentModificationException.
					copyList.addAll(lstDatass);
					for(RoleAppVO app : copyList){
						if ("addFriend".equals(app.getAppCode())){
							lstDatass.remove(app);
						}
					}
				}
			}
			//去除重复记录
			lstData = removeDuplicate(lstDatass);
		} else {
			// Admins are counted and queried under the current elsAccount, which is
			// ADMIN_ELSACCOUNT for friendless sale stations. Non-admins are recounted and queried
			// under the login account.
			ElsAppRelationVO queryVO = new ElsAppRelationVO();
			queryVO.setElsAccount(roleAppVO.getElsAccount());
			count = elsAppRelationMapper.count(queryVO);
			roleAppVO.setQueryId(count);
			String y = "Y";
			if (y.equals(isAdmin)) {
				lstData = roleAppMapper.getCompanyAllAppListByGroupCode(roleAppVO);
			} else {
				roleAppVO.setElsAccount(getLoginElsAccount());
				queryVO.setElsAccount(roleAppVO.getElsAccount());
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				lstData = roleAppMapper.getUserAllAppListByGroupCode(roleAppVO);
			}
		}
		// 增加代理账户所代理企业的任务 start
		AccountAgentVO agentVo = new AccountAgentVO();
		// Uses the account as passed in, not the friend or admin account substituted above.
		agentVo.setElsAccount(queryElsAccount);
		agentVo.setAgentSubAccount(roleAppVO.getElsSubAccount());
		agentVo.setStartDate("1");

		List<AccountAgentVO> agentVos = accountAgentMapper.queryAccountAgent(agentVo);
		for (AccountAgentVO vo : agentVos) {
			RoleAppVO subAccountAgentVo = new RoleAppVO();
			subAccountAgentVo.setElsAccount(vo.getElsAccount());
			subAccountAgentVo.setElsSubAccount(vo.getElsSubAccount());


			// Agent queries reuse the URL prefix, the params and the last count computed above.
			subAccountAgentVo.setUrlStr(url);
			subAccountAgentVo.setParams(roleAppVO.getParams());
			subAccountAgentVo.setQueryId(count);

			// 如果代理人是管理员
			if ("Y".equals(vo.getIsAdmin())) {
				// An admin agent record again replaces the list and stops the loop, as in
				// getAllAppList.
				lstData = roleAppMapper.getCompanyAllAppListByGroupCode(subAccountAgentVo);
				break;
			} else {
				// 如果不是,去查找其权限，添加到原来的权限上
				List<RoleAppVO> temData = roleAppMapper.getUserAllAppListByGroupCode(subAccountAgentVo);
				for (RoleAppVO appVo : temData) {
					if (appVo.getAppCode() != null) {
						if (isNotExisRole(lstData, appVo)) {
							lstData.add(appVo);
						}
					}
				}
			}
		}
		// 增加代理账户所代理企业的任务 end

		for (RoleAppVO roleApp : lstData) {
			String name = roleApp.getAppName();
			String[] attr = name.split(":");

			if (attr.length == 2) {

				name = getI18n(attr[0], attr[1]);
			} else {
				name = attr[0];
			}
			roleApp.setAppName(name);

		}
		return lstData;
	}

	/*
	 * 按appId去除重复的应用，跳过null元素和appId为空的应用
	 */
	public List<RoleAppVO> removeDuplicate(List<RoleAppVO> list) {
	  List<RoleAppVO> list1 = new ArrayList<>();
	  // Keeps the first occurrence of each appId in order. For example, ids [5, null, 7, 5] give
	  // [5, 7].
	  Set<Integer> set = new HashSet<>();
	  for (RoleAppVO vo : list) {
	    if (vo == null){
	        continue;
            } else {
            Integer appId = vo.getAppId();
            if (appId != null&& !set.contains(appId)){
                set.add(appId);
                list1.add(vo);
                }
            }
	  }
	  set.clear();
	  return list1;
    }

	/**
	 * Returns a group's apps for a role as a 200 response. elsAccount, roleCode and groupCode must
	 * be non-null; a failed assertion or any other exception becomes a "system error" response.
	 * MAIN_ELS accounts use getRoleAppLists; other accounts use getSaleRoleAppLists.
	 */
	@Override
	public Response queryAppByGroupCode(RoleAppVO roleAppVO) {
		List<RoleAppVO> rows = null;
		String elsAccount = roleAppVO.getElsAccount();
		String roleCode = roleAppVO.getRoleCode();
		String groupCode = roleAppVO.getGroupCode();
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(roleCode);
			Assert.notNull(groupCode);
			if(MAIN_ELS.equals(roleAppVO.getElsAccount())) {
				rows = roleAppMapper.getRoleAppLists(roleAppVO);
			} else {
				rows = roleAppMapper.getSaleRoleAppLists(roleAppVO);
			}
			
			for(RoleAppVO app : rows) {
				String appName = app.getAppName();
				if(StringUtils.contains(appName, ":")) {
					// Keeps only the text after the first colon, without getI18n. A name ending in
					// a lone colon leaves no second part, and the exception ends in the error
					// response.
					app.setAppName(appName.split(":")[1]);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "system error");
		}

		return Response.ok(rows).build();
	}

	/**
	 * Replaces a role's apps within one group. It loads the group's list (chosen by MAIN_ELS),
	 * passes those appIds to batchDelete, then inserts each submitted entry whose elsAccount is
	 * non-blank, stamped with roleCode. Submitted entries with a blank elsAccount are dropped.
	 * roleApps and the loaded group list must both be non-empty.
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public Response saveApps(RoleAppVO roleAppVO) {
		String elsAccount = roleAppVO.getElsAccount();
		List<RoleAppVO> roleApps = roleAppVO.getRoleApps();
		String roleCode = roleAppVO.getRoleCode();
		String groupCode = roleAppVO.getGroupCode();
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(roleCode);
			Assert.notNull(groupCode);
			Assert.notEmpty(roleApps);
			List<RoleAppVO> roleAppLists = null;
			if(MAIN_ELS.equals(roleAppVO.getElsAccount())) {
				roleAppLists = roleAppMapper.getRoleAppLists(roleAppVO);
			} else {
				roleAppLists = roleAppMapper.getSaleRoleAppLists(roleAppVO);
			}
			
			Assert.notEmpty(roleAppLists);
			// String.valueOf turns a null appId into the text "null".
			List<String> appIds = new ArrayList<String>(roleAppLists.size());
			
		    for(RoleAppVO app : roleAppLists) {
		    	appIds.add(String.valueOf(app.getAppId()));
		    }
		    roleAppVO.setAppIdList(appIds);
		    roleAppMapper.batchDelete(roleAppVO);
		    List<RoleAppVO> prepareInsert = new ArrayList<RoleAppVO>(roleApps.size());
		    for(RoleAppVO app : roleApps) {
		    	if(StringUtils.isNotBlank(app.getElsAccount())) {
		    		app.setRoleCode(roleCode);
		    		prepareInsert.add(app);
		    	}
		    }
		    if (CollectionUtils.isNotEmpty(prepareInsert)) {
		    	roleAppMapper.batchInsert(prepareInsert);
		    }
		} catch (Exception e) {
			logger.error(e.getMessage());
			// The exception is caught here, so rollbackFor never sees it; marking the transaction
			// rollback-only is what undoes the delete.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "system error");
		}

		return Response.ok().build();
	}

	/**
	 * Gives the role every app listed for the account. It deletes by role code, reloads the full
	 * list (chosen by MAIN_ELS), stamps each row with elsAccount and roleCode, and inserts them
	 * all. Failures are handled as in saveApps.
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public Response saveBatchApps(RoleAppVO roleAppVO) {
		String elsAccount = roleAppVO.getElsAccount();
		String roleCode = roleAppVO.getRoleCode();
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(roleCode);
			roleAppMapper.batchDeleteByRoleCode(roleAppVO);
			List<RoleAppVO> roleAppLists = null;
			if(MAIN_ELS.equals(roleAppVO.getElsAccount())) {
				roleAppLists = roleAppMapper.getRoleAppLists(roleAppVO);
			} else {
				roleAppLists = roleAppMapper.getSaleRoleAppLists(roleAppVO);
			}
			
			for(RoleAppVO app : roleAppLists) {
				app.setElsAccount(elsAccount);
				app.setRoleCode(roleCode);
			}
			
			roleAppMapper.batchInsert(roleAppLists);
		} catch (Exception e) {
			logger.error(e.getMessage());
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "system error");
		}

		return Response.ok().build();
	}

	/**
	 * Writes the role's apps to a millisecond-named .xls file under fileSystemPath/temp. The
	 * returned BaseVO message holds the path "temp/<name>.xls". This method always uses
	 * getRoleAppLists, whatever the account. Names are cut after the first colon as in
	 * queryAppByGroupCode.
	 */
	@Override
	public Response expertApps(RoleAppVO roleApp) {
		String elsAccount = roleApp.getElsAccount();
		String roleCode = roleApp.getRoleCode();

		BaseVO base = new BaseVO();
		OutputStream out = null;
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(roleCode);
			List<RoleAppVO> roleAppLists = roleAppMapper.getRoleAppLists(roleApp);
			for(RoleAppVO app : roleAppLists) {
				String appName = app.getAppName();
				if(StringUtils.contains(appName, ":")) {
					app.setAppName(appName.split(":")[1]);
				}
			}
			
			Properties pro = SysProperties.INSTANCE.getSysProperties();
			String fileSystemPath = pro.getProperty("fileSystemPath");
			File tempDir = new File(fileSystemPath + "/temp/");
			// Creates the temp directory on first export; mkdirs also creates any missing parent
			// directories.
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			String fileName = String.valueOf(System.currentTimeMillis()) + ".xls";
			File temp = new File(fileSystemPath + "/temp/" + fileName);
			if(!temp.exists()) {
				boolean newFile = temp.createNewFile();
				if(!newFile) {
					logger.error(temp + "创建失败");
				}
			}
			out = new FileOutputStream(temp);

			String sheetTitle = "角色" + roleCode + "的应用";
			String[] headers = { "一级应用", "二级应用", "是否可见" };
			// Fields map to the headers by position, so elsAccount fills the third column.
			String[] fields = { "appCategoryName", "appName", "elsAccount" };
			ExportPermissionExcel<RoleAppVO> export = new ExportPermissionExcel<>(sheetTitle, headers, fields, true);

			export.exportExcel(roleAppLists, out);

			// Given relative to fileSystemPath, matching the directory the file was written to.
			base.setMessage("temp/" + fileName);

		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(), "system error");
		} finally {
			// Closed in finally so the stream is released on both the success and the error path;
			// a failure while closing is only logged.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		}
		return Response.ok(base).build();
	}

}
