// Stand-in for the obfuscated name of ksoap2's MarshalBase64 (org.ksoap2.serialization.MarshalBase64,
// stubs/java).
package a.b.a;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class g extends MarshalBase64 {

	/** register */
	public void a(SoapSerializationEnvelope envelope) {
		register(envelope);
	}
}
