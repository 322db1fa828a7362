/*
 * MyBatis mapper to read, insert and update CodeSerialVO records.
 */
package com.selbelor.dao;

import com.selbelor.vo.CodeSerialVO;

public interface CodeSerialMapper {

  CodeSerialVO getSerial(CodeSerialVO codeSerialVO);
  
  void insert(CodeSerialVO codeSerialVO);
  
  void update(CodeSerialVO codeSerialVO);
}
