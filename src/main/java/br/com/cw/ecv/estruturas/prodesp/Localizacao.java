/*
 * Holds a pair of coordinates as doubles. Both default to 0.0 when unset, and neither is
 * range-checked.
 */
package br.com.cw.ecv.estruturas.prodesp;

public class Localizacao {
	
	private double Longitude;
	
	private double Latitude;

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

}
