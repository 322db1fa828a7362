/*
 * Manages register codes through the mapper: it lists them by creator, generates batches of random
 * codes, exports unexported codes to a text file, binds a code to an account, checks and
 * bulk-changes status, and lets a receiver claim a code. Code rows move through numeric statuses:
 * new codes get 0, exported codes get 1, and registered codes get 2, with the enum constants used
 * in the later methods. Most methods turn failures into FAIL responses through getErrorResponse
 * from the base class. ReceiveRegisterCodeInfo throws a RuntimeException instead.
 */
package com.selbelor.service.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.dao.ElsRegisterCodeMapper;
import com.selbelor.enumerate.RegisterCodeStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.ElsRegisterCodeService;
import com.selbelor.util.BeanUtils;
import com.selbelor.util.RandomUtil;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.PageListVO;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ElsRegisterCodeServiceImpl extends BaseServiceImpl implements ElsRegisterCodeService{
	
	private static final Logger logger = LoggerFactory.getLogger(ElsRegisterCodeServiceImpl.class);
	
	@Autowired
	@Qualifier("accountServiceImpl")
	private AccountService accountService;
	
	@Autowired
    private ElsRegisterCodeMapper elsRegisterCodeMapper;


	@Override
	public Response queryRegisterCodeLists(ElsRegisterCodeVO elsRegisterCodeVO)
			throws Exception {
		PageListVO pageListVO = new PageListVO();
		try {
			// The account from the request becomes the creator filter. The same VO goes to both
			// the list and count queries, so total describes exactly the rows being filtered.
			elsRegisterCodeVO.setCreateEls(elsRegisterCodeVO.getElsAccount());
			List<ElsRegisterCodeVO> elsRegisterCodeVos = elsRegisterCodeMapper.findAllRegisterCode(elsRegisterCodeVO);
			int totalRows = elsRegisterCodeMapper.findAllRegisterCodeCount(elsRegisterCodeVO);
			pageListVO.setRows(elsRegisterCodeVos);
			pageListVO.setTotal(totalRows);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "System error!");
		}
	}

	@Override
	public Response CreateRegisterCodeInfo(ElsRegisterCodeVO elsRegisterCodeVO) throws Exception{
		new RandomUtil();
		// One timestamp is taken before the loop, so every code in a batch has the same
		// createTime.
		Timestamp newtime = new Timestamp(System.currentTimeMillis());
		try {
			ElsRegisterCodeVO dElsRegisterCodeVO = null;
			// The loop runs registerCodeNumber times. Zero or a negative number inserts nothing,
			// and the method still returns ok.
			for (int i = 0; i < elsRegisterCodeVO.getRegisterCodeNumber(); i++) {
				dElsRegisterCodeVO = new ElsRegisterCodeVO();
				// The explicit setters after the copy pin those fields to the request values
				// whatever the copy covered. Only registerCode, createNick, codeStatus and
				// createTime come from elsewhere.
				BeanUtils.copyProperties(elsRegisterCodeVO, dElsRegisterCodeVO);
				// Each code is a fresh 16-character random string. Uniqueness is not checked here,
				// so any duplicate surfaces only as an insert failure.
				dElsRegisterCodeVO.setRegisterCode(RandomUtil.generateString(16));
				dElsRegisterCodeVO.setReceiveEls(elsRegisterCodeVO.getReceiveEls());
				dElsRegisterCodeVO.setRegDesc(elsRegisterCodeVO.getRegDesc());
				dElsRegisterCodeVO.setCompanyName(elsRegisterCodeVO.getCompanyName());
				dElsRegisterCodeVO.setCreateNick(getCurrentSubAccount());
				dElsRegisterCodeVO.setCreateEls(elsRegisterCodeVO.getCreateEls());
				dElsRegisterCodeVO.setFbk1(elsRegisterCodeVO.getFbk1());
				dElsRegisterCodeVO.setFbk2(elsRegisterCodeVO.getFbk2());
				dElsRegisterCodeVO.setFbk3(elsRegisterCodeVO.getFbk3());
				dElsRegisterCodeVO.setFbk4(elsRegisterCodeVO.getFbk4());
				dElsRegisterCodeVO.setFbk5(elsRegisterCodeVO.getFbk5());
				dElsRegisterCodeVO.setFbk6(elsRegisterCodeVO.getFbk6());
				dElsRegisterCodeVO.setCodeStatus(0);
				dElsRegisterCodeVO.setCreateTime(newtime);
				dElsRegisterCodeVO.setReceiveElsSubAccount(elsRegisterCodeVO.getReceiveElsSubAccount());
				try {
					elsRegisterCodeMapper.insertSelective(dElsRegisterCodeVO);
				} catch (Exception e) {
					logger.error("异常--->激活码服务：生成激活码！", e);
					// The rethrow stops the batch and the outer catch returns FAIL. Rows inserted
					// earlier in the loop are not removed by this method.
					throw e;
				}
			}
			// The response echoes the request VO, not the generated codes.
			return Response.ok(elsRegisterCodeVO).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "System error!");
		}
	}

	/**
	 * Takes every status-0 code of the account and marks each one status 1. It writes them as
	 * pipe-separated lines, e.g. id 7 with code K, company C and receiver R gives "7|K|C|R". A
	 * null field prints as "null" through string concatenation. An empty result throws, so a
	 * caller never receives a null handler.
	 */
	@Override
	public DataHandler ReceiveRegisterCodeInfo(String elsAccount)throws Exception {
		FileWriter fos = null;
		try {
			DataHandler fileDataHandler = null;
			ElsRegisterCodeVO ercVO = new ElsRegisterCodeVO();
			ercVO.setElsAccount(elsAccount);
			ercVO.setCodeStatus(0);
			List<ElsRegisterCodeVO> elsRegisterCodeVos = elsRegisterCodeMapper.selectByPrimaryKeyList(ercVO);
			if(null != elsRegisterCodeVos && elsRegisterCodeVos.size() >= 1){
				String fileName = "RegisterCode.xls";
				File dir = Files.createTempDirectory("RegisterCode").toFile();
				// deleteOnExit removes entries in reverse order of registration. Registering the
				// directory first lets the file be deleted before its directory at JVM exit.
				dir.deleteOnExit();
				File temp = new File(dir, fileName);
				temp.deleteOnExit();
				fos = new FileWriter(temp);
				ElsRegisterCodeVO dElsRegisterCodeVO = null;
				StringBuilder registerRowStr = new StringBuilder();
				for(int i = 0;i < elsRegisterCodeVos.size();i++){
					dElsRegisterCodeVO = new ElsRegisterCodeVO();
					dElsRegisterCodeVO.setId(elsRegisterCodeVos.get(i).getId());
					dElsRegisterCodeVO.setRegisterCode(elsRegisterCodeVos.get(i).getRegisterCode());
					dElsRegisterCodeVO.setCompanyName(elsRegisterCodeVos.get(i).getCompanyName());
					dElsRegisterCodeVO.setReceiveEls(elsRegisterCodeVos.get(i).getReceiveEls());
					registerRowStr = registerRowStr.append(dElsRegisterCodeVO.getId()+"|");
					registerRowStr = registerRowStr.append(dElsRegisterCodeVO.getRegisterCode()+"|");
					registerRowStr = registerRowStr.append(dElsRegisterCodeVO.getCompanyName()+"|");
					registerRowStr = registerRowStr.append(dElsRegisterCodeVO.getReceiveEls()+"\n");
					
					//更新激活码数据
					dElsRegisterCodeVO.setElsAccount(elsAccount);
					dElsRegisterCodeVO.setCodeStatus(1);
					dElsRegisterCodeVO.setCreateDate(new Timestamp(System.currentTimeMillis()));
					
					try {
						// Each row is updated before the file is written. If a later update fails,
						// earlier rows stay at status 1 and no file is returned.
						elsRegisterCodeMapper.updateSelective(dElsRegisterCodeVO);
					} catch (Exception e) {
						logger.error("异常--->激活码服务：生成激活码！", e);
						throw e;
					}
				}
			
				fos.write(registerRowStr.toString());
				fos.flush();
				// The finally block covers paths that throw before this point. A second close on
				// the already closed writer has no effect.
				fos.close();
				FileDataSource dataSource = new FileDataSource(temp);
				fileDataHandler = new DataHandler(dataSource);
			}else{
				logger.error("无法操作，激活码已全部被领取！");
				throw new RuntimeException("无法操作，激活码已全部被领取！");
			}
			return fileDataHandler;
		} catch (Exception e) {
			logger.error("ReceiveRegisterCodeInfo error!", e);
			// Only the message survives. The cause is logged just above but not chained.
			throw new RuntimeException(e.getMessage());
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Binding is two steps: a count of status-2 rows for the code, then an update to status 2 with
	 * the account and register time. The update's row count tells whether the code existed.
	 */
	@Override
	public Response registerCodeToElsAccount(String registerCode,String registerElsAccount) {
		Timestamp newtime = new Timestamp(System.currentTimeMillis());
		int totalRows = 0;
		ElsRegisterCodeVO elsRegisterCodeVO = new ElsRegisterCodeVO();
		elsRegisterCodeVO.setCodeStatus(2);
		elsRegisterCodeVO.setRegisterCode(registerCode);
		try {
			// a code registered to any account is taken
			totalRows = elsRegisterCodeMapper.selectByPrimaryKeyCount(elsRegisterCodeVO);
		} catch (Exception e) {
			// Logged at debug without the exception object, so the cause is not recorded.
			logger.debug("异常--->激活码服务：生成激活码！");
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "Register error!");
		}
		// An existing registered row skips the update and falls through to the FAIL response at
		// the end.
		if(totalRows == 0){
			elsRegisterCodeVO.setElsAccount(registerElsAccount);
			elsRegisterCodeVO.setRegisterElsAccount(registerElsAccount);
			elsRegisterCodeVO.setRegisterTime(newtime);
			elsRegisterCodeVO.setCodeStatus(2);
			elsRegisterCodeVO.setRegisterCode(registerCode);
			try {
				// no row: there is no such code
				if (elsRegisterCodeMapper.updateSelective(elsRegisterCodeVO) == 0) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "Register error!");
				}
			} catch (Exception e) {
				logger.debug("异常--->激活码服务：生成激活码！");
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "Register error!");
			}
			// Success is still built through getErrorResponse, carrying the SUCCESS code.
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(), "Register success!");
		}
		return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "Register error!");
	}
	
	/**
	 * Returns true when no status-2 row matches both account and code. It returns false when one
	 * does, or when the query throws.
	 */
	@Override
	public boolean GetRegistCodeStatus(String elsAccount,String registerCode)
			throws Exception {
		ElsRegisterCodeVO elsRegisterCodeVO = new ElsRegisterCodeVO();
		elsRegisterCodeVO.setElsAccount(elsAccount);
		elsRegisterCodeVO.setCodeStatus(2);
		elsRegisterCodeVO.setRegisterCode(registerCode);
		int totalRows = 0;
		try {
			totalRows = elsRegisterCodeMapper.selectByPrimaryKeyCount(elsRegisterCodeVO);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return false;
		}
		if(totalRows <= 0){
			return true;
		}
		return false;
	}
	
	@Override
	public Response updateRegisterCodeStatus(List<ElsRegisterCodeVO> elsRegisterCodeVos,int codeStatus) {
		try {
			String receiveElsSubAccount = getCurrentSubAccount();
			List<Long> ids = new ArrayList<Long>();
			if (elsRegisterCodeVos != null && elsRegisterCodeVos.size() > 0) {
				for (ElsRegisterCodeVO codeVO : elsRegisterCodeVos) {
					// A single REGISTERED code rejects the whole list before any update runs. A
					// null codeStatus throws, and the outer catch turns that into FAIL.
					if (RegisterCodeStatusEnum.REGISTERED.getValue() == codeVO.getCodeStatus().intValue()) {
						return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), new StringBuilder().append("激活码【")
								.append(codeVO.getRegisterCode()).append("】已经注册无法改变状态").toString());
					}
					ids.add(codeVO.getId());
				}
			}
			// Moving codes back to UNREGISTERED clears the receiver sub-account. Any other status
			// stamps the current sub-account as receiver.
			if(RegisterCodeStatusEnum.UNREGISTERED.getValue() == codeStatus){
				receiveElsSubAccount = "";
			} 
			// An empty or null list skips the update but still reports success.
			if (ids.size() > 0) {
				elsRegisterCodeMapper.updateCodeStatusByPrimarykey(codeStatus,receiveElsSubAccount,ids);
			}

			return Response
					.ok()
					.entity(new BaseVO(
							ResponseCodeEnum.SUCCESS.getValue(),
							getI18n("i18n_alert_activation_code_status_update_successful",
									"激活码状态更新成功！"))).build();
		} catch (Exception e) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "激活码状态更新失败！");
		}
	}

	@Override
	public Response updateRegCodeReceiver(
			ElsRegisterCodeVO elsRegisterCodeVO) {
		try {
			ElsRegisterCodeVO queryCodeVO = new ElsRegisterCodeVO();
			queryCodeVO.setReceiveEls(elsRegisterCodeVO.getReceiveEls());
			queryCodeVO.setRegisterCode(elsRegisterCodeVO.getRegisterCode());
			// The lookup is by receiver account and code, and only the first match is checked.
			List<ElsRegisterCodeVO> registerCodeList = elsRegisterCodeMapper.selectByPrimaryKey(queryCodeVO);
			if (registerCodeList == null || registerCodeList.size() <= 0) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"激活码无法领取请联系管理员!");
			}
			ElsRegisterCodeVO codeVO = registerCodeList.get(0);
			// A code already carrying a receiver sub-account is refused, even before its status is
			// examined.
			if (StringUtils.isNotBlank(codeVO.getReceiveElsSubAccount())) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), codeVO.getReceiveElsSubAccount() + "已领取激活码!");
			}
			if(RegisterCodeStatusEnum.UNCLAIMED.getValue() != codeVO.getCodeStatus().intValue()){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "只有未领取状态的激活码才可以领取");
			} 
			// The status is set on the caller's VO, so the update writes RESERVATION together with
			// the receiver fields sent by the caller. Check and update are separate calls.
			elsRegisterCodeVO.setCodeStatus(RegisterCodeStatusEnum.RESERVATION.getValue());
			elsRegisterCodeMapper.updateRegisterReceiver(elsRegisterCodeVO);
			return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "激活码领取成功");
		} catch (Exception e) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "领取激活码失败!");
		}
	}


	@Override
	public Response queryEleAccountBylRegisterCode(ElsRegisterCodeVO elsRegisterCodeVO) {
		try {
			// Pure pass-through to the mapper. Any exception becomes a generic FAIL response.
			return Response.ok(elsRegisterCodeMapper.queryEleAccountBylRegisterCode(elsRegisterCodeVO)).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "System error!");
		}
	}

	@Override
	public Response queryObjectByRegisterElsAccount(ElsRegisterCodeVO elsRegisterCodeVO) {
		try {
			return Response.ok(elsRegisterCodeMapper.queryObjectByRegisterElsAccount(elsRegisterCodeVO)).build();
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "System error!");
		}
	}
}
