// Stand-in for ksoap2-android, written for this project: the SOAP 1.1 envelope frame (header and body).
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Elements written into soap:Header, each in its own namespace. */
    public Element[] headerOut;

    /** What the last reply's body held: the parsed result or a SoapFault. */
    protected Object bodyIn;

    /** Only SOAP 1.1 is spoken, whatever the version. */
    public SoapEnvelope(int version) {
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    /** Reads the body's first element (parser on its START_TAG) and returns the result. */
    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("soap", ENV);
        writer.setPrefix("xsi", XSI);
        writer.setPrefix("xsd", XSD);
        writer.startTag(ENV, "Envelope");
        if (headerOut != null) {
            writer.startTag(ENV, "Header");
            for (Element element : headerOut) {
                if (element.getNamespace() != null && element.getNamespace().length() > 0)
                    writer.setPrefix("", element.getNamespace());
                element.write(writer);
            }
            writer.endTag(ENV, "Header");
        }
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    /** Reads a reply envelope. A soap:Fault is kept in bodyIn and thrown. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (!ENV.equals(parser.getNamespace()) || !"Body".equals(parser.getName())) {
                skip(parser);
                continue;
            }
            if (parser.nextTag() == XmlPullParser.START_TAG) {
                if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                    SoapFault fault = readFault(parser);
                    bodyIn = fault;
                    throw fault;
                }
                bodyIn = parseBody(parser);
            }
            return;
        }
        throw new XmlPullParserException("soap:Body missing", parser, null);
    }

    private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String faultcode = null;
        String faultstring = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultstring".equals(parser.getName()))
                faultstring = readText(parser);
            else if ("faultcode".equals(parser.getName()))
                faultcode = readText(parser);
            else
                skip(parser);
        }
        return new SoapFault(faultstring != null ? faultstring : faultcode);
    }

    /** All text inside the current element; leaves the parser on its END_TAG. */
    protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (event == XmlPullParser.TEXT)
                text.append(parser.getText());
            else if (event == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("unexpected end of document", parser, null);
        }
        return text.toString();
    }

    /** Skips the current element; leaves the parser on its END_TAG. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        readText(parser);
    }
}
