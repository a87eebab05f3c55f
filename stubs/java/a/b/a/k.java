// Stand-in for the obfuscated name of ksoap2's SoapSerializationEnvelope
// (org.ksoap2.serialization.SoapSerializationEnvelope, stubs/java): d is headerOut and b is bodyOut.
package a.b.a;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class k extends SoapSerializationEnvelope {

	/** headerOut */
	public a.c.b.a_2[] d;
	/** bodyOut */
	public Object b;

	public k(int version) {
		super(version);
	}

	/** setOutputSoapObject */
	public void a(Object soapObject) {
		b = soapObject;
	}

	/** getResponse */
	public Object a() throws a.b.b_2 {
		try {
			return getResponse();
		} catch (SoapFault fault) {
			throw new a.b.b_2(fault);
		}
	}

	@Override
	public void write(XmlSerializer writer) throws IOException {
		headerOut = d;
		setOutputSoapObject(b);
		super.write(writer);
	}
}
