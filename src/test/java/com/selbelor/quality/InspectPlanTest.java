/*
 * Drives the inspection-plan and material-inspection service beans through save, query, material
 * mapping and delete, checking numbers, totals and status codes in the Response entities. setUp
 * fetches both beans and clears five tables for one account. plan() and material() build minimal
 * value objects. The first test's steps run in order: the mapping and the lookup from the sheet
 * side use the plan saved first. Both tests log in as the account before calling the services.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.QualityInspectPlanService;
import com.selbelor.service.QualityMateriaInspectService;
import com.selbelor.vo.InspectMaterialVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityInspectPlanItemVO;
import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityInspectPlanVO;
import com.selbelor.vo.QualityMateriaInspectPlanItemVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;

/** K3 inspection plans with their material mapping, K4 incoming-material inspection sheets. */
public class InspectPlanTest {

	/**
	 * An account used only by this class, so deleting by elsAccount isolates its rows from the
	 * other tests.
	 */
	private static final String ELS = "200604";

	private static QualityInspectPlanService plans;

	private static QualityMateriaInspectService sheets;

	@BeforeClass
	public static void setUp() throws Exception {
		plans = TestServer.bean("qualityInspectPlanServiceImpl", QualityInspectPlanService.class);
		sheets = TestServer.bean("qualityMateriaInspectServiceImpl", QualityMateriaInspectService.class);
		// The expected sequence numbers 0001 and 0002 assume that none of this account's plans
		// remain from a previous run.
		for (String table : new String[] { "els_quality_inspect_plan", "els_quality_inspect_plan_item", "els_quality_inspect_plan_mapper",
				"els_quality_materia_inspect_plan", "els_quality_materia_inspect_plan_item" }) {
			QualityFixture.update("DELETE FROM " + table + " WHERE elsAccount = ?", ELS);
		}
	}

	/**
	 * Builds an incoming plan with the given number of blank items; the service assigns the item
	 * numbers.
	 */
	private static QualityInspectPlanVO plan(String name, int items) {
		QualityInspectPlanVO vo = new QualityInspectPlanVO();
		vo.setInspectName(name);
		vo.setInspectType("incoming");
		List<QualityInspectPlanItemVO> list = new ArrayList<>();
		for (int i = 0; i < items; i++) {
			list.add(new QualityInspectPlanItemVO());
		}
		vo.setQualityInspectPlanItemList(list);
		return vo;
	}

	private static InspectMaterialVO material(String number) {
		InspectMaterialVO vo = new InspectMaterialVO();
		vo.setMaterialNumber(number);
		vo.setMaterialName("material " + number);
		return vo;
	}

	@Test
	public void plansAreNumberedPerDayAndMapMaterialsOnce() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		// Plan numbers are "QIP", then today's date as yyyyMMdd, then a four-digit daily sequence:
		// the first plan ends in 0001 and the second in 0002.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		QualityInspectPlanVO first = QualityFixture.entity(plans.saveQualityInspectPlan(plan("first", 2)));
		assertEquals("QIP" + today + "0001", first.getInspectNumber());
		QualityInspectPlanVO second = QualityFixture.entity(plans.saveQualityInspectPlan(plan("second", 1)));
		assertEquals("QIP" + today + "0002", second.getInspectNumber());

		QualityInspectPlanVO query = new QualityInspectPlanVO();
		query.setElsAccount(ELS);
		// The page total counts both plans of the account while no inspect number is set on the
		// query.
		assertEquals(2, ((PageListVO) QualityFixture.entity(plans.findPageList(query))).getTotal().intValue());
		query.setInspectNumber(first.getInspectNumber());
		QualityInspectPlanVO detail = QualityFixture.entity(plans.findPageDetail(query));
		assertEquals("first", detail.getInspectName());
		// Item numbers are strings counted from 1, so the item at index 1 is "2".
		assertEquals("2", detail.getQualityInspectPlanItemList().get(1).getInspectItemNumber());

		// a plan saved again without items keeps no items
		second.setQualityInspectPlanItemList(new ArrayList<>());
		// Success shows as status code "200" in the BaseVO entity.
		assertEquals("200", ((BaseVO) plans.saveQualityInspectPlan(second).getEntity()).getStatusCode());
		query.setInspectNumber(second.getInspectNumber());
		assertEquals(0, ((QualityInspectPlanVO) QualityFixture.entity(plans.findPageDetail(query))).getQualityInspectPlanItemList().size());

