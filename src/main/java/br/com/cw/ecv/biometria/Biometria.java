/*
 * Checks an inspector's fingerprint against the fingerprints stored for that user, using the
 * NITGEN NBioBSP SDK inside an AlertDialog. Show inflates the dialog and binds its views, then
 * initData fetches the stored digitals through WebService and creates the SDK objects, and 500 ms
 * later the device is opened. That order matters because initData writes to lblInfo and OpenDevice
 * needs bsp. Each press of the capture button runs onCapture1, which captures, exports and
 * quality-checks a template and then calls verifyIso against each stored digital until one
 * matches. A match posts a delayed step that releases the SDK, notifies ICallBackBiometria and
 * closes the dialog.
 */
package br.com.cw.ecv.biometria;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.callbacks.ICallBackBiometria;
import br.com.cw.ecv.estruturas.banco.BiometriaUsuario;
import br.com.cw.ecv.webservice.WebService;

import com.nitgen.SDK.AndroidBSP.NBioBSPJNI;
import com.nitgen.SDK.AndroidBSP.Trace;

import java.util.ArrayList;

/**
 * Esta classe é usada para verificar e validar a biometria usando o
 * suporte a biometria da NITGEN
 */
public class Biometria {

    private AlertDialog.Builder builder = null;
    private AlertDialog alert = null;

    // ---------------------------------------------------------------------
    // Variaveis locais
    // ---------------------------------------------------------------------
    private WebService service = null;
    /**
     * Id of the user whose stored digitals are fetched in initData.
     */
    private long vistoriador_id = 0;
    private ICallBackBiometria callback = null;
    /**
     * Stored digitals for vistoriador_id, each holding a Base64 template; null until initData has
     * loaded them.
     */
    ArrayList<BiometriaUsuario> bios = null;
    /**
     * Minimum image quality at which OnCaptured ends a capture.
     */
    private int QUALITY_LIMIT = 60;
    /**
     * NFIQ score of the last capture, set in onCapture1.
     */
    private int nFIQ = 0;
    /**
     * Status text built during onCapture1; it reaches lblInfo unchanged only after every export
     * step has passed.
     */
    private String msg = "";
    // --------------------------------------------------
    // VARIAVEIS DA NITGEN
    // --------------------------------------------------
    private byte[] byTemplate1;
    /**
     * byTemplate1 holds the exported template of the last capture and byTemplate2 the stored
     * digital currently being compared; verifyIso needs both to be non-null.
     */
    private byte[] byTemplate2;
    /**
     * Raw image and its dimensions from the audit export, used to compute the NFIQ score.
     */
    private byte[] byCapturedRaw1;
    private byte[] byCapturedRawSet1;

    private int nCapturedRawWidth1;
    private int nCapturedRawHeight1;

    /**
     * Created by initData and released by clearData. Null means no SDK instance, which Show checks
     * before opening the device.
     */
    private NBioBSPJNI bsp;
    private NBioBSPJNI.Export exportEngine;
    private NBioBSPJNI.IndexSearch indexSearch;
    // ------------------------------------------------------------------
    // Componentes visuais
    // ------------------------------------------------------------------

    private ImageButton btnClose;
    private Button btCapture;
    private ImageView imgBio;
    private TextView lblInfo;
    // ------------------------------------------------------------------

    private Context context;

    /**
     * Set on the first match; from then on onCapture1 stops calling verifyIso for the remaining
     * stored digitals.
     */
    private boolean biometriaIdentificada = false;

    private Alert myAlert = null;

    // ------------------------------------------------------------------
    // construtor
    // ------------------------------------------------------------------
    public Biometria(Context context, long vistoriador_id) {

        this.context = context;
        this.vistoriador_id = vistoriador_id;
        this.service = new WebService(context);
        this.myAlert = new Alert();
    }

