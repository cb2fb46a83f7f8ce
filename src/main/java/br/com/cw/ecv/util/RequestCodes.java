/*
 * Two public, non-final static int codes shared app-wide, one apart.
 */
package br.com.cw.ecv.util;

public class RequestCodes {
    public static int REQUEST_CODE_FACIAL = 7484;
    public static int REQUEST_CODE_FACIAL_FINAL = 7485;
}
