package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsNoticePartnerVO;
import com.selbelor.vo.ElsNoticeVO;

import java.util.List;

/**
 * 供应商关联表发布的公告
 */
public interface ElsNoticePartnerMapper extends BaseMapper<ElsNoticePartnerVO> {

  /**
   * 
   * 查询供应商发布的公告.<br/>
   * 
   * @param row
   * @return
   */
  List<ElsNoticeVO> queryElsNotice(ElsNoticeVO row);

  /**
   * 
   * 查询供应商的总条数.<br/>
   * 
   * @param row
   * @return
   */
  int queryElsNoticeCount(ElsNoticeVO row);

  /**
   * 
   * 批量查询多个供应商查询公告通知.<br/>
   * 
   * @param row
   * @return
   */
  List<ElsNoticeVO> queryElsNotice1(ElsNoticeVO row);

  /**
   * 
   * 批量查询多个供应商查询公告通知的条数.<br/>
   * 
   * @param row
   * @return
   */
  int queryElsNoticeCount1(ElsNoticeVO row);

  /**
   * 
   * 变更公告通知阅读状态.<br/>
   * 
   * @param row
   */
  void update1(ElsNoticeVO row);
}
