package br.com.cw.ecv.util;

import android.content.Context;

public class VersionApp {

    // Returns "0" when the version can't be read, since callers parse it as a number.
    public static String getVersionName(Context context) {
        try {
            String versao = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versao != null) {
                return versao;
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "getVersionName");
        }
        return "0";
    }
}
