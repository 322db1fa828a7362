/*
 * Builds one code rule for account 200701, type CFG, and checks the numbers getCode builds from
 * it. The rule has three parts: the static text CF, then the first two characters of the passed
 * object's codeType, which also serves as the serial key, then a three-digit serial. Serial rows
 * for 200701 and 200702 are deleted once in class setup, so the first number for each key ends in
 * 001.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.service.CodeService;
import com.selbelor.vo.CodeSerialVO;

/** L11: document numbers from code rules, counted per serial key under the Redis lock. */
public class CodeServiceTest {

	private static CodeService codeService;

	@BeforeClass
	public static void setUp() throws Exception {
		codeService = TestServer.bean("codeServiceImpl", CodeService.class);
		JdbcTemplate jdbc = TestServer.jdbc();
		jdbc.update("DELETE FROM els_code_rule WHERE elsAccount = '200701'");
		jdbc.update("DELETE FROM els_code_rule_item WHERE elsAccount = '200701'");
		// The serials are reset only once per class, so the counts asserted in the first test hold
		// only for a fresh run of this class.
		jdbc.update("DELETE FROM els_code_serial WHERE elsAccount IN ('200701', '200702')");
		jdbc.update("INSERT INTO els_code_rule (elsAccount, codeType, serialLength) VALUES ('200701', 'CFG', 3)");
		// "CF" + the first 2 characters of the object's codeType (also the serial key) + serial
		jdbc.update("INSERT INTO els_code_rule_item (elsAccount, codeType, sourceValue, matchRule, matchContent) "
				+ "VALUES ('200701', 'CFG', 'staticVal', 0, 'CF')");
		jdbc.update("INSERT INTO els_code_rule_item (elsAccount, codeType, sourceValue, matchRule, matchContent, isSerialKey, serialMatchRule) "
				+ "VALUES ('200701', 'CFG', 'codeType', 1, '2', 'Y', 0)");
	}

	private static CodeSerialVO key(String value) {
		CodeSerialVO vo = new CodeSerialVO();
		vo.setCodeType(value);
		return vo;
	}

	@Test
	public void codesCountUpPerSerialKey() {
		// For ABX the number is CF + AB + 001. ABY yields the same key AB, so its serial moves on
		// to 002. ZZ is a new key and starts again at 001.
		assertEquals("CFAB001", codeService.getCode("200701", "CFG", key("ABX")));
		assertEquals("CFAB002", codeService.getCode("200701", "CFG", key("ABY")));
		assertEquals("CFZZ001", codeService.getCode("200701", "CFG", key("ZZ")));
	}

	@Test
	public void emptySourceValueIsRefusedAndUnknownRuleGivesNothing() {
		try {
			// An empty source value for the key field throws a RuntimeException whose message
			// names that field.
			codeService.getCode("200701", "CFG", key(""));
			fail("an empty source value must throw");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("codeType"));
		}
		// An account with no matching rule gets an empty string rather than an exception.
		assertEquals("", codeService.getCode("200702", "NO_SUCH_RULE", key("AB")));
	}
}
