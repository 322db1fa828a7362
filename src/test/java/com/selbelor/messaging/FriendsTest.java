/*
 * Tests the friends service end to end. A friend request is sent to a whole seller account,
 * answered per sub-account with agree or reject, and those answers come back to the requester as
 * notices. The tests also cover making relationships directly, groups that cannot be deleted while
 * a friend uses them, ranking friends by order messages within a date range, the partner list
 * exported to an .xls file, and the login record list. Each test starts from cleaned data and the
 * fixture accounts with BUYER 1001 logged in, and switches login when the other side must act.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static com.selbelor.messaging.MessagingFixture.SELLER;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.FriendsService;
import com.selbelor.service.MsgService;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsListManagesVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.FriendsRequestNoticeVO;
import com.selbelor.vo.LoginRecordVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;

/** H7: friend requests, agree / reject with their notices, relationships, groups, lists; H8: the reports. */
public class FriendsTest {

	private FriendsService friends;

	@Before
	public void setUp() throws Exception {
		friends = TestServer.bean("friendsServiceImpl", FriendsService.class);
		MessagingFixture.clean();
		MessagingFixture.accounts();
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * A request from BUYER 1001 naming only the receiving account; the service fans it out to that
	 * account's sub-accounts.
	 */
	private FriendsRequestMsgVO request(String toElsAccount) {
		FriendsRequestMsgVO vo = new FriendsRequestMsgVO();
		vo.setFromElsAccount(BUYER);
		vo.setFromElsSubAccount("1001");
		vo.setToElsAccount(toElsAccount);
		vo.setRequestContent("let us trade");
		return vo;
	}

	/**
	 * Finds the request id for one receiving sub-account; queryForObject throws unless exactly one
	 * row matches, so this also checks that no request was duplicated.
	 */
	private int requestId(String toSub) throws Exception {
		return jdbc().queryForObject("SELECT requestId FROM els_friends_request_msg WHERE fromElsAccount = ? AND toElsSubAccount = ?",
				Integer.class, BUYER, toSub);
	}

	@SuppressWarnings("unchecked")
	private List<FriendsRequestNoticeVO> notices() {
		// Notices addressed to BUYER 1001, where agree and reject answers end up.
		return (List<FriendsRequestNoticeVO>) friends.findMyFriendsRequestNotice(BUYER, "1001").getEntity();
	}

	@Test
	public void requestAgreeRejectNoticesAndTheFriendship() throws Exception {
		BaseVO sent = (BaseVO) friends.sendFriendsRequestMsg(request(SELLER)).getEntity();
		assertEquals("200", sent.getStatusCode());
		// one request to each sale sub-account of the seller, each told by a friend message
		assertEquals(1, ((List<?>) friends.findMyFriendsRequestMsg(SELLER, "1002").getEntity()).size());
		FriendsRequestMsgVO verify = new FriendsRequestMsgVO();
		verify.setToElsAccount(SELLER);
		// Two pending verifications for the seller, one each for sub-accounts 1001 and 1002.
		assertEquals(2, (int) ((PageListVO) friends.findMyFriendVerify(verify).getEntity()).getTotal());
		// The friend messages are written in the background, so the count is polled until both
		// appear.
		assertTrue(await(() -> jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_msg WHERE module = 'friend' AND toElsAccount = ?", Integer.class, SELLER) == 2));

		// Neither direction counts as a friendship while the requests are pending.
		assertFalse(friends.isMyfriend(BUYER, "1001", SELLER));
		assertFalse(friends.isMyfriend(SELLER, "1001", BUYER));

		// The answers are given while logged in as the seller, the receiving side.
		MessagingFixture.login(SELLER, "1001", "sale");
		FriendsRequestMsgVO agree = new FriendsRequestMsgVO();
		// Agreeing to the 1001 request sets its verifyStatus to 1; rejecting the 1002 request with
		// a reason sets it to 2.
		agree.setRequestId(requestId("1001"));
		assertEquals("200", ((BaseVO) friends.agreeFriendsRequest(agree).getEntity()).getStatusCode());
		FriendsRequestMsgVO reject = new FriendsRequestMsgVO();
		reject.setRequestId(requestId("1002"));
		reject.setRejectReason("not now");
		friends.rejectFriendsRequest(reject);
		assertEquals(1, (int) jdbc().queryForObject("SELECT verifyStatus FROM els_friends_request_msg WHERE requestId = ?",
				Integer.class, requestId("1001")));
		assertEquals(2, (int) jdbc().queryForObject("SELECT verifyStatus FROM els_friends_request_msg WHERE requestId = ?",
				Integer.class, requestId("1002")));
		// A single agreement makes the friendship true in both directions.
		assertTrue(friends.isMyfriend(BUYER, "1001", SELLER));
		assertTrue(friends.isMyfriend(SELLER, "1001", BUYER));

		// the requester reads both answers from the notices agree / reject stored, until it clears them
		MessagingFixture.login(BUYER, "1001", "purchase");
		List<FriendsRequestNoticeVO> answers = notices();
		assertEquals(2, answers.size());
		// The first notice starts with the seller's short name.
		assertTrue(answers.get(0).getNotifyContent(), answers.get(0).getNotifyContent().startsWith("MsgSeller"));
		friends.deleteFriendsRequestNotice(BUYER, "1001");
		assertTrue(notices().isEmpty());

		// already friends: refused
		assertEquals("-100", ((BaseVO) friends.sendFriendsRequestMsg(request(SELLER)).getEntity()).getStatusCode());
		// an unknown request id is answered with a failure
		FriendsRequestMsgVO unknown = new FriendsRequestMsgVO();
		// An id with no stored request makes agree answer -100.
		unknown.setRequestId(99999999);
		assertEquals("-100", ((BaseVO) friends.agreeFriendsRequest(unknown).getEntity()).getStatusCode());

		FriendsRelationshipVO mine = new FriendsRelationshipVO();
		mine.setElsAccount(BUYER);
		mine.setPageSize(10);
		// Paged list of the buyer's friends: one friend, shown with its short name.
		PageListVO all = (PageListVO) friends.findMyAllFriends(mine).getEntity();
		assertEquals(1, (int) all.getTotal());
		assertEquals("MsgSeller", ((FriendsRelationshipVO) all.getRows().get(0)).getShortName());
		// The seller is listed with online flag "N", as it has no open chat session in this test.
		List<?> listed = (List<?>) friends.findMyFriends(BUYER, "1001", null, 1).getEntity();
		assertEquals(1, listed.size());
		assertEquals(SELLER, ((FriendsRelationshipVO) listed.get(0)).getFriendElsAccount());
		assertEquals("N", ((FriendsRelationshipVO) listed.get(0)).getFriendIsonline());
	}

	@Test
	public void groupsInUseStayAndDeletingAFriendEndsIt() throws Exception {
		FriendsRelationshipVO friendship = new FriendsRelationshipVO();
		friendship.setElsAccount(BUYER);
		friendship.setElsSubAccount("1001");
		friendship.setFriendElsAccount(SELLER);
		friendship.setFriendElsSubAccount("1001");
		friendship.setFriendStatus(1);
		// The relationship is made directly, without a request, so the group steps below have a
		// friend to attach to.
		friends.addFriendsRelationship(friendship);
		assertTrue(friends.isMyfriend(BUYER, "1001", SELLER));

		FriendsGroupVO group = new FriendsGroupVO();
		group.setElsAccount(BUYER);
		group.setElsSubAccount("1001");
		// The group is created and then listed under class 2, and that class must match for
		// findMyFriendsGroup to return it.
		group.setGroupClass(2);
		group.setGroupName("steel suppliers");
		group = (FriendsGroupVO) friends.addFriendsGroup(group).getEntity();
		assertEquals(1, ((List<?>) friends.findMyFriendsGroup(BUYER, "1001", 2).getEntity()).size());
		// Putting the friend in the group through groupIdB makes the group in use, so deleting it
		// is refused with -100.
		friendship.setGroupIdB(group.getGroupId());
		friends.updateMyFriend(friendship);
		assertEquals("-100", ((BaseVO) friends.delFriendsGroup(group).getEntity()).getStatusCode());

		// Once the friend is deleted the group is unused, so it can be deleted and the class-2
		// list is empty.
		friends.deleteMyFriend(friendship);
		assertFalse(friends.isMyfriend(BUYER, "1001", SELLER));
		assertEquals("200", ((BaseVO) friends.delFriendsGroup(group).getEntity()).getStatusCode());
		assertTrue(((List<?>) friends.findMyFriendsGroup(BUYER, "1001", 2).getEntity()).isEmpty());
	}

	@Test
	public void mostOrdersCountsEachFriendsOrderMessagesInTheDates() throws Exception {
		// Both sellers become friends of BUYER 1001, so the ranking has one friend with orders and
		// one without.
		for (String seller : new String[] { SELLER, MessagingFixture.SELLER2 }) {
			FriendsRelationshipVO friendship = new FriendsRelationshipVO();
			friendship.setElsAccount(BUYER);
			friendship.setElsSubAccount("1001");
			friendship.setFriendElsAccount(seller);
			friendship.setFriendElsSubAccount("1001");
			friends.addFriendsRelationship(friendship);
		}
		MsgService msgService = TestServer.bean("msgServiceImpl", MsgService.class);
		MsgVO order = new MsgVO();
		order.setElsAccount(MessagingFixture.SELLER2);
		order.setToElsAccount(BUYER);
		order.setToElsSubAccount("1001");
		order.setModule("order");
		order.setMsgContent("order confirmed");
		// One order message from SELLER2 to the buyer is the only order counted in the ranking.
		msgService.sendMsg(order);
		// Polls so the background send can reach els_msg before the ranking is queried.
		await(() -> jdbc().queryForObject("SELECT COUNT(*) FROM els_msg WHERE toElsAccount = ?", Integer.class, BUYER));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// The date range runs from 2000-01-01 to today. SELLER2 ranks first with count "1" in
		// fbk1, and SELLER is still listed with "0".
		List<?> ranked = (List<?>) friends.myFriendsMostOrders(BUYER, "1001", "2000-01-01", today).getEntity();
		assertEquals(2, ranked.size());
		assertEquals(MessagingFixture.SELLER2, ((FriendsRelationshipVO) ranked.get(0)).getFriendElsAccount());
		assertEquals("1", ((FriendsRelationshipVO) ranked.get(0)).getFbk1());
		assertEquals("0", ((FriendsRelationshipVO) ranked.get(1)).getFbk1());
	}

	@Test
	public void partnerReportExportsToXlsAndLoginRecordsAreListed() throws Exception {
		FriendsRelationshipVO friendship = new FriendsRelationshipVO();
		friendship.setElsAccount(BUYER);
		friendship.setElsSubAccount("1001");
		friendship.setFriendElsAccount(SELLER);
		friendship.setFriendElsSubAccount("1001");
		friends.addFriendsRelationship(friendship);

		FriendsListManagesVO query = new FriendsListManagesVO();
		query.setElsAccount(BUYER);
		// friendsListManages returns its PageListVO directly, without a response wrapper; the one
		// friendship gives a total of 1.
		assertEquals(1, (int) friends.friendsListManages(query).getTotal());
		// The export answers with a relative path in the message field, which is resolved against
		// the fileSystemPath property.
		String file = ((BaseVO) friends.exportAsExcel(query).getEntity()).getMessage();
		assertTrue(file, file.startsWith("temp/") && file.endsWith(".xls"));
		File xls = new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), file);
		assertTrue(xls.length() > 0);
		try (org.apache.poi.hssf.usermodel.HSSFWorkbook book = new org.apache.poi.hssf.usermodel.HSSFWorkbook(
				new java.io.FileInputStream(xls))) {
			// A last row index of at least 1 means the sheet has at least two rows, enough for a
			// header and the friend.
			assertTrue(book.getSheetAt(0).getLastRowNum() >= 1);
		}
		xls.delete();

		// Four log rows are inserted: three logins over sub-accounts 1001 and 1002 and one order
		// entry. The listing is expected to total 2 and to show the buyer's full name.
		jdbc().update("DELETE FROM els_system_log WHERE elsAccount = ?", BUYER);
		jdbc().update("INSERT INTO els_system_log (elsAccount, elsSubAccount, module, logtime) VALUES (?, '1001', 'login', NOW()),"
				+ " (?, '1001', 'login', NOW()), (?, '1002', 'login', NOW()), (?, '1001', 'order', NOW())", BUYER, BUYER, BUYER, BUYER);
		LoginRecordVO logins = new LoginRecordVO();
		logins.setElsAccount(BUYER);
		PageListVO page = friends.findloginRecord(logins);
		assertEquals(2, (int) page.getTotal());
		assertEquals("MsgBuyer Ltd", ((LoginRecordVO) page.getRows().get(0)).getFullName());
		// Removes the inserted rows so later tests and runs start without them.
		jdbc().update("DELETE FROM els_system_log WHERE elsAccount = ?", BUYER);
	}
}
