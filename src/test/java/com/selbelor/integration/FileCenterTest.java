/*
 * Drives the file centre for account 200802 through the upload servlet and the file centre,
 * attachment and OSS services. Uploads without an operation create numbered files at V00. "update"
 * uploads add versions and history rows, which can be looked up by number and version, rolled back
 * and deleted. Files are shared either with materials or with chosen partners, and changed
 * allocations keep history. Business attachments and OSS upload policies and signed download URLs
 * are also checked. setUp clears the account's file, allocation and friends tables, which
 * current() depends on when it asserts that the account holds exactly one file.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.oss.OSSManageUtil;
import com.selbelor.service.ElsFileCenterService;
import com.selbelor.service.OssService;
import com.selbelor.vo.ElsAttachmentVO;
import com.selbelor.vo.ElsFileAllocationVO;
import com.selbelor.vo.ElsFileCenterHisVO;
import com.selbelor.vo.ElsFileCenterVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.servlet.Upload2OSSServlet;

/** M6: the file centre (numbered, versioned files in OSS, sharing, history) and the OSS policy / signed URL. */
public class FileCenterTest {

	/**
	 * The account differs from IntegrationFixture.ELS, so wiping these tables leaves other tests'
	 * data untouched.
	 */
	private static final String ELS = "200802";

