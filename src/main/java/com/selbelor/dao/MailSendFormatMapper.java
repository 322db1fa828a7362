/*
 * MyBatis mapper for MailSendFormatVO rows. Its key-based select, insert, update and delete
 * methods return int results, and it adds a condition query with a count and a String lookup keyed
 * by elsAccount.
 */
package com.selbelor.dao;

import com.selbelor.vo.MailSendFormatVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MailSendFormatMapper {

	int deleteByPrimaryKey(MailSendFormatVO mailSendFormatVO);

	int insert(MailSendFormatVO mailSendFormatVO);

	int insertSelective(MailSendFormatVO mailSendFormatVO);

	MailSendFormatVO selectByPrimaryKey(MailSendFormatVO mailSendFormatVO);

	int updateByPrimaryKeySelective(MailSendFormatVO mailSendFormatVO);

	int updateByPrimaryKey(MailSendFormatVO mailSendFormatVO);

	List<MailSendFormatVO> selectByCondtion(MailSendFormatVO mailSendFormatVO);

	/**
	 * Takes the same VO as selectByCondtion, so one condition object can drive both calls.
	 */
	int selectByCondtionCount(MailSendFormatVO mailSendFormatVO);

	String getFormatIdMAX(@Param("elsAccount") String elsAccount);

}
