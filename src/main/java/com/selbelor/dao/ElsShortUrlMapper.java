/*
 * Inserts short-URL records and looks one up by a String shortUrlId, both through MyBatis.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsShortUrlVO;

import org.apache.ibatis.annotations.Param;

public interface ElsShortUrlMapper {

	int insert(ElsShortUrlVO record);
	
	public ElsShortUrlVO selectByPrimaryKey(@Param("shortUrlId") String shortUrlId);

}
