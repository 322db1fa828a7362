/*
 * Covers four features: per-account UReport storage with PDF and Excel export, conversion of a
 * text document to PDF and SWF, a job handler run through the xxl-job executor's RPC client, and
 * the Integration JSP tag. Every test logs in first, and the report test depends on that login.
 * Reports saved through the custom provider go into the logged-in account's folder under
 * ureport.fileStoreDir, and loading from another account's folder is refused. Results are checked
 * by file headers (%PDF, FWS), by polling the executor log, and by the tag's return codes.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import com.bstek.ureport.Utils;
import com.bstek.ureport.provider.report.ReportProvider;
import com.selbelor.TestServer;
import com.selbelor.common.SysProperties;
import com.selbelor.util.DocConverterUtil;
import com.selbelor.util.UreportExportUtil;
import com.selbelor.web.tag.IntegrationTag;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.rpc.netcom.NetComClientProxy;

/** M11 per-account reports and export, M12 document preview conversion, M13 the xxl-job executor, M14 the Integration tag. */
public class ReportsDocsJobsTest {

	/**
	 * A minimal one-cell report on an A4 page. It is enough for UReport to parse and to render in
	 * both export formats.
	 */
	private static final String REPORT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ureport>"
			+ "<cell expand=\"None\" name=\"A1\" row=\"1\" col=\"1\"><cell-style font-size=\"10\" align=\"left\" valign=\"middle\"></cell-style>"
			+ "<simple-value><![CDATA[Integration report]]></simple-value></cell>"
			+ "<row row-number=\"1\" height=\"18\"/><column col-number=\"1\" width=\"120\"/>"
			+ "<paper type=\"A4\" left-margin=\"90\" right-margin=\"90\" top-margin=\"72\" bottom-margin=\"72\" paging-mode=\"fitpage\" fixrows=\"0\""
			+ " width=\"595\" height=\"842\" orientation=\"portrait\" html-report-align=\"left\" bg-image=\"\" html-interval-refresh-value=\"0\" column-enabled=\"false\"></paper></ureport>";

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
	}

	@Test
	public void reportSavedPerAccountIsExported() throws Exception {
		ReportProvider provider = TestServer.bean("customFileReportProvider", ReportProvider.class);
		// The rfile: prefix selects the custom provider. The stored report lists back under its
		// bare name, without the prefix or the account folder.
		provider.saveReport("rfile:orders.ureport.xml", REPORT);
		assertEquals("orders.ureport.xml", provider.getReportFiles().get(0).getName());
		File out = Files.createTempDirectory("ureport").toFile();
		// Both exports take the report name, empty parameters, an output folder and a base file
		// name. The PDF is checked by its %PDF header, and the Excel file is accepted under either
		// extension.
		UreportExportUtil.genPdf("orders.ureport.xml", new HashMap<String, Object>(), out.getPath(), "orders");
		UreportExportUtil.genExcel("orders.ureport.xml", new HashMap<String, Object>(), out.getPath(), "orders");
		assertTrue(new String(Files.readAllBytes(new File(out, "orders.pdf").toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(new File(out, "orders.xlsx").length() > 0 || new File(out, "orders.xls").length() > 0);
		// a report the account never saved gives nothing
		UreportExportUtil.genPdf("missing.ureport.xml", new HashMap<String, Object>(), out.getPath(), "missing");
		assertEquals(0, new File(out, "missing.pdf").length());
		// a name with a folder part is read only from the account's own folder
		File other = new File(SysProperties.INSTANCE.getSysProperties().getProperty("ureport.fileStoreDir"), "200802/orders.ureport.xml");
		other.getParentFile().mkdirs();
		Files.write(other.toPath(), REPORT.getBytes(StandardCharsets.UTF_8));
		// A name prefixed with the logged-in account's own folder loads, and the stream is closed
		// at once.
		provider.loadReport("rfile:" + IntegrationFixture.ELS + "/orders.ureport.xml").close();
		try {
			provider.loadReport("rfile:200802/orders.ureport.xml");
			fail();
		} catch (IllegalArgumentException expected) {
			// another account's folder
		}

		// the built-in data source reports query through
		try (Connection c = Utils.getBuildinConnection("报表数据源");
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM els_account_info")) {
			assertTrue(rs.next());
		}
	}

	@Test
	public void documentIsConvertedThroughLibreOfficeAndPdf2swf() throws Exception {
		File dir = Files.createTempDirectory("preview").toFile();
		File doc = new File(dir, "memo.txt");
		Files.write(doc.toPath(), "memo for preview".getBytes(StandardCharsets.UTF_8));
		DocConverterUtil converter = new DocConverterUtil(doc.getPath());
		// conver writes memo.pdf and memo.swf beside the source file. The SWF is checked for the
		// signature FWS in its first three bytes.
		assertTrue(converter.conver());
		assertTrue(new String(Files.readAllBytes(new File(dir, "memo.pdf").toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(converter.getswfPath().endsWith("memo.swf"));
		assertEquals("FWS", new String(Files.readAllBytes(new File(dir, "memo.swf").toPath()), 0, 3, StandardCharsets.ISO_8859_1));
		// When the source file does not exist, conver returns false.
		assertFalse(new DocConverterUtil(new File(dir, "missing.doc").getPath()).conver());
	}

	@Test
	public void demoJobHandlerRunsThroughTheExecutor() throws Exception {
		// Called only so that the server context, and with it the executor, is started.
		TestServer.context();
		// The RPC proxy has to present the executor's access token. The last line of the test
		// shows that a wrong token fails even a beat.
		ExecutorBiz executor = (ExecutorBiz) new NetComClientProxy(ExecutorBiz.class, "127.0.0.1:9999", "els-xxl-token").getObject();
		assertEquals(ReturnT.SUCCESS_CODE, executor.beat().getCode());
		TriggerParam trigger = new TriggerParam();
		trigger.setJobId(2008);
		trigger.setExecutorHandler("demoJobHandler");
		trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
		trigger.setGlueType("BEAN");
		// Taking the time modulo a million keeps the log id inside int range. The log time is kept
		// on the trigger so the log call below can find the same log.
		trigger.setLogId((int) (System.currentTimeMillis() % 1000000));
		trigger.setLogDateTim(System.currentTimeMillis());
		assertEquals(ReturnT.SUCCESS_CODE, executor.run(trigger).getCode());
		String log = "";
		// run returns before the job finishes, so the log is polled once a second for up to 30
		// seconds until the handler's fourth beat line appears.
		for (int i = 0; i < 30 && !log.contains("beat at:4"); i++) {
			Thread.sleep(1000);
			LogResult result = executor.log(trigger.getLogDateTim(), trigger.getLogId(), 1).getContent();
			log = result == null ? "" : result.getLogContent();
		}
		assertTrue(log, log.contains("XXL-JOB, Hello World.") && log.contains("beat at:4"));
		trigger.setExecutorHandler("noSuchHandler");
		trigger.setJobId(2009);
		// An unknown handler name makes run fail, here under a fresh job id.
		assertEquals(ReturnT.FAIL_CODE, executor.run(trigger).getCode());
		assertEquals(ReturnT.FAIL_CODE, ((ExecutorBiz) new NetComClientProxy(ExecutorBiz.class, "127.0.0.1:9999", "wrong").getObject()).beat().getCode());
	}

	@Test
	public void integrationTagPassesItsBodyThrough() throws Exception {
		IntegrationTag tag = new IntegrationTag();
		tag.setPageContext(new MockPageContext());
		tag.setElsAccount(IntegrationFixture.ELS);
		tag.setIntegrationCode("infoRecord");
		// The tag includes its body and lets the rest of the page be evaluated.
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
	}
}
