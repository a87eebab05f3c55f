// Stand-in for ksoap2's MarshalBase64 (org.ksoap2.serialization.MarshalBase64), part of the small SOAP
// client in stubs/java/org/ksoap2. The callers send only String and Integer properties, so there is no
// byte[] marshalling to register.
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
	}
}
