/*
 * Declares the MyBatis statements for register-code rows, each statement reached by its method
 * name. Most methods take an ElsRegisterCodeVO whose filled properties become the criteria or the
 * new values. Several list methods have an int count method taking the same VO type, so one filled
 * object can give both a page of rows and its total.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsRegisterCodeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsRegisterCodeMapper {

	int insertSelective(ElsRegisterCodeVO elsRegisterCodeVO);

	/**
	 * Returns a List, so a key match is not treated as unique here; MyBatis gives an empty list,
	 * not null, when nothing matches.
	 */
	List<ElsRegisterCodeVO> selectByPrimaryKey(ElsRegisterCodeVO elsRegisterCodeVO);
	
	/**
	 * @Description:查询注册码条目记录数
	 */
	int selectByPrimaryKeyCount(ElsRegisterCodeVO elsRegisterCodeVO);

	//查询所配置的注册码总数
	int selectByCodeStatusCount(ElsRegisterCodeVO elsRegisterCodeVO);

	//查询所配置的注册码
	List<ElsRegisterCodeVO> selectByCodeStatus(ElsRegisterCodeVO elsRegisterCodeVO);

	//根据注册码模糊匹配未被注册的注册码
	List<ElsRegisterCodeVO> findUnregisteredCode(@Param("registerCode") String registerCode,@Param("codeStatusList") List<Integer> codeStatusList);
	
	List<ElsRegisterCodeVO> selectByPrimaryKeyList(ElsRegisterCodeVO elsRegisterCodeVO);

	int deleteByPrimaryKey(ElsRegisterCodeVO elsRegisterCodeVO);


	int updateSelective(ElsRegisterCodeVO elsRegisterCodeVO);

	int updateCodeStatusByPrimarykey(@Param("codeStatus")int codeStatus,@Param("receiveElsSubAccount")String receiveElsSubAccount,@Param("idList")List<Long> idList);

	List<ElsRegisterCodeVO> findAllRegisterCode(ElsRegisterCodeVO elsRegisterCodeVO);

	int findAllRegisterCodeCount(ElsRegisterCodeVO elsRegisterCodeVO);

	/**
	 * Returns void, so the caller is not told how many rows changed.
	 */
	void updateRegisterReceiver(ElsRegisterCodeVO elsRegisterCodeVO);

	/**
	 * Single-object result, so MyBatis returns null when no row matches and throws when more than
	 * one row does.
	 */
	ElsRegisterCodeVO queryEleAccountBylRegisterCode(ElsRegisterCodeVO elsRegisterCodeVO);

	//根据企业注册码，查询该注册码是否已被使用
	ElsRegisterCodeVO queryObjectByRegisterElsAccount(ElsRegisterCodeVO elsRegisterCodeVO);

}
