package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.HelpDocVO;

/**
 * Every statement comes from BaseMapper, typed here on HelpDocVO.
 */
public interface HelpDocMapper extends BaseMapper<HelpDocVO> {

}
