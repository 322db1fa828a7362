/*
 * Integration tests for system field rules, usage statistics, the interface monitor, and the
 * system and change logs. setUp logs in, keeps the shared JdbcTemplate in a field, and deletes
 * rows of accounts 200701 and 200702 from the log, usage, monitor and change tables, along with
 * system fields whose code starts with cfg. Each test writes through a service and reads totals
 * back through query services or direct JDBC counts. Several tests switch the login partway
 * through to show that results depend on the session. Change log rows are inserted by plain SQL,
 * and the mapper check depends on the column layout of the els_short_url table.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.ChangeLogMapper;
import com.selbelor.service.BaseService;
import com.selbelor.service.ElsChangeLogService;
import com.selbelor.service.ElsMonitorCenterService;
import com.selbelor.service.ElsSysFieldService;
import com.selbelor.service.ElsSystemLogService;
import com.selbelor.service.ElsUsageInfoService;
import com.selbelor.service.SystemLogService;
import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.ElsMonitorCenterVO;
import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsSysFieldVO;
import com.selbelor.vo.ElsUsageInfoVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;
import com.selbelor.vo.TableFieldVO;

/** L3 system field rules, L13 usage statistics, L14 interface monitor, L15 system/login/operation and change logs. */
public class LogsMonitorUsageTest {

	private JdbcTemplate jdbc;

	@Before
	public void setUp() throws Exception {
		ConfigFixture.login();
		jdbc = TestServer.jdbc();
		// Both accounts are cleared because the usage test also writes while logged in as 200702,
		// and the monitor calls pass 200702.
		for (String t : new String[] { "els_system_log", "els_system_log_his", "els_usage_info", "els_monitor_center", "els_change_log" }) {
			jdbc.update("DELETE FROM " + t + " WHERE elsAccount IN ('200701', '200702')");
		}
		jdbc.update("DELETE FROM els_sys_field WHERE fieldCode LIKE 'cfg%'");
	}

	/**
	 * Rows carry sub-account 1001_cfg1001, yet the queries below pass only 1001 and still find
	 * them.
	 */
	private static SystemLogVO log(String module, String operation) {
		SystemLogVO vo = new SystemLogVO();
		vo.setElsAccount("200701");
		vo.setElsSubAccount("1001_cfg1001");
		vo.setModule(module);
		vo.setOperation(operation);
		return vo;
	}

