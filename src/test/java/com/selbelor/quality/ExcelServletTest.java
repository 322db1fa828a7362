/*
 * Tests the export and import servlets for grid tables against column definitions seeded in the
 * database. setUp replaces the column rows of one table code with three columns, one of them
 * hidden, then logs in and keeps the servlet context of the request that ContextFilter.context
 * holds after login. request() and call() build a mock request that carries the table code and the
 * account, and run a fresh servlet through init and service. The export test parses the returned
 * bytes as an .xls workbook. The import test builds workbooks in memory and posts them as a
 * multipart file part.
 */
package com.selbelor.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.web.servlet.DownloadExcelServlet;
import com.selbelor.web.servlet.UploadExcelServlet;

/** K8: the grid columns of a table (TableColumnService) drive the .xls export and the .xls/.xlsx import. */
public class ExcelServletTest {

	/**
	 * The table code that scopes both the seeded column rows and every request, so cleanup touches
	 * only this grid.
	 */
	private static final String TABLE = "quality2006Grid";

	private static ServletContext servletContext;

	@BeforeClass
	public static void setUp() throws Exception {
		// Clears earlier rows first, so a rerun does not duplicate columns that carry the same
		// sort order.
		QualityFixture.update("DELETE FROM els_table_column_els WHERE tableCode = ?", TABLE);
		// Each row holds columnCode, columnName, dataType and isHidden; only "secret" is marked
		// hidden with "Y".
		String[][] columns = { { "materialNumber", "Material", "string", "N" }, { "quantity", "Quantity", "number", "N" },
				{ "secret", "Secret", "string", "Y" } };
		// sortOrder is the array index, so Material is 0, Quantity is 1 and Secret is 2.
		for (int i = 0; i < columns.length; i++) {
			QualityFixture.update("INSERT INTO els_table_column_els (tableCode, columnCode, columnName, dataType, isHidden, sortOrder) VALUES (?, ?, ?, ?, ?, ?)",
					TABLE, columns[i][0], columns[i][1], columns[i][2], columns[i][3], i);
		}
		// Must run before the next line, which reads the mock request that login leaves in
		// ContextFilter.context.
		QualityFixture.login("200606", "1001", "purchase");
		servletContext = ((MockHttpServletRequest) com.selbelor.web.filter.ContextFilter.context.get()).getServletContext();
	}

	private static MockHttpServletRequest request(String method) {
		// Depends on servletContext from setUp; the path is fixed because the servlets are called
		// directly, not dispatched by URL.
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, method, "/ELSServer/servlet/x");
		request.addParameter("tableCode", TABLE);
		request.addParameter("elsAccount", "200606");
		request.addParameter("elsSubAccount", "1001");
		return request;
	}

	private static MockHttpServletResponse call(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
		// Each call initialises the servlet it is given with a config on the shared context before
		// service runs.
		servlet.init(new MockServletConfig(servletContext));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void exportWritesTheVisibleColumns() throws Exception {
		MockHttpServletRequest request = request("POST");
		request.addParameter("fileName", "grid");
		// The first row carries a value for the hidden column and the second omits it; neither
		// should give a third export column.
		request.addParameter("data", "[{\"materialNumber\":\"M1\",\"quantity\":\"5\",\"secret\":\"x\"},{\"materialNumber\":\"M2\",\"quantity\":\"7\"}]");
		MockHttpServletResponse response = call(new DownloadExcelServlet(), request);
		try (Workbook wb = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			Sheet sheet = wb.getSheetAt(0);
			Row header = sheet.getRow(0);
			assertEquals("Material", header.getCell(0).getStringCellValue());
			assertEquals("Quantity", header.getCell(1).getStringCellValue());
			// getLastCellNum is one past the last cell index, so 2 means only cells 0 and 1 exist
			// and the hidden column was not written.
			assertEquals(2, header.getLastCellNum());
			// Row 0 is the header, so the second data object, M2, lands in row 2.
			assertEquals("M2", sheet.getRow(2).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void importReadsTextAndNumberColumnsOfXlsxAndXls() throws Exception {
		JSONObject xlsx = upload(new XSSFWorkbook(), "grid.xlsx");
		assertEquals(0, xlsx.getIntValue("error"));
		assertEquals("M1", xlsx.getJSONArray("rows").getJSONObject(0).getString("materialNumber"));
		// The numeric cell comes back as a number, compared with a tolerance of 0.001.
		assertEquals(12.5d, xlsx.getJSONArray("rows").getJSONObject(0).getDoubleValue("quantity"), 0.001);
		JSONObject xls = upload(new HSSFWorkbook(), "grid.xls");
		assertEquals(12.5d, xls.getJSONArray("rows").getJSONObject(0).getDoubleValue("quantity"), 0.001);
		// For the .xls upload only the presence of the text column is checked; the numeric value
		// is checked on the line above.
		assertTrue(xls.getJSONArray("rows").getJSONObject(0).containsKey("materialNumber"));

		// a request that is not multipart is told to choose a file
		MockHttpServletResponse plain = call(new UploadExcelServlet(), request("POST"));
		assertEquals("请选择文件", JSONObject.parseObject(plain.getContentAsString().trim()).getString("message"));
	}

	/**
	 * Writes a header row that names only the first column and one data row with text in cell 0
	 * and 12.5 in cell 1; the test expects cell 1 to come back as quantity, so the import maps
	 * that cell without a matching header text.
	 */
	private static JSONObject upload(Workbook wb, String name) throws Exception {
		Sheet sheet = wb.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("Material");
		Row row = sheet.createRow(1);
		row.createCell(0).setCellValue("M1");
		row.createCell(1).setCellValue(12.5d);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		wb.write(bytes);
		MockHttpServletRequest request = request("POST");
		// A multipart content type is needed for the servlet to look for a file part; the plain
		// request without it gets the choose-a-file message.
		request.setContentType("multipart/form-data; boundary=quality2006");
		MockPart part = new MockPart("file", name, bytes.toByteArray());
		// The file name, with the extension that tells .xls from .xlsx, is set both on the part
		// and in this header.
		part.getHeaders().set("content-disposition", "form-data; name=\"file\"; filename=\"" + name + "\"");
		request.addPart(part);
		// The body is decoded as UTF-8 and trimmed before JSON parsing.
		return JSONObject.parseObject(call(new UploadExcelServlet(), request).getContentAsString(java.nio.charset.StandardCharsets.UTF_8).trim());
	}
}
