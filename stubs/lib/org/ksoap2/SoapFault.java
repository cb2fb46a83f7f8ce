// Stand-in for ksoap2-android, written for this project: a soap:Fault reply; the message is its faultstring.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
