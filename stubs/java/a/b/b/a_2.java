// Stand-in for the obfuscated name of ksoap2's HttpTransportSE (org.ksoap2.transport.HttpTransportSE,
// stubs/java; it honours the soap.baseUrl system property).
package a.b.b;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class a_2 extends HttpTransportSE {

	public a_2(String url) {
		super(url);
	}

	/** call */
	public void a(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		call(soapAction, envelope);
	}
}
