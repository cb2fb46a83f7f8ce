/*
 * Listener that receives OBD-II readings and messages as strings. CommunicationOBDII uses onError
 * for setup and command failures, onErrorConntect for connection failures, and the per-value
 * methods for recognised command results.
 */
package br.com.cw.ecv.odbii.comunication;

public interface ICallBackCommunicationODBII {

	void onResult(String result);
	void onTimeOutODBII(String msg);
	void onResetODBII(String cmd);
	void onProtocolODBII(String cmd);
	void onSpeedOBDII(String speed);
	void onRPMOBDII(String speed);
	void onAceleradorOBDII(String speed);
	void onDistanceOBDII(String distance);
	void onDistanceSINCEOBDII(String distance);
	void onVinODBII(String cmd);
	void onError(String msg);
	void onErrorConntect(String msg);
	void onOdometerOBDII(String result);
}
