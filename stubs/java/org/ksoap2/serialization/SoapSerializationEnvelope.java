// Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization.SoapSerializationEnvelope),
// part of the small SOAP client in stubs/java/org/ksoap2: writes the call's properties (String as
// xsd:string, Integer as xsd:int, null as i:null) and hands back the reply's result.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The reply element's single child value (its text); null when it has none, a Vector of the values
	 * when it has several.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject reply = (SoapObject) bodyIn;
		if (reply.propertyValues.isEmpty()) {
			return null;
		}
		if (reply.propertyValues.size() == 1) {
			return reply.propertyValues.get(0);
		}
		return new Vector<Object>(reply.propertyValues);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (!(bodyOut instanceof SoapObject)) {
			return;
		}
		SoapObject call = (SoapObject) bodyOut;
		writer.setPrefix("n0", call.namespace);
		writer.startTag(call.namespace, call.name);
		writer.attribute("", "id", "o0");
		writer.attribute(ENC, "root", "1");
		for (int i = 0; i < call.propertyNames.size(); i++) {
			String name = call.propertyNames.get(i);
			Object value = call.propertyValues.get(i);
			writer.startTag("", name);
			if (value == null) {
				writer.attribute(xsi, "null", "true");
			} else {
				writer.attribute(xsi, "type", value instanceof Integer ? "d:int" : "d:string");
				writer.text(value.toString());
			}
			writer.endTag("", name);
		}
		writer.endTag(call.namespace, call.name);
	}

	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject reply = new SoapObject(parser.getNamespace(), parser.getName());
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			reply.addProperty(name, readText(parser));
		}
		return reply;
	}
}
