/*
 * Builds a JavaScript object literal that configures a grid for one table: the table-level display
 * options first, then a colModel array with one entry per column, and writes it straight to the
 * page. The column list and table settings come from the table column service, keyed by account,
 * sub-account, partner account and table code. Data rules decide which columns are masked, the
 * system field service supplies per-column validations, and the i18n service localises titles,
 * dictionary labels and error messages in the session language. The container must set the
 * attributes before doStartTag runs, and the tag body is never evaluated.
 */
package com.selbelor.web.tag;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.service.DataRuleService;
import com.selbelor.service.ElsSysFieldService;
import com.selbelor.service.I18nService;
import com.selbelor.service.TableColumnService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.vo.ElsSysFieldVO;
import com.selbelor.vo.SubAccountTableVO;
import com.selbelor.vo.TableColumnVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class PqGridColumnTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String elsAccount;
    private String tableCode;
    private String elsSubAccount;
    private String toElsAccount;
    /**
     * Status text matched by substring against each column's fbk1 list to decide whether the
     * column is editable in the current state.
     */
    private String columnStatus;

    /**
     * Looked up from the Spring context once, when the tag instance is created; the column and
     * i18n services are instead fetched on every doStartTag call.
     */
    private DataRuleService dataRuleService = (DataRuleService) SpringContextHelper.getBean("dataRuleServiceImpl");
    private ElsSysFieldService elsSysFieldService = (ElsSysFieldService) SpringContextHelper.getBean("elsSysFieldServiceImpl");

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getColumnStatus(){return this.columnStatus;}

    public void setColumnStatus(String columnStatus){this.columnStatus = columnStatus;}

    /**
     * The whole output is built in one StringBuilder and printed once, so nothing partial reaches
     * the page. When the table has no settings, a quoted string such as "ORD NotExist" is printed
     * instead of an object, so the page script receives a string literal.
     */
    @Override
    public int doStartTag() throws JspTagException {
        StringBuilder sb = new StringBuilder();
        try {
            TableColumnService tableColumnService = (TableColumnService) SpringContextHelper.getBean("tableColumnServiceImpl");
            I18nService i18nService = (I18nService) SpringContextHelper.getBean("i18nServiceImpl");

            List<TableColumnVO> lstData = null;
            SubAccountTableVO currentTable = null;
            // A session attribute named after the table code selects a specific saved layout: its
            // toString value is passed to both queries and then removed, so it applies to this
            // render only and the next render falls back to getCurrentColumn.
            if (pageContext.getSession().getAttribute(tableCode) != null) {
                lstData = tableColumnService.getTableColumnList(elsAccount, elsSubAccount, toElsAccount, tableCode, pageContext.getSession().getAttribute(tableCode).toString());
                currentTable = tableColumnService.getCurrentTable(elsAccount, elsSubAccount, toElsAccount, tableCode, pageContext.getSession().getAttribute(tableCode).toString());
                pageContext.getSession().removeAttribute(tableCode);
            } else {
                lstData = tableColumnService.getCurrentColumn(elsAccount, elsSubAccount, toElsAccount, tableCode);
                currentTable = tableColumnService.getCurrentTable(elsAccount, elsSubAccount, toElsAccount, tableCode, null);
            }

            // Each rule's secret columns are a comma-separated list. A "table.column" entry counts
            // only when its table part equals tableCode, while a bare entry masks that column code
            // in any table. For example, "T1.price,qty" masks price and qty for T1, but only qty
            // for T2. Only key presence is checked later; the stored "true" is never read.
            List<DataRuleVO> lstRule = dataRuleService.getDataRuleByTableCode(elsAccount, elsSubAccount, tableCode);
            Map<String, String> secretKey = new HashMap<String, String>();
            for (DataRuleVO dataRuleVO : lstRule) {
                String[] secrets = dataRuleVO.getSecretColumns().split(",");
                for (String secret : secrets) {
                    if (secret.contains(".")) {
                        String tCode = secret.split("\\.")[0];
                        String cCode = secret.split("\\.")[1];
                        if (tableCode.equals(tCode)) {
                            secretKey.put(cCode, "true");
                        }
                    } else {
                        secretKey.put(secret, "true");
                    }
                }
            }

            // The settings are checked after the rule query has already run; the rest of the
            // method assumes currentTable is present.
            if (currentTable == null) {
                sb.append("\"");
                sb.append(tableCode);
                sb.append(" NotExist\"");
                JspWriter out = pageContext.getOut();
                out.print(sb.toString());
                return SKIP_BODY;
            }

            // 设置表的属性，是否换行，冻结的列数、行数，滚动条，款适应，分组行
            sb.append("{");
            // Each numeric flag maps 0 to false and any other value to true.
            if (currentTable.getWrap() == 0) {
                sb.append("wrap:false,");
            } else {
                sb.append("wrap:true,");
            }
            if (currentTable.getHwrap() == 0) {
                sb.append("hwrap:false,");
            } else {
                sb.append("hwrap:true,");
            }
            // groupModel and extendFields text is inserted raw, so it must already be valid
            // object-literal members; the trailing comma keeps the following keys well formed.
            if (StringUtils.isNotBlank(currentTable.getGroupModel())) {
                sb.append("groupModel:").append("{").append(currentTable.getGroupModel()).append("},");
            }

            if (currentTable.getFreezeCols() != 0) {
                sb.append("freezeCols:").append(currentTable.getFreezeCols()).append(",");
            }
            if (currentTable.getFreezeRows() != 0) {
                sb.append("freezeRows:").append(currentTable.getFreezeRows()).append(",");
            }
            sb.append("scrollModel:{").append("autofit:");
            if (currentTable.getScrollAutoFit() == 0) {
                sb.append("false");
            } else {
                sb.append("true");
            }
            sb.append("},");
            if (currentTable.getFlexHeight() == 0) {
                sb.append("flexHeight:false,");
            } else {
                sb.append("flexHeight:true,");
            }
            if (StringUtils.isNotBlank(currentTable.getExtendFields())) {
                sb.append(currentTable.getExtendFields()).append(",");
            }
            sb.append("colModel:[");

            //如果表头带复选框
            if (StringUtils.isNotBlank(currentTable.getCheckHead())) {
                // A checkHead of "1" adds a selection column without a header checkbox, and "2"
                // adds one with a header checkbox; any other non-blank value adds no column.
                if ("1".equals(currentTable.getCheckHead())) {
                    sb.append("{dataIndx:'',maxWidth: 45, minWidth: 45, align: 'center', resizable: false," +
                            "type: 'checkBoxSelection', cls: 'ui-state-default', sortable: false, editor: false, dataType: 'bool',cb: {header: false," +
                            "select: true,all : true}},");
                } else if ("2".equals(currentTable.getCheckHead())) {
                    sb.append("{dataIndx:'',maxWidth: 45, minWidth: 45, align: 'center', resizable: false," +
                            "type: 'checkBoxSelection', cls: 'ui-state-default', sortable: false, editor: false, dataType: 'bool',cb: {header: true," +
                            "select: true,all : true}},");
                }
            }
            String columnName = null;

            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            String language = (String) request.getSession().getAttribute("language");
            // Each iteration emits one column object; the closing brace and separating comma are
            // added at the end of the loop.
            for (int i = 0; i < lstData.size(); i++) {
                TableColumnVO tableColumnVO = (TableColumnVO) lstData.get(i);

                sb.append("{title:\"");
                columnName = null;
                // The title comes from the account-specific name first, then the resource for
                // columnKey (falling back to columnName when the lookup is blank), then
                // columnName. It is escaped for a double-quoted JavaScript string.
                if (StringUtils.isNotBlank(tableColumnVO.getAccountColumnName())) {
                    columnName = tableColumnVO.getAccountColumnName();
                    sb.append(StringEscapeUtils.escapeJavaScript(columnName));
                } else if (StringUtils.isNotBlank(tableColumnVO.getColumnKey())) {
                    String value = i18nService.getResource(tableColumnVO.getColumnKey(), language);
                    columnName = StringUtils.isBlank(value) ? tableColumnVO.getColumnName() : value;
                    sb.append(StringEscapeUtils.escapeJavaScript(columnName));
                } else {
                    columnName = tableColumnVO.getColumnName();
                    sb.append(StringEscapeUtils.escapeJavaScript(columnName));
                }
                sb.append("\",dataIndx:\"");
                sb.append(tableColumnVO.getColumnCode());

                // Each appended fragment closes the previous value's quote and opens the next one,
                // so `"dataIndx:"code` is closed by either `",clsHead:"red` for required columns
                // or `",align:"`.
                if ("Y".equals(tableColumnVO.getIsRequired())) {
                    sb.append("\",clsHead:\"red");
                }

                sb.append("\",align:\"");
                sb.append(tableColumnVO.getColumnAlign());
                sb.append("\",width:");
                // Stored widths are scaled by 14, so a width of 10 becomes 140.
                sb.append(tableColumnVO.getColumnWidth() * 14);
                if (StringUtils.isNotBlank(tableColumnVO.getDataType())) {
                    sb.append(",dataType:\"").append(tableColumnVO.getDataType()).append("\"");
                }

                if ("Y".equals(tableColumnVO.getCanSort())) {
                    sb.append(",sortable:true");
                } else {
                    sb.append(",sortable:false");
                }
                // "Y" hides the column, "N" or blank shows it, and any other text is inserted raw
                // as the hidden value, for example a JavaScript expression.
                if ("Y".equals(tableColumnVO.getIsHidden())) {
                    sb.append(",hidden:true");
                } else if ("N".equals(tableColumnVO.getIsHidden()) || StringUtils.isBlank(tableColumnVO.getIsHidden())) {
                    sb.append(",hidden:false");
                } else {
                    sb.append(",hidden:").append(tableColumnVO.getIsHidden());
                }
                // A column is editable only when canEdit is "Y" and fbk1 is blank or contains
                // columnStatus. For example, with fbk1 "1,2", status "2" gives true and status "3"
                // gives false. "R", "N" and blank values give false, and any other canEdit text is
                // inserted raw unless fbk1 excludes the status.
                String canEdit = tableColumnVO.getFbk1();        // fbk1：允许编辑的状态，为空时不限状态
                if ("Y".equals(tableColumnVO.getCanEdit()) && (StringUtils.isBlank(canEdit) || canEdit.contains(columnStatus))) {
                    sb.append(",editable:true");
                } else if ("R".equals(tableColumnVO.getCanEdit()) || "N".equals(tableColumnVO.getCanEdit()) || StringUtils.isBlank(tableColumnVO.getCanEdit()) || (StringUtils.isNotBlank(canEdit) && !canEdit.contains(columnStatus))) {
                    sb.append(",editable:false");
                } else {
                    sb.append(",editable:").append(tableColumnVO.getCanEdit());
                }
                if ("Y".equals(tableColumnVO.getComputeField())) {
                    sb.append(",computeField:true");
                }
                // Filter entries are produced only for dictionary columns with a non-blank format.
                // After HTML tags are stripped, each "value:desc" pair separated by ";" becomes
                // {"value":"desc"}, and every entry keeps a trailing comma.
                sb.append(",filterArr:[");
                if (StringUtils.isNotBlank(tableColumnVO.getDataFormat()) && "dictionary".equals(tableColumnVO.getDataType())) {
                    // When the format contains "i18n" past its first character, each description
                    // containing "i18n" is resolved in the session language. The replacement is
                    // applied both to the filter entry and to df.
                    if (tableColumnVO.getDataFormat().indexOf("i18n") > 0) {
                        String df = tableColumnVO.getDataFormat();
                        for (String dataFormat : TableColumnTag.delHTMLTag(tableColumnVO.getDataFormat()).split(";")) {
                            if (dataFormat.indexOf(":") > 0) {
                                String value = dataFormat.split(":")[0];
                                String i18n = dataFormat.split(":")[1];
                                String desc = i18n;
                                if (i18n.indexOf("i18n") >= 0) {
                                    desc = i18nService.getResource(i18n, language);
                                    df = df.replace(i18n, desc);
                                }
                                sb.append("{\"").append(value).append("\":").append("\"")
                                        .append(desc).append("\"}").append(",");
                            }
                        }
                        // The localised format is written back to the VO, so the dataFormat output
                        // and the dictionary render and editor below use the resolved labels
                        // instead of the keys.
                        tableColumnVO.setDataFormat(df);
                    } else {
                        for (String dataFormat : TableColumnTag.delHTMLTag(tableColumnVO.getDataFormat()).split(";")) {
                            // Entries that have nothing after the colon are skipped here.
                            if (dataFormat.indexOf(":") > 0 && !dataFormat.endsWith(":")) {
                                String value = dataFormat.split(":")[0];
                                String desc = dataFormat.split(":")[1];
                                sb.append("{\"").append(value).append("\":").append("\"")
                                        .append(desc).append("\"}").append(",");
                            }
                        }
                    }
                }
                sb.append("]");
                // Both values are always emitted inside quotes without escaping; a null value
                // appends the text null.
                sb.append(",editPropertyCode:").append("\"").append(tableColumnVO.getEditPropertyCode()).append("\"");
                sb.append(",dataFormat:").append("\"").append(tableColumnVO.getDataFormat()).append("\"");

                // Render precedence: a masked column always shows '*', then a custom pqRender is
                // inserted raw, then the type-based formatters. The number and date formatters
                // call page-level functions with dataFormat as the pattern.
                if (secretKey.containsKey(tableColumnVO.getColumnCode())) {
                    sb.append(",render:function(ui){return '*';}");
                } else if (StringUtils.isNotBlank(tableColumnVO.getPqRender())) {
                    sb.append(",render:").append(tableColumnVO.getPqRender());

                } else if ("number".equals(tableColumnVO.getDataType())) {
                    sb.append(",render:function(ui){return numberFormat(ui.cellData,\"").append(tableColumnVO.getDataFormat()).append("\")}");
                } else if ("date".equals(tableColumnVO.getDataType())) {
                    // Dates use a fixed display format. The textbox date editor is added only
                    // under the same editability condition used above.
                    sb.append(",format: 'yyyy-MM-dd'");
                    if ("Y".equals(tableColumnVO.getCanEdit()) && (StringUtils.isBlank(canEdit) || canEdit.contains(columnStatus))) {
                        sb.append(",editor:{type: 'textbox',init: dateEditor}");
                    }

                    sb.append(",render:function(ui){return dateFormat(ui.cellData,\"").append(tableColumnVO.getDataFormat()).append("\")}");

                } else if ("dictionary".equals(tableColumnVO.getDataType()) && StringUtils.isNotBlank(tableColumnVO.getDataFormat())) {
                    String format = tableColumnVO.getDataFormat();
                    // A format with neither ':' nor ';' is treated as a dictionary field name.
                    // Entries are looked up for the account first, then for the super-admin
                    // account when none are found, and rebuilt as "value:text;" pairs. For
                    // example, rows (1, Open) and (2, Closed) give "1:Open;2:Closed;".
                    if (!format.contains(":") && !format.contains(";")) {
                        ElsSearchDictionaryMapper elsSearchDictionaryMapper = (ElsSearchDictionaryMapper) SpringContextHelper.getBean("elsSearchDictionaryMapper");
                        ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
                        dictionaryVO.setFieldName(format);
                        dictionaryVO.setElsAccount(elsAccount);
                        dictionaryVO.setPageSize(100000);
                        List<ElsSearchDictionaryVO> dictionaryVOs = elsSearchDictionaryMapper.findValueList(dictionaryVO);
                        if (dictionaryVOs == null || dictionaryVOs.size() == 0) {
                            dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());          // 超级管理员
                            dictionaryVOs = elsSearchDictionaryMapper.findValueList(dictionaryVO);
                        }
                        if (dictionaryVOs != null && dictionaryVOs.size() > 0) {
                            StringBuilder sb1 = new StringBuilder();
                            for (ElsSearchDictionaryVO vo : dictionaryVOs) {
                                sb1.append(vo.getFieldValue()).append(":").append(vo.getFieldValueText()).append(";");
                            }
                            if (sb1.length() > 0) {
                                format = sb1.toString();
                            }
                        }
                    }
                    // The editor options are built by splitting on ';' and then ':'. An entry
                    // without a colon gets an empty description, so "1:Open;2" yields
                    // {desc:'Open',value:'1'} and {desc:'',value:'2'}. A trailing ';' adds no
                    // option because split drops trailing empty strings.
                    sb.append(",render:function(ui){return dictionaryFormat(ui.cellData,\"").append(StringEscapeUtils.escapeJavaScript(format)).append("\")}");
                    sb.append(",editor:{type: \"select\",labelIndx: \"desc\",valueIndx: \"value\",options: [");
                    String[] descAndValue = format.split(";");

                    for (String data : descAndValue) {
                        String[] descOrValue = data.split(":");
                        String value = descOrValue[0];
                        String desc = "";
                        if (descOrValue.length > 1) {
                            desc = descOrValue[1];
                        }
                        sb.append("{\"desc\":'" + StringEscapeUtils.escapeJavaScript(desc) + "',\"value\":'" + StringEscapeUtils.escapeJavaScript(value) + "'},");
                    }
                    sb.append("]}");
                }
                // Column-level extendFields text is appended raw after a comma, so it can add or
                // override any grid column option.
                if (StringUtils.isNotBlank(tableColumnVO.getExtendFields())) {
                    sb.append(",").append(tableColumnVO.getExtendFields());
                }

                // The validation rules are keyed by column code. A field length adds a maxLen rule
                // whose message reads "length cannot exceed N", and a validation pattern adds a
                // regexp rule.
                ElsSysFieldVO fieldVO = elsSysFieldService.getFieldEntity(tableColumnVO.getColumnCode());
                if (fieldVO != null) {
                    JSONArray validations = new JSONArray();
                    String fieldLength = fieldVO.getFieldLength();
                    String validation = fieldVO.getValidation();
                    String errorMsg = fieldVO.getErrorMsg();
                    if (StringUtils.isNotEmpty(fieldLength)) {
                        JSONObject obj = new JSONObject();
                        obj.put("type", "maxLen");
                        obj.put("value", fieldLength);
                        obj.put("msg", new StringBuilder("长度不能大于").append(fieldLength).toString());
                        validations.add(obj);
                    }
                    if (StringUtils.isNotEmpty(validation)) {
                        if (StringUtils.isNotEmpty(errorMsg)) {
                            // An error message shaped like "key:text" has its key resolved; a
                            // non-empty resource replaces the whole message, otherwise the
                            // original is kept. A message with no colon is used as is.
                            String i18nKey = errorMsg.split(":").length > 1 ? errorMsg.split(":")[0] : null;
                            if (StringUtils.isNotEmpty(i18nKey)) {
                                String resultStr = i18nService.getResource(i18nKey, language);
                                errorMsg = StringUtils.isNotEmpty(resultStr) ? resultStr : errorMsg;
                            }
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("type", "regexp");
                        obj.put("value", validation);
                        obj.put("msg", errorMsg);
                        validations.add(obj);
                    }
                    if (validations.size() > 0)
                        sb.append(",").append("validations:").append(validations.toJSONString());
                }
                // The comma goes only between columns, so the last column object ends without one.
                if (i != lstData.size() - 1) {
                    sb.append("},");
                } else {
                    sb.append("}");
                }
            }
            // Closes colModel and the outer object. With no columns, colModel holds only the
            // optional checkbox entry, trailing comma included.
            sb.append("]}");
            JspWriter out = pageContext.getOut();
            out.print(sb.toString());
        } catch (IOException e) {
            // The IOException is passed on as a JspTagException carrying only its toString text.
            throw new JspTagException(e.toString());
        }
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

}
