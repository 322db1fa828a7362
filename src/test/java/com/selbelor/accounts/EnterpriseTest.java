/*
 * Tests enterprise lookups and business partners using three accounts. 200181 is the parent,
 * 200182 its child in Shanghai, and 200183 a sale account tied to 200181 by a friendship row. The
 * second test also writes a report file under ureport.fileStoreDir and checks that checkReport
 * finds it by account and name. Teardown clears all three accounts.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.AccountService;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.PageListVO;

/**
 * F4 and F10: enterprise info by account, keyword and hierarchy; business partners; the report
 * existence check (which stays inside the report folder).
 */
public class EnterpriseTest {

	@BeforeClass
	public static void rows() throws Exception {
		AccountFixture.clear("200181", "200182", "200183");
		AccountFixture.enterprise("200181", "Enterprise Parent 200181", "purchase", "Pass@word1");
		AccountFixture.enterprise("200182", "Enterprise Child 200182", "purchase", "Pass@word1");
		AccountFixture.enterprise("200183", "Enterprise Supplier 200183", "sale", "Pass@word1");
		// The parent link and city that the hierarchy and address assertions rely on.
		AccountFixture.update("UPDATE els_enterprise_info SET parentElsAccount='200181', city='Shanghai' WHERE elsAccount='200182'");
		// The single friendship row, which makes 200183 the one partner findBusinessPartner should
		// return for 200181.
		AccountFixture.update("INSERT INTO els_friends_relationship (elsAccount, friendElsAccount, friendStatus, addDateTime) VALUES ('200181', '200183', 0, NOW())");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear("200181", "200182", "200183");
	}

	@Test
	public void enterpriseInfoKeywordAndHierarchy() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session("200181", "1001", "admin200181", "purchase", "Y");
		// Deletes the Redis entry for 200182 before the lookup, so the result does not depend on
		// what earlier runs left under that key.
		new com.selbelor.dao.RedisClusterDao().del("key_enterprise#200182");

		EnterpriseVO child = (EnterpriseVO) accounts.findEnterpriseInfoByElsAccount("200182").getEntity();
		assertEquals("Enterprise Child 200182", child.getFullName());
		assertEquals(Arrays.asList("200182"), accounts.getAllChildElsAccount("200181"));
		assertEquals(Arrays.asList("200181"), accounts.getAllParentElsAccount("200182"));

		EnterpriseVO keyword = new EnterpriseVO();
		// Of the three names created here, only "Enterprise Child 200182" contains this text,
		// which is why the total is 1.
		keyword.setKeyWord("Enterprise Child 2001");
		PageListVO found = (PageListVO) accounts.findEnterpriseByKeyword(keyword).getEntity();
		assertEquals(Integer.valueOf(1), found.getTotal());

		// No rows are created for 200199, so only 200182 comes back with an address.
		List<EnterpriseVO> addresses = (List<EnterpriseVO>) accounts.findEnterpriseAddress(Arrays.asList("200182", "200199")).getEntity();
		assertEquals(1, addresses.size());
		assertEquals("Shanghai", addresses.get(0).getCity());
	}

	@Test
	public void partnersAndReportCheck() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session("200181", "1001", "admin200181", "purchase", "Y");
		BusinessPartnerVO partners = new BusinessPartnerVO();
		partners.setElsAccount("200181");
		PageListVO page = (PageListVO) accounts.findBusinessPartner(partners).getEntity();
		assertEquals(Integer.valueOf(1), page.getTotal());
		assertEquals("200183", ((BusinessPartnerVO) page.getRows().get(0)).getToElsAccount());

		// The file sits at <fileStoreDir>/200181/sales.ureport.xml, while checkReport is called
		// below with the bare name "sales".
		File report = new File(SysProperties.INSTANCE.getSysProperties().getProperty("ureport.fileStoreDir"), "200181/sales.ureport.xml");
		FileUtils.writeStringToFile(report, "<ureport/>", StandardCharsets.UTF_8);
		try {
			assertEquals("success", ((BaseVO) accounts.checkReport("200181", "sales").getEntity()).getMessage());
			assertEquals("fail", ((BaseVO) accounts.checkReport("200181", "missing").getEntity()).getMessage());
			// another account's report is not reached by walking out of one's own folder
			assertEquals("fail", ((BaseVO) accounts.checkReport("200182", "../200181/sales").getEntity()).getMessage());
		} finally {
			// Removes the whole 200181 folder rather than just the file, so no report folder is
			// left behind for later runs.
			FileUtils.deleteQuietly(report.getParentFile());
		}
	}
}
