package br.com.cw.ecv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static final String PREF_NAME = "AppPreferencesSRV";
    private static final String KEY_TOKEN = "stored_token"; // Chave para armazenar o token
    private static final String KEY_URL = "stored_url";
    private static final String KEY_URL_ID = "stored_url_id";
    private static final String KEY_URL_PRODESP = "stored_url_prodesp";

    // ID
    public static void saveURLID(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_URL_ID, url);
        editor.apply();
    }

    // WS
    public static void saveURL(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_URL, url);
        editor.apply();
    }

    // PRODESP
    public static void saveURLProdesp(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_URL_PRODESP, url);
        editor.apply();
    }

    public static String getURL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_URL, null); // null é o valor padrão se a URL não estiver salva
    }

    public static String getURLProdesp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_URL_PRODESP, null); // null é o valor padrão se a URL não estiver salva
    }

    public static String getURLID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_URL_ID, null); // null é o valor padrão se a URL não estiver salva
    }

    // Método para salvar o token
    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    // Método para recuperar o token
    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_TOKEN, ""); // "" é o valor padrão se o token não estiver salvo
    }
}
