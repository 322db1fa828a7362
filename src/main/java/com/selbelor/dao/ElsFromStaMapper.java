package com.selbelor.dao;

import com.selbelor.vo.ElsFromStaVO;

import java.util.List;

/**
 * @Description  动态表单查询
 */
public interface ElsFromStaMapper {

    /**
     * 分页获取数据
     */
    List<ElsFromStaVO> list(ElsFromStaVO dynamicForm);

    /**
     * 获取记录数
     */
    int count(ElsFromStaVO dynamicForm);
}
