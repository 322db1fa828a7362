/*
 * Declares MyBatis operations on AdvertConfigVO records keyed by three named values, elsAccount,
 * elsSubAccount and appID, which deleteByPrimaryKey and selectByPrimaryKey bind by name; inserts
 * and updates take the whole record and return int.
 */
package com.selbelor.dao;

import com.selbelor.vo.AdvertConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdvertConfigMapper {
    int deleteByPrimaryKey(@Param("elsAccount")String elsAccount,@Param("elsSubAccount") String elsSubAccount,@Param("appID") String appID);

    int insert(AdvertConfigVO record);

    int insertSelective(AdvertConfigVO record);
    
    AdvertConfigVO queryAdvertConfig(AdvertConfigVO advertConfigVO);

    AdvertConfigVO selectByPrimaryKey(@Param("elsAccount")String elsAccount,@Param("elsSubAccount") String elsSubAccount,@Param("appID") String appID);

    int updateByPrimaryKeySelective(AdvertConfigVO record);

    int updateByPrimaryKey(AdvertConfigVO record);
    
    Integer getCount(AdvertConfigVO advertConfigVO);
    
    List<AdvertConfigVO> queryAdvertConfigByCondition(AdvertConfigVO advertConfigVO);
}
