/*
 * Builds audit log entries for changes to data-permission rules. getObject returns the stored rule
 * for the three rule-editing method names and passes any other name to the parent class.
 * recordConfigLog takes an old and a new DataRuleVO, where a null side means the rule was added or
 * deleted. It emits one ConfigLogVO for the rule itself, then one for each rule item, with items
 * on both sides matched by a "ruleId-ruleItemId" key. For rules whose type is "1" the target is a
 * role code, and getRoleName looks up the role name for the description text.
 */
package com.selbelor.logServiceImpl;

import com.selbelor.dao.RoleMapper;
import com.selbelor.enhance.impl.ChangeLogServiceImpl;
import com.selbelor.service.DALClientService;
import com.selbelor.service.DataRuleService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.RuleItemVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataRuleLogServiceImpl extends ChangeLogServiceImpl {

	/**
	 * Resolved by bean name when each instance is constructed, so the Spring context must already
	 * be available when this class is instantiated; the same holds for dalClientService below.
	 */
	private DataRuleService dataRuleService = (DataRuleService) SpringContextHelper.getBean("dataRuleServiceImpl") ;
	
	
	private static final Logger logger = LoggerFactory.getLogger(DataRuleLogServiceImpl.class);

	private DALClientService dalClientService = (DALClientService) SpringContextHelper.getBean("DALClientServiceImpl");
	
	/**
	 * Method names that getObject intercepts; any other name falls through to the parent
	 * implementation.
	 */
	String addDataRule = "addDataRule" ;
	
	String deleteDataRule = "deleteDataRule" ;
	
	String updateDataRule = "updateDataRule" ;
	
	/**
	 * For an intercepted call, args[0] must be a DataRuleVO. Its account and rule id are used to
	 * reload the persisted rule, and the entity of the service Response is returned as the
	 * snapshot.
	 */
	public Object getObject(String methodName, Object ... args){
		
		if(addDataRule.equals(methodName) || deleteDataRule.equals(methodName) || updateDataRule.equals(methodName)){
			DataRuleVO dataRuleVO = (DataRuleVO) args[0] ;
			String elsAccount = dataRuleVO.getElsAccount();
			Integer ruleId = dataRuleVO.getRuleId() ;
			// With a blank account no lookup is made, so even an intercepted name gets whatever
			// super.getObject returns.
			if(StringUtils.isNotBlank(elsAccount)){
				Response res = dataRuleService.getDataRules(elsAccount,ruleId) ;
				dataRuleVO = (DataRuleVO) res.getEntity() ;
				return dataRuleVO ;
			}
		}
		return super.getObject(methodName, args) ;
	}
	
	/**
	 * If both snapshots are null, the call is handed to the parent unchanged. Otherwise a non-null
	 * oldObj with a null newObj is a deletion, a null oldObj with a non-null newObj is an
	 * addition, and two non-null snapshots are a modification. The rule-level entry is always
	 * added to the result before any item entries.
	 */
	public  List<ConfigLogVO>  recordConfigLog(String elsAccount, Object oldObj, Object newObj, String reason,
			String marker) {
		String one = "1" ;
		String dash = "-" ;
		if(oldObj==null&&newObj==null){
			return super.recordConfigLog(elsAccount, oldObj, newObj, reason, marker);
		}
		
		DataRuleVO dataRuleVo1 = null ;
		DataRuleVO dataRuleVo2 = null ;
		// lstNumbers keeps item keys in first-seen order without duplicates, old items first, so
		// the item loop below visits every key from either side once. itemMap1 and itemMap2 hold
		// the old and new item for each key.
		List<String> lstNumbers = new ArrayList<String> () ;
		Map<String,RuleItemVO> itemMap1 = new HashMap<>() ;
		Map<String,RuleItemVO> itemMap2 = new HashMap<>() ;
		String businessId = null;
		if( oldObj != null ){
			dataRuleVo1 = (DataRuleVO) oldObj ;
			// The business id is "ruleType-ruleId"; for example, type 1 and id 42 give "1-42".
			// Later code splits it on "-" and reads index 0 as the type and index 1 as the rule
			// id. The old snapshot sets it first, and the new one fills it only when it is still
			// blank.
			businessId =dataRuleVo1.getRuleType() + "-" + dataRuleVo1.getRuleId();
			for (RuleItemVO itemVO : dataRuleVo1.getRuleItemList()){
				if(!lstNumbers.contains(itemVO.getRuleId()+"-"+itemVO.getRuleItemId()  )){
					lstNumbers.add(itemVO.getRuleId()+"-"+itemVO.getRuleItemId());
				}
				itemMap1.put(itemVO.getRuleId()+"-"+itemVO.getRuleItemId(), itemVO);
			}
		}
		
		if( newObj != null ){
			dataRuleVo2 = (DataRuleVO) newObj ;
			if(StringUtils.isBlank(businessId)){
				businessId = dataRuleVo2.getRuleType() + "-" + dataRuleVo2.getRuleId();
			}
			// Example: old keys 42-1 and 42-2 with new keys 42-2 and 42-3 give lstNumbers [42-1,
			// 42-2, 42-3]. The item loop logs these as a removed item, a compared item and an
			// added item respectively.
			for (RuleItemVO itemVO : dataRuleVo2.getRuleItemList()){
				if(!lstNumbers.contains(itemVO.getRuleId()+"-"+itemVO.getRuleItemId()  )){
					lstNumbers.add(itemVO.getRuleId()+"-"+itemVO.getRuleItemId());
				}
				itemMap2.put(itemVO.getRuleId()+"-"+itemVO.getRuleItemId(), itemVO);
			}
		}
		
		List<ConfigLogVO> lstData = new ArrayList<ConfigLogVO> () ;
		String minusSign = "-" ;
		// rule type "1" targets a role, any other type targets an account
		String roleMarker = "1" ;
		if(oldObj != null){			
			if(newObj != null){  //修改
				// Splitting "1-42" yields "1", so this branch describes the target as a role name;
				// any other type prints the raw target as an account number.
				if(one.equals(businessId.split(minusSign)[0])){
					String roleName = getRoleName(elsAccount,dataRuleVo1.getRuleTarget());
					String spe = new StringBuilder("角色名称:")
							.append(roleName).append("  规则id：")
							.append(businessId.split("-")[1])
							.toString();
					// The parent's getConfigLog produces the entries for the two rule snapshots
					// against table els_data_rule, and the spe string is passed along as the
					// readable description.
					lstData =	 super .getConfigLog("els_data_rule","2",elsAccount,"dataJule",businessId, "dataRule", businessId,dataRuleVo1, dataRuleVo2, "修改角色数据权限规则配置", marker, spe) ;
				}else{
					String spe = new StringBuilder("账户号:").append(dataRuleVo1.getRuleTarget()).append("  规则id：").append(businessId.split("-")[1]).toString();
					lstData =	 super .getConfigLog("els_data_rule","2",elsAccount,"dataJule",businessId, "dataRule", businessId,dataRuleVo1, dataRuleVo2, "修改账户数据权限规则配置", marker, spe) ;
				}
				
			}else{  //删除数据
				// A deleted rule is logged as a single entry with empty before/after content and
				// Fbk1 "4". An added rule below uses Fbk1 "1" and also sets Fbk3 "Y". Both set
				// Fbk4 "2".
				ConfigLogVO tempChange = new ConfigLogVO();
				tempChange.setBusinessObjectAttr("");
				tempChange.setElsAccount(elsAccount);
				tempChange.setBusinessType("dataJule");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("dataRule");
				tempChange.setBusinessObjectId(businessId);
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setFbk1("4");
				tempChange.setFbk4("2");
				if(roleMarker.equals(businessId.split(minusSign)[0])){
					tempChange.setChangeReason("角色移除数据权限");
					String roleName = getRoleName(elsAccount,dataRuleVo1.getRuleTarget());
					tempChange.setFbk6(new StringBuilder("角色名称:")
							.append(roleName).append("  规则id：")
							.append(businessId.split("-")[1])
							.toString());
				}else{
					tempChange.setChangeReason("账户移除数据权限");
					tempChange.setFbk6(new StringBuilder("账户号:").append(dataRuleVo1.getRuleTarget()).append("  规则id：").append(businessId.split("-")[1]).toString());
				}
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);
				// Fbk2 takes the part of marker before the first underscore (for example,
				// "u01_web" gives "u01"), or the whole marker if it has no underscore. marker must
				// be non-null here or split throws.
				tempChange.setFbk2(marker.split("_")[0]);
				lstData.add( tempChange ) ;
			}
		}else { //新增
			
			ConfigLogVO tempChange = new ConfigLogVO();
			tempChange.setBusinessObjectAttr("");
			tempChange.setElsAccount(elsAccount);
			tempChange.setBusinessType("dataJule");
			tempChange.setBusinessId(businessId);
			tempChange.setBusinessObject("dataRule");
			tempChange.setBusinessObjectId(businessId);
			tempChange.setInitContent("");
			tempChange.setChangeContent("");
			tempChange.setFbk1("1"); 
			tempChange.setFbk3("Y");   
			tempChange.setFbk4("2");
			if(roleMarker.equals(businessId.split(minusSign)[0])){
				tempChange.setChangeReason("角色新增数据权限");
				String roleName = getRoleName(elsAccount,dataRuleVo2.getRuleTarget());
				tempChange.setFbk6(new StringBuilder("角色名称:")
						.append(roleName).append("  规则id：")
						.append(businessId.split("-")[1])
						.toString());
			}else{
				tempChange.setChangeReason("账户新增数据权限");
				tempChange.setFbk6(new StringBuilder("账户号:").append(dataRuleVo2.getRuleTarget()).append("  规则id：").append(businessId.split("-")[1]).toString());
			}
			tempChange.setChangeTime(new Date());
			tempChange.setMaker(marker);
			tempChange.setFbk2(marker.split("_")[0]);
			lstData.add( tempChange ) ;
		
		}
		
		// Keys present in both maps are compared through getConfigLog on els_rule_item. Keys only
		// in the old map become removal entries with Fbk1 "4", and keys only in the new map become
		// addition entries with Fbk1 "2".
		for(String itemNumber : lstNumbers){
			if(itemMap1.get(itemNumber) != null){   //修改和删除
				if(itemMap2.containsKey(itemNumber)){	//修改
					
					if("1".equals(businessId.split("-")[0])){
						String roleName = getRoleName(elsAccount,dataRuleVo2.getRuleTarget());
						// An item key such as "42-7" splits into rule id 42 and item id 7 for the
						// description.
						String spe = new StringBuilder("角色名称:")
								.append(roleName).append("  规则id:")
								.append(itemNumber.split("-")[0])
								.append("  明细id:")
								.append(itemNumber.split("-")[1])
								.toString();
						lstData.addAll(super .getConfigLog("els_rule_item","2",elsAccount,"dataJule",businessId, "ruleDetail", itemNumber, itemMap1.get(itemNumber), itemMap2.get(itemNumber), "修改角色数据权限规则明细",marker, spe)) ;
					}else{
						String spe = new StringBuilder("账户号:").append(dataRuleVo2.getRuleTarget())
						.append("  规则id:")
						.append(itemNumber.split("-")[0])
						.append("  明细id:")
						.append(itemNumber.split("-")[1]).toString();
						lstData.addAll(super .getConfigLog("els_rule_item","2",elsAccount,"dataJule",businessId, "ruleDetail", itemNumber, itemMap1.get(itemNumber), itemMap2.get(itemNumber), "修改账户数据权限规则明细",marker, spe)) ;
					}
				
				}else{ //删除
					ConfigLogVO tempChange = new ConfigLogVO();
					tempChange.setElsAccount(elsAccount);
					tempChange.setFbk2(marker.split("_")[0]);
					tempChange.setBusinessType("dataJule");
					tempChange.setBusinessId(businessId);
					tempChange.setBusinessObject("ruleDetail");
					tempChange.setBusinessObjectId(itemNumber);
					tempChange.setBusinessObjectAttr("");
					tempChange.setInitContent("");
					tempChange.setChangeContent("");
					tempChange.setFbk1("4");   
					tempChange.setFbk4("2");
					if(dataRuleVo1 != null){
						String roleName = getRoleName(elsAccount,dataRuleVo1.getRuleTarget());
						// The role-style description is written first and is replaced by the
						// account-style text below when the rule type is not "1". As a result, the
						// role lookup's result is kept only for role rules.
						tempChange.setFbk6(new StringBuilder("角色名称:")
						.append(roleName).append("  规则id:")
						.append(itemNumber.split("-")[0])
						.append("  明细id:")
						.append(itemNumber.split("-")[1]).toString());
						if ("1".equals(businessId.split("-")[0])) {
							tempChange.setChangeReason("移除角色数据权限规则明细");
						}else{
							tempChange.setChangeReason("移除账户数据权限规则明细");
							tempChange.setFbk6(new StringBuilder("账户号:").append(dataRuleVo1.getRuleTarget()).append("  规则id:").append(itemNumber.split("-")[0]).append("  明细id:").append(itemNumber.split("-")[1]).toString());
						}
					}
					tempChange.setChangeTime(new Date());
					tempChange.setMaker(marker);
					tempChange.setBusinessObjectAttr("");
					lstData.add( tempChange ) ;
				}
			}else{ //新增
				// A key missing from itemMap1 came only from the new snapshot, so dataRuleVo2 is
				// non-null on this path.
				ConfigLogVO tempChange = new ConfigLogVO();
				tempChange.setElsAccount(elsAccount);
				tempChange.setFbk2(marker.split("_")[0]);
				tempChange.setBusinessType("dataJule");
				tempChange.setBusinessId(businessId);
				tempChange.setBusinessObject("ruleDetail");
				tempChange.setBusinessObjectId(itemNumber);
				tempChange.setBusinessObjectAttr("");
				tempChange.setInitContent("");
				tempChange.setChangeContent("");
				tempChange.setFbk1("2");
				tempChange.setFbk4("2");
				if ("1".equals(businessId.split("-")[0])) {
					tempChange.setChangeReason("新增角色数据权限规则明细");
					String roleName = getRoleName(elsAccount,dataRuleVo2.getRuleTarget());
					tempChange.setFbk6(new StringBuilder("角色名称:")
					.append(roleName).append("  规则id:")
					.append(itemNumber.split("-")[0])
					.append("  明细id:")
					.append(itemNumber.split("-")[1]).toString());
				}else{
					tempChange.setChangeReason("新增账户数据权限规则明细");
					tempChange.setFbk6(new StringBuilder("账户号:").append(dataRuleVo2.getRuleTarget()).append("  规则id:").append(itemNumber.split("-")[0]).append("  明细id:").append(itemNumber.split("-")[1]).toString());
				}
				tempChange.setChangeTime(new Date());
				tempChange.setMaker(marker);
				tempChange.setBusinessObjectAttr("");
				lstData.add( tempChange ) ;
			}
		}
		return lstData;
	}
	
	/**
	 * Returns the name of the role with the given code under the account. It returns an empty
	 * string when the lookup throws, in which case the error is logged, or when no role is found.
	 */
	private String getRoleName(String elsAccount, String roleCode) {
		RoleVO roleVO=new RoleVO();
		roleVO.setElsAccount(elsAccount);
		roleVO.setRoleCode(roleCode);
		RoleVO returnRoleVO=null;
		try {
			// The RoleMapper is fetched for elsAccount through dalClientService and queried with a
			// RoleVO that holds only the account and the role code.
			returnRoleVO = this.dalClientService.getMapper(elsAccount, RoleMapper.class).getRole(roleVO);
		} catch (Exception e) {
			logger.error("查询角色名称出错",e);
			return "";
		}
		if(returnRoleVO!=null){
			return returnRoleVO.getRoleName();
		}
		return "";
	}
	
	
}
