package com.selbelor.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源：按数据源名称路由，未指定时使用默认数据源（master）。
 * targetDataSources and defaultTargetDataSource are set in the Spring XML (bean "dataSource").
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	@Override
	protected Object determineCurrentLookupKey() {
		return null;
	}
}
