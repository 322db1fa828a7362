/*
 * Integration tests that drive the form template, form group and form field services through beans
 * taken from the test server. setUp logs in and deletes the rows that earlier runs left for
 * account 200701 and for business codes starting with cfgForm, so every count asserted later
 * starts from zero. The first test saves two templates, links one of them to a role inside a
 * group, queries templates through that group and then deletes both. The second test writes field
 * rows for the supplier form and checks the save script generated from their required flags. It
 * then re-sorts and patches a row, and checks that an empty field list is refused with
 * BusinessException.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.ElsFormGroupService;
import com.selbelor.service.ElsFormTemplateService;
import com.selbelor.service.ElsFromColumnStaService;
import com.selbelor.service.ElsFromStaService;
import com.selbelor.vo.ElsFormGroupVO;
import com.selbelor.vo.ElsFormRelationVO;
import com.selbelor.vo.ElsFormTemplateVO;
import com.selbelor.vo.ElsFromColumnStaVO;
import com.selbelor.vo.ElsFromStaVO;
import com.selbelor.vo.PageListVO;

/** L8 dynamic form templates and groups, and form field config ("FromSta"). */
public class FormsTest {

	@Before
	public void setUp() throws Exception {
		// Logs in before any service call; the second test later switches to account 100000 with
		// its own login.
		ConfigFixture.login();
		JdbcTemplate jdbc = TestServer.jdbc();
		// These three tables are cleared by account alone, so every row of 200701 in them goes,
		// not only rows made here.
		for (String t : new String[] { "els_form_template", "els_form_group", "els_form_relation" }) {
			jdbc.update("DELETE FROM " + t + " WHERE elsAccount = '200701'");
		}
		// Field rows are cleared by business code, not by account, because the second test writes
		// them under 100000; the cfgForm prefix covers both cfgFormSupplier and cfgFormNone.
		jdbc.update("DELETE FROM els_from_column_sta WHERE fromBusiness LIKE 'cfgForm%'");
		jdbc.update("DELETE FROM els_from_sta WHERE elsAccount = '200701'");
		// Generated page scripts are removed by page code, so the save script read in the second
		// test comes from this run.
		jdbc.update("DELETE FROM els_page_config WHERE pageCode LIKE 'cfgForm%'");
	}

	/**
	 * Leaves the template code unset, so saving creates a new row and the service assigns the
	 * code.
	 */
	private static ElsFormTemplateVO template(String name) {
		ElsFormTemplateVO vo = new ElsFormTemplateVO();
		vo.setElsAccount("200701");
		vo.setTemplateName(name);
		vo.setTemplateContent("field list");
		return vo;
	}

	@Test
	public void templatesAndGroupsAreSavedAndQueriedByRelation() throws Exception {
		ElsFormTemplateService templates = TestServer.bean("elsFormTemplateServiceImpl", ElsFormTemplateService.class);
		ElsFormGroupService groups = TestServer.bean("elsFormGroupServiceImpl", ElsFormGroupService.class);
		ElsFormTemplateVO a = (ElsFormTemplateVO) templates.saveElsFormTemplate(template("Offer")).getEntity();
		ElsFormTemplateVO b = (ElsFormTemplateVO) templates.saveElsFormTemplate(template("Order")).getEntity();
		// The code comes back on the saved entity; the test pins only its length, 13 characters.
		assertEquals(13, a.getTemplateCode().length());
		a.setTemplateName("Offer 2");
		templates.saveElsFormTemplate(a); // an existing code updates
		ElsFormTemplateVO query = new ElsFormTemplateVO();
		query.setElsAccount("200701");
		// A total of 2 rather than 3 shows that re-saving a updated its row in place.
		assertEquals(Integer.valueOf(2), ((PageListVO) templates.queryElsFormTemplate(query).getEntity()).getTotal());
		assertEquals("Offer 2", ((ElsFormTemplateVO) templates.readElsFormTemplate(a).getEntity()).getTemplateName());

		ElsFormGroupVO group = new ElsFormGroupVO();
		group.setElsAccount("200701");
		ElsFormRelationVO rel = new ElsFormRelationVO();
		rel.setTemplateCode(b.getTemplateCode());
		rel.setRoleCode("buyer");
		rel.setAuthType(1);
		// Relations travel in the group's child list; this one links template b to role buyer with
		// auth type 1 and is saved together with the group.
		group.getLstElsFormRelation().add(rel);
		// The group code is read from the saved entity, because the service generates it.
		String groupCode = ((ElsFormGroupVO) groups.saveElsFormGroup(group).getEntity()).getGroupCode();
		ElsFormGroupVO read = new ElsFormGroupVO();
		read.setElsAccount("200701");
		read.setGroupCode(groupCode);
		assertEquals(1, ((ElsFormGroupVO) groups.readElsFormGroup(read).getEntity()).getLstElsFormRelation().size());

		ElsFormRelationVO byGroup = new ElsFormRelationVO();
		byGroup.setElsAccount("200701");
		byGroup.setGroupCode(groupCode);
		// queryTemplate resolves templates through the relation rows, so only b, named Order,
		// comes back for this group and a does not.
		List<?> found = (List<?>) templates.queryTemplate(byGroup).getEntity();
		assertEquals(1, found.size());
		assertEquals("Order", ((ElsFormTemplateVO) found.get(0)).getTemplateName());

		groups.delElsFormGroup(read);
		// After the group is deleted the same relation query returns an empty list, so the delete
		// also drops its relations.
		assertEquals(0, ((List<?>) templates.queryTemplate(byGroup).getEntity()).size());
		templates.delElsFormTemplate(a);
		// A deleted template reads back as a null entity, not as an exception.
		assertNull(templates.readElsFormTemplate(a).getEntity());
	}

