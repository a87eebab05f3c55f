// Stand-in for ksoap2's SoapFault (org.ksoap2.SoapFault): the <Fault> of a SOAP reply, thrown by
// SoapSerializationEnvelope.getResponse(). Part of the small SOAP client in stubs/java/org/ksoap2.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public String faultcode;
	public String faultstring;

	public SoapFault() {
	}

	@Override
	public String getMessage() {
		return faultstring;
	}
}
