package com.selbelor.common;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * SAP JCo 目标系统配置提供类，InitServlet 启动时注册到 JCo。
 * The destination settings come from sysconfig.properties, read again on every request:
 * sap.jco.destination (the destination name), sap.jco.ashost, sap.jco.sysnr, sap.jco.client,
 * sap.jco.user, sap.jco.passwd, sap.jco.lang, sap.jco.pool_capacity, sap.jco.peak_limit.
 */
public class MyDestinationDataProvider implements DestinationDataProvider {

    private static final MyDestinationDataProvider INSTANCE = new MyDestinationDataProvider();

    private static final String KEY_PREFIX = "sap.jco.";

    private MyDestinationDataProvider() {
    }

    public static MyDestinationDataProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Properties getDestinationProperties(String destinationName) {
        Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
        String configuredName = sysProperties.getProperty(KEY_PREFIX + "destination");
        // Unknown destination, or no SAP host configured: JCo treats null as "destination not found".
        if (StringUtils.isBlank(destinationName) || !destinationName.equals(StringUtils.trim(configuredName))
                || StringUtils.isBlank(sysProperties.getProperty(KEY_PREFIX + "ashost"))) {
            return null;
        }
        Properties properties = new Properties();
        copy(sysProperties, "ashost", properties, JCO_ASHOST);
        copy(sysProperties, "sysnr", properties, JCO_SYSNR);
        copy(sysProperties, "client", properties, JCO_CLIENT);
        copy(sysProperties, "user", properties, JCO_USER);
        copy(sysProperties, "passwd", properties, JCO_PASSWD);
        copy(sysProperties, "lang", properties, JCO_LANG);
        copy(sysProperties, "pool_capacity", properties, JCO_POOL_CAPACITY);
        copy(sysProperties, "peak_limit", properties, JCO_PEAK_LIMIT);
        return properties;
    }

    private void copy(Properties sysProperties, String key, Properties properties, String jcoKey) {
        String value = sysProperties.getProperty(KEY_PREFIX + key);
        if (StringUtils.isNotBlank(value)) {
            properties.setProperty(jcoKey, value.trim());
        }
    }

    @Override
    public boolean supportsEvents() {
        return false;
    }

    @Override
    public void setDestinationDataEventListener(DestinationDataEventListener eventListener) {
        // No events: settings are read from sysconfig.properties on every request.
    }
}
