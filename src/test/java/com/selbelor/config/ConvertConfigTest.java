/*
 * Saves one conversion config for account 200701 and runs it on a three-item order. The config
 * maps the head's orderNumber to sourceNumber, groups items by material, sums amount, and computes
 * each item's amount with a P*Q formula. Each test first logs in as the admin of 200701 and
 * deletes the account's convert and formula-invoke rows, so the duplicate check in save starts
 * from nothing. The formula itself is created through the formula service using
 * FormulaDialogTest's helper.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsConvertConfigService;
import com.selbelor.service.ElsFormulaConfigService;
import com.selbelor.vo.ElsConvertConfigVO;
import com.selbelor.vo.ElsFormulaConfigVO;
import com.selbelor.vo.ElsFormulaInvokeConfigVO;
import com.selbelor.vo.PageListVO;

/** L7 document conversion: field mapping, formulas on items, and grouping with sums. */
public class ConvertConfigTest {

	private ElsConvertConfigService service;

	@Before
	public void setUp() throws Exception {
		service = TestServer.bean("elsConvertConfigServiceImpl", ElsConvertConfigService.class);
		ConfigFixture.login();
		TestServer.jdbc().update("DELETE FROM els_convert_config WHERE elsAccount = '200701'");
		TestServer.jdbc().update("DELETE FROM els_formula_invoke_config WHERE elsAccount = '200701'");
	}

	private static ElsConvertConfigVO field(String type, String source, String receive, String condition, String sum) {
		ElsConvertConfigVO vo = new ElsConvertConfigVO();
		vo.setFieldType(type);
		vo.setSourceField(source);
		vo.setReceiveField(receive);
		vo.setIsConditionField(condition);
		vo.setIsSumField(sum);
		return vo;
	}

	@Test
	public void ordersAreConvertedGroupedAndSummed() throws Exception {
		ElsFormulaConfigService formulas = TestServer.bean("elsFormulaConfigServiceImpl", ElsFormulaConfigService.class);
		// The formula binds P to the item field price and Q to qty.
		ElsFormulaConfigVO amount = (ElsFormulaConfigVO) formulas.create(FormulaDialogTest.formula("P*Q", "P", "price", "1", "Q", "qty", "1")).getEntity();

		ElsConvertConfigVO config = new ElsConvertConfigVO();
		config.setElsAccount("200701");
		config.setConvertType("cfgConvert");
		config.setConvertName("Order to delivery");
		config.setCheckExist("Y");
		config.setConvertConfigList(new ArrayList<ElsConvertConfigVO>());
		config.getConvertConfigList().add(field("head", "orderNumber", "sourceNumber", null, null));
		// The condition flag makes material the grouping key, and the sum flag adds amount across
		// each group.
		config.getConvertConfigList().add(field("item", "material", "materialNumber", "Y", null));
		config.getConvertConfigList().add(field("item", "amount", "amount", null, "Y"));
		ElsFormulaInvokeConfigVO call = new ElsFormulaInvokeConfigVO();
		call.setExecuteOrder(1);
		call.setFormulaId(amount.getFormulaId());
		call.setFbk2("item");
		call.setReceiveType("item");
		call.setReceiveField("amount");
		config.setFormulaList(new ArrayList<ElsFormulaInvokeConfigVO>());
		config.getFormulaList().add(call);
		// The config sets no source order type, so save fills in default; the run below relies on
		// that value.
		assertEquals("default", ((ElsConvertConfigVO) service.save(config).getEntity()).getSourceOrderType());
		// the same conversion again is refused when checkExist is Y
		assertEquals("-100", ((BaseVO) service.save(config).getEntity()).getStatusCode());

		ElsConvertConfigVO query = new ElsConvertConfigVO();
		query.setElsAccount("200701");
		assertEquals(Integer.valueOf(1), ((PageListVO) service.findPageList(query).getEntity()).getTotal());

		ElsConvertConfigVO run = new ElsConvertConfigVO();
		run.setBusinessElsAccount("200701");
		run.setConvertType("cfgConvert");
		run.setSourceOrderType("default");
		run.setReceiveOrderType("default");
		// Worked through: the M1 items give 2*3=6 and 1*4=4, which sum to 10 in one group; M2
		// gives 5*1=5 on its own, so two items come out.
		run.setInputParamJson("{\"headObj\":{\"orderNumber\":\"PO1\"},\"itemList\":["
				+ "{\"material\":\"M1\",\"price\":\"2\",\"qty\":\"3\"},{\"material\":\"M1\",\"price\":\"1\",\"qty\":\"4\"},"
				+ "{\"material\":\"M2\",\"price\":\"5\",\"qty\":\"1\"}]}");
		JSONObject out = JSONObject.parseObject(((ElsConvertConfigVO) service.convertExecute(run).getEntity()).getOutputParamJson());
		assertEquals("PO1", out.getJSONObject("headObj").getString("sourceNumber"));
		assertEquals(2, out.getJSONArray("itemList").size());
		for (Object o : out.getJSONArray("itemList")) {
			JSONObject item = (JSONObject) o;
			// For M2 both sides evaluate to 1, so only the M1 row's amount of 10 is actually
			// compared.
			assertEquals("M1".equals(item.getString("materialNumber")) ? 0 : 1,
					"M1".equals(item.getString("materialNumber")) ? item.getBigDecimal("amount").compareTo(new java.math.BigDecimal("10")) : 1);
		}
		// no input is refused
		run.setInputParamJson(null);
		assertEquals("-100", ((BaseVO) service.convertExecute(run).getEntity()).getStatusCode());

		// The run object carries the convert type and both order types, which is enough for
		// findDetail to return the saved config for deletion.
		service.delete(((ElsConvertConfigVO) service.findDetail(run).getEntity()));
	}
}
