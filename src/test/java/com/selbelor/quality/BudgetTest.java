/*
 * Exercises the budget and cost-centre services for account 200603, plus roll-over lines under
 * QualityFixture.MAIN_ELS that use Q2006 cost-centre codes. The class setup deletes earlier rows
 * of both accounts and creates cost centres B100, C200 and 3100. It hangs C200 under B100, makes
 * B100 and 3100 their own parents, and saves material groups MG1 (status Y) and MG2 (status N).
 * The tests depend on that state for the refused relations, the budget add, edit, roll-over and
 * redistribution, and the Excel import. All dates are built relative to today, so the checks do
 * not depend on the run date.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.BudgetManageService;
import com.selbelor.service.CostcenterRelationService;
import com.selbelor.service.MaterialGroupService;
import com.selbelor.vo.BudgetManageHisVO;
import com.selbelor.vo.BudgetManageVO;
import com.selbelor.vo.CostcenterRelationVO;
import com.selbelor.vo.MaterialGroupVO;
import com.selbelor.vo.PageListVO;

/**
 * K5 and K6: cost centres with their parent relation, material groups, budget lines per big cost
 * centre and material group (add, edit, history, daily roll-over) and the Excel import.
 */
public class BudgetTest {

	private static final String ELS = "200603";

	private static BudgetManageService budgets;

	private static CostcenterRelationService costCenters;

	private static MaterialGroupService groups;

	/**
	 * One shared yyyy-MM-dd format, the same form in which the stored and imported dates are
	 * compared.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	@BeforeClass
	public static void setUp() throws Exception {
		budgets = TestServer.bean("budgetManageServiceImpl", BudgetManageService.class);
		costCenters = TestServer.bean("costcenterRelationServiceImpl", CostcenterRelationService.class);
		groups = TestServer.bean("materialGroupServiceImpl", MaterialGroupService.class);
		for (String table : new String[] { "els_budget_manage", "els_budget_manage_his", "els_costcenter_relation" }) {
			QualityFixture.update("DELETE FROM " + table + " WHERE elsAccount = ?", ELS);
			// MAIN_ELS is used outside this class, so only its rows with Q2006 cost-centre codes
			// are removed.
			QualityFixture.update("DELETE FROM " + table + " WHERE elsAccount = ? AND costCenterCode LIKE 'Q2006%'", QualityFixture.MAIN_ELS);
		}
		{
			QualityFixture.update("DELETE FROM els_material_group WHERE elsAccount = ?", ELS);
		}
		QualityFixture.login(ELS, "1001", "purchase");
		for (String code : new String[] { "B100", "C200", "3100" }) {
			// Each create must answer 200; a leftover centre would be refused as already existing,
			// which is why the deletes run first.
			assertEquals("200", ((BaseVO) QualityFixture.entity(costCenters.saveCostcenter(center("create", code, null)))).getStatusCode());
		}
		// A centre listed as its own parent is a big cost centre, and C200 becomes a child of
		// B100; the refusals in costCentresAndMaterialGroups rest on these three relations.
		costCenters.saveCostcenterRelation(center("add", "B100", "B100"));
		costCenters.saveCostcenterRelation(center("add", "C200", "B100"));
		costCenters.saveCostcenterRelation(center("add", "3100", "3100"));
		groups.saveMaterialGroup(group("MG1", "Y"));
		groups.saveMaterialGroup(group("MG2", "N"));
	}

	private static CostcenterRelationVO center(String operation, String code, String parent) {
		CostcenterRelationVO vo = new CostcenterRelationVO();
		vo.setElsAccount(ELS);
		vo.setCompanyCode("C1");
		vo.setCostCenterCode(code);
		vo.setCostCenterDesc("centre " + code);
		vo.setParentCostCenterCode(parent);
		vo.setOperationType(operation);
		return vo;
	}

	private static MaterialGroupVO group(String code, String status) {
		MaterialGroupVO vo = new MaterialGroupVO();
		vo.setElsAccount(ELS);
		vo.setCompanyCode("C1");
		vo.setMaterialGroup(code);
		vo.setStatus(status);
		return vo;
	}

	/**
	 * Returns today plus offset days: day(-1) is yesterday, and day(31) is the day after a line
	 * that ends on day(30).
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return DAY.format(c.getTime());
	}

	/**
	 * An add request for an MG1 budget line of ELS. The amount is passed as a string and is read
	 * back with two decimals, so 1000 becomes 1000.00.
	 */
	private static BudgetManageVO line(String center, String from, String to, String amount) {
		BudgetManageVO vo = new BudgetManageVO();
		vo.setElsAccount(ELS);
		vo.setOperationType("add");
		vo.setCompanyCode("C1");
		vo.setCostCenterCode(center);
		vo.setMaterialGroup("MG1");
		vo.setStartDate(from);
		vo.setEndDate(to);
		vo.setBudgetAmount(amount);
		vo.setIsbudget("Y");
		return vo;
	}

