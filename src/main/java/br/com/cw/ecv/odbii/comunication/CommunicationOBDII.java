/*
 * A worker thread that talks to an OBD-II adapter over a Bluetooth socket using the pires OBD
 * command library. setCallback stores the listener and immediately resolves the device by address
 * and connects, which also sets isRunning. The thread must be started after that, because run
 * loops only while isRunning is true. Each loop iteration sends reset, echo off, line feed off,
 * timeout and VIN commands through queueJob. queueJob runs each command synchronously on the
 * socket and routes its formatted result to the callback by command name. closeOBDII clears the
 * flag, interrupts the thread and closes the socket.
 */
package br.com.cw.ecv.odbii.comunication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import br.com.cw.ecv.odbii.bluetooth.BluetoothManager;
import br.com.cw.ecv.odbii.odb.ObdCommandJob;
import br.com.cw.ecv.odbii.odb.ObdCommandJob.ObdCommandJobState;
import br.com.cw.ecv.util.FuncoesStaticas;

import com.github.pires.obd.commands.control.VinCommand;
import com.github.pires.obd.commands.protocol.EchoOffCommand;
import com.github.pires.obd.commands.protocol.LineFeedOffCommand;
import com.github.pires.obd.commands.protocol.ObdResetCommand;
import com.github.pires.obd.commands.protocol.SelectProtocolCommand;
import com.github.pires.obd.commands.protocol.TimeoutCommand;
import com.github.pires.obd.enums.ObdProtocols;
import com.github.pires.obd.exceptions.UnableToConnectException;
import com.github.pires.obd.exceptions.UnsupportedCommandException;

import java.io.IOException;

public class CommunicationOBDII extends Thread {

	/**
	 * Atributos
	 */
	private String remoteDevice;
	private BluetoothDevice dev = null;
	private BluetoothSocket sock = null;
	private boolean isRunning = false;
	/**
	 * Source of job ids. It counts up from 0, one per queued job, including jobs that are not NEW.
	 */
	protected Long queueCounter = 0L;
	/**
	 * Stops recursion. Reconnecting calls startObdConnection, which queues jobs that could fail
	 * again and re-enter the reconnect branch.
	 */
	private boolean reconnecting = false;
	private ICallBackCommunicationODBII callback;
	private String address;
	private Context myContext;

	/**
	 * Only stores the address. No connection is made until setCallback.
	 */
	public CommunicationOBDII(Context myContext, String address) {
		super("THREADODBII");
		this.address = address;
		this.myContext = myContext;

	}

	/**
	 * Iniciar a comunicação com o OBDII
	 */
	private void initOBDII() {

		try {
			/**
			 * Capturar o dispositivo
			 */
			remoteDevice = address;
			// A missing address is reported through callback.onError, so callback must already be
			// set, as setCallback ensures.
			if (remoteDevice == null || "".equals(remoteDevice)) {
				throw new Exception("Nenhum dispositivo OBDII configurado");
			}
			final BluetoothAdapter btAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// A malformed address makes getRemoteDevice throw IllegalArgumentException, which is
			// caught and reported like any other failure.
			dev = btAdapter.getRemoteDevice(remoteDevice);

			// Discovery is cancelled before connecting because an ongoing scan slows RFCOMM
			// connections.
			btAdapter.cancelDiscovery();

			startObdConnection();
		} catch (Exception e) {
			callback.onError(e.getMessage());
		}
	}

