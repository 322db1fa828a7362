/*
 * MyBatis mapper for supplier-side notice management, covering notice creation, numbering,
 * invalidation, status, querying, and batch removal of linked partners and files. Every method
 * except getMaxNoticeNumber takes an ElsNoticeNPSVO, and getMaxNoticeNumber takes only an account.
 */
package com.selbelor.dao;

import com.selbelor.annotation.DataSource;
import com.selbelor.vo.ElsNoticeNPSVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 公告通知管理-供应商
 */

public interface ElsNoticeManageMapper {

    @DataSource("master")
    int insertNoticeContent(ElsNoticeNPSVO notice);

    @DataSource("master")
    int insertNotice(ElsNoticeNPSVO notice);

    @DataSource("master")
    String getMaxNoticeNumber(@Param("elsAccount") String elsAccount);

    @DataSource("master")
    int invalid(ElsNoticeNPSVO notice);

    /**
     * Takes the same notice object as queryNotice, so one instance can give a page and its total.
     * queryNoticeSupplierCount pairs with queryNoticeSupplier in the same way.
     */
    @DataSource("master")
    int queryNoticeCount(ElsNoticeNPSVO notice);

    @DataSource("master")
    List<ElsNoticeNPSVO> queryNotice(ElsNoticeNPSVO notice);

    @DataSource("master")
    List<ElsNoticeNPSVO> queryNoticeOne(ElsNoticeNPSVO notice);

    @DataSource("master")
    int queryNoticeSupplierCount(ElsNoticeNPSVO notice);

    @DataSource("master")
    List<ElsNoticeNPSVO> queryNoticeSupplier(ElsNoticeNPSVO notice);

    @DataSource("master")
    List<ElsNoticeNPSVO> queryNoticeSupplierOne(ElsNoticeNPSVO notice);

    @DataSource("master")
    String queryNoticeStatus(ElsNoticeNPSVO notice);

    @DataSource("master")
    void deleteBatchPartner(ElsNoticeNPSVO notice);

    @DataSource("master")
    void updateNoticeContent(ElsNoticeNPSVO notice);

    @DataSource("master")
    void deleteBatchFile(ElsNoticeNPSVO notice);

    @DataSource("master")
    void updateBaseNotice(ElsNoticeNPSVO notice);

    @DataSource("master")
    String getElsAccount(ElsNoticeNPSVO notice);
}
