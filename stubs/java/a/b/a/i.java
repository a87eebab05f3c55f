// Stand-in for the obfuscated name of ksoap2's SoapObject (org.ksoap2.serialization.SoapObject, stubs/java).
package a.b.a;

import org.ksoap2.serialization.SoapObject;

public class i extends SoapObject {

	public i(String namespace, String name) {
		super(namespace, name);
	}

	/** addProperty */
	public i b(String name, Object value) {
		addProperty(name, value);
		return this;
	}
}
