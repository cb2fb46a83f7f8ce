/*
 * Opens a connected RFCOMM socket to a device using the standard Serial Port Profile UUID. If that
 * fails, it retries by reflection through the hidden createRfcommSocket(int) on channel 1. The
 * caller owns the returned socket and must close it.
 */
package br.com.cw.ecv.odbii.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothManager {

	private static final String TAG = BluetoothManager.class.getName();

	// Well known SPP UUID
	private static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Instantiates a BluetoothSocket connected to remote device.
	 * 
	 * @param dev
	 * @return
	 * @throws IOException
	 */
	public static BluetoothSocket connect(BluetoothDevice dev)
			throws IOException {
		BluetoothSocket sock = null;
		try {
			sock = dev.createRfcommSocketToServiceRecord(MY_UUID);
			// connect blocks until the link is up or fails, so it should not run on the UI thread.
			sock.connect();
		} catch (Exception e1) {
			// Closes the failed socket before the fallback opens a second one.
			if (sock != null) {
				try {
					sock.close();
				} catch (IOException ignored) {
				}
			}
			// Fall back to the hidden createRfcommSocket(int) on channel 1
			Class<?> clazz = dev.getClass();
			Class<?>[] paramTypes = new Class<?>[]{Integer.TYPE};
			try {
				Method m = clazz.getMethod("createRfcommSocket", paramTypes);
				Object[] params = new Object[]{Integer.valueOf(1)};
				sock = (BluetoothSocket) m.invoke(dev, params);
				sock.connect();
			} catch (Exception e2) {
				// The first failure is not reported. The IOException carries only the fallback's
				// message.
				throw new IOException(e2.getMessage());
			}
		}
		
		return sock;
	}
}
