/*
 * Runs create, paged find, duplicate refusal, update and delete of approval configurations for one
 * account as a single sequence, logged in as sub-account 2005c1. A business type made unique with
 * System.nanoTime keeps rows from other runs out of the counts. Deleting both configs at the end
 * brings the count back to zero.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AuditConfigService;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.PageListVO;

/** J2: approval configuration per business type (/AuditConfigService). */
public class AuditConfigTest {

	@Test
	public void createFindUpdateDelete() throws Exception {
		WorkflowFixture.login("200502", "2005c1");
		AuditConfigService service = TestServer.bean("auditConfigServiceImpl", AuditConfigService.class);
		String type = "wfCfg" + System.nanoTime();
		AuditConfigVO config = new AuditConfigVO();
		config.setElsAccount("200502");
		config.setBusinessType(type);
		config.setProcessName("wfProcessA");
		config.setAdapterName("qualityMateriaInspectAdapter");
		config.setHeadAudit("Y");
		service.create(config);
		AuditConfigVO other = new AuditConfigVO();
		other.setElsAccount("200502");
		other.setBusinessType(type + "b");
		other.setProcessName("wfProcessB");
		service.create(other);

		AuditConfigVO query = new AuditConfigVO();
		query.setElsAccount("200502");
		query.setBusinessType(type);
		PageListVO page = (PageListVO) service.findPageList(query).getEntity();
		// Both type and type + "b" are counted, so the businessType filter matches more than the
		// exact value. Row 0 is expected to be the first config.
		assertEquals(2, page.getTotal().intValue());
		AuditConfigVO found = (AuditConfigVO) page.getRows().get(0);
		assertEquals("wfProcessA", found.getProcessName());
		assertEquals("qualityMateriaInspectAdapter", found.getAdapterName());
		// The recorded update user begins with the logged-in sub-account.
		assertTrue(found.getLastUpdateUser().startsWith("2005c1"));

		// a second config for the same business type is refused
		BaseVO refused = (BaseVO) service.create(config).getEntity();
		assertEquals("-100", refused.getStatusCode());
		assertTrue(refused.getMessage().contains("已经存在"));

		config.setProcessName("wfProcessC");
		// A null adapter name leaves the stored one in place, as the row read below shows.
		config.setAdapterName(null);
		service.update(config);
		List<Map<String, Object>> row = WorkflowFixture.query("SELECT * FROM els_audit_config WHERE elsAccount = '200502' AND businessType = ?", type);
		assertEquals("wfProcessC", row.get(0).get("processName"));
		assertEquals("qualityMateriaInspectAdapter", row.get(0).get("adapterName"));

		service.delete(config);
		service.delete(other);
		assertEquals(0, ((PageListVO) service.findPageList(query).getEntity()).getTotal().intValue());
	}
}
