// Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport.HttpTransportSE), part of the small SOAP
// client in stubs/java/org/ksoap2: POSTs the envelope over HttpURLConnection and parses the reply into it.
//
// System property "soap.baseUrl" (e.g. -Dsoap.baseUrl=http://127.0.0.1:80): when set, every call goes to
// that scheme/host/port instead of the endpoint's, keeping the endpoint's path, so the https endpoint
// reaches a local plain-HTTP server.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	public static final String BASE_URL_PROPERTY = "soap.baseUrl";

	private static final int TIMEOUT_MILLIS = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] body = request.toByteArray();

		HttpURLConnection connection = (HttpURLConnection) endpoint().openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setFixedLengthStreamingMode(body.length);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			try {
				KXmlParser parser = new KXmlParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				envelope.parse(parser);
			} finally {
				in.close();
			}
			if (status >= 400 && !(envelope.bodyIn instanceof SoapFault)) {
				throw new IOException("HTTP " + status);
			}
		} finally {
			connection.disconnect();
		}
	}

	private URL endpoint() throws IOException {
		URL target = new URL(url);
		String base = System.getProperty(BASE_URL_PROPERTY);
		if (base == null || base.length() == 0) {
			return target;
		}
		URL replacement = new URL(base);
		return new URL(replacement.getProtocol(), replacement.getHost(), replacement.getPort(), target.getFile());
	}
}
