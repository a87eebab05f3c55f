// Stand-in for the obfuscated name of ksoap2's SoapFault (org.ksoap2.SoapFault, stubs/java).
package a.b;

import org.ksoap2.SoapFault;

public class b_2 extends SoapFault {

	public b_2(SoapFault fault) {
		faultcode = fault.faultcode;
		faultstring = fault.faultstring;
		initCause(fault);
	}
}
