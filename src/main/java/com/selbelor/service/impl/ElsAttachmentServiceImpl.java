/*
 * Lists, adds and deletes attachment rows tied to a business record, which is identified by
 * business account, module and id. The list methods decide what each caller may see. The record's
 * owning account sees the whole set. Any other account gets its own uploads plus the owner's
 * uploads, narrowed by business item ids and, in the six-argument variant, by attachment status 1.
 * The list methods return an empty list when a key argument is null or an exception occurs, and
 * the Response methods turn exceptions into FAIL responses that carry the message.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsAttachmentMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsAttachmentService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.PageListVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ELS附件操作ServiceImpl类
 */
@Service
public class ElsAttachmentServiceImpl extends BaseServiceImpl implements ElsAttachmentService {

	private static final Logger logger = LoggerFactory.getLogger(ElsAttachmentServiceImpl.class);

	@Autowired
	private ElsAttachmentMapper elsAttachmentMapper;

	/**
	 * 查询指定账号自己上传的附件，可按附件状态过滤
	 */
	@Override
	public List<ElsAttachmentVO> findSendFileList(String elsAccount, String businessElsAccount, String businessModule,
			String businessId, Integer attachmentStatus) {

		logger.info(MessageFormat.format(
				"Enter into method ElsAttachmentServiceImpl.findListByUploader. elsAccount:{0},businessElsAccount:{1},businessModule:{2},businessId:{3}",
				elsAccount, businessElsAccount, businessModule, businessId));

		List<ElsAttachmentVO> attachmentList = new ArrayList<>();

		try {
			// A null key argument returns the empty list without any query.
			if (elsAccount == null || businessElsAccount == null || businessModule == null || businessId == null) {
				return attachmentList;
			}
			ElsAttachmentVO paramVO = new ElsAttachmentVO();
			paramVO.setElsAccount(elsAccount);
			paramVO.setBusinessId(businessId);
			paramVO.setBusinessElsAccount(businessElsAccount);
			paramVO.setBusinessModule(businessModule);
			// Status is set on the parameters only when it is given; otherwise that field stays
			// unset.
			if (attachmentStatus != null) {
				paramVO.setAttachmentStatus(attachmentStatus);
			}
			// Only rows uploaded by elsAccount for this record come back. An exception is logged
			// and swallowed, and the empty list is returned.
			List<ElsAttachmentVO> selfUploadList = elsAttachmentMapper.findListByUploader(paramVO);
			return selfUploadList;

		} catch (Exception e) {
			logger.error("findListByUploader failed!", e);
			return attachmentList;
		}
	}