	@Test
	public void loginAndOperationLogsAreWrittenAndQueried() throws Exception {
		SystemLogService service = TestServer.bean("systemLogServiceImpl", SystemLogService.class);
		service.addLog(log("login", "login"));
		service.addLog(log("order", "save"));
		TestServer.bean("baseServiceImpl", BaseService.class).insertSyslog(log("order", "send"));
		SystemLogVO query = log(null, null);
		query.setElsSubAccount("1001");
		// Only the row with module login counts as a login log, so the total is 1.
		assertEquals(Integer.valueOf(1), ((PageListVO) service.queryLoginLog(query).getEntity()).getTotal());
		PageListVO oper = (PageListVO) service.queryOperLog(query).getEntity();
		// Both order rows count as operations, including the one written through
		// BaseService.insertSyslog.
		assertEquals(Integer.valueOf(2), oper.getTotal());
		assertEquals("127.0.0.1", ((SystemLogVO) oper.getRows().get(0)).getClientIP());
		// a non-admin sees only his own rows
		ConfigFixture.login("200701", "1002", "N");
		query.setElsSubAccount("1002");
		assertEquals(Integer.valueOf(0), ((PageListVO) service.queryOperLog(query).getEntity()).getTotal());
		// In the same session, ElsSystemLogService still lists all three rows of the account, so
		// it does not apply the own-rows limit.
		assertEquals(Integer.valueOf(3), ((PageListVO) TestServer.bean("elsSystemLogServiceImpl", ElsSystemLogService.class)
				.queryElsSystemLog(log(null, null)).getEntity()).getTotal());

		// setHis moves rows older than 90 days to the history table
		jdbc.update("UPDATE els_system_log SET logtime = DATE_SUB(NOW(), INTERVAL 100 DAY) WHERE elsAccount = '200701' AND operation = 'send'");
		service.setHis();
		// The counts go from 3 live rows to 2 live rows and 1 history row.
		assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM els_system_log WHERE elsAccount = '200701'", Integer.class));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM els_system_log_his WHERE elsAccount = '200701'", Integer.class));
	}

	@Test
	public void changeLogsAreListedAndColumnCommentsRead() throws Exception {
		// One row has both initial and changed content; the next one has only initial content.
		jdbc.update("INSERT INTO els_change_log (elsAccount, businessType, businessId, changeTime, initContent, changeContent) VALUES ('200701', 'order', 'PO1', NOW(), 'a', 'b')");
		jdbc.update("INSERT INTO els_change_log (elsAccount, businessType, businessId, changeTime, initContent) VALUES ('200701', 'order', 'PO1', NOW(), 'created')");
		ChangeLogVO query = new ChangeLogVO();
		query.setElsAccount("200701");
		query.setBusinessId("PO1");
		// queryChangeLogList returns both rows for PO1, while findUpdateChangeLogList counts only
		// the row with changeContent.
		assertEquals(Integer.valueOf(2), ((PageListVO) TestServer.bean("systemLogServiceImpl", SystemLogService.class).queryChangeLogList(query).getEntity()).getTotal());
		assertEquals(Integer.valueOf(1), ((PageListVO) TestServer.bean("elsChangeLogServiceImpl", ElsChangeLogService.class).findUpdateChangeLogList(query).getEntity()).getTotal());

		// getTableFiled: one statement for the table name and for a TableFieldVO in databaseName
		ChangeLogMapper mapper = TestServer.bean("changeLogMapper", ChangeLogMapper.class);
		List<TableFieldVO> byName = mapper.getTableFiled("els_short_url");
		TableFieldVO vo = new TableFieldVO();
		vo.setTableName("els_short_url");
		vo.setDatabaseName("els");
		// The expected 4 columns, with shortUrlId first, depend on that table's schema.
		assertEquals(4, byName.size());
		assertEquals("shortUrlId", byName.get(0).getFieldCode());
		assertEquals(4, mapper.getTableFiled(vo).size());
		vo.setDatabaseName("no_such_db");
		// An unknown database name gives an empty list rather than an error.
		assertEquals(0, mapper.getTableFiled(vo).size());
	}

	@Test
	public void interfaceCallsAreMonitoredAndMarkedHandled() throws Exception {
		ElsMonitorCenterService service = TestServer.bean("elsMonitorCenterServiceImpl", ElsMonitorCenterService.class);
		service.create("200701", "200702", "order", "PO1", "{}", "{}", "timeout", "cfgRetry");
		service.create("200701", "200702", "order", "PO2", "{}", "{}", null, "cfgRetry");
		ElsMonitorCenterVO query = new ElsMonitorCenterVO();
		query.setElsAccount("200701");
		query.setFbk2("0");
		// Filtering on fbk2 0 returns only the call created with an error text; the call with a
		// null error is not in the result.
		PageListVO open = (PageListVO) service.queryMonitorInfo(query).getEntity();
		assertEquals(Integer.valueOf(1), open.getTotal());
		ElsMonitorCenterVO failed = (ElsMonitorCenterVO) open.getRows().get(0);
		assertEquals(Integer.valueOf(1), failed.getStatus());
		service.handleIntefaceError(failed.getId());
		// After handleIntefaceError the same query is empty, so the entry is marked handled.
		assertEquals(Integer.valueOf(0), ((PageListVO) service.queryMonitorInfo(query).getEntity()).getTotal());
		// retry needs a configured integration method (the stored JSON can't pass HtmlAspect, so it is left off)
		failed.setInputParam(null);
		failed.setOutputParam(null);
		// The two retries tell the cases apart: with fbk1 as created the service finds no
		// implementation, and with fbk1 null it reports that no operation is configured.
		assertEquals("未找到该实现操作！", ((BaseVO) service.retryOperater(failed).getEntity()).getMessage());
		failed.setFbk1(null);
		assertEquals("没有配置对应的操作方法！", ((BaseVO) service.retryOperater(failed).getEntity()).getMessage());
	}

	@Test
	public void usageIsCountedPerOrganisation() throws Exception {
		ElsUsageInfoService service = TestServer.bean("elsUsageInfoServiceImpl", ElsUsageInfoService.class);
		// Usage is recorded for the logged-in account, not for fields of the empty VO: two calls
		// as 200701 and one as 200702.
		service.addUsageInfo(new ElsUsageInfoVO());
		service.addUsageInfo(new ElsUsageInfoVO());
		ConfigFixture.login("200702", "1001", "Y");
		service.addUsageInfo(new ElsUsageInfoVO());
		ConfigFixture.login();
		ElsUsageInfoVO query = new ElsUsageInfoVO();
		query.setElsAccount("200701");
		PageListVO page = (PageListVO) service.queryUsageInfoList(query).getEntity();
		// One row per organisation of 200701, carrying its count, 2, as the string operationType.
		assertEquals(Integer.valueOf(1), page.getTotal());
		assertEquals("2", ((ElsOrganizationCategoryVO) page.getRows().get(0)).getOperationType());
		// The count query totals only the two 200701 records and leaves out the call made as
		// 200702.
		assertEquals(Integer.valueOf(2), ((PageListVO) service.queryUsageInfoCount(query).getEntity()).getTotal());
	}

	@Test
	public void systemFieldRulesAreKeptAndRefuseDuplicates() throws Exception {
		ElsSysFieldService service = TestServer.bean("elsSysFieldServiceImpl", ElsSysFieldService.class);
		ElsSysFieldVO field = new ElsSysFieldVO();
		field.setFieldCode("cfgPhone");
		field.setFieldLength("20");
		field.setErrorMsg("digits only");
		// The first create returns status 200; a second create with the same code returns a
		// message instead of throwing.
		assertEquals("200", ((BaseVO) service.createField(field).getEntity()).getStatusCode());
		assertEquals("字段编码已经存在！", ((BaseVO) service.createField(field).getEntity()).getMessage());
		field.setFieldLength("11");
		service.updateField(field);
		// updateField finds the row by fieldCode, so the length changes from 20 to 11.
		assertEquals("11", service.getFieldEntity("cfgPhone").getFieldLength());
		ElsSysFieldVO query = new ElsSysFieldVO();
		query.setFieldCode("cfgPh");
		// The prefix cfgPh still matches, so the code search is partial.
		assertEquals(Integer.valueOf(1), ((PageListVO) service.findPageList(query).getEntity()).getTotal());
		service.deleteField(field);
		assertEquals(null, service.getFieldEntity("cfgPhone"));
	}
}
