package com.selbelor.service.impl;

import com.selbelor.async.SmsAsynTask;
import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountAgentMapper;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.enumerate.FriendStatusEnum;
import com.selbelor.enumerate.RegisterCodeStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.SmsTemplateEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.util.RandomUtil;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.AccountVO;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountService {
    
    private final static Logger logger = LoggerFactory.getLogger(AccountServiceImpl.class);
	
	private static String adminPhone;
	
	
	@Autowired
	private AccountMapper accountMapper;
	
	@Autowired
	private FriendsMapper friendsMapper;

	@Autowired
	@Qualifier("msgServiceImpl")
	private MsgService msgService;	
	
	@Autowired
	private DALClientService dalClientService;
	
	@Autowired
	private AccountAgentMapper accountAgentMapper;
	
	@Autowired
	private ElsRegisterCodeMapper elsRegisterCodeMapper;

	@Override
	public Response findEnterpriseByKeyword(EnterpriseVO enterpriseVO) {
		PageListVO pageListVO = new PageListVO();
		try {
			//查询条件的总数量
			int total = accountMapper.findEnterpriseByKeywordCount(enterpriseVO);
			if (total > 0) {				
				List<EnterpriseVO> lstEnterprise = accountMapper.findEnterpriseByKeyword(enterpriseVO);
				pageListVO.setRows(lstEnterprise);
			}else {
				pageListVO.setRows(new ArrayList<EnterpriseVO>());
			}
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());			
		} catch (Exception e) {
			logger.error("findEnterpriseByKeyword failed:", e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage(new StringBuilder("查询企业信息出错:").append(e.getMessage()).toString());
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response querySubAccountList(SubAccountVO subAccountVO) {
		PageListVO pageListVO = new PageListVO();
		
		try {
			//查询条件的总数量
			int total = accountMapper.querySubAccountListCount(subAccountVO);
			if (total > 0) {				
				List<SubAccountVO> lstSubAccount = accountMapper.querySubAccountList(subAccountVO);
				pageListVO.setRows(lstSubAccount);
			}else {
				pageListVO.setRows(new ArrayList<SubAccountVO>());
			}
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("querySubAccountList failed:",  e);
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage(new StringBuilder("查询账号信息出错：").append(e.getMessage()).toString());
		}
		return Response.ok(pageListVO).build();
	}
	
	@Override
	public Response warningForPriceStatus(String elsAccount, String sku, String platformCode, String price,
			String pxPrice, String telphone) {
		try {
			Map<String,String> codeList = new HashMap<String,String>();
			codeList.put("elsAccount", elsAccount);
			codeList.put("sku", sku);
			codeList.put("platformCode", platformCode);
			codeList.put("price", price);
			codeList.put("xyPrice", pxPrice);
			/**
			 * 发送短信
			 */
			SmsAsynTask task = new SmsAsynTask();
			task.sendAliyunSms(telphone,SmsTemplateEnum.WARNING_FOR_PRICE_STATUS.getValue(), codeList);		
		} catch (Exception e) {
			logger.error("warningForPriceStatus failed:", e);
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(), getI18n("i18n_failure_send_SMS","发送通知短信失败"));
		}
		return getOkResponse(new BaseVO(ResponseCodeEnum.FAIL.getValue(),"发送通知短信成功"));
	}

	@Override
	public Response getAdminloginStatus() {
		// 最大登陆等待时间单位为秒
				long period = 600;
				HttpServletRequest request = ContextFilter.context.get();
				HttpSession session = request.getSession();
				Object sessionAdminPeriod = session.getAttribute("ELS_ADMIN_PERIOD#");
				//如果存在时间
				if(sessionAdminPeriod != null && sessionAdminPeriod != ""){
					long interval = System.currentTimeMillis() - (Long)sessionAdminPeriod;
					long l1000 = 1000;
					if (interval / l1000 < period) {
						return Response.ok(ResponseCodeEnum.SUCCESS.getValue()).build();
					}
				}else{
					return Response.ok().build();
				}	
		return Response.ok().build();
	}

	@Override
	public Response sendVerificationCode() {
		try {
			HttpServletRequest request = ContextFilter.context.get();
			//获取验证码
			String verificationCode = RandomUtil.generateNumber(6);
			//存入session
			request.getSession().setAttribute("els_admin_verification#",verificationCode);
			request.getSession().setAttribute("els_admin_verification_period#", System.currentTimeMillis());
			//发送短信
			Map<String,String> codeList = new HashMap<String,String>();
			codeList.put("code", verificationCode);
			//处理手机号码发送
			String[] arr  = AccountServiceImpl.adminPhone.split(",");
			List<String> adminPhoneList = Arrays.asList(arr);
			for (String adminPhone : adminPhoneList) {
				sendAliyun(adminPhone,SmsTemplateEnum.ADMIN_VALIDATE_CODE.getValue(),codeList);
			}
		} catch (Exception e) {
			logger.error("    public Response sendVerificationCode()  failed:", e);
		}		
		return getOkResponse(new BaseVO(ResponseCodeEnum.FAIL.getValue(),getI18n("i18n_get_ver_code_success","获取验证码成功")));
	}

	@Override
	public Response verification(String verification) {
		// 最大登陆等待时间单位为秒
		long period = 300;
		try {
			HttpServletRequest request = ContextFilter.context.get();
			HttpSession session = request.getSession();
			Object sessionVeriCode = session.getAttribute("els_admin_verification#");
			if (sessionVeriCode!=null&&sessionVeriCode.toString().equalsIgnoreCase(verification)) {
				//更新时间
				Object sessionMils = session.getAttribute("els_admin_verification_period#");
				if (sessionMils != null) {
					long interval = System.currentTimeMillis() - (Long)sessionMils;
					long l1000 = 1000;
					if (period > interval / l1000) {
						session.removeAttribute("els_admin_verification#");
						session.removeAttribute("els_admin_verification_period#");//清空上一次所保存的验证码
						//存入session
						session.setAttribute("ELS_ADMIN_PERIOD#", System.currentTimeMillis());
						return Response.ok(ResponseCodeEnum.SUCCESS.getValue()).build();
					}
				}
			}else {
				//验证码错误
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_account_error_VerificationCodeError","验证码错误！"));
			}
		} catch (Exception e) {
			logger.error("verification failed:", e);
		}
		return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_ver_code_failure_get_again","验证码已经失效，请重新获取！"));
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response resetPassword(List<SubAccountVO> record) {
		try{
        	if(CollectionUtils.isNotEmpty(record)){
        		for (SubAccountVO subAccountVO : record) {
    				SubAccountVO subAccountVo1 =  new SubAccountVO();
    				subAccountVo1.setElsAccount(subAccountVO.getElsAccount());
    				subAccountVo1.setElsSubAccount(subAccountVO.getElsSubAccount());
    				subAccountVo1.setElsSubAccountPassword(EncryptUtil.md5("123"));
    				subAccountVo1.setLastUpdateDate(new Date());
					subAccountVo1.setElsSubAccountPassword(EncryptUtil.md5("123"));
					subAccountVo1.setLastUpdateDate(new Date());
    				dalClientService.getMapper(subAccountVO.getElsAccount(), AccountMapper.class).updateSubAccountPassword(subAccountVo1);
    			}
        	}
        }catch(Exception e){
        	logger.error(new StringBuilder().append(record.get(0).getElsAccount()).append("重置密码异常：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder().append("重置密码异常：").append(e.getMessage()).toString());
        }
		return Response.ok(record).build();
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response turntoFormalAccountList(List<SubAccountVO> subAccountVOList) {
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = request.getSession().getAttribute("elsAccount").toString();
		try{
			/*
			 * 此功能仅针对试用期内的供应商进行转正
			 * 
			 * */
			for (SubAccountVO subAccountVO : subAccountVOList) {
				String route = accountMapper.getRoute(subAccountVO.getElsAccount());
				if(!StringUtils.isEmpty(route)){
					throw new Exception(new StringBuilder().append(subAccountVO.getElsAccount()).append("帐号已经是正式帐号").toString());
				}
			}
			for (SubAccountVO subAccountVO1 : subAccountVOList) {       
				if(subAccountVO1!=null){
					String forwardUrl = accountMapper.getForwardUrl(elsAccount);
					List<SubAccountVO> subAccountList = accountMapper.findSubAccountInfoByName(subAccountVO1);
					AccountVO accountVO = accountMapper.findAccountByNumber(subAccountVO1.getElsAccount());
					for (SubAccountVO subaccountVO : subAccountList) {
						subaccountVO.setAccountValidityDate(new Date(4102329600000l));
						accountMapper.updateSubAccount(subaccountVO);//更改子帐号信息的到期时间
					}
					accountVO.setAccountValidityDate(new Date(4102329600000l));
					accountMapper.updateAccount(accountVO);//更改主帐号信息的到期时间
					accountMapper.insertElsLoginRoute(accountVO.getElsAccount(),forwardUrl);
				}				  
			}
		}catch(Exception e){
			logger.error(new StringBuilder().append(subAccountVOList.get(0).getElsAccount()).append("转换账号出错：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder().append("转换账号出错：").append(e.getMessage()).toString());
		}
		return Response.ok(subAccountVOList).build();
	}

	@Override
	public Response newAccountByEmail(String elsAccount) {
		Map<String,Object> data = new HashMap<>();
		EnterpriseVO ep = accountMapper.findEmail(elsAccount);
		String email = ep.getEmail();
		String station = ep.getFbk1();
		String nature  = ep.getNature();
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("email", email);
		data.put("station", station);
		data.put("nature", nature);
		return Response.ok(data).build();
	}

	@Override
	/**
	 * @Description :获取是否是管理员
	 * @param elsAccount
	 * @param elsSubAccount
	 * @return
	 */
	public Response isAdmin(String elsAccount,String elsSubAccount) {
		Map<String,Object> data = new HashMap<String,Object>();
		String isAdmin = accountMapper.isAdmin(elsAccount,elsSubAccount);
		data.put("statusCode", ResponseCodeEnum.SUCCESS.getValue());
		data.put("isAdmin", isAdmin);
		return Response.ok(data).build();
	}

    @Override
	public Response checkRegisterEntInfo(EnterpriseVO enterpriseVO) {
		BaseVO baseVO = new BaseVO();
		int i = accountMapper.checkRegisterEntInfo(enterpriseVO);
		if (i>0) {
			baseVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			baseVO.setMessage("该企业信息已经被注册！");
		} else {
			baseVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			baseVO.setMessage("该企业信息没有被注册！");
		}
        return Response.ok(baseVO).build();
    }

	@Override
	public Response checkRegisterNumber(String registerCode) {
		PageListVO listVO = new PageListVO();
		ElsRegisterCodeVO codeVO = new  ElsRegisterCodeVO();
		codeVO.setRegisterCode(registerCode);
		codeVO.setStatusCode(String.valueOf(RegisterCodeStatusEnum.UNREGISTERED.getValue()));
		List<ElsRegisterCodeVO> lstData = new ArrayList<ElsRegisterCodeVO>();
		lstData = elsRegisterCodeMapper.selectByCodeStatus(codeVO);
		//为空都是不存在邀请码，不能进行注册
		if (lstData!=null && !lstData.isEmpty()) {
			listVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			listVO.setMessage("存在对应邀请码！");
		}else {
			listVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			listVO.setMessage("不存在对应邀请码！");
		}
		listVO.setRows(lstData);
		return Response.ok(listVO).build();
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Response updateAccountAgent(AccountAgentVO agentVo) {
		accountAgentMapper.deleteAccountAgent(agentVo);
		agentSubaccount(agentVo);
		return getOkResponse();
	}

	@Override
	public Response deleteAccountAgent(AccountAgentVO agentVo) {
		accountAgentMapper.deleteAccountAgent(agentVo);
		return getOkResponse();
	}

	@Override
	public Response findAllElsaccountAndCompany(EnterpriseVO enterpriseVO) {
		PageListVO listVO = new PageListVO();
		try {
			int count = accountMapper.findAllElsaccountAndCompanyCount(enterpriseVO);
			List<EnterpriseVO> enterpriseVOList = accountMapper.findAllElsaccountAndCompanyList(enterpriseVO);
			listVO.setRows(enterpriseVOList);
			listVO.setTotal(count);
		} catch (Exception e) {
			logger.error("查询供应商失败");
			listVO.setStatusCode("-100");
			listVO.setMessage(e.toString());
		}
		return Response.ok(listVO).build();
	}

	@Override
	public Response findAllElsSubAccountList(EnterpriseVO enterpriseVO) {
		PageListVO listVO = new PageListVO();
		try {
			int count = accountMapper.findAllElsSubAccountCount(enterpriseVO);
			List<EnterpriseVO> list = accountMapper.findAllElsSubAccountList(enterpriseVO);
			listVO.setStatusCode("200");
			listVO.setTotal(count);
			listVO.setRows(list);
		} catch (Exception e) {
			listVO.setStatusCode("-100");
			listVO.setMessage(e.toString());
		}
		return Response.ok(listVO).build();
	}

	@Transactional(rollbackFor = { Exception.class })
	public void addFriendsRelationship(String elsAccount, String elsSubAccount, String friendEls,
			ElsRegisterCodeVO elsRegisterCodeVO, String fullName) {
		try {
			Integer groupClass = 1;// 采购商分组
			List<FriendsGroupVO> list = findFriendsGroupA(elsAccount, elsSubAccount, groupClass);// 获取采购商好友分组
			String registerSubaccount = elsRegisterCodeVO.getReceiveElsSubAccount();
			String sub ;
			if (StringUtils.isNotBlank(registerSubaccount)) {
				String str = "_";
				if (registerSubaccount.indexOf(str)!=-1) {
					sub = registerSubaccount.split("_")[0];
				} else {
					sub = registerSubaccount;
				}
			}else{
				sub = "1001";
			}
			// 添加采购商跟供应商的好友关系
			FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
			friendsRelationshipVO.setElsAccount(elsAccount);
			friendsRelationshipVO.setElsSubAccount(elsSubAccount);
			friendsRelationshipVO.setFriendElsAccount(friendEls);
			friendsRelationshipVO.setFriendElsSubAccount(sub);
            if (CollectionUtils.isNotEmpty(list)) {
				friendsRelationshipVO.setGroupIdA(list.get(0).getGroupId());
			}
			friendsRelationshipVO.setAddDateTime(new Date());
			friendsRelationshipVO.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
			friendsRelationshipVO.setCreateUser(getCreateUser());
			friendsMapper.insertFriendsRelationship(friendsRelationshipVO);
            
			// 获取供应商的好友分组
			List<FriendsGroupVO> list2 = findFriendsGroupA(friendEls, elsSubAccount, groupClass);
            
			// 添加供应商跟采购商的好友关系
			FriendsRelationshipVO friendsRelationshipVo2 = new FriendsRelationshipVO();
			friendsRelationshipVo2.setElsAccount(friendEls);
			friendsRelationshipVo2.setElsSubAccount(sub);
			friendsRelationshipVo2.setFriendElsAccount(elsAccount);
			friendsRelationshipVo2.setFriendElsSubAccount(elsSubAccount);
            if (CollectionUtils.isNotEmpty(list2)) {
				friendsRelationshipVo2.setGroupIdA(list2.get(0).getGroupId());
			}
			friendsRelationshipVo2.setAddDateTime(new Date());
			friendsRelationshipVo2.setFriendStatus(FriendStatusEnum.NORMAL.getValue());
			friendsRelationshipVo2.setCreateUser(getCreateUser());
			if (StringUtils.isNotBlank(elsRegisterCodeVO.getFbk2())) {
				friendsRelationshipVo2.setFbk5(elsRegisterCodeVO.getFbk2());
			}
            friendsMapper.insertFriendsRelationship(friendsRelationshipVo2);
            
			// 注册成功生成消息提醒
			MsgVO msgVO = new MsgVO();
			msgVO.setElsAccount(elsAccount);
			msgVO.setElsSubAccount(elsSubAccount);
			msgVO.setToElsAccount(friendEls);
			msgVO.setToElsSubAccount(sub);
			msgVO.setFromName(new StringBuilder().append(elsAccount).append("_").append(fullName).toString());
			msgVO.setModule("friend");
			msgVO.setMsgType("requestAddFriend");
			msgVO.setMsgContent(getI18n("i18n_g1y1s1z4c4c2g1，y3t1j1w2h3y3-120995811","供应商注册成功，已添加为好友"));// 供应商注册成功，已添加为好友
			msgVO.setMsgUrl("friendManager.jsp");
			msgService.sendMsg(msgVO);
		} catch (Exception e) {
			logger.error("添加好友异常", e);
			throw new BusinessException(new StringBuilder().append("保存异常：").append(e.getMessage()).toString());
		}
	}
	
	
	public List<FriendsGroupVO> findFriendsGroupA(String elsAccount, String elsSubAccount, Integer groupClass) {// 根据拥有者的角色查询分组
		List<FriendsGroupVO> list = new ArrayList<FriendsGroupVO>();
		String role="";
		HttpServletRequest request = ContextFilter.context.get();
		Object obj = findSubaccount(elsAccount,elsSubAccount).getEntity();
		if(obj!=null){
			if(obj instanceof SubAccountVO){
				SubAccountVO subAccountVO = (SubAccountVO) obj;
				role =subAccountVO.getStation();
			}else{
				role = (String) request.getSession().getAttribute("role");
			}
		}else{
			role = (String) request.getSession().getAttribute("role");
		}
		FriendsGroupVO queryVO = new FriendsGroupVO();
		queryVO.setFbk2(role);
		try {
			list = friendsMapper.findMyFriendsGroupA(queryVO);
		}catch(Exception e){
			logger.error("添加好友异常", e);
			throw new BusinessException(new StringBuilder().append("保存异常：").append(e.getMessage()).toString());
		}
		return list;
	}
}
