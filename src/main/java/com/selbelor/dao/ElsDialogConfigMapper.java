package com.selbelor.dao;

import com.selbelor.vo.ElsDialogConfigVO;

import java.util.List;

/**
 * Each method binds by name to a statement in the mapper XML, so renaming a method needs the same
 * change there.
 */
public interface ElsDialogConfigMapper {

    /**
     * @param id
     * @return
     * @Description  根据id刪除
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增数据
     * @param row
     * @return
     */
    int insert(ElsDialogConfigVO row);

    /**
     * 修改数据
     * @param row
     * @return
     */
    int updateByPrimaryKey(ElsDialogConfigVO row);

    List<ElsDialogConfigVO> findList(ElsDialogConfigVO elsDialogConfig);

    /**
     * Counts with the same condition type that findList takes.
     */
    int findListCount(ElsDialogConfigVO elsDialogConfig);

}
