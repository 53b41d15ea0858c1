// Stand-in for ksoap2-android's HttpTransportSE: posts a SOAP 1.2 request over HTTP and reads
// the result (or fault) of the answer into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
    private final String url;
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    private static String esc(Object v) {
        return v == null ? "" : v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        SoapObject op = envelope.bodyOut;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><")
                .append(op.name).append(" xmlns=\"").append(esc(op.namespace).replace("\"", "&quot;")).append("\">");
        for (Map.Entry<String, Object> p : op.properties.entrySet())
            b.append('<').append(p.getKey()).append('>').append(esc(p.getValue())).append("</").append(p.getKey()).append('>');
        b.append("</").append(op.name).append("></soap12:Body></soap12:Envelope>");

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        if (in == null) throw new IOException("HTTP " + c.getResponseCode());
        try {
            XmlPullParserFactory f = XmlPullParserFactory.newInstance();
            f.setNamespaceAware(true);
            XmlPullParser p = f.newPullParser();
            p.setInput(in, null);
            boolean fault = false;
            String text = null;
            for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT && text == null; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG) continue;
                if (p.getDepth() == 3 && p.getName().equals("Fault")) fault = true;
                else if (fault ? p.getName().equals("Text") : p.getDepth() == 4) text = p.nextText();
            }
            envelope.bodyIn = fault ? new SoapFault(text == null ? "SOAP fault" : text) : text == null ? null : new SoapPrimitive(text);
        } finally {
            in.close();
            c.disconnect();
        }
    }
}
