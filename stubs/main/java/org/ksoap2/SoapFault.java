// Stand-in for ksoap2-android's SoapFault: a SOAP fault (or a missing result) from the service.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