    // ------------------------------------------------------------------------
    // Carrega as digitais do vistoriador e inicializa o SDK da NITGEN
    // ------------------------------------------------------------------------
    public void initData() {
        try {

            // Stored digitals are reloaded every time initData runs, even when the SDK instance
            // already exists.
            bios = service.GetAllDigitaisByIdUsuario(vistoriador_id);

            NBioBSPJNI.CURRENT_PRODUCT_ID = 0;

            // The SDK is built only when absent, so repeated calls keep the current instance, and
            // a new one is made after clearData.
            if (bsp == null) {

                // mCallback is a field initializer, so it already exists when this runs;
                // connection and capture events then reach it.
                bsp = new NBioBSPJNI("NBIOBSP_LICENSE_KEY", context, mCallback);

                String message;
                // On an SDK error, exportEngine and indexSearch stay unset, so later captures that
                // use exportEngine throw and end in their catch blocks.
                if (bsp.IsErrorOccured()) {
                    message = "NBioBSP Error: " + bsp.GetErrorCode();
                } else {
                    message = "SDK Version: " + bsp.GetVersion();
                    exportEngine = bsp.new Export();
                    indexSearch = bsp.new IndexSearch();
                }

                // lblInfo must already be bound, which Show does before calling initData.
                lblInfo.setText(message);
            }
        } catch (Exception ex) {
            myAlert.message(context, ex.getMessage());
        }

    }

    // ------------------------------------------------------------------------
    // clearData
    // ------------------------------------------------------------------------
    public void clearData() {
        try {
            // The null check lets this run more than once, as it can from the close button, from
            // cancel and from the match step.
            if (bsp != null) {

                bsp.dispose();

                bsp = null;
            }
        } catch (Exception ex) {
            myAlert.message(context, ex.getMessage());
        }
    }

    // ------------------------------------------------------------------------
    // Inicia a captura
    // ------------------------------------------------------------------------
    public void onCapture1(int timeout) {
        try {

            // Two handles receive the captured template and the audit data. The finally block
            // below disposes both, including on the early returns.
            NBioBSPJNI.FIR_HANDLE hCapturedFIR = bsp.new FIR_HANDLE();
            NBioBSPJNI.FIR_HANDLE hAuditFIR = bsp.new FIR_HANDLE();
            try {

            NBioBSPJNI.CAPTURED_DATA capData = bsp.new CAPTURED_DATA();

            bsp.Capture(3, hCapturedFIR, timeout, hAuditFIR, capData);

            // IsErrorOccured reflects the most recent SDK call, which is why it is checked again
            // after each call below.
            msg = (bsp.IsErrorOccured()) ? "Problema: " + bsp.GetErrorCode()
                    : "Captura realizada com sucesso.";

            if (bsp.IsErrorOccured() == false) {
                NBioBSPJNI.INPUT_FIR inputFIR = bsp.new INPUT_FIR();
                inputFIR.SetFIRHandle(hCapturedFIR);

                NBioBSPJNI.Export.DATA data = exportEngine.new DATA();
                exportEngine.ExportFIR(inputFIR, data, 1);

                if (bsp.IsErrorOccured() == false) {
                    if (byTemplate1 != null)
                        byTemplate1 = null;

                    // The first template of the first finger becomes byTemplate1, the probe that
                    // verifyIso compares.
                    byTemplate1 = new byte[data.FingerData[0].Template[0].Data.length];
                    byTemplate1 = data.FingerData[0].Template[0].Data;
                } else {
                    msg = "Problema: " + bsp.GetErrorCode();
                    lblInfo.setText(msg);
                    return;
                }

                // The same INPUT_FIR is reused, now pointing at the audit handle, to export the
                // raw image.
                inputFIR.SetFIRHandle(hAuditFIR);

                NBioBSPJNI.Export.AUDIT audit = exportEngine.new AUDIT();
                exportEngine.ExportAudit(inputFIR, audit);

                if (bsp.IsErrorOccured() == false) {

                    byCapturedRaw1 = new byte[audit.FingerData[0].Template[0].Data.length];
                    byCapturedRaw1 = audit.FingerData[0].Template[0].Data;

                    nCapturedRawWidth1 = audit.ImageWidth;
                    nCapturedRawHeight1 = audit.ImageHeight;

                    // ----------------------------------------------------------------------------------------
                    NBioBSPJNI.NFIQInfo nfiqInfo = bsp.new NFIQInfo();

                    nfiqInfo.pRawImage = byCapturedRaw1; // raw image buffer
                    nfiqInfo.nImgWidth = nCapturedRawWidth1; // width
                    nfiqInfo.nImgHeight = nCapturedRawHeight1; // height
                    bsp.getNFIQInfoFromRaw(nfiqInfo);

                    // A failed NFIQ computation shows the error code and aborts before any
                    // comparison.
                    if (bsp.IsErrorOccured() == false) {
                        nFIQ = nfiqInfo.pNFIQ;

                    } else {
                        msg = "Problema: " + bsp.GetErrorCode();
                        lblInfo.setText(msg);
                        return;
                    }

                    // Iso
                    NBioBSPJNI.ISOBUFFER isoBuffer = bsp.new ISOBUFFER();
                    // The ISO buffer is not kept here; an export error returns before matching, so
                    // the export acts as a gate.
                    bsp.ExportRawToISOV1(audit, isoBuffer, false, (byte) 0);

                    if (bsp.IsErrorOccured()) {
                        msg = "Problema: " + bsp.GetErrorCode();
                        lblInfo.setText(msg);
                        return;
                    }

                    // Mostra na tela
                    lblInfo.setText(msg);

                    // função que verifica a captura com digitais da API
                    for (int i = 0; i < bios.size(); i++) {

                        // Each stored digital is decoded from Base64 into byTemplate2 and
                        // compared. Once a match sets biometriaIdentificada, the remaining entries
                        // are decoded but not compared. An empty list means no comparison and no
                        // match.
                        byTemplate2 = Base64.decode(bios.get(i).getBiometriaUsuario_digital(), Base64.DEFAULT);

                        if (!biometriaIdentificada)
                            verifyIso();
                    }
                } else {
                    msg = "Problema: " + bsp.GetErrorCode();
                    lblInfo.setText(msg);
                    return;
                }
            }// bsp.IsErrorOccured() == false
            } finally {
                // Runs on every exit from the block above, so the handles are released whether the
                // capture succeeded, failed or returned early.
                hCapturedFIR.dispose();
                hAuditFIR.dispose();
            }
        } catch (Exception ex) {
            myAlert.message(context, ex.getMessage());
        }
    }

