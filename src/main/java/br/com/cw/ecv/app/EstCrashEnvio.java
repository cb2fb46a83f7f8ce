package br.com.cw.ecv.app;

/**
 * Crash report sent as JSON to WsExceptionInsertCrash. throwable is the message plus stack trace,
 * screenshot a Base64 JPEG.
 */
public class EstCrashEnvio {

	private String manufacturer;
	private String model;
	private int version;
	private String versionRelease;
	private String device;
	private String throwable;
	private String screenshot;

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionRelease(String versionRelease) {
		this.versionRelease = versionRelease;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setThrowable(String throwable) {
		this.throwable = throwable;
	}

	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}

}
