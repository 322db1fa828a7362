/*
 * Manages formula configurations: paged lists, detail reads, create, update and delete through
 * ElsFormulaConfigMapper, with each created, updated or deleted formula mirrored in Redis under
 * the key elsAccount#formulaId. A formula is text whose element ids are replaced by values: in
 * test these come from the request's test values, and in compute they come from fields of a bean.
 * The substituted text must pass a character whitelist before a JavaScript engine evaluates it.
 * The CRUD and test methods turn failures into an error response with the FAIL code, while compute
 * logs the failure and rethrows it.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.ElsFormulaConfigMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsFormulaConfigService;
import com.selbelor.util.SystemUtil;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsFormulaConfigVO;
import com.selbelor.vo.PageListVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * Title: 公式配置-serviceImpl
 * </pre>
 */
@Service
public class ElsFormulaConfigServiceImpl extends BaseServiceImpl implements ElsFormulaConfigService {
    private static final Logger logger = LoggerFactory.getLogger(ElsFormulaConfigServiceImpl.class);
    private static final ScriptEngineManager ENGINE_MANAGER = new ScriptEngineManager();
    /**
     * One engine instance is created when the class loads and is shared by every test and compute
     * call. If the runtime offers no engine named js, this is null and each evaluation fails
     * inside the callers' try blocks.
     */
    private static final ScriptEngine ENGINE = ENGINE_MANAGER.getEngineByName("js");
    /**
     * This is the whitelist for a substituted formula. It allows digits, e and E for exponents,
     * the point, + - * / %, parentheses, whitespace, commas and ? : < >. It also allows Math.name,
     * but only where an opening parenthesis follows. So Math.max(3, 4)*2 passes, while Math.PI or
     * any leftover letter fails.
     */
    private static final Pattern ARITHMETIC_EXPRESSION = Pattern.compile("(?:Math\\.[A-Za-z0-9]+(?=\\s*\\()|[0-9eE.+\\-*/%()\\s,?:<>])+");
    @Autowired
    private ElsFormulaConfigMapper elsFormulaConfigMapper;

    /**
     * Created directly rather than injected, so all Redis access goes through this one instance.
     */
    private final RedisClusterDao redisDao = new RedisClusterDao();


