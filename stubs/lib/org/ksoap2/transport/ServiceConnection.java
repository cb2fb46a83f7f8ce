// Stand-in for ksoap2-android, written for this project: the HTTP connection HttpTransportSE posts through.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
    void setRequestProperty(String key, String value) throws IOException;

    void connect() throws IOException;

    OutputStream openOutputStream() throws IOException;

    int getResponseCode() throws IOException;

    InputStream openInputStream() throws IOException;

    /** The body of an error reply, or null when there is none. */
    InputStream getErrorStream();

    void disconnect() throws IOException;
}
