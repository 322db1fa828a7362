package com.selbelor.datasource;

import com.bstek.ureport.definition.datasource.BuildinDatasource;
import com.selbelor.util.SpringContextHelper;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * UReport 报表数据源
 *
 */
public class UreportDataSource implements BuildinDatasource {

	/**
	 * 从 Spring 容器中的动态数据源获取连接，失败时返回 null
	 */
	@Override
	public Connection getConnection() {
		// The bean named "dataSource" must be a DynamicDataSource, or this cast throws.
		DynamicDataSource dataSource = (DynamicDataSource) SpringContextHelper.getBean("dataSource");
		try {
			// On SQLException the caller receives null and must check for it.
			return dataSource.getConnection();
		} catch (SQLException e) {
			return null;
		}
	}

	@Override
	public String name() {
		return "报表数据源";
	}
}
