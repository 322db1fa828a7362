package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.PrintTemplateVO;

/**
 * Adds nothing to BaseMapper; it only fixes the element type to PrintTemplateVO.
 */
public interface PrintTemplateMapper extends BaseMapper<PrintTemplateVO> {

}
