/*
 * Prints a JSON array of search-dictionary rows for one table and field into the page. The
 * elsAccount, tableName and fieldName attributes go into a single query object. The type attribute
 * picks the mapper query. If the first query finds nothing, the query is retried under account
 * 100000. Any failure while querying or serializing prints "[]" instead, so the page always
 * receives either a JSON array or nothing.
 */
package com.selbelor.web.tag;

import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsSearchDictionaryVO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONArray;

public class DictionarySearchTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolved from Spring when the tag instance is created and kept for the instance's lifetime.
	 */
	private ElsSearchDictionaryMapper elsSearchDictionaryMapper = (ElsSearchDictionaryMapper) SpringContextHelper.getBean("elsSearchDictionaryMapper");
	
	private String elsAccount;
	
	private String fieldName;
	
	private String tableName;
	
	private String type;
	
	@Override
	public int doStartTag() throws JspTagException {
		StringBuilder sb = new StringBuilder();
		JspWriter out = pageContext.getOut(); // 返回它的对象
		try {
			ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
			dictionaryVO.setElsAccount(elsAccount);
			dictionaryVO.setTableName(tableName);
			dictionaryVO.setFieldName(fieldName);
			List<ElsSearchDictionaryVO> dictionaryVos = new ArrayList<ElsSearchDictionaryVO>();
			// Only the exact string "Y" selects the friend-based query. Null or any other value
			// uses findValueList.
			if ("Y".equals(type)) {
				dictionaryVos = elsSearchDictionaryMapper.findValueListByFriend(dictionaryVO);
			} else {
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			}
			// The fallback fires only for a non-null, empty list. A null result skips the retry
			// and goes straight to JSON serialization.
			if (dictionaryVos != null && dictionaryVos.size() == 0) {
				// The same query object is reused, so only the account changes while tableName and
				// fieldName keep the tag's values.
				dictionaryVO.setElsAccount("100000");
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			}
			// Each VO is turned into a JSON object through its bean properties, so the property
			// names become the JSON keys the page script reads.
			JSONArray jsonArray = JSONArray.fromObject(dictionaryVos);
			sb.append(jsonArray.toString());
		} catch (Exception e) {
			// The half-built buffer is discarded so the page never gets partial JSON.
			sb = new StringBuilder("[]");
		}
		try {
			out.print(sb.toString()); // 最后print出来就行了
		} catch (Exception ex) {
		}
		// The body is skipped because the JSON is the tag's whole output.
		return SKIP_BODY;
	}

	 public int doEndTag() throws JspTagException {
	     return EVAL_PAGE;
	 }
	
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getElsAccount() {
		return elsAccount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
