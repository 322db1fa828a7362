/*
 * Runs the quality-abnormality service through its life cycle as the buyer account MAIN_ELS and as
 * a supplier, switching users with login before each side's calls. setUp starts the mail server,
 * clears notices addressed to 2006 accounts, and stores the supplier's sub-account with the
 * address the publish mail must reach. notice() builds a head with one item line, and rows() runs
 * a list query and checks that its total matches the rows returned. Status is read from fbk19: "3"
 * after publish, "4" after the supplier's file and "7" once closed.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.QualityAbnormalService;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityAbnormalHeadVO;
import com.selbelor.vo.QualityAbnormalItemVO;
import com.selbelor.vo.QualityReportHeadVO;

/**
 * K1: quality-abnormality notices. The buyer (enterpriseEls) saves and publishes a notice to a
 * supplier, who is mailed and then confirms or answers it; the buyer closes it.
 */
public class QualityAbnormalTest {

	/**
	 * The supplier account that receives the notices; its sub-account 1001 is the one named in
	 * fbk15.
	 */
	private static final String SUPPLIER = "200601";

	private static QualityAbnormalService service;

	@BeforeClass
	public static void setUp() throws Exception {
		// The mail server must be running before publish, which sends the supplier mail checked
		// later.
		QualityFixture.startMail();
		service = TestServer.bean("qualityAbnormalServiceImpl", QualityAbnormalService.class);
		// Items are deleted through a join on their head before the heads go, since the join needs
		// the head rows.
		QualityFixture.update("DELETE i FROM els_quality_abnormal_item i JOIN els_quality_abnormal_head h ON h.headNo = i.headNo WHERE h.toElsAccount LIKE '2006%'");
		QualityFixture.update("DELETE FROM els_quality_abnormal_head WHERE toElsAccount LIKE '2006%'");
		// Gives sub-account 1001 the mail address that the test checks after publish.
		QualityFixture.subAccount(SUPPLIER, "1001", "supplier-200601@quality.test");
	}

	private static QualityAbnormalHeadVO notice(String material, String supplierName) {
		QualityAbnormalHeadVO head = new QualityAbnormalHeadVO();
		head.setElsAccount(QualityFixture.MAIN_ELS);
		head.setToElsAccount(SUPPLIER);
		head.setTheme("burr on " + material);
		head.setReceivingUnit("Plant 2006");
		head.setFbk3(supplierName);
		// The supplier contact; the second test shows that publish fails when it is null.
		head.setFbk15("1001_supplier");
		QualityAbnormalItemVO item = new QualityAbnormalItemVO();
		item.setMaterialNo(material);
		head.setItemList(new ArrayList<>(Arrays.asList(item)));
		head.setAttachmentVOList(new ArrayList<ElsAttachmentVO>());
		return head;
	}

	private static List<?> rows(QualityAbnormalHeadVO query) {
		PageListVO page = QualityFixture.entity(service.queryList(query));
		// Every list query is checked this way, so the count and the row filter are proven to
		// agree.
		assertEquals(page.getRows().size(), page.getTotal().intValue());
		return page.getRows();
	}

