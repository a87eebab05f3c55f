// Stand-in for the obfuscated name of kxml2's kdom Element (org.kxml2.kdom.Element, kxml2 2.3.0).
package a.c.b;

import org.kxml2.kdom.Element;

public class a_2 extends Element {

	/** createElement */
	public a_2 a(String namespace, String name) {
		a_2 element = new a_2();
		element.setNamespace(namespace);
		element.setName(name);
		return element;
	}
}
