/*
 * Adds two methods to BaseMapper's MaterialGroupVO operations: selectMaterialGroupByCompanyCode
 * and its int count companion, which take the same VO.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.MaterialGroupVO;

import java.util.List;

/**
 *  物料组
 */
public interface MaterialGroupMapper extends BaseMapper<MaterialGroupVO> {

    List<MaterialGroupVO> selectMaterialGroupByCompanyCode(MaterialGroupVO vo);

    int selectMaterialGroupByCompanyCodeCount(MaterialGroupVO vo);
}
