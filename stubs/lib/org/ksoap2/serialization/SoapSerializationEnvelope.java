// Stand-in for ksoap2-android, written for this project: writes a SoapObject request, reads a simple result.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When true the properties are written in the operation's namespace, as .NET services expect. */
    public boolean dotNet;

    private Object bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result element's text, or null when it is absent or nil; a fault reply is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault)
            throw (SoapFault) bodyIn;
        return bodyIn;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        if (request == null)
            return;
        if (dotNet)
            writer.setPrefix("", request.namespace);
        writer.startTag(request.namespace, request.name);
        String propertyNamespace = dotNet ? request.namespace : "";
        for (int i = 0; i < request.propertyNames.size(); i++) {
            String name = request.propertyNames.get(i);
            Object value = request.propertyValues.get(i);
            writer.startTag(propertyNamespace, name);
            if (value == null)
                writer.attribute(XSI, "nil", "true");
            else
                writer.text(value.toString());
            writer.endTag(propertyNamespace, name);
        }
        writer.endTag(request.namespace, request.name);
    }

    /** Parser on <OpResponse>; its first child element <OpResult> holds the text. */
    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.nextTag() != XmlPullParser.START_TAG)
            return null;
        String nil = parser.getAttributeValue(XSI, "nil");
        String text = readText(parser);
        if ("true".equals(nil) || "1".equals(nil))
            return null;
        return new SoapPrimitive(text);
    }
}