    @Override
    public Response findPageList(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.findPageList. configVO :" + configVO.toJson());

        try {
            // The same VO serves as the filter for both the page of rows and the total count.
            List<ElsFormulaConfigVO> configVos = elsFormulaConfigMapper.findList(configVO);
            int count = elsFormulaConfigMapper.findListCount(configVO);

            PageListVO pageListVO = new PageListVO();
            pageListVO.setRows(configVos);
            pageListVO.setTotal(count);
            return Response.ok(pageListVO).build();
        } catch (Exception e) {
            logger.error("findPageList failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response findDetail(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.findDetail. configVO :" + configVO.toJson());

        try {
            ElsFormulaConfigVO formulaConfigVO = elsFormulaConfigMapper.selectByPrimaryKey(configVO.getFormulaId());
            return getOkResponse(formulaConfigVO);
        } catch (Exception e) {
            logger.error("findDetail failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response create(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.create. configVO :" + configVO.toJson());

        try {
            // The id is generated here, so any formulaId in the request is replaced. The creation
            // and last-update stamps both come from getCreateDate and getCurrentSubAccount.
            configVO.setFormulaId(UUIDGenerator.getUuid());
            configVO.setCreateDate(getCreateDate());
            configVO.setCreateUser(getCurrentSubAccount());
            configVO.setLastUpdateDate(getCreateDate());
            configVO.setLastUpdateUser(getCurrentSubAccount());
            elsFormulaConfigMapper.insert(configVO);
            // The cache entry is written only after the insert succeeds; if the insert throws,
            // nothing is cached.
            String redisKey = configVO.getElsAccount() + "#" + configVO.getFormulaId();
            redisDao.set(redisKey, configVO);
            return getOkResponse(configVO);
        } catch (Exception e) {
            logger.error("create failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response update(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.update. configVO :" + configVO.toJson());

        try {
            configVO.setLastUpdateDate(getCreateDate());
            configVO.setLastUpdateUser(getCurrentSubAccount());
            elsFormulaConfigMapper.updateByPrimaryKeySelective(configVO);
            String redisKey = configVO.getElsAccount() + "#" + configVO.getFormulaId();
            // The cache takes the row read back after the update instead of the request object, so
            // the cached value is the stored row.
            redisDao.set(redisKey, elsFormulaConfigMapper.selectByPrimaryKey(configVO.getFormulaId()));
            return getOkResponse(configVO);
        } catch (Exception e) {
            logger.error("update failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }

    @Override
    public Response delete(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.delete. configVO :" + configVO.toJson());

        try {
            // The row is removed first and then its cache key. elsAccount must be set on the
            // request, since it is part of the key.
            elsFormulaConfigMapper.deleteByPrimaryKey(configVO.getFormulaId());
            String redisKey = configVO.getElsAccount() + "#" + configVO.getFormulaId();
            redisDao.del(redisKey);
            return getOkResponse(configVO);
        } catch (Exception e) {
            logger.error("delete failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
    }


    @Override
    public Response test(ElsFormulaConfigVO configVO) {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.delete. configVO :" + configVO.toJson());

        try {
            String formulaContent = configVO.getFormulaContent();
            String formulaElementJson = configVO.getFormulaElementJson();
            // formulaElementJson must hold an itemList array, where each item maps an elementId in
            // the formula to a testValue.
            JSONObject jsonObject = JSONObject.parseObject(formulaElementJson);
            JSONArray array = jsonObject.getJSONArray("itemList");
            for (Object element : array) {
                JSONObject item = (JSONObject) element;
                String elementId = item.getString("elementId");
                String testValue = item.getString("testValue");
                // replaceAll treats elementId as a regular expression and testValue as a
                // replacement string, and replaces every match. For example, A1*2+B1 with A1=3 and
                // B1=4 becomes 3*2+4, which passes the check and evaluates to 10, stored as text
                // in fbk1.
                formulaContent = formulaContent.replaceAll(elementId,testValue);
            }
            checkArithmetic(formulaContent);
            String result = ENGINE.eval(formulaContent).toString();
            configVO.setFbk1(result);
            return getOkResponse(configVO);
        } catch (Exception e) {
            logger.error("test failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "计算失败请检查公式及参数！"+e.getMessage());
        }
    }

    @Override
    public BigDecimal compute(ElsFormulaConfigVO configVO, Object bean) throws Exception {
        logger.info("Enter into method ElsFormulaConfigServiceImpl.delete. configVO :" + configVO.toJson());

        try {
            String formulaContent = configVO.getFormulaContent();
            String formulaElementJson = configVO.getFormulaElementJson();
            JSONObject jsonObject = JSONObject.parseObject(formulaElementJson);
            JSONArray array = jsonObject.getJSONArray("itemList");
            for (Object element : array) {
                JSONObject item = (JSONObject) element;
                String elementId = item.getString("elementId");
                String fieldName = item.getString("fieldName");
                String isExtends = item.getString("isExtends");
                String value=null;
                // A non-blank isExtends reads the field from the bean's extendFields JSON text;
                // otherwise fieldName is read from the bean directly through SystemUtil.
                if(StringUtils.isNotBlank(isExtends)){
                    String extendFields = SystemUtil.getValue(bean,"extendFields");
                    if(StringUtils.isNotBlank(extendFields)){
                        JSONObject extendFieldObj = JSONObject.parseObject(extendFields);
                        value=extendFieldObj.getString(fieldName);
                    }else {
                        logger.error("extendFields is empty");
                        // Blank extendFields ends the computation with a null result rather than
                        // an exception, so callers must handle null.
                        return null;
                    }
                }else{
                    value = SystemUtil.getValue(bean,fieldName);
                }

                // A null value, such as a key absent from extendFields, makes replaceAll throw a
                // NullPointerException whenever elementId occurs in the formula, and that
                // exception is logged and rethrown.
                formulaContent = formulaContent.replaceAll(elementId,value);
            }
            checkArithmetic(formulaContent);
            String result = ENGINE.eval(formulaContent).toString();
            // The engine's result must print as a number. A comparison such as 1<2 passes the
            // whitelist but yields true, and new BigDecimal then throws NumberFormatException.
            BigDecimal resultbig = new BigDecimal(result);
            return resultbig;
        } catch (Exception e) {
            logger.error("compute failed!", e);
            throw e;
        }
    }

    private static void checkArithmetic(String expression) {
        // matches requires the whole expression to fit the pattern, so one disallowed character
        // rejects it; null and the empty string are rejected too.
        if (expression == null || !ARITHMETIC_EXPRESSION.matcher(expression).matches()) {
            throw new IllegalArgumentException("formula contains unsupported characters");
        }
    }
}
