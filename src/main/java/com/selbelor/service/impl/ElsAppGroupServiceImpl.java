/*
 * Manages app groups (first-level menus) with their app relations, and builds the menu tree a
 * sub-account may see. The save, query, read and delete methods write and read through mappers
 * that dalClientService picks for the record's elsAccount. The menu builders use the injected
 * mappers directly and share one sequence: look up the sub-account, load friend accounts when its
 * station is "sale", pick an account (the admin account if there are no friends), store a relation
 * count as queryId, choose a company-wide or per-user query by isAdmin, and merge in accounts the
 * user is agent for. They then localize names. They read the request URI from the ContextFilter
 * thread-local and the login account from BaseServiceImpl, so they only work inside a filtered
 * request.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AppMapper;
import com.selbelor.dao.ElsAppGroupMapper;
import com.selbelor.dao.ElsAppRelationMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.dao.RoleAppMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsAppGroupService;
import com.selbelor.service.RoleAppService;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.ElsAppGroupVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-call state besides the injected mappers, so each menu method rebuilds its own
 * RoleAppVO query object and mutates it step by step; the order of setter calls decides which
 * account every later query runs against.
 */
@Service
public class ElsAppGroupServiceImpl extends BaseServiceImpl implements ElsAppGroupService{
	private static final Logger logger = LoggerFactory.getLogger(ElsAppGroupServiceImpl.class);
	/**
	 * Account whose menus are used when the caller has no configuration of its own: always in
	 * selectAppRelation, and in the "sale" branches when no friend relationship is found.
	 */
	private static final String ADMIN_ELSACCOUNT = "100000";
	/**
	 * getMapper(elsAccount, mapperClass) returns a mapper chosen by the account passed in; the
	 * CRUD methods use it, the menu methods use the fields below instead.
	 */
	@Autowired
	private DALClientService dalClientService;
	@Autowired
	private AccountMapper accountMapper;

	@Autowired
	private AccountAgentMapper accountAgentMapper;

	@Autowired
	private ElsAppRelationMapper elsAppRelationMapper;
	
	@Autowired
	private ElsAppGroupMapper elsAppGroupMapper;

	@Autowired
	private RoleAppMapper roleAppMapper;
	
	@Autowired
	private FriendsMapper friendsMapper;
	
	@Autowired
	private RoleAppService roleAppService;
	
	@Autowired
	private AppMapper appMapper;
	
