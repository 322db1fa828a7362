/*
 * Drives the 8D report service. The buyer saves and publishes, the supplier fills in the D-step
 * lists and submits, and the buyer confirms. It also checks an unknown number, publishing without
 * a contact, the day-three reminder and how the daily jobs are scheduled. setUp clears the child
 * tables through a join before the heads and stores the supplier sub-account with its mail
 * address. Status is read from fbk19: "0" for saved, "1" for published, "4" for submitted and "5"
 * for confirmed, with login switching between buyer and supplier.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.MethodInvokingRunnable;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.QualityReportService;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityReportCongratulationsFutureVO;
import com.selbelor.vo.QualityReportEffectMeasureVO;
import com.selbelor.vo.QualityReportHeadVO;
import com.selbelor.vo.QualityReportMemberVO;
import com.selbelor.vo.QualityReportPermanentSchemeVO;
import com.selbelor.vo.QualityReportPreventiveMeasureVO;
import com.selbelor.vo.QualityReportReasonAnalysisVO;
import com.selbelor.vo.QualityReportTmpCorrectMistakeVO;

/**
 * K2: 8D reports. The buyer saves and publishes a report (the supplier's sub-account is mailed),
 * the supplier fills in the D-steps and submits, the buyer confirms; the 08:00 reminder mails the
 * quality manager when a published report is still empty on day 3.
 */
public class QualityReportTest {

	/**
	 * The supplier account for the reports; its sub-account 1002 is the one named in fbk13.
	 */
	private static final String SUPPLIER = "200602";

	private static QualityReportService service;

	@BeforeClass
	public static void setUp() throws Exception {
		QualityFixture.startMail();
		service = TestServer.bean("qualityReportServiceImpl", QualityReportService.class);
		// The seven child tables share the prefix els_quality_report_ and are cleared before the
		// heads they join to.
		for (String child : new String[] { "member", "tmp_correct_mistake", "reason_analysis", "permanent_scheme",
				"preventive_measure", "effect_measure", "congratulations_future" }) {
			QualityFixture.update("DELETE c FROM els_quality_report_" + child
					+ " c JOIN els_quality_report_head h ON h.headNo = c.headNo WHERE h.toElsAccount LIKE '2006%'");
		}
		QualityFixture.update("DELETE FROM els_quality_report_head WHERE toElsAccount LIKE '2006%'");
		// Gives sub-account 1002 the address that the publish mail is checked against.
		QualityFixture.subAccount(SUPPLIER, "1002", "supplier-200602@quality.test");
	}

	private static QualityReportHeadVO report(String problem) {
		QualityReportHeadVO head = new QualityReportHeadVO();
		head.setElsAccount(QualityFixture.MAIN_ELS);
		head.setToElsAccount(SUPPLIER);
		head.setCustomer("Plant 2006");
		head.setProblemDescription(problem);
		// fbk10 holds the quality manager's address, which the reminder test expects to be mailed.
		head.setFbk10("qm-2006@quality.test");
		head.setFbk13("1002_supplier");
		head.setAttachmentVOList(new ArrayList<ElsAttachmentVO>());
		return head;
	}

	@Test
	public void buyerPublishesSupplierSubmitsBuyerConfirms() throws Exception {
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		QualityReportHeadVO saved = QualityFixture.entity(service.save(report("scratches")));
		assertTrue(saved.getHeadNo(), saved.getHeadNo().startsWith("QR"));
		QualityReportHeadVO other = QualityFixture.entity(service.save(report("dents")));
		QualityReportHeadVO published = QualityFixture.entity(service.publish(saved));
		// Publishing moves the status from "0" to "1".
		assertEquals("1", published.getFbk19());
		assertTrue(TestServer.mailed("supplier-200602@quality.test", saved.getHeadNo()));

		// both sides list the supplier's reports
		QualityReportHeadVO query = new QualityReportHeadVO();
		query.setElsAccount(SUPPLIER);
		PageListVO page = QualityFixture.entity(service.queryList(query));
		// The supplier's list counts both reports, including the unpublished one, until a status
		// filter is set.
		assertEquals(2, page.getTotal().intValue());
		// Filtering on fbk19 "1" leaves only the published report.
		query.setFbk19("1");
		page = QualityFixture.entity(service.queryList(query));
		assertEquals(saved.getHeadNo(), ((QualityReportHeadVO) page.getRows().get(0)).getHeadNo());

		QualityFixture.login(SUPPLIER, "1002", "sale");
		QualityReportHeadVO filled = QualityFixture.entity(service.queryDetail(published));
		// Each D-step list is set explicitly; the preventive and effect lists are left empty, and
		// the detail later shows them empty.
		filled.setItemList(new ArrayList<>(Arrays.asList(new QualityReportMemberVO())));
		filled.getItemList().get(0).setName("Li");
		filled.setTmpList(new ArrayList<>(Arrays.asList(new QualityReportTmpCorrectMistakeVO())));
		filled.setReasonList(new ArrayList<>(Arrays.asList(new QualityReportReasonAnalysisVO())));
		filled.setMeasureList(new ArrayList<>(Arrays.asList(new QualityReportPermanentSchemeVO())));
		filled.setPreList(new ArrayList<QualityReportPreventiveMeasureVO>());
		filled.setAffectList(new ArrayList<QualityReportEffectMeasureVO>());
		filled.setFutureList(new ArrayList<>(Arrays.asList(new QualityReportCongratulationsFutureVO())));
		filled.setAttachmentVOList(new ArrayList<ElsAttachmentVO>());
		// Submitting the supplier's information moves the status to "4".
		assertEquals("4", ((QualityReportHeadVO) QualityFixture.entity(service.submitInformation(filled))).getFbk19());

		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		service.purchaseConfirm(filled);
		QualityReportHeadVO detail = QualityFixture.entity(service.queryDetail(filled));
		// The buyer's confirmation moves the status to "5", and the saved lists are read back with
		// their contents.
		assertEquals("5", detail.getFbk19());
		assertEquals("Li", detail.getItemList().get(0).getName());
		assertEquals(1, detail.getTmpList().size());
		assertEquals(1, detail.getFutureList().size());
		assertTrue(detail.getPreList().isEmpty());
		// rows are deleted one list at a time
		QualityReportHeadVO removal = new QualityReportHeadVO();
		removal.setItemList(detail.getItemList());
		// Only itemList is set on the removal object, so only the member rows are deleted, as the
		// next check shows.
		service.deleteItenms(removal);
		assertTrue(((QualityReportHeadVO) QualityFixture.entity(service.queryDetail(filled))).getItemList().isEmpty());
		// The second report was never published and keeps status "0".
		assertEquals("0", ((QualityReportHeadVO) QualityFixture.entity(service.queryDetail(other))).getFbk19());
	}