	@Override
	public void run() {
		// Every pass re-sends the whole initialisation sequence plus VIN and then sleeps 100 ms,
		// so onVinODBII fires about once per pass.
		while (isRunning) {
			try {
					queueJob(new ObdCommandJob(new ObdResetCommand()));
					queueJob(new ObdCommandJob(new EchoOffCommand()));
				    queueJob(new ObdCommandJob(new LineFeedOffCommand()));
					queueJob(new ObdCommandJob(new TimeoutCommand(62)));
					queueJob(new ObdCommandJob(new VinCommand()));
				Thread.sleep(100L);
			} catch (UnableToConnectException u) {
				if (sock == null) {
					startObdConnection();
				}
				if (sock.isConnected()) {
					try {
						sock.close();
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
				sock = null;
				startObdConnection();

			} catch (InterruptedException i) {
				if (callback != null) {
					callback.onErrorConntect(i.getMessage());
				}
			} catch (Exception b) {
				if (callback != null) {
					callback.onErrorConntect(b.getMessage());
				}
			}
		}
	}

	/**
	 * Encerrar a comunicação com o OBDII
	 */
	public void closeOBDII() {

		try {
			// Clearing the flag first lets the loop stop after its current pass. The sleeps give
			// it time, and interrupt wakes a pending Thread.sleep.
			isRunning = false;
			Thread.sleep(200L);
			interrupt();
			Thread.sleep(200L);
			// Nothing to close when no connection was made.
			if (sock == null) {
				return;
			}
			if (sock.isConnected()) {
				sock.close();
			}
			sock = null;
			interrupt();
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}
	}

	/**
	 * Iniciar comunicação com o dispositivo
	 */
	public void startObdConnection() {
		try {

			// Set before connecting so a started thread will loop. It is reset to false if the
			// connection or setup commands fail.
			isRunning = true;
			// Blocks on the calling thread, which is the caller of setCallback on first use or the
			// worker thread when reconnecting.
			sock = BluetoothManager.connect(dev);

			queueJob(new ObdCommandJob(new ObdResetCommand()));
			queueJob(new ObdCommandJob(new EchoOffCommand()));
			queueJob(new ObdCommandJob(new LineFeedOffCommand()));

			// Sends the timeout command with the value 62.
			queueJob(new ObdCommandJob(new TimeoutCommand(62)));

			queueJob(new ObdCommandJob(new SelectProtocolCommand(
					ObdProtocols.AUTO)));


		} catch (Exception x) {
			if (callback != null) {
				callback.onErrorConntect(x.getMessage());
			}
			isRunning = false;
		}
	}

	/**
	 * Executa o comando do job no socket e repassa o resultado ao callback
	 *
	 * @param job
	 */
	public void queueJob(ObdCommandJob job) {
		// Results are requested in metric units.
		job.getCommand().useImperialUnits(false);
		job.setId(queueCounter++);
		// Only NEW jobs run. The command executes synchronously on the calling thread, reading and
		// writing the socket streams directly.
		if (job.getState().equals(ObdCommandJobState.NEW)) {
			job.setState(ObdCommandJobState.RUNNING);
			try {
				// A disconnected socket skips execution, but the job still goes on to be marked
				// finished and dispatched below.
				if (sock.isConnected()) {
					job.getCommand().run(sock.getInputStream(), sock.getOutputStream());
				}
			} catch (InterruptedException it) {
				// Restoring the interrupt flag makes the run loop's next Thread.sleep throw
				// InterruptedException at once.
				Thread.currentThread().interrupt();
			} catch (UnsupportedCommandException u) {
				if (job != null) {
					// This state is overwritten by FINISHED further down.
					job.setState(ObdCommandJobState.NOT_SUPPORTED);
				}
				callback.onError(u.getMessage());

			} catch (IOException i) {

				// On an I/O failure the socket is dropped and reopened, the same recovery as in
				// run. A failure while already reopening is only reported.
				if (reconnecting) {
					if (callback != null) {
						callback.onErrorConntect(i.getMessage());
					}
				} else {
					reconnecting = true;
					try {
						if (sock == null) {
							startObdConnection();
						}
						if (sock.isConnected()) {
							try {
								sock.close();
							} catch (IOException e) {
								e.printStackTrace();
								callback.onErrorConntect(e.getMessage());
							}
						}
						sock = null;
						startObdConnection();
					} finally {
						reconnecting = false;
					}
				}

			}

			// Every executed command name is passed to FuncoesStaticas.generateNoteOnSD. Dispatch
			// then matches the exact trimmed library command name, and names not listed here reach
			// no callback. Callbacks run on whichever thread called queueJob, so UI work must be
			// posted.
			job.setState(ObdCommandJobState.FINISHED);
			FuncoesStaticas.generateNoteOnSD(myContext, "nameComands", job.getCommand().getName().trim());
			if(job.getCommand().getName().trim().equals("Vehicle Identification Number (VIN)") )  {
				if(callback != null){
					callback.onVinODBII(job.getCommand().getFormattedResult());
				}
			}else if(job.getCommand().getName().trim().equals("Vehicle Speed") ){
				if(callback != null){
					callback.onSpeedOBDII(job.getCommand().getFormattedResult());
				}
			}else if(job.getCommand().getName().trim().equals("Engine RPM") ){
				if(callback != null){
					callback.onRPMOBDII(job.getCommand().getFormattedResult());
				}
			}else if(job.getCommand().getName().trim().equals("Throttle Position") ){
				if(callback != null){
					callback.onAceleradorOBDII(job.getCommand().getFormattedResult());
				}
			}
			else if(job.getCommand().getName().trim().equals("Distance traveled with MIL on") ){
				if(callback != null){
					callback.onDistanceOBDII(job.getCommand().getFormattedResult());
				}
			}else if(job.getCommand().getName().trim().equals("Distance since codes cleared") ){
				if(callback != null){
					callback.onDistanceSINCEOBDII(job.getCommand().getFormattedResult());
				}
			}
			else if(job.getCommand().getName().trim().equals("Odometer by example")){
				if(callback != null){
					callback.onOdometerOBDII(job.getCommand().getFormattedResult());
				}
			}
		}
	}

	/**
	 * Also connects at once on the caller's thread. It must be called before start(), since
	 * initOBDII uses callback and the connection sets isRunning.
	 */
	public void setCallback(ICallBackCommunicationODBII callback) {
		this.callback = callback;
		initOBDII();
	}

}
