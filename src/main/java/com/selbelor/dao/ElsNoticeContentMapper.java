package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsNoticeContentVO;

/**
 * 公告通知管理
 */

public interface ElsNoticeContentMapper extends BaseMapper<ElsNoticeContentVO> {

}
