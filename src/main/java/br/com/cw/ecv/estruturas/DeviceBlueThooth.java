/*
 * Holds a device's name and address as plain strings, each with a getter and a setter.
 */
package br.com.cw.ecv.estruturas;

/**
 * Paired Bluetooth device: name and MAC address.
 */
public class DeviceBlueThooth {

	private String name;
	private String adress;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

}
