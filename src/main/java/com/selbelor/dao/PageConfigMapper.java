/*
 * Restates BaseMapper's operations for PageConfigVO and adds a batch replace and two more list
 * queries.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.PageConfigVO;

import java.util.List;

public interface PageConfigMapper extends BaseMapper<PageConfigVO> {

	@Override
	public void insert(PageConfigVO vo);

	@Override
	public void replace(PageConfigVO vo);
	void replaceBatch(List<PageConfigVO> pageConfigVOS);

	@Override
	public void insertBatch(List<PageConfigVO> vos);

	@Override
	public void delete(PageConfigVO vo);

	/**
	 * Takes one query VO, not a list, so it cannot be given the list passed to insertBatch.
	 */
	@Override
	public void deleteBatch(PageConfigVO query);

	@Override
	public void update(PageConfigVO vo);

	@Override
	public void updateSelective(PageConfigVO vo);

	@Override
	public PageConfigVO read(PageConfigVO query);

	@Override
	public List<PageConfigVO> list(PageConfigVO query);

	@Override
	public int count(PageConfigVO query);

	List<PageConfigVO> getConfig(PageConfigVO query);

	/**
	 * Returns a list, where the inherited read returns one VO for the same query type.
	 */
	List<PageConfigVO> readList(PageConfigVO query);
}
