/*
 * Integer codes that Hash.getAlgorithm maps to MD5, SHA-1 and SHA-256.
 */
package br.com.cw.ecv.hash;

public class Algorithm {
	
	public final static int MD5 = 1;
	public final static int SHA_1 = 2;
	public final static int SHA_256 = 3;
}
