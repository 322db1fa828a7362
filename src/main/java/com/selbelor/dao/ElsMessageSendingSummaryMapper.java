package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsMessageSendingSummaryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 消息发送总稿件表(ElsMessageSendingSummary)
 */
public interface ElsMessageSendingSummaryMapper extends BaseMapper<ElsMessageSendingSummaryVO> {

      /**
       * 
       * findMsgModuleList:(消息模块查询). <br/>
       * 
       * @param elsAccount
       * @return
       */
      List<ElsMessageSendingSummaryVO> findMsgModuleList(@Param("elsAccount")String elsAccount);

      /**
       * 
       * findMsgTypeList:(消息类型查询). <br/>
       * 
       * @param elsAccount
       * @return
       */
      List<ElsMessageSendingSummaryVO> findMsgTypeList(@Param("elsAccount")String elsAccount);

      /**
       * 
       * findOne:(查询一条记录). <br/>
       * 
       * @param msgVO
       * @return
       */
      ElsMessageSendingSummaryVO findOne(ElsMessageSendingSummaryVO msgVO);

      /**
       * 
       * updateByModuleTypeBusinessID:(根据模块、类型和业务ID修改).<br/>
       * 
       * @param msgVO
       */
      void updateByModuleTypeBusinessID(ElsMessageSendingSummaryVO msgVO);
  
}
