/*
 * Supplies uflo with its list of business categories, read as dictionary entries for the account
 * stored in the current request's session. It queries the account's own entries first and falls
 * back to the super-admin account's entries when there are none. Each entry then becomes a map
 * with a value key and a text key.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.AdditionalInfoProvider;
import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * uflo 自定义信息提供类
 */
@Component
public class UfloAdditionalInfoProvider implements AdditionalInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(UfloAdditionalInfoProvider.class);

    private final String businessType = "uflo_businessType";

    @Autowired
    private ElsSearchDictionaryMapper dictionaryMapper;

    /**
     * @return 业务分类
     */
    @Override
    public List<Map<String, String>> categories() {
        List<Map<String, String>> lstBusiness = new ArrayList<>();
        try {
            // Reads the account from the request held by ContextFilter.context; if no request is
            // available this throws, and the catch below returns the empty list.
            String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");
            ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
            dictionaryVO.setElsAccount(elsAccount);
            dictionaryVO.setFieldName(businessType);
            // Integer.MAX_VALUE as page size asks for all matching entries at once rather than a
            // single page.
            dictionaryVO.setPageSize(Integer.MAX_VALUE);
            List<ElsSearchDictionaryVO> lstDict = dictionaryMapper.listFields(dictionaryVO);

            if (lstDict == null || lstDict.isEmpty()) {
                // The same query object is reused, so only the account changes: the super-admin's
                // entries for the same field name act as defaults.
                dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
                lstDict = dictionaryMapper.listFields(dictionaryVO);
            }

            // If the fallback query also returns null, this loop throws and the catch below
            // returns the still-empty list.
            for (ElsSearchDictionaryVO dict : lstDict) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("value", dict.getFieldValue());
                map.put("text", dict.getFieldValueText());
                lstBusiness.add(map);
            }
            return lstBusiness;
        } catch (Exception e) {
            // Failures are logged and swallowed, so uflo receives whatever was collected, normally
            // an empty list, instead of an exception.
            logger.error("查询业务分类出错：", e);
        }
        return lstBusiness;
    }

}
