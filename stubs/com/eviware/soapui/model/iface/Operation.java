// Stand-in for soapUI's model type com.eviware.soapui.model.iface.Operation (soapui.jar, not served by
// Maven Central): one operation of a WSDL interface, as com.selbelor.soap.util.SoapUtil hands it from
// getOperation(url, name, ...) to buildRequest(url, operation, params). SoapUtil supplies the implementation.
package com.eviware.soapui.model.iface;

public interface Operation {

    /** The operation's name in the WSDL (its input element / binding operation name). */
    String getName();

    /** The operation's SOAPAction (empty when the binding names none). */
    String getAction();
}