	/**
	 * 查询上传文件清单 elsAccount: 查询的账号 businessElsAccount: 业务数据的ELS账号
	 * businessModule: 业务数据模块 businessId: 业务数据ID
	 * businessItemId: 业务明细号，如果为空，查询所有行的附件
	 */
	@Override
	public List<ElsAttachmentVO> findListByUploader(String elsAccount, String businessElsAccount, String businessModule,
			String businessId, String businessItemId) {

		logger.info(MessageFormat.format(
				"Enter into method ElsAttachmentServiceImpl.findListByUploader. elsAccount:{0},businessElsAccount:{1},businessModule:{2},businessId:{3},businessItemId:{4}",
				elsAccount, businessElsAccount, businessModule, businessId, businessItemId));

		List<ElsAttachmentVO> attachmentList = new ArrayList<>();

		try {
			if (elsAccount == null || businessElsAccount == null || businessModule == null || businessId == null) {
				return attachmentList;
			}

			// 如果是业务数据所属账号下载，返回该业务所有的附件，不进行按业务明细号过滤
			if (elsAccount.equals(businessElsAccount)) {
				ElsAttachmentVO paramVO = new ElsAttachmentVO();
				paramVO.setBusinessId(businessId);
				paramVO.setBusinessElsAccount(businessElsAccount);
				paramVO.setBusinessModule(businessModule);
				return elsAttachmentMapper.findListByUploader(paramVO);
			}

			// 其他账号下载
			// 查询自己上传的附件
			ElsAttachmentVO paramVO = new ElsAttachmentVO();
			paramVO.setElsAccount(elsAccount);
			paramVO.setBusinessId(businessId);
			paramVO.setBusinessElsAccount(businessElsAccount);
			paramVO.setBusinessModule(businessModule);
			List<ElsAttachmentVO> selfUploadList = elsAttachmentMapper.findListByUploader(paramVO);

			// 查询业务数据所属账号上传的附件
			paramVO.setElsAccount(businessElsAccount);
			List<ElsAttachmentVO> toUploadList = elsAttachmentMapper.findListByUploader(paramVO);

			List<String> itemNumberList = null;
			if (StringUtils.isNotBlank(businessItemId)) {
				// Ids are split on commas without trimming, so 10,20 matches items 10 and 20, but
				// 10, 20 leaves a leading space on the second id.
				itemNumberList = Arrays.asList(businessItemId.split(","));
			}

			for (ElsAttachmentVO vo : toUploadList) {

				// Owner attachments with no item id belong to the whole record and are always
				// included. Those with an item id are kept only if the id is in the list, or all
				// of them when no list was given. With 10,20, item 20 is kept, item 30 is dropped
				// and a blank item is kept.
				if (!StringUtils.isNotBlank(vo.getBusinessItemId())) {
					selfUploadList.add(vo);
					continue;
				}

				if (itemNumberList != null) {
					if (itemNumberList.contains(vo.getBusinessItemId())) {
						selfUploadList.add(vo);
					}
				} else {
					selfUploadList.add(vo);
				}

			}

			// 汇总2个附件
			return selfUploadList;

		} catch (Exception e) {
			logger.error("findListByUploader failed!", e);
			return attachmentList;
		}

	}

	/**
	 * 查询上传文件清单 elsAccount:登录用户的ELS账号 businessElsAccount:
	 * 业务数据对应的ELS账号 businessModule: 业务数据模块 businessId:
	 * 业务数据的ID businessItemId:
	 * 业务数据的明细ID，多个以逗号分隔，用于只返回这些明细关联的附件。
	 * 他人上传的附件只返回状态为1的。
	 */
	@Override
	public List<ElsAttachmentVO> findListByUploader(String elsAccount, String businessElsAccount, String businessModule,
			String businessId, String businessItemId, boolean flag) {

		logger.info(MessageFormat.format(
				"Enter into method ElsAttachmentServiceImpl.findListByUploader. elsAccount:{0},businessElsAccount:{1},businessModule:{2},businessId:{3},businessItemId:{4}",
				elsAccount, businessElsAccount, businessModule, businessId, businessItemId));

		List<ElsAttachmentVO> attachmentList = new ArrayList<>();

		try {
			if (elsAccount == null || businessElsAccount == null || businessModule == null || businessId == null) {
				return attachmentList;
			}

			// 如果是业务数据所属账号下载，返回自己上传的和他人已发送的附件，不进行按业务明细号过滤
			if (elsAccount.equals(businessElsAccount)) {
				ElsAttachmentVO paramVO = new ElsAttachmentVO();
				paramVO.setBusinessId(businessId);
				paramVO.setBusinessElsAccount(businessElsAccount);
				paramVO.setBusinessModule(businessModule);
				paramVO.setAttachmentStatus(null);
				List<ElsAttachmentVO> allList = elsAttachmentMapper.findListByUploader(paramVO);
				List<ElsAttachmentVO> canSeeList = new ArrayList<>();
				// In the owner view, the caller's own uploads are kept in any status, and uploads
				// from other accounts only with status 1.
				for (ElsAttachmentVO vo : allList) {
					if (elsAccount.equals(vo.getElsAccount())) {
						canSeeList.add(vo);
					} else {
						if (Integer.valueOf(1).equals(vo.getAttachmentStatus())) {
							canSeeList.add(vo);
						}
					}
				}
				return canSeeList;
			}

			// 其他账号下载
			// 查询自己上传的附件
			ElsAttachmentVO paramVO = new ElsAttachmentVO();
			paramVO.setElsAccount(elsAccount);
			paramVO.setBusinessId(businessId);
			paramVO.setBusinessElsAccount(businessElsAccount);
			paramVO.setBusinessModule(businessModule);
			// The caller's own uploads are fetched in any status. Status is then set to 1 for the
			// owner's uploads, so the owner's other attachments stay hidden from this caller.
			paramVO.setAttachmentStatus(null);
			List<ElsAttachmentVO> selfUploadList = elsAttachmentMapper.findListByUploader(paramVO);

			// 查询业务数据所属账号上传且状态为1的附件
			paramVO.setElsAccount(businessElsAccount);
			paramVO.setAttachmentStatus(1);
			List<ElsAttachmentVO> toUploadList = elsAttachmentMapper.findListByUploader(paramVO);

			List<String> itemNumberList = null;
			if (StringUtils.isNotBlank(businessItemId)) {
				itemNumberList = Arrays.asList(businessItemId.split(","));
			}

			// Applies the same item filter as the five-argument variant.
			for (ElsAttachmentVO vo : toUploadList) {

				if (!StringUtils.isNotBlank(vo.getBusinessItemId())) {
					selfUploadList.add(vo);
					continue;
				}

				if (itemNumberList != null) {
					if (itemNumberList.contains(vo.getBusinessItemId())) {
						selfUploadList.add(vo);
					}
				} else {
					selfUploadList.add(vo);
				}

			}

			// 汇总2个附件
			return selfUploadList;

		} catch (Exception e) {
			logger.error("findListByUploader failed!", e);
			return attachmentList;
		}

	}

