// Stand-in for ksoap2's SoapEnvelope (org.ksoap2.SoapEnvelope), part of the small SOAP client in
// stubs/java/org/ksoap2 (written over kxml2): writes the SOAP 1.1 envelope with the header elements and
// reads the reply's Body into bodyIn (a SoapFault for a <Fault>).
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;

	/** Schema-instance and schema namespaces: the 1999 ones for VER10, the 2001 ones otherwise. */
	public final String xsi;
	public final String xsd;

	public SoapEnvelope(int version) {
		String year = version == VER10 ? "1999" : "2001";
		xsi = "http://www.w3.org/" + year + "/XMLSchema-instance";
		xsd = "http://www.w3.org/" + year + "/XMLSchema";
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("c", ENC);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		if (headerOut != null) {
			for (Element header : headerOut) {
				header.write(writer);
			}
		}
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	/** Writes bodyOut inside the Body element. */
	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	/** Reads a reply envelope (namespace-aware parser); the Header is skipped. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if ("Header".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
			readText(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("Fault".equals(parser.getName())) {
				bodyIn = parseFault(parser);
			} else {
				bodyIn = parseBody(parser);
			}
		}
	}

	/** Reads the first element of the Body (the parser stands on its start tag). */
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		readText(parser);
		return null;
	}

	private static SoapFault parseFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapFault fault = new SoapFault();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			String text = readText(parser);
			if ("faultcode".equals(name)) {
				fault.faultcode = text;
			} else if ("faultstring".equals(name)) {
				fault.faultstring = text;
			}
		}
		return fault;
	}

	/**
	 * Returns the text inside the element whose start tag the parser stands on (nested tags skipped) and
	 * leaves the parser on its end tag.
	 */
	protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		return text.toString();
	}
}
