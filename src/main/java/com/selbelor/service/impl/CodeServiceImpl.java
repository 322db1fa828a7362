/*
 * Generates business codes from per-account rules, falling back to the SUPER_ADMIN account's rules
 * when the account has none. getCode joins one segment per rule item, and getValue shapes each
 * segment with getMatchValue. Items flagged as serial keys fill up to five key slots on a
 * CodeSerialVO. getSerialNo then uses those keys to read and advance a stored counter under a
 * distributed lock, and appends it zero-padded.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.CodeRuleItemMapper;
import com.selbelor.dao.CodeRuleMapper;
import com.selbelor.dao.CodeSerialMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.service.CodeService;
import com.selbelor.util.SystemUtil;
import com.selbelor.vo.CodeRuleItemVO;
import com.selbelor.vo.CodeRuleVO;
import com.selbelor.vo.CodeSerialVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CodeServiceImpl extends BaseServiceImpl implements CodeService {

	@Autowired
	private CodeRuleMapper codeRuleMapper;

	@Autowired
	private CodeRuleItemMapper codeRuleItemMapper;

	@Autowired
	private CodeSerialMapper codeSerialMapper;

	private Byte lock = new Byte("1");

	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED, readOnly = true)
	public String getCode(String elsAccount, String codeType, Object obj) {

		// 本账号无规则时使用系统默认规则
		boolean sysFlag = false;
		// Both the rule and its items are taken from the same owner: the account, or SUPER_ADMIN
		// if the account has no rule. The serial counter is always stored under the caller's
		// elsAccount.
		CodeRuleVO codeRuleVO = codeRuleMapper.read(elsAccount, codeType);
		if (codeRuleVO == null) {
			sysFlag = true;
			codeRuleVO = codeRuleMapper.read(CommonEnum.SUPER_ADMIN.getValue(),
					codeType);
		}
		if (codeRuleVO != null) {
			StringBuilder sb = new StringBuilder();
			CodeSerialVO codeSerialVO = new CodeSerialVO();
			// 用户
			codeSerialVO.setElsAccount(elsAccount);
			codeSerialVO.setCodeType(codeType);
			List<CodeRuleItemVO> lstItem = null;
			if (sysFlag) {
				lstItem = codeRuleItemMapper.list(
						CommonEnum.SUPER_ADMIN.getValue(), codeType);
			} else {
				lstItem = codeRuleItemMapper.list(elsAccount, codeType);
			}
			// Segments are appended in list order, and getValue fills the serial keys as a side
			// effect before getSerialNo reads them.
			for (CodeRuleItemVO itemVO : lstItem) {
				String val = getValue(itemVO, codeSerialVO, obj);
				sb.append(val);
			}
			String serialNo = getSerialNo(codeSerialVO,
					codeRuleVO.getSerialLength());
			sb.append(serialNo);
			return sb.toString();
		}
		// No rule for either the account or SUPER_ADMIN gives an empty code.
		return "";
	}

	private String getSerialNo(CodeSerialVO codeSerialVO, int serialLength) {
		// The lock key depends only on codeType, so all accounts share one lock per type. The
		// random request id lets release match this holder.
		String reidsKey = new StringBuilder().append(codeSerialVO.getCodeType())
				.append("codeSerial").toString();
		String requestid = new StringBuilder().append(codeSerialVO.getCodeType())
				.append("codeSerial").append((1000.0 + Math.random() * 9000.0))
				.toString();
		try {
			RedisClusterDao.tryGetDistributedLock(reidsKey, requestid, 30);
			// The whole read, increment and write runs inside the lock, and finally releases it
			// even when the mapper throws. The first use inserts 1; later uses store the previous
			// value plus 1.
			CodeSerialVO initVO = codeSerialMapper.getSerial(codeSerialVO);
			if (initVO == null) {
				codeSerialVO.setSerialNumber(1);
				codeSerialMapper.insert(codeSerialVO);
			} else {
				System.out
						.println(new StringBuilder("\u67e5\u8be2\u7684key--").append(initVO.getSerialNumber()).toString());
				codeSerialVO.setSerialId(initVO.getSerialId());
				codeSerialVO.setSerialNumber(initVO.getSerialNumber() + 1);
				codeSerialMapper.update(codeSerialVO);
			}

			// 补零
			String addZero = "";
			// Left-pads to serialLength, e.g. length 4 and number 7 give "0007". A number already
			// longer than serialLength is left unpadded, e.g. 12345.
			for (int i = 0; i < serialLength
					- (new StringBuilder().append(codeSerialVO.getSerialNumber()).toString())
							.length(); i++) {
				addZero = new StringBuilder().append(addZero).append("0").toString();
			}
			return new StringBuilder().append(addZero)
					.append(codeSerialVO.getSerialNumber()).toString();
		} finally {
			RedisClusterDao.releaseDistributedLock(reidsKey, requestid);
		}
	}

	private String getValue(CodeRuleItemVO itemVO, CodeSerialVO codeSerialVO,
			Object obj) {
		// 规则值
		String returnVal = "";
		// 源值
		String sourceValue = itemVO.getSourceValue();

		String now = "now";
		String staticVal = "staticVal";

		// "now" formats today's date with matchContent as the pattern, or yyyyMMdd if none.
		// "staticVal" uses matchContent literally. Any other value names a property read from obj,
		// and an empty result throws. With obj null, the value is used as it stands.
		if (now.equals(sourceValue)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			if (itemVO != null && itemVO.getMatchContent() != null
					&& !"".equals(itemVO.getMatchContent())) {
				format = new SimpleDateFormat(itemVO.getMatchContent());
			}
			sourceValue = format.format(new Date());
		} else if (staticVal.equals(sourceValue)) {
			sourceValue = itemVO.getMatchContent();
		} else if (obj != null) {
			String errorSource = sourceValue;
			sourceValue = SystemUtil.getValue(obj, sourceValue);
			if (sourceValue == null || "".equals(sourceValue)) {
				throw new RuntimeException(new StringBuilder()
						.append("\u751f\u6210\u7f16\u7801\u5931\u8d25,[ ").append(errorSource).append(" ]\u7684\u503c\u4e3a\u7a7a\uff01").toString());
			}
		}
		returnVal = getMatchValue(itemVO.getMatchRule(),
				itemVO.getMatchContent(), sourceValue);

		// 串号键：按串号匹配规则取值并记录
		String yesFlag = "Y";
		// Serial-key items apply a second match rule to the segment and store the result, so codes
		// that differ in that key keep separate counters.
		if (yesFlag.equals(itemVO.getIsSerialKey())) {
			String serialKey = getMatchValue(itemVO.getSerialMatchRule(),
					itemVO.getSerialMatchContent(), returnVal);
			setSerialKey(codeSerialVO, serialKey);
		}
		return returnVal;
	}

	private void setSerialKey(CodeSerialVO codeSerialVO, String serialKey) {
		// Fills the first blank of the five slots; any keys beyond the fifth are dropped.
		if (StringUtils.isBlank(codeSerialVO.getSerialKey1())) {
			codeSerialVO.setSerialKey1(serialKey);
		} else if (StringUtils.isBlank(codeSerialVO.getSerialKey2())) {
			codeSerialVO.setSerialKey2(serialKey);
		} else if (StringUtils.isBlank(codeSerialVO.getSerialKey3())) {
			codeSerialVO.setSerialKey3(serialKey);
		} else if (StringUtils.isBlank(codeSerialVO.getSerialKey4())) {
			codeSerialVO.setSerialKey4(serialKey);
		} else if (StringUtils.isBlank(codeSerialVO.getSerialKey5())) {
			codeSerialVO.setSerialKey5(serialKey);
		}
	}

	/**
	 * Rule types: 0 copies; 1 keeps the first n chars ("ABCDEF", "3" gives "ABC"); 2 keeps the
	 * last n ("2" gives "EF"); 3 takes 1-based inclusive positions ("2,4" gives "BCD"); 4 maps
	 * through a JSON object and gives "" for an absent key; 5 splits by a regex and picks an index
	 * ("-,1" on "A-B-C" gives "B"). Any other type gives "". Out-of-range positions throw.
	 */
	private String getMatchValue(int ruleType, String ruleContent,
			String sourceValue) {
		String returnVal = "";
		int tailType = 2;
		int rangeType = 3;
		int jsonType = 4;
		int splitType = 5;
		if (ruleType == 0) {
			returnVal = sourceValue;
		} else if (ruleType == 1) {
			returnVal = sourceValue.substring(0,
					Integer.valueOf(ruleContent));
		} else if (ruleType == tailType) {
			returnVal = sourceValue.substring(sourceValue.length()
					- Integer.valueOf(ruleContent), sourceValue.length());
		} else if (ruleType == rangeType) {
			returnVal = sourceValue.substring(
					Integer.valueOf(ruleContent.split(",")[0]) - 1,
					Integer.valueOf(ruleContent.split(",")[1]));
		} else if (ruleType == jsonType) {
			JSONObject jsonObject = JSONObject.parseObject(ruleContent);
			if (jsonObject.containsKey(sourceValue)) {
				returnVal = jsonObject.getString(sourceValue);
			}
		} else if (ruleType == splitType) {
			returnVal = sourceValue.split(ruleContent.split(",")[0])[Integer
					.valueOf(ruleContent.split(",")[1])];
		}
		return returnVal;
	}

	public static void main(String[] args) {
		String s = "123";
		System.out.println(s.substring(1, 2));
	}
}