	@Test
	public void unknownReportAnswersNoSuchNumber() throws Exception {
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		QualityReportHeadVO unknown = new QualityReportHeadVO();
		unknown.setHeadNo("QR-none-2006");
		Response response = service.queryDetail(unknown);
		// An unknown number comes back as a BaseVO with this message rather than as an exception.
		assertEquals("无该单号", ((BaseVO) response.getEntity()).getMessage());
		// a report without a supplier contact (fbk13) is published all the same, with nobody to tell
		QualityReportHeadVO noContact = report("no contact");
		noContact.setFbk13(null);
		// 200609 has no stored sub-account, so no mail can go out, yet publish still sets status
		// "1".
		noContact.setToElsAccount("200609");
		noContact = QualityFixture.entity(service.save(noContact));
		assertEquals("1", ((QualityReportHeadVO) QualityFixture.entity(service.publish(noContact))).getFbk19());
	}

	@Test
	public void reminderMailsOnDayThreeOfAPublishedEmptyReport() throws Exception {
		QualityFixture.login(QualityFixture.MAIN_ELS, "1001", "purchase");
		// An empty problem description is what makes this report count as still empty for the
		// reminder.
		QualityReportHeadVO late = report("");
		late.setFbk10("qm-late-2006@quality.test");
		late = QualityFixture.entity(service.save(late));
		service.publish(late);
		Calendar threeDaysAgo = Calendar.getInstance();
		threeDaysAgo.add(Calendar.DATE, -3);
		// Moves fbk5 of the first report three days back; the test expects the scan to mail that
		// report's fbk10 address, while the second report, left as published today, gets no mail.
		QualityFixture.update("UPDATE els_quality_report_head SET fbk5 = ? WHERE headNo = ?", threeDaysAgo.getTime(), late.getHeadNo());
		QualityReportHeadVO onTime = report("");
		onTime.setFbk10("qm-ontime-2006@quality.test");
		onTime = QualityFixture.entity(service.save(onTime));
		service.publish(onTime);

		// Called directly, so the test does not wait for the 08:00 schedule.
		service.scannerEmailWithReport();
		assertTrue(TestServer.mailed("qm-late-2006@quality.test", late.getHeadNo()));
		assertFalse(TestServer.mailed("qm-ontime-2006@quality.test", onTime.getHeadNo()));
	}

	/** How the two daily jobs start: @Scheduled on the 8D reminder, spring-area-quality.xml for the budget roll-over. */
	@Test
	public void dailyJobsAreScheduledByTheProgram() throws Exception {
		StringBuilder tasks = new StringBuilder();
		// Collects every scheduled task from all ScheduledTaskHolder beans as the runnable's text
		// plus its cron expression, one per line; a task that is not a CronTask gets an empty
		// expression.
		for (ScheduledTaskHolder holder : TestServer.context().getBeansOfType(ScheduledTaskHolder.class).values()) {
			Set<ScheduledTask> scheduled = holder.getScheduledTasks();
			for (ScheduledTask task : scheduled) {
				tasks.append(task.getTask().getRunnable()).append(' ').append((task.getTask() instanceof CronTask ? ((CronTask) task.getTask()).getExpression() : "")).append('\n');
			}
		}
		// Spring cron fields are second, minute, hour, day, month and weekday, so "0 0 8 * * ?"
		// runs at 08:00 every day.
		assertTrue(tasks.toString(), tasks.toString().contains("QualityReportService.scannerEmailWithReport 0 0 8 * * ?"));
		// "0 5 0 * * ?" runs at 00:05 every day; the runnable's text does not name its target, so
		// the next line checks that through the bean.
		assertTrue(tasks.toString(), tasks.toString().contains("MethodInvokingRunnable.run 0 5 0 * * ?"));
		// The bean budgetStatusRollOver is the MethodInvokingRunnable whose target method is the
		// budget status update.
		assertEquals("autoUpdateBudgetStatus", TestServer.context().getBean("budgetStatusRollOver", MethodInvokingRunnable.class).getTargetMethod());
	}
}
