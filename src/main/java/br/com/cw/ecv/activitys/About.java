/*
 * Shows the app's fixed version, asks ExecutorCheckVersion for the server's version and APK URL,
 * and shows an update button when the two version strings differ. Tapping the button downloads the
 * APK through ExecutorDownloadFile, and its success callback passes the file to installApk.
 * installApk rejects a missing or empty file, or one whose package name or signing certificates do
 * not match the installed app. It asks for the unknown-sources permission on Android 8+ and then
 * launches the system installer. The check callback fills serverVersionUrl and the download reads
 * it, so the URL stays empty until a check has succeeded.
 */
package br.com.cw.ecv.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.com.cw.ecv.Executores.ExecutorCheckVersion;
import br.com.cw.ecv.Executores.ExecutorDownloadFile;
import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackCheckVersion;
import br.com.cw.ecv.callbacks.ICallBackFileDownload;
import br.com.cw.ecv.estruturas.Version;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class About extends AppCompatActivity {
	private TextView lblVersao=null;
	private TextView lblStatus=null;
	private TextView lblNewVersion=null;
	private Button btnAtualizar=null;
	private String currentVersionName="";
	private String serverVersionName="";
	private String serverVersionUrl="";
	private  Alert alert=null;
	private Context myContext=null;
	/**
	 * Registered as a field initializer because registerForActivityResult must run before the
	 * activity is started. The installer's result is ignored.
	 */
	ActivityResultLauncher<Intent> launchInstallUpdate=registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {

			}
	);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		
		// Keeps the screen on while this screen is open, so it does not sleep during a download or
		// install.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setNavigationBarColor(getResources().getColor(R.color.colornavigationbar));
		// You can also set status bar color as well.
		getWindow().setStatusBarColor(getResources().getColor(R.color.colornavigationbar));
		myContext=this;
		alert=new Alert();

		iniciarComponentes();
		
	}

	private void iniciarComponentes() {

		this.lblVersao=(TextView)findViewById(R.id.about_lblversao);
		this.lblNewVersion=(TextView)findViewById(R.id.about_lbl_newversion);
		this.lblStatus=(TextView)findViewById(R.id.about_lbl_status);
		this.btnAtualizar=(Button)findViewById(R.id.about_btn_atualizar);


		// The installed version is a fixed string here. CheckAtualizacao compares it to the
		// server's version by exact text.
		this.currentVersionName="15.1";
		this.lblVersao.setText("VERSÃO: "+this.currentVersionName);
		btnAtualizar.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StartDownload();
				}
			}
		);

		// The check runs once per onCreate. Its success path stores the server data first and only
		// then calls CheckAtualizacao, which reads those fields.
		ExecutorCheckVersion executorCheckVersion=new ExecutorCheckVersion(this);
        executorCheckVersion.SetCallBack(
                new ICallBackCheckVersion() {
                    @Override
                    public void OnSucess(Version version) {
						serverVersionName=version.getVersion();
						serverVersionUrl=version.getApk_url();
                        CheckAtualizacao();
                    }
					@Override
					public void OnError(String erro) {
						alert.message(myContext,erro);
					}
                }
        );
		executorCheckVersion.fetchData();
	}
	/**
	 * The checks run in order: the file exists, it is not empty, and its signature matches. Any
	 * failure throws IllegalStateException, and the catch below turns that message into an alert.
	 */
	private void installApk(File file) {
		try {
			// Verifica se o arquivo existe

			if (!file.exists()) {
				throw new IllegalStateException("Arquivo APK não encontrado: " + file.getAbsolutePath());
			}
			if (file.length() == 0) {
				throw new IllegalStateException("Arquivo APK está vazio");
			}
			// Runs before the permission prompt, so a mismatched APK is never sent to the
			// installer, even after the user grants the permission.
			if (!matchesInstalledPackage(file)) {
				throw new IllegalStateException("Assinatura do APK não confere com o aplicativo instalado");
			}

			// Verifica permissão para Android 8+
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Without the permission, the app opens the per-app settings screen and returns
				// without installing. The user must tap the button again, which downloads the file
				// again.
				if (!getPackageManager().canRequestPackageInstalls()) {
					Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
					permissionIntent.setData(Uri.parse("package:" + getPackageName()));
					permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(permissionIntent);
					return;
				}
			}

			Intent intent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0+
				Uri apkUri = FileProvider.getUriForFile(
						this,
						getPackageName() + ".fileprovider",
						file
				);

				if (apkUri == null) {
					throw new IllegalStateException("URI gerado é nulo");
				}

				intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
				intent.setData(apkUri);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
				intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
			} else { // Versões antigas do Android
				Uri apkUri = Uri.fromFile(file);
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			launchInstallUpdate.launch(intent);

		} catch (Exception e) {
			alert.message(myContext,e.getMessage());
		}
	}
	/**
	 * Compares the package name of the downloaded archive and its signers with the installed app.
	 * Returns false if either set of signers cannot be read or is empty.
	 */
	private boolean matchesInstalledPackage(File file) throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		String path = file.getAbsolutePath();
		PackageInfo archive;
		Signature[] archiveSigners;
		Signature[] installedSigners;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES);
			if (archive == null || archive.signingInfo == null) {
				return false;
			}
			// With several signers, all current content signers are compared. With one signer, its
			// full certificate history (past rotations included) is compared.
			archiveSigners = archive.signingInfo.hasMultipleSigners()
					? archive.signingInfo.getApkContentsSigners()
					: archive.signingInfo.getSigningCertificateHistory();
			installedSigners = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
					.signingInfo.getApkContentsSigners();
		} else {
			archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null) {
				return false;
			}
			archiveSigners = archive.signatures;
			installedSigners = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
		}
		if (!getPackageName().equals(archive.packageName)
				|| archiveSigners == null || archiveSigners.length == 0
				|| installedSigners == null || installedSigners.length == 0) {
			return false;
		}
		// Passes only when every installed signer is among the archive's signers. For example,
		// installed {A} and archive history {A0, A} gives true, and installed {A} with archive {B}
		// gives false.
		return new HashSet<>(Arrays.asList(archiveSigners)).containsAll(Arrays.asList(installedSigners));
	}
	private void StartDownload(){
		// Uses serverVersionUrl as set by the last successful version check.
		ExecutorDownloadFile executorDownloadFile=new ExecutorDownloadFile(this,serverVersionUrl);
		executorDownloadFile.SetCallBack(
            new ICallBackFileDownload() {
 				@Override
				public void OnSucess(File apkFile) {
					installApk(apkFile);
				}
				@Override
				public void OnError(String erro) {
					alert.message(myContext,erro);
				}
			}
		);
		executorDownloadFile.fetchData();
	}
	private void CheckAtualizacao() {
		// Any difference counts as an update, not only a higher number. For example, "15.1"
		// against "15.2" shows the button, and "15.1" against "15.1" hides it.
		if(!this.currentVersionName.equals(this.serverVersionName)) {
			this.lblStatus.setText("EXISTE UMA VERSÃO DISPONÍVEL PARA ATUALIZAÇÃO");
			this.lblNewVersion.setText("VERSÃO DISPONÍVEL PARA ATUALIZAÇÃO: " + this.serverVersionName);
			// runOnUiThread runs the visibility change on the UI thread, and runs it at once if
			// already there.
			runOnUiThread(() -> this.btnAtualizar.setVisibility(View.VISIBLE));
		} else {
			this.lblStatus.setText("O SISECV ESTÁ ATUALIZADO.");
			this.lblNewVersion.setText("");
			runOnUiThread(() -> this.btnAtualizar.setVisibility(View.GONE));
		}
	}
		
}
