// Stand-in for SAP JCo 3 (sapjco3.jar): com.sap.conn.jco.ext.Environment, which SAP ships only to its
// customers. Only the member the project calls: InitServlet registers its DestinationDataProvider at start.
package com.sap.conn.jco.ext;

public final class Environment {

    private static DestinationDataProvider destinationDataProvider;

    private Environment() {
    }

    /**
     * Makes the provider the source of every destination's settings. Like JCo, only one provider can be
     * registered; registering the same instance again changes nothing.
     */
    public static synchronized void registerDestinationDataProvider(DestinationDataProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("DestinationDataProvider is null");
        }
        if (destinationDataProvider != null && destinationDataProvider != provider) {
            throw new IllegalStateException("DestinationDataProvider already registered ["
                    + destinationDataProvider.getClass().getName() + "]");
        }
        destinationDataProvider = provider;
    }
}
