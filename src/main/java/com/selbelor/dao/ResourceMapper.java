package com.selbelor.dao;

import com.selbelor.vo.ResourceVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ResourceMapper {
	/**
	 * 把超级资源库里的资源查询出来
	 * @return
	 */
	public List<String> getAllResource();
	
	/**
	 * 清空资源表
	 */
	public void deleteAllResource(@Param("systemCode")String systemCode);
	
	/**
	 * 批量新增资源
	 * @param resources
	 */
	public void batchInsert(List<ResourceVO> resources);
	
	/**
	 * 根据Id查询资源名字
	 * @param res
	 * @return
	 */
	public ResourceVO getResourceName(ResourceVO res);

	/**
	 * 删除模块
	 * @param moduleCode
	 */
	public void deleteResourceByCode(@Param("moduleCode")String moduleCode);
}