    // callback de script captura do biometro
    NBioBSPJNI.CAPTURE_CALLBACK mCallback = new NBioBSPJNI.CAPTURE_CALLBACK() {

        @Override
        public void OnDisConnected() {
            Trace.d("OnDisConnected");
            // Resets the static product id and connection flag of NBioBSPJNI, which belong to the
            // class rather than to this bsp instance.
            NBioBSPJNI.CURRENT_PRODUCT_ID = 0;

            NBioBSPJNI.isConnected = false;

            String Message = "NBioBSP Disconnected: " + bsp.GetErrorCode();

            lblInfo.setText(Message);
        }

        @Override
        public void OnConnected() {
            Trace.d("OnConnected");

            NBioBSPJNI.isConnected = true;

            String Message = "Device Open Success : " + bsp.GetErrorCode();

            lblInfo.setText(Message);
        }

        @Override
        public int OnCaptured(NBioBSPJNI.CAPTURED_DATA capturedData) {

            // Each reported frame's quality and image are shown on the dialog as they arrive.
            int iQualityTemp = capturedData.getImageQuality();
            lblInfo.setText("IMAGE Quality: " + iQualityTemp);
            imgBio.setImageBitmap(capturedData.getImage());

            // --------------------------------------------------------------------
            int Ret = 0;
            // Example: quality 72 against QUALITY_LIMIT 60 returns 513; quality 40 returns the
            // device error code when it is non-zero, and otherwise 0.
            if (capturedData.getImageQuality() >= QUALITY_LIMIT)
                Ret = 513; // qualidade suficiente: encerra a captura
            else if (capturedData.getDeviceError() != 0) //Device error, not captured
                Ret = capturedData.getDeviceError();
            else //Canceled with wrong quality
                Ret = 0;
            return Ret;
        }

    };

    // ------------------------------------------------------------------------
    // Compara a digital capturada com a digital cadastrada atual
    // ------------------------------------------------------------------------

