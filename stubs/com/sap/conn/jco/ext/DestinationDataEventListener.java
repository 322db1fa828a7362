// Stand-in for SAP JCo 3 (sapjco3.jar): com.sap.conn.jco.ext.DestinationDataEventListener, the type of
// DestinationDataProvider.setDestinationDataEventListener's argument. The project's provider raises no
// events (it reads its settings afresh on every request), so no listener member is called.
package com.sap.conn.jco.ext;

public interface DestinationDataEventListener {
}
