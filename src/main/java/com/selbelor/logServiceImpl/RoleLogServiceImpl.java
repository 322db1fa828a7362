/*
 * Builds change-log entries for a role's configuration by comparing its state before and after an
 * operation. getObject reads the account and role code from the first call argument and loads the
 * full RoleInfoVO through RoleService. It does this for a fixed set of method names or for any
 * RoleAppVO argument, and defers to the parent class otherwise. recordConfigLog takes two such
 * snapshots and writes one entry for the role itself. It then walks the union of sub-account,
 * resource and app keys: a key on both sides goes to the parent's getConfigLog for a field diff,
 * and a key on one side gets a hand-built add or remove entry. The private lookups turn codes into
 * display names through DAL mappers and return an empty string on failure.
 */
package com.selbelor.logServiceImpl;

import com.selbelor.dao.AppMapper;
import com.selbelor.dao.ModuleMapper;
import com.selbelor.dao.ResourceMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.service.DALClientService;
import com.selbelor.service.RoleService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleInfoVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountRoleVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoleLogServiceImpl extends ChangeLogServiceImpl {
	
	/**
	 * Resolved by bean name through SpringContextHelper while each instance is constructed,
	 * because field initializers run in the constructor, so the bean must be available by then;
	 * only getObject uses it.
	 */
	private RoleService roleService = (RoleService)(SpringContextHelper.getBean("roleServiceImpl"));
	private static final Logger logger = LoggerFactory.getLogger(RoleLogServiceImpl.class);	
	
	/**
	 * Supplies per-account mappers for the name lookups: getRoleName asks for the caller's
	 * account, while the app and resource lookups always ask for the fixed account 610000.
	 */
	private DALClientService dalClientService = (DALClientService) SpringContextHelper.getBean("DALClientServiceImpl");
	/**
	 * Returns the current RoleInfoVO for the role named by args[0], or whatever the parent
	 * returns. args must hold at least one element because every path reads args[0]. For the add,
	 * update and delete methods args[0] must be a RoleVO. A blank account skips the lookup and
	 * falls through to the later checks, ending in super.getObject.
	 */
	@Override
	public Object getObject(String methodName, Object... args){
		String addRole = "addRole";
		String updateRole = "updateRole";
		String delRole = "delRole";
		if(addRole.equals(methodName) || updateRole.equals(methodName) || delRole.equals(methodName)){
			RoleVO roleVO = (RoleVO)args[0];
			String elsAccount = roleVO.getElsAccount();
			String roleCode = roleVO.getRoleCode();
			if(StringUtils.isNotBlank(elsAccount)){
				// The response entity is cast directly, so the service must return a RoleInfoVO as
				// its entity.
				Response res = roleService.getRoleInfo(elsAccount,roleCode);
				RoleInfoVO roleInfoVO = (RoleInfoVO)res.getEntity();
				return roleInfoVO;
			}
		}
		String reBatchInsert = "reBatchInsert";
		if(reBatchInsert.equals(methodName)){
			// reBatchInsert may receive a single SubAccountRoleVO or a list of them; only the
			// first element picks the role, and an empty list throws IndexOutOfBoundsException
			// here.
			SubAccountRoleVO subAccountRoleVO = (SubAccountRoleVO)(args[0] instanceof List ? ((List<?>)args[0]).get(0) : args[0]);
			String elsAccount = subAccountRoleVO.getElsAccount();
			String roleCode = subAccountRoleVO.getRoleCode();
			if(StringUtils.isNotBlank(elsAccount)){
				Response res = roleService.getRoleInfo(elsAccount,roleCode);
				RoleInfoVO roleInfoVO = (RoleInfoVO)res.getEntity();
				return roleInfoVO;
			}
		}
		String updateRoleResources = "updateRoleResources";
		if(updateRoleResources.equals(methodName)){
			SaveResourceParameVO saveResourceParameVO = (SaveResourceParameVO)args[0];
			// Account and role code come from the nested condition object, not from the parameter
			// itself.
			String elsAccount = saveResourceParameVO.getCondition().getElsAccount();
			String roleCode = saveResourceParameVO.getCondition().getRoleCode();
			if(StringUtils.isNotBlank(elsAccount)){
				Response res = roleService.getRoleInfo(elsAccount,roleCode);
				RoleInfoVO roleInfoVO = (RoleInfoVO)res.getEntity();
				return roleInfoVO;
			}
		}
		
		// Matched by argument type instead of method name, so any intercepted method whose first
		// argument is a RoleAppVO gets a role snapshot.
		if(args[0] instanceof RoleAppVO){
			RoleAppVO roleAppVO = (RoleAppVO)args[0];
			String elsAccount = roleAppVO.getElsAccount();
			String roleCode = roleAppVO.getRoleCode();
			if(StringUtils.isNotBlank(elsAccount)){
				Response res = roleService.getRoleInfo(elsAccount,roleCode);
				RoleInfoVO roleInfoVO = (RoleInfoVO)res.getEntity();
				return roleInfoVO;
			}
		}
		return super.getObject(methodName,args);
	}
	
	
	/**
	 * obj1 is the state before the change and obj2 the state after. Only obj1 yields a
	 * role-deletion entry, only obj2 a role-creation entry, and both a field diff. Each non-null
	 * object must be a RoleInfoVO with non-null lists. marker must be non-null because every
	 * hand-built entry splits it on an underscore.
	 */
	@Override
	public List<ConfigLogVO> recordConfigLog(String elsAccount,Object obj1,Object obj2,String reason,String marker) {
		
		// With nothing to compare, the parent's handling is used unchanged.
		if(obj1 == null && obj2==null){
			return super.recordConfigLog(elsAccount,obj1,obj2,reason,marker);
		}
		
		RoleInfoVO  roleInfoVo1=null;
		RoleInfoVO  roleInfoVo2=null;
		// Each lstNumbers list gathers keys from both snapshots in first-seen order without
		// duplicates, and each map pair records which side holds a key. A key repeated inside one
		// snapshot keeps its last element in the map.
		List<String> lstNumbers1 =new ArrayList<String>();
		Map<String,SubAccountRoleVO> subRoleMap1=new HashMap<String,SubAccountRoleVO>();
		Map<String,SubAccountRoleVO> subRoleMap2=new HashMap<String,SubAccountRoleVO>();
		List<String> lstNumbers2 =new ArrayList<String>();
		Map<String,RoleResourceVO> roleResourceMap1=new HashMap<String,RoleResourceVO>();
		Map<String,RoleResourceVO> roleResourceMap2=new HashMap<String,RoleResourceVO>();
		List<String> lstNumbers3=new ArrayList<String>();
		Map<String,RoleAppVO> roleAppMap1=new HashMap<String,RoleAppVO>();
		Map<String,RoleAppVO> roleAppMap2=new HashMap<String,RoleAppVO>();
		
		
		// The role code from the before snapshot, or from the after snapshot when the first is
		// absent or blank, becomes the business id of every entry produced below.
		String businessId=null;
		if(obj1 != null){
			roleInfoVo1=(RoleInfoVO)obj1;
			businessId=roleInfoVo1.getRoleVO().getRoleCode();
			
			for (SubAccountRoleVO itemVO : roleInfoVo1.getSubAccountRoleList()) {
				// Key is sub-account and role code joined by a hyphen; for example, sub-account
				// 1001 with role R01 gives 1001-R01.
				if(!lstNumbers1.contains(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode())){
					lstNumbers1.add(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode());
				}
				subRoleMap1.put(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode() , itemVO);
			}
			for (RoleResourceVO itemVO : roleInfoVo1.getRoleResourceList()) {
				// Key is module code and resource code joined by a hyphen, which getOperationName
				// later splits apart again.
				if(!lstNumbers2.contains(itemVO.getModuleCode()+"-"+itemVO.getResourceCode())){
					lstNumbers2.add(itemVO.getModuleCode()+"-"+itemVO.getResourceCode());
				}
				roleResourceMap1.put(itemVO.getModuleCode()+"-"+itemVO.getResourceCode() , itemVO);
			}
			for (RoleAppVO itemVO : roleInfoVo1.getRoleAppList()) {
				// App ids become strings by concatenation, so a null id becomes the key "null".
				if(!lstNumbers3.contains(itemVO.getAppId()+"")){
					lstNumbers3.add(itemVO.getAppId()+"");
				}
				roleAppMap1.put(itemVO.getAppId()+"", itemVO);
			}
		}
		
		if(obj2 != null){
			roleInfoVo2=(RoleInfoVO)obj2;
			
			if(StringUtils.isBlank(businessId)){
				businessId=roleInfoVo2.getRoleVO().getRoleCode();
			}
			
			for (SubAccountRoleVO itemVO : roleInfoVo2.getSubAccountRoleList()) {
				if(!lstNumbers1.contains(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode())){
					lstNumbers1.add(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode());
				}
				subRoleMap2.put(itemVO.getElsSubAccount()+"-"+itemVO.getRoleCode() , itemVO);
			}
			for (RoleResourceVO itemVO : roleInfoVo2.getRoleResourceList()) {
				if(!lstNumbers2.contains(itemVO.getModuleCode()+"-"+itemVO.getResourceCode())){
					lstNumbers2.add(itemVO.getModuleCode()+"-"+itemVO.getResourceCode());
				}
				roleResourceMap2.put(itemVO.getModuleCode()+"-"+itemVO.getResourceCode() , itemVO);
			}
			for (RoleAppVO itemVO : roleInfoVo2.getRoleAppList()) {
				if(!lstNumbers3.contains(itemVO.getAppId()+"")){
					lstNumbers3.add(itemVO.getAppId()+"");
				}
				roleAppMap2.put(itemVO.getAppId()+"", itemVO);
			}
		}
		
		
		List<ConfigLogVO> lstData=new ArrayList<ConfigLogVO>();
		
		if(roleInfoVo1!=null){
			if(roleInfoVo2!=null){
				// Both snapshots exist, so the parent's comparison of the two RoleVOs replaces the
				// empty list.
				lstData = super.getConfigLog("els_role", "2",
						elsAccount, "roleConfig", businessId, "roleInfo",businessId,
						roleInfoVo1.getRoleVO(), roleInfoVo2.getRoleVO(), reason, marker);
			}else{
				// Only the before snapshot exists: one deletion entry is written with fbk1 set to
				// 4, taking the role name straight from that snapshot.
				ConfigLogVO tempChange=new ConfigLogVO();
				tempChange.setBusinessObjectAttr("");
				tempChange.setElsAccount(elsAccount);
				tempChange.setBusinessType("roleConfig");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("roleInfo");
				tempChange.setBusinessObjectId(businessId);
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setChangeReason("删除角色");
				tempChange.setFbk1("4");//addmoditype
				tempChange.setFbk4("2");//menutype
				tempChange.setFbk6("角色名称:"+roleInfoVo1.getRoleVO().getRoleName());
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);//maker userid
				// The changer id is the text before the first underscore, so u42_admin gives u42;
				// a marker with no underscore is used whole.
				tempChange.setFbk2(marker.split("_")[0]);//变更人
				lstData.add(tempChange);
			}
		}else{
			// Reached only when obj2 alone is present. The creation entry uses fbk1 1 and sets
			// fbk3, and it reads the role name from the database rather than from the snapshot.
			ConfigLogVO tempChange=new ConfigLogVO();
			tempChange.setBusinessObjectAttr("");
			tempChange.setElsAccount(elsAccount);
			tempChange.setBusinessType("roleConfig");
			tempChange.setBusinessId(businessId);
			tempChange.setBusinessObject("roleInfo");
			tempChange.setBusinessObjectId(businessId);
			tempChange.setInitContent("");
			tempChange.setChangeContent("");
			tempChange.setChangeReason("新增角色");
			tempChange.setFbk1("1");//addmoditype
			tempChange.setFbk3("Y");//功能点标识
			tempChange.setFbk4("2");//menutype
			String fbk6 = getRoleName(businessId,elsAccount);
			tempChange.setFbk6("角色名称:"+fbk6);
			tempChange.setChangeTime(new Date());
			tempChange.setMaker(marker);//maker userid
			tempChange.setFbk2(marker.split("_")[0]);//变更人
			lstData.add(tempChange);
		}
		
		// A key only in the before map gets a cancel entry (fbk1 4), and a key only in the after
		// map gets an assign entry (fbk1 2). A key in both is diffed by the parent against
		// els_subaccount_role and may add any number of entries.
		for (String itemNumber : lstNumbers1) {
			//subElsAccount - 子账户 ，role - 角色
			if(subRoleMap1.get(itemNumber)!=null){
				if(subRoleMap2.containsKey(itemNumber)){
					lstData.addAll(super.getConfigLog("els_subaccount_role", "2",
							elsAccount, "roleConfig", businessId, "subElsAccount",itemNumber,
							subRoleMap1.get(itemNumber), subRoleMap2.get(itemNumber), reason, marker));
				}else{
					ConfigLogVO tempChange=new ConfigLogVO();
					tempChange.setElsAccount(elsAccount);
					tempChange.setFbk2(marker.split("_")[0]);
					tempChange.setBusinessType("roleConfig");
					tempChange.setBusinessId(businessId);
					tempChange.setBusinessObject("subElsAccount");
					tempChange.setBusinessObjectId(itemNumber);
					tempChange.setBusinessObjectAttr("");
					tempChange.setInitContent("");
					tempChange.setChangeContent("");
					tempChange.setChangeReason("取消账户");
					tempChange.setFbk1("4");//addmoditype
					tempChange.setFbk4("2");//menutype
					// The role code is the last hyphen segment and the shown account is the first,
					// so 1001-R01 looks up role R01 and shows account 1001; a hyphen inside either
					// part changes which text is used.
					String fbk6 = getRoleName(itemNumber.split("-")[itemNumber.split("-").length - 1],elsAccount);
					tempChange.setFbk6("角色名称:"+fbk6+"  对方账号:"+itemNumber.split("-")[0]);
					tempChange.setChangeTime(new Date());
					tempChange.setMaker(marker);//maker userid
					tempChange.setBusinessObjectAttr("");
					lstData.add(tempChange);
				}
			}else{
				ConfigLogVO tempChange=new ConfigLogVO();
				tempChange.setElsAccount(elsAccount);
				tempChange.setFbk2(marker.split("_")[0]);
				tempChange.setBusinessType("roleConfig");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("subElsAccount");
				tempChange.setBusinessObjectId(itemNumber);
				tempChange.setBusinessObjectAttr("");
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setChangeReason("分配角色账户");
				tempChange.setFbk1("2");//addmoditype
				tempChange.setFbk4("2");//menutype
				String fbk6 = getRoleName(itemNumber.split("-")[itemNumber.split("-").length - 1],elsAccount);
				tempChange.setFbk6("角色名称:"+fbk6+"  对方账号:"+itemNumber.split("-")[0]);
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);//maker userid
				tempChange.setBusinessObjectAttr("");
				lstData.add(tempChange);
			}
		}
		
		// Same three-way choice for resources: both sides means a parent diff against
		// els_role_resource, only before means a cancel entry, and only after means an assign
		// entry.
		for (String itemNumber : lstNumbers2) {
			//operationPermission - 资源
			if(roleResourceMap1.get(itemNumber)!=null){
				if(roleResourceMap2.containsKey(itemNumber)){
					lstData.addAll(super.getConfigLog("els_role_resource", "2",
							elsAccount, "roleConfig", businessId, "operationPermission",itemNumber,
							roleResourceMap1.get(itemNumber), roleResourceMap2.get(itemNumber), reason, marker));
				}else{
					ConfigLogVO tempChange=new ConfigLogVO();
					tempChange.setElsAccount(elsAccount);
					tempChange.setFbk2(marker.split("_")[0]);
					tempChange.setBusinessType("roleConfig");
					tempChange.setBusinessId(businessId);
					tempChange.setBusinessObject("operationPermission");
					tempChange.setBusinessObjectId(itemNumber);
					tempChange.setBusinessObjectAttr("");
					tempChange.setInitContent("");
					tempChange.setChangeContent("");
					tempChange.setChangeReason("取消角色权限");
					tempChange.setFbk1("4");//addmoditype
					tempChange.setFbk4("2");//menutype
					String fbk6 = getOperationName(itemNumber);
					// The role name is queried again for each entry here rather than reused from
					// an earlier lookup.
					tempChange.setFbk6("角色名称:"+getRoleName(businessId,elsAccount)+"  权限名称:"+fbk6);
					tempChange.setChangeTime(new Date());
					tempChange.setMaker(marker);//maker userid
					tempChange.setBusinessObjectAttr("");
					lstData.add(tempChange);
				}
			}else{
				ConfigLogVO tempChange=new ConfigLogVO();
				tempChange.setElsAccount(elsAccount);
				tempChange.setFbk2(marker.split("_")[0]);
				tempChange.setBusinessType("roleConfig");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("operationPermission");
				tempChange.setBusinessObjectId(itemNumber);
				tempChange.setBusinessObjectAttr("");
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setChangeReason("分配角色权限");
				tempChange.setFbk1("2");//addmoditype
				tempChange.setFbk4("2");//menutype
				String fbk6 = getOperationName(itemNumber);
				tempChange.setFbk6("角色名称:"+getRoleName(businessId,elsAccount)+"  权限名称:"+fbk6);
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);//maker userid
				tempChange.setBusinessObjectAttr("");
				lstData.add(tempChange);
			}
		}
		// Same three-way choice for apps, with the parent diffing against els_role_app when the id
		// is on both sides.
		for (String itemNumber : lstNumbers3) {
			//appPrmission - 应用 
			if(roleAppMap1.get(itemNumber)!=null){
				if(roleAppMap2.containsKey(itemNumber)){
					lstData.addAll(super.getConfigLog("els_role_app", "2",
							elsAccount, "roleConfig", businessId, "appPrmission",itemNumber,
							roleAppMap1.get(itemNumber), roleAppMap2.get(itemNumber), reason, marker));
				}else{
					ConfigLogVO tempChange=new ConfigLogVO();
					tempChange.setElsAccount(elsAccount);
					tempChange.setFbk2(marker.split("_")[0]);
					tempChange.setBusinessType("roleConfig");
					tempChange.setBusinessId(businessId);
					tempChange.setBusinessObject("appPrmission");
					tempChange.setBusinessObjectId(itemNumber);
					tempChange.setBusinessObjectAttr("");
					tempChange.setInitContent("");
					tempChange.setChangeContent("");
					tempChange.setChangeReason("取消角色应用");
					tempChange.setFbk1("4");//addmoditype
					tempChange.setFbk4("2");//menutype
					String fbk6 = getAppName(itemNumber);
					// When the app name contains a colon, only the text between the first and
					// second colon is kept; for example, A:B:C becomes B.
					if(fbk6.contains(":")){
						fbk6=fbk6.split(":")[1];
					}
					tempChange.setFbk6("角色名称:"+getRoleName(businessId,elsAccount)+"  应用名称:"+fbk6);
					tempChange.setChangeTime(new Date());
					tempChange.setMaker(marker);//maker userid
					tempChange.setBusinessObjectAttr("");
					lstData.add(tempChange);
				}
			}else{
				ConfigLogVO tempChange=new ConfigLogVO();
				tempChange.setElsAccount(elsAccount);
				tempChange.setFbk2(marker.split("_")[0]);
				tempChange.setBusinessType("roleConfig");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("appPrmission");
				tempChange.setBusinessObjectId(itemNumber);
				tempChange.setBusinessObjectAttr("");
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setChangeReason("角色分配应用");
				tempChange.setFbk1("2");//addmoditype
				tempChange.setFbk4("2");//menutype
				String fbk6 = getAppName(itemNumber);
				if(fbk6.contains(":")){
					fbk6=fbk6.split(":")[1];
				}
				tempChange.setFbk6("角色名称:"+getRoleName(businessId,elsAccount)+"  应用名称:"+fbk6);
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);//maker userid
				tempChange.setBusinessObjectAttr("");
				lstData.add(tempChange);
			}
		}
		
		return lstData;
	}
	
	
	
	/**
	 * Looks up the app by numeric id under the fixed account. A non-numeric code such as "null"
	 * makes parseInt throw; like any other exception, that is caught and logged and yields an
	 * empty name, as does a missing row.
	 */
	private String getAppName(String appCode){
		AppVO appVO = new AppVO();
		appVO.setElsAccount("610000");
		appVO.setAppCode(appCode);
		AppVO returnAppVO = null;
		try{
			returnAppVO = dalClientService.getMapper("610000",AppMapper.class).queryAppByAppId(Integer.parseInt(appCode));
		}catch(Exception e){
			logger.error("查询角色名称出错",e);
			return "";
		}
		if(returnAppVO!=null){
				return returnAppVO.getAppName();
		}else{
			return "";
		}
	}
	
	
	/**
	 * Queries the role by account and role code through that account's RoleMapper. Any exception
	 * or missing row yields an empty string, so the log text shows a blank name instead of
	 * failing.
	 */
	private String getRoleName(String roleCode, String elsAccount){
		RoleVO roleVO = new RoleVO();
		roleVO.setElsAccount(elsAccount);
		roleVO.setRoleCode(roleCode);
		RoleVO returnRoleVO = null;
		try{
			returnRoleVO = dalClientService.getMapper(elsAccount,RoleMapper.class).getRole(roleVO);
		}catch(Exception e){
			logger.error("查询角色名称出错",e);
			return "";
		}
		if(returnRoleVO!=null){
				return returnRoleVO.getRoleName();
		}else{
			return "";
		}
	}
	
	/**
	 * itemNumber must contain a hyphen, because the split below runs before the try block and
	 * otherwise throws ArrayIndexOutOfBoundsException to the caller. For a key M-R the result is
	 * the module name, a hyphen, then the resource name; it is empty when no resource row is
	 * found, even if the module name was.
	 */
	private String getOperationName(String itemNumber){
		//根据rescource和moduleCode为条件查询
		String resourceCode = itemNumber.split("-")[1];
		String moduleCode = itemNumber.split("-")[0];
		ResourceVO resourceVO = new ResourceVO();
		resourceVO.setElsAccount("610000");
		resourceVO.setResourceCode(resourceCode);
		resourceVO.setModuleCode(moduleCode);
		ResourceVO returnResourceVO = null;
		String moduleName = "";
		try{
			returnResourceVO = dalClientService.getMapper("610000",ResourceMapper.class).getResourceName(resourceVO);
			// Both queries share one try block, so a failure in either one discards both names and
			// returns an empty string.
			moduleName = dalClientService.getMapper("610000", ModuleMapper.class).getModouleName(moduleCode);
		}catch(Exception e){
			logger.error("查询角色名称出错",e);
			return "";
		}
		if(returnResourceVO!=null){
				return moduleName+"-"+returnResourceVO.getResourceName();
		}else{
			return "";
		}
	}
	
}
