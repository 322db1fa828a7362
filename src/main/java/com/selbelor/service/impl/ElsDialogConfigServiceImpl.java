/*
 * Backs the dialog configuration service: it lists and loads dialogs, saves or deletes a dialog
 * together with its page field rows and formula invocation rows, turns field rows into stored page
 * script rows, and evaluates a dialog's formulas against submitted item data. Child rows are tied
 * to a dialog by elsAccount, business module "dialog" and a typeCode equal to the dialog id.
 * createOrUpdate and delete keep a cache entry keyed by the dialog id in step with the stored
 * formula invocation rows, and compute reads that entry first, falling back to the mapper and
 * refilling the cache. The write methods rethrow failures so the surrounding transaction rolls
 * back, while the read methods turn failures into an error response.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.ElsCustomPageConfigMapper;
import com.selbelor.dao.ElsDialogConfigMapper;
import com.selbelor.dao.ElsFormulaConfigMapper;
import com.selbelor.dao.ElsFormulaInvokeConfigMapper;
import com.selbelor.dao.PageConfigMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsDialogConfigService;
import com.selbelor.service.ElsFormulaConfigService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsCustomPageConfigVO;
import com.selbelor.vo.ElsDialogConfigVO;
import com.selbelor.vo.ElsFormulaConfigVO;
import com.selbelor.vo.ElsFormulaInvokeConfigVO;
import com.selbelor.vo.PageConfigVO;
import com.selbelor.vo.PageListVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 弹框管理公共服务实现类
 * 
 */
@Service
public class ElsDialogConfigServiceImpl extends BaseServiceImpl implements ElsDialogConfigService{

    private static final Logger   logger = LoggerFactory.getLogger(ElsDialogConfigServiceImpl.class);
    
    @Autowired
    private ElsDialogConfigMapper elsDialogConfigMapper;
    @Autowired
    private ElsCustomPageConfigMapper elsCustomPageConfigMapper;
    @Autowired
    private ElsFormulaInvokeConfigMapper elsFormulaInvokeConfigMapper;
    @Autowired
    private ElsFormulaConfigMapper elsFormulaConfigMapper;
    @Autowired
    private PageConfigMapper pageConfigMapper;
    
    @Autowired
    private ElsFormulaConfigService elsFormulaConfigService;
    
