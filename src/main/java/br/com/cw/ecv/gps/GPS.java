/*
 * Tracks the device position through GPS-provider updates and publishes each changed fix as
 * latitude and longitude strings into the shared FuncoesStaticas.coordenadas. It also offers
 * one-shot helpers that geocode an address, pick the most accurate cached fix and measure the
 * distance between two coordinate pairs. startGPS registers an anonymous listener whose callbacks
 * update the fields below. stopGPS removes that listener and drops the manager, so it only has an
 * effect after startGPS.
 */
package br.com.cw.ecv.gps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GPS {
	
	/**
	 * Atributos
	 */
	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	/**
	 * Last published values as strings. They start empty, so the first fix differs from them and
	 * is published.
	 */
	private String latitudeOld = "";
	private String longitudeOld = "";
	/**
	 * Overwritten on every fix before being compared with the old pair.
	 */
	private String latitudeNew = "";
	private String longitudeNew = "";
	private Context myContext;

	/**
	 * Construtores
	 */
	public GPS(Context myContext)
	{
		this.myContext = myContext;
	}
	
	/**
	 * Iniciar o GPS
	 */
	public void startGPS(){
		
		// Any exception during setup, such as a SecurityException from requestLocationUpdates
		// without location permission, is caught and dropped. No listener is then registered and
		// the shared coordinates stay as they were.
		try{
			
			/**
			 * Obter Localização
			 */
			locationManager = (LocationManager)myContext.getSystemService(myContext.LOCATION_SERVICE);
			locationListener = new LocationListener() {
				
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					
				}
				
				@Override
				public void onProviderEnabled(String provider) {
					
				}
				
				@Override
				public void onProviderDisabled(String provider) {
					// Clearing both the shared and the old values means the next fix after the
					// provider returns is published even if the position is unchanged.
					FuncoesStaticas.coordenadas.setLatitude("");
					FuncoesStaticas.coordenadas.setLongitude("");
					latitudeOld = "";
					longitudeOld = "";
				}
				
				@Override
				public void onLocationChanged(Location location) {
					latitudeNew = String.valueOf(location.getLatitude());
					longitudeNew = String.valueOf(location.getLongitude());
					// The comparison is on the string forms of the doubles. For example, old
					// "-23.5"/"-46.6" and new "-23.5"/"-46.61" differ in longitude, so both values
					// are republished together.
					if(!latitudeOld.equalsIgnoreCase(latitudeNew) || !longitudeOld.equalsIgnoreCase(longitudeNew))
					{
						latitudeOld = latitudeNew;
						longitudeOld = longitudeNew;
						FuncoesStaticas.coordenadas.setLatitude(latitudeOld);
						FuncoesStaticas.coordenadas.setLongitude(longitudeOld);
					}
				}
			};
			// Minimum interval 5000 ms and minimum distance 0 m. Without a Looper argument,
			// callbacks arrive on the calling thread's Looper, so that thread must have one.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
		}catch(Exception e)
		{
		}
		
	}
	
	/**
	 * Parar o GPS
	 */
	public void stopGPS(){
		// After the first stop the manager is null, so a second call does nothing.
		if(locationManager != null)
		{
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
	}
	
	/**
	 * Asks the Geocoder for up to 5 matches and uses the first. The result is null when there are
	 * no matches or when getFromLocationName throws IOException, because p1 is still null then.
	 */
	public EstCoordenadas getLocationFromAddress(Context context,String strAddress) {
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		List<Address> address;

		EstCoordenadas p1 = null;

		try {
			address = coder.getFromLocationName(strAddress, 5);
			if (address == null || address.isEmpty()) {
				return null;
			}
			Address location = address.get(0);
			p1 = new EstCoordenadas();
			p1.setLatitude(String.valueOf(location.getLatitude()));
			p1.setLongitude(String.valueOf(location.getLongitude()));
		} catch (IOException ex) {
		}

		return p1;
	}

	/**
	 * Obter a ultima localização conhecida
	 * @param context
	 */
	public EstCoordenadas getLastKnownLocation(Context context) {
		// This local manager, obtained through the application context, hides the field, so the
		// method does not depend on startGPS.
		LocationManager locationManager = (LocationManager) context
				.getApplicationContext().getSystemService(
						Context.LOCATION_SERVICE);

		Location location = null;
		// Only enabled providers are scanned. The fix with the smallest accuracy radius in metres
		// wins; for example, gps at 20 m beats network at 100 m. The result is null when no
		// provider has a cached fix.
		for (String provider : locationManager.getProviders(true)) {
			Location _location = locationManager.getLastKnownLocation(provider);

			if (_location == null) {
				continue;
			}
			if (location == null || _location.getAccuracy() < location.getAccuracy()) {
				location = _location;
			}
		}
		if (location == null) {
			return null;
		}
		EstCoordenadas coordenadas = new EstCoordenadas();
		coordenadas.setLatitude(String.valueOf(location.getLatitude()));
		coordenadas.setLongitude(String.valueOf(location.getLongitude()));


		return coordenadas;
	}

	/**
	 * Both coordinates must be parseable decimal strings. The empty strings written by
	 * onProviderDisabled make Double.parseDouble throw NumberFormatException.
	 */
	public String getDistance(EstCoordenadas origem, EstCoordenadas destino) {
		Location startPoint = new Location("point A");
		startPoint.setLatitude(Double.parseDouble(origem.getLatitude()));
		startPoint.setLongitude(Double.parseDouble(origem.getLongitude()));

		Location endPoint = new Location("point B");
		endPoint.setLatitude(Double.parseDouble(destino.getLatitude()));
		endPoint.setLongitude(Double.parseDouble(destino.getLongitude()));

		// distanceTo yields metres as a float, formatted with two decimals in the default locale.
		// For example, 1234.567 becomes "1234,57" under a Portuguese locale or "1234.57" under
		// English.
		return String.format("%.2f", ((startPoint.distanceTo(endPoint))));
	}
	/**
	 * Same computation as getDistance, but returns the unrounded metres as a boxed Float.
	 */
	public Float GetDistanceFloat(EstCoordenadas origem, EstCoordenadas destino) {
		Location startPoint = new Location("point A");
		startPoint.setLatitude(Double.parseDouble(origem.getLatitude()));
		startPoint.setLongitude(Double.parseDouble(origem.getLongitude()));

		Location endPoint = new Location("point B");
		endPoint.setLatitude(Double.parseDouble(destino.getLatitude()));
		endPoint.setLongitude(Double.parseDouble(destino.getLongitude()));

		return ((startPoint.distanceTo(endPoint)));
	}
}
