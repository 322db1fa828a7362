/*
 * Manages budget rows keyed by cost center and material group, together with a history table that
 * records changes to their amounts. saveBudgetManage is the core: its add, update and addBudget
 * branches write budget rows and history rows, and importExcel parses a spreadsheet, validates it
 * against cost center and material group data, then feeds each row through the add branch. The
 * query, read, delete and redistribute methods work on the same two mappers, each obtained from
 * dalClientService for the account in play. autoUpdateBudgetStatus is a batch pass that marks
 * expired rows inactive, moves their surplus into a replacement row, and reactivates rows whose
 * validity range now covers today. Status "1" marks a row inactive, and an empty status marks it
 * active.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.BudgetManageHisMapper;
import com.selbelor.dao.BudgetManageMapper;
import com.selbelor.dao.CostcenterRelationMapper;
import com.selbelor.dao.MaterialGroupMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.BudgetManageService;
import com.selbelor.service.DALClientService;
import com.selbelor.vo.BudgetManageHisVO;
import com.selbelor.vo.BudgetManageVO;
import com.selbelor.vo.CostcenterRelationVO;
import com.selbelor.vo.MaterialGroupVO;
import com.selbelor.vo.PageListVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every database call passes an account to dalClientService, so the same instance serves all
 * accounts; the only instance state is the date formatter below.
 */
@Service
public class BudgetManageServiceImpl extends BaseServiceImpl implements BudgetManageService {

    private static final Logger logger = LoggerFactory.getLogger(BudgetManageServiceImpl.class);

    /**
     * Every date in this class is held as a yyyy-MM-dd string. Because the fields are zero-padded
     * and ordered year, month, day, plain String.compareTo gives calendar order, and all the range
     * checks below depend on this. The one formatter instance is shared by every call on this
     * bean.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Supplies a mapper bound to the given account; each method fetches its mappers through it per
     * call instead of holding them.
     */
    @Autowired
    private DALClientService dalClientService;

    private final String AUDIT_KEY = "budgetManage";