	private static String message(javax.ws.rs.core.Response response) {
		return ((BaseVO) response.getEntity()).getMessage();
	}

	@Test
	public void costCentresAndMaterialGroups() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		assertEquals("新建的成本中心已存在！", message(costCenters.saveCostcenter(center("create", "B100", null))));
		assertEquals("该下级成本中心已维护到其他成本中心下，不允许新增！", message(costCenters.saveCostcenterRelation(center("add", "C200", "3100"))));
		assertEquals("B100成本中心已是大成本中心，不允许维护在下级成本中心！".substring(4),
				message(costCenters.saveCostcenterRelation(center("add", "B100", "3100"))).replace("centre B100", ""));
		// With no operation, code, parent or description, the query matches all three centres of
		// ELS.
		CostcenterRelationVO query = center(null, null, null);
		query.setCostCenterDesc(null);
		assertEquals(3, ((PageListVO) QualityFixture.entity(costCenters.queryCostcenter(query))).getTotal().intValue());
		assertEquals(3, ((PageListVO) QualityFixture.entity(costCenters.queryCostcenterRelation(query))).getTotal().intValue());
		// B100 is referenced by the relations from setUp, so deleting it is refused as in use.
		assertEquals("该成本中心已在使用中，不允许删除！", message(costCenters.deleteCostcenter(center(null, "B100", null))));
		assertEquals(2, ((PageListVO) QualityFixture.entity(groups.queryMaterialGroup(group(null, null)))).getTotal().intValue());
		assertEquals("N", ((MaterialGroupVO) QualityFixture.entity(groups.readMaterialGroup(group("MG2", null)))).getStatus());
		// a centre nobody hangs under and with no budget goes
		costCenters.saveCostcenter(center("create", "D400", null));
		costCenters.deleteCostcenter(center(null, "D400", null));
		assertEquals(0, QualityFixture.query("SELECT * FROM els_costcenter_relation WHERE elsAccount = ? AND costCenterCode = 'D400'", ELS).size());
	}

	@Test
	public void budgetLinesHistoryAndDailyRollOver() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		// The two lines run from day(0) to day(30) and from day(31) to day(60), so they meet
		// without overlapping.
		BudgetManageVO current = QualityFixture.entity(budgets.saveBudgetManage(line("B100", day(0), day(30), "1000")));
		BudgetManageVO next = QualityFixture.entity(budgets.saveBudgetManage(line("B100", day(31), day(60), "500")));
		assertEquals("1000.00", current.getSurplusBudget());
		try {
			// Both day(10) and day(40) fall inside existing lines, and the refusal comes as a
			// RuntimeException with the fixed failure message rather than as a response status.
			budgets.saveBudgetManage(line("B100", day(10), day(40), "1"));
			fail("an end date inside an existing line is refused");
		} catch (RuntimeException e) {
			assertEquals("保存预算失败！", e.getMessage());
		}
		// The update carries only the id, centre, group and new amount.
		BudgetManageVO edit = idOnly(current.getId(), null);
		edit.setCostCenterCode("B100");
		edit.setMaterialGroup("MG1");
		edit.setOperationType("update");
		edit.setBudgetAmount("1200");
		budgets.saveBudgetManage(edit);
		BudgetManageHisVO hisQuery = new BudgetManageHisVO();
		hisQuery.setElsAccount(ELS);
		hisQuery.setFbk2(current.getId());
		// History rows point to their line through fbk2 = line id; after the add and the update
		// there are two rows, and the first one's fbk3 holds the fixed update label.
		List<?> his = ((PageListVO) QualityFixture.entity(budgets.queryBudgetManageHis(hisQuery))).getRows();
		assertEquals(2, his.size());
		assertEquals("修改", ((BudgetManageHisVO) his.get(0)).getFbk3());

		// the daily roll-over reads the platform account (enterpriseEls): a line that ended yesterday expires and
		// its surplus goes into the line that starts today
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		BudgetManageVO ended = line("Q2006R", day(-30), day(-1), "300");
		ended.setElsAccount(QualityFixture.MAIN_ELS);
		ended = QualityFixture.entity(budgets.saveBudgetManage(ended));
		BudgetManageVO starts = line("Q2006R", day(0), day(30), "200");
		starts.setElsAccount(QualityFixture.MAIN_ELS);
		starts = QualityFixture.entity(budgets.saveBudgetManage(starts));
		// The ended line's status is blanked before the roll-over and must read 1 afterwards.
		QualityFixture.update("UPDATE els_budget_manage SET status = '' WHERE id = ?", ended.getId());
		budgets.autoUpdateBudgetStatus("");
		Map<String, Object> expired = QualityFixture.query("SELECT * FROM els_budget_manage WHERE id = ?", ended.getId()).get(0);
		Map<String, Object> successor = QualityFixture.query("SELECT * FROM els_budget_manage WHERE id = ?", starts.getId()).get(0);
		assertEquals("1", expired.get("status"));
		// The successor's amount is its own 200 plus the 300 surplus of the ended line, 500.00,
		// and a history row with the fixed roll-over label records the transfer.
		assertEquals("500.00", successor.get("budgetAmount"));
		assertEquals("", successor.get("status"));
		assertEquals(1, QualityFixture.query("SELECT * FROM els_budget_manage_his WHERE fbk2 = ? AND fbk3 = '自动流转'", starts.getId()).size());

		QualityFixture.login(ELS, "1001", "purchase");
		// redistribution links the two lines; reading one shows the other as its parent line
		BudgetManageVO redistribute = idOnly(next.getId(), null);
		// parentId names the source line, and fbk1 carries the amount of 100.
		redistribute.setParentId(current.getId());
		redistribute.setFbk1("100");
		budgets.redistributeBudgetManage(redistribute);
		BudgetManageVO read = QualityFixture.entity(budgets.readBudgetManage(idOnly(next.getId(), null)));
		// parentBudgetAmount shows the parent line's current amount, 1200 after the update rather
		// than the original 1000.
		assertEquals("1200", read.getParentBudgetAmount());
		assertEquals(next.getId(), read.getId());
		assertEquals("重分配", read.getFbk3());
		try {
			// An id of -1 matches no line, and reading it throws with a message that starts with
			// the fixed read-error text.
			budgets.readBudgetManage(idOnly("-1", null));
			fail("an unknown line is refused");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("读取异常"));
		}
	}

	/**
	 * The linked id goes into fbk2; every call in this class passes null.
	 */
	private static BudgetManageVO idOnly(String id, String linked) {
		BudgetManageVO vo = new BudgetManageVO();
		vo.setElsAccount(ELS);
		vo.setId(id);
		vo.setFbk2(linked);
		return vo;
	}

	@Test
	public void importReadsNumericAndDateCellsOfXlsxAndXls() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		// The xlsx row holds cost centre 3100 as the numeric cell 3100.0. The import must read it
		// as code 3100, and it must read the date-styled cells back as the yyyy-MM-dd string
		// day(100).
		assertEquals("200", imported(file(new XSSFWorkbook(), 3100d, "imp.xlsx")));
		List<Map<String, Object>> rows = QualityFixture.query("SELECT * FROM els_budget_manage WHERE elsAccount = ? AND costCenterCode = '3100'", ELS);
		assertEquals(1, rows.size());
		assertEquals("2500.00", rows.get(0).get("budgetAmount"));
		assertEquals(day(100), rows.get(0).get("startDate"));
		// The same row in xls format, this time with the text cost centre B100.
		assertEquals("200", imported(file(new HSSFWorkbook(), "B100", "imp.xls")));
		assertEquals(1, QualityFixture.query("SELECT * FROM els_budget_manage WHERE elsAccount = ? AND costCenterCode = 'B100' AND startDate = ?", ELS, day(100)).size());
		// an unknown cost centre is reported, nothing is saved
		assertEquals("Z999成本中心不存在！", imported(file(new XSSFWorkbook(), "Z999", "bad.xlsx")));
		assertEquals(0, QualityFixture.query("SELECT * FROM els_budget_manage WHERE costCenterCode = 'Z999'").size());
	}

	private static String imported(BudgetManageVO file) {
		// importExcel may answer a BaseVO or another entity, and either one is turned into a
		// string for the comparison.
		Object entity = budgets.importExcel(file).getEntity();
		return entity instanceof BaseVO ? ((BaseVO) entity).getMessage() : String.valueOf(entity);
	}

	/** A template row: cost centre, -, material group, -, amount, tolerance, unit, start, end, budget flag. */
	private static BudgetManageVO file(Workbook wb, Object costCenter, String name) throws Exception {
		// Row 0 is a header, and the data sits in row 1 in the column layout described above.
		Sheet sheet = wb.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("costCenterCode");
		Row row = sheet.createRow(1);
		// A Double goes into a numeric cell; any other value is cast to String.
		if (costCenter instanceof Double) {
			row.createCell(0).setCellValue((Double) costCenter);
		} else {
			row.createCell(0).setCellValue((String) costCenter);
		}
		row.createCell(2).setCellValue("MG1");
		row.createCell(4).setCellValue(2500d);
		CellStyle date = wb.createCellStyle();
		date.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		// Columns 7 and 8 get day(100) and day(130) as Date values with a date style, so they are
		// real date cells and not text.
		for (int j = 7; j <= 8; j++) {
			row.createCell(j).setCellValue(DAY.parse(day(j == 7 ? 100 : 130)));
			row.getCell(j).setCellStyle(date);
		}
		row.createCell(9).setCellValue("Y");
		String dir = SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath");
		// The timestamp prefix keeps the files of separate runs apart, and fbk1 passes the path
		// relative to fileSystemPath.
		File target = new File(dir, "quality-2006/" + new Date().getTime() + name);
		target.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(target)) {
			wb.write(out);
		}
		BudgetManageVO vo = new BudgetManageVO();
		vo.setElsAccount(ELS);
		vo.setFbk1("quality-2006/" + target.getName());
		return vo;
	}
}