		QualityInspectPlanMapperVO mapping = new QualityInspectPlanMapperVO();
		mapping.setElsAccount(ELS);
		mapping.setInspectNumber(first.getInspectNumber());
		mapping.setInspectName("first");
		mapping.setMaterialList(new ArrayList<>(Arrays.asList(material("M1"), material("M2"))));
		// An empty error message means every material in the list was newly mapped.
		assertEquals("", ((QualityInspectPlanMapperVO) QualityFixture.entity(plans.saveInspectPlanMapper(mapping))).getErrMessage());
		mapping.setMaterialList(new ArrayList<>(Arrays.asList(material("M2"))));
		// M2 is already mapped to this plan, so the error message names it, followed by three
		// spaces, and the mapping count stays at 2.
		assertEquals("M2   ", ((QualityInspectPlanMapperVO) QualityFixture.entity(plans.saveInspectPlanMapper(mapping))).getErrMessage());
		// A null material list queries every material mapped to the plan.
		mapping.setMaterialList(null);
		PageListVO mapped = QualityFixture.entity(plans.findInspectPlanMapperMaterialList(mapping));
		assertEquals(2, mapped.getTotal().intValue());
		mapping.setMaterialList(new ArrayList<>(Arrays.asList(material("M1"))));
		// Deleting with a list that holds only M1 removes just that mapping, so the total drops
		// from 2 to 1.
		plans.deleteInspectPlanMapper(mapping);
		mapping.setMaterialList(null);
		assertEquals(1, ((PageListVO) QualityFixture.entity(plans.findInspectPlanMapperMaterialList(mapping))).getTotal().intValue());

		// the sheet side finds which plan a material belongs to
		QualityInspectPlanMapperVO which = new QualityInspectPlanMapperVO();
		which.setElsAccount(ELS);
		which.setMaterialNumber("M2");
		PageListVO found = QualityFixture.entity(sheets.findInspectMapper(which));
		// M2 is still mapped after M1 was removed, and the lookup returns the first plan's number.
		assertEquals(first.getInspectNumber(), ((QualityInspectPlanMapperVO) found.getRows().get(0)).getInspectNumber());

		// an unknown plan number gives a FAIL body
		query.setInspectNumber("QIP-none");
		// Any status code other than "200" counts as the failure body.
		assertTrue(!"200".equals(((BaseVO) plans.findPageDetail(query).getEntity()).getStatusCode()));
	}

	@Test
	public void inspectionSheetsAreNumberedAndKeepTheirItems() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		QualityMateriaInspectPlanVO sheet = new QualityMateriaInspectPlanVO();
		sheet.setOrderNumber("PO-2006");
		sheet.setOrderItemNumber("10");
		sheet.setMaterialNumber("M9");
		sheet.setItemList(new ArrayList<>(Arrays.asList(new QualityMateriaInspectPlanItemVO(), new QualityMateriaInspectPlanItemVO())));
		QualityMateriaInspectPlanVO saved = QualityFixture.entity(sheets.saveMateriaInspectPlan(sheet));
		// The number is passed as the assertion message so that a wrong prefix shows the actual
		// value; the prefix is "QMIP" plus today's date.
		assertTrue(saved.getMaterialInspectNumber(), saved.getMaterialInspectNumber().startsWith("QMIP" + today));

		QualityMateriaInspectPlanVO query = new QualityMateriaInspectPlanVO();
		query.setMaterialInspectNumber(saved.getMaterialInspectNumber());
		QualityMateriaInspectPlanVO detail = QualityFixture.entity(sheets.findPageDetail(query));
		assertEquals(2, detail.getItemList().size());
		assertEquals("PO-2006", detail.getOrderNumber());

		// Deleting the sheet also removes its items: no item row is left for the account, and the
		// detail lookup then fails.
		sheets.deleteQualityInspectPlan(saved);
		assertEquals(0, QualityFixture.query("SELECT * FROM els_quality_materia_inspect_plan_item WHERE elsAccount = ?", ELS).size());
		QualityMateriaInspectPlanVO gone = new QualityMateriaInspectPlanVO();
		gone.setMaterialInspectNumber(saved.getMaterialInspectNumber());
		assertTrue(!"200".equals(((BaseVO) sheets.findPageDetail(gone).getEntity()).getStatusCode()));
	}
}
