// Stand-in for ksoap2-android, written for this project: posts a SOAP 1.1 envelope over HTTP and reads the reply.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    protected String url;
    /** Connect and read timeout, in milliseconds. */
    protected int timeout = 20000;
    private String xmlVersionTag = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }

    /**
     * Posts the envelope with the given HeaderProperty list as HTTP headers and reads the reply into
     * it. A soap:Fault reply is thrown as SoapFault; any other failed status as IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
        // This stub returns nothing, while the library's call with a header list returns the
        // reply's HTTP headers as a list of HeaderProperty.
        byte[] request = createRequestData(envelope);
        byte[] reply;
        int status;

        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            if (headers != null) {
                for (Object header : headers) {
                    HeaderProperty property = (HeaderProperty) header;
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            connection.connect();
            OutputStream out = connection.openOutputStream();
            out.write(request);
            out.close();

            status = connection.getResponseCode();
            InputStream in = status >= 200 && status < 300 ? connection.openInputStream() : connection.getErrorStream();
            // A failed status gives a plain IOException here, while the library throws its
            // HttpResponseException, an IOException subclass that also carries the status code.
            if ((status < 200 || status >= 300) && (status != 500 || in == null))
                throw new IOException("HTTP request failed, HTTP status: " + status);
            reply = readAll(in);
        } finally {
            connection.disconnect();
        }

        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply), null);
        if (status == 500) {
            // Only a fault reply explains a 500: parse throws it as SoapFault.
            try {
                envelope.parse(parser);
            } catch (XmlPullParserException e) {
                // not an envelope
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        envelope.parse(parser);
    }

    private byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (xmlVersionTag != null)
            data.write(xmlVersionTag.getBytes("UTF-8"));
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(data, "UTF-8");
        envelope.write(writer);
        writer.flush();
        return data.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            data.write(buffer, 0, n);
        in.close();
        return data.toByteArray();
    }
}
