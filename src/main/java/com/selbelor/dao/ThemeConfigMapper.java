/*
 * MyBatis mapper for ThemeConfigVO that adds nothing beyond what BaseMapper provides.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ThemeConfigVO;

public interface ThemeConfigMapper extends BaseMapper<ThemeConfigVO>{

}
