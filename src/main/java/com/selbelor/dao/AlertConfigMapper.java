/*
 * Declares MyBatis operations on AlertConfigVO records; every method but execute is marked
 * @DataSource with value master.
 */
package com.selbelor.dao;

import com.selbelor.annotation.DataSource;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlertConfigMapper {
	@DataSource(value="master")
	public void insert(AlertConfigVO alertConfigVO);
	@DataSource(value="master")
	public AlertConfigVO read(String alertId);
	@DataSource(value="master")
	public void update(AlertConfigVO alertConfigVO);
	@DataSource(value="master")
	public void updateParamsJsonStr(AlertConfigVO alertConfigVO);
	@DataSource(value="master")
	public int count(AlertConfigVO alertConfigVO);
	@DataSource(value="master")
	public List<AlertConfigVO> list(AlertConfigVO alertConfigVO);
	@DataSource(value="master")
	public List<AlertConfigVO> getValidConfig(AlertConfigVO alertConfigVO);
	/**
	 * Takes SQL text and an account as named parameters and maps the returned rows to
	 * AlertResultVO.
	 */
	public List<AlertResultVO> execute(@Param("elsAccount") String elsAccount,@Param("sql")String sql);
}
