/*
 * MyBatis mapper that writes, reads and deletes AppPositionVO records, with each call driven by
 * fields of one VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.AppPositionVO;

public interface AppPositionMapper {
    /**
     * 替换插入App职位表
     */
    void replaceInsert(AppPositionVO appPositionVO);

    AppPositionVO getPosition(AppPositionVO appPositionVO);

    void delPosition(AppPositionVO appPositionVO);
}
