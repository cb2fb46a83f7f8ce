/*
 * Turns a text into ciphertext carried as printable text, in one static call that uses no state
 * between calls.
 */
package br.com.cw.ecv.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES/CBC/PKCS5Padding, fixed 16-byte key and IV (UTF-8), result as Base64 without line breaks.
public class AESHelper {

    private static final String TRANSFORMACAO = "AES/CBC/PKCS5Padding";
    private static final String CHAVE = "SisEcvMobileKey1";
    private static final String VETOR = "SisEcvMobileIv01";

    /**
     * Builds a new Cipher on each call, so calls never share cipher state. A null texto throws,
     * and any cipher or encoding exception reaches the caller unchanged.
     */
    public static String Encrypt(String texto) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMACAO);
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(CHAVE.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(VETOR.getBytes("UTF-8")));
        // Padding rounds up to the next 16-byte block, and a full block is added when the length
        // is already a multiple of 16. For example, 5 bytes become 16 bytes (24 Base64
        // characters), and 16 bytes become 32 bytes (44 characters).
        byte[] cifrado = cipher.doFinal(texto.getBytes("UTF-8"));
        return Base64.encodeToString(cifrado, Base64.NO_WRAP);
    }
}
