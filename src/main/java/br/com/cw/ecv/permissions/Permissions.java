/*
 * Builds the list of runtime permissions the app still lacks, so a caller can request them all in
 * one go. checkPermissions asks the Context about each permission in a fixed order, collects the
 * ungranted ones in a reused list and hands them back as an array, or null when none are missing.
 * Any exception during the checks is passed by its message to the callback, which has to be set
 * through setCallbackPermissions before the call for the error to be reported anywhere.
 */
package br.com.cw.ecv.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import br.com.cw.ecv.callbacks.ICallbackPermissions;

import java.util.ArrayList;

public class Permissions {
    /**
     * Used only for the checkSelfPermission calls.
     */
    private Context context;
    /**
     * Reused across calls and cleared at the start of each check, so a result never carries
     * permissions from an earlier call.
     */
    private ArrayList<String> _permissoes;
    /**
     * Optional; while it is null, errors raised during the checks are dropped without any report.
     */
    private ICallbackPermissions callbackPermissions;
    public Permissions(Context context)
    {
        this.context = context;
        _permissoes = new ArrayList<>();
    }
    public String[] checkPermissions(){
        // Stays null unless at least one permission is missing, so callers must test for null
        // rather than for an empty array.
        String[] permissoes = null;
        _permissoes.clear();
        try {
            // Context.checkSelfPermission exists only from API 23, so on older releases no check
            // runs, the list stays empty and the method returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }
                if (context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.ACCESS_WIFI_STATE);
                }
                if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.CAMERA);
                }
                if (context.checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.INTERNET);
                }
                // Checked by its literal name; like every check here it appends only when the
                // permission is not granted, so the array order follows this sequence.
                if (context.checkSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT") != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add("com.android.launcher.permission.INSTALL_SHORTCUT");
                }
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.RECORD_AUDIO);
                }
                if (context.checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
                }
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (context.checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
                }
                if (context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.CHANGE_WIFI_STATE);
                }
                if (context.checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
                //BLUETOOTH
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.BLUETOOTH);
                }
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.BLUETOOTH_ADMIN);
                }
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    _permissoes.add(Manifest.permission.BLUETOOTH_SCAN);
                }
            }

            if(!_permissoes.isEmpty()) {
                permissoes = new String[_permissoes.size()];
                // The pre-sized array is filled in place by toArray, giving for example {CAMERA,
                // RECORD_AUDIO} when only those two are denied.
                permissoes = _permissoes.toArray(permissoes);
            }
        }
        catch (Exception e){
            // A failure also ends with null, the same result as nothing missing, so the callback
            // is the only way to tell the two cases apart.
            if(callbackPermissions != null){
                callbackPermissions.onError(e.getMessage());
            }
        }

        return permissoes;
    }

    public void setCallbackPermissions(ICallbackPermissions callbackPermissions) {
        this.callbackPermissions = callbackPermissions;
    }
}
