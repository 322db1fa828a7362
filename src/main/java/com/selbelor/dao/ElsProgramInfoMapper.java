package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsProgramInfoVO;

/**
 * 程式
 */

public interface ElsProgramInfoMapper extends BaseMapper<ElsProgramInfoVO> {
  /**
   * 
   * 获取zprogram的最大值ID，在z_program为空时调用
   * @return  programCode,id最大值
   */
  public String getMaxId();

  /**
   * 
   * 获取zprogram的指定ID列的最大值,programVo的PROGRAM_CODE_COLUMN为字段名
   * 
   * @param row
   * @return  programCode id最大值
   */
  public String getMaxProgramCode(ElsProgramInfoVO row);
  
  /**
   * 
   * 判断zprogram的programName是否存在
   * 
   * @param row
   * @return
   */
  public int isExistsProgramName(ElsProgramInfoVO row );
  
  /**
   * 
   * 设置默认项
   * 
   * @param row
   * @return
   */
  public int setDefaultProgram(ElsProgramInfoVO row);
  
  /**
   * 
   * 更新不是默认的其他项
   * 
   * @param row
   * @return
   */
  public int updateOtherProgram(ElsProgramInfoVO row);
}
