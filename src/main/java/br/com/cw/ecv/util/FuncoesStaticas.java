/*
 * Static helpers plus app-wide mutable state that screens set and read between each other. The
 * folder paths are filled in by the createDir*IfNotExists methods. createDirIfNotExists must run
 * first, because every other folder is created under pathFolderTemp. Until pathFolderLogs is set,
 * createLog reaches logcat only. Many of the file, image and date helpers catch their own
 * exceptions, pass the message to createLog and return "", null or nothing, so callers check the
 * returned value instead of catching. Text files are written as UTF-8 through writeText, and bytes
 * are read back through readBytes.
 */
package br.com.cw.ecv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstImagemItemCheckList;
import br.com.cw.ecv.estruturas.EstSize;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.banco.VideoVistoria;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FuncoesStaticas {

    private static final String TAG = "SisECV";
    /**
     * Used for every date pattern and for upper-casing in GetSiglaFoto, so results don't depend on
     * the device's locale.
     */
    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    public static boolean ISDEBUG = false;
    public static boolean appRunning = false;
    public static boolean comSolicitacao = false;
    public static boolean imagemItemCaptura = false;
    public static int totalVistoriasPendentes = 0;
    public static int totalSolicitacoesPendentes = 0;
    public static int indexPathFileImageView = 0;
    public static int codigoItemSelecionado = 0;
    public static int codigoGrupoSelecionado = 0;
    public static String iniciodeVistoria;
    public static String pathFileImageView;

    // Started non-null: GPS writes into it before any screen assigns a new one.
    public static EstCoordenadas coordenadas = new EstCoordenadas();

    public static EstImagem new_imagemCapturada;
    public static ArrayList<EstImagem> imagensCapturadas;
    public static ArrayList<EstTipoFoto> videosCapturadas;
    public static ArrayList<EstImagemItemCheckList> imagensItensCapturadas;
    public static VideoVistoria VIDEO_VISTORIA_SELECIONADO;

    // Folders: pathFolderTemp is the app folder (database, INI file); the others are its subfolders.
    public static String pathFolderTemp;
    public static String pathFolderImageTemp;
    public static String pathFolderAudioTemp;
    public static String pathFolderLogs;
    public static String pathFolderTempTemp;
    /**
     * Private: it is set by createDirVistoriaIfNotExists and read only by createVistoriaJson.
     */
    private static String pathFolderVistoria;

    //region LOG
    public static void createLog(String msg, String method) {
        // O log nunca pode derrubar quem o chamou.
        try {
            // There is one file per day, named after the day, and each call appends a line of the
            // form "date time | method | message".
            if (pathFolderLogs != null) {
                Date agora = new Date();
                String nomeArquivo = "log_" + new SimpleDateFormat("yyyy_MM_dd", LOCALE_BR).format(agora) + ".txt";
                String linha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", LOCALE_BR).format(agora) + " | " + method + " | " + msg + "\n";
                // true opens the file in append mode, so the day's earlier entries are kept.
                try (FileWriter writer = new FileWriter(new File(pathFolderLogs, nomeArquivo), true)) {
                    writer.write(linha);
                }
            }
        } catch (Throwable e) {
        }
        // A separate try means a failed file write still reaches logcat.
        try {
            Log.e(TAG, method + ": " + msg);
        } catch (Throwable e) {
        }
    }

    public static void generateNoteOnSD(Context context, String sFileName, String sBody) {
        // Appends the body plus a newline to "<sFileName>.txt" in the logs folder; the file is
        // created on first use.
        try (FileWriter writer = new FileWriter(new File(pathFolderLogs, sFileName + ".txt"), true)) {
            writer.write(sBody + "\n");
        } catch (Exception e) {
            createLog(e.getMessage(), "generateNoteOnSD");
        }
    }

    public static void deleteAllFilesLog() {
        try {
            // listFiles returns null when the folder doesn't exist or isn't a directory. A null
            // pathFolderLogs throws instead, and that is caught below.
            File[] files = new File(pathFolderLogs).listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                // The result of delete is ignored, so a file that can't be removed is left in
                // place without a log entry.
                f.delete();
            }
        } catch (Exception e) {
            createLog(e.getMessage(), "deleteAllFilesLog");
        }
    }
    //endregion

    //region PASTAS
    public static void createDirIfNotExists(Context context, String name) {
        try {
            // External files dir of the app: no storage permission needed.
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                // getExternalFilesDir returns null when shared storage isn't available, so
                // internal storage is used instead.
                base = context.getFilesDir();
            }
            // The other createDir*IfNotExists methods build on this path, so it has to be set
            // before any of them is called.
            pathFolderTemp = createDir(base.getAbsolutePath(), name);
        } catch (Exception e) {
            createLog(e.getMessage(), "createDirIfNotExists");
        }
    }

    public static void createDirImageIfNotExists(String name) {
        pathFolderImageTemp = createDir(pathFolderTemp, name);
    }

    public static void createDirAudioIfNotExists(String name) {
        pathFolderAudioTemp = createDir(pathFolderTemp, name);
    }

    public static void createDirLogsIfNotExists(String name) {
        pathFolderLogs = createDir(pathFolderTemp, name);
    }

    public static void createDirTempIfNotExists(String name) {
        pathFolderTempTemp = createDir(pathFolderTemp, name);
    }

    public static void createDirVistoriaIfNotExists(String name) {
        pathFolderVistoria = createDir(pathFolderTemp, name);
    }

    private static String createDir(String parent, String name) {
        try {
            File dir = new File(parent, name);
            // mkdirs also creates missing parent folders. A failure is only logged and the path is
            // still returned, so the returned folder may not exist.
            if (!dir.exists() && !dir.mkdirs()) {
                createLog("Nao foi possivel criar a pasta " + dir.getAbsolutePath(), "createDir");
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            createLog(e.getMessage(), "createDir");
        }
        // null is returned only when building the File or its path throws.
        return null;
    }
    //endregion

    //region ARQUIVOS
    public static void CreateFile(String folder, String name, String content) {
        try {
            // Replaces any existing file with the same name.
            writeText(new File(folder, name), content);
        } catch (Exception e) {
            createLog(e.getMessage(), "CreateFile");
        }
    }

    public static void CreateFileTemp(String content, String tag) {
        // The file name comes from the tag alone, so tag "x" gives "x.json" and a second call with
        // the same tag replaces it.
        CreateFile(pathFolderTempTemp, tag + ".json", content);
    }

    /**
     * Writes the inspection JSON to a new file in the vistoria folder and returns its path, or ""
     * when it could not be written.
     */
    public static String createVistoriaJson(String json) {
        try {
            // The current time in milliseconds makes each call's file name differ from earlier
            // ones.
            File file = new File(pathFolderVistoria, "vistoria_" + System.currentTimeMillis() + ".json");
            writeText(file, json);
            return file.getAbsolutePath();
        } catch (Exception e) {
            createLog(e.getMessage(), "createVistoriaJson");
        }
        return "";
    }

    public static String readFile(String path) {
        try {
            // Returns "" both for a file that can't be read and for an empty file, so callers
            // can't tell the two apart.
            return new String(readBytes(new File(path)), "UTF-8");
        } catch (Exception e) {
            createLog(e.getMessage(), "readFile");
        }
        return "";
    }

    // The subfolder is taken under the app folder, where createDir*IfNotExists put it.
    public static boolean verificarArquivoEmSubpastaExterna(Context context, String subpasta, String nomeArquivo) {
        return new File(new File(pathFolderTemp, subpasta), nomeArquivo).exists();
    }

    public static String lerArquivoEmSubpastaExterna(Context context, String subpasta, String nomeArquivo) {
        return readFile(new File(new File(pathFolderTemp, subpasta), nomeArquivo).getAbsolutePath());
    }

    /**
     * Returns "" when the path is null or the file can't be read, so the result can be bound as
     * text directly.
     */
    public static String fileToBase64(String path) {
        try {
            if (path == null || path.trim().equals("")) {
                return "";
            }
            // NO_WRAP keeps the whole Base64 text on one line.
            return Base64.encodeToString(readBytes(new File(path)), Base64.NO_WRAP);
        } catch (Exception e) {
            createLog(e.getMessage(), "fileToBase64");
        }
        return "";
    }

    public static String Base64ToPDF(String base64) {
        try {
            File file = new File(pathFolderTempTemp, "laudo_" + System.currentTimeMillis() + ".pdf");
            // DEFAULT decoding accepts line breaks in the input. Malformed Base64 throws
            // IllegalArgumentException, which is caught below and gives "".
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            createLog(e.getMessage(), "Base64ToPDF");
        }
        return "";
    }

    public static void zipFiles(ArrayList<String> files, String zipFile) {
        // With a null or empty list, no zip file is created at all.
        if (files == null || files.size() == 0) {
            return;
        }
        File zip = new File(zipFile);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (String path : files) {
                File f = new File(path);
                // Skips folders, missing paths and the zip itself if it appears in the list, since
                // the zip would otherwise be read while it is being written.
                if (!f.isFile() || f.getAbsolutePath().equals(zip.getAbsolutePath())) {
                    continue;
                }
                // Entries keep only the file name, without folders. ZipOutputStream throws a
                // ZipException on a repeated entry name, which ends in the catch below.
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
        } catch (Exception e) {
            // On any failure the partly written archive is removed, so no truncated zip is left
            // behind.
            zip.delete();
            createLog(e.getMessage(), "zipFiles");
        }
    }

    public static void shareFileWhatsApp(Context context, String path) {
        File file = new File(path);
        // The authority must match a FileProvider declared as packageName + ".fileprovider", and
        // the file must lie under one of its configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException, which this method does not catch.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Compartilhar");
        // NEW_TASK lets the chooser start from a context that is not an Activity. The read grant
        // on both intents lets the chosen app open the content URI.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }

    public static String toJson(Object objeto, String charset) {
        try {
            String json = new Gson().toJson(objeto);
            // An unsupported charset name throws, which is logged and gives "".
            return new String(json.getBytes(charset), charset);
        } catch (Exception e) {
            createLog(e.getMessage(), "toJson");
        }
        return "";
    }

    private static void writeText(File file, String content) throws Exception {
        // false truncates an existing file instead of appending to it.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    private static byte[] readBytes(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        return out.toByteArray();
    }
    //endregion

    //region IMAGENS
    public static String BitMapToBase64(Bitmap bitmap) {
        // Compresses as JPEG at quality 100 and then encodes as one-line Base64; JPEG has no alpha
        // channel, so transparency is lost.
        return EncodeBase64(bitmapToBytes(bitmap));
    }

    public static String EncodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap CompressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A round trip through JPEG at quality 60 returns a new Bitmap with the same width and
        // height but less detail; the bitmap passed in is not changed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeBase64(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, so null means either
            // bad Base64 or bad image data.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            createLog(e.getMessage(), "decodeBase64");
        }
        return null;
    }

    public static String SaveBitmapInDisk(Bitmap bitmap) {
        try {
            File file = new File(pathFolderImageTemp, "imgCap_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // compress returns false when the bitmap can't be encoded. Throwing here sends
                // that case to the catch, so the caller gets "" rather than the path of a broken
                // file.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new Exception("Falha ao comprimir imagem: " + file.getAbsolutePath());
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            createLog(e.getMessage(), "SaveBitmapInDisk");
        }
        return "";
    }

    /**
     * Writes a small JPEG copy ("thumb_" + name) beside the image and returns its path, or "" when
     * the image can't be read or the copy can't be written.
     */
    public static String saveThumbnailImageDevice(String path, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample size while halving once more would still leave both sides at 200
            // px or more. For 4000x3000 the sample goes 1, 2, 4, 8 and stops because 3000/16 is
            // 187, so the thumbnail decodes at 500x375. Images under 400 px on either side keep
            // sample 1.
            while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // When the bounds couldn't be read, decodeFile returns null here too, which ends up as
            // "" through the catch.
            if (bitmap == null) {
                throw new Exception("Imagem nao encontrada: " + path);
            }
            File image = new File(path);
            String nome = image.getName();
            // The check is > 0, so a name that is only an extension, such as ".jpg", stays whole.
            // For example, "imgCap_1.jpg" becomes "thumb_imgCap_1.jpg".
            if (nome.lastIndexOf('.') > 0) {
                nome = nome.substring(0, nome.lastIndexOf('.'));
            }
            File thumb = new File(image.getParentFile(), "thumb_" + nome + ".jpg");
            try (OutputStream out = new FileOutputStream(thumb)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    throw new Exception("Falha ao comprimir imagem: " + thumb.getAbsolutePath());
                }
            }
            return thumb.getAbsolutePath();
        } catch (Exception e) {
            createLog(e.getMessage(), "saveThumbnailImageDevice");
        }
        return "";
    }

    public static EstSize getSizeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the image header is read, so no pixels are loaded. The result is null when the file
        // is missing or is not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        EstSize size = new EstSize();
        size.setWidth(options.outWidth);
        size.setHeight(options.outHeight);
        return size;
    }

    // White background first, so an area the view leaves transparent comes out white in a JPEG.
    public static Bitmap getBitmapFromView(View view) {
        try {
            // createBitmap throws IllegalArgumentException when the view's width or height is 0,
            // for example before layout, and the method then returns null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            createLog(e.getMessage(), "getBitmapFromView");
        }
        return null;
    }

    /**
     * Maps a photo description, or its first three letters, to the code the photo screens
     * compare: "MOTOR"/"MOT" give "MOT", "CHASSI"/"CHA" give "CHA", "HODÔMETRO"/"HOD" give "HOD".
     * Any other description gives "".
     */
    public static String GetSiglaFoto(String descricao) {
        if (descricao == null) {
            return "";
        }
        String d = descricao.trim().toUpperCase(LOCALE_BR);
        // These are prefix tests on the trimmed, upper-cased text, so " chassi remarcado" also
        // gives "CHA".
        if (d.startsWith("MOT")) {
            return "MOT";
        }
        if (d.startsWith("CHA")) {
            return "CHA";
        }
        if (d.startsWith("HOD")) {
            return "HOD";
        }
        return "";
    }
    //endregion

    //region DATAS
    public static Date stringToDate(String data, String pattern) {
        try {
            // Returns null when the start of the text doesn't fit the pattern. parse reads from
            // the beginning and ignores any trailing text, and it is lenient by default, so day 32
            // rolls into the next month.
            return new SimpleDateFormat(pattern, LOCALE_BR).parse(data);
        } catch (Exception e) {
            createLog(e.getMessage(), "stringToDate");
        }
        return null;
    }

    // "dd/MM/yyyy" -> "yyyy-MM-dd"
    public static String formataData(String data) {
        try {
            // The same lenient parse applies here, so day 31 of a 30-day month becomes the 1st of
            // the next month.
            Date d = new SimpleDateFormat("dd/MM/yyyy", LOCALE_BR).parse(data);
            return new SimpleDateFormat("yyyy-MM-dd", LOCALE_BR).format(d);
        } catch (Exception e) {
            createLog(e.getMessage(), "formataData");
        }
        return "";
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", LOCALE_BR).format(new Date());
    }

    public static String getCurrentDateAddDays(int dias) {
        Calendar c = Calendar.getInstance();
        // A negative dias moves the date back; month and year roll over as needed.
        c.add(Calendar.DAY_OF_MONTH, dias);
        return new SimpleDateFormat("dd/MM/yyyy", LOCALE_BR).format(c.getTime());
    }

    public static String getCurrentDatetime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE_BR).format(new Date());
    }

    // Calendar days from inicio to fim; the time of day is ignored.
    public static long daysBetween(Date inicio, Date fim) {
        // Math.round absorbs days that daylight saving shortens or lengthens: a 23-hour span is
        // 0.958 days and rounds to 1. The result is negative when fim is before inicio.
        return Math.round((inicioDoDia(fim) - inicioDoDia(inicio)) / (24d * 60 * 60 * 1000));
    }

    private static long inicioDoDia(Date data) {
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        // HOUR_OF_DAY rather than HOUR, so afternoon times are also reset to midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    //endregion

    //region TEXTO
    // "000.000.000-00"
    public static String mascaraCPF(long cpf) {
        // The number is zero-padded to 11 digits first, so 1234 becomes "000.000.012-34";
        // Locale.US keeps the digits ASCII.
        String s = String.format(Locale.US, "%011d", cpf);
        return s.substring(0, 3) + "." + s.substring(3, 6) + "." + s.substring(6, 9) + "-" + s.substring(9, 11);
    }

    // "00.000.000/0000-00"
    public static String mascaraCNPJ(long cnpj) {
        // Padded to 14 digits the same way, so 191 gives "00.000.000/0001-91".
        String s = String.format(Locale.US, "%014d", cnpj);
        return s.substring(0, 2) + "." + s.substring(2, 5) + "." + s.substring(5, 8) + "/" + s.substring(8, 12) + "-" + s.substring(12, 14);
    }

    /**
     * True when the collected engine/chassis number holds at least one digit. Letters are allowed,
     * since chassis (VIN) and engine numbers are alphanumeric.
     */
    public static boolean CheckIsNumber(String numero) {
        return numero != null && numero.matches(".*[0-9].*");
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // getCurrentFocus returns null when nothing has focus. A new View stands in so that
            // getWindowToken is not called on null.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //endregion
}
