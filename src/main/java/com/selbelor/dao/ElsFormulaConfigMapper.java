package com.selbelor.dao;

import com.selbelor.vo.ElsFormulaConfigVO;

import java.util.List;

/**
 *
 * Title:ElsFormulaConfigMapper.java
 *
 * Description:
 * 系统设置-公式配置
 *
 */
public interface ElsFormulaConfigMapper {


  /**
   * @param id
   * @return
   * @Description  根据id刪除
   */
  int deleteByPrimaryKey(String id);

  /**
   * 新增数据
   *
   * @param formulaConfig
   * @return
   */
  int insert(ElsFormulaConfigVO formulaConfig);

  /**
   * 新增数据
   *
   * @param formulaConfig
   * @return
   */
  int insertSelective(ElsFormulaConfigVO formulaConfig);

  /**
   * @param id
   * @return
   * @Description  根据id查询
   */
  ElsFormulaConfigVO selectByPrimaryKey(String id);

  /**
   * 修改数据
   *
   * @param formulaConfig
   * @return
   */
  int updateByPrimaryKeySelective(ElsFormulaConfigVO formulaConfig);

  /**
   * 修改数据
   *
   * @param formulaConfig
   * @return
   */
  int updateByPrimaryKeyWithBLOBs(ElsFormulaConfigVO formulaConfig);

  /**
   * 修改数据
   *
   * @param formulaConfig
   * @return
   */
  int updateByPrimaryKey(ElsFormulaConfigVO formulaConfig);

  /**
   * 根据条件查询公式配置数据
   * @param formulaConfig
   * @return
   */
  List<ElsFormulaConfigVO> findList(ElsFormulaConfigVO formulaConfig);

  /**
   * 根据条件查询数据总条数
   * @param formulaConfig
   * @return
   */
  int findListCount(ElsFormulaConfigVO formulaConfig);
}
