/*
 * MyBatis mapper for MsgVO messages. It provides single and batch inserts, several update
 * variants, deletes by id or by a VO, and list queries with a boxed Integer count.
 */
package com.selbelor.dao;

import com.selbelor.vo.MsgVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MsgMapper {
	void insert(MsgVO msgVO);

	void update(MsgVO msgVO);

	void updateHand(MsgVO msgVO);

	void batchInsert(List<MsgVO> msgVOs);

	void delete(@Param("msgId") Integer msgId);

	void deleteByMsgType(MsgVO msgVO);
	
	List<MsgVO> getMsgList(MsgVO msgVO);

	List<MsgVO> getBusinessMsgList(MsgVO msgVO);

	Integer getMsgCount(MsgVO msgVO);

	void updateSelective(MsgVO vo);

	void batchHandle(MsgVO msgVO);

	List<MsgVO> findUnhandleMsg(MsgVO vo);
	
	List<MsgVO> findByParams(MsgVO msgVO);
}
