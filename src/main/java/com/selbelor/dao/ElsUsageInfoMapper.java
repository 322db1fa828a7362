package com.selbelor.dao;

import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsUsageInfoVO;

import java.util.List;

/**
 * ELS使用信息数据访问接口
 */
public interface ElsUsageInfoMapper {

    /**
     * 插入
     * @param elsUsageInfoVO
     * @return 返回影响的行数
     */
    int insert(ElsUsageInfoVO elsUsageInfoVO);
    
    /**
     * Takes the same VO as insert. The queries below return ElsOrganizationCategoryVO rows, not
     * ElsUsageInfoVO.
     */
    int insertSelective(ElsUsageInfoVO elsUsageInfoVO);

    /**
     * 获取使用的组织分页列表条数
     * @param elsUsageInfoVO
     * @return
     */
    int getCountListByCondtion(ElsUsageInfoVO elsUsageInfoVO);
    
    /**
     * 获取使用的组织分页列表
     * @param elsUsageInfoVO
     * @return
     */
    List<ElsOrganizationCategoryVO> getListByCondition(ElsUsageInfoVO elsUsageInfoVO);

    /**
     * 获取使用的组织分页列表条数
     * @param elsUsageInfoVO
     * @return
     */
    int getCountByCondtion(ElsUsageInfoVO elsUsageInfoVO);
    
    /**
     * 获取使用的组织分页列表
     * @param elsUsageInfoVO
     * @return
     */
    List<ElsOrganizationCategoryVO> queryInfoByCondition(ElsUsageInfoVO elsUsageInfoVO);
}
