/*
 * Tests for the formula and dialog services, run against the test server. setUp fetches both
 * beans, logs in and clears the formula, dialog and formula-invoke rows of account 200701. A
 * formula is a content string plus a JSON item list that maps each letter in it to a field name
 * and a test value. The first test creates one formula, evaluates it with its test values,
 * computes it against an item, lists it and deletes it. The second test links a formula to a
 * dialog through an invoke entry, generates the dialog's init script and computes the dialog from
 * a JSON map of field values.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsDialogConfigService;
import com.selbelor.service.ElsFormulaConfigService;
import com.selbelor.vo.ElsCustomPageConfigVO;
import com.selbelor.vo.ElsDialogConfigVO;
import com.selbelor.vo.ElsFormulaConfigVO;
import com.selbelor.vo.ElsFormulaInvokeConfigVO;
import com.selbelor.vo.PageListVO;

/** L6 formulas run by the js engine, and dialogs that call them. */
public class FormulaDialogTest {

	private ElsFormulaConfigService formulas;

	private ElsDialogConfigService dialogs;

	@Before
	public void setUp() throws Exception {
		formulas = TestServer.bean("elsFormulaConfigServiceImpl", ElsFormulaConfigService.class);
		dialogs = TestServer.bean("elsDialogConfigServiceImpl", ElsDialogConfigService.class);
		ConfigFixture.login();
		TestServer.jdbc().update("DELETE FROM els_formula_config WHERE elsAccount = '200701'");
		TestServer.jdbc().update("DELETE FROM els_dialog_config WHERE elsAccount = '200701'");
		TestServer.jdbc().update("DELETE FROM els_formula_invoke_config WHERE elsAccount = '200701'");
	}

	/**
	 * Reads elementFields in groups of three: element id, field name, test value. For example,
	 * formula("A*B", "A", "price", "2.5", "B", "qty", "4") yields
	 * {"itemList":[{"elementId":"A","fieldName":"price","testValue":"2.5"},{"elementId":"B","fieldName":"qty","testValue":"4"}]}.
	 */
	static ElsFormulaConfigVO formula(String content, String... elementFields) {
		ElsFormulaConfigVO vo = new ElsFormulaConfigVO();
		vo.setElsAccount("200701");
		vo.setFormulaContent(content);
		StringBuilder json = new StringBuilder("{\"itemList\":[");
		// i steps by three; a comma goes before every object except the first.
		for (int i = 0; i < elementFields.length; i += 3) {
			json.append(i > 0 ? "," : "").append("{\"elementId\":\"").append(elementFields[i]).append("\",\"fieldName\":\"")
					.append(elementFields[i + 1]).append("\",\"testValue\":\"").append(elementFields[i + 2]).append("\"}");
		}
		vo.setFormulaElementJson(json.append("]}").toString());
		return vo;
	}

	@Test
	public void formulasAreStoredTestedAndComputed() throws Exception {
		ElsFormulaConfigVO created = (ElsFormulaConfigVO) formulas.create(formula("A*B", "A", "price", "2.5", "B", "qty", "4")).getEntity();
		// test evaluates the content with the test values, 2.5 * 4, and returns the result as the
		// string 10.0 in fbk1.
		assertEquals("10.0", ((ElsFormulaConfigVO) formulas.test(created).getEntity()).getFbk1());
		JSONObject item = new JSONObject();
		item.put("price", "3");
		item.put("qty", "7");
		// compute looks up each element's fieldName in the item instead, so 3 * 7 gives 21;
		// compareTo ignores the scale of the returned BigDecimal.
		assertEquals(0, new BigDecimal("21").compareTo(formulas.compute(created, item)));
		ElsFormulaConfigVO query = new ElsFormulaConfigVO();
		query.setElsAccount("200701");
		assertEquals(Integer.valueOf(1), ((PageListVO) formulas.findPageList(query).getEntity()).getTotal());
		// a formula that is not JavaScript fails the test with a message
		BaseVO bad = (BaseVO) formulas.test(formula("A*(", "A", "price", "1")).getEntity();
		// A*( cannot be parsed, so the result is a BaseVO with status -100 rather than a thrown
		// exception.
		assertEquals("-100", bad.getStatusCode());
		formulas.delete(created);
		// After delete, findDetail still returns an entity but with no account, so the check is on
		// elsAccount and not on null.
		assertNull(((BaseVO) formulas.findDetail(created).getEntity()).getElsAccount());
	}

	@Test
	public void dialogsAreSavedGeneratedAndComputeTheirFormulas() throws Exception {
		// A+B, with A mapped to field x and B to field y.
		ElsFormulaConfigVO f = (ElsFormulaConfigVO) formulas.create(formula("A+B", "A", "x", "1", "B", "y", "2")).getEntity();
		ElsDialogConfigVO dialog = new ElsDialogConfigVO();
		dialog.setElsAccount("200701");
		dialog.setDialogName("Sum");
		ElsCustomPageConfigVO dom = new ElsCustomPageConfigVO();
		dom.setDomId("x");
		dom.setDomType("input");
		dom.setDomDesc("X");
		dom.setIsRequired("Y");
		dom.setFbk2("Y");
		dialog.getCustomPageConfigList().add(dom);
		ElsFormulaInvokeConfigVO call = new ElsFormulaInvokeConfigVO();
		call.setExecuteOrder(1);
		call.setFormulaId(f.getFormulaId());
		// The formula's result is returned under the key total.
		call.setReceiveField("total");
		dialog.getFormulaInvokeConfigList().add(call);
		// createOrUpdate saves the dialog with both child lists and returns the dialog id it
		// assigned.
		String dialogId = ((ElsDialogConfigVO) dialogs.createOrUpdate(dialog).getEntity()).getDialogId();

		ElsDialogConfigVO detail = new ElsDialogConfigVO();
		detail.setElsAccount("200701");
		detail.setDialogId(dialogId);
		detail = (ElsDialogConfigVO) dialogs.findDetail(detail).getEntity();
		assertEquals(1, detail.getCustomPageConfigList().size());
		assertEquals(1, detail.getFormulaInvokeConfigList().size());

		// Writes the dialog's scripts into els_page_config with the dialog id as page code.
		dialogs.generateConfig(detail);
		String init = TestServer.jdbc().queryForObject(
				"SELECT executeCode FROM els_page_config WHERE elsAccount = '200701' AND pageCode = ? AND operCode = 'init'", String.class, dialogId);
		// With isRequired and fbk2 both set to Y, the field's entry is expected to open with
		// readonly:true and required:true.
		assertTrue(init, init.startsWith("jsonData.formDom.push({type: 'input',readonly:true,required:true,"));

		ElsDialogConfigVO compute = new ElsDialogConfigVO();
		compute.setElsAccount("200701");
		compute.setBusinessElsAccount("200701");
		compute.setDialogId(dialogId);
		compute.setFbk1("{\"x\":\"5\",\"y\":\"6\"}");
		// x=5 and y=6 feed A and B; the sum comes back as JSON in fbk2 with five decimals,
		// 11.00000.
		assertEquals("{\"total\":11.00000}", ((ElsDialogConfigVO) dialogs.compute(compute).getEntity()).getFbk2());
		// findResultField reports x, the dialog's only configured field, in fbk1.
		assertEquals("x", ((ElsDialogConfigVO) dialogs.findResultField(compute).getEntity()).getFbk1());

		dialogs.delete(compute);
		// Once the dialog is deleted, the same compute call returns status -100.
		assertEquals("-100", ((BaseVO) dialogs.compute(compute).getEntity()).getStatusCode());
	}
}
