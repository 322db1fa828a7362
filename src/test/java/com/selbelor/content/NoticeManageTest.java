/*
 * Tests the supplier notice board kept in els_notice_nps. setUp clears the fixture account's rows
 * and logs in as admin sub-account 1001. Notices are written with updateNotice or release, listed
 * by the sender with queryNotice, and read by receivers through queryNoticeSupplier and the
 * single-notice queries; the tests check the per-row counter both through the service and straight
 * from the table.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.ws.rs.core.Response;

import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsNoticeManageService;
import com.selbelor.vo.ElsNoticeNPSVO;
import com.selbelor.vo.PageListVO;

/** I3: the supplier notice board (one row per receiver, numbers per sender, "times" counter in fbk2). */
public class NoticeManageTest {

	private ElsNoticeManageService board;

	@Before
	public void setUp() throws Exception {
		board = TestServer.bean("elsNoticeManageServiceImpl", ElsNoticeManageService.class);
		TestServer.jdbc().update("DELETE FROM els_notice_nps WHERE elsAccount = ?", ContentFixture.ELS);
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
	}

	/**
	 * Receivers are comma-separated accounts; times becomes the counter read back as the string
	 * fbk2.
	 */
	private static ElsNoticeNPSVO notice(String number, String title, String receivers, int times) {
		ElsNoticeNPSVO vo = new ElsNoticeNPSVO();
		vo.setElsAccount(ContentFixture.ELS);
		vo.setNoticeNumber(number);
		vo.setTitle(title);
		vo.setContent(title + " text");
		vo.setToElsAccount(receivers);
		vo.setTimes(times);
		vo.setNoticeStatus(2);
		vo.setType("send");
		return vo;
	}

	private PageListVO supplierPage(String receiver, String fbk3) {
		ElsNoticeNPSVO query = new ElsNoticeNPSVO();
		query.setToElsAccount(receiver);
		query.setFbk3(fbk3);
		return (PageListVO) board.queryNoticeSupplier(query).getEntity();
	}

	@Test
	public void publishListAndCountDownPerReceiver() throws Exception {
		board.updateNotice(notice(null, "Price list", "200402,200403", 2));
		board.updateNotice(notice(null, "Audit visit", "200402", 1));
		List<String> numbers = TestServer.jdbc().queryForList("SELECT DISTINCT noticeNumber FROM els_notice_nps "
				+ "WHERE elsAccount = ? ORDER BY noticeNumber", String.class, ContentFixture.ELS);
		// Numbers are an eight-digit running sequence starting at 10000000 followed by the sender
		// account, so the two notices get 10000000200401 and 10000001200401.
		assertEquals("[10000000200401, 10000001200401]", numbers.toString());

		ElsNoticeNPSVO mine = new ElsNoticeNPSVO();
		mine.setElsAccount(ContentFixture.ELS);
		PageListVO page = (PageListVO) board.queryNotice(mine).getEntity();
		// Three receiver rows give a total of 2 for the sender, and a row shows all its receivers
		// joined again.
		assertEquals(Integer.valueOf(2), page.getTotal());
		assertEquals("200402,200403", ((ElsNoticeNPSVO) page.getRows().get(1)).getToElsAccount());

		// every supplier query counts the times down, to 0 and no further; fbk3 = N leaves them alone
		assertEquals(Integer.valueOf(2), supplierPage("200402", null).getTotal());
		supplierPage("200402", null);
		supplierPage("200402", "N");
		assertEquals("[0, 0]", TestServer.jdbc().queryForList("SELECT fbk2 FROM els_notice_nps WHERE toElsAccount = '200402' "
				+ "AND elsAccount = ? ORDER BY noticeNumber", String.class, ContentFixture.ELS).toString());
		assertEquals("2", ((ElsNoticeNPSVO) supplierPage("200403", "N").getRows().get(0)).getFbk2());

		ElsNoticeNPSVO one = new ElsNoticeNPSVO();
		one.setElsAccount(ContentFixture.ELS);
		one.setNoticeNumber("10000000200401");
		one.setToElsAccount("200403");
		// Lowers only 200403's row for the first notice, from 2 to 1.
		board.updateTimes(one);
		List<?> rows = (List<?>) board.queryNoticeSupplierOne(one).getEntity();
		assertEquals(1, rows.size());
		assertEquals("1", ((ElsNoticeNPSVO) rows.get(0)).getFbk2());
		one.setToElsAccount(null);
		// Without a receiver the single-notice query returns both receiver rows.
		assertEquals(2, ((List<?>) board.queryNoticeOne(one).getEntity()).size());
	}

	@Test
	public void editingRewritesEachReceiverRowAndInvalidSetsStatus3() throws Exception {
		// The Draft saved next is expected under 10000000200401, so this release without a number
		// must not take a sequence number.
		board.release(notice(null, "Ignored", "200402", 1));
		board.updateNotice(notice(null, "Draft", "200402,200403", 1));
		ElsNoticeNPSVO edit = notice("10000000200401", "Final", "200402,200403", 5);
		board.release(edit);
		ElsNoticeNPSVO one = new ElsNoticeNPSVO();
		one.setElsAccount(ContentFixture.ELS);
		one.setNoticeNumber("10000000200401");
		List<?> rows = (List<?>) board.queryNoticeOne(one).getEntity();
		assertEquals("Final", ((ElsNoticeNPSVO) rows.get(1)).getTitle());
		assertEquals("5", ((ElsNoticeNPSVO) rows.get(1)).getFbk2());
		// invalid sets noticeStatus 3 on the notice's rows.
		board.invalid(one);
		assertEquals(Integer.valueOf(3), ((ElsNoticeNPSVO) ((List<?>) board.queryNoticeOne(one).getEntity()).get(0)).getNoticeStatus());
	}

	@Test
	public void unknownOrMissingNumbersAnswerErrors() throws Exception {
		ElsNoticeNPSVO unknown = new ElsNoticeNPSVO();
		unknown.setElsAccount(ContentFixture.ELS);
		unknown.setNoticeNumber("99999999200401");
		// Each failing case answers a message in the response entity rather than throwing.
		assertEquals("公告作废操作失败!", message(board.invalid(unknown)));
		assertEquals("未查到到对应的公告信息！", message(board.queryNoticeOne(unknown)));
		unknown.setNoticeNumber("");
		assertEquals("未获取到选中的公告信息!", message(board.queryNoticeSupplierOne(unknown)));
		unknown.setElsAccount(null);
		assertEquals("未查询到当前登录帐号!", message(board.queryNotice(unknown)));
	}

	private static String message(Response response) {
		return ((BaseVO) response.getEntity()).getMessage();
	}
}
