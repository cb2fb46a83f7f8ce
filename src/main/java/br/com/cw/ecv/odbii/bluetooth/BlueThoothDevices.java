/*
 * Lists the phone's paired Bluetooth devices as name and address pairs. It first checks that an
 * adapter exists and is enabled. verifyBlueThooth sets myAdapter, and getDevicesPaireds then reads
 * it, so the check must run first. A failed check is shown to the user as a toast message from
 * string resources.
 */
package br.com.cw.ecv.odbii.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import br.com.cw.ecv.R;
import br.com.cw.ecv.estruturas.DeviceBlueThooth;

import java.util.ArrayList;
import java.util.Set;

public class BlueThoothDevices {

	/**
	 * Atributos
	 */
	private BluetoothAdapter myAdapter;
	private Context myContext;
	private Set<BluetoothDevice> pairedDevices;
	private static final String BLUETOOTH_LIST_KEY = "bluetooth_list_preference";
	private ArrayList<CharSequence> pairedDeviceStrings;
	private ArrayList<CharSequence> vals;

	public BlueThoothDevices(Context myContext) {
		this.myContext = myContext;
		this.pairedDeviceStrings = new ArrayList<CharSequence>();
		this.vals = new ArrayList<CharSequence>();
	}

	/**
	 * Reports a missing or disabled adapter with a long toast; the method returns true only when
	 * the adapter is present and enabled.
	 */
	private boolean verifyBlueThooth() {
		try {
			/**
			 * Blueetooth
			 */
			myAdapter = BluetoothAdapter.getDefaultAdapter();
			// The thrown exceptions only carry the localized message to the catch below, which
			// turns it into the toast.
			if (myAdapter == null) {
				throw new Exception(myContext
						.getString(R.string.bluethooth_nao_suportado));
			} else {
				if (!myAdapter.isEnabled()) {
					throw new Exception(
							myContext
									.getString(R.string.bluethooth_nao_suportado_desligado));
				}
			}
		} catch (Exception e) {
			Toast.makeText(myContext, e.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	/**
	 * Returns null when Bluetooth is missing or off, or when there are no paired devices, so
	 * callers must test for null rather than an empty list. Devices appear in the iteration order
	 * of the bonded set.
	 */
	public ArrayList<DeviceBlueThooth> getDevicesPaireds() {
		ArrayList<DeviceBlueThooth> listDeviceBlueThooth = null;
		try {
			if (verifyBlueThooth()) {
				pairedDevices = myAdapter.getBondedDevices();
				listDeviceBlueThooth = new ArrayList<DeviceBlueThooth>();
				// An empty bonded set replaces the freshly created list with null.
				if (pairedDevices.size() == 0) {
					listDeviceBlueThooth = null;
				} else {
					for (BluetoothDevice bt : pairedDevices) {
						DeviceBlueThooth deviceBlueThooth = new DeviceBlueThooth();
						deviceBlueThooth.setName(bt.getName());
						deviceBlueThooth.setAdress(bt.getAddress());
						listDeviceBlueThooth.add(deviceBlueThooth);
					}
				}
			} else {
				myAdapter = null;
			}
		} catch (Exception e) {

		}
		return listDeviceBlueThooth;
	}
}