    /**
     * Cache client built directly rather than injected, and shared by every request this bean
     * serves; it holds two kinds of keys: the bare dialog id, mapped to that dialog's formula
     * invocation list, and "account#formulaId", mapped to a single formula config.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();
    
    /**
     * Returns one page of dialogs plus the total match count, using the same criteria object for
     * both queries so the total describes the whole filtered set and not just the returned rows.
     */
    @Override
    public Response findPageList(ElsDialogConfigVO configVO) {
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.findPageList. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            List<ElsDialogConfigVO> configVos = elsDialogConfigMapper.findList(configVO);
            int count = elsDialogConfigMapper.findListCount(configVO);
            PageListVO pageListVO = new PageListVO();
            pageListVO.setRows(configVos);
            pageListVO.setTotal(count);
            return Response.ok(pageListVO).build();
        }catch (Exception e) {
            logger.error("findPageList failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Fills the passed object with its page field rows and formula invocation rows and returns
     * that same object, so the caller gets back its own fields plus the two child lists.
     */
    @Override
    public Response findDetail(ElsDialogConfigVO configVO) {
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.findDetail. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            String dialogId = configVO.getDialogId();
            ElsCustomPageConfigVO customPageConfigVO = new ElsCustomPageConfigVO();
            customPageConfigVO.setElsAccount(elsAccount);
            // Child rows of a dialog are found by account, the fixed module "dialog" and typeCode
            // set to the dialog id; createOrUpdate and delete use the same three values.
            customPageConfigVO.setBusinessModule("dialog");
            customPageConfigVO.setTypeCode(dialogId);
            List<ElsCustomPageConfigVO> customPageConfigList = elsCustomPageConfigMapper.findList(customPageConfigVO);
            configVO.setCustomPageConfigList(customPageConfigList);
            
            ElsFormulaInvokeConfigVO formulaInvokeConfigVO = new ElsFormulaInvokeConfigVO();
            formulaInvokeConfigVO.setElsAccount(elsAccount);
            formulaInvokeConfigVO.setBusinessModule("dialog");
            formulaInvokeConfigVO.setTypeCode(dialogId);
            List<ElsFormulaInvokeConfigVO> formulaInvokeConfigList = elsFormulaInvokeConfigMapper.findList(formulaInvokeConfigVO);
            configVO.setFormulaInvokeConfigList(formulaInvokeConfigList);
            
            return getOkResponse(configVO);
        }catch (Exception e) {
            logger.error("findDetail failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Saves a dialog and replaces all of its child rows in one transaction; a blank dialogId means
     * create and a non-blank one means update.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Response createOrUpdate(ElsDialogConfigVO configVO) throws Exception {
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.createOrUpdate. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            String dialogId = configVO.getDialogId();
            // A null, empty or whitespace-only id counts as new: a UUID is generated and written
            // back into configVO, so the returned object and the child rows below both carry it.
            if(!StringUtils.isNotBlank(dialogId)){
                dialogId = UUIDGenerator.getUuid();
                configVO.setDialogId(dialogId);
                elsDialogConfigMapper.insert(configVO);
            }else{
                // Only the update path stamps the last-update fields on the dialog row itself; the
                // child rows are stamped in the loops below on both paths.
                configVO.setLastUpdateDate(getCreateDate());
                configVO.setLastUpdateUser(getCurrentSubAccount());
                elsDialogConfigMapper.updateByPrimaryKey(configVO);
                
                // Existing child rows are deleted before the new lists are inserted, so a save
                // replaces the whole set; a field left out of the request is gone afterwards.
                elsCustomPageConfigMapper.deleteByPrimaryKey(elsAccount, "dialog", dialogId, null);
                elsFormulaInvokeConfigMapper.deleteByPrimaryKey(elsAccount, "dialog", dialogId, null);
            }
            List<ElsCustomPageConfigVO> customPageConfigList = configVO.getCustomPageConfigList();
            List<ElsFormulaInvokeConfigVO> formulaInvokeConfigList = configVO.getFormulaInvokeConfigList();
            // Both lists are dereferenced without a null check, so the request must carry them,
            // empty if there are none.
            if(customPageConfigList.size()>0){
                for (ElsCustomPageConfigVO elsCustomPageConfigVO : customPageConfigList) {
                    elsCustomPageConfigVO.setElsAccount(elsAccount);
                    elsCustomPageConfigVO.setBusinessModule("dialog");
                    elsCustomPageConfigVO.setTypeCode(dialogId);
                    elsCustomPageConfigVO.setCreateDate(getCreateDate());
                    elsCustomPageConfigVO.setCreateUser(getCurrentSubAccount());
                    elsCustomPageConfigVO.setLastUpdateDate(getCreateDate());
                    elsCustomPageConfigVO.setLastUpdateUser(getCurrentSubAccount());
                }
                // Each row is first stamped with the owning account, module, dialog id and
                // create/update user and time, so values the client sends for those fields are
                // overwritten.
                elsCustomPageConfigMapper.insertBatch(customPageConfigList);
            }
            if(formulaInvokeConfigList.size()>0){
                for (ElsFormulaInvokeConfigVO elsFormulaInvokeConfigVO : formulaInvokeConfigList) {
                    elsFormulaInvokeConfigVO.setElsAccount(elsAccount);
                    elsFormulaInvokeConfigVO.setBusinessModule("dialog");
                    elsFormulaInvokeConfigVO.setTypeCode(dialogId);
                    elsFormulaInvokeConfigVO.setCreateDate(getCreateDate());
                    elsFormulaInvokeConfigVO.setCreateUser(getCurrentSubAccount());
                    elsFormulaInvokeConfigVO.setLastUpdateDate(getCreateDate());
                    elsFormulaInvokeConfigVO.setLastUpdateUser(getCurrentSubAccount());
                }
                elsFormulaInvokeConfigMapper.batchReplace(formulaInvokeConfigList);
                
                // The cache is refreshed with the just-saved list so compute can read it without a
                // query.
                redisDao.setObjectList(dialogId, formulaInvokeConfigList);
            }else{
                // With no invocation rows, redisDao.del is called for the dialog id, so compute
                // falls through to the mapper, finds nothing and reports a missing configuration.
                redisDao.del(dialogId);
            }
            
            return getOkResponse(configVO);
        }
        catch (Exception e) {
            logger.error("createOrUpdate failed!", e);
            // Rethrown rather than turned into a response so the transactional proxy sees the
            // exception and rolls back the dialog and child writes.
            throw e;
        }
    }

    /**
     * Removes the dialog row, its page field rows and its formula invocation rows in one
     * transaction, then calls redisDao.del for the dialog id so compute stops using the old list.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Response delete(ElsDialogConfigVO configVO) throws Exception{
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.delete. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            String businessModule = "dialog";
            elsDialogConfigMapper.deleteByPrimaryKey(configVO.getDialogId());
            elsCustomPageConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, configVO.getDialogId(), null);
            elsFormulaInvokeConfigMapper.deleteByPrimaryKey(elsAccount, businessModule, configVO.getDialogId(), null);
            redisDao.del(configVO.getDialogId());
            return getOkResponse(configVO);
        }catch (Exception e) {
            logger.error("delete failed!", e);
            throw e;
        }
    }

    /**
     * Rebuilds the stored page script rows for the dialog, using the dialog id as page code, from
     * the page field rows in the request; existing rows for that page are deleted first, so the
     * result fully replaces them.
     */
    @Override
    @Transactional(rollbackFor = { Exception.class })
    public Response generateConfig(ElsDialogConfigVO configVO) throws Exception{
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.generateConfig. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String elsAccount = configVO.getElsAccount();
            String pageCode = configVO.getDialogId();
            List<ElsCustomPageConfigVO> pageConfigList = configVO.getCustomPageConfigList();
           
            PageConfigVO pageConfigVO = new PageConfigVO();
            pageConfigVO.setElsAccount(elsAccount);
            pageConfigVO.setPageCode(pageCode);
            pageConfigMapper.deleteBatch(pageConfigVO);
            
            List<Map<String, String>> mapList = new ArrayList<>();
            for (ElsCustomPageConfigVO vo : pageConfigList) {
                // Holds up to two script fragments for one field, under the keys "initBefore" and
                // "checkStr"; any field type other than select, input or datepicker leaves it
                // empty.
                Map<String, String> itemMap = new ConcurrentHashMap<>();
                
                String domType = vo.getDomType();
                String domId = vo.getDomId();
                String isRequired = vo.getIsRequired();
                String saleEdit = vo.getSaleEdit();
                // The field's name attribute is always the same as its id.
                String domName = domId;
                // Values are escaped for use inside JavaScript string literals, because they are
                // spliced into quoted script text below; domType needs no escaping because it only
                // reaches the script when it is one of the fixed words checked for.
                String jsDomId = StringEscapeUtils.escapeEcmaScript(domId);
                String jsDomName = StringEscapeUtils.escapeEcmaScript(domName);
                String jsDomDesc = StringEscapeUtils.escapeEcmaScript(vo.getDomDesc());
                
                if("select".equals(domType)){
                    
                    String dataFormat = vo.getDataFormat();
                    
                    JSONArray array = new JSONArray();
                    // dataFormat lists options as "value:text" pairs separated by ";", e.g.
                    // "1:Open;2:Closed" becomes
                    // [{"value":"1","text":"Open"},{"value":"2","text":"Closed"}]; an entry
                    // without ":" such as "3" yields {"value":"3"} with no text.
                    if(StringUtils.isNotBlank(dataFormat)) {
                        String[] optArray = dataFormat.split(";");
                        for (String optStr : optArray) {
                            String[] opts = optStr.split(":");
                            JSONObject object = new JSONObject();
                            object.put("value", opts[0]);
                            if(opts.length>1) {
                                object.put("text", opts[1]);
                            }

                            array.add(object);
                        }
                    }
                    
                    // A field is read-only unless saleEdit is exactly "Y"; the trailing comma is
                    // needed because the text is spliced straight into the object literal.
                    String readOnly = "readonly:true,";
                    if("Y".equals(saleEdit)){
                        readOnly = "";
                    }
                    String required = "";
                    if("Y".equals(isRequired)){
                        required = "required:true,";
                    }
                    // For id "qty", desc "Qty" and read-only, this produces
                    // jsonData.formDom.push({type: 'select',readonly:true, value: '', id: 'qty',
                    // text: 'Qty：', name: 'qty', option:[...]}); with the options array built
                    // above.
                    itemMap.put("initBefore", 
                            new StringBuilder().append("jsonData.formDom.push({type: 'select',")
                            .append(readOnly).append(required)
                            .append(" value: '', id: '").append(jsDomId)
                            .append("', text: '").append(jsDomDesc)
                            .append("：").append("', name: '")
                            .append(jsDomName).append("', option:")
                            .append(array.toJSONString())
                            .append("});")
                            .toString());
                    // Required fields also get a check that shows an alert naming the field and
                    // returns false when the trimmed value of the element with this id is empty,
                    // which stops the confirm handler.
                    if("Y".equals(isRequired)){
                        String checkStr = new StringBuilder()
                                .append("if($.trim($(\"#").append(jsDomId)
                                .append("\").val()) == \"\"){")
                                .append("alert(\"").append(jsDomDesc)
                                .append("不能为空\",2);return false;}")
                                .toString();
                        itemMap.put("checkStr", checkStr);
                    }
                }else if("input".equals(domType) || "datepicker".equals(domType)){
                    
                    // Same read-only and required rules as the select branch; the pushed object
                    // takes its type from domType and has no option list.
                    String readOnly = "readonly:true,";
                    if("Y".equals(saleEdit)){
                        readOnly = "";
                    }
                    String required = "";
                    if("Y".equals(isRequired)){
                        required = "required:true,";
                        
                    }
                    itemMap.put("initBefore", 
                            new StringBuilder().append("jsonData.formDom.push({type: '")
                            .append(domType).append("',")
                            .append(readOnly).append(required)
                            .append(" value: '', id: '").append(jsDomId)
                            .append("', text: '").append(jsDomDesc)
                            .append("：").append("', name: '")
                            .append(jsDomName).append("'});")
                            .toString());
                    if("Y".equals(isRequired)){
                        String checkStr = new StringBuilder()
                                .append("if($.trim($(\"#").append(jsDomId)
                                .append("\").val()) == \"\"){")
                                .append("alert(\"").append(jsDomDesc)
                                .append("不能为空\",2);return false;}")
                                .toString();
                        itemMap.put("checkStr", checkStr);
                    }
                }
                // Every field adds a map, even an empty one, so mapList keeps one entry per field
                // in request order.
                mapList.add(itemMap);
            }
            
            List<PageConfigVO> configList = new ArrayList<>();
            StringBuilder initBefore = new StringBuilder();
            StringBuilder initAfter = new StringBuilder();
            StringBuilder checkStr = new StringBuilder();
            // Each key is routed to its own buffer, so the map's iteration order does not matter;
            // fragments end up concatenated in field order inside each buffer.
            for (Map<String, String> itemMap : mapList) {
                Set<String> keys = itemMap.keySet();
                for (String key : keys) {
                    String exeCode = itemMap.get(key);
                    if("initBefore".equals(key)){
                        initBefore.append(exeCode);
                    }else if("initAfter".equals(key)){
                        initAfter.append(exeCode);
                    }else if("checkStr".equals(key)){
                        checkStr.append(exeCode);
                    }
                }
            }
            
            // At most three rows are written: init code run at place 0, init code at place 1, and
            // the required-field checks attached to the "confirmBtn" operation at place 0, each
            // marked valid with status 1.
            if(initBefore.length()>0){
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("init");
                vo.setExecutePlace(0);
                vo.setExecuteCode(initBefore.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            if(initAfter.length()>0){
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("init");
                vo.setExecutePlace(1);
                vo.setExecuteCode(initAfter.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            if(checkStr.length()>0){
                PageConfigVO vo = new PageConfigVO();
                vo.setElsAccount(elsAccount);
                vo.setPageCode(pageCode);
                vo.setOperCode("confirmBtn");
                vo.setExecutePlace(0);
                vo.setExecuteCode(checkStr.toString());
                vo.setValidStatus(1);
                configList.add(vo);
            }
            
            // If no field produced any script, the rows were still deleted above and nothing
            // replaces them.
            if(configList.size()>0){
                pageConfigMapper.insertBatch(configList);
            }

            return getOkResponse(configVO);
        }catch (Exception e) {
            logger.error("generateConfig failed!", e);
            throw e;
        }
    }

    /**
     * Evaluates every formula configured for the dialog against the JSON item in fbk1 and returns
     * the results as a JSON object in fbk2, keyed by each invocation's receiveField.
     */
    @Override
    public Response compute(ElsDialogConfigVO configVO) {
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.compute. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String businessElsAccount = configVO.getBusinessElsAccount();
            String dialogId = configVO.getDialogId();
            
            // The cache is tried first; a null or empty list falls back to the mapper, which is
            // queried with businessElsAccount rather than elsAccount.
            List<ElsFormulaInvokeConfigVO> configList = redisDao.getObjectList(dialogId);
            if(configList==null||configList.size()==0){
                ElsFormulaInvokeConfigVO invokeConfigVO = new ElsFormulaInvokeConfigVO();
                invokeConfigVO.setElsAccount(businessElsAccount);
                invokeConfigVO.setBusinessModule("dialog");
                invokeConfigVO.setTypeCode(dialogId);
                List<ElsFormulaInvokeConfigVO> invokeConfigVos = elsFormulaInvokeConfigMapper.findList(invokeConfigVO);
                // No configured invocations ends the call with an error response instead of an
                // empty result.
                if(invokeConfigVos.size()<=0){
                    //get config failed
                    return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "公式调用配置信息未找到！");
                }
                // The list read from the mapper is written back to the cache so later calls for
                // this dialog skip the query.
                redisDao.setObjectList(dialogId, invokeConfigVos);
                configList = invokeConfigVos;
            }
            
            String fbk1 = configVO.getFbk1();
            JSONObject itemVO = JSONObject.parseObject(fbk1);
            JSONObject resultObj = new JSONObject();
            
            for (ElsFormulaInvokeConfigVO invokeConfigVO : configList) {
                // The cache key joins account and formula id with "#", e.g. account "A100" and
                // formula "F7" give "A100#F7".
                String formulaKey = new StringBuilder().append(businessElsAccount)
                        .append("#").append(invokeConfigVO.getFormulaId()).toString();
                ElsFormulaConfigVO vo = redisDao.get(formulaKey, ElsFormulaConfigVO.class);
                if(vo==null){
                    // A cache miss reads the formula by id; a missing formula aborts the whole
                    // computation with an error, even if earlier formulas already produced
                    // results.
                    ElsFormulaConfigVO formulaConfigVO = elsFormulaConfigMapper.selectByPrimaryKey(invokeConfigVO.getFormulaId());
                    if(formulaConfigVO==null){
                        return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "公式配置错误！");
                    }
                    vo = formulaConfigVO;
                    redisDao.set(formulaKey, formulaConfigVO);
                }
                
                BigDecimal result = null;
                try {
                    // Results are rounded to 5 decimals half up, e.g. 2.1234567 becomes 2.12346; a
                    // failing formula is only logged and its result stays null.
                    result = elsFormulaConfigService.compute(vo, itemVO).setScale(5, BigDecimal.ROUND_HALF_UP);
                }catch (Exception e){
                    logger.error("elsFormulaConfigService.compute failed", e);
                }
                
                //写计算结果到item对象
                String receiveField = invokeConfigVO.getReceiveField();
                // The result is also written back into the item, so a formula later in the list
                // gets earlier results in the item it is computed with; a failed formula stores ""
                // under its field.
                itemVO.put(receiveField, result!=null? result : "");
                resultObj.put(receiveField, result!=null? result : "");
            }
            
            // fbk2 holds only the computed fields, not the whole updated item.
            configVO.setFbk2(resultObj.toJSONString());
            return getOkResponse(configVO);
        }catch (Exception e) {
            logger.error("compute failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    /**
     * Looks up the dialog's page field marked as the result field and returns its dom id in fbk1.
     */
    @Override
    public Response findResultField(ElsDialogConfigVO configVO) {
        logger.info(new StringBuilder()
                .append("Enter into method ElsDialogConfigServiceImpl.findResultField. ")
                .append("configVO :").append(configVO.toJson()).toString());
        try {
            String businessElsAccount = configVO.getBusinessElsAccount();
            String dialogId = configVO.getDialogId();
            ElsCustomPageConfigVO customPageConfigVO = new ElsCustomPageConfigVO();
            customPageConfigVO.setElsAccount(businessElsAccount);
            customPageConfigVO.setBusinessModule("dialog");
            customPageConfigVO.setTypeCode(dialogId);
            // fbk2 set to "Y" is used here as a filter on the field rows, marking which field
            // receives the result.
            customPageConfigVO.setFbk2("Y");
            List<ElsCustomPageConfigVO> customPageConfigList = elsCustomPageConfigMapper.findList(customPageConfigVO);
            // Only the first match is used; with no match fbk1 keeps whatever value the caller
            // sent.
            if(customPageConfigList.size()>0){
                customPageConfigVO = customPageConfigList.get(0);
                configVO.setFbk1(customPageConfigVO.getDomId());
            }
            // Unlike the other methods, the success response is built directly with Response.ok
            // instead of getOkResponse.
            return Response.ok(configVO).build();
        }catch (Exception e) {
            logger.error("findResultField failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

}
