// Stand-in for SAP JCo 3 (sapjco3.jar): the interface com.sap.conn.jco.ext.DestinationDataProvider, which
// com.selbelor.common.MyDestinationDataProvider implements. Holds the methods a provider implements and
// the destination property names the project's provider fills.
package com.sap.conn.jco.ext;

import java.util.Properties;

public interface DestinationDataProvider {

    String JCO_ASHOST = "jco.client.ashost";
    String JCO_SYSNR = "jco.client.sysnr";
    String JCO_CLIENT = "jco.client.client";
    String JCO_USER = "jco.client.user";
    String JCO_PASSWD = "jco.client.passwd";
    String JCO_LANG = "jco.client.lang";
    String JCO_POOL_CAPACITY = "jco.destination.pool_capacity";
    String JCO_PEAK_LIMIT = "jco.destination.peak_limit";

    /** The settings of the named destination, or null when the provider does not know it. */
    Properties getDestinationProperties(String destinationName);

    /** Whether the provider reports changed or deleted destinations to the listener. */
    boolean supportsEvents();

    void setDestinationDataEventListener(DestinationDataEventListener eventListener);
}