	/**
     * 获取管理员帐号的二级菜单
     * @param record
     * @return
     */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response selectAppRelation(ElsAppRelationVO record) {
		PageListVO pageListVO = new PageListVO();
		// The caller's elsAccount is overwritten, so every caller gets the admin account's
		// second-level menu, whatever account it sent.
		record.setElsAccount(ADMIN_ELSACCOUNT);

		List<AppVO> lstApp = appMapper.secondaryMenu(record);
		
		pageListVO.setRows(lstApp);
		// Total is the row count of the returned list; no separate count query runs, so it is not
		// a paging total.
		pageListVO.setTotal(lstApp.size());
		return Response.ok(pageListVO).build();
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveElsAppGroup(ElsAppGroupVO record) {
		// A null, empty or whitespace-only groupCode means a new group, written with replace; any
		// other value updates only the non-null fields through updateSelective.
		boolean isNew = true;
		if(StringUtils.isNotBlank(record.getGroupCode())){
			isNew = false;
		}
		try {
			if(isNew)
				dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).replace(record);
			else
				dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).updateSelective(record);

			// For an existing group the old relations are deleted before the new list is inserted,
			// so the saved list fully replaces the previous set instead of adding to it.
			if(!isNew){//删除原有ElsAppRelation
				ElsAppRelationVO elsAppRelationVO = new ElsAppRelationVO();
				elsAppRelationVO.setGroupCode(record.getGroupCode());
				dalClientService.getMapper(record.getElsAccount(), ElsAppRelationMapper.class).deleteBatch(elsAppRelationVO);
			}
			// getLstElsAppRelation must not be null; an empty list skips the insert, so updating
			// with an empty list leaves the group with no relations.
			if(record.getLstElsAppRelation().size() > 0){//新建ElsAppRelation
				for (ElsAppRelationVO itemVO : record.getLstElsAppRelation()) {
					// Each relation is stamped with the record's groupCode after the group write,
					// so all inserted rows point at this group.
					itemVO.setGroupCode(record.getGroupCode());
				}
				dalClientService.getMapper(record.getElsAccount(), ElsAppRelationMapper.class).insertBatch(record.getLstElsAppRelation());
			}
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"保存ElsAppGroup异常："+e.getMessage());
			// BusinessException is thrown without a throws clause, so it propagates out of the
			// transactional method and the group write and relation delete roll back together.
			throw new BusinessException("保存异常："+e.getMessage());
		}
		return Response.ok(record).build();
	}

	@Override
	public Response queryElsAppGroup(ElsAppGroupVO record) {
		PageListVO pageListVO = new PageListVO();
		try {
			List<ElsAppGroupVO> lstVO;
			// Counting first lets an empty result skip the list query; the total is the count,
			// which can exceed the rows returned when list pages the result.
			int total = dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).count(record);
			if(total > 0)
				lstVO = dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).list(record);
			else
				lstVO = new ArrayList<ElsAppGroupVO>();
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"查询ElsAppGroup异常："+e.getMessage());
			throw new BusinessException("查询异常："+e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readElsAppGroup(ElsAppGroupVO record) {
		// The input is replaced by the stored group, so fields sent by the caller that are not
		// persisted are not echoed back.
		record = getElsAppGroup(record);
		return Response.ok(record).build();
	}

	private ElsAppGroupVO getElsAppGroup(ElsAppGroupVO record) {
		try {
			ElsAppGroupVO groupVO = dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).read(record);
			// This exception is thrown inside the try, so the catch below wraps it and the caller
			// sees "读取异常：记录不存在".
			if(groupVO == null){
				throw new BusinessException("记录不存在");
			}
			// From here the stored row's elsAccount, not the caller's, selects the relation mapper
			// and appears in the error log.
			record = groupVO;
			ElsAppRelationVO elsAppRelationVO = new ElsAppRelationVO();
			elsAppRelationVO.setGroupCode(record.getGroupCode());
			// A page size of Integer.MAX_VALUE makes list return every relation of the group in
			// one page.
			elsAppRelationVO.setPageSize(Integer.MAX_VALUE);
			List<ElsAppRelationVO> lstElsAppRelation = dalClientService.getMapper(record.getElsAccount(), ElsAppRelationMapper.class).list(elsAppRelationVO);
			record.setLstElsAppRelation(lstElsAppRelation);
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"读取ElsAppGroup异常："+e.getMessage());
			throw new BusinessException("读取异常："+e.getMessage());
		}
		return record;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delElsAppGroup(ElsAppGroupVO record) {
		try {
			// Group and relations are deleted in one transaction; a failure in either rolls back
			// both, because the wrapped exception propagates.
			dalClientService.getMapper(record.getElsAccount(), ElsAppGroupMapper.class).delete(record);//删除主tab
			//删除关联tab
			ElsAppRelationVO elsAppRelationVO = new ElsAppRelationVO();
			elsAppRelationVO.setGroupCode(record.getGroupCode());
			dalClientService.getMapper(record.getElsAccount(), ElsAppRelationMapper.class).deleteBatch(elsAppRelationVO);
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"删除ElsAppGroup异常："+e.getMessage());
			throw new BusinessException("删除异常："+e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * 根据用户帐号获取所有一二级菜单
	 * @param elsAccount
	 * @param elsSubAccount
	 * @return
	 */
	@Override
	public Response findMenu(String elsAccount, String elsSubAccount) {
		
		//子帐号
		List<ElsAppGroupVO> lstData = new ArrayList<ElsAppGroupVO>();
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		subAccountVO.setElsSubAccount(elsSubAccount);
		// An unknown sub-account fails with "账号不存在"; when several rows match, only the first one's
		// isAdmin and station are used.
		List<SubAccountVO> list= accountMapper.findSubAccountByNumber(subAccountVO);
		if (list.size()<=0){
			throw new BusinessException("账号不存在");
		}
		subAccountVO = list.get(0);
		//子帐号是否是管理员账号
		String isAdmin = subAccountVO.getIsAdmin();

		RoleAppVO roleAppVO = new RoleAppVO();
		roleAppVO.setElsAccount(elsAccount);
		roleAppVO.setElsSubAccount(elsSubAccount);
		roleAppVO.setRoleCode(subAccountVO.getStation());
		// fbk5 defaults to "NPS" when blank; it travels with roleAppVO into every mapper call
		// below except the agent queries, which build their own object.
		if(StringUtils.isBlank(roleAppVO.getFbk5())){
			roleAppVO.setFbk5("NPS");
		}
		
		//判断是否有好友关系
		
		String enterpriseType = subAccountVO.getStation();
		List<FriendsRelationshipVO> friendsRelationshipVos = new ArrayList<FriendsRelationshipVO>();
		//注意，如果本人有朋友关系，只拉取朋友关系的菜单;如果没有朋友关系只拉取自己的
		//首先判断是否有朋友，如果有朋友，循环朋友elsAccount,取出菜单
		String sale = "sale";
		// Friends are only looked up for station "sale", and the lookup uses the login account and
		// sub-account prefix from the base class, not the method parameters. No friends switches
		// the query account to the admin account.
		if(sale.equals(enterpriseType)){
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(this.getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(this.getCurrentSubAccountPrefix());
			try {
				friendsRelationshipVos= friendsMapper.findFriends(friendsRelationshipVO);
			}catch (Exception e) {
				logger.error(e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}
			//如果没有朋友关系则使用管理员账号的菜单
			if(friendsRelationshipVos.size()==0){
				roleAppVO.setElsAccount(ADMIN_ELSACCOUNT);//admin
			}
		}
		
		//筛选URL
		int count = 0;
		String url = ContextFilter.context.get().getRequestURI();
		// Keeps the URI up to its second slash, e.g. "/els/rest/menu" becomes "/els"; the URI must
		// contain a second slash, or indexOf returns -1 and substring throws.
		url = url.substring(0,url.indexOf("/", 1));
		roleAppVO.setUrlStr(url);
		//还有朋友则遍历朋友
		if(friendsRelationshipVos.size()>0){
			List<ElsAppGroupVO> lstDatass = new ArrayList<ElsAppGroupVO>();
			for (FriendsRelationshipVO vo : friendsRelationshipVos) {
				ElsAppRelationVO queryVO = new ElsAppRelationVO();
				queryVO.setElsAccount(vo.getFriendElsAccount());
				
				// queryId carries the friend account's relation count into the group queries.
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				roleAppVO.setElsAccount(vo.getFriendElsAccount());
				//管理员角色
				if("Y".equals(isAdmin)){
					lstDatass.addAll(elsAppGroupMapper.getCompanyAllAppList(roleAppVO));
				}else{
					//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
					roleAppVO.setElsAccount(this.getLoginElsAccount());
					queryVO.setElsAccount(vo.getFriendElsAccount());
					
					count = elsAppRelationMapper.count(queryVO);
					roleAppVO.setQueryId(count);
					lstDatass.addAll(elsAppGroupMapper.getUserAllAppList(roleAppVO));
				}
			}
			// Groups from several friends are merged and deduplicated by groupCode, keeping the
			// first occurrence.
			lstData = removeDuplicate(lstDatass);
		}else{
			ElsAppRelationVO queryVO = new ElsAppRelationVO();
			// Here roleAppVO holds either the admin account (sale station without friends) or the
			// elsAccount parameter.
			queryVO.setElsAccount(roleAppVO.getElsAccount());
			
			count = elsAppRelationMapper.count(queryVO);
			roleAppVO.setQueryId(count);
			//管理员角色
			String y = "Y";
			if(y.equals(isAdmin)){
				lstData = elsAppGroupMapper.getCompanyAllAppList(roleAppVO);
			}else{
				//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
				roleAppVO.setElsAccount(this.getLoginElsAccount());
				queryVO.setElsAccount(roleAppVO.getElsAccount());
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				lstData = elsAppGroupMapper.getUserAllAppList(roleAppVO);
			}
		}
		// Finds the sub-accounts this user acts as agent for. The first agent row with isAdmin "Y"
		// replaces the whole result with that account's company-wide groups and stops the loop.
		// Other agent rows only add groups that List.contains (ElsAppGroupVO.equals) does not
		// already find.
		AccountAgentVO agentVo=new AccountAgentVO();
		agentVo.setElsAccount(elsAccount);
		agentVo.setAgentSubAccount(roleAppVO.getElsSubAccount());
		List<AccountAgentVO> agentVos = accountAgentMapper.queryAccountAgent(agentVo);
		for(AccountAgentVO vo:agentVos){
			RoleAppVO subAccountAgentVo=new RoleAppVO();
			subAccountAgentVo.setElsAccount(vo.getElsAccount());
			subAccountAgentVo.setElsSubAccount(vo.getElsSubAccount());
			if("Y".equals(vo.getIsAdmin())){
				lstData = elsAppGroupMapper.getCompanyAllAppList(subAccountAgentVo);
				break;
			}
			List<ElsAppGroupVO> temData = elsAppGroupMapper.getUserAllAppList(subAccountAgentVo);
			for(ElsAppGroupVO tmp:temData){
				if(!lstData.contains(tmp)){
					lstData.add(tmp);
				}
			}
		}
		
		//处理ELSAPPGROUP的国际化
		Map<String, ElsAppGroupVO> groupMap =new HashMap<String, ElsAppGroupVO>();
		// Localizes each group name through getI18n with its groupKey and the stored name, and
		// indexes groups by groupCode; a later group with the same code replaces the earlier one
		// in the map only.
		for (ElsAppGroupVO appGroup : lstData) {
			appGroup.setGroupName(getI18n(appGroup.getGroupKey(), appGroup.getGroupName()));
			groupMap.put(appGroup.getGroupCode(), appGroup);
		}
		
		//重新以CODE 方式应用列表
		roleAppVO.setElsAccount(elsAccount);
		roleAppVO.setElsSubAccount(elsSubAccount);
		List<RoleAppVO> roleAppVoList = roleAppService.getAllAppListByGroupCode(roleAppVO);
		// Apps are attached to the lstApp of the group with the same groupCode; apps whose group
		// is not in the result are dropped, and each group's lstApp must be non-null.
		for (RoleAppVO app : roleAppVoList) {
			if(groupMap.containsKey(app.getGroupCode())){
				groupMap.get(app.getGroupCode()).getLstApp().add(app);	
			}
		}
			
		return Response.ok(lstData).build();
	}
	
	/**根据groupcode来返回应用列表*/
	public List<RoleAppVO> getAllAppListByGroupCode(RoleAppVO roleAppVo) {
		List<RoleAppVO> lstData = new ArrayList<RoleAppVO>();
		RoleAppVO roleAppVO = new RoleAppVO();
		roleAppVO.setElsAccount(roleAppVo.getElsAccount());
		roleAppVO.setElsSubAccount(roleAppVo.getElsSubAccount());
		//子帐号
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(roleAppVo.getElsAccount());
		subAccountVO.setElsSubAccount(roleAppVo.getElsSubAccount());
		List<SubAccountVO> list= accountMapper.findSubAccountByNumber(subAccountVO);
		if (list.size()<=0){
			logger.error("该账号不存在异常(方法：getAllAppList)");
			return null;
		}
		subAccountVO = list.get(0);
		//子帐号是否是管理员账号
		String isAdmin = subAccountVO.getIsAdmin();
		
		roleAppVO.setRoleCode(subAccountVO.getStation());
		//判断是否有好友关系
		String enterpriseType = subAccountVO.getStation();
		List<FriendsRelationshipVO> friendsRelationshipVos = new ArrayList<FriendsRelationshipVO>();
		//注意，如果本人有朋友关系，只拉取朋友关系的菜单;如果没有朋友关系只拉取自己的
		//首先判断是否有朋友，如果有朋友，循环朋友elsAccount,取出菜单
		String sale = "sale";
		if(sale.equals(enterpriseType)){
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(this.getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(this.getCurrentSubAccountPrefix());
			try {
				friendsRelationshipVos= friendsMapper.findFriends(friendsRelationshipVO);
			}catch (Exception e) {
				logger.error(e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}
			//如果没有朋友关系则使用管理员账号的菜单
			if(friendsRelationshipVos.size()==0){
				roleAppVO.setElsAccount(ADMIN_ELSACCOUNT);//admin
			}
		}
		
		//筛选URL
		String url = ContextFilter.context.get().getRequestURI();
		url = url.substring(0,url.indexOf("/", 1));
		roleAppVO.setUrlStr(url);

		if(StringUtils.isBlank(roleAppVO.getFbk5())){
			roleAppVO.setFbk5("NPS");
		}
		int count = 0;
		//还有朋友则遍历朋友
		if(friendsRelationshipVos.size()>0){
			List<RoleAppVO> lstDatass = new ArrayList<RoleAppVO>();
			for (FriendsRelationshipVO vo : friendsRelationshipVos) {
				ElsAppRelationVO queryVO = new ElsAppRelationVO();
				queryVO.setElsAccount(vo.getFriendElsAccount());
				
				// Unlike findMenu, the non-admin path does not recount, so queryId keeps the
				// friend account's count.
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				roleAppVO.setElsAccount(vo.getFriendElsAccount());
				//管理员角色
				if("Y".equals(isAdmin)){
					lstDatass.addAll(roleAppMapper.getCompanyAllAppListByGroupCode(roleAppVO));
				}else{
					//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
					roleAppVO.setElsAccount(this.getLoginElsAccount());
					lstDatass.addAll(roleAppMapper.getUserAllAppListByGroupCode(roleAppVO));
				}
			}
			//去重
			lstData = removeDuplicateAppRelation(lstDatass);
		}else{
			ElsAppRelationVO queryVO = new ElsAppRelationVO();
			queryVO.setElsAccount(roleAppVO.getElsAccount());
			
			count = elsAppRelationMapper.count(queryVO);
			roleAppVO.setQueryId(count);
			//管理员角色
			String y = "Y";
			if(y.equals(isAdmin)){
				lstData = roleAppMapper.getCompanyAllAppListByGroupCode(roleAppVO);
			}else{
				//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
				roleAppVO.setElsAccount(this.getLoginElsAccount());
				lstData = roleAppMapper.getUserAllAppListByGroupCode(roleAppVO);
			}
		}
		
		AccountAgentVO agentVo=new AccountAgentVO();
		// The agent lookup uses roleAppVO's current account, which may by now be the admin, a
		// friend or the login account, not the caller's elsAccount as in findMenu.
		agentVo.setElsAccount(roleAppVO.getElsAccount());
		agentVo.setAgentSubAccount(roleAppVO.getElsSubAccount());
		List<AccountAgentVO> agentVos = accountAgentMapper.queryAccountAgent(agentVo);
		for(AccountAgentVO vo:agentVos){
			RoleAppVO subAccountAgentVo=new RoleAppVO();
			subAccountAgentVo.setElsAccount(vo.getElsAccount());
			subAccountAgentVo.setElsSubAccount(vo.getElsSubAccount());
			if("Y".equals(vo.getIsAdmin())){
				lstData = roleAppMapper.getCompanyAllAppListByGroupCode(subAccountAgentVo);
				break;
			}
			List<RoleAppVO> temData = roleAppMapper.getUserAllAppListByGroupCode(subAccountAgentVo);
			for(RoleAppVO appVo:temData){
				// Agent apps are added only when their appCode is non-null and no entry already in
				// the list has the same appCode.
				if(appVo.getAppCode() != null && isNotExisRole(lstData, appVo)){
					lstData.add(appVo);
				}
			}
		}
		
		//处理数据
		for (RoleAppVO roleApp : lstData) {
			String name = roleApp.getAppName();
			String[] attr = name.split(":");
			if(attr.length == 2){
				name = getI18n(attr[0], attr[1]);
			}else{
				name = attr[0];
			}
			roleApp.setAppName(name);
		}
		return lstData;
	}
	
	//去重
	public List<RoleAppVO> removeDuplicateAppRelation(List<RoleAppVO> list){
		// Keeps the first app for each appId; null entries and entries with a null appId are
		// dropped entirely.
		List<RoleAppVO> list1 = new ArrayList<RoleAppVO>();
		Set<Integer> set = new HashSet<Integer>();
		for (RoleAppVO vo : list) {
			if(vo == null){
				continue;
			}
			Integer appId = vo.getAppId();
			if(appId != null){
				if(!set.contains(appId)){
					set.add(appId);
					list1.add(vo);
				}
			}
		}
		set.clear();
		return list1;
	}
	//判断是否重复(appCode)，如果有一个相同就不加入这个子账号的代办列表
	private boolean isNotExisRole(List<RoleAppVO> lst, RoleAppVO vo) {
		for (RoleAppVO role : lst) {
			if((role.getAppCode() != null) && role.getAppCode().equals(vo.getAppCode())){
				return false;
			}
		}
		return true;
	}
	/**
	 * 获取所有的一级菜单
	 * @param elsAccount
	 * @param elsSubAccount
	 * @return
	 */
	@Override
	public Response findAllGroup(String elsAccount, String elsSubAccount) {
		//子帐号
		List<ElsAppGroupVO> lstData = new ArrayList<ElsAppGroupVO>();
		SubAccountVO subAccountVO = new SubAccountVO();
		subAccountVO.setElsAccount(elsAccount);
		subAccountVO.setElsSubAccount(elsSubAccount);
		List<SubAccountVO> list= accountMapper.findSubAccountByNumber(subAccountVO);
		if (list.size()<=0){
			throw new BusinessException("账号不存在");
		}
		subAccountVO = list.get(0);
		//子帐号是否是管理员账号
		String isAdmin = subAccountVO.getIsAdmin();

		RoleAppVO roleAppVO = new RoleAppVO();
		roleAppVO.setElsAccount(elsAccount);
		roleAppVO.setElsSubAccount(elsSubAccount);

		roleAppVO.setRoleCode(subAccountVO.getStation());
		//判断是否有好友关系
		String enterpriseType = subAccountVO.getStation();
		List<FriendsRelationshipVO> friendsRelationshipVos = new ArrayList<FriendsRelationshipVO>();
		//注意，如果本人有朋友关系，只拉取朋友关系的菜单;如果没有朋友关系只拉取自己的
		//首先判断是否有朋友，如果有朋友，循环朋友elsAccount,取出菜单
		String sale = "sale";
		if(sale.equals(enterpriseType)){
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(this.getLoginElsAccount());
			friendsRelationshipVO.setElsSubAccount(this.getCurrentSubAccountPrefix());
			try {
				friendsRelationshipVos= friendsMapper.groupByFindFriends(friendsRelationshipVO);
			}catch (Exception e) {
				logger.error(e.getMessage());
				throw new BusinessException("查询朋友关系出错"+e.getMessage());
			}
			//如果没有朋友关系则使用管理员账号的菜单
			if(friendsRelationshipVos.size()==0){
				roleAppVO.setElsAccount(ADMIN_ELSACCOUNT);//admin
			}
		}
		if(StringUtils.isBlank(roleAppVO.getFbk5())){
			roleAppVO.setFbk5("NPS");
		}
		//筛选URL 
		int count = 0;
		String url = ContextFilter.context.get().getRequestURI();
		// The URL prefix is applied inside each branch below rather than here, with the same
		// second-slash requirement.
		url = url.substring(0,url.indexOf("/", 1));
		//还有朋友则遍历朋友
		if(friendsRelationshipVos.size()>0){
			List<ElsAppGroupVO> lstDatass = new ArrayList<ElsAppGroupVO>();
			for (FriendsRelationshipVO vo : friendsRelationshipVos) {
				ElsAppRelationVO queryVO = new ElsAppRelationVO();
				queryVO.setElsAccount(vo.getFriendElsAccount());
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				roleAppVO.setUrlStr(url);
				roleAppVO.setElsAccount(vo.getFriendElsAccount());
				//管理员角色
				if("Y".equals(isAdmin)){
					// Recounting for the same friend account yields the same queryId as a few
					// lines above.
					queryVO.setElsAccount(vo.getFriendElsAccount());
					count = elsAppRelationMapper.count(queryVO);
					roleAppVO.setQueryId(count);
					lstDatass.addAll(elsAppGroupMapper.getCompanyAllAppList(roleAppVO));
				}else{
					roleAppVO.setElsAccount(this.getLoginElsAccount());
					//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
					lstDatass.addAll(elsAppGroupMapper.getUserAllAppList(roleAppVO));
				}
			}
			lstData = removeDuplicate(lstDatass);
		}else{
			ElsAppRelationVO queryVO = new ElsAppRelationVO();
			queryVO.setElsAccount(roleAppVO.getElsAccount());
			count = elsAppRelationMapper.count(queryVO);
			roleAppVO.setQueryId(count);
			roleAppVO.setUrlStr(url);
			//管理员角色
			String y = "Y";
			if(y.equals(isAdmin)){
				lstData = elsAppGroupMapper.getCompanyAllAppList(roleAppVO);
			}else{
				//普通账号，判断是否有配置，如果无配置，则取到的是管理员的数据
				queryVO.setElsAccount(this.getLoginElsAccount());
				roleAppVO.setElsAccount(this.getLoginElsAccount());
				count = elsAppRelationMapper.count(queryVO);
				roleAppVO.setQueryId(count);
				lstData = elsAppGroupMapper.getUserAllAppList(roleAppVO);
			}
		}
		
		AccountAgentVO agentVo=new AccountAgentVO();
		agentVo.setElsAccount(elsAccount);
		agentVo.setAgentSubAccount(roleAppVO.getElsSubAccount());
		List<AccountAgentVO> agentVos = accountAgentMapper.queryAccountAgent(agentVo);
		for(AccountAgentVO vo:agentVos){
			RoleAppVO subAccountAgentVo=new RoleAppVO();
			subAccountAgentVo.setElsAccount(vo.getElsAccount());
			subAccountAgentVo.setElsSubAccount(vo.getElsSubAccount());
			if("Y".equals(vo.getIsAdmin())){
				lstData = elsAppGroupMapper.getCompanyAllAppList(subAccountAgentVo);
				break;
			}
			// As in findMenu, an admin agent replaces the result and ends the loop; other agents
			// only add groups not already present.
			List<ElsAppGroupVO> temData = elsAppGroupMapper.getUserAllAppList(subAccountAgentVo);
			for(ElsAppGroupVO tmp:temData){
				if(!lstData.contains(tmp)){
					lstData.add(tmp);
				}
			}
		}
		// Only group names are localized here; lstApp is left as the mapper returned it.
		for (ElsAppGroupVO appGroup : lstData) {
			appGroup.setGroupName(getI18n(appGroup.getGroupKey(), appGroup.getGroupName()));
		}
		return Response.ok(lstData).build();
	}
	
	//去重
	public List<ElsAppGroupVO> removeDuplicate(List<ElsAppGroupVO> list){
		// Keeps the first group for each groupCode; null entries and groups with a null groupCode
		// are dropped.
		List<ElsAppGroupVO> list1 = new ArrayList<ElsAppGroupVO>();
		Set<String> set = new HashSet<String>();
		for (ElsAppGroupVO vo : list) {
			if(vo == null){
				continue;
			}
			String appCode = vo.getGroupCode();
			if(appCode != null){
				if(!set.contains(appCode)){
					set.add(appCode);
					list1.add(vo);
				}
			}
		}
		set.clear();
		return list1;
	}
}
