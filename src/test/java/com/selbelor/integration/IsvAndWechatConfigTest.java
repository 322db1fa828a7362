/*
 * Drives the ISV subscription service through the whole life of one service instance, and the
 * WeChat login configuration service through save, update, read, query and delete. Both tests run
 * against the test server's database and fetch their service beans by name from TestServer. Each
 * test first logs in through IntegrationFixture and deletes the account's WeChat login rows, so
 * the totals asserted later start from zero. Results are checked on the JSON text the ISV service
 * returns or on the entity of the configuration service's response.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.service.ElsWechatLoginConfigService;
import com.selbelor.service.IsvService;
import com.selbelor.vo.ElsWechatLoginConfigVO;
import com.selbelor.vo.PageListVO;

/** M4: ISV marketplace subscription callbacks; M10: WeChat / WeCom login configuration. */
public class IsvAndWechatConfigTest {

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
		// Without this delete, rows left by earlier runs would raise the totals the CRUD test
		// expects, which are 2 and then 1.
		TestServer.jdbc().update("DELETE FROM els_wechat_login_config WHERE elsAccount = ?", IntegrationFixture.ELS);
	}

	/**
	 * Builds a map from alternating key and value arguments: params("a", "1", "b", "2") gives
	 * {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException when it reads the value after
	 * the last key.
	 */
	private static Map<String, String> params(String... kv) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void subscriptionLifecycle() throws Exception {
		IsvService isv = TestServer.bean("isvServiceImpl", IsvService.class);
		// open returns JSON text, and its instanceId keys every later call in this test.
		JSONObject opened = JSON.parseObject(isv.open(params("elsAccount", "200803", "elsSubAccount", "1001", "companyShortName", "Buyer Co")));
		String id = opened.getString("instanceId");
		assertEquals("open", opened.getString("status"));
		// userAssign answers with the account that owns the instance, and one els_isv_user row is
		// then expected for the instance.
		assertEquals("200803", JSON.parseObject(isv.userAssign(params("instanceId", id, "elsSubAccount", "1002"))).getString("elsAccount"));
		assertEquals(1, (int) TestServer.jdbc().queryForObject("SELECT COUNT(1) FROM els_isv_user WHERE instanceId = ?", Integer.class, id));
		isv.userUnassign(params("instanceId", id, "elsSubAccount", "1002"));
		isv.renew(params("instanceId", id));
		// The order matters. After close the instance still exists but is closed, so the next
		// assign is refused with the service's error text. Only delete makes changeQuery report
		// the instance as missing.
		isv.close(params("instanceId", id));
		assertEquals("close", JSON.parseObject(isv.changeQuery(params("instanceId", id))).getString("status"));
		assertTrue(isv.userAssign(params("instanceId", id, "elsSubAccount", "1003")).contains("服务实例未开通"));
		isv.delete(params("instanceId", id));
		assertTrue(isv.changeQuery(params("instanceId", id)).contains("服务实例不存在"));
		// defaultAction answers with an empty string.
		assertEquals("", isv.defaultAction());
	}

	@Test
	public void wechatLoginConfigCrud() throws Exception {
		ElsWechatLoginConfigService wechat = TestServer.bean("elsWechatLoginConfigServiceImpl", ElsWechatLoginConfigService.class);
		ElsWechatLoginConfigVO config = new ElsWechatLoginConfigVO();
		config.setElsAccount(IntegrationFixture.ELS);
		config.setCorpId("ww2008");
		config.setCorpsecret("corp-secret");
		config.setAgentId("1000002");
		// The first save has corp fields but no appId and returns the stored entity. Its appId is
		// read back so the later update targets this row.
		String appId = ((ElsWechatLoginConfigVO) wechat.saveElsWechatLoginConfig(config).getEntity()).getAppId();
		ElsWechatLoginConfigVO second = new ElsWechatLoginConfigVO();
		second.setElsAccount(IntegrationFixture.ELS);
		second.setSecret("mp-secret");
		// A second config without an appId adds a second row for the account, which is why the
		// query below counts 2.
		wechat.saveElsWechatLoginConfig(second);

		ElsWechatLoginConfigVO update = new ElsWechatLoginConfigVO();
		update.setElsAccount(IntegrationFixture.ELS);
		update.setAppId(appId);
		update.setAgentId("1000003");
		// Setting appId makes this save update the first row. Only agentId changes, and corpId
		// keeps the value saved first.
		wechat.saveElsWechatLoginConfig(update);
		ElsWechatLoginConfigVO read = (ElsWechatLoginConfigVO) wechat.readElsWechatLoginConfig(update).getEntity();
		assertEquals("1000003", read.getAgentId());
		assertEquals("ww2008", read.getCorpId());

		ElsWechatLoginConfigVO query = new ElsWechatLoginConfigVO();
		query.setElsAccount(IntegrationFixture.ELS);
		assertEquals(2, (int) ((PageListVO) wechat.queryElsWechatLoginConfig(query).getEntity()).getTotal());
		// Deleting by the first row's appId leaves only the second config, so the total drops from
		// 2 to 1.
		wechat.delElsWechatLoginConfig(update);
		assertEquals(1, (int) ((PageListVO) wechat.queryElsWechatLoginConfig(query).getEntity()).getTotal());
		ElsWechatLoginConfigVO unknown = new ElsWechatLoginConfigVO();
		unknown.setElsAccount(IntegrationFixture.ELS);
		unknown.setAppId("no-such-app");
		// Reading an unknown appId gives a null entity rather than an error.
		assertEquals(null, wechat.readElsWechatLoginConfig(unknown).getEntity());
	}
}
