/*
 * Checks the app list service: the admin sub-account 1001 gets every app in the account's group,
 * and the clerk 1002 gets only the app granted to it. Class setup starts the test server and runs
 * the teardown first. It then creates one app group for account 200191, links two apps to the
 * group and grants only the second app to 1002. Teardown deletes the rows and the Redis keys for
 * both sub-accounts, so no list stored under those keys outlives the data it came from.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.service.UserAppService;
import com.selbelor.vo.UserAppVO;

/** F9 /UserAppService/getAllAppList: the admin gets the account's whole menu, a clerk the apps granted to it. */
public class UserAppTest {

	private static final String ELS = "200191";

	@BeforeClass
	public static void rows() throws Exception {
		TestServer.start();
		// Running the teardown first removes rows left by an aborted run before the same codes are
		// inserted again.
		cleanUp();
		AccountFixture.enterprise(ELS, "User App Co", "purchase", "Pass@word1");
		AccountFixture.subAccount(ELS, "1002", "clerk", "purchase", "Pass@word1", "N");
		AccountFixture.update("INSERT INTO els_app_group (groupCode, elsAccount, groupName) VALUES ('g200191', ?, 'User app group')", ELS);
		for (String code : new String[] { "ua200191a", "ua200191b" }) {
			AccountFixture.update("INSERT INTO els_app_list (appCode, appCategoryId, appName, sortOrder) VALUES (?, 9191, ?, 1)", code, "App " + code);
			AccountFixture.update("INSERT INTO els_app_relation (elsAccount, groupCode, appCode) VALUES (?, 'g200191', ?)", ELS, code);
		}
		// Insert-select takes the appId that the database generated for the app, which the test
		// cannot know in advance.
		AccountFixture.update("INSERT INTO els_account_app (elsAccount, elsSubAccount, appId, appCode) "
				+ "SELECT ?, '1002', appId, appCode FROM els_app_list WHERE appCode = 'ua200191b'", ELS);
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
		AccountFixture.update("DELETE FROM els_app_relation WHERE elsAccount = ?", ELS);
		AccountFixture.update("DELETE FROM els_app_group WHERE groupCode = 'g200191'");
		AccountFixture.update("DELETE FROM els_app_list WHERE appCode LIKE 'ua200191%'");
		new RedisClusterDao().del("key_UserApp#" + ELS + "$1001");
		new RedisClusterDao().del("key_UserApp#" + ELS + "$1002");
	}

	private static List<String> names(List<UserAppVO> apps) {
		List<String> names = new ArrayList<>();
		for (UserAppVO app : apps) {
			// The expected category name equals the group name, so the service labels each app
			// with the name of the group that links it to the account.
			names.add(app.getAppName() + "/" + app.getAppCategoryName());
		}
		return names;
	}

	@Test
	public void adminGetsTheMenuAndAClerkItsGrantedApps() throws Exception {
		UserAppService service = TestServer.bean("userAppServiceImpl", UserAppService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		UserAppVO ask = new UserAppVO();
		ask.setElsAccount(ELS);
		ask.setElsSubAccount("1001");
		// The comparison is order-sensitive, so the expected list depends on the service returning
		// app a before app b.
		assertEquals(Arrays.asList("App ua200191a/User app group", "App ua200191b/User app group"), names(service.getAllAppList(ask)));

		ask.setElsSubAccount("1002");
		// The same request object is reused with only the sub-account changed; the clerk sees app
		// b alone because only that app is granted to it.
		assertEquals(Arrays.asList("App ua200191b/User app group"), names(service.getAllAppList(ask)));
	}
}
