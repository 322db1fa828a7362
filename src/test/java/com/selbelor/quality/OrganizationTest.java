/*
 * Exercises the organisation service in one ordered test. Categories are added and one is linked
 * to a parent category. Organisations are saved under them with parent relations. Deleting a
 * parent is refused while deleting a leaf succeeds, and one organisation is assigned to a
 * sub-account. Category ids share the prefix q2006, so setUp and the category query can find them,
 * while the organisation rows are scoped by the account.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsOrganizationService;
import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsOrganizationRelationVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;
import com.selbelor.vo.PageListVO;

/** K7: organisation categories and their parents, organisations with parent relations, assignment to sub-accounts. */
public class OrganizationTest {

	/**
	 * The account that scopes the organisation, relation and assignment rows deleted in setUp.
	 */
	private static final String ELS = "200605";

	private static ElsOrganizationService service;

	@BeforeClass
	public static void setUp() throws Exception {
		service = TestServer.bean("elsOrganizationServiceImpl", ElsOrganizationService.class);
		// Categories are global rather than per account, so they are cleared separately by id
		// prefix below.
		for (String table : new String[] { "els_organization_info", "els_organization_relation", "els_subaccount_organization_info" }) {
			QualityFixture.update("DELETE FROM " + table + " WHERE elsAccount = ?", ELS);
		}
		// Category relations are deleted before the categories they refer to.
		QualityFixture.update("DELETE FROM els_organization_category_relation WHERE orgCategoryId LIKE 'q2006%'");
		QualityFixture.update("DELETE FROM els_organization_category WHERE orgCategoryId LIKE 'q2006%'");
	}

	private static ElsOrganizationCategoryVO category(String id, String desc) {
		ElsOrganizationCategoryVO vo = new ElsOrganizationCategoryVO();
		// The "add" operation type makes the save insert a new row.
		vo.setOperationType("add");
		vo.setOrgCategoryId(id);
		vo.setOrgCategoryDesc(desc);
		return vo;
	}

	/**
	 * The parent organisation id goes in parentOrgId and its category in fbk1; both are null for a
	 * top-level organisation.
	 */
	private static ElsOrganizationInfoVO org(String category, String id, String parentCategory, String parentId) {
		ElsOrganizationInfoVO vo = new ElsOrganizationInfoVO();
		vo.setElsAccount(ELS);
		vo.setOperationType("add");
		vo.setOrgCategoryId(category);
		vo.setOrgId(id);
		vo.setOrgDesc("org " + id);
		vo.setParentOrgId(parentId);
		vo.setFbk1(parentCategory);
		return vo;
	}

	@Test
	public void categoriesOrganisationsAndAssignment() throws Exception {
		QualityFixture.login(ELS, "1001", "purchase");
		service.saveOrganizationCategory(new ArrayList<>(Arrays.asList(category("q2006company", "Company"), category("q2006dept", "Department"))));
		ElsOrganizationCategoryVO parents = new ElsOrganizationCategoryVO();
		parents.setOrgCategoryId("q2006dept");
		parents.setParentOrgCategoryId("q2006company");
		// "N" sets the single-parent choice for this relation.
		parents.setMultiselect("N");
		service.updateRelation(parents);
		// The department has exactly one parent category, the company.
		assertEquals(Arrays.asList("q2006company"), service.getParentOrgCategoryId("q2006dept"));
		assertEquals("Company", service.getAssginOrgCate("q2006dept").get(0).getOrgCategoryDesc());
		ElsOrganizationCategoryVO query = new ElsOrganizationCategoryVO();
		// Querying with the bare prefix returns both categories, so the id filter matches by
		// prefix rather than by equality.
		query.setOrgCategoryId("q2006");
		PageListVO categories = QualityFixture.entity(service.queryOrganizationCategory(query));
		assertEquals(2, categories.getTotal().intValue());

		service.saveOrganizationInfo(new ArrayList<>(Arrays.asList(org("q2006company", "C1", null, null))));
		// Both departments are saved in one call under company C1.
		service.saveOrganizationInfo(new ArrayList<>(Arrays.asList(org("q2006dept", "D1", "q2006company", "C1"), org("q2006dept", "D2", "q2006company", "C1"))));
		assertTrue(service.checkExists(ELS, "q2006dept", "D1"));
		assertFalse(service.checkExists(ELS, "q2006dept", "D9"));
		ElsOrganizationRelationVO children = new ElsOrganizationRelationVO();
		children.setElsAccount(ELS);
		children.setParentOrgId("C1");
		@SuppressWarnings("unchecked")
		List<ElsOrganizationRelationVO> under = (List<ElsOrganizationRelationVO>) service.findChildOrganizationInfo(children).getEntity();
		// Both departments saved under C1 are returned, each carrying the parent's description,
		// "org C1".
		assertEquals(2, under.size());
		assertEquals("org C1", under.get(0).getParentOrgDesc());

		// C1 is the parent of D1 and D2, so it cannot go; D2 can
		ElsOrganizationInfoVO company = org("q2006company", "C1", null, null);
		// The refusal names the parent and one child, "org D" followed by a digit, so the check
		// passes whichever department is named.
		assertTrue(((BaseVO) service.delOrganizationInfoAndRelation(company).getEntity()).getMessage().matches("org C1已分配为org D\\d的上级，不能删除"));
		assertTrue(service.checkExists(ELS, "q2006company", "C1"));
		ElsOrganizationInfoVO d2 = org("q2006dept", "D2", "q2006company", "C1");
		// D2 has no children, so its delete returns status "200".
		assertEquals("200", ((BaseVO) service.delOrganizationInfoAndRelation(d2).getEntity()).getStatusCode());
		assertFalse(service.checkExists(ELS, "q2006dept", "D2"));

		// a sub-account gets the department; its organisations are read back
		ElsSubaccountOrganizationInfoVO assign = new ElsSubaccountOrganizationInfoVO();
		assign.setElsAccount(ELS);
		assign.setElsSubAccount("1001");
		ElsSubaccountOrganizationInfoVO dept = new ElsSubaccountOrganizationInfoVO();
		dept.setOrgCategoryId("q2006dept");
		dept.setOrgId("D1");
		assign.setOrganizationInfoVOs(new ArrayList<>(Arrays.asList(dept)));
		service.saveSubaccountOrganizationInfo(assign);
		// getSubAccountOrg maps each category id to the organisation id assigned to the
		// sub-account.
		assertEquals("D1", service.getSubAccountOrg(ELS, "1001").get("q2006dept"));
		ElsSubaccountOrganizationInfoVO mine = new ElsSubaccountOrganizationInfoVO();
		mine.setElsAccount(ELS);
		mine.setElsSubAccount("1001");
		PageListVO orgs = QualityFixture.entity(service.querySubaccountOrg(mine));
		assertEquals("org D1", ((ElsSubaccountOrganizationInfoVO) orgs.getRows().get(0)).getOrgDesc());
		// Only D1 was assigned, so the total is 1.
		assertEquals(1, orgs.getTotal().intValue());
	}
}
