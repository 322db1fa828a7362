/*
 * MyBatis mapper over ChangeLogVO that extends BaseMapper with two list-plus-count pairs, one for
 * general data and one for updated data.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ChangeLogVO;

import java.util.List;

public interface ElsChangeLogMapper extends BaseMapper<ChangeLogVO> {

    int countData(ChangeLogVO changeLogVO);

    List<ChangeLogVO> listData(ChangeLogVO changeLogVO);

    int countUpdateData(ChangeLogVO changeLogVO);

    List<ChangeLogVO> listUpdateData(ChangeLogVO changeLogVO);
}
