/*
 * Renders a JSP tag whose output is a JSON array of lookup rows, chosen by the type attribute.
 * doStartTag reads the sub-account, role and language from the session and runs one of four query
 * branches. It serializes the resulting VO list with JSONArray and writes it straight to the page,
 * or writes "[]" if any query or serialization step throws. The attribute setters must run before
 * doStartTag, because the queries read elsAccount, type, fieldName, tableName and
 * configColumnCount from fields. The body is skipped, and the rest of the page always continues.
 */
package com.selbelor.web.tag;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.ElsOrganizationCategoryMapper;
import com.selbelor.dao.ElsOrganizationInfoMapper;
import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.dao.ElsSubaccountOrganizationInfoMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONArray;

import org.apache.commons.lang3.StringUtils;

public class SearchHelpTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both beans are looked up in the Spring context when the tag instance is created, because the
	 * JSP container, not Spring, constructs tags.
	 */
	private DALClientService dalClientService = (DALClientService) SpringContextHelper.getBean("DALClientServiceImpl");
	private ElsSearchDictionaryMapper elsSearchDictionaryMapper = (ElsSearchDictionaryMapper) SpringContextHelper.getBean("elsSearchDictionaryMapper");
	private String elsAccount;
	private String type;
	private String tableName=""  ;
	private String fieldName;
	private String language;
	private String configColumnCount;
	
	public String getConfigColumnCount() {
		return configColumnCount;
	}

	public void setConfigColumnCount(String configColumnCount) {
		this.configColumnCount = configColumnCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	
	@Override
	public int doStartTag() throws JspException {
		StringBuilder sb = new StringBuilder();
		//get print writter object
		JspWriter out = this.pageContext.getOut();
		HttpSession pageSession = this.pageContext.getSession();
		// The sub-account is put on the assignment query as is, even when the session has none.
		String elsSubAccount = (String)pageSession.getAttribute("elsSubAccount");
		try {
			// These six organization categories share one path, where type also serves as the
			// category id in both queries.
			if("purchaseGroup".equals(type)
					||"companyCode".equals(type)
					||"purchaseOrganization".equals(type)
					||"factory".equals(type)
					||"deptGroup".equals(type)
					||"project".equals(type)){
				
				ElsSubaccountOrganizationInfoVO querySubaccountOrgVO = new ElsSubaccountOrganizationInfoVO();
				querySubaccountOrgVO.setElsAccount(elsAccount);
				querySubaccountOrgVO.setElsSubAccount(elsSubAccount);
				querySubaccountOrgVO.setOrgCategoryId(type);
				List<ElsSubaccountOrganizationInfoVO> SubaccountOrgInfo = dalClientService.getMapper(elsAccount,ElsSubaccountOrganizationInfoMapper.class).findList(querySubaccountOrgVO);
				
				// Only the first assignment returned for this sub-account is used; when none
				// exists, no row gets fbk20 set.
				ElsSubaccountOrganizationInfoVO oneSubaccountOrgInfo = null;
				if(SubaccountOrgInfo != null && SubaccountOrgInfo.size() > 0){
						oneSubaccountOrgInfo = SubaccountOrgInfo.get(0); 
				}
				
				ElsOrganizationInfoVO queryVO = new ElsOrganizationInfoVO();
				queryVO.setElsAccount(elsAccount);
				queryVO.setOrgCategoryId(type);
				queryVO.setFbk3("0");
				// The large page size makes the paged query return every matching organization in
				// one call.
				queryVO.setPageSize(999999);
				List<ElsOrganizationInfoVO> list = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class).queryByCondition(queryVO);
				
				// For example, orgId "1000" with orgDesc "Main" becomes "1000_Main", and fbk20
				// becomes "1000" only when "1000" is the sub-account's first assigned org.
				for (ElsOrganizationInfoVO infoVO : list) {
					infoVO.setOrgDesc(infoVO.getOrgId()+"_"+infoVO.getOrgDesc());

					if(oneSubaccountOrgInfo != null && infoVO.getOrgId().equals(oneSubaccountOrgInfo.getOrgId())){
						infoVO.setFbk20(oneSubaccountOrgInfo.getOrgId());
					}
				}
				JSONArray jsonArray = JSONArray.fromObject(list);
				sb.append(jsonArray.toString());
			}else if("location".equals(type)){
				ElsOrganizationInfoVO queryVO = new ElsOrganizationInfoVO();
				queryVO.setElsAccount(elsAccount);
				queryVO.setOrgCategoryId(type);
				queryVO.setFromIndex(0);
				// Starting at row 0 with an Integer.MAX_VALUE page size returns all location
				// relation rows.
				queryVO.setPageSize(Integer.MAX_VALUE);
				List<ElsOrganizationInfoVO> list = dalClientService.getMapper(elsAccount, ElsOrganizationInfoMapper.class).findOrganizationRelationInfo(queryVO);
				JSONArray jsonArray = JSONArray.fromObject(list);
				sb.append(jsonArray.toString());
			}else if("orgCategory".equals(type)){
				ElsOrganizationCategoryVO queryVO = new ElsOrganizationCategoryVO();
				// The super-admin account is used both to pick the mapper and as the filter, so
				// the tag's elsAccount has no effect here.
				queryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
				List<ElsOrganizationCategoryVO> list = dalClientService.getMapper(CommonEnum.SUPER_ADMIN.getValue(), ElsOrganizationCategoryMapper.class).queryByCondition(queryVO);
				JSONArray jsonArray = JSONArray.fromObject(list);
				sb.append(jsonArray.toString());
			}else if("searchDictionary".equals(type)){
				HttpSession session= this.pageContext.getSession();
				String lang = (String) session.getAttribute("language");
				String role = (String) pageSession.getAttribute("role");
				ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
				dictionaryVO.setFieldName(fieldName);
				dictionaryVO.setTableName(tableName);
				if("sale".equals(role)){//当供应商登陆时,去找接收采购商的els
					Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
					String enterpriseEls = sysProperties.getProperty("enterpriseEls");
					if(StringUtils.isNotBlank(enterpriseEls)){
						// This reassigns the field itself, so the configured account is used for
						// the query below and also stays in elsAccount afterwards.
						elsAccount = enterpriseEls;
					}
				}
				dictionaryVO.setElsAccount(elsAccount);
				// The column count is passed on only when the attribute was given.
				if(configColumnCount!=null){
					dictionaryVO.setConfigColumnCount(configColumnCount);
				}
				dictionaryVO.setPageSize(100000);
				// A language filter is applied only for head_costType; other fields return rows in
				// every language.
				if("head_costType".equals(fieldName)){
					dictionaryVO.setLanguage(lang);
				}
				List<ElsSearchDictionaryVO> dictionaryVOs = new ArrayList<ElsSearchDictionaryVO>();
				dictionaryVOs = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				// The super-admin dictionary is a fallback used only when the account-specific
				// query returns an empty, non-null list.
				if(dictionaryVOs!=null && dictionaryVOs.size()==0){
					dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
					dictionaryVOs = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				}
				JSONArray jsonArray = JSONArray.fromObject(dictionaryVOs);
				sb.append(jsonArray.toString());
			}
		} catch (Exception e) {
			// Any exception discards partial output and yields an empty JSON array. An unmatched
			// type throws nothing and leaves the output empty.
			sb = new StringBuilder("[]");
		}
		// A failure while writing to the page is swallowed, so the tag never aborts rendering.
		try {
			out.print(sb.toString());
		} catch (Exception e){
		}
		// The TagSupport default is SKIP_BODY, so any body content inside the tag is ignored.
		return super.doStartTag();
	}

	@Override
	public int doEndTag() throws JspTagException {
		return TagSupport.EVAL_PAGE;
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
	
}
