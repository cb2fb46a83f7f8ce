/*
 * Exposes the two version-file keys read-only; either one is null if its key is absent.
 */
package br.com.cw.ecv.estruturas;

/**
 * Contents of version.json (Gson).
 */
public class Version {

	private String version;
	private String apk_url;

	public String getVersion() {
		return version;
	}

	public String getApk_url() {
		return apk_url;
	}

}
