/*
 * Runs the workflow for quality reports linked to abnormal-quality records: listing and loading
 * report heads, creating and publishing them, replacing their seven child-row lists and their
 * attachments, and moving each head through status codes kept in fbk19 and fbk20. Every database
 * call gets its mapper from dalClientService for the MAIN_ELS account. Comparing
 * getLoginElsAccount() with MAIN_ELS decides which attachments a caller sees and whether
 * purchaseBack replaces attachments. Publishing stamps fbk5 and notifies the receiving account
 * in-app and by mail. A daily job reads published heads and mails reminders based on days elapsed
 * since fbk5; back and submitInformation notify the head's creator through a shared thread pool.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsAttachmentMapper;
import com.selbelor.dao.QualityAbnormalHeadMapper;
import com.selbelor.dao.QualityReportCongratulationsFutureMapper;
import com.selbelor.dao.QualityReportEffectMeasureMapper;
import com.selbelor.dao.QualityReportHeadMapper;
import com.selbelor.dao.QualityReportMemberMapper;
import com.selbelor.dao.QualityReportPermanentSchemeMapper;
import com.selbelor.dao.QualityReportPreventiveMeasureMapper;
import com.selbelor.dao.QualityReportReasonAnalysisMapper;
import com.selbelor.dao.QualityReportTmpCorrectMistakeMapper;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.pub.enums.YesOrNo;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.service.QualityReportService;
import com.selbelor.util.IdWorker;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityAbnormalHeadVO;
import com.selbelor.vo.QualityReportCongratulationsFutureVO;
import com.selbelor.vo.QualityReportEffectMeasureVO;
import com.selbelor.vo.QualityReportHeadVO;
import com.selbelor.vo.QualityReportMemberVO;
import com.selbelor.vo.QualityReportPermanentSchemeVO;
import com.selbelor.vo.QualityReportPreventiveMeasureVO;
import com.selbelor.vo.QualityReportReasonAnalysisVO;
import com.selbelor.vo.QualityReportTmpCorrectMistakeVO;
import com.selbelor.vo.SubAccountVO;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QualityReportServiceImpl extends BaseServiceImpl implements QualityReportService {

	private final Logger logger = LoggerFactory.getLogger(QualityReportServiceImpl.class);
	/**
	 * Read once, when the class loads, from the enterpriseEls system property. It serves two
	 * purposes: it is the account key for every mapper lookup, and it is compared with the
	 * logged-in account to tell main-account callers from all others.
	 */
	private static final String MAIN_ELS = SysProperties.INSTANCE.getSysProperties().getProperty("enterpriseEls");
	/**
	 * Prefix passed to codeService.getCode when a new head number is generated in save.
	 */
	private static final String QR = "QR";

	/**
	 * Values written into fbk19 and fbk20. save writes SAVE and publish writes PUBLISH. The
	 * scheduled job selects heads whose fbk19 equals PUBLISH, so a head is only reminded about
	 * while it stays at that value.
	 */
	private static final String SAVE = "0";
	private static final String PUBLISH = "1";
	private static final String RE_PUBLISH = "2";

	@Autowired
	private DALClientService dalClientService;
	@Autowired
	private CodeService codeService;
	/**
	 * Fixed pool of 10 threads backed by an unbounded queue. It is used only by sendMessageThread,
	 * so asynchronous message sends queue up rather than being rejected. Threads are named
	 * thread-runner-0, thread-runner-1 and so on.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>(),
			new ThreadFactoryBuilder().setNameFormat("thread-runner-%d").build());
	@Autowired
	@Qualifier("msgServiceImpl")
	private MsgService msgService;
	/**
	 * Injected directly and used only by sendMessage to list the sub-accounts of a target account;
	 * every other query in this class goes through dalClientService.
	 */
	@Autowired
	private AccountMapper accountMapper;

	/**
	 * Runs the count before the page query, and fetches rows only when the count is positive. A
	 * zero count returns an empty rows list with total 0 and skips the second query.
	 */
	@Override
	public Response queryList(QualityReportHeadVO record) {
		PageListVO result = new PageListVO();
		try {
			//总条数
			int resultCount = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).countList(record);
			List<QualityReportHeadVO> resultList = new ArrayList<QualityReportHeadVO>();
			if (resultCount > 0) {
				resultList = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).queryList(record);
				result.setTotal(resultCount);
				result.setRows(resultList);
			} else {
				result.setRows(resultList);
				result.setTotal(0);
			}
		} catch (Exception e) {
			// Any failure is logged together with its cause, but the caller receives a
			// BusinessException that carries only a generic message.
			logger.error("8D查询出错", e);
			throw new BusinessException("查询出错");
		}
		return Response.ok(result).build();
	}

	/**
	 * Stores the head as a draft. The actual work is in the private save with save=true, so this
	 * runs inside this method's transaction.
	 */
	@Override
	@Transactional
	public Response save(QualityReportHeadVO record) {
		return save(record, true);
	}

	/**
	 * Publishes the head through the private save with save=false, inside this method's
	 * transaction. A failure after the head update, for example while notifying, is rethrown as a
	 * runtime BusinessException, so the update is rolled back.
	 */
	@Override
	@Transactional
	public Response publish(QualityReportHeadVO record) {
		return save(record, false);
	}

	/**
	 * Loads a head by primary key and fills in all seven child lists plus its attachments. A
	 * missing head does not raise an error: the method returns a success-coded response carrying a
	 * "no such number" message.
	 */
	@Override
	public Response queryDetail(QualityReportHeadVO record) {
		try {
			// The record reference is replaced by the loaded row. From here on, every value,
			// including headNo, comes from the database and not from the request.
			record = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).selectByPrimaryKey(record);
			if (record == null) {
				return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "无该单号");
			}
			record.setItemList(dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setTmpList(dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setReasonList(dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setMeasureList(dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setPreList(dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setAffectList(dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).selectByHeadNo(record.getHeadNo()));
			record.setFutureList(dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).selectByHeadNo(record.getHeadNo()));
			ElsAttachmentVO attachmentVO = new ElsAttachmentVO();
			// The same filter object is reused for two attachment queries and is mutated between
			// them. A main-account caller gets status-1 rows first and then status-0 rows. Any
			// other caller gets rows stored under its own account with any status, then rows under
			// account 1110000 with any status.
			if (!getLoginElsAccount().equals(MAIN_ELS)) {
				attachmentVO.setElsAccount(getLoginElsAccount());
			} else {
				attachmentVO.setAttachmentStatus(1);
			}
			attachmentVO.setBusinessModule("8d");
			attachmentVO.setBusinessId(record.getHeadNo());
			// A page size of 99999 lets one call return every attachment for the head, unless the
			// head has more rows than that.
			attachmentVO.setPageSize(99999);
			List<ElsAttachmentVO> attachmentVOList = dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).list(attachmentVO);
			if (getLoginElsAccount().equals(MAIN_ELS)) {
				attachmentVO.setAttachmentStatus(0);
				List<ElsAttachmentVO> list = dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).list(attachmentVO);
				attachmentVOList.addAll(list);
			} else {
				// Clearing the status set in the other branch is not needed here, but it keeps the
				// second query free of a status filter. Only elsAccount changes from the first
				// query.
				attachmentVO.setElsAccount("1110000");
				attachmentVO.setAttachmentStatus(null);
				List<ElsAttachmentVO> list = dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).list(attachmentVO);
				attachmentVOList.addAll(list);
			}
			record.setAttachmentVOList(attachmentVOList);
		} catch (Exception e) {
			logger.error("查询详情出错", e);
			throw new BusinessException("查询出错，请联系管理员");
		}
		return Response.ok(record).build();
	}

	/*保存、发布*/
	private Response save(QualityReportHeadVO record, boolean save) {
		// Shared body of save and publish. A blank headNo means a new head: it gets a generated QR
		// number, the current sub-account prefix as owner, the creator and the creation time. The
		// boolean picks between draft storage (upsert with status 0, plus updates to the linked
		// abnormal record and the attachments) and publishing (status 1 with fbk5 stamped,
		// followed by notification).
		boolean flag = false;
		if (StringUtils.isBlank(record.getHeadNo())) {
			record.setHeadNo(codeService.getCode(MAIN_ELS, QR, null));
			record.setElsSubAccount(getCurrentSubAccountPrefix());
			record.setCreateUser(getCurrentSubAccount());
			record.setCreateDatetime(new Date());
		} else {
			flag = true;
		}
		try {
			if (save) {
				// Draft save resets both status fields to "0" every time, even for a head that was
				// already saved before.
				record.setFbk20(SAVE);
				record.setFbk19(SAVE);
				// Upsert step. A missing head is inserted with a fresh creation time. An existing
				// head gets a selective update, which writes only the fields the request sets.
				QualityReportHeadVO qualityReportHeadVO = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).selectByPrimaryKey(record);
				if (qualityReportHeadVO == null) {
					record.setCreateDatetime(new Date());
					dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).insert(record);
				} else {
					dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
				}
				// 更改异常单的状态
				QualityAbnormalHeadVO qualityAbnormalHeadVO = new QualityAbnormalHeadVO();
				// The abnormal-quality record whose headNo equals this report's fbk1 is marked
				// with fbk16 "Y" and report 0. A selective update changes only these two fields on
				// that row.
				qualityAbnormalHeadVO.setElsAccount(record.getElsAccount());
				qualityAbnormalHeadVO.setToElsAccount(record.getToElsAccount());
				qualityAbnormalHeadVO.setHeadNo(record.getFbk1());
				qualityAbnormalHeadVO.setFbk16("Y");
				qualityAbnormalHeadVO.setReport(0);
				dalClientService.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class).updateByPrimaryKeySelective(qualityAbnormalHeadVO);
				
				
				//附件
				ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
				// All status-0 attachments for this head in module 8d are deleted first, and the
				// request's list is then inserted with status 0. This makes the stored set equal
				// the submitted one. A null attachment list throws at the isEmpty check, and the
				// exception is rethrown as a save failure.
				elsAttachmentVO.setBusinessId(record.getHeadNo());
				elsAttachmentVO.setBusinessModule("8d");
				elsAttachmentVO.setAttachmentStatus(0);
				dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(elsAttachmentVO);
				if (!record.getAttachmentVOList().isEmpty()) {
					for (ElsAttachmentVO obj : record.getAttachmentVOList()) {
						obj.setBusinessId(record.getHeadNo());
						obj.setBusinessModule("8d");
						obj.setAttachmentStatus(0);
					}
					dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).insertBatch(record.getAttachmentVOList());
				}
			} else {
				// Publishing needs the head to exist already. If the lookup returns null, reading
				// fbk5 throws, and that is rethrown as a publish failure. This also covers a blank
				// headNo, because a newly generated number has no row yet.
				record.setFbk19(PUBLISH);
				record.setFbk20(PUBLISH);
				QualityReportHeadVO qualityReportHeadVO = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).selectByPrimaryKey(record);
				// fbk5 records the first publish time. A republish keeps the stored value, so the
				// scheduled job's 3/5/7-day counts always start from the first publication.
				if (qualityReportHeadVO.getFbk5() != null) {
					record.setFbk5(qualityReportHeadVO.getFbk5());
				} else {
					record.setFbk5(new Date());
				}
				dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
			}

			if (!save) {
				String msgContent = "您有新的8D报告单，请确认！";
				// fbk13 is expected as "subAccount_name". With "sub01_Name", the in-app message
				// and the account lookup use sub01, and the mail greeting uses Name. A blank fbk13
				// means no notification at all.
				if (StringUtils.isNotBlank(record.getFbk13())) {
					sendMsg(record.getHeadNo(), msgContent, record.getToElsAccount(), record.getFbk13().split("_")[0]);
					String elsSubAccount = record.getFbk13().split("_")[0];
					// The mail goes only when the sub-account exists under the receiving account
					// and has a non-blank email. If fbk13 has no underscore, index 1 throws only
					// inside this branch, which fails the publish after the in-app message was
					// already sent.
					SubAccountVO subAccountVO = dalClientService.getMapper(MAIN_ELS, AccountMapper.class).selectSubAccountPrimaryKey(record.getToElsAccount(), elsSubAccount);
					if (subAccountVO != null) {
						if (StringUtils.isNotBlank(subAccountVO.getEmail())) {
							String emailContent = new StringBuilder("hi，【")
									.append(record.getFbk13().split("_")[1])
									.append("】，此封邮件是示例科技有限公司发送的8D报告，单号号为【")
									.append(record.getHeadNo())
									.append("】，请及时查看并提交8D报告内容")
									.toString();
							MailUtil.sendMail(subAccountVO.getEmail(), emailContent, "8D报告提醒");
						}
					}
				}
			}
		} catch (Exception e) {
			// The exception's toString is appended to both the log entry and the thrown message,
			// so the caller sees the exception class and text. The thrown message prefix says
			// whether the save or the publish step failed.
			logger.error(new StringBuilder("8D保存失败").append(e).toString());
			if (save) {
				throw new BusinessException(new StringBuilder("保存失败").append(e).toString());
			}
			throw new BusinessException(new StringBuilder("发布失败").append(e).toString());
		}
		return Response.ok(record).build();
	}

	/**
	 * Sends one in-app message synchronously from MAIN_ELS, as the current sub-account prefix, to
	 * the given account and sub-account. Exceptions from msgService reach save, where they fail
	 * the publish.
	 */
	private void sendMsg(String headNo, String msgContent, String toElsAccount, String toElsSubAccount) throws Exception {
		Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
		String projectUrl = sysProperties.getProperty("project_url");
			/* 调用消息接口 开始 */
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(MAIN_ELS);
		msgVO.setElsSubAccount(getCurrentSubAccountPrefix());
		msgVO.setFbk4("示例科技");
		msgVO.setFromName("示例科技");
		msgVO.setModule(BusinessTypeEnum.DREPORT.getValue());
		msgVO.setMsgType("quality8d");
		msgVO.setMsgContent(msgContent);
		msgVO.setFbk3(msgContent); //标题
		// The link opens the report page with type=sale, while back and submitInformation build
		// the same page link with type=purchase.
		msgVO.setMsgUrl(new StringBuilder("quality/qualityReportInfo.jsp?")
				.append("headInfo=")
				.append(headNo)
				.append("&type=sale").toString());
		msgVO.setBusinessID(headNo);
		msgVO.setBusinessType(BusinessTypeEnum.DREPORT.getValue());
		// Here the project URL goes into fbk1; sendMessage puts it into fbk2 and places the
		// business type value in fbk1.
		msgVO.setFbk1(projectUrl);// 企业地址
	
		msgVO.setMsgId(null);// 新消息
		msgVO.setToElsAccount(toElsAccount);
		msgVO.setToElsSubAccount(toElsSubAccount);

		msgService.sendMsg(msgVO); //发送消息
	}

	/**
	 * Rejection step. It replaces the head's 8d attachments with the request's list at status 1,
	 * sets fbk19 to "3" and fbk20 to "2" (the value of RE_PUBLISH), and notifies the head's
	 * creator under MAIN_ELS. Every exception rolls the transaction back and is rethrown with its
	 * own message.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response back(QualityReportHeadVO record) {
		try {
			// A null attachment list throws here, before anything is deleted.
			List<ElsAttachmentVO> attachmentVOList = record.getAttachmentVOList();
			for (ElsAttachmentVO item : attachmentVOList) {
				item.setBusinessId(record.getHeadNo());
				item.setBusinessModule("8d");
				item.setAttachmentStatus(1);
			}
			// The delete filter carries headNo and module only, with no attachment status. The
			// request's rows are inserted afterwards only when the list is non-empty.
			ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
			elsAttachmentVO.setBusinessId(record.getHeadNo());
			elsAttachmentVO.setBusinessModule("8d");
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(elsAttachmentVO);
			if (!attachmentVOList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).insertBatch(attachmentVOList);
			}
			record.setFbk19("3");
			record.setFbk20("2");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
			// The head is reloaded after the update, so the recipient is the stored creator
			// sub-account (elsSubAccount), not whatever the request carried.
			QualityReportHeadVO qualityReportHeadVO = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).selectByPrimaryKey(record);
			String url = new StringBuilder("quality/qualityReportInfo.jsp?")
					.append("headInfo=")
					.append(record.getHeadNo())
					.append("&type=purchase").toString();
			// String.valueOf turns a null customer into the text "null" instead of throwing.
			String content = new StringBuilder(String.valueOf(record.getCustomer()))
					.append("公司的8D报告:")
					.append(record.getHeadNo())
					.append(",供应商已拒绝，请查看！").toString();
			// The message is sent on the thread pool, so it can still go out even if the
			// surrounding transaction later rolls back.
			sendMessage(getCreateCompanyShortName(), getLoginElsAccount(), getCurrentSubAccountPrefix(), MAIN_ELS, qualityReportHeadVO.getElsSubAccount(), url, content, record.getHeadNo());
		} catch (Exception e) {
			logger.error("拒绝失败", e, e.getMessage());
			throw new BusinessException(e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * Sets only fbk19 to "2" through a selective update, with no notification and no attachment
	 * changes.
	 */
	@Override
	public Response confirm(QualityReportHeadVO record) {
		try {
			record.setFbk19("2");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
		} catch (Exception e) {
			logger.error("确认失败", e, e.getMessage());
			throw new BusinessException(e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * Sets fbk19 to "6". Only when the caller is not logged in as MAIN_ELS does it first replace
	 * the head's 8d attachments with the request's list at status 1, using the same
	 * delete-then-insert pattern as back.
	 */
	@Override
	@Transactional
	public Response purchaseBack(QualityReportHeadVO record) {
		try {
			if (!getLoginElsAccount().equals(MAIN_ELS)) {
				List<ElsAttachmentVO> attachmentVOList = record.getAttachmentVOList();
				for (ElsAttachmentVO item : attachmentVOList) {
					item.setBusinessId(record.getHeadNo());
					item.setBusinessModule("8d");
					item.setAttachmentStatus(1);
				}
				ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
				elsAttachmentVO.setBusinessId(record.getHeadNo());
				elsAttachmentVO.setBusinessModule("8d");
				dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(elsAttachmentVO);
				if (!attachmentVOList.isEmpty()) {
					dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).insertBatch(attachmentVOList);
				}
			}
			record.setFbk19("6");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
		} catch (Exception e) {
			logger.error(new StringBuilder("拒绝失败:").append(e).append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder("拒绝失败:").append(e.getMessage()).toString());
		}
		return Response.ok(record).build();
	}

	/**
	 * Sets only fbk19 to "5" through a selective update, with no notification.
	 */
	@Override
	public Response purchaseConfirm(QualityReportHeadVO record) {
		try {
			record.setFbk19("5");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
		} catch (Exception e) {
			logger.error("确认失败", e, e.getMessage());
			throw new BusinessException(e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * Closes the case by writing the string form of YesOrNo.NO's value into fbk2. On success it
	 * returns a response with a success code and message rather than the record.
	 */
	@Override
	public Response updateStatus(QualityReportHeadVO record) {
		try {
			record.setFbk2(String.valueOf(YesOrNo.NO.getValue()));
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
		} catch (Exception e) {
			logger.error("结案失败", e);
			throw new BusinessException("结案失败");
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "结案成功");
	}

	/**
	 * Deletes only the child rows listed in the request. Each of the seven lists is skipped when
	 * it is null or empty, so a request with nothing listed changes nothing.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteItenms(QualityReportHeadVO record) {
		try {
			List<QualityReportMemberVO> itemList = record.getItemList();
			List<QualityReportTmpCorrectMistakeVO> tmpList = record.getTmpList();
			List<QualityReportReasonAnalysisVO> reasonList = record.getReasonList();
			List<QualityReportPermanentSchemeVO> measureList = record.getMeasureList();
			List<QualityReportPreventiveMeasureVO> preList = record.getPreList();
			List<QualityReportEffectMeasureVO> affectList = record.getAffectList();
			List<QualityReportCongratulationsFutureVO> futureList = record.getFutureList();
			if (itemList != null && !itemList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).deleteBatch(itemList);
			}
			if (tmpList != null && !tmpList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).deleteBatch(tmpList);
			}
			if (reasonList != null && !reasonList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).deleteBatch(reasonList);
			}
			if (measureList != null && !measureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).deleteBatch(measureList);
			}
			if (preList != null && !preList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).deleteBatch(preList);
			}
			if (affectList != null && !affectList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).deleteBatch(affectList);
			}
			if (futureList != null && !futureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).deleteBatch(futureList);
			}
		} catch (Exception e) {
			logger.error("删除失败", e);
			// The logged cause is replaced by a generic message. Because BusinessException is
			// unchecked, the transaction also rolls back on it.
			throw new BusinessException("删除失败");
		}
		return Response.ok(record).build();
	}

	/**
	 * Replaces every child row and attachment of the head with the request's lists. It then sets
	 * fbk19 to "4" and notifies the head's creator that the report was confirmed.
	 */
	@Override
	public Response submitInformation(QualityReportHeadVO record) {
		try {
			// All seven child lists and the attachment list must be non-null; a null list throws
			// at its loop, before any delete runs.
			String headNo = record.getHeadNo();
			List<QualityReportMemberVO> itemList = record.getItemList();
			List<QualityReportTmpCorrectMistakeVO> tmpList = record.getTmpList();
			List<QualityReportReasonAnalysisVO> reasonList = record.getReasonList();
			List<QualityReportPermanentSchemeVO> measureList = record.getMeasureList();
			List<QualityReportPreventiveMeasureVO> preList = record.getPreList();
			List<QualityReportEffectMeasureVO> effectList = record.getAffectList();
			List<QualityReportCongratulationsFutureVO> futureList = record.getFutureList();
			List<ElsAttachmentVO> attachmentVOList = record.getAttachmentVOList();
			// Each row gets this head's number and a fresh IdWorker id. Item numbers therefore
			// change on every submission, and earlier item numbers are not kept.
			for (QualityReportMemberVO item : itemList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportTmpCorrectMistakeVO item : tmpList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportReasonAnalysisVO item : reasonList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportPermanentSchemeVO item : measureList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportPreventiveMeasureVO item : preList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportEffectMeasureVO item : effectList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportCongratulationsFutureVO item : futureList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}

			// Submitted attachments are stored with status 1; saveInformation stores the same
			// lists with status 0.
			for (ElsAttachmentVO item : attachmentVOList) {
				item.setBusinessId(headNo);
				item.setBusinessModule("8d");
				item.setAttachmentStatus(1);
			}

			// Deleting by head number before inserting makes the stored rows match the request
			// exactly. Rows left out of the request are removed, and an empty list leaves that
			// table with no rows for the head.
			dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).deleteByHeadNo(headNo);
			ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
			elsAttachmentVO.setBusinessId(headNo);
			elsAttachmentVO.setBusinessModule("8d");
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(elsAttachmentVO);
			if (!itemList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).insertBatch(itemList);
			}
			if (!tmpList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).insertBatch(tmpList);
			}
			if (!reasonList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).insertBatch(reasonList);
			}
			if (!measureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).insertBatch(measureList);
			}
			if (!preList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).insertBatch(preList);
			}
			if (!effectList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).insertBatch(effectList);
			}
			if (!futureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).insertBatch(futureList);
			}
			if (!attachmentVOList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).insertBatch(attachmentVOList);
			}
			// The selective head update also writes any other head fields present in the request.
			record.setFbk19("4");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
			String url = new StringBuilder("quality/qualityReportInfo.jsp?")
					.append("headInfo=")
					.append(record.getHeadNo())
					.append("&type=purchase").toString();
			String content = new StringBuilder(String.valueOf(record.getCustomer()))
					.append("公司的8D报告:")
					.append(record.getHeadNo())
					.append(",供应商已确认，请查看！").toString();
			// The recipient is the elsSubAccount from the request, not from a reload as in back. A
			// blank value makes sendMessage notify every sub-account of MAIN_ELS instead.
			sendMessage(getCreateCompanyShortName(), getLoginElsAccount(), getCurrentSubAccountPrefix(), MAIN_ELS, record.getElsSubAccount(), url, content, record.getHeadNo());
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error("提交8d失败", e);
			throw new BusinessException(new StringBuilder("提交8d失败:").append(e.getMessage()).toString());
		}
	}


	//定时任务
	@Override
	@Scheduled(cron = "0 0 8 * * ?")
	public void scannerEmailWithReport() {
		logger.error("质量定时任务邮件");
		try {
			List<QualityReportHeadVO> qualityReportHeadList = dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).selectWithFbk19(PUBLISH);
			if (qualityReportHeadList != null && !qualityReportHeadList.isEmpty()) {
				for (QualityReportHeadVO qualityReportHead : qualityReportHeadList) {
					String headNo = qualityReportHead.getHeadNo();
					// Formatting to yyyy-MM-dd and parsing back drops the time of day, so both
					// dates sit at local midnight. This is what lets the equality checks below
					// match a whole day.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date fbk5 = format.parse(format.format(qualityReportHead.getFbk5()));
					Date createDate = format.parse(format.format(new Date()));
					//日期处理
					Calendar creat = Calendar.getInstance();
					creat.setTime(createDate);
					Calendar three = Calendar.getInstance();
					three.setTime(fbk5);
					// With fbk5 on day D, three, five and seven are D+3, D+5 and D+7 at midnight.
					// A head published on day D at 14:30 is compared with today at 00:00.
					three.add(Calendar.DATE, 3);
					Calendar five = Calendar.getInstance();
					five.setTime(fbk5);
					five.add(Calendar.DATE, 5);
					Calendar seven = Calendar.getInstance();
					seven.setTime(fbk5);
					seven.add(Calendar.DATE, 7);

					// All child lists are loaded for every head, even when today matches none of
					// the reminder days.
					List<QualityReportMemberVO> memberVOS = dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).selectByHeadNo(headNo);
					String problemDescription = qualityReportHead.getProblemDescription();
					List<QualityReportTmpCorrectMistakeVO> tmpCorrectMistakeVOS = dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).selectByHeadNo(headNo);
					List<QualityReportReasonAnalysisVO> reasonAnalysisVOS = dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).selectByHeadNo(headNo);
					List<QualityReportPermanentSchemeVO> reportPermanentSchemeVOS = dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).selectByHeadNo(headNo);
					List<QualityReportPreventiveMeasureVO> reportPreventiveMeasureVOS = dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).selectByHeadNo(headNo);
					List<QualityReportEffectMeasureVO> effectMeasureVOS = dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).selectByHeadNo(headNo);
					List<QualityReportCongratulationsFutureVO> futureVOS = dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).selectByHeadNo(headNo);

					// On D+3 exactly, the head matches if a member, temporary-correction, reason
					// or permanent-scheme list is empty, or the description equals "" (null does
					// not count). fbk10 then gets a mail and the fbk12 sub-account may get one.
					// D+5 exactly uses fbk10 again with a wider set of conditions. From D+7 onward
					// the job mails fbk11 instead, and repeats every day until the head leaves the
					// published status. Day D+4 sends nothing.
					if ((creat.compareTo(three) == 0) && (memberVOS.size() == 0 || "".equals(problemDescription) || tmpCorrectMistakeVOS.size() == 0 || reasonAnalysisVOS.size() == 0 || reportPermanentSchemeVOS.size() == 0)) {
						if (StringUtils.isNotBlank(qualityReportHead.getFbk10())) {
							String emailContent = new StringBuilder("hi，【品质经理】，此封邮件是示例科技有限公司发送的8D报告，单号为【").append(qualityReportHead.getHeadNo()).append("】，请及时查看并提交5D报告内容。").toString();
							MailUtil.sendMail(qualityReportHead.getFbk10(), emailContent, "8D报告提醒");
						}
						if (StringUtils.isNotBlank(qualityReportHead.getFbk12())) {
							// fbk12 uses the same "subAccount_name" format as fbk13, but the
							// sub-account is looked up under the head's own elsAccount rather than
							// toElsAccount.
							String elsSubAccount = qualityReportHead.getFbk12().split("_")[0];
							SubAccountVO subAccountVO = dalClientService.getMapper(MAIN_ELS, AccountMapper.class).selectSubAccountPrimaryKey(qualityReportHead.getElsAccount(), elsSubAccount);
							if (subAccountVO != null) {
								if (StringUtils.isNotBlank(subAccountVO.getEmail())) {
									String emailContent = new StringBuilder("hi，【").append(qualityReportHead.getFbk12().split("_")[1]).append("】，此封邮件是【").append(qualityReportHead.getCustomer()).append("】未发送5D报告内容，单据编号为：【").append(qualityReportHead.getHeadNo()).append("】，请及时查看").toString();
									MailUtil.sendMail(subAccountVO.getEmail(), emailContent, "8D报告提醒");
								}
							}
						}
					} else if ((creat.compareTo(five) == 0) && (memberVOS.size() == 0 || "".equals(problemDescription) || tmpCorrectMistakeVOS.size() == 0 || reasonAnalysisVOS.size() == 0 || reportPermanentSchemeVOS.size() == 0 || reportPreventiveMeasureVOS.size() != 0 || (effectMeasureVOS.size() == 0 && futureVOS.size() == 0))) {
						if (StringUtils.isNotBlank(qualityReportHead.getFbk10())) {
							String emailContent = new StringBuilder("hi，【品质经理】，此封邮件是示例科技有限公司发送的8D报告，单号为【").append(qualityReportHead.getHeadNo()).append("】，请及时查看并提交8D报告内容。").toString();
							MailUtil.sendMail(qualityReportHead.getFbk10(), emailContent, "8D报告提醒");
						}
						if (StringUtils.isNotBlank(qualityReportHead.getFbk12())) {
							String elsSubAccount = qualityReportHead.getFbk12().split("_")[0];
							SubAccountVO subAccountVO = dalClientService.getMapper(MAIN_ELS, AccountMapper.class).selectSubAccountPrimaryKey(qualityReportHead.getElsAccount(), elsSubAccount);
							if (subAccountVO != null) {
								if (StringUtils.isNotBlank(subAccountVO.getEmail())) {
									String emailContent = new StringBuilder("hi，【").append(qualityReportHead.getFbk12().split("_")[1]).append("】，此封邮件是【").append(qualityReportHead.getCustomer()).append("】未发送8D报告内容，单据编号为：【").append(qualityReportHead.getHeadNo()).append("】，请及时查看").toString();
									MailUtil.sendMail(subAccountVO.getEmail(), emailContent, "8D报告提醒");
								}
							}
						}
					} else if ((creat.compareTo(seven) >= 0) && (memberVOS.size() == 0 || "".equals(problemDescription) || tmpCorrectMistakeVOS.size() == 0 || reasonAnalysisVOS.size() == 0 || reportPermanentSchemeVOS.size() == 0 || reportPreventiveMeasureVOS.size() != 0 || (effectMeasureVOS.size() == 0 && futureVOS.size() == 0))) {
						if (StringUtils.isNotBlank(qualityReportHead.getFbk11())) {
							String emailContent = new StringBuilder("hi，【品质总负责人】，此封邮件是示例科技有限公司发送的8D报告，单号为【").append(qualityReportHead.getHeadNo()).append("】，请及时查看并提交8D报告内容。").toString();
							MailUtil.sendMail(qualityReportHead.getFbk11(), emailContent, "8D报告提醒");
						}
						if (StringUtils.isNotBlank(qualityReportHead.getFbk12())) {
							String elsSubAccount = qualityReportHead.getFbk12().split("_")[0];
							SubAccountVO subAccountVO = dalClientService.getMapper(MAIN_ELS, AccountMapper.class).selectSubAccountPrimaryKey(qualityReportHead.getElsAccount(), elsSubAccount);
							if (subAccountVO != null) {
								if (StringUtils.isNotBlank(subAccountVO.getEmail())) {
									String emailContent = new StringBuilder("hi，【").append(qualityReportHead.getFbk12().split("_")[1]).append("】，此封邮件是【").append(qualityReportHead.getCustomer()).append("】未发送8D报告内容，单据编号为：【").append(qualityReportHead.getHeadNo()).append("】，请及时查看").toString();
									MailUtil.sendMail(subAccountVO.getEmail(), emailContent, "8D报告提醒");
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// One failing head, such as a null fbk5 or a failing mail send, aborts the rest of
			// that day's run. The job then throws without logging anything.
			throw new BusinessException(e.getMessage());
		}
	}


	/**
	 * Each listed attachment row is itself used as a delete filter, with its module forced to 8d.
	 * Its businessId and other set fields decide what is deleted. A null or empty list deletes
	 * nothing.
	 */
	@Override
	public Response delete8dfile(QualityReportHeadVO record) {
		try {
			List<ElsAttachmentVO> filerows = record.getAttachmentVOList();
			if (filerows != null && !filerows.isEmpty()) {
				for (ElsAttachmentVO obj : filerows) {
					obj.setBusinessModule("8d");
					dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(obj);
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(new StringBuilder("删除异常：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder("删除异常：").append(e.getMessage()).toString());
		}
	}

	/**
	 * Sets fbk19 to "4" like submitInformation, but leaves child rows and attachments untouched
	 * and sends no message.
	 */
	@Override
	@Transactional
	public Response submitInformationWithHead(QualityReportHeadVO record) {
		try {
			String headNo = record.getHeadNo();
			dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).selectByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).selectByHeadNo(headNo);

			record.setFbk19("4");
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(new StringBuilder("提交异常：").append(e.getMessage()).toString());
			throw new BusinessException(new StringBuilder("提交异常：").append(e.getMessage()).toString());
		}
	}

	/**
	 * Same replace-all sequence as submitInformation, and null lists fail it the same way. Here
	 * attachments are stored with status 0, fbk19 is left unchanged and no one is notified.
	 */
	@Override
	public Response saveInformation(QualityReportHeadVO record) {
		try {
			String headNo = record.getHeadNo();
			List<QualityReportMemberVO> itemList = record.getItemList();
			List<QualityReportTmpCorrectMistakeVO> tmpList = record.getTmpList();
			List<QualityReportReasonAnalysisVO> reasonList = record.getReasonList();
			List<QualityReportPermanentSchemeVO> measureList = record.getMeasureList();
			List<QualityReportPreventiveMeasureVO> preList = record.getPreList();
			List<QualityReportEffectMeasureVO> effectList = record.getAffectList();
			List<QualityReportCongratulationsFutureVO> futureList = record.getFutureList();
			List<ElsAttachmentVO> attachmentVOList = record.getAttachmentVOList();
			for (QualityReportMemberVO item : itemList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportTmpCorrectMistakeVO item : tmpList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportReasonAnalysisVO item : reasonList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportPermanentSchemeVO item : measureList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportPreventiveMeasureVO item : preList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportEffectMeasureVO item : effectList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}
			for (QualityReportCongratulationsFutureVO item : futureList) {
				item.setHeadNo(headNo);
				item.setItemNo(String.valueOf(IdWorker.getId()));
			}

			for (ElsAttachmentVO item : attachmentVOList) {
				item.setBusinessId(headNo);
				item.setBusinessModule("8d");
				item.setAttachmentStatus(0);
			}

			dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).deleteByHeadNo(headNo);
			dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).deleteByHeadNo(headNo);
			ElsAttachmentVO elsAttachmentVO = new ElsAttachmentVO();
			elsAttachmentVO.setBusinessId(headNo);
			elsAttachmentVO.setBusinessModule("8d");
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(elsAttachmentVO);
			if (!itemList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportMemberMapper.class).insertBatch(itemList);
			}
			if (!tmpList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportTmpCorrectMistakeMapper.class).insertBatch(tmpList);
			}
			if (!reasonList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportReasonAnalysisMapper.class).insertBatch(reasonList);
			}
			if (!measureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPermanentSchemeMapper.class).insertBatch(measureList);
			}
			if (!preList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportPreventiveMeasureMapper.class).insertBatch(preList);
			}
			if (!effectList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportEffectMeasureMapper.class).insertBatch(effectList);
			}
			if (!futureList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, QualityReportCongratulationsFutureMapper.class).insertBatch(futureList);
			}
			if (!attachmentVOList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class).insertBatch(attachmentVOList);
			}
			// The head update runs last and is selective, so it writes only the fields present in
			// the request.
			dalClientService.getMapper(MAIN_ELS, QualityReportHeadMapper.class).updateByPrimaryKeySelective(record);
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error("保存8d失败", e);
			throw new BusinessException("保存8d失败");
		}
	}

	/**
	 * Builds an in-app message from the given account and sub-account. With a target sub-account,
	 * exactly one message is queued. With a blank target, one message is queued for every
	 * sub-account that findSubAccountByNumber returns for toElsAccount, and an empty result sends
	 * nothing.
	 */
	private void sendMessage(String subAccountName, String elsAccount, String elsSubAccount, String toElsAccount, String toSubElsAccount, String url, String content, String id) {
		// module, the QUALITYABNOR value, is used only for the per-sub-account messages. The
		// single-recipient message keeps DREPORT as its module.
		String module = BusinessTypeEnum.QUALITYABNOR.getValue();
		String type = "quality8d";
		Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
		String project_url = sysProperties.getProperty("project_url");
		String username = subAccountName;
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(elsAccount);
		msgVO.setElsSubAccount(elsSubAccount);
		msgVO.setFbk4(subAccountName);
		msgVO.setFromName(username);
		msgVO.setModule(BusinessTypeEnum.DREPORT.getValue());
		msgVO.setMsgType(type);
		msgVO.setMsgContent(content);
		msgVO.setFbk3(content);// 标题
		msgVO.setMsgUrl(url);
		msgVO.setBusinessID(id);
		msgVO.setFbk1(BusinessTypeEnum.DREPORT.getValue());
		msgVO.setFbk2(project_url);
		msgVO.setBusinessType(BusinessTypeEnum.DREPORT.getValue());
		// The double negative is true exactly when toSubElsAccount is null, empty or whitespace.
		if (!StringUtils.isNotBlank(toSubElsAccount)) {
			SubAccountVO searchVO = new SubAccountVO();
			searchVO.setElsAccount(toElsAccount);
			List<SubAccountVO> lstData = accountMapper.findSubAccountByNumber(searchVO);
			for (SubAccountVO subAccountVO : lstData) {
				MsgVO msgVO2 = new MsgVO();
				msgVO2.setElsAccount(elsAccount);
				msgVO2.setElsSubAccount(elsSubAccount);
				msgVO2.setFbk4(subAccountName);
				msgVO2.setFromName(username);
				msgVO2.setModule(module);
				msgVO2.setMsgType(type);
				msgVO2.setMsgContent(content);
				msgVO2.setFbk3(content);
				msgVO2.setMsgUrl(url);
				msgVO2.setBusinessID(id);
				msgVO2.setBusinessType(BusinessTypeEnum.DREPORT.getValue());
				msgVO2.setFbk1(BusinessTypeEnum.DREPORT.getValue());
				msgVO2.setFbk2(project_url);
				msgVO2.setMsgId(null);// 新消息
				msgVO2.setToElsAccount(subAccountVO.getElsAccount());
				msgVO2.setToElsSubAccount(subAccountVO.getElsSubAccount());
				sendMessageThread(msgVO2);
			}
		} else {
			msgVO.setMsgId(null);// 新消息
			msgVO.setToElsAccount(toElsAccount);
			msgVO.setToElsSubAccount(toSubElsAccount);
			sendMessageThread(msgVO);
		}
	}


	/**
	 * Hands the send to the shared pool and returns at once. Any exception from msgService is only
	 * logged on the pool thread, so callers never see a failed send, and their responses and
	 * transactions are not affected by it.
	 */
	private void sendMessageThread(final MsgVO msgVO) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					msgService.sendMsg(msgVO);
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		});
	}

}
