/*
 * Builds the purchase-side fuzzy-search configuration for a table and field as a JSON array and
 * prints it into the page. Work is done only when type is "searchDictionary": the tag first lists
 * the current account's friends, then gathers each friend's dictionary rows. If no friend yields
 * any rows, it uses account 100000's rows instead. Any other type prints an empty string, and any
 * failure along the way prints "[]".
 */
package com.selbelor.web.tag;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.dao.FriendsMapper;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.vo.FriendsRelationshipVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 采购端 配置项列表数据源
 *
 */
public class GetPurchaseConfigTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LoggerFactory.getLogger(GetPurchaseConfigTag.class);
	
	private ElsSearchDictionaryMapper elsSearchDictionaryMapper = (ElsSearchDictionaryMapper) SpringContextHelper.getBean("elsSearchDictionaryMapper");
	
	/**
	 * 当前EL账号
	 */
	private String elsAccount;

	/**
	 * 要获取数据的配置项类型
	 */
	private String type;

	private String tableName;
	
	private String fieldName;

	/**
	 * Passed into the dictionary query only when the page sets it. Otherwise the query object's
	 * own default applies.
	 */
	private String configColumnCount;

	public String getConfigColumnCount() {
		return configColumnCount;
	}

	public void setConfigColumnCount(String configColumnCount) {
		this.configColumnCount = configColumnCount;
	}

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public int doStartTag() throws JspTagException {
		StringBuilder sb = new StringBuilder();
		JspWriter out = pageContext.getOut(); // 返回它的对象
		try {
			if ("searchDictionary".equals(type)) {// 平台默认字段模糊查询配置
				// 当前账号已加的好友账号列表
				List<FriendsRelationshipVO> friendsRelationshipVos = new ArrayList<>();
				FriendsRelationshipVO friendsRelationshipVO = new FriendsRelationshipVO();
				friendsRelationshipVO.setElsAccount(elsAccount);
				try {
					// The friend mapper is fetched by class on every call, unlike
					// elsSearchDictionaryMapper, which is fetched by name at construction.
					FriendsMapper friendsMapper = (FriendsMapper) SpringContextHelper.getBean(FriendsMapper.class);
					friendsRelationshipVos = friendsMapper.groupByFindFriends(friendsRelationshipVO);
				} catch (Exception e) {
					logger.error("query friend filed:", e);
					// This exception is caught by the outer catch below, so a failed friend lookup
					// ends as "[]" in the page rather than an error.
					throw new BusinessException("查询朋友关系出错" + e.getMessage());
				}
				List<ElsSearchDictionaryVO> dictionaryVos = new ArrayList<>();
				ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
				// One query object is shared by every iteration. Only elsAccount changes per
				// friend, so table, field and column count stay fixed.
				dictionaryVO.setTableName(this.tableName);
				dictionaryVO.setFieldName(this.fieldName);
				if (configColumnCount != null) {
					dictionaryVO.setConfigColumnCount(configColumnCount);
				}
				// Only friends are queried, never the current account itself. Rows from several
				// friends are appended in friend order with no removal of duplicates. With two
				// friends returning 3 and 0 rows, the result holds 3 rows.
				if (friendsRelationshipVos != null && friendsRelationshipVos.size() > 0) {
					for (FriendsRelationshipVO vo : friendsRelationshipVos) {
						dictionaryVO.setElsAccount(vo.getFriendElsAccount());
						List<ElsSearchDictionaryVO> dictionaryList = elsSearchDictionaryMapper.findValueList(dictionaryVO);
						if (dictionaryList != null && dictionaryList.size() >0) {
							dictionaryVos.addAll(dictionaryList);
						}
					}
				}
				// 如果好友都没配置模糊查询，就取平台账号100000的模版
				if (dictionaryVos == null || dictionaryVos.size() < 1) {
					// After the loop, the query object still holds the last friend's account, so
					// it must be overwritten here before the fallback query.
					dictionaryVO.setElsAccount("100000");
					dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				}
				JSONArray jsonArray = JSONArray.fromObject(dictionaryVos);
				sb.append(jsonArray.toString());
			}
		} catch (Exception e) {
			// Replacing the buffer keeps the output valid JSON even if serialization failed
			// partway.
			sb = new StringBuilder("[]");
		}
		try {
			out.print(sb.toString()); // 最后print出来就行了
		} catch (Exception ex) {
			// Write failures are only logged, and the tag still returns normally.
			logger.error("out.print failed:", ex);
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

}