	@Test
	public void buyerPublishesAndSupplierAnswers() throws Exception {
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		QualityAbnormalHeadVO draft = QualityFixture.entity(service.save(notice("M-2006-A", "Supplier A")));
		// The head number is the assertion message; saved heads get the prefix "QA".
		assertTrue(draft.getHeadNo(), draft.getHeadNo().startsWith("QA"));
		QualityAbnormalHeadVO second = QualityFixture.entity(service.save(notice("M-2006-B", "Supplier A")));
		// Item lines get their own number with the prefix "QAI".
		assertTrue(second.getItemList().get(0).getItemNo().startsWith("QAI"));

		// the supplier sees only published notices: the count and the rows filter alike
		QualityAbnormalHeadVO supplierQuery = new QualityAbnormalHeadVO();
		supplierQuery.setElsAccount(SUPPLIER);
		// Both notices are still drafts here, so the supplier's list is empty.
		assertEquals(0, rows(supplierQuery).size());

		QualityAbnormalHeadVO published = QualityFixture.entity(service.publish(draft));
		assertEquals("3", published.getFbk19());
		assertEquals(1, rows(supplierQuery).size());
		// the buyer filters by material number (carried in fbk3 of the query) and sees both drafts and published ones
		QualityAbnormalHeadVO buyerQuery = new QualityAbnormalHeadVO();
		buyerQuery.setElsAccount(QualityFixture.MAIN_ELS);
		buyerQuery.setToElsAccount(SUPPLIER);
		// The buyer's list holds both notices, one published and one still a draft.
		assertEquals(2, rows(buyerQuery).size());
		buyerQuery.setFbk3("M-2006-B");
		assertEquals(second.getHeadNo(), ((QualityAbnormalHeadVO) rows(buyerQuery).get(0)).getHeadNo());
		// by head number: the total counts what the rows show, on both sides
		buyerQuery.setFbk3(null);
		buyerQuery.setHeadNo(second.getHeadNo());
		// With a head number set, both the buyer's total and rows come down to that one notice.
		assertEquals(1, rows(buyerQuery).size());
		supplierQuery.setHeadNo(second.getHeadNo());
		// The second notice was never published, so the supplier does not see it even by its
		// number.
		assertEquals(0, rows(supplierQuery).size());

		assertTrue("publish mails the supplier's sub-account 1001", TestServer.mailed("supplier-200601@quality.test", draft.getHeadNo()));

		// supplier answers with a file, the buyer accepts and closes
		QualityFixture.login(SUPPLIER, "1001", "sale");
		// The supplier reads the published notice and sends it back with the accounts swapped,
		// from supplier to buyer.
		QualityAbnormalHeadVO answer = QualityFixture.entity(service.queryInfo(draft));
		answer.setElsAccount(SUPPLIER);
		answer.setToElsAccount(QualityFixture.MAIN_ELS);
		ElsAttachmentVO file = new ElsAttachmentVO();
		file.setElsAccount(SUPPLIER);
		file.setBusinessId(draft.getHeadNo());
		file.setAttachmentName("8d-analysis.pdf");
		answer.setAttachmentVOList(new ArrayList<>(Arrays.asList(file)));
		// Submitting the supplier's file moves the status to "4".
		assertEquals("4", ((QualityAbnormalHeadVO) QualityFixture.entity(service.submitFile(answer))).getFbk19());

		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		QualityAbnormalHeadVO seen = new QualityAbnormalHeadVO();
		seen.setHeadNo(draft.getHeadNo());
		// The "purchase" type reads the notice from the buyer's side.
		seen.setType("purchase");
		seen = QualityFixture.entity(service.queryInfo(seen));
		assertEquals("4", seen.getFbk19());
		assertEquals(1, seen.getItemList().size());
		assertEquals("8d-analysis.pdf", seen.getAttachmentVOList().get(0).getAttachmentName());
		// Confirming and then updating the status closes the notice: fbk19 becomes "7" and fbk2
		// becomes "0".
		service.purchaseConfirm(seen);
		service.updateStatus(seen);
		QualityAbnormalHeadVO closed = QualityFixture.entity(service.queryInfo(seen));
		assertEquals("7", closed.getFbk19());
		assertEquals("0", closed.getFbk2());

		// the 8D prefill takes the customer and the summed quantity of the lines
		QualityReportHeadVO prefill = QualityFixture.entity(service.selectInfoForReport(seen));
		assertEquals("Plant 2006", prefill.getCustomer());
		// The customer number is taken from the material number of the notice's item line.
		assertEquals("M-2006-A", prefill.getCustomerNo());
	}

	@Test
	public void unknownNoticeIsRefused() throws Exception {
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		QualityAbnormalHeadVO unknown = new QualityAbnormalHeadVO();
		unknown.setHeadNo("QA-none-2006");
		try {
			service.queryInfo(unknown);
			fail("an unknown head number is refused");
		} catch (BusinessException e) {
			// An unknown head number throws a BusinessException with this message rather than
			// returning an empty body.
			assertEquals("查询出错", e.getMessage());
		}
		// publishing without the supplier contact (fbk15) fails and leaves nothing behind
		QualityAbnormalHeadVO noContact = notice("M-2006-C", "Supplier C");
		noContact.setFbk15(null);
		try {
			service.publish(noContact);
			fail("publish needs fbk15");
		} catch (BusinessException e) {
			assertEquals("发布失败，请联系管理员", e.getMessage());
		}
		// No head row remains under the number that publish assigned before it failed.
		assertEquals(0, QualityFixture.query("SELECT * FROM els_quality_abnormal_head WHERE headNo = ?", noContact.getHeadNo()).size());
		// publish set a head number on the passed object, which is why the query above can look it
		// up.
		assertNotNull(noContact.getHeadNo());
	}
}