    public void verifyIso() {
        // Imports both templates into FIR handles and calls VerifyMatch. Every path ends by
        // writing message to lblInfo, except the two import errors, which write their own text and
        // return.
        String message;
        try {
            if (byTemplate1 != null && byTemplate2 != null) {
                NBioBSPJNI.FIR_HANDLE hCapturedFIR1 = bsp.new FIR_HANDLE();

                exportEngine.ImportFIR(byTemplate1, byTemplate1.length, 1, hCapturedFIR1);

                if (bsp.IsErrorOccured()) {

                    lblInfo.setText("Problema: " + bsp.GetErrorCode());
                    return;
                }

                NBioBSPJNI.FIR_HANDLE hCapturedFIR2 = bsp.new FIR_HANDLE();

                exportEngine.ImportFIR(byTemplate2, byTemplate2.length, 1, hCapturedFIR2);

                if (bsp.IsErrorOccured()) {
                    // Only the first handle has been imported at this point, so only it is
                    // released before returning.
                    hCapturedFIR1.dispose();

                    lblInfo.setText("Problema: " + bsp.GetErrorCode());
                    return;
                }

                Boolean bResult = new Boolean(false);

                NBioBSPJNI.INPUT_FIR inputFIR1 = bsp.new INPUT_FIR();
                NBioBSPJNI.INPUT_FIR inputFIR2 = bsp.new INPUT_FIR();

                inputFIR1.SetFIRHandle(hCapturedFIR1);
                inputFIR2.SetFIRHandle(hCapturedFIR2);

                bsp.VerifyMatch(inputFIR1, inputFIR2, bResult, null);

                if (bsp.IsErrorOccured()) {
                    message = "Problema: " + bsp.GetErrorCode();
                } else if (bResult) {
                    message = "Digital reconhecida com sucesso.";

                    // fechar o componente
                    biometriaIdentificada = true;

                    // The close waits 1000 ms so the success text stays visible. The delayed step
                    // then releases the SDK, notifies the callback if one is set, and dismisses
                    // the dialog on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            clearData();

                            if (callback != null)
                                callback.OnReconhecido();

                            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert.dismiss();
                                }
                            });
                        }
                    }, 1000);
                } else {
                    message = "Digital não reconhecida.";
                }

                // Reached after any VerifyMatch outcome, so both handles are disposed whether or
                // not the digitals matched.
                hCapturedFIR1.dispose();
                hCapturedFIR2.dispose();
            } else
                message = "Nenhum digital informada.";

        } catch (Exception ex) {
            message = ex.getMessage();
        }

        lblInfo.setText(message);
    }

    // ------------------------------------------------------------------------
    // Show capture dialog
    // ------------------------------------------------------------------------
    public void Show() {
        // Views are bound before initData because initData and mCallback write to lblInfo, and the
        // dialog is shown before the SDK starts.
        try {
            // Cria um inflador de layout e associa o layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = inflater.inflate(R.layout.biometria_digital, null);

            builder = new AlertDialog.Builder(context);
            builder.setView(layoutView);
            alert = builder.create();
            // A transparent window background leaves only the inflated layout visible.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // ------------------------------------------
            btnClose = layoutView.findViewById(R.id.btnCloseBiometria);
            imgBio = layoutView.findViewById(R.id.imgBioTemplate);
            btCapture = layoutView.findViewById(R.id.capturedigital);
            lblInfo = layoutView.findViewById(R.id.lblinfo);
            // -------------------------------------------

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearData();
                    alert.dismiss();
                }
            });

            // Cancelling by the back button or an outside touch releases the SDK in the same way
            // as the close button.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    clearData();
                }
            });

            btCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each press runs a full capture with a timeout of 10000 passed to the SDK.
                    onCapture1(10000);
                }
            });

            alert.show();

            initData();

            // Opens the device 500 after showing the dialog, when initData has created bsp.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Skipped when initData threw before creating bsp, or when the dialog was
                    // closed within the delay and clearData set bsp to null.
                    if (bsp != null)
                        bsp.OpenDevice();

                }
            }, 500);
        } catch (Exception ex) {
            myAlert.message(context, ex.getMessage());
        }
    }

    public void SetCallBack(ICallBackBiometria _callback) {
        // Optional; the match step checks for null before calling it.
        this.callback = _callback;
    }
}