	/**
	 * One field row of the supplier form under account 100000; required is a Y/N flag and order
	 * sets the row's place in the sorted query.
	 */
	private static ElsFromColumnStaVO field(String id, String text, String required, int order) {
		ElsFromColumnStaVO vo = new ElsFromColumnStaVO();
		vo.setElsAccount("100000");
		vo.setFromBusiness("cfgFormSupplier");
		vo.setFromId(id);
		vo.setFromText(text);
		vo.setRequired(required);
		vo.setSortOrder(order);
		return vo;
	}

	@Test
	public void formFieldsAreReplacedResortedAndTheirRequiredCheckRegenerated() throws Exception {
		ConfigFixture.login("100000", "1001", "Y");
		ElsFromColumnStaService columns = TestServer.bean("elsFromColumnStaServiceImpl", ElsFromColumnStaService.class);
		ElsFromStaVO form = new ElsFromStaVO();
		form.setElsAccount("100000");
		form.setFromBusiness("cfgFormSupplier");
		List<ElsFromColumnStaVO> rows = new ArrayList<ElsFromColumnStaVO>();
		rows.add(field("name", "Name", "Y", 1));
		rows.add(field("phone", "Phone", "N", 2));
		form.setElsFromColumnStaList(rows);
		// deleteElsFromColumnSta stores the given list as the form's fields and regenerates the
		// save script in els_page_config.
		columns.deleteElsFromColumnSta(form);
		String js = TestServer.jdbc().queryForObject(
				"SELECT executeCode FROM els_page_config WHERE elsAccount = '100000' AND pageCode = 'cfgFormSupplier' AND operCode = 'save'", String.class);
		// Only the field flagged Y is checked in the script, addressed as
		// elsEnterpriseInfoVO["name"]; phone, flagged N, must not appear at all.
		assertTrue(js, js.contains("elsEnterpriseInfoVO[\"name\"]") && !js.contains("phone"));

		// the query is always on the platform account
		ElsFromColumnStaVO query = new ElsFromColumnStaVO();
		query.setElsAccount("200701");
		query.setFromBusiness("cfgFormSupplier");
		PageListVO page = (PageListVO) columns.queryElsFromColumnSta(query).getEntity();
		// A total of 2 shows that the call left exactly the two rows in the list.
		assertEquals(Integer.valueOf(2), page.getTotal());

		// re-sort (delElsFromColumnSta) and change a row (batchUpdateFromColumn)
		rows.get(0).setSortOrder(5);
		columns.delElsFromColumnSta(form);
		// The change row carries only the id and the new required flag; text and order are null,
		// and the checks below show that nulls keep the stored values, since the text stays Phone
		// and phone stays first.
		ElsFromColumnStaVO change = field("phone", null, "Y", 2);
		change.setSortOrder(null);
		form.setElsFromColumnStaList(List.of(change));
		columns.batchUpdateFromColumn(form);
		page = (PageListVO) columns.queryElsFromColumnSta(query).getEntity();
		assertEquals("phone", ((ElsFromColumnStaVO) page.getRows().get(0)).getFromId());
		assertEquals("Y", ((ElsFromColumnStaVO) page.getRows().get(0)).getRequired());
		assertEquals("Phone", ((ElsFromColumnStaVO) page.getRows().get(0)).getFromText());

		// a form without rows is refused
		form.setElsFromColumnStaList(new ArrayList<ElsFromColumnStaVO>());
		// Reaching the AssertionError means no BusinessException was thrown, which fails the test.
		try {
			columns.deleteElsFromColumnSta(form);
			throw new AssertionError("an empty form must be refused");
		} catch (BusinessException expected) {
		}
		ElsFromStaService forms = TestServer.bean("elsFromStaServiceImpl", ElsFromStaService.class);
		ElsFromStaVO none = new ElsFromStaVO();
		none.setElsAccount("100000");
		none.setFromBusiness("cfgFormNone");
		// A business code with no config gives a total of 0 rather than an error.
		assertEquals(Integer.valueOf(0), ((PageListVO) forms.queryElsFromSta(none).getEntity()).getTotal());
	}
}