	private ElsFileCenterService files;

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login(ELS);
		IntegrationFixture.standIns();
		files = TestServer.bean("elsFileCenterServiceImpl", ElsFileCenterService.class);
		// History and allocation tables are cleared too; otherwise their totals would count rows
		// from earlier runs.
		for (String table : new String[] { "z_file_center", "z_file_center_his", "z_file_allocation", "z_file_allocation_his", "els_friends_relationship" }) {
			TestServer.jdbc().update("DELETE FROM " + table + " WHERE elsAccount = ?", ELS);
		}
	}

	/**
	 * Sends a multipart POST through Upload2OSSServlet and returns the trimmed response body,
	 * "{"error":0}" on success. With a null operation a new file is created; with "update",
	 * fileNumber and versionNumber name the current version being superseded.
	 */
	private String upload(String operation, String fileNumber, String version, String content) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setMethod("POST");
		request.setContentType("multipart/form-data; boundary=x");
		request.addParameter("elsAccount", ELS);
		request.addParameter("userName", "1001");
		// The version declaration repeats the content, so a history row can later be matched to
		// the upload that made it.
		request.addParameter("versionDeclare", "rev " + content);
		if (operation != null) {
			request.addParameter("operationType", operation);
			request.addParameter("fileNumber", fileNumber);
			request.addParameter("versionNumber", version);
		}
		MockPart part = new MockPart("file", "spec.txt", content.getBytes(StandardCharsets.UTF_8));
		// The header is set explicitly so the part carries both the field name "file" and the file
		// name "spec.txt".
		part.getHeaders().set("Content-Disposition", "form-data; name=\"file\"; filename=\"spec.txt\"");
		request.addPart(part);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The servlet is called directly, without a container, using the session set up by login.
		new Upload2OSSServlet().service(request, response);
		return response.getContentAsString().trim();
	}

	/**
	 * Fails unless the account has exactly one file, then returns that file's current row.
	 */
	private ElsFileCenterVO current() throws Exception {
		ElsFileCenterVO query = new ElsFileCenterVO();
		query.setElsAccount(ELS);
		PageListVO list = (PageListVO) files.findFileList(query).getEntity();
		assertEquals(1, (int) list.getTotal());
		return (ElsFileCenterVO) list.getRows().get(0);
	}

	/**
	 * Reads the stored object back by its key as UTF-8 text; try-with-resources closes the OSS
	 * stream.
	 */
	private String stored(String key) throws Exception {
		try (InputStream in = OSSManageUtil.downloadFile(key).getObjectContent()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void uploadsNumberAndVersionFilesInOss() throws Exception {
		assertEquals("{\"error\":0}", upload(null, null, null, "first"));
		ElsFileCenterVO file = current();
		// The number is four digits followed by a ten-digit sequence, which for the account's
		// first file is 0000000001.
		assertTrue(file.getFileNumber(), file.getFileNumber().matches("\\d{4}0000000001"));
		assertEquals("V00", file.getVersionNumber());
		assertEquals("1", file.getUploadStatus());
		// filePath holds the OSS key of the stored content.
		assertEquals("first", stored(file.getFilePath()));

		// Each update names the version it replaces, so V00 then V01 leads to V02, whose content
		// is "third".
		upload("update", file.getFileNumber(), "V00", "second");
		upload("update", file.getFileNumber(), "V01", "third");
		ElsFileCenterVO latest = current();
		assertEquals("V02", latest.getVersionNumber());
		assertEquals("third", stored(latest.getFilePath()));

		ElsFileCenterHisVO his = new ElsFileCenterHisVO();
		his.setElsAccount(ELS);
		his.setFileNumber(file.getFileNumber());
		// History keeps every version, V00 to V02, hence three rows.
		assertEquals(3, (int) ((PageListVO) files.findFileHisList(his).getEntity()).getTotal());
		// Several lookups are joined by ";", each written as number_version. V09 was never
		// created, so only the V01 row comes back, and its declaration is "rev second".
		his.setFileNumber(file.getFileNumber() + "_V01;" + file.getFileNumber() + "_V09");
		List<?> found = ((PageListVO) files.findFileByNumberAndVersion(his).getEntity()).getRows();
		assertEquals("rev second", ((ElsFileCenterHisVO) found.get(0)).getVersionDeclare());
		assertEquals(1, found.size());

		ElsFileCenterVO rollback = new ElsFileCenterVO();
		rollback.setElsAccount(ELS);
		rollback.setFileNumber(file.getFileNumber());
		rollback.setVersionNumber("V00");
		// Rolling back makes V00 the current version again.
		files.fileVersionRollback(rollback);
		assertEquals("V00", current().getVersionNumber());

		// After deletion the account's list is empty.
		files.deleteFile4Center(rollback);
		ElsFileCenterVO query = new ElsFileCenterVO();
		query.setElsAccount(ELS);
		assertEquals(0, (int) ((PageListVO) files.findFileList(query).getEntity()).getTotal());
	}

	@Test
	public void unknownFilesAreRefused() throws Exception {
		ElsFileCenterHisVO his = new ElsFileCenterHisVO();
		his.setElsAccount(ELS);
		his.setFileNumber("19990000000001_V00");
		// An unknown number and version are reported as a message on the entity, not thrown.
		assertEquals("File not found !", ((com.selbelor.common.BaseVO) files.findFileByNumberAndVersion(his).getEntity()).getMessage());
		ElsFileCenterVO unknown = new ElsFileCenterVO();
		unknown.setElsAccount(ELS);
		unknown.setFileNumber("19990000000001");
		try {
			// Versioning a file that does not exist, by contrast, throws.
			files.updateFileVersion(unknown);
			fail();
		} catch (RuntimeException expected) {
			// no such file: nothing to version
		}
	}

	@Test
	public void filesAreSharedWithMaterialsAndKeptInHistory() throws Exception {
		ElsFileCenterVO file = new ElsFileCenterVO();
		file.setElsAccount(ELS);
		file.setFileName("drawing");
		file.setFilePath("upload/" + ELS + "/drawing.pdf");
		// The saved entity comes back with its assigned fileNumber; the version is then set by
		// hand on that object before it is passed to the share.
		file = (ElsFileCenterVO) files.saveFile2Center(file).getEntity();
		file.setVersionNumber("V00");

		ElsFileAllocationVO share = new ElsFileAllocationVO();
		share.setElsAccount(ELS);
		// Public way "1" creates one allocation row per entry of the material list, stored with
		// objectType "material", so two materials give two rows.
		share.setPublicWay("1");
		share.setElsFileList(Arrays.asList(file));
		ElsFileAllocationVO m1 = new ElsFileAllocationVO();
		m1.setObjectKeyWord1("MAT-1");
		ElsFileAllocationVO m2 = new ElsFileAllocationVO();
		m2.setObjectKeyWord1("MAT-2");
		share.setMaterialList(Arrays.asList(m1, m2));
		files.saveFileAllocation(share);

		ElsFileAllocationVO query = new ElsFileAllocationVO();
		query.setElsAccount(ELS);
		query.setFileNumber(file.getFileNumber());
		query.setObjectType("material");
		PageListVO shared = (PageListVO) files.findFileListAllocation(query).getEntity();
		assertEquals(2, (int) shared.getTotal());
		query.setObjectKeyWord1("MAT-2");
		// Filtering by MAT-2 returns its row, which carries the shared file's path.
		ElsFileAllocationVO row = (ElsFileAllocationVO) ((PageListVO) files.checkAndGetData(query).getEntity()).getRows().get(0);
		assertEquals(file.getFilePath(), row.getFilePath());

		row.setObjectKeyWord1("MAT-3");
		// Changing the material writes one history row for that allocation id.
		files.updateFileAllocation(row);
		ElsFileAllocationVO hisQuery = new ElsFileAllocationVO();
		hisQuery.setElsAccount(ELS);
		hisQuery.setId(row.getId());
		assertEquals(1, (int) ((PageListVO) files.findFileListAllocationHis(hisQuery).getEntity()).getTotal());
		// Deleting the changed row leaves only the MAT-1 allocation.
		files.deleteFileAllocation(row);
		query.setObjectKeyWord1(null);
		assertEquals(1, (int) ((PageListVO) files.findFileListAllocation(query).getEntity()).getTotal());
	}

	@Test
	public void filesPublishedToChosenPartnersReachOnlyThem() throws Exception {
		// Three partners are linked as friends, but only two are chosen below, so the check can
		// show that 200812 gets nothing.
		for (String friend : new String[] { "200811", "200812", "200813" }) {
			TestServer.jdbc().update("INSERT INTO els_friends_relationship (elsAccount, elsSubAccount, friendElsAccount, friendElsSubAccount,"
					+ " friendStatus, addDateTime) VALUES (?, '1001', ?, '1001', 1, NOW())", ELS, friend);
		}
		ElsFileCenterVO file = new ElsFileCenterVO();
		file.setElsAccount(ELS);
		file.setFileName("terms");
		file.setFilePath("upload/" + ELS + "/terms.pdf");
		file = (ElsFileCenterVO) files.saveFile2Center(file).getEntity();

		ElsFileAllocationVO share = new ElsFileAllocationVO();
		share.setElsAccount(ELS);
		// Public way "2" shares with the partner list; the material list is passed empty rather
		// than left null.
		share.setPublicWay("2");
		share.setElsFileList(Arrays.asList(file));
		share.setMaterialList(Arrays.<ElsFileAllocationVO>asList());
		ElsFileAllocationVO p1 = new ElsFileAllocationVO();
		p1.setObjectKeyWord1("200811");
		ElsFileAllocationVO p3 = new ElsFileAllocationVO();
		p3.setObjectKeyWord1("200813");
		share.setPartnerList(Arrays.asList(p1, p3));
		files.saveFileAllocation(share);

		// Only the chosen partners appear, in key order, as rows with objectType 'partner'.
		assertEquals(Arrays.asList("200811", "200813"), TestServer.jdbc().queryForList("SELECT objectKeyWord1 FROM z_file_allocation"
				+ " WHERE elsAccount = ? AND objectType = 'partner' ORDER BY objectKeyWord1", String.class, ELS));
	}

	@Test
	public void businessAttachmentsAreAddedListedAndDeleted() throws Exception {
		com.selbelor.service.ElsAttachmentService attachments = TestServer.bean("elsAttachmentServiceImpl", com.selbelor.service.ElsAttachmentService.class);
		TestServer.jdbc().update("DELETE FROM els_attachment WHERE elsAccount = ?", ELS);
		ElsAttachmentVO first = new ElsAttachmentVO();
		first.setElsAccount(ELS);
		first.setBusinessModule("order");
		first.setBusinessId("PO-2008");
		first.setAttachmentName("terms.pdf");
		// The returned entity carries the saved row's identity, which deleteById needs.
		first = (ElsAttachmentVO) attachments.addFile(first).getEntity();
		ElsAttachmentVO second = new ElsAttachmentVO();
		second.setElsAccount(ELS);
		second.setBusinessModule("order");
		second.setBusinessId("PO-2008");
		second.setAttachmentName("drawing.pdf");
		attachments.addFile(second);
		ElsAttachmentVO query = new ElsAttachmentVO();
		query.setElsAccount(ELS);
		query.setBusinessId("PO-2008");
		assertEquals(2, (int) ((PageListVO) attachments.findPageList(query).getEntity()).getTotal());
		// Only the first attachment is removed; the other one on the same business id remains.
		attachments.deleteById(first);
		PageListVO left = (PageListVO) attachments.findPageList(query).getEntity();
		assertEquals("drawing.pdf", ((ElsAttachmentVO) left.getRows().get(0)).getAttachmentName());
		query.setBusinessId("PO-none");
		assertEquals(0, (int) ((PageListVO) attachments.findPageList(query).getEntity()).getTotal());
	}

	@Test
	public void ossPolicyAndSignedDownload() throws Exception {
		OssService oss = TestServer.bean("ossServiceImpl", OssService.class);
		// The policy JSON names the OSS host (the local server's bucket path) and a directory
		// under "upload/<account>/".
		JSONObject policy = JSON.parseObject(oss.getPolicy(ELS, "upload"));
		assertEquals("http://127.0.0.1:18089/els", policy.getString("host"));
		assertTrue(policy.getString("dir").startsWith("upload/" + ELS + "/"));
		// The object is written under the same prefix that the signed URL will point to.
		OSSManageUtil.uploadFile(new java.io.ByteArrayInputStream("signed".getBytes(StandardCharsets.UTF_8)), "s.txt", "upload/" + ELS + "/", null);
		ElsAttachmentVO attachment = new ElsAttachmentVO();
		attachment.setAttachmentUrl("upload/" + ELS + "/s.txt");
		// getSignature replaces the attachment URL with a signed one that carries a Signature
		// query parameter; fetching that URL must return the stored text.
		String url = ((ElsAttachmentVO) oss.getSignature(attachment).getEntity()).getAttachmentUrl();
		assertTrue(url, url.contains("Signature="));
		assertEquals("signed", IOUtils.toString(new URL(url), StandardCharsets.UTF_8));
	}
}
