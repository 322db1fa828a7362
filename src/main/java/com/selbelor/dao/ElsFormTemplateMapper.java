package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsFormTemplateVO;

import java.util.List;
import java.util.Map;

/**
 * 动态表格模板注册信息(ElsFormTemplate)
 */

public interface ElsFormTemplateMapper extends BaseMapper<ElsFormTemplateVO> {
    
    /**
     * 描述：根据条件查询表单模板
     *
     * @param map
     * @return
     */
    List<ElsFormTemplateVO> queryByRelations(Map map);
}
