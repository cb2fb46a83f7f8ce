package br.com.cw.ecv.hash;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Hash {

	/**
	 * Tentar gerar uma Hash para um arquivo utilizando uma função md5, sha1 ou sha256
	 * 
	 * @param file
	 *            contendo o arquivo em disco
	 * @param algorithm
	 *            algoritmo a ser utilizado
	 * @return o hash do arquivo, ou vazio em caso de erro
	 */
	public static String hashFile(File file, int algorithm) {
		byte[] buffer = new byte[1024];
		String result = "";
		FileInputStream stream = null;
		try {
			MessageDigest complete;
			stream = new FileInputStream(file);
			complete = MessageDigest.getInstance(getAlgorithm(algorithm));
			int numRead;
				// Reads in 1024-byte chunks until read returns -1; a zero-length read adds nothing
				// to the digest.
				do {
					numRead = stream.read(buffer);
					if (numRead > 0) {
						complete.update(buffer, 0, numRead);
					}

				} while (numRead != -1);

			byte[] digest = complete.digest();

			result = convertByteArrayToHexString(digest);
		} catch (Exception e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	private static String convertByteArrayToHexString(byte[] arrayBytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < arrayBytes.length; i++) {
			// Adding 0x100 always gives three hex digits and substring(1) drops the first, keeping
			// the zero padding: byte 0x0a gives "10a", then "0a".
			stringBuffer.append(Integer.toString(
					(arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
		}
		return stringBuffer.toString();
	}

	/**
	 * An unknown code maps to an empty name, getInstance then throws, and hashFile returns "".
	 */
	private static String getAlgorithm(int algorithm) {
		String result = "";
		switch (algorithm) {
		case Algorithm.MD5:
			result = "MD5";
			break;
		case Algorithm.SHA_1:
			result = "SHA-1";
			break;
		case Algorithm.SHA_256:
			result = "SHA-256";
			break;
		}

		return result;
	}
}
