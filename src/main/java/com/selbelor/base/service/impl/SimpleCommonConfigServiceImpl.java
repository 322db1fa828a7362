/*
 * Turns a per-account custom page definition, keyed by account, business module and type code,
 * into stored configuration for a purchase-side page and a sale-side page. saveConfigDetail
 * replaces the raw page-parameter and column definitions and collapses their flags to "Y" or "N".
 * generateConfigInfo saves the definition and deletes everything generated last time for both
 * pages. It then builds front-end script fragments from the page parameters and stores them as
 * page config rows, and last builds grid tables, columns and button-submit scripts. The column
 * step reads back the "entry" rows that the parameter step has just written, so the two must run
 * in that order in one transaction, and the find methods return raw definitions with double quotes
 * entity-encoded.
 */
package com.selbelor.base.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.service.SimpleCommonConfigService;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsCustomPageConfigMapper;
import com.selbelor.dao.ElsCustomPqColumnConfigMapper;
import com.selbelor.dao.PageConfigMapper;
import com.selbelor.dao.TableColumnMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.vo.ElsCustomColumnConfigVO;
import com.selbelor.vo.ElsCustomPageConfigVO;
import com.selbelor.vo.PageConfigVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SimpleCommonConfigServiceImpl extends BaseServiceImpl implements SimpleCommonConfigService {
    private static final Logger logger = LoggerFactory.getLogger(SimpleCommonConfigServiceImpl.class);

    /**
     * Holds the raw page-parameter definitions; they are deleted and re-inserted as a whole for
     * one account, module and type.
     */
    @Autowired
    private ElsCustomPageConfigMapper elsCustomPageConfigMapper;
    /**
     * Holds the raw grid-column definitions, managed the same way as the page parameters.
     */
    @Autowired
    private ElsCustomPqColumnConfigMapper elsCustomPqColumnConfigMapper;
    /**
     * Holds the generated script rows, addressed by account, page code and operation code.
     */
    @Autowired
    private PageConfigMapper pageConfigMapper;
    /**
     * Holds the generated table headers and their column rows, addressed by table code.
     */
    @Autowired
    private TableColumnMapper tableColumnMapper;


    /**
     * Replaces the stored raw definitions for one account, module and type. Existing rows are
     * deleted first. Then every submitted entry is stamped with the three keys, the creation date
     * and the current sub-account, and its flags are collapsed before batch insert. Entries are
     * changed in place, so a caller that reuses configVO afterwards sees the normalized flags. An
     * empty list only clears that kind of definition, while a null list fails in its loop.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public Response saveConfigDetail(ElsCustomPageConfigVO configVO){
        logger.info(new StringBuilder("Enter into method SimpleCommonConfigServiceImpl.saveConfigDetail. configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            String businessModule = configVO.getBusinessModule();
            String typeCode = configVO.getTypeCode();
            List<ElsCustomPageConfigVO> pageConfigList = configVO.getPageConfigList();
            List<ElsCustomColumnConfigVO> columnConfigList = configVO.getColumnConfigList();
            // 删除自定义配置
            elsCustomPageConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, typeCode, null);
            elsCustomPqColumnConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, typeCode, null);
            // 生成自定义配置
            for (ElsCustomPageConfigVO vo : pageConfigList) {
                vo.setElsAccount(elsAccount);
                vo.setBusinessModule(businessModule);
                vo.setTypeCode(typeCode);
                vo.setCreateDate(this.getCreateDate());
                vo.setCreateUser(getCurrentSubAccount());
                // Page parameters normalize only their edit, system, extends and required flags
                // here; their purchase and sale show flags are left as submitted and are
                // normalized later in generatePageEnhance.
                vo.setPurchaseEdit(getCheckBokValue(vo.getPurchaseEdit()));
                vo.setSaleEdit(getCheckBokValue(vo.getSaleEdit()));
                vo.setIsSys(getCheckBokValue(vo.getIsSys()));
                vo.setIsExtends(getCheckBokValue(vo.getIsExtends()));
                vo.setIsRequired(getCheckBokValue(vo.getIsRequired()));
            }
            for (ElsCustomColumnConfigVO vo : columnConfigList) {
                vo.setElsAccount(elsAccount);
                vo.setBusinessModule(businessModule);
                vo.setTypeCode(typeCode);
                vo.setCreateDate(this.getCreateDate());
                vo.setCreateUser(getCurrentSubAccount());
                vo.setPurchaseShow(getCheckBokValue(vo.getPurchaseShow()));
                vo.setPurchaseEdit(getCheckBokValue(vo.getPurchaseEdit()));
                vo.setSaleShow(getCheckBokValue(vo.getSaleShow()));
                vo.setSaleEdit(getCheckBokValue(vo.getSaleEdit()));
                vo.setIsSys(getCheckBokValue(vo.getIsSys()));
                vo.setIsExtends(getCheckBokValue(vo.getIsExtends()));
                vo.setIsRequired(getCheckBokValue(vo.getIsRequired()));
                vo.setIsHidden(this.getCheckBokValue(vo.getIsHidden()));
                vo.setCanSort(this.getCheckBokValue(vo.getCanSort()));
            }
            // The inserts are skipped for empty lists, so a definition with no parameters or no
            // columns still succeeds after the deletes.
            if (pageConfigList.size() > 0) {
                elsCustomPageConfigMapper.insertBatch(pageConfigList);
            }
            if (columnConfigList.size() > 0) {
                elsCustomPqColumnConfigMapper.insertBatch(columnConfigList);
            }
        } catch (Exception e) {
            // Rethrown unchanged, so rollbackFor=Exception undoes the deletes and the caller still
            // sees the original exception type.
            logger.error("saveConfigDetail failed!", e);
            throw e;
        }
        return this.getOkResponse();
    }

    /**
     * Regenerates everything derived from one definition, and the order of steps matters. The save
     * runs first and normalizes the flags the later steps read. cleanCustom then removes the
     * previous generation, so old rows do not remain beside the new ones. generatePageEnhance
     * writes the entry validation rows, and createColumnConfiguration reads those rows back when
     * it builds the button scripts. Any failure is rethrown as a BusinessException carrying only
     * the message, and every step rolls back together.
     */
    @Override
    @Transactional(rollbackFor=Exception.class)
    public Response generateConfigInfo(ElsCustomPageConfigVO configVO) {
        logger.info(new StringBuilder("Enter into method SimpleCommonConfigServiceImpl.generateConfigInfo. configVO :").append(configVO.toJson()).toString());
        try {
            // 保存配置
            saveConfigDetail(configVO);
            // 进行自定义配置
            String elsAccount = configVO.getElsAccount();
            String businessModule = configVO.getBusinessModule();
            String typeCode = configVO.getTypeCode();
            // 清理历史数据
            cleanCustom(elsAccount, businessModule, typeCode);
            // 页面参数维护
            this.generatePageEnhance(configVO);
            // 生成表格字段配置
            this.createColumnConfiguration(configVO);
        } catch (Exception e) {
            logger.error("generateConfigInfo failed!", e);
            // Only the message travels with the BusinessException; the stack trace appears only in
            // the log line above.
            throw new BusinessException(e.getMessage());
        }
        return this.getOkResponse();
    }

    /**
     * Reads a raw definition back for editing. Page parameters are filtered by the whole configVO,
     * columns by account, module and type only. Unlike the save path, failures are caught and
     * returned as an error response with the FAIL code rather than thrown.
     */
    @Override
    public Response findConfigDetail(ElsCustomPageConfigVO configVO) {
        logger.info(new StringBuilder("Enter into method SimpleCommonConfigServiceImpl.findConfigDetail. configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            // 获取实质配置的页面参数信息
            List<ElsCustomPageConfigVO> customPageConfigList = elsCustomPageConfigMapper.findList(configVO);
            // 获取实质配置的字段信息
            ElsCustomColumnConfigVO columnConfigVO = new ElsCustomColumnConfigVO();
            columnConfigVO.setElsAccount(elsAccount);
            columnConfigVO.setBusinessModule(configVO.getBusinessModule());
            columnConfigVO.setTypeCode(configVO.getTypeCode());
            List<ElsCustomColumnConfigVO> columnConfigList = elsCustomPqColumnConfigMapper.findList(columnConfigVO);
            for (ElsCustomPageConfigVO vo : customPageConfigList) {
                // 将代码中的【"】转出成HTML实体，并转义输出
                if (StringUtils.isNotEmpty(vo.getInitData())) {
                    // replaceAll takes a regular expression, but a double quote has no special
                    // meaning there, so each quote is replaced literally; for example alert("x")
                    // becomes alert(&quot;x&quot;).
                    vo.setInitData(vo.getInitData().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getInitPage())) {
                    vo.setInitPage(vo.getInitPage().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getBindFunction())) {
                    vo.setBindFunction(vo.getBindFunction().replaceAll("\"", "&quot;"));
                }
            }
            for (ElsCustomColumnConfigVO vo : columnConfigList) {
                // 将代码中的【"】转出成HTML实体，并转义输出
                if (StringUtils.isNotEmpty(vo.getPqRender())) {
                    vo.setPqRender(vo.getPqRender().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotBlank(vo.getRenderer())) {
                    vo.setRenderer(vo.getRenderer().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getZdyRenderer())) {
                    vo.setZdyRenderer(vo.getZdyRenderer().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getExtendFields())) {
                    vo.setExtendFields(vo.getExtendFields().replaceAll("\"", "&quot;"));
                }
            }
            // The request object itself is returned with its two lists replaced, so any other
            // filter fields the caller set come back unchanged.
            configVO.setPageConfigList(customPageConfigList);
            configVO.setColumnConfigList(columnConfigList);
            return Response.ok(configVO).build();
        } catch (Exception e) {
            logger.error("findConfigDetail failed!", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }
    /**
     * Collapses a checkbox value to "Y" or "N": only the exact string "Y" gives "Y", so null,
     * empty, lowercase "y" or any other value gives "N".
     */
    private String getCheckBokValue(String target) {
        String y = "Y";
        if (y.equals(target)) {
            return "Y";
        } else {
            return "N";
        }
    }
    /**
     * 清理数据
     * @param elsAccount
     * @param businessModule
     * @param typeCode
     * @throws Exception
     */
    private void cleanCustom(String elsAccount, String businessModule, String typeCode) throws Exception {
        // 对应两个类型
        String[] stringArray = new String[]{"purchase", "sale"};
        // Runs once for purchase and once for sale. For account A01, module order and type std,
        // the purchase pass uses page code order_std_purchase and table code
        // A01_order_std_purchase. These are the same codes that generatePageEnhance and
        // createColumnConfiguration build, so the rows they wrote last time are matched. The table
        // header and the column sets removed by deleteBatch, deleteAccountColumn and
        // deleteSubAccountColumn are all deleted by that table code.
        for (int i = 0; i < stringArray.length; i++) {
            String str = stringArray[i];
            String pageCode = new StringBuilder().append(businessModule).append("_").append(typeCode).append("_").append(str).toString();
            PageConfigVO configVO = new PageConfigVO();
            configVO.setElsAccount(elsAccount);
            configVO.setPageCode(pageCode);
            pageConfigMapper.deleteBatch(configVO);
            String tableCode = new StringBuilder().append(elsAccount).append("_").append(pageCode).toString();
            tableColumnMapper.deleteTabale(tableCode);
            TableVO tableVO = new TableVO();
            tableVO.setTableCode(tableCode);
            tableColumnMapper.deleteBatch(tableVO);
            tableColumnMapper.deleteAccountColumn(tableVO);
            tableColumnMapper.deleteSubAccountColumn(tableVO);
        }
    }
    /**
     * 取得form表单是否需要加搜索按钮， 如果包含有【:】或者【-】不加，表示外部引入加按钮
     * @param  dataFormat 数据格式
     * @return return 返回给SelectForm加按钮，true/false
     */
    private boolean getByDataFormat(String dataFormat) {
        // Chooses between a search button and a fixed option list. An empty format gives false,
        // and a format containing ':' or '-' such as A:Yes;B:No is an inline option list, also
        // false. A bare value such as supplierDict gives true and is passed to the page as the
        // dictionaryKey.
        if(StringUtils.isEmpty(dataFormat)){
            return false;
        }
        String str = ":";
        String str1 = "-";
        if(dataFormat.contains(str)||dataFormat.contains(str1)){
            return false;
        }else{
            return true;
        }
    }
    /**
     * 生成参数信息
     * @param  configVO
     */
    private void generatePageEnhance(ElsCustomPageConfigVO configVO) {
        // Each page parameter shown on a side becomes one item map holding up to four fragments:
        // initBefore, initAfter, checkStr and bindFunction. configMap groups these item maps by
        // side. The second half then joins each fragment kind per side into a single page config
        // row.
        String elsAccount = configVO.getElsAccount();
        String businessModule = configVO.getBusinessModule(); //模块
        String typeCode = configVO.getTypeCode(); // 类型
        List<ElsCustomPageConfigVO> pageConfigList = configVO.getPageConfigList();
        // The only keys are "purchase" and "sale", and each is added on first use, so a side with
        // no shown parameters gets no rows at all.
        Map<String, List<Map<String, String>>> configMap = new ConcurrentHashMap<String, List<Map<String, String>>>();
        for (ElsCustomPageConfigVO vo : pageConfigList) {
            String purchaseShow = getCheckBokValue(vo.getPurchaseShow());
            String saleShow = getCheckBokValue(vo.getSaleShow());
            String domType = vo.getDomType();
            String domId = vo.getDomId();
            String isExtends = getCheckBokValue(vo.getIsExtends());
            String isRequired = getCheckBokValue(vo.getIsRequired());
            String purchaseEdit = getCheckBokValue(vo.getPurchaseEdit());
            String saleEdit = getCheckBokValue(vo.getSaleEdit());
            // Extended parameters get a form name wrapped as headerVO[...]; for example domId
            // remark gives name headerVO[remark], while the element id stays remark.
            String domName = domId;
            if ("Y".equals(isExtends)) {
                domName = new StringBuilder().append("headerVO[").append(domId).append("]").toString();
            }
            // Each side's show flag is checked separately, so a parameter visible on both sides
            // yields two independent item maps whose editability depends on that side.
            Map<String, String> tempMap = new ConcurrentHashMap<String, String>();
            tempMap.put("purchase", purchaseShow);
            tempMap.put("sale", saleShow);

            for (String keyStr : tempMap.keySet()) {
                // 判断是否显示
                String currentShow = tempMap.get(keyStr);
                if (!"Y".equals(currentShow)) {
                    continue;
                }
                Map<String, String> itemMap = new ConcurrentHashMap<>();
                // Dictionary parameters parse the format into select options. Entries are split on
                // ';', and each entry is split on ':' into a value and an optional text.
                // A:Yes;B:No gives [{value:A,text:Yes},{value:B,text:No}], and a bare C gives
                // {value:C}.
                if ("dictionary".equals(domType)) {
                    String dataFormat = vo.getDataFormat();
                    //select 参数添加
                    JSONArray array = new JSONArray();
                    if (StringUtils.isNotEmpty(dataFormat)) {
                        String[] optArray = dataFormat.split(";");
                        for (String optStr : optArray) {
                            String[] opts = optStr.split(":");
                            JSONObject object = new JSONObject();
                            object.put("value", opts[0]);
                            if (opts.length > 1) {
                                object.put("text", opts[1]);
                            }
                            array.add(object);
                        }
                    }
                    // 是否设置不可编辑
                    String disabled = "disabled:'disabled',";
                    if ("Y".equals(purchaseEdit) && "purchase".equals(keyStr)) {
                        disabled = "";
                    }
                    if ("Y".equals(saleEdit) && "sale".equals(keyStr)) {
                        disabled = "";
                    }
                    // 是否必填
                    String required = "";
                    if ("Y".equals(isRequired) && StringUtils.isEmpty(disabled)) {
                        required = "required:true,";
                    }
                    // 判断是否添加搜索按钮
                    if(this.getByDataFormat(dataFormat)){
                        if(StringUtils.isEmpty(disabled)){
                            itemMap.put("initBefore", new StringBuilder().append("headFormData.itemFormDom[0][0].listArr.push({type: 'search',")
                            .append(disabled).append(required).append(" value: '', id: '").append(domId).append("', text: '")
                            .append(vo.getDomDesc()).append("：' ," +
                                    "dictionaryKey:'").append(dataFormat).append("'").append(", name: '").append(domName)
                            .append("', btnId:'queryDictionary'});").toString());
                        }else{
                            itemMap.put("initBefore", new StringBuilder().append("headFormData.itemFormDom[0][0].listArr.push({type: 'input',readonly:true, value: '', id: '").append(domId).append("', text: '")
                                    .append(vo.getDomDesc()).append("：' , name: '").append(domName)
                                    .append("'});").toString());
                        }
                    }else{
                        itemMap.put("initBefore", new StringBuilder().append("headFormData.itemFormDom[0][0].listArr.push({type: 'select',")
                                .append(disabled).append(required).append(" value: '', id: '").append(domId).append("', text: '")
                                .append(vo.getDomDesc()).append("：', name: '").append(domName).append("', option:")
                                .append(array.toJSONString()).append("});").toString());
                    }
                    // 只有可编辑才进行必填验证
                    if ("Y".equals(isRequired) && StringUtils.isEmpty(disabled)) {
                        String checkStr = new StringBuilder().append("if($.trim($(\"#").append(domId)
                                .append("\").val()) == \"\"){alert(\"").append(vo.getDomDesc())
                                .append("不能为空\",2);return false;}").toString();
                        itemMap.put("checkStr", checkStr);
                    }
                } else if ("input".equals(domType) || "datepicker".equals(domType)) {
                    // 是否编辑
                    String readOnly = "readonly:true,";
                    if ("Y".equals(purchaseEdit) && "purchase".equals(keyStr)) {
                        readOnly = "";
                    }
                    if ("Y".equals(saleEdit) && "sale".equals(keyStr)) {
                        readOnly = "";
                    }
                    // 是否必填
                    String required = "";
                    if ("Y".equals(isRequired) && StringUtils.isEmpty(readOnly)) {
                        required = "required:true,";
                    }
                    itemMap.put("initBefore", new StringBuilder().append("headFormData.itemFormDom[0][0].listArr.push({type: '")
                            .append(domType).append("',").append(readOnly).append(required).append(" value: '', id: '").append(domId)
                            .append("', text: '").append(vo.getDomDesc()).append("：', name: '").append(domName).append("'});").toString());
                    // 只有可编辑才进行必填验证
                    if ("Y".equals(isRequired) && StringUtils.isEmpty(readOnly)) {
                        String checkStr = new StringBuilder().append("if($.trim($(\"#").append(domId)
                                .append("\").val()) == \"\"){alert(\"").append(vo.getDomDesc())
                                .append("不能为空\",2);return false;}").toString();
                        itemMap.put("checkStr", checkStr);
                    }

                } else if ("button".equals(domType)) {
                    // Buttons are pushed onto the toolbar, and initAfter binds a click on #domId
                    // to a function named by domId; any bindFunction text is stored beside them.
                    itemMap.put("initBefore", new StringBuilder().append("jsonData.toolBtn.push({text: '")
                            .append(vo.getDomDesc()).append("', id: '")
                            .append(vo.getDomId()).append("'});").toString());
                    itemMap.put("initAfter", new StringBuilder().append("this.bindEvent(\"")
                            .append(vo.getDomId()).append("\",\"#")
                            .append(vo.getDomId()).append("\",\"click\",")
                            .append(vo.getDomId()).append(");").toString());
                    if (StringUtils.isNotEmpty(vo.getBindFunction())) {
                        itemMap.put("bindFunction", vo.getBindFunction());
                    }
                }
                // 计算初始化信息
                if (StringUtils.isNotEmpty(vo.getInitData())) {
                    itemMap.put("initBefore", vo.getInitData());
                }
                if (StringUtils.isNotEmpty(vo.getInitPage())) {
                    itemMap.put("initAfter", vo.getInitPage());
                }
                // Items for a side keep the order of pageConfigList, and that order decides how
                // fragments are joined below.
                if (configMap.containsKey(keyStr)) {
                    configMap.get(keyStr).add(itemMap);
                } else {
                    List<Map<String, String>> list = new ArrayList<>();
                    list.add(itemMap);
                    configMap.put(keyStr, list);
                }
            }
        }
        // 将信息进行合并
        List<PageConfigVO> configList = new ArrayList<>();
        // The iteration order of the sides is not fixed, but each side produces its own rows, so
        // only the order of rows within the batch can vary.
        Set<String> pages = configMap.keySet();
        for (String page  : pages) {
            // For example, module order, type std and side sale give page code order_std_sale, the
            // same code that cleanCustom deletes.
            String pageCode = new StringBuilder().append(businessModule)
                    .append("_").append(typeCode)
                    .append("_").append(page).toString();
            StringBuilder initBefore = new StringBuilder();
            StringBuilder initAfter = new StringBuilder();
            StringBuilder checkStr = new StringBuilder();
            StringBuilder bindFunction = new StringBuilder();
            for (Map<String, String> itemMap : configMap.get(page)){
                Set<String> keys = itemMap.keySet();
                for (String key : keys) {
                    String exeCode = itemMap.get(key);
                    if ("initBefore".equals(key)) {
                        initBefore.append(exeCode);
                    } else if ("initAfter".equals(key)) {
                        initAfter.append(exeCode);
                    } else if ("checkStr".equals(key)) {
                        checkStr.append(exeCode);
                    } else if ("bindFunction".equals(key)) {
                        bindFunction.append(exeCode);
                    }
                }
            }
            // Each non-empty fragment kind becomes one valid row: initBefore as init at place 0,
            // initAfter as init at place 1, checkStr as entry and bindFunction as function, so a
            // side yields at most four rows.
            if (initBefore.length() > 0) {
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("init");
                vo.setExecutePlace(0);
                vo.setExecuteCode(initBefore.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            if (initAfter.length() > 0) {
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("init");
                vo.setExecutePlace(1);
                vo.setExecuteCode(initAfter.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            if (checkStr.length() > 0) {
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("entry");
                vo.setExecutePlace(0);
                vo.setExecuteCode(checkStr.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            if (bindFunction.length() > 0) {
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("function");
                vo.setExecutePlace(0);
                vo.setExecuteCode(bindFunction.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
        }
        // Nothing is inserted when no parameter is shown on either side.
        if (configList.size() > 0) {
            pageConfigMapper.insertBatch(configList);
        }
    }

    /**
     * 生成表格字段配置
     * @param configVO
     */
    private void createColumnConfiguration (ElsCustomPageConfigVO configVO){
        // Each raw column becomes a common TableColumnVO template, which is copied into a purchase
        // column, a sale column or both, depending on where it is shown. The submit-button scripts
        // combine the entry check read back from the page config store with the row-level required
        // checks. Table headers are written only for sides that received columns. Any exception is
        // wrapped in a RuntimeException, which the caller turns into a rollback.
        String elsAccount = configVO.getElsAccount();
        String businessModule = configVO.getBusinessModule(); //模块
        String typeCode = configVO.getTypeCode(); // 类型
        List<ElsCustomColumnConfigVO> columnConfigList = configVO.getColumnConfigList();
        logger.info(new StringBuilder("Enter into method SimpleCommonConfigServiceImpl.createColumnConfiguration. configVO :").append(configVO.toJson()).toString());
        try {
            List<TableColumnVO> tableVos = new ArrayList<>();
            List<TableColumnVO> purchaseTableVos = new ArrayList<>();
            List<TableColumnVO> saleTableVos = new ArrayList<>();
            // 转换字段
            for (ElsCustomColumnConfigVO vo : columnConfigList) {
                TableColumnVO tableVO = new TableColumnVO();
                TableColumnVO purchaseTableVO = new TableColumnVO();
                TableColumnVO saleTableVO = new TableColumnVO();
                tableVO.setColumnCode(vo.getColumnCode());
                tableVO.setColumnName(vo.getColumnName());
                tableVO.setDataType(vo.getDataType());
                tableVO.setColumnKey(vo.getColumnKey());
                // A missing width defaults to 7 and a missing sort order to 5; a non-numeric value
                // makes new Integer throw NumberFormatException, which aborts the whole
                // generation.
                tableVO.setColumnWidth(new Integer(StringUtils.isNotEmpty(vo.getColumnWidth()) ? vo.getColumnWidth() : "7"));
                tableVO.setColumnAlign(vo.getColumnAlign());
                tableVO.setDataFormat(vo.getDataFormat());
                tableVO.setEditPropertyCode(("Y".equals(vo.getIsExtends()) ? "extendParam" : null));// 扩展字段添加，字段编辑类型
                tableVO.setIsHidden(vo.getIsHidden()); //是否隐藏
                tableVO.setCanSort(vo.getCanSort()); // 是否允许排序
                tableVO.setSortOrder(new Integer(StringUtils.isNotEmpty(vo.getSortOrder()) ? vo.getSortOrder() : "5")); // 排序号
                tableVO.setExtendFields(vo.getExtendFields()); // 扩展属性
                // A custom renderer wins over the plain pq renderer, and with neither set pqRender
                // stays unset.
                if (StringUtils.isNotEmpty(vo.getZdyRenderer())) {
                    tableVO.setPqRender(vo.getZdyRenderer());
                } else if (StringUtils.isNotEmpty(vo.getPqRender())) {
                    tableVO.setPqRender(vo.getPqRender());
                }
                if ("Y".equals(getCheckBokValue(vo.getPurchaseShow()))) {
                    // Spring's copyProperties copies from the first argument into the second. The
                    // side copy therefore starts from the template and then takes side-specific
                    // values, leaving the template intact for the other side.
                    BeanUtils.copyProperties(tableVO,purchaseTableVO);
                    // An editable column with a dictionary key gets the search renderer, which
                    // overrides any renderer chosen above. It also gains
                    // postRender:bindSearchDictionary in its extend fields; for example width:100
                    // becomes width:100,postRender:bindSearchDictionary.
                    if(this.getByDataFormat(vo.getDataFormat())&&"Y".equals(getCheckBokValue(vo.getPurchaseEdit()))){
                        // pq格式化加上
                        purchaseTableVO.setPqRender("rendSearchDictionary");
                        if(StringUtils.isNotEmpty(purchaseTableVO.getExtendFields())){
                            purchaseTableVO.setExtendFields(purchaseTableVO.getExtendFields()+",postRender:bindSearchDictionary");
                        }else{
                            purchaseTableVO.setExtendFields("postRender:bindSearchDictionary");
                        }
                    }
                    // The table code is account_module_type_side, for example
                    // A01_order_std_purchase, the same code cleanCustom deletes by.
                    purchaseTableVO.setTableCode(new StringBuilder().append(elsAccount).append("_").append(businessModule).append("_").append(typeCode).append("_purchase").toString());
                    purchaseTableVO.setCanEdit(getCheckBokValue(vo.getPurchaseEdit()));
                    purchaseTableVO.setIsRequired(getCheckBokValue(vo.getIsRequired()));
                    purchaseTableVos.add(purchaseTableVO);
                }
                if ("Y".equals(getCheckBokValue(vo.getSaleShow()))) {
                    BeanUtils.copyProperties(tableVO,saleTableVO);
                    if(this.getByDataFormat(vo.getDataFormat())&&"Y".equals(getCheckBokValue(vo.getSaleEdit()))){
                        // pq格式化加上
                        saleTableVO.setPqRender("rendSearchDictionary");
                        if(StringUtils.isNotEmpty(saleTableVO.getExtendFields())){
                            saleTableVO.setExtendFields(saleTableVO.getExtendFields()+",postRender:bindSearchDictionary");
                        }else{
                            saleTableVO.setExtendFields("postRender:bindSearchDictionary");
                        }
                    }
                    saleTableVO.setTableCode(new StringBuilder().append(elsAccount).append("_").append(businessModule).append("_").append(typeCode).append("_sale").toString());
                    saleTableVO.setCanEdit(getCheckBokValue(vo.getSaleEdit()));
                    saleTableVO.setIsRequired(getCheckBokValue(vo.getIsRequired()));
                    saleTableVos.add(saleTableVO);
                }
            }
            // 确定必填控制列
            Map<String,String> requiredMap = this.determinRequiredColumn(configVO);
            // 查找按钮提交逻辑
            PageConfigVO configvo = new PageConfigVO();
            configvo.setElsAccount(elsAccount);
            configvo.setOperCode("entry");
            // All entry rows of the account are read and then filtered by page code, including the
            // checkStr rows generatePageEnhance inserted earlier in this transaction. When several
            // rows match, the last one read wins; when none match, the prefix stays empty.
            List<PageConfigVO> elspagevos = pageConfigMapper.readList(configvo);
            List<PageConfigVO> elspagevo = new ArrayList<>();
            String executeCodePurchase = "";
            String executeCodeSale = "";
            for(PageConfigVO vo:elspagevos){
                if(vo.getPageCode().equals(new StringBuilder().append(businessModule).append("_").append(typeCode).append("_purchase").toString())){
                    executeCodePurchase=vo.getExecuteCode();
                }
                if(vo.getPageCode().equals(new StringBuilder().append(businessModule).append("_").append(typeCode).append("_sale").toString())){
                    executeCodeSale=vo.getExecuteCode();
                }
            }
            // The purchase script is the header entry check followed by the row loop from
            // determinRequiredColumn. It is stored under confirmBtn, send and entryBtn, while the
            // sale script goes under confirmBtn and send only, so five rows are written.
            PageConfigVO pagevo1 = new PageConfigVO();
            pagevo1.setExecuteCode(new StringBuilder().append(executeCodePurchase).append(requiredMap.get("purchase")).toString());
            pagevo1.setPageCode(new StringBuilder().append(businessModule).append("_").append(typeCode).append("_purchase").toString());
            pagevo1.setOperCode("confirmBtn");

            elspagevo.add(pagevo1);
            PageConfigVO purcahsePagevo = new PageConfigVO();
            // Copies of pagevo1 share its script and page code and differ only in operation code.
            BeanUtils.copyProperties(pagevo1,purcahsePagevo);
            purcahsePagevo.setOperCode("send");
            elspagevo.add(purcahsePagevo);
            PageConfigVO purcahsePagevo2 = new PageConfigVO();
            BeanUtils.copyProperties(pagevo1,purcahsePagevo2);
            purcahsePagevo2.setOperCode("entryBtn");
            elspagevo.add(purcahsePagevo2);

            PageConfigVO pagevo2 = new PageConfigVO();
            pagevo2.setExecuteCode(new StringBuilder().append(executeCodeSale).append(requiredMap.get("sale")).toString());
            pagevo2.setPageCode(new StringBuilder().append(businessModule).append("_").append(typeCode).append("_sale").toString());
            pagevo2.setOperCode("confirmBtn");
            elspagevo.add(pagevo2);
            PageConfigVO salePagevo = new PageConfigVO();
            BeanUtils.copyProperties(pagevo2,salePagevo);
            salePagevo.setOperCode("send");
            elspagevo.add(salePagevo);

            // The valid status, execute place and account are left unset on the five rows above
            // and are filled in here before replaceBatch writes them.
            for(PageConfigVO vo:elspagevo){
                vo.setValidStatus(1);
                vo.setExecutePlace(0);
                vo.setElsAccount(elsAccount);
            }
            pageConfigMapper.replaceBatch(elspagevo);
            // Purchase columns come before sale columns in the single batch insert.
            tableVos.addAll(purchaseTableVos);
            tableVos.addAll(saleTableVos);
            // 先进行存储 tableInfo 信息
            List<TableVO> listTable = new ArrayList<TableVO>();
            // A header template with fixed display defaults. Each side that has columns gets a
            // copy whose code, name and description are all the table code of its first column,
            // which every column of that side shares.
            TableVO vo = new TableVO();
            vo.setTableSource("self");
            vo.setWrap(0);
            vo.setHwrap(0);
            vo.setFreezeCols(0);
            vo.setFreezeRows(0);
            vo.setScrollAutoFit(1);
            vo.setFlexHeight(0);
            if(purchaseTableVos.size()>0){
                TableVO vo1 = new TableVO();
                BeanUtils.copyProperties(vo,vo1);
                vo1.setTableCode(purchaseTableVos.get(0).getTableCode());
                vo1.setTableName(vo1.getTableCode());
                vo1.setTableDesc(vo1.getTableCode());
                listTable.add(vo1);
            }
            if(saleTableVos.size()>0){
                TableVO vo2 = new TableVO();
                BeanUtils.copyProperties(vo,vo2);
                vo2.setTableCode(saleTableVos.get(0).getTableCode());
                vo2.setTableName(vo2.getTableCode());
                vo2.setTableDesc(vo2.getTableCode());
                listTable.add(vo2);
            }
            // Headers are inserted before columns, and both inserts are skipped when no column is
            // shown on any side.
            if (listTable.size() > 0) {
                tableColumnMapper.insertTableVO(listTable);
            }
            if (tableVos.size() > 0) {
                tableColumnMapper.insertBatch(tableVos);
            }
        } catch (Exception e) {
            logger.error("CreateColumnConfiguration failed!", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 生成行项目必填字段的校验脚本（采购方、销售方）
     * @param configVO
     * @return
     */
    private Map<String,String> determinRequiredColumn (ElsCustomPageConfigVO configVO){
        // Builds one loop script per side over itemGrid.pageData(). The brace appended at the end
        // closes the loop body this prefix opens, so even with no required columns each side gets
        // a complete empty loop.
        String requiredAll = "var rows = itemGrid.pageData();for(var i in rows) {var item = rows[i];";
        String requiredPurchase = requiredAll;
        String requiredSale = requiredAll;
        List<ElsCustomColumnConfigVO> columnConfigList = configVO.getColumnConfigList();
        //获取必填字段
        Map<String,String> map = new HashMap<>();
        for (ElsCustomColumnConfigVO vo : columnConfigList) {
            String required = getCheckBokValue(vo.getIsRequired());
            // A required column gets a check on a side only when it is editable there; show flags
            // are not consulted. For example, a required column qty that only the purchase side
            // may edit adds if(!item.qty){...return;} to the purchase loop. That check fires for
            // any falsy cell, including 0, and return stops the script at the first empty cell.
            if ("Y".equals(required)) {
                if ("Y".equals(getCheckBokValue(vo.getPurchaseEdit()))) {
                    requiredPurchase += "if(!item." + vo.getColumnCode() + "){alert('请填写行字段：" + vo.getColumnName() + "！',2);return;}";
                }
                if ("Y".equals(getCheckBokValue(vo.getSaleEdit()))) {
                    requiredSale += "if(!item." + vo.getColumnCode() + "){alert('请填写行字段：" + vo.getColumnName() + "！',2);return;}";
                }
            }
        }
        map.put("purchase",requiredPurchase + "}");
        map.put("sale",requiredSale + "}");
        return map;
    }
    /**
     * 查询自定义配置详情
     *
     * @param configVO 页面配置筛选参数VO
     * @return 响应对象
     */
    @Override
    public Response findConfigParamDetail(ElsCustomPageConfigVO configVO) {
        logger.info(new StringBuilder("Enter into method SimpleCommonConfigServiceImpl.findConfigParamDetail. configVO :").append(configVO.toJson()).toString());
        try {
            // The account is overwritten with a fixed literal, so the caller's account is ignored
            // and the lookup always runs under this value.
            String elsAccount = "100000";
            configVO.setElsAccount(elsAccount);
            List<ElsCustomPageConfigVO> customPageConfigList = elsCustomPageConfigMapper.findList(configVO);
            // The total comes from a separate count query on the same filter and is returned
            // beside the rows in a PageListVO.
            int count = elsCustomPageConfigMapper.findListCount(configVO);
            PageListVO pageListVO = new PageListVO();
            // Only the three script fields of each page parameter are encoded; other text fields
            // are returned as stored.
            for (ElsCustomPageConfigVO vo : customPageConfigList) {
                // 将代码中的【"】转出成HTML实体，并转义输出
                if (StringUtils.isNotEmpty(vo.getInitData())) {
                    vo.setInitData(vo.getInitData().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getInitPage())) {
                    vo.setInitPage(vo.getInitPage().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getBindFunction())) {
                    vo.setBindFunction(vo.getBindFunction().replaceAll("\"", "&quot;"));
                }
            }
            pageListVO.setRows(customPageConfigList);
            pageListVO.setTotal(count);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("findConfigParamDetail failed!", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }
    /**
     * 查询表格字段配置详情
     *
     * @param configVO 页面配置筛选参数VO
     * @return 响应对象
     */
    @Override
    public Response findConfigFieldDetail(ElsCustomPageConfigVO configVO){
        logger.info(new StringBuilder("Enter into method EnquiryConfigServiceImpl.findConfigFieldDetail. configVO :").append(configVO.toJson()).toString());
        try {
            // As in findConfigParamDetail, the account is a fixed literal. The column filter
            // carries only that account and the caller's business module, so columns of every type
            // code in the module are returned.
            String elsAccount = "100000";
            ElsCustomColumnConfigVO columnConfigVO = new ElsCustomColumnConfigVO();
            columnConfigVO.setElsAccount(elsAccount);
            columnConfigVO.setBusinessModule(configVO.getBusinessModule());
            List<ElsCustomColumnConfigVO> columnConfigList = elsCustomPqColumnConfigMapper.findList(columnConfigVO);
            int count = elsCustomPqColumnConfigMapper.findListCount(columnConfigVO);
            PageListVO pageListVO = new PageListVO();
            for (ElsCustomColumnConfigVO vo : columnConfigList) {
                // 将代码中的【"】转出成HTML实体，并转义输出
                if (StringUtils.isNotEmpty(vo.getPqRender())) {
                    // The same quote encoding as in findConfigDetail, applied to the renderer and
                    // extend fields of each column.
                    vo.setPqRender(vo.getPqRender().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotBlank(vo.getRenderer())) {
                    vo.setRenderer(vo.getRenderer().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getZdyRenderer())) {
                    vo.setZdyRenderer(vo.getZdyRenderer().replaceAll("\"", "&quot;"));
                }
                if (StringUtils.isNotEmpty(vo.getExtendFields())) {
                    vo.setExtendFields(vo.getExtendFields().replaceAll("\"", "&quot;"));
                }
            }
            pageListVO.setRows(columnConfigList);
            pageListVO.setTotal(count);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("findConfigFieldDetail failed!", e);
            return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }
}
