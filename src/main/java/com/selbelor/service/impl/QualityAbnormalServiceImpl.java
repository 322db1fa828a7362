/*
 * Runs the quality-abnormal sheet workflow: a sheet is a head row plus item rows and attachments,
 * and every read and write goes through mappers for the MAIN_ELS account. save and publish share
 * one private routine that numbers the sheet, replaces its items and attachments, and upserts the
 * head. Publishing also notifies the target account by mail and a synchronous message. The later
 * steps (confirm, back, submitFile, saleSave, purchaseConfirm, purchaseBack) mostly rewrite fbk19
 * through selective updates, and several swap elsAccount and toElsAccount first. back and
 * purchaseBack notify through sendMessage, which hands each message to a fixed thread pool.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsAttachmentMapper;
import com.selbelor.dao.QualityAbnormalHeadMapper;
import com.selbelor.dao.QualityAbnormalItemMapper;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.enumerate.MsgTypeEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.pub.enums.YesOrNo;
import com.selbelor.service.CodeService;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.service.QualityAbnormalService;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityAbnormalHeadVO;
import com.selbelor.vo.QualityAbnormalItemVO;
import com.selbelor.vo.QualityReportHeadVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QualityAbnormalServiceImpl extends BaseServiceImpl implements
		QualityAbnormalService {

	private final Logger logger = LoggerFactory
			.getLogger(QualityAbnormalServiceImpl.class);

	/**
	 * Read once when the class loads. Every getMapper call in this class is routed to this
	 * account, and queryList compares the caller's account with it to decide which filter to use.
	 */
	private static final String MAIN_ELS = SysProperties.INSTANCE
			.getSysProperties().getProperty("enterpriseEls");

	/**
	 * 品质异常单code
	 */
	private static final String QA = "QA";

	/**
	 * 品质异常子单code
	 */
	private static final String QAI = "QAI";

	/**
	 * Gives account-bound mappers; every mapper here is requested for MAIN_ELS.
	 */
	@Autowired
	private DALClientService dalClientService;

	/**
	 * The field carries its type's name; it draws new head numbers (QA) and item numbers (QAI).
	 */
	@Autowired
	private CodeService CodeService;

	/**
	 * Ten fixed threads with an unbounded queue, used only by sendMessageThread, so messages from
	 * back and purchaseBack are sent off the request thread; when all ten are busy, tasks wait in
	 * the queue without limit. Threads are named thread-runner-0, thread-runner-1 and so on.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(10, 10,
			0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
			new ThreadFactoryBuilder().setNameFormat("thread-runner-%d")
					.build());

	/**
	 * Called synchronously by publish and from pool threads by sendMessageThread.
	 */
	@Autowired
	@Qualifier("msgServiceImpl")
	private MsgService msgService;

	/**
	 * Injected directly rather than fetched through dalClientService; only the broadcast branch of
	 * sendMessage uses it.
	 */
	@Autowired
	private AccountMapper accountMapper;

	/**
	 * Returns one PageListVO holding the matching heads and their count, which come from two
	 * mapper calls given identical arguments.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Response queryList(QualityAbnormalHeadVO record) {
		PageListVO result = new PageListVO();
		try {
			List<QualityAbnormalHeadVO> resultList = new ArrayList<QualityAbnormalHeadVO>();
			int resultCount = 0;
			// A caller whose account differs from MAIN_ELS is treated as the sales side: the
			// filter is forced to their own account as toElsAccount and fbk14 is set to "0". For
			// example, a caller with account X gets toElsAccount=X and fbk14="0". The main account
			// keeps its own toElsAccount and fbk20 filters.
			if (!MAIN_ELS.equals(record.getElsAccount())) {
				// 当前为销售方
				record.setToElsAccount(record.getElsAccount());
				// "0" is the same fbk14 value that publish writes.
				record.setFbk14("0");
				// Count and query take the same five arguments, so the total describes the same
				// filter as the rows.
				resultCount = dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.countByMaterialNoAndReceivingUnitSale(record.getFbk3(),
								record.getReceivingUnit(),
								record.getToElsAccount(), record.getFbk14(), record.getHeadNo());
				resultList = dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.queryByMaterialNoAndReceivingUnitSale(record.getFbk3(),
								record.getReceivingUnit(),
								record.getToElsAccount(), record.getFbk14(), record.getHeadNo());
			} else {
				resultCount = dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.countByMaterialNoAndReceivingUnit(record.getFbk3(),
								record.getReceivingUnit(),
								record.getToElsAccount(), record.getFbk20(), record.getHeadNo());
				resultList = dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.queryByMaterialNoAndReceivingUnit(record.getFbk3(),
								record.getReceivingUnit(),
								record.getToElsAccount(), record.getFbk20(), record.getHeadNo());
			}
			result.setTotal(resultCount);
			result.setRows(resultList);
		} catch (Exception e) {
			// Any mapper failure is logged with its cause and surfaced only as a generic
			// BusinessException.
			logger.error("品质异常单查询出错", e);
			throw new BusinessException("查询出错");
		}
		
		return Response.ok(result).build();
	}

	/**
	 * Draft save; delegates with save=true.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Response save(QualityAbnormalHeadVO record) {
		return save(record, true);
	}

	/**
	 * Shared by save (flag true) and publish (flag false). The flag selects the status and lock
	 * values, the attachment status, and whether notifications go out. The order is: number the
	 * sheet if new, stamp flags, renumber items, replace attachments, upsert the head, replace
	 * items, then notify.
	 */
	private Response save(QualityAbnormalHeadVO record, boolean save) {
		// A blank head number marks a new sheet. It gets status fbk19 "0", a new QA number and
		// creator fields from the current session. Existing sheets keep their creator and creation
		// time.
		if (StringUtils.isBlank(record.getHeadNo())) {
			record.setFbk19("0");
			// 单号
			record.setHeadNo(CodeService.getCode(MAIN_ELS, QA, null));
			// 入驻子账户
			record.setElsSubAccount(getCurrentSubAccountPrefix());
			// 创建人
			record.setCreateUser(getCurrentSubAccount());
			// 创建时间
			record.setCreateDatetime(new Date());
		}

		// A draft sets fbk2 "1" and leaves the sales-side lock (fbk20) at NO. Publishing sets
		// fbk14 "0", status "3" and the lock to YES. updateStatus later sets fbk2 to NO to close
		// the sheet.
		if (save) {
			// 保存
			record.setFbk2("1");
			// 销售方编辑锁定标记
			record.setFbk20(String.valueOf(YesOrNo.NO.getValue()));
		} else {
			// 发布
			record.setFbk14("0");
			// 已发布，等待审核
			record.setFbk19("3");
			// 销售方编辑锁定标记
			record.setFbk20(String.valueOf(YesOrNo.YES.getValue()));
		}

		// Each item gets the head number and a freshly drawn QAI number on every call. The old
		// item rows are deleted before reinsertion, so item numbers change each time the sheet is
		// saved or published.
		List<QualityAbnormalItemVO> itemList = record.getItemList();
		if (itemList != null && !itemList.isEmpty()) {
			for (QualityAbnormalItemVO item : itemList) {
				item.setHeadNo(record.getHeadNo());
				item.setItemNo(CodeService.getCode(MAIN_ELS, QAI, null));
				if (save) {
					// 销售方编辑锁定标记
					item.setFbk20(String.valueOf(YesOrNo.NO.getValue()));
				} else {
					// 销售方编辑锁定标记
					item.setFbk20(String.valueOf(YesOrNo.YES.getValue()));
				}
			}
		}

		try {
			// All "purchaseAbnor" attachments of this account and sheet are deleted first, and
			// then only the list in the request is inserted. The request must therefore carry the
			// full set; a null or empty list leaves the sheet with none.
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
					.deleteByBusinessKey(record.getElsAccount(),
							record.getHeadNo(), "purchaseAbnor");// 删除原有的附件信息
			if (record.getAttachmentVOList() != null
					&& record.getAttachmentVOList().size() > 0) {
				for (Iterator<ElsAttachmentVO> iterator = record
						.getAttachmentVOList().iterator(); iterator.hasNext();) {
					ElsAttachmentVO obj = (ElsAttachmentVO) iterator.next();
					obj.setBusinessId(record.getHeadNo());
					obj.setBusinessModule("purchaseAbnor");
					// Draft files get status 0 and published ones status 1. The non-purchase
					// branch of queryInfo reads "purchaseAbnor" files only with status 1, so draft
					// files stay out of that view.
					if (save) {
						obj.setAttachmentStatus(0);
					} else {
						obj.setAttachmentStatus(1);
					}
					// toElsAccount is set to the record's own account, which is the key queryInfo
					// uses when it reads these files back.
					obj.setToElsAccount(record.getElsAccount());
				}
				dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
						.insertBatch(record.getAttachmentVOList());
			}

			dalClientService.getMapper(MAIN_ELS,
					QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);

			// Existing items of the head are removed here and reinserted below with their new
			// numbers.
			dalClientService.getMapper(MAIN_ELS,
					QualityAbnormalItemMapper.class).deleteByHeadNo(
					record.getHeadNo());

			// Zero updated rows means the head does not exist yet, as for a number just drawn at
			// the top, so it is inserted instead.
			int updateCount = dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);
			// 不存在即添加
			if (updateCount <= 0) {
				dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.insertSelective(record);
			}
			// Items are inserted only when the request has some; an empty list leaves the head
			// with no items.
			if (itemList != null && !itemList.isEmpty()) {
				dalClientService.getMapper(MAIN_ELS,
						QualityAbnormalItemMapper.class)
						.insertBatchSelective(itemList);
			}

			// 发布通知
			if (!save) {

				// The mail goes to sub-account "1001" of the target account, and only when that
				// sub-account exists and has an email address.
				SubAccountVO subAccountVO = dalClientService
						.getMapper(MAIN_ELS, AccountMapper.class)
						.selectSubAccountPrimaryKey(record.getToElsAccount(),
								"1001");
				String emailContent = new StringBuilder("hi，【")
						.append(record.getFbk3())
						.append("】，此封邮件是示例科技股份公司发送的品质异常单，单号号为【")
						.append(record.getHeadNo()).append("】，请及时查看并确定异常单内容并维护")
						.toString();
				if (subAccountVO != null && subAccountVO.getEmail() != null) {
					MailUtil.sendMail(subAccountVO.getEmail(), emailContent,
							"品质异常单更新提醒");
				}
				// The request comes from ContextFilter's per-thread holder. publish therefore
				// needs to run on a request thread that has a session, and the session's
				// elsSubAccount attribute becomes the sender.
				HttpServletRequest request = ContextFilter.context.get();
				Properties sysProperties = SysProperties.INSTANCE
						.getSysProperties();
				String project_url = sysProperties.getProperty("project_url");
				MsgVO msgVO = new MsgVO();
				msgVO.setElsAccount(MAIN_ELS);
				msgVO.setElsSubAccount((String) request.getSession()
						.getAttribute("elsSubAccount"));
				msgVO.setFbk4(getCreateUser());
				msgVO.setFromName(getCreateUser());
				msgVO.setBusinessID(record.getHeadNo());
				// Here fbk1 carries the project URL; sendMessage instead puts the business type in
				// fbk1 and the URL in fbk2.
				msgVO.setFbk1(project_url);
				msgVO.setBusinessType(BusinessTypeEnum.QUALITYABNOR.getValue());
				msgVO.setModule(BusinessTypeEnum.QUALITYABNOR.getValue());
				msgVO.setMsgType(MsgTypeEnum.MSGTYPE_NOTICE.getValue());
				msgVO.setMsgContent(new StringBuilder("示例科技发布一条品质异常单，单号为：")
						.append(record.getHeadNo()).append("，请查收。").toString());
				// The link opens the confirmation page for this sheet.
				msgVO.setMsgUrl(new StringBuilder(
						"quality/confirmAbnormalQualityInfo.jsp?headNo=")
						.append(record.getHeadNo()).toString());
				msgVO.setMsgId(null);
				msgVO.setToElsAccount(record.getToElsAccount());
				// fbk15 is read as "<subAccount>_<rest>". Only when it has an underscore does the
				// part before the first one become the recipient sub-account, for example "1001_X"
				// gives "1001"; otherwise no recipient sub-account is set.
				if (record.getFbk15().contains("_")) {
					msgVO.setToElsSubAccount(record.getFbk15().split("_")[0]);
				}
				logger.info(new StringBuilder("send msg :").append(
						msgVO.toJson()).toString());

				// Sent on the calling thread, unlike sendMessage. A failure here falls into the
				// catch below and is reported as a publish failure.
				msgService.sendMsg(msgVO);
			}

		} catch (Exception e) {
			logger.error(new StringBuilder("保存异常：").append(e.getMessage())
					.append(e).toString());
			// The flag only chooses the user-facing text; both cases throw.
			if (save) {
				throw new BusinessException("保存失败，请联系管理员");
			} else {
				throw new BusinessException("发布失败，请联系管理员");
			}
		}
		// The record is returned with its assigned head and item numbers, so the caller can keep
		// editing the same sheet.
		return Response.ok(record).build();
	}

	/**
	 * Publishing follows the same path as saving but with the published flags and notifications.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Response publish(QualityAbnormalHeadVO record) {
		return save(record, false);
	}

	/**
	 * Removes the single item whose number is carried in fbk10, then deletes the head only when no
	 * items remain. For example, with items A and B, deleting A keeps the head; a later call for B
	 * removes it too. Attachments are not touched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Response delete(QualityAbnormalHeadVO record) {
		try {
			// 删除品质子单
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalItemMapper.class)
					.deleteByItemNo(record.getFbk10());
			// 取品质子单list，如无数据则删除主单
			List<QualityAbnormalItemVO> itemList = dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalItemMapper.class)
					.queryListByHeadNo(record.getHeadNo());
			if (itemList == null || itemList.isEmpty()) {
				dalClientService
						.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
						.deleteByHeadNo(record.getHeadNo());
			}
		} catch (Exception e) {
			logger.error("删除失败", e);
			throw new BusinessException("删除失败");
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "删除成功");
	}

	/**
	 * Closes the sheet by setting fbk2 to NO (save writes "1"). The mapper's updateStatusByHeadNo
	 * decides which other fields are written.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Response updateStatus(QualityAbnormalHeadVO record) {
		try {
			// 结案
			record.setFbk2(String.valueOf(YesOrNo.NO.getValue()));
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateStatusByHeadNo(record);
		} catch (Exception e) {
			logger.error("结案失败", e);
			throw new BusinessException("结案失败");
		}
		return getOkResponse(ResponseCodeEnum.SUCCESS.getValue(), "结案成功");
	}

	/**
	 * Reloads the head by number, replacing the request object, then attaches its items and a
	 * merged attachment list.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Response queryInfo(QualityAbnormalHeadVO record) {
		try {
			// type is read before the record is replaced, because the reloaded row is not filled
			// from the request.
			String type = record.getType();
			record = dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.queryByHeadNo(record.getHeadNo());
			record.setItemList(dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalItemMapper.class)
					.queryListByHeadNo(record.getHeadNo()));
			List<ElsAttachmentVO> list = null;
			// The "purchase" view gets "quality" files of toElsAccount with status 1, plus
			// "purchaseAbnor" files with no status in the filter. Any other view gets "quality"
			// files with no status set, plus only status-1 "purchaseAbnor" files. saleSave writes
			// "quality" files with status 0, and submitFile and back write them with status 1.
			if ("purchase".equals(type)) {
				ElsAttachmentVO attachmentVO = new ElsAttachmentVO();
				attachmentVO.setBusinessModule("quality");
				attachmentVO.setBusinessId(record.getHeadNo());
				attachmentVO.setElsAccount(record.getToElsAccount());
				attachmentVO.setAttachmentStatus(1);
				list = dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class).list(
								attachmentVO);
				// The same filter object is reused; every key field is overwritten, so the second
				// query looks for this sheet's "purchaseAbnor" files.
				attachmentVO.setElsAccount(record.getElsAccount());
				attachmentVO.setToElsAccount(record.getElsAccount());
				attachmentVO.setBusinessId(record.getHeadNo());
				attachmentVO.setBusinessModule("purchaseAbnor");
				attachmentVO.setAttachmentStatus(null);
				List<ElsAttachmentVO> list1 = dalClientService.getMapper(
						MAIN_ELS, ElsAttachmentMapper.class)
						.list(attachmentVO);
				list.addAll(list1);
			} else {
				ElsAttachmentVO attachmentVO = new ElsAttachmentVO();
				attachmentVO.setBusinessModule("quality");
				attachmentVO.setBusinessId(record.getHeadNo());
				attachmentVO.setElsAccount(record.getToElsAccount());
				list = dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class).list(
								attachmentVO);
				// The first query of this branch sets no status, so it stays null until it is set
				// to 1 here.
				attachmentVO.setElsAccount(record.getElsAccount());
				attachmentVO.setToElsAccount(record.getElsAccount());
				attachmentVO.setBusinessId(record.getHeadNo());
				attachmentVO.setBusinessModule("purchaseAbnor");
				attachmentVO.setAttachmentStatus(1);
				List<ElsAttachmentVO> list1 = dalClientService.getMapper(
						MAIN_ELS, ElsAttachmentMapper.class)
						.list(attachmentVO);
				list.addAll(list1);
			}
			record.setAttachmentVOList(list);
		} catch (Exception e) {
			logger.error("查询出错", e);
			throw new BusinessException("查询出错");
		}
		return Response.ok(record).build();
	}

	/**
	 * Builds the header of an 8D report from the stored sheet. The customer is receivingUnit and
	 * the occurrence time is the creation time. customerNo joins the item material numbers with
	 * ";", and the total adds item numbers, counting null as zero. For example, items M1 with 5
	 * and M2 with null give "M1;M2" and 5.
	 */
	@Override
	public Response selectInfoForReport(QualityAbnormalHeadVO record) {
		QualityReportHeadVO result = new QualityReportHeadVO();
		try {
			record = dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.queryByHeadNo(record.getHeadNo());
			result.setCustomer(record.getReceivingUnit());
			result.setOccurrenceTime(record.getCreateDatetime());

			List<QualityAbnormalItemVO> itemList = dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalItemMapper.class)
					.queryListByHeadNo(record.getHeadNo());
			StringBuilder sb = new StringBuilder();
			BigDecimal total = new BigDecimal("0");
			for (QualityAbnormalItemVO item : itemList) {
				sb.append(item.getMaterialNo()).append(";");
				total = total.add(item.getNumber() == null ? new BigDecimal(
						"0") : item.getNumber());
			}
			// The substring drops the trailing separator written after the last material.
			result.setCustomerNo(sb.toString().substring(0,
					sb.length() - 1));
			result.setTotalBatchQuantity(total);
		} catch (Exception e) {
			logger.error("查询失败", e);
			throw new BusinessException("转8D单失败，请联系管理员");
		}
		return Response.ok(result).build();
	}

	/**
	 * Sets status "1" and writes the head and each item exactly as sent, using selective updates.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response confirm(QualityAbnormalHeadVO record) {
		try {
			// The request's account pair is swapped before the head update, so the stored
			// elsAccount becomes the request's toElsAccount and the stored toElsAccount becomes
			// the request's elsAccount.
			String elsAccount = record.getElsAccount();
			String toElsAccount = record.getToElsAccount();
			record.setElsAccount(toElsAccount);
			record.setToElsAccount(elsAccount);
			record.setFbk19("1");
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);

			if (record.getItemList() != null
					&& !record.getItemList().isEmpty()) {
				for (QualityAbnormalItemVO obj : record.getItemList()) {
					dalClientService
							.getMapper(MAIN_ELS,
									QualityAbnormalItemMapper.class)
							.updateByPrimaryKeySelective(obj);
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error("确认异常单失败", e, e.getMessage());
			throw new BusinessException("确认异常单失败");
		}
	}

	/**
	 * Submits the "quality" files and moves the sheet to status "4".
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response submitFile(QualityAbnormalHeadVO record) {
		try {
			String elsAccount = record.getElsAccount();
			String toElsAccount = record.getToElsAccount();
			List<ElsAttachmentVO> attachmentVOList = record
					.getAttachmentVOList();
			// The deletion uses the request's elsAccount from before the swap. The attachment list
			// must be non-null, and an empty list removes every "quality" file of the sheet.
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
					.deleteByBusinessKey(elsAccount, record.getHeadNo(),
							"quality");// 删除原有的附件信息
			if (attachmentVOList.size() > 0) {
				for (Iterator<ElsAttachmentVO> iterator = attachmentVOList
						.iterator(); iterator.hasNext();) {
					ElsAttachmentVO obj = (ElsAttachmentVO) iterator.next();
					obj.setBusinessModule("quality");
					// Submitted files get status 1, which makes them visible in the "purchase"
					// view of queryInfo.
					obj.setAttachmentStatus(1);
				}
				dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
						.insertBatch(attachmentVOList);
			}
			record.setElsAccount(toElsAccount);
			record.setToElsAccount(elsAccount);
			record.setFbk19("4");
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);
			List<QualityAbnormalItemVO> itemList = record.getItemList();
			if (itemList != null) {
				for (QualityAbnormalItemVO obj : itemList) {
					// The item's account fields are cleared so the selective update leaves the
					// stored account columns as they are.
					obj.setElsAccount(null);
					obj.setToElsAccount(null);
					obj.setElsSubAccount(null);
					dalClientService
							.getMapper(MAIN_ELS,
									QualityAbnormalItemMapper.class)
							.updateByPrimaryKeySelective(obj);
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(new StringBuilder("提交失败").append(e.getMessage())
					.toString());
			throw new BusinessException(new StringBuilder("提交失败-:").append(e)
					.toString());
		}
	}

	/**
	 * Rejects the sheet: it swaps accounts, sets status "2" and unlocks sales-side editing (fbk20
	 * "0"), then notifies the sheet's creator with the reason taken from fbk17.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response back(QualityAbnormalHeadVO record) {
		try {
			String elsAccount = record.getElsAccount();
			String toElsAccount = record.getToElsAccount();
			record.setElsAccount(toElsAccount);
			record.setToElsAccount(elsAccount);
			record.setFbk19("2");
			// 销售方编辑锁定标记
			record.setFbk20("0");
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);
			if (record.getItemList()!=null && !record.getItemList().isEmpty()) {
				for (QualityAbnormalItemVO obj : record.getItemList()) {
					dalClientService
							.getMapper(MAIN_ELS,
									QualityAbnormalItemMapper.class)
							.updateByPrimaryKeySelective(obj);
				}
			}

			// 驳回时，附件保存
			List<ElsAttachmentVO> attachmentVOList = record
					.getAttachmentVOList();
			// Unlike submitFile, attachments are replaced only when a non-empty list is sent;
			// otherwise the stored "quality" files stay.
			if (attachmentVOList != null && attachmentVOList.size() > 0) {

				dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
						.deleteByBusinessKey(elsAccount, record.getHeadNo(),
								"quality");
				for (Iterator<ElsAttachmentVO> iterator = attachmentVOList
						.iterator(); iterator.hasNext();) {
					ElsAttachmentVO obj = (ElsAttachmentVO) iterator.next();
					obj.setBusinessModule("quality");
					obj.setAttachmentStatus(1);
				}
				dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
						.insertBatch(attachmentVOList);
			}
			// The stored head is read after the update because the notices need its sub-account,
			// creator and account.
			QualityAbnormalHeadVO qualityAbnormalHeadVO = dalClientService.getMapper(
					MAIN_ELS, QualityAbnormalHeadMapper.class).queryByHeadNo(
					record.getHeadNo());
			List<QualityAbnormalItemVO> itemList = record.getItemList();
			if (itemList != null) {
				for (QualityAbnormalItemVO obj : itemList) {
					obj.setElsAccount(null);
					obj.setToElsAccount(null);
					obj.setElsSubAccount(null);
					dalClientService
					.getMapper(MAIN_ELS,
							QualityAbnormalItemMapper.class)
					.updateByPrimaryKeySelective(obj);
				}
			}
			String url = new StringBuilder(
					"quality/abnormalQualityInfo.jsp?headNo=")
					.append(record.getHeadNo()).toString();
			String content=new StringBuilder("你有异常报告单驳回：").append(record.getFbk17()).toString();
			// The message goes to the head's stored sub-account on MAIN_ELS; when that is blank,
			// sendMessage sends to every sub-account of MAIN_ELS.
			sendMessage(getCreateCompanyShortName(), getLoginElsAccount(), getCurrentSubAccountPrefix(), MAIN_ELS,qualityAbnormalHeadVO.getElsSubAccount(), url, content,record.getHeadNo());
			// createUser is read as "<subAccount>_<name>". For "1001_X", sub-account 1001 is
			// looked up for the address and X is used as the greeting. A value with no underscore
			// would make the [1] index fail, and the catch would report it as a reject failure.
			if(StringUtils.isNotBlank(qualityAbnormalHeadVO.getCreateUser())){
				// 发布者邮箱提醒
				String elsSubAccount=qualityAbnormalHeadVO.getCreateUser().split("_")[0];
				SubAccountVO subAccountVO = dalClientService.getMapper(
						MAIN_ELS, AccountMapper.class)
						.selectSubAccountPrimaryKey(qualityAbnormalHeadVO.getElsAccount(), elsSubAccount);
				if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getEmail())) {
					String emailContent = new StringBuilder("hi，【")
							.append(qualityAbnormalHeadVO.getCreateUser().split("_")[1])
							.append("】，您发送的品质异常单，单号为【")
							.append(record.getHeadNo())
							.append("】，被【")
							.append(getCreateCompanyShortName())
							.append("】驳回，驳回原因：【").append(record.getFbk17())
							.append("】。").toString();
					MailUtil.sendMail(subAccountVO.getEmail(), emailContent,
							"品质异常单提醒");
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error("驳回异常单失败", e, e.getMessage());
			throw new BusinessException("驳回异常单失败");
		}
	}

	/**
	 * Final acceptance: status "7" and report flag 1, written with a selective update of the head
	 * only.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response purchaseConfirm(QualityAbnormalHeadVO record) {

		try {
			record.setFbk19("7");
			record.setReport(1);
			dalClientService.getMapper(MAIN_ELS,
					QualityAbnormalHeadMapper.class).updateByPrimaryKeySelective(record);

		} catch (Exception e) {
			logger.error(new StringBuilder("确认异常单失败,").append(e.getMessage())
					.toString());
			throw new BusinessException(new StringBuilder("确认异常单失败")
					.append(e.getMessage()).toString());
		}

		return Response.ok(record).build();
	}

	/**
	 * Rejects the sheet back to the publisher's side with status "6". It carries no transaction
	 * annotation of its own.
	 */
	@Override
	public Response purchaseBack(QualityAbnormalHeadVO record) {
		try {
			record.setFbk19("6");
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);
			
			// 消息驳回
			String url = new StringBuilder(
					"quality/confirmAbnormalQualityInfo.jsp?headNo=").append(
					record.getHeadNo()).toString();
			String content=new StringBuilder("你有新的异常单驳回:").append(record.getFbk18())
					.toString();
			// The notice goes to sub-account "1001" of the sheet's toElsAccount, with fbk18 as the
			// reason and a link to the confirmation page.
			sendMessage(getCreateCompanyShortName(), getLoginElsAccount(), getCurrentSubAccountPrefix(), record.getToElsAccount(),"1001", url, content,record.getHeadNo());		
					
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(new StringBuilder("驳回异常单失败").append(e).toString(),
					e.getMessage());
			throw new BusinessException(new StringBuilder("驳回异常单失败,").append(
					e.getMessage()).toString());
		}
	}

	/**
	 * Returns the request with its item list reloaded from storage by head number.
	 */
	@Override
	public Response selectItems(QualityAbnormalHeadVO record) {
		try {
			List<QualityAbnormalItemVO> list = dalClientService.getMapper(
					MAIN_ELS, QualityAbnormalItemMapper.class).queryListByHeadNo(
					record.getHeadNo());
			record.setItemList(list);
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(
					"查询异常",e,e.getMessage());
			throw new BusinessException("查询异常");
		}
	}


	/**
	 * Deletes each listed item by item number. The head is never removed here, even when no items
	 * remain, unlike delete. The item list must be non-null.
	 */
	@Override
	public Response deleteRows(QualityAbnormalHeadVO record) {
		try {
			List<QualityAbnormalItemVO> list =record.getItemList();
			if(!list.isEmpty()){
				for (Iterator<QualityAbnormalItemVO> iterator = list.iterator(); iterator
						.hasNext();) {
					QualityAbnormalItemVO obj = iterator.next();
			dalClientService.getMapper(MAIN_ELS, QualityAbnormalItemMapper.class).deleteByItemNo(obj.getItemNo());
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(
					"查询异常",e,e.getMessage());
			throw new BusinessException("查询异常");
		}
	}

	/**
	 * Deletes each listed attachment by business id and module. Type "purchase" selects
	 * "purchaseAbnor"; any other type, including null, selects "quality".
	 */
	@Override
	public Response deletefile(QualityAbnormalHeadVO record) {
		try {
			List<ElsAttachmentVO> filerows = record.getAttachmentVOList();
			
			if(filerows!=null && !filerows.isEmpty()){
				for (Iterator<ElsAttachmentVO> iterator = filerows.iterator(); iterator
						.hasNext();) {
					ElsAttachmentVO obj = iterator.next();
					if("purchase".equals(record.getType())!=true){
						obj.setBusinessModule("quality");
					}else{
						obj.setBusinessModule("purchaseAbnor");
					}
					dalClientService
					.getMapper(MAIN_ELS, ElsAttachmentMapper.class).deleteBatchBusinessIdBusinessModule(obj);
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(
					"查询异常",e,e.getMessage());
			throw new BusinessException("查询异常");
		}
	}

	/**
	 * Sales-side draft save: it replaces "quality" files with status 0, swaps accounts for the
	 * head update and updates items, but leaves the status fbk19 unchanged.
	 */
	@Override
	public Response saleSave(QualityAbnormalHeadVO record) {
		try {
			
			String elsAccount = record.getElsAccount();
			String toElsAccount = record.getToElsAccount();
			List<ElsAttachmentVO> attachmentVOList = record
					.getAttachmentVOList();
			List<QualityAbnormalItemVO> itemList = record.getItemList();
			dalClientService.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
					.deleteByBusinessKey(elsAccount, record.getHeadNo(),
							"quality");// 删除原有的附件信息
			// A null list is allowed here. The earlier delete still removes the stored "quality"
			// files, so saving without files clears them.
			if (attachmentVOList!=null &&attachmentVOList.size() > 0) {
				for (Iterator<ElsAttachmentVO> iterator = attachmentVOList
						.iterator(); iterator.hasNext();) {
					ElsAttachmentVO obj = (ElsAttachmentVO) iterator.next();
					obj.setBusinessModule("quality");
					obj.setAttachmentStatus(0);
				}
				dalClientService
						.getMapper(MAIN_ELS, ElsAttachmentMapper.class)
						.insertBatch(attachmentVOList);
			}
			// Same swap as submitFile, so the stored account pair matches the other workflow
			// steps.
			record.setElsAccount(toElsAccount);
			record.setToElsAccount(elsAccount);
			dalClientService
					.getMapper(MAIN_ELS, QualityAbnormalHeadMapper.class)
					.updateByPrimaryKeySelective(record);
			//销售方保存
			if (itemList != null) {
				for (QualityAbnormalItemVO obj : itemList) {
					obj.setElsAccount(null);
					obj.setToElsAccount(null);
					obj.setElsSubAccount(null);
					dalClientService
							.getMapper(MAIN_ELS,
									QualityAbnormalItemMapper.class)
							.updateByPrimaryKeySelective(obj);
				}
			}
			return Response.ok(record).build();
		} catch (Exception e) {
			logger.error(
					new StringBuilder("保存异常:").append(e.getMessage())
							.toString());
			throw new BusinessException("保存异常");
		}
	}
	
	/**
	 * With a non-blank target sub-account, one message is sent. Otherwise every sub-account that
	 * accountMapper finds for toElsAccount receives its own copy. Each message goes through the
	 * pool, so this returns before anything is delivered.
	 */
	private void sendMessage(String subAccountName,String elsAccount,String elsSubAccount,String toElsAccount,String toSubElsAccount, String url,String content,String id) {
		String module = BusinessTypeEnum.QUALITYABNOR.getValue();
		// A literal message type is used here, while publish uses MsgTypeEnum.MSGTYPE_NOTICE.
		String type = "qualityabnor";
		Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
		String project_url = sysProperties.getProperty("project_url");
		String username=subAccountName;
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(elsAccount);
		msgVO.setElsSubAccount(elsSubAccount);
		msgVO.setFbk4(subAccountName);
		msgVO.setFromName(username);
		msgVO.setModule(module);
		msgVO.setMsgType(type);
		msgVO.setMsgContent(content);
		msgVO.setFbk3(content);
		msgVO.setMsgUrl(url);
		msgVO.setBusinessID(id);
		msgVO.setFbk1(BusinessTypeEnum.QUALITYABNOR.getValue());
		msgVO.setFbk2(project_url);// 项目地址
		msgVO.setBusinessType(BusinessTypeEnum.QUALITYABNOR.getValue());
		
		// 发送消息
		if (StringUtils.isNotBlank(toSubElsAccount)) {
			msgVO.setMsgId(null);
			msgVO.setToElsAccount(toElsAccount);
			msgVO.setToElsSubAccount(toSubElsAccount);
			sendMessageThread(msgVO);
		} else {
			// 未指定子账号时发给目标账号下的所有子账号
			SubAccountVO searchVO = new SubAccountVO();
			searchVO.setElsAccount(toElsAccount);
			List<SubAccountVO> lstData = accountMapper
					.findSubAccountByNumber(searchVO);
			for (SubAccountVO subAccountVO : lstData) {
				// A new MsgVO is built for each recipient because each one is handed to a pool
				// thread. Reusing one object would let later recipients overwrite it before
				// earlier sends run.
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
				msgVO2.setBusinessType(BusinessTypeEnum.QUALITYABNOR.getValue());
				msgVO2.setFbk1(BusinessTypeEnum.QUALITYABNOR.getValue());
				msgVO2.setFbk2(project_url);
				msgVO2.setMsgId(null);
				msgVO2.setToElsAccount(subAccountVO.getElsAccount());
				msgVO2.setToElsSubAccount(subAccountVO.getElsSubAccount());
				sendMessageThread(msgVO2);
			}
		}
	}
	
	/**
	 * Errors from msgService are logged and swallowed on the pool thread, so a failed send never
	 * reaches the caller or its transaction.
	 */
	private void sendMessageThread(final MsgVO msgVO) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					msgService.sendMsg(msgVO); // 发送消息
				} catch (Exception e) {
					logger.error("", e);
				}
			}
		});
	}

}
