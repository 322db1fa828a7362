/*
 * Runs the cloud file center: storing files with numbers and versions, soft-deleting them,
 * publishing them to materials and partners, and reading them back in pages. Each public method
 * logs its input, works through the mappers for four tables (live files, file history,
 * allocations, allocation history) and wraps the result or error in a JAX-RS Response. Most writes
 * to a live row are paired with a history row copied by BeanUtils, so history keeps one entry per
 * change. Some methods get a mapper per account from dalClientService, others use the injected
 * mappers directly. Publishing expands the chosen visibility into partner rows and passes them to
 * a background thread that notifies partner sub-accounts through MsgService.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsFileAllocationHisMapper;
import com.selbelor.dao.ElsFileAllocationMapper;
import com.selbelor.dao.ElsFileCenterHisMapper;
import com.selbelor.dao.ElsFileCenterMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.enumerate.FileAllocationObjectTypeEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsFileCenterService;
import com.selbelor.service.MsgService;
import com.selbelor.util.SystemUtil;
import com.selbelor.vo.ElsFileAllocationHisVO;
import com.selbelor.vo.ElsFileAllocationVO;
import com.selbelor.vo.ElsFileCenterHisVO;
import com.selbelor.vo.ElsFileCenterVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ElsFileCenterServiceImpl extends BaseServiceImpl implements ElsFileCenterService {

	private static final Logger logger = LoggerFactory.getLogger(ElsFileCenterServiceImpl.class);
	
	@Autowired
	private ElsFileCenterMapper elsFileCenterMapper;
	
	@Autowired
	private ElsFileCenterHisMapper elsFileCenterHisMapper;
	
	@Autowired
	private ElsFileAllocationMapper elsFileAllocationMapper;
	
	@Autowired
	private ElsFileAllocationHisMapper elsFileAllocationHisMapper;
	
	/**
	 * Hands out a mapper for a given els account; the methods that read the account from the VO
	 * use it, while the rest go through the directly injected mappers.
	 */
	@Autowired
	private DALClientService dalClientService;
	
	/**
	 * Used twice: to list the caller's friends when publishing, and on the message thread to find
	 * which partner sub-accounts should be notified.
	 */
	@Autowired
	private FriendsMapper friendsMapper;
	
	@Autowired
	private MsgService msgService;
	
	/**
	 * 全部查询云文件列表（带分页）
	 */
	@Override
	public Response findFileList(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.findFileList.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			String elsAccount = centerVO.getElsAccount();
			// Count and rows come from two separate queries on the same VO, so total describes
			// every match while rows holds only what the list query returns for this page.
			int count = dalClientService.getMapper(elsAccount,ElsFileCenterMapper.class).findFlieListCount(centerVO);
			List<ElsFileCenterVO> centerVos = dalClientService.getMapper(elsAccount,ElsFileCenterMapper.class).findFlieList(centerVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(centerVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsFileCenterServiceImpl.findFileList. and successful ！");
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.findFileList. but request failed!",e);
			// Errors are not rethrown; the caller always gets a Response, here a FAIL code
			// carrying the exception message.
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * 全部查询云文件历史列表（带分页）
	 */
	@Override
	public Response findFileHisList(ElsFileCenterHisVO centerHisVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.findFileHisList.")
		.append(" ElsFileCenterHisVO :").append(centerHisVO.toJson()).toString());
		try {
			String elsAccount = centerHisVO.getElsAccount();
			int count = dalClientService.getMapper(elsAccount, ElsFileCenterHisMapper.class).findListCount(centerHisVO);
			List<ElsFileCenterHisVO> centerHisVos = dalClientService.getMapper(elsAccount, ElsFileCenterHisMapper.class).findList(centerHisVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(centerHisVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsFileCenterServiceImpl.findFileHisList. and successful ！");
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.findFileHisList. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * 自动加载 云文件列表
	 */
	@Override
	public Response aotuLoadFile2Item(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.aotuLoadFile2Item.")
		.append(" ElsFileCenterVO :").append(allocationVO.toJson()).toString());
		try {
			List<ElsFileAllocationVO> allocationVos = null;
			logger.info("leave the method ElsFileCenterServiceImpl.findFileList. but file not found ！");
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "File not found !");
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.findFileList. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * 云文件 保存到 云文件中心
	 */
	@Override
	public Response saveFile2Center(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.saveFile2Center.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			//config save data
			synchronized(this){
				String elsAccount = centerVO.getElsAccount();
				Date dateTime = new Date();
				centerVO.setCreateDate(dateTime);
				centerVO.setLastUpdateDate(dateTime);
				centerVO.setCreateUser(getCurrentSubAccount());
				centerVO.setLastUpdateUser(getCurrentSubAccount());
				// The account's highest existing file number is fed to SystemUtil.getFileNumber,
				// and its result becomes the new file's number.
				String maxFileNumber =  dalClientService.getMapper(elsAccount,ElsFileCenterMapper.class).getMaxFileNumber(elsAccount);
				String fileNewNumber = SystemUtil.getFileNumber(maxFileNumber);
				centerVO.setFileNumber(fileNewNumber);
				dalClientService.getMapper(elsAccount,ElsFileCenterMapper.class).insertSelective(centerVO);
				//save his vo
				ElsFileCenterHisVO centerHisVO = new ElsFileCenterHisVO();
				// The history row is copied after the live insert, so it carries the same file
				// number, timestamps and users as the live row.
				BeanUtils.copyProperties(centerVO, centerHisVO);
				dalClientService.getMapper(elsAccount, ElsFileCenterHisMapper.class).insertSelective(centerHisVO);
			}
			logger.info("leave the method ElsFileCenterServiceImpl.saveFile2Center. and successful !");
			// The returned VO is the input, now holding the assigned file number and the audit
			// fields.
			return Response.ok(centerVO).build();
		} catch (Exception e) {
			logger.error("save file failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), new StringBuilder("save file failed! ").append(e.getMessage()).toString());
		}
	}
	
	/**
	 * 删除 云文件
	 */
	@Transactional(rollbackFor=Exception.class)
	@Override
	public Response deleteFile4Center(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.deleteFile4Center.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			// Soft delete: the flag Y is written to the live row and to its history rows, and
			// nothing is removed.
			centerVO.setDeleteFlag("Y");
			elsFileCenterMapper.updateDeleteFlag(centerVO);
			elsFileCenterHisMapper.updateDeleteFlag(centerVO);
			logger.info("leave the method ElsFileCenterServiceImpl.deleteFile4Center. and successful !");
			return Response.ok(centerVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.deleteFile4Center. but request failed!",e);
			// Rethrowing lets the transaction roll back whichever of the two flag updates had
			// already run.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 更新  云文件版本
	 */
	@Transactional(rollbackFor=Exception.class)
	@Override
	public Response updateFileVersion(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.updateFileVersion.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			//config save data
			ElsFileCenterVO dbCenterVO = elsFileCenterMapper.selectByPrimaryKey(centerVO.getElsAccount(), centerVO.getFileNumber(), centerVO.getVersionNumber());
			BeanUtils.copyProperties(centerVO, dbCenterVO, new String[]{"createDate","createUser","deleteFlag"});
			Date dateTime = new Date();
			dbCenterVO.setLastUpdateDate(dateTime);
			// The next version is worked out from the highest version in the history table, so
			// history, not the live table, drives version numbering.
			String maxVersionNumber = elsFileCenterHisMapper.getMaxFileVersionNumber(centerVO.getElsAccount(), centerVO.getFileNumber());
			String fileVersion = SystemUtil.getFileVersionNumber(maxVersionNumber);
			dbCenterVO.setVersionNumber(fileVersion);
			elsFileCenterMapper.updateByPrimaryKeySelective(dbCenterVO);
			//save his vo
			ElsFileCenterHisVO centerHisVO = new ElsFileCenterHisVO();
			BeanUtils.copyProperties(dbCenterVO, centerHisVO);
			// Each successful version update adds one history row holding the new version,
			// alongside the live row update.
			elsFileCenterHisMapper.insertSelective(centerHisVO);
			logger.info("leave the method ElsFileCenterServiceImpl.updateFileVersion. and successful !");
			return Response.ok(dbCenterVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.updateFileVersion. but request failed!",e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 上传云附件
	 */
	@Override
	public Response updateFileUploadStatus(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.updateFileUploadStatus.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			// The same fields are applied to the live row and, through a copied history VO, to the
			// matching history row.
			elsFileCenterMapper.updateByPrimaryKeySelective(centerVO);
			ElsFileCenterHisVO centerHisVO = new ElsFileCenterHisVO();
			BeanUtils.copyProperties(centerVO, centerHisVO);
			elsFileCenterHisMapper.updateByPrimaryKeySelective(centerHisVO);
			logger.info("leave the method ElsFileCenterServiceImpl.updateFileUploadStatus. and successful !");
			return Response.ok(centerVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.updateFileUploadStatus. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * 文件版本回滚
	 */
	@Override
	public Response fileVersionRollback(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.fileVersionRollback.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			// Only the live row is changed from the VO; no history row is read or written here.
			elsFileCenterMapper.updateByPrimaryKeySelective(centerVO);
			logger.info("leave the method ElsFileCenterServiceImpl.fileVersionRollback. and successful !");
			return Response.ok(centerVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.fileVersionRollback. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Builds one allocation row for one file from one target template: copies the template's
	 * fields (such as objectKeyWord1), then stamps the file's number, version and path and fresh
	 * audit fields. A new object is made on every call, so the same template can be reused for
	 * several files without the rows sharing state.
	 */
	private ElsFileAllocationVO configFileAllocationVO(ElsFileCenterVO centerVO,ElsFileAllocationVO allocationVO){
		ElsFileAllocationVO vo = new ElsFileAllocationVO();
		BeanUtils.copyProperties(allocationVO, vo);
		vo.setFileNumber(centerVO.getFileNumber());
		vo.setVersionNumber(centerVO.getVersionNumber());
		vo.setFilePath(centerVO.getFilePath());
		vo.setCreateDate(getCreateDate());
		vo.setCreateUser(getCurrentSubAccount());
		vo.setLastUpdateDate(getCreateDate());
		vo.setLastUpdateUser(getCurrentSubAccount());
		return vo;
	}
	
	/**
	 *保存  云文件公开信息
	 */
	@Transactional(rollbackFor=Exception.class)
	@Override
	public Response saveFileAllocation(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.saveFileAllocation.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		String one = "1";
		String three = "3";
		String zero = "0";
		String two = "2";
		try {
			String elsAccount = allocationVO.getElsAccount();
			List<ElsFileCenterVO> centerVos = allocationVO.getElsFileList();
			List<ElsFileAllocationVO> materialList = allocationVO.getMaterialList();
			List<ElsFileAllocationVO> partnerList = allocationVO.getPartnerList();
			//1 ：私有 0 ：公共，所有好友 2：公共，指定伙伴 3：公共, 所有伙伴
			String publicWay = allocationVO.getPublicWay();
			Date effectiveDate = allocationVO.getEffectiveDate();
			Date expiryDate = allocationVO.getExpiryDate();
			
			List<FriendsRelationshipVO> relationshipVos = new ArrayList<FriendsRelationshipVO>();
			
			// For publicWay 1 or 3 the friend list stays empty; for any other value, null
			// included, the caller's friends are loaded for the current sub-account prefix.
			if(!one.equals(publicWay) && !three.equals(publicWay)){
				//get all friend info
				FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
				friendsRelationshipVO.setElsAccount(elsAccount);
				friendsRelationshipVO.setElsSubAccount(getCurrentSubAccountPrefix());
				relationshipVos = friendsMapper.findMyFriendsByType(friendsRelationshipVO);
			}
			
			// Mode 0 discards the partners the caller sent and makes one row per friend, filled
			// only with the friend's account in objectKeyWord1.
			if(zero.equals(publicWay)){
				//获取公开好友数据
				partnerList = new ArrayList<ElsFileAllocationVO>();
				for (FriendsRelationshipVO vo : relationshipVos) {
					ElsFileAllocationVO fileAllocationVO = new ElsFileAllocationVO();
					fileAllocationVO.setObjectKeyWord1(vo.getToElsAccount());
					partnerList.add(fileAllocationVO);
				}
			}else if(two.equals(publicWay)){
				// Mode 2 keeps only chosen partners who are also friends. For example, friends A,
				// B, C and chosen B, D leave just B. The key set is a live view of the map, so
				// retainAll trims the map itself, and a partner chosen twice collapses to one key.
				Map<String,String> maps = new HashMap<String, String>();
				for (FriendsRelationshipVO vo : relationshipVos) {
					maps.put(vo.getToElsAccount(), vo.getToElsAccount());
				}
				Set<String> chosen = new HashSet<String>();
				for (ElsFileAllocationVO vo : partnerList) {
					chosen.add(vo.getObjectKeyWord1());//远程 和 本地 的交集
				}
				maps.keySet().retainAll(chosen);
				Set<String> keys = maps.keySet();
				// The rebuilt rows hold only objectKeyWord1; any other fields set on the caller's
				// chosen partners are not carried over.
				partnerList = new ArrayList<ElsFileAllocationVO>();
				for (String key : keys) {
					ElsFileAllocationVO fileAllocationVO = new ElsFileAllocationVO();
					fileAllocationVO.setObjectKeyWord1(key);
					partnerList.add(fileAllocationVO);
				}
			}else if(three.equals(publicWay)){
				// Mode 3 empties the partner list, so no partner rows and no messages follow; mode
				// 1 falls through every branch and keeps the caller's partnerList as given.
				partnerList = new ArrayList<ElsFileAllocationVO>();
			}
			//set other data
			List<ElsFileAllocationVO> insertDbList = new ArrayList<ElsFileAllocationVO>();
			List<ElsFileAllocationVO> sendMsgList = new ArrayList<ElsFileAllocationVO>();
			// Each file gets one row per material and one per partner. With 2 files, 1 material
			// and 3 partners that is 2 + 6 = 8 rows, and the 6 partner rows are also queued for
			// messages. A null file or material list throws here and ends in the rollback below.
			for (ElsFileCenterVO centerVO : centerVos) {
				//设置材料数据
				for (ElsFileAllocationVO vo : materialList) {
					ElsFileAllocationVO fileAllocationVO = configFileAllocationVO(centerVO, vo);
					fileAllocationVO.setElsAccount(elsAccount);
					fileAllocationVO.setObjectType(FileAllocationObjectTypeEnum.MATERIAL.getValue());
					insertDbList.add(fileAllocationVO);
				}
				//设置伙伴数据
				for (ElsFileAllocationVO vo : partnerList) {
					ElsFileAllocationVO fileAllocationVO = configFileAllocationVO(centerVO, vo);
					fileAllocationVO.setElsAccount(elsAccount);
					fileAllocationVO.setObjectType(FileAllocationObjectTypeEnum.PARTNER.getValue());
					// Only partner rows get the effective and expiry window; material rows keep
					// whatever dates their template carried.
					fileAllocationVO.setEffectiveDate(effectiveDate);
					fileAllocationVO.setExpiryDate(expiryDate);
					insertDbList.add(fileAllocationVO);
					//add send msg vo
					sendMsgList.add(fileAllocationVO);
				}
			}
			//save data to db
			allocationVO.setCreateDate(getCreateDate());
			allocationVO.setCreateUser(getCurrentSubAccount());
			allocationVO.setLastUpdateDate(getCreateDate());
			allocationVO.setLastUpdateUser(getCurrentSubAccount());
			// The request VO itself is inserted as an allocation row and copied into allocation
			// history, and the expanded rows follow in one batch insert.
			dalClientService.getMapper(elsAccount,ElsFileAllocationMapper.class).insert(allocationVO);
			ElsFileAllocationHisVO allocationHisVO = new ElsFileAllocationHisVO();
			BeanUtils.copyProperties(allocationVO, allocationHisVO);
			elsFileAllocationHisMapper.insertSelective(allocationHisVO);
			// The batch insert is called only when at least one material or partner row was built.
			if(insertDbList.size()>0){
				dalClientService.getMapper(elsAccount,ElsFileAllocationMapper.class).insertBatch(insertDbList);
			}
			//send msg
			if(sendMsgList.size() > 0){
				// Messages are sent on a separate thread, so failures while sending are only
				// logged and do not change this method's response.
				sendMsg(elsAccount,sendMsgList);
			}
			logger.info("leave the method ElsFileCenterServiceImpl.saveFileAllocation. and successful !");
			return Response.ok(allocationVO).build();
		} catch (Exception e) {
			logger.error("saveFileAllocation failed!", e);
			// Instead of rethrowing, the transaction is marked rollback-only, so every insert
			// above is undone while the caller still gets a FAIL response.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Sub-account prefix and company short name are read before the thread starts and captured as
	 * finals, so the worker sends with the publisher's values.
	 */
	private void sendMsg(final String elsAccount,final List<ElsFileAllocationVO> sendMsgList){
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.sendMsg.").append(" sendMsgCount:").append(sendMsgList.size()).toString());
		try {
			final String elsSubAccount = getCurrentSubAccountPrefix();
			final String companyShortName = getCreateCompanyShortName();
			// Each call starts one new named thread that walks the partner rows in order.
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (ElsFileAllocationVO vo : sendMsgList) {
						// The try sits inside the loop, so a failure for one partner is logged and
						// the loop goes on to the next partner.
						try {
							String toElsAccount = vo.getObjectKeyWord1();
							String fileNumber = vo.getFileNumber();
							String versionNumber = vo.getVersionNumber();
							//execute search partner sub account
							FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
							friendsRelationshipVO.setElsAccount(toElsAccount);
							friendsRelationshipVO.setFriendElsAccount(elsAccount);
							// Finds the partner's sub-accounts that are friends with the
							// publishing account; each one found gets its own message.
							List<FriendsRelationshipVO> list = friendsMapper.findPartnerSubIsFriend(friendsRelationshipVO);
							for (FriendsRelationshipVO relationshipVO : list) {
								//send one msg
								MsgVO msgVO = new MsgVO();
								msgVO.setElsAccount(elsAccount);
								msgVO.setElsSubAccount(elsSubAccount);
								msgVO.setFromName(companyShortName);
								msgVO.setBusinessType(BusinessTypeEnum.FILE.getValue());
								// Business ID joins number and version with an underscore, for
								// example file F1 version 2 gives F1_2, while the URL below joins
								// them with a hyphen, F1-2.
								msgVO.setBusinessID(new StringBuilder(String.valueOf(fileNumber)).append("_").append(versionNumber).toString());
								msgVO.setModule("file");
								msgVO.setMsgType("publishFile");
								msgVO.setMsgContent("您有待接收的文件");
								msgVO.setMsgUrl(new StringBuilder(String.valueOf(fileNumber)).append("-").append(versionNumber).toString());
								msgVO.setMsgId(null);
								msgVO.setToElsAccount(toElsAccount);
								msgVO.setToElsSubAccount(relationshipVO.getElsSubAccount());
								logger.info(new StringBuilder("send msg :").append(msgVO.toJson()).toString());
								msgService.sendMsg(msgVO);
							}
						} catch (Exception e) {
							logger.error(new StringBuilder("send msg to ").append(vo.getObjectKeyWord1()).append(" failed : ").toString(),e);
						}
					}
					logger.info("leave the method ElsFileCenterServiceImpl.sendMsg. and successful !");
				}
			},"sendMsg_Thread").start();
		} catch (Exception e) {
			// Only failures in reading the captured values or starting the thread end up here;
			// they are logged and not passed on.
			logger.error("sendMsg failed : ", e);	
		}
	}
	
	@Override
	public Response deleteFileAllocation(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.deleteFileAllocation.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		try {
			// Hard delete by id: unlike the file delete, no flag is set and no history row is
			// touched.
			elsFileAllocationMapper.deleteByPrimaryKey(allocationVO.getId());
			logger.info("leave the method ElsFileCenterServiceImpl.deleteFileAllocation. and successful !");
			return Response.ok(allocationVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.deleteFileAllocation. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * 更新云文件公开信息
	 */
	@Transactional(rollbackFor=Exception.class)
	@Override
	public Response updateFileAllocation(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.updateFileAllocation.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		try {
			Date dateTime = new Date();
			allocationVO.setLastUpdateUser(getCreateUser());
			allocationVO.setLastUpdateDate(dateTime);
			elsFileAllocationMapper.updateByPrimaryKeySelective(allocationVO);
			//save his
			ElsFileAllocationHisVO allocationHisVO = new ElsFileAllocationHisVO();
			BeanUtils.copyProperties(allocationVO, allocationHisVO);
			// Each update appends a history row copied from the updated VO, so allocation history
			// keeps one entry per change.
			elsFileAllocationHisMapper.insertSelective(allocationHisVO);
			logger.info("leave the method ElsFileCenterServiceImpl.updateFileAllocation. and successful !");
			return Response.ok(allocationVO).build();
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.updateFileAllocation. but request failed!",e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 查询云文件版本
	 */
	@Override
	public Response findFileByNumberAndVersion(ElsFileCenterHisVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.findFileByNumberAndVersion.")
		.append(" ElsFileCenterHisVO :").append(centerVO.toJson()).toString());
		try {
			String fileNumber = centerVO.getFileNumber();
			//配置单号，版本号(格式：云凭证号_版本号;)
			String[] fileNumberArray = fileNumber.split(";");
			List<ElsFileCenterHisVO> centerHisVos = new ArrayList<ElsFileCenterHisVO>();
			for (String number : fileNumberArray) {
				String[] numberArray = number.split("_");
				ElsFileCenterHisVO centerHisVO = elsFileCenterHisMapper.selectByPrimaryKey(centerVO.getElsAccount(),numberArray[0], numberArray[1]);
				// Entries with no matching history row are skipped; the request fails only when
				// none of them is found.
				if(centerHisVO != null){
					centerHisVos.add(centerHisVO);
				}
			}
			//handle back data
			if(centerHisVos.size()>0){
				PageListVO pageListVO = new PageListVO();
				pageListVO.setRows(centerHisVos);
				// Total is the number of rows found, since no separate count query runs here.
				pageListVO.setTotal(centerHisVos.size());
				logger.info("leave the method ElsFileCenterServiceImpl.findFileByNumberAndVersion. and successful !");
				return Response.ok(pageListVO).build();
			}else{
				logger.info("leave the method ElsFileCenterServiceImpl.findFileByNumberAndVersion. but file not found ！");
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "File not found !");
			}
		} catch (Exception e) {
			logger.info("leave the method ElsFileCenterServiceImpl.findFileByNumberAndVersion. but file not found ！");
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * 云文件公开信息列表
	 */
	@Override
	public Response findFileListAllocation(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.findFileListAllocation.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		try {
			String elsAccount = allocationVO.getElsAccount();
			int count = dalClientService.getMapper(elsAccount,ElsFileAllocationMapper.class).findListCount(allocationVO);
			List<ElsFileAllocationVO> allocationVos = dalClientService.getMapper(elsAccount,ElsFileAllocationMapper.class).findFlieList(allocationVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(allocationVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsFileCenterServiceImpl.findFileListAllocation. and successful ！");
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("findFileListAllocation failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * 云文件公开史记信息列表
	 */
	@Override
	public Response findFileListAllocationHis(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.findFileListAllocationHis.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		try {
			ElsFileAllocationHisVO centerVO = new ElsFileAllocationHisVO();
			// The allocation query is copied into a history VO, so the same filter fields drive
			// both the history count and the history list.
			BeanUtils.copyProperties(allocationVO, centerVO);
			int count = elsFileAllocationHisMapper.findListCount(centerVO);
			List<ElsFileAllocationHisVO> centerVos = elsFileAllocationHisMapper.findList(centerVO);
			// A null list gives File not found, while an empty list still returns OK with the
			// count.
			if(centerVos != null){
				PageListVO pageListVO = new PageListVO();
				pageListVO.setRows(centerVos);
				pageListVO.setTotal(count);
				logger.info("leave the method ElsFileCenterServiceImpl.findFileListAllocationHis. and successful ！");
				return Response.ok(pageListVO).build();
			}else{
				logger.info("leave the method ElsFileCenterServiceImpl.findFileListAllocationHis. but file allocation his not found ！");
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "File not found !");
			}
		} catch (Exception e) {
			logger.error("leave the method ElsFileCenterServiceImpl.findFileListAllocationHis. but request failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response checkAndGetData(ElsFileAllocationVO allocationVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.checkAndGetData.")
		.append(" ElsFileAllocationVO :").append(allocationVO.toJson()).toString());
		try {
			String elsAccount = allocationVO.getElsAccount();
			List<ElsFileAllocationVO> list = dalClientService.getMapper(elsAccount,ElsFileAllocationMapper.class).getFileAllocationData(allocationVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(list);
			// Total is the size of the returned list rather than a separate count query, so a null
			// list throws and comes back as FAIL.
			pageListVO.setTotal(list.size());
			logger.info("leave the method ElsFileCenterServiceImpl.checkAndGetData. and successful ！");
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("checkAndGetData failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response updateFile(ElsFileCenterVO centerVO) {
		logger.info(new StringBuilder("Enter into method ElsFileCenterServiceImpl.updateFile.")
		.append(" ElsFileCenterVO :").append(centerVO.toJson()).toString());
		try {
			String elsAccount = centerVO.getElsAccount();
			// Only the live row is updated, through the account's mapper, with no audit stamps and
			// no history row.
			dalClientService.getMapper(elsAccount,ElsFileCenterMapper.class).updateByPrimaryKeySelective(centerVO);
			logger.info("leave the method ElsFileCenterServiceImpl.updateFile. and successful ！");
			return Response.ok(centerVO).build();
		} catch (Exception e) {
			logger.error("updateFile failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
}
