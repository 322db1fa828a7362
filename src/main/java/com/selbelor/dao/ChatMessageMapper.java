/*
 * MyBatis mapper for chat messages. The insert and read-flag update declare a checked Exception.
 * The queries return ChatMessageVO lists, counts, and MyMessageMobileVO lists.
 */
package com.selbelor.dao;

import com.selbelor.mobile.vo.MyMessageMobileVO;
import com.selbelor.vo.ChatMessageVO;

import java.util.List;

public interface ChatMessageMapper {

   /**
    * Callers must catch or rethrow the declared Exception.
    */
   void insertChatMessage(ChatMessageVO chatMessageVO) throws Exception;
   
   void updateChatMessagerReaded(ChatMessageVO chatMessageVO) throws Exception;
   
   List<ChatMessageVO> findChatMessage(ChatMessageVO chatMessageVO);
   
   int findChatMessageCount(ChatMessageVO chatMessageVO);

   List<ChatMessageVO> findMyUnreadChatMessage(ChatMessageVO chatMessageVO);
   
   List<MyMessageMobileVO> findMyMobilePersonMessage(MyMessageMobileVO myMessageMobileVO);
   
   List<MyMessageMobileVO> findMyMobileBusinessMessage(MyMessageMobileVO myMessageMobileVO);
   
   List<ChatMessageVO> findNewestChatRecord(ChatMessageVO chatMessageVO);
   
   void setReaded(ChatMessageVO chatMessageVO);
   
   List<ChatMessageVO> findChatMessageHis(ChatMessageVO chatMessageVO);

   /**
    * getChatList and getChatCount take the same VO type and form a list-and-count pair.
    */
   List<ChatMessageVO> getChatList(ChatMessageVO chatMessageVO);
   
   int getChatCount(ChatMessageVO chatMessageVO);
}
