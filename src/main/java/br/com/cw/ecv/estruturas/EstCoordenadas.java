package br.com.cw.ecv.estruturas;

/**
 * GPS position kept as text, as the location provider's values turned into Strings.
 */
public class EstCoordenadas {

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
