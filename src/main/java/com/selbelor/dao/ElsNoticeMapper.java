package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsNoticeVO;

import java.util.List;

/**
 * 公告通知
 */
public interface ElsNoticeMapper extends BaseMapper<ElsNoticeVO> {
  
      /**
       * 
       * 通用查询公告.<br/>
       * 
       * @param row
       */
      List<ElsNoticeVO> list1(ElsNoticeVO row);

      /**
       * 
       * 供应商查询发布的公告.<br/>
       * 
       * @param row
       * @return
       */
      List<ElsNoticeVO> supplierList(ElsNoticeVO row);

      /**
       * 
       * 通用总条数.<br/>
       * 
       * @param row
       * @return
       */
      int count1(ElsNoticeVO row);
  
}
