// Stand-in for ksoap2-android's SoapSerializationEnvelope: holds the request and, after
// HttpTransportSE.call, the result or the fault.
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope {
    public static final int VER12 = 120;
    public boolean dotNet;
    public SoapObject bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        if (bodyIn == null) throw new SoapFault("No result in the answer");
        return bodyIn;
    }
}
