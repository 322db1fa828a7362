/*
 * Manages which applications a sub-account holds and how its app layout is stored, using mapper
 * calls on the account, account-app, app-relation, app-position and friends tables.
 * getAccountAppTree picks the account whose app relations apply, which is the first friend account
 * when the sub-account's station is "sale" and the own account otherwise. It then filters the
 * loaded apps by station and passes them to translateToTree, which turns them into module nodes
 * with resource children. The save methods first delete existing grants and then batch-insert new
 * ones inside a transaction, so an exception after the delete undoes the delete as well.
 * queryAppsByGroup and exportApps query with fbk1 set to "0" and shorten names of the form
 * "prefix:name" to the part after the colon.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAppMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AppPositionMapper;
import com.selbelor.dao.ElsAppRelationMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountAppService;
import com.selbelor.service.I18nService;
import com.selbelor.util.ExportPermissionExcel;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AppPositionVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
public class AccountAppServiceImpl extends BaseServiceImpl implements AccountAppService {
	//日志对象
	private static final Logger logger = LoggerFactory.getLogger(AccountAppServiceImpl.class);
	
	@Autowired
	private AccountMapper accountMapper;
	
	@Autowired
	private AccountAppMapper accountAppMapper;
	
	@Autowired
	private ElsAppRelationMapper elsAppRelationMapper;
	
	@Autowired
	private AppPositionMapper appPositionMapper;
	
	@Autowired
	private FriendsMapper friendsMapper;
	
	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;
	

	@Override
	public List<TreeVO> getAccountAppTree(String elsAccount, String elsSubAccount) {
		//首先查出来所有账号下的应用
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		subAccountVO.setElsSubAccount(elsSubAccount);
		
	    // Keeps only the first path segment of the request URI, so "/ctx/rest/x" becomes "/ctx".
	    // The URI must contain a second slash, because otherwise indexOf returns -1 and substring
	    // throws.
	    String url = ContextFilter.context.get().getRequestURI();
	    url = url.substring(0,url.indexOf("/",1));
	    subAccountVO.setForwardUrl(url);
		
		ElsAppRelationVO queryVO = new ElsAppRelationVO();
		List<FriendsRelationshipVO> friendsRelationshipVos = new ArrayList<FriendsRelationshipVO>();
		// The sub-account's station decides whose app relations are counted below. The sub-account
		// row must exist, since its getter is called without a null check.
		SubAccountVO subAccountVo2 = accountMapper.selectSubAccountPrimaryKey(elsAccount, elsSubAccount);
		String role = subAccountVo2.getStation();
		String sale = "sale";
		// For "sale" sub-accounts the friends of the logged-in account and the current sub-account
		// prefix are looked up, and only the first friend is used. If there are no friends,
		// queryVO keeps a null elsAccount.
		if(sale.equals(role)) {
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(this.getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(this.getCurrentSubAccountPrefix());
			try {
				friendsRelationshipVos = friendsMapper.findFriends(friendsRelationshipVO);
			} catch (Exception e) {
				// Any mapper failure is logged and rethrown as a BusinessException that carries
				// the original message.
				logger.error("查询朋友关系出错",e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}
			
			
			if(friendsRelationshipVos.size()>0) {
				queryVO.setElsAccount(friendsRelationshipVos.get(0).getFriendElsAccount());
				
			}
		}else {
			queryVO.setElsAccount(elsAccount);
		}
		
		
		
		
		
		// When no relation rows exist for the chosen account, apps are queried with fbk1 "0".
		// Otherwise they are queried by friendELs, which is the first friend's account or the
		// caller's own account.
		int count = elsAppRelationMapper.count(queryVO);
		//没有应用关系时按fbk1=0查询,否则按关联账号查询
		if(count==0){
				subAccountVO.setFbk1("0");
		}else{
			if(friendsRelationshipVos.size()>0) {
				subAccountVO.setFriendELs(friendsRelationshipVos.get(0).getFriendElsAccount());
			}else {
				subAccountVO.setFriendELs(elsAccount);
			}
			
		}
		List<SubAccountVO> list = accountMapper.findSubAccount(subAccountVO);
		List<AccountAppVO> lstData = accountAppMapper.getAccountAppList2(subAccountVO);
		List<AccountAppVO> newlstData = new ArrayList<AccountAppVO>();
		// The first sub-account found replaces the query object, and its station filters the apps.
		// An app is kept when fbk4 equals the station or is blank: with station "buyer", fbk4
		// "sale" is dropped while a blank fbk4 is kept. The list must not be empty.
		subAccountVO = list.get(0);
		for (AccountAppVO accountAppVO : lstData) {
			if(subAccountVO.getStation().equals(accountAppVO.getFbk4())||StringUtils.isBlank(accountAppVO.getFbk4())){
				newlstData.add(accountAppVO);
			}
		}
		
		//转换为树 模块 ==> 应用
		List<TreeVO> lstTree = translateToTree(newlstData);
		return lstTree;
	}
	
	/**
	 * 转为树形结构
	 * @param lstData
	 * @return
	 */
	private List<TreeVO> translateToTree( List<AccountAppVO> lstData) {
		// Rows may repeat a category or an app. A module node is created the first time its
		// category id appears, and modules keep that first-seen order in the result. Each app id
		// becomes one child of its module; later rows with the same app id are ignored. appMap is
		// used only as a set of app ids already seen.
		List<TreeVO> lstTree = new ArrayList<TreeVO>();
		Map<Integer,TreeVO> moduleMap = new HashMap<Integer,TreeVO>();//存放模块的map
		Map<Integer,String> appMap = new HashMap<Integer,String>();//存放应用的map
		for (AccountAppVO accountAppVO : lstData) {//遍历每一个资源
			if(!moduleMap.containsKey(accountAppVO.getAppCategoryId())){//若该资源的模块不在树形结构中
				TreeVO treeVO = new TreeVO();//则先创建
				treeVO.setId(accountAppVO.getAppCategoryId().toString());
				// A name such as "key:Text" splits into two parts that are passed to getI18n as
				// its two arguments. A name without a colon is shown as it is.
				if(accountAppVO.getAppCategoryName().split(":").length>1){
					treeVO.setText(getI18n(accountAppVO.getAppCategoryName().split(":")[0],accountAppVO.getAppCategoryName().split(":")[1]));
				}else{
					treeVO.setText(accountAppVO.getAppCategoryName());
				}
				treeVO.setState("open");
				treeVO.setType("module");
				treeVO.setEnableCheck(true);
				moduleMap.put(accountAppVO.getAppCategoryId(), treeVO);//将该模块放入到模块树中
				lstTree.add(treeVO);//将该模块添加到结果集中
			}
			//现在处理应用
			if(!appMap.containsKey(accountAppVO.getAppId())){//若该应用不在树形结构中
				TreeVO treeVO = new TreeVO();//则先创建
				treeVO.setType("resource");
				treeVO.setModuleCode(accountAppVO.getAppCategoryId().toString());
				treeVO.setId(accountAppVO.getAppId().toString());
				treeVO.setCode(accountAppVO.getAppCode());
				if(accountAppVO.getAppName().split(":").length>1){
					treeVO.setText(getI18n(accountAppVO.getAppName().split(":")[0],accountAppVO.getAppName().split(":")[1]));
				}else{
					treeVO.setText(accountAppVO.getAppName());
				}
				
				// A row that carries an elsAccount means the sub-account already holds the app, so
				// the node starts checked. A non-blank roleCode makes the node non-checkable.
				if(StringUtils.isBlank(accountAppVO.getElsAccount())) {
					treeVO.setChecked(false);
				}else {
					treeVO.setChecked(true);
				}
				if(StringUtils.isBlank(accountAppVO.getRoleCode())) {
					treeVO.setEnableCheck(true);
				}else {
					treeVO.setEnableCheck(false);
				}
				
				// The module for this category was created earlier in this same iteration if it
				// was missing, so get never returns null here.
				moduleMap.get(accountAppVO.getAppCategoryId()).getChildren().add(treeVO);//将该应用放入到模块树中
				appMap.put(accountAppVO.getAppId(), "");
			}
		}
		return lstTree;
	}

	
	/**
	 * Every grant of the sub-account is deleted, and the grants encoded in params are then
	 * inserted. Blank params therefore leave the sub-account with no apps. Any exception, such as
	 * a non-numeric id, rolls back the delete because of rollbackFor.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateAccountApp(AccountAppVO accountAppVO ) {
		//首先删除关系表的东西
		accountAppMapper.batchDeleteByElsSubAccount(accountAppVO);
		
		//新增授权
		if(accountAppVO.getParams()!=null&&accountAppVO.getParams().trim().length()>0){
			// Params take the form "module:app,app;module:app". For example, "3:10,11;4:12" yields
			// rows for app ids 10, 11 and 12, and the module ids are not stored. Each entry needs
			// a colon, or arr[1] throws.
			List<String> accountResources = Arrays.asList(accountAppVO.getParams().split(";"));
			List<AccountAppVO> lstData = new ArrayList<AccountAppVO>();
			for (int i = 0; i < accountResources.size(); i++) {//遍历每一个模块
				String[] arr = accountResources.get(i).split(":");
				List<String> resources = Arrays.asList(arr[1].split(","));
				if(resources!=null&&resources.size()>0){
					for (int j = 0; j < resources.size(); j++) {//遍历每一个资源组
						AccountAppVO insertVO = new AccountAppVO();
						insertVO.setElsAccount(accountAppVO.getElsAccount());
						insertVO.setElsSubAccount(accountAppVO.getElsSubAccount());
						insertVO.setAppId(Integer.valueOf(resources.get(j)));
						lstData.add(insertVO);
					}
				}
			}
			// The insert is skipped when no ids were parsed, leaving only the delete in effect.
			if(lstData.size()>0)
				accountAppMapper.batchInsert(lstData);
			return this.getOkResponse(accountAppVO);
		}
			return this.getOkResponse(accountAppVO);
	}
	
	/**
	 * 获得应用组,MAIN_ELS与其他账号分别查询
	 */
	@Override
	public Response queryAppGroups(AccountAppVO accountApp) {
		List<AccountAppVO> rows = null;
		try {
			// Accounts equal to the inherited MAIN_ELS use queryAppGroups and all others use
			// queryAppGroup. Any exception becomes a generic error response instead of
			// propagating.
			if(MAIN_ELS.equals(accountApp.getElsAccount())) {
				rows = accountAppMapper.queryAppGroups();
			}else {
				rows = accountAppMapper.queryAppGroup();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(),"system error");
		}
		return Response.ok(rows).build();
	}
	
	
	/**
	 * 根据分组code获得此分组下所有可用的app列表
	 * 前端传递参数:groupCode/elsAccount/elsSubAccount
	 * 
	 * 处理:
	 * 		同一app存在多条app关系时,取ROLE_CODE不为空对应的app
	 *		不同app则拼接
	 */
	@Override
	public Response queryAppsByGroup(SubAccountVO subAccount) {
		List<AccountAppVO> result = null;
		try {
			//1.首先必须要保证前端参数有效
			Assert.notNull(subAccount.getGroupCode());
			Assert.notNull(subAccount.getElsAccount());
			Assert.notNull(subAccount.getElsSubAccount());
			//2.保证查询条件正确
			subAccount.setFbk1("0");
			
			//3.根据elsAccount的不同,进行不同的选择条件
			List<AccountAppVO> accountAppList = null;
			if(MAIN_ELS.equals(subAccount.getElsAccount())) {
				accountAppList = accountAppMapper.getAccountAppList(subAccount);
			}else {
				accountAppList = accountAppMapper.getAccountAppLists(subAccount);
			}
			//4.判空,逻辑谨慎
			Assert.notEmpty(accountAppList);
			
			//5.同一app对应多条关系时,取ROLE_CODE不为空的
			Map<String, AccountAppVO> map = new HashMap<String, AccountAppVO>((int) Math.ceil(accountAppList.size()*0.75));
			for(AccountAppVO app:accountAppList) {
				//所有app列表,appName需要特殊处理
				String appName = app.getAppName();
				if(StringUtils.contains(appName, ":")) {
					// "pkg:Orders" becomes "Orders". This happens before deduplication, so every
					// kept row carries the short name.
					app.setAppName(appName.split(":")[1]);
				}
				//循环处理
				String appCode = app.getAppCode();
				// The first row for a code is kept unless a later row has a non-blank roleCode,
				// and that later row then replaces it. For example, rows A(no role) then A(role R)
				// yield A(role R). The output follows HashMap order, not query order.
				if(map.containsKey(appCode)) {
					if(StringUtils.isNotBlank(app.getRoleCode())) {
						map.put(appCode, app);
					}
				}else {
					map.put(appCode, app);
				}
			}
			
			//6.组装转换类对象
			result = new ArrayList<AccountAppVO>(map.size());
			for(AccountAppVO app:map.values()) {
				result.add(app);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(),"system error");
		}
		return Response.ok(result).build();
	}

	
	
	/**
	 * 保存多个应用
	 * 	(1)若ELS_ACCOUNT为空,不授权
	 *	(2)若ELS_ACCOUNT不为空,ROLE_CODE不为空,不授权
	 *	(3)其他情况,授权
	 *	删除原有关系,然后重新添加
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveApps(AccountAppVO accountApp) {
		// Only apps whose elsAccount is non-blank and whose roleCode is blank are inserted, with
		// elsSubAccount overwritten by the request's value. Every submitted app id is deleted
		// first, so apps sent unmarked lose their grant.
		String elsAccount = accountApp.getElsAccount();
		String elsSubAccount = accountApp.getElsSubAccount();
		List<AccountAppVO> accountApps = accountApp.getAccountApps();
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(elsSubAccount);
			Assert.notEmpty(accountApps);
			List<String> appIds = new ArrayList<String>(accountApps.size());
			List<AccountAppVO> prepareInserts = new ArrayList<AccountAppVO>(accountApps.size());
			for(AccountAppVO app:accountApps) {
				//(1)若ELS_ACCOUNT为空,不授权
				//(2)若ELS_ACCOUNT不为空,ROLE_CODE不为空,不授权
				if(StringUtils.isNotBlank(app.getElsAccount()) && StringUtils.isBlank(app.getRoleCode())) {
					app.setElsSubAccount(elsSubAccount);
					prepareInserts.add(app);
				}
				appIds.add(String.valueOf(app.getAppId()));
			}
			//首先依据确切的elsAccout/elsSubAccount/appIds删除对应数据
			accountApp.setAppIds(appIds);
			// The delete is limited to the submitted app ids, so grants for apps outside this list
			// stay untouched.
			accountAppMapper.batchDelete(accountApp);
			//其次,对于有授权意向的校验通过,则插入
			if(CollectionUtils.isNotEmpty(prepareInserts)) {
				accountAppMapper.batchInsert(prepareInserts);
			}
		}catch (Exception e) {
			logger.error(e.getMessage());
			// The exception is swallowed here, so the transaction is marked rollback-only
			// explicitly; otherwise a delete that already ran would be committed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(),"system error");
		}
		return Response.ok().build();
	}

	
	/**
	 * 对子账号授予当前分组对应的应用,无论其是否已拥有
	 * 应用的删除
	 * 应用的重新添加
	 *  @param subAccount理论上至少得有:elsAccount/elsSubAccount
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveBatchApps(SubAccountVO subAccount) {
		// Grants every app from the fbk1 "0" query that has no roleCode. Before that, it removes
		// all existing grants of this elsAccount/elsSubAccount, not only those in the queried
		// list.
		String elsAccount = subAccount.getElsAccount();
		String elsSubAccount = subAccount.getElsSubAccount();
		try {
			Assert.notNull(elsAccount);
			Assert.notNull(elsSubAccount);
			//保证查询条件正确
			subAccount.setFbk1("0");
			List<AccountAppVO> accountAppList = accountAppMapper.getAccountAppList(subAccount);
			Assert.notEmpty(accountAppList);
			//数据放入set,去掉固应用
			Set<Integer> set = new HashSet<Integer>(accountAppList.size());
			for(AccountAppVO app:accountAppList) {
				if(StringUtils.isBlank(app.getRoleCode())) {
					set.add(app.getAppId());
				}
			}
			//组装插入之前的参数
			List<AccountAppVO> result = new ArrayList<AccountAppVO>(accountAppList.size());
			for(Integer appId:set) {
				AccountAppVO vo = new AccountAppVO();
				vo.setElsAccount(elsAccount);
				vo.setElsSubAccount(elsSubAccount);
				vo.setAppId(appId);
				result.add(vo);
			}
			//首先依据确切的elsAccout/elsSubAccount删除对应数据
			AccountAppVO accountApp = new AccountAppVO();
			accountApp.setElsAccount(elsAccount);
			accountApp.setElsSubAccount(elsSubAccount);
			accountAppMapper.batchDeleteByElsSubAccount(accountApp);
			//统一批量插入
			accountAppMapper.batchInsert(result);
		}catch (Exception e) {
			logger.error(e.getMessage());
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(),"system error");
		}
		return Response.ok().build();
	}

	/**
	 * 导出指定分组ID下面的所有应用权限,
	 * 需要根据业务查出特定的app数据
	 */
	@Override
	public Response exportApps(SubAccountVO subAccount) {
		// Writes the group's apps without roleCode to an .xls file under fileSystemPath/temp. The
		// response message holds the relative path "temp/<name>.xls".
		String elsAccount = subAccount.getElsAccount();
		String elsSubAccount = subAccount.getElsSubAccount();
		String groupCode = subAccount.getGroupCode();
		//返回的文件路径是一个相对路径,而非绝对路径
		BaseVO base = new BaseVO();
		OutputStream out = null;
		try {
			//首先判空
			Assert.notNull(elsAccount);
			Assert.notNull(elsSubAccount);
			Assert.notNull(groupCode);
			//保证查询条件正确
			subAccount.setFbk1("0");
			List<AccountAppVO> accountAppList = accountAppMapper.getAccountAppList(subAccount);
			Assert.notEmpty(accountAppList);
			
			//对国际化进行处理
			List<AccountAppVO> result = new ArrayList<AccountAppVO>(accountAppList.size());
			for(AccountAppVO app:accountAppList) {
				if(StringUtils.isBlank(app.getRoleCode())) {
					// Setting elsAccount on each exported row fills the third column, whose header
					// marks the app as visible.
					app.setElsAccount(elsAccount);
					app.setElsSubAccount(elsSubAccount);
					String appName = app.getAppName();
					if(StringUtils.contains(appName, ":")) {
						app.setAppName(appName.split(":")[1]);
					}
					result.add(app);
				}
			}
			
			//2.获得配置文件中的配置,确保相关配置正确 -> fileSystemPath
			Properties pro = SysProperties.INSTANCE.getSysProperties();
			String fileSystemPath = pro.getProperty("fileSystemPath");
			//3.首先创建目录~
			File tempDir = new File(fileSystemPath + "/temp/");
			if(!tempDir.exists()) {
				// mkdir creates only the last directory, so fileSystemPath itself must already
				// exist.
				tempDir.mkdir();
			}
		 	//4.创建文件
			String fileName = System.currentTimeMillis()+".xls";
			File temp = new File(fileSystemPath + "/temp/" + fileName);
			if(!temp.exists()){
				boolean newFile = temp.createNewFile();//创建失败可以是目录已存在同名文件 或者本来已存在同名文件 或相关权限问题等.
				if(!newFile) {
					logger.error(temp + "创建失败");
				}
			}
			
			//5.获得输出流对象
			out = new FileOutputStream(temp);
			
			//6.组装表头数据-一个应用占一行数据
			String sheetTitle = "账号"+elsSubAccount+"的应用";
			String[] headers = { "一级应用", "二级应用", "是否可见"};
			
			//7.组装相关字段
			String[] fields = new String[] { "appCategoryName", "appName", "elsAccount"};
			
			//8.构造导出excel类对象
			ExportPermissionExcel<AccountAppVO> export = new ExportPermissionExcel<AccountAppVO>(sheetTitle, headers, fields, true);
			
			//9.开始手动导出
			export.exportExcel(result, out);
			
			//拼接返回路径
			base.setMessage("temp/" + fileName);
			// The stream is closed here and closed again in finally; a repeated close on
			// FileOutputStream has no effect.
			out.close();
		}catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.ERROR.getValue(),"system error");
		}finally {
			if(out!=null) {
				try {
					out.close();
				} catch (IOException e) {
					logger.error(e.getMessage());
				}
			}
		}
		return Response.ok(base).build();
	}

	@Override
	public Response getAppPosition(String elsAccount,String elsSubAccount) {
		// The sub-account's own layout is returned as stored. Only when it has none is the default
		// layout, keyed by account "0" and sub-account "0", loaded and translated.
		AppPositionVO appPositionVO = new AppPositionVO();
		appPositionVO.setElsAccount(elsAccount);
		appPositionVO.setElsSubAccount(elsSubAccount);
			appPositionVO = appPositionMapper.getPosition(appPositionVO);
			
		if(appPositionVO==null){
			//没有自己的布局时取默认布局
			appPositionVO = new AppPositionVO();
			appPositionVO.setElsAccount("0");
			appPositionVO.setElsSubAccount("0");
			appPositionVO = appPositionMapper.getPosition(appPositionVO);
			if(appPositionVO!=null){
				String appPosition = appPositionVO.getAppPosition();
				//取得中文
				String reg = "([\u4e00-\u9fa5]+)";
                Pattern pat = Pattern.compile(reg);
                Matcher mat = pat.matcher(appPosition);
                while (mat.find()) {
                	appPosition = appPosition.replace(mat.group(0), this.getI18n("i18n_appPackage_" + mat.group(0),mat.group(0)));
                }
				appPositionVO.setAppPosition(appPosition);
			}
		}
		return Response.ok(appPositionVO).build();
	}

	@Override
	public Response saveAppPosition(AppPositionVO appPositionVO) {
		// logtime is set to the current time on the incoming object before it is passed to
		// replaceInsert.
		appPositionVO.setLogtime(new Date());
		appPositionMapper.replaceInsert(appPositionVO);
		return Response.ok().build();
	}
}
