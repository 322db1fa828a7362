/*
 * Loads classpath properties files as UTF-8 and caches each one by file name. computeIfAbsent runs
 * load at most once per name, even under concurrent calls; a load that throws caches nothing, so
 * the next call tries again.
 */
package com.selbelor.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings files on the classpath, loaded once each: sysconfig.properties is the system settings.
 */
public enum SysProperties {

	INSTANCE;

	private static final String SYS_CONFIG = "sysconfig.properties";

	private final Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

	public Properties getSysProperties() {
		return getProperties(SYS_CONFIG);
	}

	public Properties getProperties(String fileName) {
		return cache.computeIfAbsent(fileName, SysProperties::load);
	}

	private static Properties load(String fileName) {
		Properties properties = new Properties();
		try (InputStream in = SysProperties.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in == null) {
				throw new IllegalStateException(fileName + " not found on the classpath");
			}
			// Reading through a UTF-8 reader avoids the ISO-8859-1 default of
			// Properties.load(InputStream), so Chinese values need no escapes.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + fileName, e);
		}
		return properties;
	}
}