	@Override
	public Response deleteById(ElsAttachmentVO attachmentVO) {

		logger.info(MessageFormat.format("Enter into method ElsAttachmentServiceImpl.deleteById. attachmentVO:{0}",
				attachmentVO.toJson()));

		try {
			// The count is only logged, so success is reported even when it is 0 and no row
			// matched.
			int deleteCount = elsAttachmentMapper.deleteByPrimaryKey(attachmentVO.getAttachmentId());
			logger.info(
					new StringBuilder("ElsAttachmentServiceImpl.deleteById delete count :").append(deleteCount).toString());
			return getOkResponse();
		} catch (Exception e) {
			logger.error("deleteById failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					new StringBuilder("deleteById failed:").append(e.getMessage()).toString());
		}

	}

	@Override
	public Response findPageList(ElsAttachmentVO attachmentVO) {
		try {
			// Count and page rows come from two queries that take the same VO.
			int count = elsAttachmentMapper.findPageListCount(attachmentVO);
			List<ElsAttachmentVO> list = elsAttachmentMapper.findPageList(attachmentVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(list);
			pageListVO.setTotal(count);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("findPageList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					new StringBuilder("findPageList failed:").append(e.getMessage()).toString());
		}
	}

	@Override
	public Response addFile(ElsAttachmentVO attachmentVO) {
		try {
			attachmentVO.setUploadTime(getCreateDate());
			// 设置fbk2辅助标识
			attachmentVO.setFbk2(UUIDGenerator.getUuid());
			elsAttachmentMapper.insert(attachmentVO);
			// 根据fbk2把刚插入的数据查出来
			attachmentVO = elsAttachmentMapper.selectByFbk2(attachmentVO.getFbk2());
			return Response.ok(attachmentVO).build();
		} catch (Exception e) {
			logger.error("addFile failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					new StringBuilder("addFile failed:").append(e.getMessage()).toString());
		}
	}

	@Override
	public void deleteByBusinessKey(String elsAccount, String businessElsAccount, String businessModule,
			String businessId, String businessItemId) {
		// Deletes only when elsAccount, businessId and businessModule are all non-blank.
		// businessElsAccount and businessItemId are not passed to the mapper call.
		if (StringUtils.isNoneBlank(elsAccount, businessId, businessModule)) {
			elsAttachmentMapper.deleteSampleByBusinessKey(elsAccount, businessId, businessModule);
		}
	}

}