    /**
     * Dispatches on operationType. add inserts a new row and may shorten and drain an older
     * overlapping row; update changes an existing row's amount and shifts its available and
     * surplus amounts by the same difference; addBudget only tags the row. Any other value writes
     * nothing and returns the record unchanged. Every exception, including the duplicate end-date
     * check, is logged and replaced by one generic RuntimeException, which the rollbackFor setting
     * turns into a rollback of all writes from the call. The update branch's amount check returns
     * an error response instead of throwing.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public Response saveBudgetManage(BudgetManageVO record) {
        // Read once so that every mapper fetched in this call is bound to the same account.
        String elsAccount = record.getElsAccount();
        try {
            //新建
            if ("add".equals(record.getOperationType())) {
                //查询截止时间在新预算有效期范围内的预算行
                BudgetManageVO endTimeBudgetManageVO = dalClientService.getMapper(elsAccount, BudgetManageMapper.class).selectEndTimeBudgetInValidRange(record);
                // An existing row whose end date falls inside the new row's range is not adjusted
                // automatically, so the add is refused. The thrown message is replaced by the
                // catch below, so the caller only sees the generic failure.
                if (endTimeBudgetManageVO != null) {
                    throw new RuntimeException("截至日期与已有预算数据重复，请检查！");
                }


                // Today's date as a yyyy-MM-dd string, compared lexically against start and end
                // dates to decide which rows are in force now.
                String nowDate = sdf.format(new Date());

                //查询开始时间在新预算有效期范围内的预算行
                BudgetManageVO startTimeBudgetManageVO = dalClientService
                        .getMapper(elsAccount, BudgetManageMapper.class).selectBudgetInValidRange(record);

                record.setCreateUser(getCurrentSubAccount());
                record.setCreateTime(new Date());
                record.setLogtime(new Date());

                if (StringUtils.isBlank(record.getId())) {
                    record.setId(null);
                }
                // The new row is marked inactive when today lies before its start or after its
                // end. When today is inside the range, the status the caller sent is kept.
                if (nowDate.compareTo(record.getStartDate()) < 0 || nowDate.compareTo(record.getEndDate()) > 0) {
                    record.setStatus("1");
                }

                BigDecimal surplusBudget = new BigDecimal("0");
                // An older row whose range contains the new start date is cut short so that the
                // two ranges no longer overlap, and it may hand its remaining budget to the new
                // row.
                if (startTimeBudgetManageVO != null) {
                    //将开始时间与该截止预算行日期重复的日期重新修正
                    Calendar calendar = Calendar.getInstance();
                    // A start date that is not in yyyy-MM-dd form makes parse throw, which ends
                    // the call through the catch below. For example, a new start on the 10th of a
                    // month gives the older row an end on the 9th, and a start on the 1st rolls
                    // back to the last day of the previous month, because Calendar.add carries
                    // across months.
                    calendar.setTime(sdf.parse(record.getStartDate()));
                    //将开始日期的前一天作为该截止预算行的截止日期
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    String newEndDate = sdf.format(calendar.getTime());
                    startTimeBudgetManageVO.setEndDate(newEndDate);

                    // The shortened row's status is recomputed from its new range: it is active
                    // when today lies between its start and its new end, and inactive otherwise.
                    if (nowDate.compareTo(startTimeBudgetManageVO.getStartDate()) >= 0 &&
                            nowDate.compareTo(startTimeBudgetManageVO.getEndDate()) <= 0) {
                        startTimeBudgetManageVO.setStatus("");
                    } else {
                        startTimeBudgetManageVO.setStatus("1");
                    }

                    // Surplus carries over only when the new row is in force today and the older
                    // row has a non-blank surplus. If the new row starts in the future, the older
                    // surplus stays where it is and surplusBudget remains zero.
                    if (nowDate.compareTo(record.getStartDate()) >= 0 && nowDate.compareTo(record.getEndDate()) <= 0 &&
                            StringUtils.isNotBlank(startTimeBudgetManageVO.getSurplusBudget())) {

                        surplusBudget = new BigDecimal(startTimeBudgetManageVO.getSurplusBudget());
                    }
                    startTimeBudgetManageVO.setLastUpdateUser(getCurrentSubAccount());
                    startTimeBudgetManageVO.setLastUpdateTime(new Date());
                    startTimeBudgetManageVO.setLogtime(new Date());
                    dalClientService
                            .getMapper(elsAccount, BudgetManageMapper.class)
                            .updateSelective(startTimeBudgetManageVO);

                }

                // History entries are collected here and written with one insertBatch after the
                // budget row insert, so that both entries can reference the new row.
                List<BudgetManageHisVO> budgetManageHisVOList = new ArrayList<>();
                BudgetManageHisVO budgetManageHisVO = new BudgetManageHisVO();
                // Copied before the amounts below are raised, so this entry records the amount as
                // entered, without any carried surplus, in fbk1, budgetAmount, surplusBudget and
                // availableBudget.
                BeanUtils.copyProperties(record, budgetManageHisVO);
                budgetManageHisVO.setFbk1(budgetManageHisVO.getBudgetAmount());
                budgetManageHisVO.setFbk3("新建");
                budgetManageHisVO.setSurplusBudget(budgetManageHisVO.getBudgetAmount());
                budgetManageHisVO.setAvailableBudget(budgetManageHisVO.getBudgetAmount());
                budgetManageHisVO.setLogtime(new Date());
                budgetManageHisVO.setId(null);

                // Example: an entered amount of 1000 and a carried surplus of 250.5 give 1250.5,
                // which setScale(2) pads to 1250.50; that value becomes budgetAmount,
                // availableBudget and surplusBudget alike. setScale(2) without a rounding mode
                // throws ArithmeticException when the sum has more than two decimals, and that
                // ends the add through the catch below.
                BigDecimal newSurplusBudget = new BigDecimal(record.getBudgetAmount()).add(surplusBudget).setScale(2);
                record.setBudgetAmount(newSurplusBudget.toString());
                //新预算行可用预算应与新预算金额一致
                record.setAvailableBudget(newSurplusBudget.toString());

                record.setSurplusBudget(newSurplusBudget.toString());

                dalClientService
                        .getMapper(elsAccount, BudgetManageMapper.class)
                        .insert(record);

                // Read only after the insert, so the history entry points to any id written back
                // to the record during the insert.
                budgetManageHisVO.setFbk2(record.getId());
                budgetManageHisVOList.add(budgetManageHisVO);

                // A second history entry, labelled as an automatic transfer, records the carried
                // amount in fbk1 and the older row's id in fbk2. It is skipped when the carried
                // amount is not above zero.
                if (startTimeBudgetManageVO != null && surplusBudget.compareTo(BigDecimal.ZERO) > 0) {
                    //如果存在时间重复且剩余金额大于0的预算行，增加流转记录
                    BudgetManageHisVO budgetManageHisVO1 = new BudgetManageHisVO();
                    BeanUtils.copyProperties(record, budgetManageHisVO1);
                    budgetManageHisVO1.setFbk1(surplusBudget.toString());
                    budgetManageHisVO1.setFbk2(startTimeBudgetManageVO.getId());
                    budgetManageHisVO1.setFbk3("自动流转");
                    budgetManageHisVO1.setLogtime(new Date());
                    budgetManageHisVOList.add(budgetManageHisVO1);
                }

                // The list holds one or two entries at this point, so the batch insert never
                // receives an empty list.
                dalClientService
                        .getMapper(elsAccount, BudgetManageHisMapper.class)
                        .insertBatch(budgetManageHisVOList);
            }
            //编辑
            else if ("update".equals(record.getOperationType())) {
                // The stored row is read first because the new values are derived from its
                // amounts. A blank budgetAmount, availableBudget or surplusBudget in the stored
                // row makes the BigDecimal constructors below throw, while a blank amountUsed
                // counts as zero.
                BudgetManageVO oldBudgetManageVO = dalClientService.getMapper(elsAccount,
                        BudgetManageMapper.class).read(record);

                BigDecimal oldBudgetAmount = new BigDecimal(oldBudgetManageVO.getBudgetAmount());
                BigDecimal newBudgetAmount = new BigDecimal(record.getBudgetAmount());
                BigDecimal oldAmountUsed = new BigDecimal(0);

                if (StringUtils.isNotBlank(oldBudgetManageVO.getAmountUsed())) {
                    oldAmountUsed = new BigDecimal(oldBudgetManageVO.getAmountUsed());
                }
                //判断新预算金额
                if (newBudgetAmount.compareTo(oldAmountUsed) < 0) {
                    // The amount may not drop below what has already been used. This returns an
                    // error response before anything is written, so there is nothing to roll back.
                    return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "预算金额不合法，请检查！");
                }

                // The difference is applied unchanged to the available and surplus amounts, so the
                // gap between the total and each of them stays the same. Example: a stored amount
                // of 1000, available 600, surplus 700 and a new amount of 1200 give a change of
                // 200, so available becomes 800.00 and surplus 900.00; a new amount of 900 would
                // subtract 100 from both.
                BigDecimal changeAmount = newBudgetAmount.subtract(oldBudgetAmount);
                BigDecimal oldAvailableBudget = new BigDecimal(oldBudgetManageVO.getAvailableBudget());
                BigDecimal newAvailableBudget = oldAvailableBudget.add(changeAmount);
                record.setAvailableBudget(newAvailableBudget.setScale(2).toString());

                BigDecimal oldSurplusBudget = new BigDecimal(oldBudgetManageVO.getSurplusBudget());
                BigDecimal newSurplusBudget = oldSurplusBudget.add(changeAmount);
                record.setSurplusBudget(newSurplusBudget.setScale(2).toString());

                record.setLastUpdateUser(getCurrentSubAccount());
                record.setLastUpdateTime(new Date());

                dalClientService
                        .getMapper(elsAccount, BudgetManageMapper.class)
                        .updateSelective(record);

                // A history entry is written only when the amount actually changes. An edit to
                // remarks or other fields updates the row but leaves no history.
                if (newBudgetAmount.compareTo(oldBudgetAmount) != 0) {
                    BudgetManageHisVO budgetManageHisVO = new BudgetManageHisVO();
                    // Starts from the stored row so that unchanged fields are kept, then overlays
                    // the new amounts, remarks and applicant. fbk1 holds the new total amount
                    // rather than the difference.
                    BeanUtils.copyProperties(oldBudgetManageVO, budgetManageHisVO);
                    budgetManageHisVO.setId(null);
                    budgetManageHisVO.setBudgetAmount(record.getBudgetAmount());
                    budgetManageHisVO.setAvailableBudget(record.getAvailableBudget());
                    budgetManageHisVO.setSurplusBudget(record.getSurplusBudget());
                    budgetManageHisVO.setApplicant(record.getApplicant());
                    budgetManageHisVO.setApplicantRemark(record.getApplicantRemark());
                    budgetManageHisVO.setCreateUserRemark(record.getCreateUserRemark());
                    budgetManageHisVO.setLogtime(new Date());
                    budgetManageHisVO.setLastUpdateUser(getCurrentSubAccount());
                    budgetManageHisVO.setLastUpdateTime(new Date());
                    budgetManageHisVO.setFbk1(record.getBudgetAmount());
                    budgetManageHisVO.setFbk2(record.getId());
                    budgetManageHisVO.setFbk3("修改");

                    dalClientService
                            .getMapper(elsAccount, BudgetManageHisMapper.class)
                            .insert(budgetManageHisVO);
                }
            }
            //手工补充
            else if ("addBudget".equals(record.getOperationType())) {
                // Only tags the row with its own id in fbk2 and the supplement label in fbk3. No
                // amount is computed here, so any amount change comes from fields already set on
                // the record given to updateSelective.
                record.setFbk2(record.getId());
                record.setFbk3("增补");
                dalClientService
                        .getMapper(elsAccount, BudgetManageMapper.class)
                        .updateSelective(record);
            }
        } catch (Exception e) {
            // The original exception is kept only in the log; the caller receives a fixed message.
            logger.error("保存预算失败！", e);
            throw new RuntimeException("保存预算失败！");
        }
        return this.getOkResponse(record);
    }

    /**
     * Count and list run with the same record as criteria. The list query is skipped when the
     * count is zero, and the response carries both the rows and the total.
     */
    @Override
    public Response queryBudgetManage(BudgetManageVO record) {
        PageListVO pageListVO = new PageListVO();
        int total;
        List<BudgetManageVO> lstVO;
        try {
            total = dalClientService.getMapper(record.getElsAccount(), BudgetManageMapper.class)
                    .count(record);
            if (total > 0) {
                lstVO = dalClientService.getMapper(record.getElsAccount(), BudgetManageMapper.class)
                        .list(record);
            } else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询BudgetManage异常：" + e);
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Returns the first matching row, enriched with fields from the row its fbk2 points to. Errors
     * surface as BusinessException from getBudgetManage.
     */
    @Override
    public Response readBudgetManage(BudgetManageVO record) {

        record = this.getBudgetManage(record);

        return this.getOkResponse(record);
    }

    /**
     * Resolves the link stored in fbk2. It takes the first row listed for the criteria, reads the
     * row whose id equals that row's fbk2, and copies that row's cost center, material group,
     * amount and dates into the parent fields of the first row. The caller's record is replaced by
     * the listed row, so the returned object comes from the database rather than being the
     * criteria object.
     */
    private BudgetManageVO getBudgetManage(BudgetManageVO record) {
        try {
            String elsAccount = record.getElsAccount();

            List<BudgetManageVO> budgetManageVOList = dalClientService
                    .getMapper(elsAccount, BudgetManageMapper.class).list(record);

            // When the criteria match several rows, only the first listed row is used.
            record = budgetManageVOList.get(0);
            if (record == null) {
                throw new RuntimeException("未查询到原预算行数据！");
            }
            BudgetManageVO newBudgetManage = new BudgetManageVO();
            newBudgetManage.setId(record.getFbk2());

            newBudgetManage = dalClientService
                    .getMapper(elsAccount, BudgetManageMapper.class).read(newBudgetManage);

            if (newBudgetManage == null) {
                throw new RuntimeException("未查询到新预算行数据！");
            }
            record.setParentCostCenterCode(newBudgetManage.getCostCenterCode());
            record.setParentCostCenterDesc(newBudgetManage.getCostCenterDesc());
            record.setParentMaterialGroup(newBudgetManage.getMaterialGroup());
            record.setParentMaterialGroupDesc(newBudgetManage.getMaterialGroupDesc());
            record.setParentBudgetAmount(newBudgetManage.getBudgetAmount());
            record.setParentStartDate(newBudgetManage.getStartDate());
            record.setParentEndDate(newBudgetManage.getEndDate());
        } catch (Exception e) {
            // The null check guards only the log line; in every case the caller gets a
            // BusinessException carrying the cause's message.
            if (record != null)
                logger.error(record.getElsAccount() + "读取BudgetManage异常：", e);
            throw new BusinessException("读取异常：" + e.getMessage());
        }
        return record;
    }

    /**
     * Soft-deletes a row. The row is not removed; instead it ends yesterday and is flagged as
     * deleted and inactive, and a history entry records its remaining budget as leaving it. Both
     * writes run in one transaction, and any failure is rethrown as BusinessException, which
     * rollbackFor also covers.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public Response delBudgetManage(BudgetManageVO record) {
        String elsAccount = record.getElsAccount();
        try {
            // Copied before the row is changed, so the history entry keeps the dates the caller
            // sent rather than the shortened end date.
            BudgetManageHisVO budgetManageHisVO = new BudgetManageHisVO();
            BeanUtils.copyProperties(record, budgetManageHisVO);

            // Ending the row yesterday takes it out of today's range, so the lexical date checks
            // elsewhere no longer treat it as in force. Calendar.add handles month and year
            // boundaries.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            //将当前日期的前一天作为该预算行的截止日期
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            String newEndDate = sdf.format(calendar.getTime());
            record.setEndDate(newEndDate);
            record.setLastUpdateUser(getCurrentSubAccount());
            record.setLastUpdateTime(new Date());
            record.setIsdel("Y");
            record.setStatus("1");
            record.setLogtime(new Date());

            dalClientService
                    .getMapper(elsAccount, BudgetManageMapper.class)
                    .updateSelective(record);
            budgetManageHisVO.setId(null);
            budgetManageHisVO.setLastUpdateUser(getCurrentSubAccount());
            budgetManageHisVO.setLastUpdateTime(new Date());
            budgetManageHisVO.setIsdel("Y");
            budgetManageHisVO.setStatus("1");
            budgetManageHisVO.setLogtime(new Date());
            // The surplus is recorded as an outflow by putting a minus sign in front of its text,
            // so a surplus of 300.00 gives -300.00 in fbk1. The value comes from the caller's
            // record, not from a fresh read.
            budgetManageHisVO.setFbk1("-" + record.getSurplusBudget());
            budgetManageHisVO.setFbk2(record.getId());
            budgetManageHisVO.setFbk3("手工删除");

            dalClientService
                    .getMapper(elsAccount, BudgetManageHisMapper.class)
                    .insert(budgetManageHisVO);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "删除BudgetManage异常：", e);
            throw new BusinessException("删除异常：" + e.getMessage());
        }
        return this.getOkResponse(record);
    }

    /**
     * Links two rows for a reallocation. The row passed in and the row named by parentId each
     * receive the amount in fbk1, the other row's id in fbk2 and the redistribution label in fbk3.
     * No balances are recalculated here. Failures are logged and returned as a failure response
     * instead of being thrown.
     */
    @Override
    public Response redistributeBudgetManage(BudgetManageVO budgetManageVO) {
        String elsAccount = budgetManageVO.getElsAccount();
        try {
            //重分配后，历史行金额即为该预算行恢复或减少的金额
            String redistributeBudgetAmount = budgetManageVO.getFbk1();

            //存储重分配金额并关联被分配预算行id
            budgetManageVO.setFbk1(redistributeBudgetAmount);
            budgetManageVO.setFbk2(budgetManageVO.getParentId());
            budgetManageVO.setFbk3("重分配");

            dalClientService
                    .getMapper(elsAccount, BudgetManageMapper.class)
                    .updateSelective(budgetManageVO);

            //保存后更新被分配预算行
            BudgetManageVO parentBudgetManageVO = new BudgetManageVO();
            // A new object that carries only the id, the link fields and the remark, so those are
            // the only values supplied for the other row's update.
            parentBudgetManageVO.setId(budgetManageVO.getParentId());

            parentBudgetManageVO.setFbk1(redistributeBudgetAmount);
            parentBudgetManageVO.setFbk2(budgetManageVO.getId());
            parentBudgetManageVO.setFbk3("重分配");
            parentBudgetManageVO.setLastUpdateRemark(budgetManageVO.getLastUpdateRemark());

            dalClientService
                    .getMapper(elsAccount, BudgetManageMapper.class)
                    .updateSelective(parentBudgetManageVO);
        } catch (Exception e) {
            logger.error("重分配保存失败！", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "重分配保存失败！");
        }
        return this.getOkResponse(budgetManageVO);
    }

    /**
     * Uses the same count-then-list pattern as queryBudgetManage, but goes through
     * selectBudgetManageCountBynodel and selectBudgetManageBynodel.
     */
    @Override
    public Response queryBudgetManageNoDel(BudgetManageVO record) {

        PageListVO pageListVO = new PageListVO();
        int total;
        List<BudgetManageVO> lstVO;
        try {
            total = dalClientService
                    .getMapper(record.getElsAccount(), BudgetManageMapper.class)
                    .selectBudgetManageCountBynodel(record);
            if (total > 0) {
                lstVO = dalClientService
                        .getMapper(record.getElsAccount(), BudgetManageMapper.class)
                        .selectBudgetManageBynodel(record);
            } else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(record.getElsAccount() + "查询BudgetManage异常：" + e);
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();

    }


    /**
     * Reads the first sheet of an uploaded workbook whose file name is in fbk1 and validates each
     * data row. It groups the rows by cost center and material group, checks each group against
     * the database and for overlapping ranges, then saves every row through saveBudgetManage's add
     * branch. Any validation failure returns an error response that names the spreadsheet row or
     * the rejected code, and the import stops there. When the sheet has data rows, the uploaded
     * file is deleted afterwards whatever the outcome.
     */
    @Transactional
    @Override
    public Response importExcel(BudgetManageVO budgetManageVO) {

        String elsAccount = budgetManageVO.getElsAccount();
        logger.info("Enter into method PurchaseEnquiryItemServiceImpl.importExcelByPath. fileVO = " + budgetManageVO.toString());
        InputStream is = null;
        Sheet sheet = null;
        Row row = null;
        Workbook wb = null;
        try {
            // The file is looked up under the configured fileSystemPath, with fbk1 as its name
            // relative to that folder.
            Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
            String fileSystemPath = sysProperties.getProperty("fileSystemPath");
            File baseFolder = new File(fileSystemPath + "/");
            File temp = new File(fileSystemPath + "/" + budgetManageVO.getFbk1());
            // Names that resolve outside the base folder, such as one containing ../ segments, are
            // refused before any file is opened.
            if (!isInsideFolder(baseFolder, temp)) {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "文件路径不正确");
            }
            is = new FileInputStream(temp);
            // The extension picks the parser: HSSFWorkbook for .xls and XSSFWorkbook for .xlsx.
            // The stream is already open when any other extension is refused, and the outer
            // finally closes it.
            if (temp.getName().endsWith(".xls")) {
                wb = new HSSFWorkbook(is);
            } else if (temp.getName().endsWith(".xlsx")) {
                wb = new XSSFWorkbook(is);
            } else {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"只支持excel格式文件");
            }


            //获取excel中所有行数
            sheet = wb.getSheetAt(0);
            // getLastRowNum is zero-based and row 0 is the header, so a value of 0 or less means
            // there are no data rows. A header plus three data rows reports 3.
            int rowNum = sheet.getLastRowNum();
            if (rowNum > 0) {
                try {
                    // Maps cell index to key: index 0 is costCenterCode, 2 materialGroupCode, 4
                    // budgetAmount, 7 and 8 the dates, and 9 isbudget. These six are the required
                    // columns checked below.
                    String[] column = {"costCenterCode", "costCenterDesc", "materialGroupCode", "materialGroupDesc",
                            "budgetAmount", "tolerance", "toleranceUnit", "startDate", "endDate", "isbudget",
                            "applicant", "freezeAmount", "amountUsed", "availableBudget", "surplusBudget",
                            "applicantRemark", "createUserRemark"};

                    //获取模板数据
                    Map<String, List<Map<String, String>>> dataMap = new HashMap<>();
                    // Reading starts at index 1 to skip the header. Missing rows are skipped, but
                    // a row whose six required cells are all blank ends reading, so any rows after
                    // it are ignored.
                    for (int i = 1; i <= rowNum; i++) {
                        row = sheet.getRow(i);
                        if (row != null) {
                            Map<String, String> cellMap = new HashMap<>();
                            String importStartDate = "";
                            String importEndDate = "";
                            //校验数据
                            //关键列均为空时结束读取
                            if (StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(0)).trim())
                                    && StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(2)).trim())
                                    && StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(4)).trim())
                                    && StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(7)).trim())
                                    && StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(8)).trim())
                                    && StringUtils.isBlank(new DataFormatter().formatCellValue(row.getCell(9)).trim())) {
                                break;
                            }

                            //校验并读取每列数据
                            for (int j = 0; j < 17; j++) {
                                // Each of the 17 columns is read by index. A missing required cell
                                // stops the import with a message whose row number is i + 1, the
                                // number shown in the spreadsheet, so sheet index 4 is reported as
                                // row 5.
                                Cell cell = row.getCell(j);
                                String cellStr = "";
                                if (cell == null) {
                                    if (j == 0) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，成本中心未填写，请检查！");
                                    }
                                    if (j == 2) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，物料组未填写，请检查！");
                                    }
                                    if (j == 4) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，预算金额未填写，请检查！");
                                    }
                                    if (j == 7) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，预算开始日期未填写，请检查！");
                                    }
                                    if (j == 8) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，预算截止日期未填写，请检查！");
                                    }
                                    if (j == 9) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                                                "第" + (i + 1) + "行，是否进行预算管理未填写，请检查！");
                                    }
                                }
                                // Date columns must be real date-formatted cells; a date typed as
                                // text fails this check and is reported as a bad date format. The
                                // value is reformatted to yyyy-MM-dd so that it compares like the
                                // other dates in this class.
                                if (j == 7 || j == 8) {
                                    if (cell != null && HSSFDateUtil.isCellDateFormatted(cell)) {
                                        Date theDate = cell.getDateCellValue();
                                        cellStr = sdf.format(theDate);
                                        if (j == 7) {
                                            importStartDate = cellStr;
                                        } else {
                                            importEndDate = cellStr;
                                        }

                                        String nowDate = sdf.format(new Date());
                                        // Start and end dates earlier than today are refused.
                                        // Today itself is allowed, because only a today string
                                        // that is strictly greater fails.
                                        if (nowDate.compareTo(cellStr) > 0) {
                                            if (j == 7) {
                                                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "第" + (i + 1) + "行，预算开始日期错误，请检查！");
                                            } else if (j == 8) {
                                                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "第" + (i + 1) + "行，预算截止日期错误，请检查！");
                                            }
                                        }
                                    } else {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "第" + (i + 1) + "行，存在日期格式不正确，请检查！");
                                    }

                                    // Both dates are known only once j reaches 8, so the
                                    // start-after-end check in effect runs once per row. Equal
                                    // start and end dates pass.
                                    if (StringUtils.isNotBlank(importStartDate) && StringUtils.isNotBlank(importEndDate)) {
                                        if (importStartDate.compareTo(importEndDate) > 0) {
                                            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "第" + (i + 1) + "行，预算有效期区间错误，请检查！");
                                        }
                                    }
                                    cellMap.put(column[j], cellStr);
                                } else {
                                    // Non-date cells are stored as their displayed text, and
                                    // missing optional cells as null, so later lookups of those
                                    // keys return null.
                                    if (cell == null) {
                                        cellStr = null;
                                    } else {
                                        // the cell's text as shown (numbers without a trailing .0)
                                        cellStr = new DataFormatter().formatCellValue(cell).trim();
                                    }
                                    cellMap.put(column[j], cellStr);
                                }
                            }
                            // Rows are grouped by cost center and material group joined with a
                            // hyphen, so all ranges for one pair are validated together below.
                            String keyValue = cellMap.get(column[0]) + "-" + cellMap.get(column[2]);
                            List<Map<String, String>> mapList = dataMap.get(keyValue);
                            if (mapList == null) {
                                mapList = new ArrayList<>();
                            }
                            mapList.add(cellMap);
                            dataMap.put(keyValue, mapList);
                        }
                    }

                    //校验数据库信息
                    List<BudgetManageVO> budgetManageVOList = new ArrayList<>();
                    // Every group is checked against the database before anything is saved. Saving
                    // starts only after all groups pass, so a failing group ends the import with
                    // nothing saved.
                    for (String keyset : dataMap.keySet()) {
                        List<Map<String, String>> budgetMapList = dataMap.get(keyset);
                        String[] costCenterAndMaterialGroup = keyset.split("-");
                        String costCenterCode = costCenterAndMaterialGroup[0];
                        String materialGroupCode = costCenterAndMaterialGroup[1];
                        //拆分查询成本中心与父级成本中心的关系
                        CostcenterRelationVO costcenterRelationVO = new CostcenterRelationVO();
                        costcenterRelationVO.setElsAccount(elsAccount);
                        costcenterRelationVO.setParentCostCenterCode(costCenterCode);
                        // The cost center is looked up as a parent in the cost center relation
                        // data. The first relation found supplies the company code and the cost
                        // center description used for every row in the group.
                        List<CostcenterRelationVO> costcenterRelationVOList = dalClientService
                                .getMapper(elsAccount, CostcenterRelationMapper.class)
                                .selectCostCenterByParent(costcenterRelationVO);
                        if (costcenterRelationVOList == null || costcenterRelationVOList.isEmpty()) {
                            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), costCenterCode + "成本中心不存在！");
                        }
                        //查询物料组
                        MaterialGroupVO materialGroupVO = new MaterialGroupVO();
                        materialGroupVO.setElsAccount(elsAccount);
                        // Material groups are looked up per company, so the company code comes
                        // from the cost center relation found above.
                        materialGroupVO.setCompanyCode(costcenterRelationVOList.get(0).getCompanyCode());
                        materialGroupVO.setMaterialGroup(materialGroupCode);
                        materialGroupVO = dalClientService
                                .getMapper(elsAccount, MaterialGroupMapper.class).read(materialGroupVO);
                        if (materialGroupVO == null) {
                            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), materialGroupCode + "物料组不存在！");
                        }
                        //若物料组不做预算管控，则不需要做预算
                        if ("N".equals(materialGroupVO.getStatus()) && budgetMapList != null && !budgetMapList.isEmpty()) {
                            // When the material group's status is N, any row in the group with
                            // isbudget set to Y is refused; rows with any other isbudget value
                            // pass.
                            for (Map<String, String> map : budgetMapList) {
                                String isbudget = map.get("isbudget");
                                if ("Y".equals(isbudget)) {
                                    return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), materialGroupCode + "物料组不做预算管控！");
                                }
                            }
                        }

                        //校验同一行（同一成本中心和物料组）的预算有效期范围是否重叠
                        if (budgetMapList != null && !budgetMapList.isEmpty()) {
                            // Compares every pair of rows in the group, which is n(n-1)/2
                            // comparisons. Example: if one row runs from month 1 to month 6 and
                            // another from month 3 to month 9, the second start is greater than
                            // the first start and less than the first end, so the group is
                            // refused.
                            for (int i = 0; i < budgetMapList.size(); i++) {
                                String startDate1 = budgetMapList.get(i).get("startDate");
                                String endDate1 = budgetMapList.get(i).get("endDate");
                                for (int j = i + 1; j < budgetMapList.size(); j++) {
                                    String startDate2 = budgetMapList.get(j).get("startDate");
                                    String endDate2 = budgetMapList.get(j).get("endDate");
                                    if ((startDate1.compareTo(startDate2) > 0 && startDate1.compareTo(endDate2) < 0)
                                            || (endDate1.compareTo(startDate2) > 0 && endDate1.compareTo(endDate2) < 0)
                                            || (startDate2.compareTo(startDate1) > 0 && startDate2.compareTo(endDate1) < 0)
                                            || (endDate2.compareTo(startDate1) > 0 && endDate2.compareTo(endDate1) < 0)) {
                                        return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), costCenterCode + "成本中心和" + materialGroupCode + "物料组中预算有效期存在重叠，请检查！");
                                    }
                                }
                            }
                            //校验通过，组装待保存的预算行
                            for (Map<String, String> map : budgetMapList) {
                                // The cost center description and company code come from the
                                // database lookup, while the material group description comes from
                                // the file.
                                BudgetManageVO newBudgetManageVO = new BudgetManageVO();
                                newBudgetManageVO.setElsAccount(elsAccount);
                                newBudgetManageVO.setCostCenterCode(map.get("costCenterCode"));
                                newBudgetManageVO.setCostCenterDesc(costcenterRelationVOList.get(0).getCostCenterDesc());
                                newBudgetManageVO.setMaterialGroup(map.get("materialGroupCode"));
                                newBudgetManageVO.setMaterialGroupDesc(map.get("materialGroupDesc"));
                                newBudgetManageVO.setCompanyCode(costcenterRelationVOList.get(0).getCompanyCode());
                                newBudgetManageVO.setBudgetAmount(map.get("budgetAmount"));
                                newBudgetManageVO.setStartDate(map.get("startDate"));
                                newBudgetManageVO.setEndDate(map.get("endDate"));
                                newBudgetManageVO.setTolerance(map.get("tolerance"));
                                newBudgetManageVO.setToleranceUnit(map.get("toleranceUnit"));
                                newBudgetManageVO.setIsbudget(map.get("isbudget"));
                                newBudgetManageVO.setApplicant(map.get("applicant"));
                                // saveBudgetManage's add branch replaces availableBudget and
                                // surplusBudget with the amount it computes, so the file's values
                                // for these two fields are not what gets stored.
                                newBudgetManageVO.setAvailableBudget(map.get("availableBudget"));
                                newBudgetManageVO.setSurplusBudget(map.get("surplusBudget"));
                                newBudgetManageVO.setApplicantRemark(map.get("applicantRemark"));
                                newBudgetManageVO.setCreateUserRemark(map.get("createUserRemark"));
                                newBudgetManageVO.setCreateUser(getCurrentSubAccount());
                                newBudgetManageVO.setCreateTime(new Date());
                                budgetManageVOList.add(newBudgetManageVO);
                            }
                        }
                    }
                    if (!budgetManageVOList.isEmpty()){
                        for (BudgetManageVO vo : budgetManageVOList) {
                            vo.setOperationType("add");
                            // Repeats the add branch's end-date check so that a conflict produces
                            // a readable error response instead of the generic exception. Rows
                            // earlier in this loop have already been passed to saveBudgetManage by
                            // the time a conflict is found.
                            BudgetManageVO endTimeBudgetManageVO = dalClientService.getMapper(elsAccount, BudgetManageMapper.class).selectEndTimeBudgetInValidRange(vo);
                            if (endTimeBudgetManageVO != null) {
                                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"截至日期与已有预算数据重复，请检查！");
                            }
                            // Called on this object rather than through the Spring proxy, so it
                            // joins importExcel's transaction instead of starting its own.
                            this.saveBudgetManage(vo);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while parsing, validating or saving is logged and rethrown. The
                    // outer catch logs it again and throws the same message.
                    logger.error("导入Excel表失败！", e);
                    throw new RuntimeException("导入失败！");
                } finally {
                    // Runs whether or not the import succeeded. An error while deleting the file
                    // propagates to the outer catch.
                    Files.delete(temp.toPath());
                }

                logger.info("leave the method PurchaseBiddingServiceImpl.importExcelByPath..");
                // On success, the entity returned is the success code value, not a record or a
                // count.
                return Response.ok(ResponseCodeEnum.SUCCESS.getValue()).build();
            } else {
                return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
                        "请检查文件内容是否为空！");
            }
        } catch (Exception e) {
            logger.error("request failed!", e);
            throw new RuntimeException("导入失败！");
        } finally {
            // Closes the workbook and then the stream. A failure while closing is only logged, so
            // it does not replace the method's result.
            try {
                if (wb != null) {
                    wb.close();
                }
                if (is != null) {
                    is.close();
                }

            } catch (IOException e) {
                logger.error(e.getMessage());
            }
        }

    }

    /**
     * Compares canonical paths, which resolve . and .. segments and symbolic links, so the check
     * sees the real location. The trailing separator matters: with a base of /data/files, a file
     * at /data/files2/x would pass a bare prefix test but fails against /data/files/.
     */
    private static boolean isInsideFolder(File baseFolder, File file) throws IOException {
        String basePath = baseFolder.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Uses the same count-then-list paging as queryBudgetManage, applied to history entries.
     */
    @Override
    public Response queryBudgetManageHis(BudgetManageHisVO budgetManageHisVO) {
        PageListVO pageListVO = new PageListVO();
        int total;
        List<BudgetManageHisVO> lstVO;
        try {
            total = dalClientService.getMapper(budgetManageHisVO.getElsAccount(), BudgetManageHisMapper.class)
                    .count(budgetManageHisVO);
            if (total > 0) {
                lstVO = dalClientService.getMapper(budgetManageHisVO.getElsAccount(), BudgetManageHisMapper.class)
                        .list(budgetManageHisVO);
            } else {
                lstVO = new ArrayList<>();
            }
            pageListVO.setRows(lstVO);
            pageListVO.setTotal(total);
        } catch (Exception e) {
            logger.error(budgetManageHisVO.getElsAccount() + "查询BudgetManage异常：", e);
            throw new BusinessException("查询异常：" + e.getMessage());
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * Works in two passes. First, each row returned as expired is set inactive and its remaining
     * surplus is added to the row returned by selectBudgetByPrimary, which is made active, with
     * one history entry per transfer. Then rows whose range covers today but whose status is
     * inactive are made active again. Both passes write with batch updates, and any failure is
     * logged and rethrown as one RuntimeException.
     */
    @Override
    public void autoUpdateBudgetStatus(String str) {
        // The job always runs against the MAIN_ELS account.
        String elsAccount = MAIN_ELS;

        try {
            List<BudgetManageVO> updateBudgetList = new ArrayList<>();

            List<BudgetManageHisVO> budgetManageHisVOList = new ArrayList<>();
            //查询截止日期在今天以前的预算行，状态为生效的，并将状态改为失效
            List<BudgetManageVO> outDateBudgetList = dalClientService.getMapper(elsAccount,
                    BudgetManageMapper.class).selectOutDateBudget(elsAccount);

            // Each expired row joins the update list before its replacement is looked up, so it is
            // marked inactive even when no replacement exists.
            if (outDateBudgetList != null && outDateBudgetList.size() > 0) {
                for (BudgetManageVO item : outDateBudgetList) {
                    item.setStatus("1");
                    updateBudgetList.add(item);
                    //获取失效预算行的剩余预算
                    String surplusBudget = item.getSurplusBudget();
                    //查询该预算行的替代预算行，将剩余预算转入替代预算中
                    BudgetManageVO budgetManageVO = dalClientService.getMapper(elsAccount,
                            BudgetManageMapper.class).selectBudgetByPrimary(item);

                    // Without a replacement, the surplus stays on the expired row and no history
                    // entry is written.
                    if (budgetManageVO == null) {
                        continue;
                    }

                    budgetManageVO.setStatus("");

                    String oldBudgetAmount = budgetManageVO.getBudgetAmount();
                    // The surplus is added to the amount, the available budget and the surplus
                    // alike. Example: a surplus of 150 on the expired row and a replacement with
                    // amount 1000, available 900 and surplus 950 give 1150.00, 1050.00 and
                    // 1100.00.
                    BigDecimal newBudgetAmount = new BigDecimal(oldBudgetAmount).add(new BigDecimal(surplusBudget));
                    budgetManageVO.setBudgetAmount(newBudgetAmount.setScale(2).toString());

                    String oldAvailableBudget = budgetManageVO.getAvailableBudget();
                    BigDecimal newAvailableBudget = new BigDecimal(oldAvailableBudget).add(new BigDecimal(surplusBudget));
                    budgetManageVO.setAvailableBudget(newAvailableBudget.setScale(2).toString());

                    String oldSurplusBudget = budgetManageVO.getSurplusBudget();
                    BigDecimal newSurplusBudget = new BigDecimal(oldSurplusBudget).add(new BigDecimal(surplusBudget));
                    budgetManageVO.setSurplusBudget(newSurplusBudget.setScale(2).toString());

                    // Copied after the replacement's totals are raised, so the entry shows the new
                    // totals, with the transferred amount in fbk1 and the replacement's id in
                    // fbk2.
                    BudgetManageHisVO budgetManageHisVO = new BudgetManageHisVO();
                    BeanUtils.copyProperties(budgetManageVO, budgetManageHisVO);
                    budgetManageHisVO.setId(null);
                    budgetManageHisVO.setFbk1(surplusBudget);
                    budgetManageHisVO.setFbk2(budgetManageVO.getId());
                    budgetManageHisVO.setFbk3("自动流转");

                    budgetManageHisVOList.add(budgetManageHisVO);

                    updateBudgetList.add(budgetManageVO);
                }
            }

            // Expired rows and their replacements go out in one batch update, followed by one
            // batch of history entries; each write is skipped when its list is empty.
            if (updateBudgetList.size() > 0) {
                dalClientService.getMapper(elsAccount, BudgetManageMapper.class).updateBatchSelective(updateBudgetList);
            }

            if (budgetManageHisVOList.size() > 0) {
                dalClientService.getMapper(elsAccount, BudgetManageHisMapper.class).insertBatch(budgetManageHisVOList);
            }


            //查询预算有效期在当前日期的状态为失效的预算行，并将状态改为有效
            List<BudgetManageVO> budgetManageVOList = dalClientService.getMapper(elsAccount,
                    BudgetManageMapper.class).selectOnDateBudget(elsAccount);
            // This pass runs after the first one, so a replacement made active above is already
            // active. It also covers rows whose range has just started and received no transfer.
            if (budgetManageVOList != null && budgetManageVOList.size() > 0) {
                for (BudgetManageVO item : budgetManageVOList) {
                    item.setStatus("");
                }
                dalClientService.getMapper(elsAccount, BudgetManageMapper.class).updateBatchSelective(budgetManageVOList);
            }

        } catch (Exception e) {
            logger.error("自动更新预算行状态失败！", e);
            throw new RuntimeException("自动更新预算行状态失败！");
        }
    }

}
