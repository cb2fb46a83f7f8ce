// Stand-in for the NITGEN NBioBSP Android SDK, written for this project: a fingerprint reader without a licence; it refuses every licence key, so every call fails with the licence error.
package com.nitgen.SDK.AndroidBSP;

import android.content.Context;
import android.graphics.Bitmap;

public class NBioBSPJNI {
    /** The error code the reader reports while it holds no valid licence. */
    private static final int ERROR_LICENSE = 0x0107;

    public static int CURRENT_PRODUCT_ID = 0;
    public static boolean isConnected = false;

    private int errorCode;

    /** The callback would report the device's connection and captures; an unlicensed reader makes none. */
    public NBioBSPJNI(String licenseKey, Context context, CAPTURE_CALLBACK callback) {
        if (!checkLicense(licenseKey))
            errorCode = ERROR_LICENSE;
    }

    /** No licence is held here, so no key is accepted, whatever is passed. */
    private static boolean checkLicense(String licenseKey) {
        return false;
    }

    /** Every call of an unlicensed reader fails with the licence error. */
    private void refuse() {
        errorCode = ERROR_LICENSE;
    }

    public boolean IsErrorOccured() {
        return errorCode != 0;
    }

    public int GetErrorCode() {
        return errorCode;
    }

    public String GetVersion() {
        refuse();
        return "";
    }

    /** Fails: without a licence the device is not opened, so OnConnected is never called. */
    public void OpenDevice() {
        refuse();
    }

    public void Capture(int purpose, FIR_HANDLE capturedFIR, int timeout, FIR_HANDLE auditFIR, CAPTURED_DATA capturedData) {
        refuse();
    }

    public void VerifyMatch(INPUT_FIR inputFIR1, INPUT_FIR inputFIR2, Boolean result, FIR_PAYLOAD payload) {
        refuse();
    }

    public void getNFIQInfoFromRaw(NFIQInfo nfiqInfo) {
        refuse();
    }

    public void ExportRawToISOV1(Export.AUDIT audit, ISOBUFFER isoBuffer, boolean compressed, byte compressionMode) {
        refuse();
    }

    public void dispose() {
        isConnected = false;
    }

    public interface CAPTURE_CALLBACK {
        void OnDisConnected();

        void OnConnected();

        /** 513 ends the capture; another non-zero value is a device error. */
        int OnCaptured(CAPTURED_DATA capturedData);
    }

    public class FIR_HANDLE {
        public void dispose() {
        }
    }

    public class INPUT_FIR {
        private FIR_HANDLE handle;

        public void SetFIRHandle(FIR_HANDLE handle) {
            this.handle = handle;
        }
    }

    public class FIR_PAYLOAD {
    }

    /** Nothing is ever captured without a licence: no image, quality 0, no device error. */
    public class CAPTURED_DATA {
        public Bitmap getImage() {
            return null;
        }

        public int getImageQuality() {
            return 0;
        }

        public int getDeviceError() {
            return 0;
        }
    }

    public class NFIQInfo {
        public byte[] pRawImage;
        public int nImgWidth;
        public int nImgHeight;
        public int pNFIQ;
    }

    public class ISOBUFFER {
        public byte[] Data;
    }

    public class IndexSearch {
    }

    public class Export {
        public void ExportFIR(INPUT_FIR inputFIR, DATA data, int type) {
            refuse();
        }

        public void ExportAudit(INPUT_FIR inputFIR, AUDIT audit) {
            refuse();
        }

        public void ImportFIR(byte[] data, int length, int type, FIR_HANDLE handle) {
            refuse();
        }

        public class TEMPLATE_DATA {
            public byte[] Data;
        }

        public class FINGER_DATA {
            public TEMPLATE_DATA[] Template;
        }

        public class DATA {
            public FINGER_DATA[] FingerData;
        }

        public class AUDIT {
            public FINGER_DATA[] FingerData;
            public int ImageWidth;
            public int ImageHeight;
        }
    }
}
