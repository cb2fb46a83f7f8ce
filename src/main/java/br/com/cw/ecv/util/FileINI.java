package br.com.cw.ecv.util;

import br.com.cw.ecv.callbacks.ICallBackGeral;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * key=value file "config.ini" in the app folder (FuncoesStaticas.pathFolderTemp, under the app's
 * external files dir), so createDirIfNotExists must have run before load/store.
 */
public class FileINI {

    private static final String NOME_ARQUIVO = "config.ini";
    private Properties properties = new Properties();
    private ICallBackGeral callBack;

    public void setCallBack(ICallBackGeral callBack) {
        this.callBack = callBack;
    }

    // False when there is no file yet (first run) or it can't be read; a read error goes to onError.
    public boolean load() {
        File file = new File(FuncoesStaticas.pathFolderTemp, NOME_ARQUIVO);
        if (!file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "load");
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }
        return false;
    }

    public String get(String key) {
        return properties.getProperty(key, "");
    }

    public void set(String key, String val) {
        properties.setProperty(key, val == null ? "" : val);
    }

    public void store() {
        try (OutputStream out = new FileOutputStream(new File(FuncoesStaticas.pathFolderTemp, NOME_ARQUIVO))) {
            properties.store(out, null);
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "store");
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
        }
    }
}
