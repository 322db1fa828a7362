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
	 * 从 Spring 容器中的动态数据源获取连接，失败时抛出运行时异常
	 */
	@Override
	public Connection getConnection() {
		// The bean named "dataSource" must be a DynamicDataSource, or this cast throws.
		DynamicDataSource dataSource = (DynamicDataSource) SpringContextHelper.getBean("dataSource");
		try {
			// On SQLException an unchecked exception carrying the cause is thrown.
			return dataSource.getConnection();
		} catch (SQLException e) {
			throw new IllegalStateException("Failed to obtain connection from dataSource", e);
		}
	}

	@Override
	public String name() {
		return "报表数据源";
	}
}
