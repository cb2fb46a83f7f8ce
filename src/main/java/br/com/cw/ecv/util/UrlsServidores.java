/*
 * Public, non-final static URL strings in three parallel triples, SRV01 to SRV03. Each triple has
 * a service endpoint, a version.json file on that same host, and a second service endpoint on
 * separate hosts. Any code can reassign them at runtime.
 */
package br.com.cw.ecv.util;

public class UrlsServidores {

    public static String URL_SRV01_WS = "http://ws.servidor.example/wsecvmax.asmx";
    public static String URL_SRV02_WS = "http://ws1.servidor.example/wsecvmax.asmx";
    public static String URL_SRV03_WS = "http://ws2.servidor.example/wsecvmax.asmx";

    public static String URL_SRV01_UPDATE_WS = "http://ws.servidor.example/files/version.json";
    public static String URL_SRV02_UPDATE_WS = "http://ws1.servidor.example/files/version.json";
    public static String URL_SRV03_UPDATE_WS = "http://ws2.servidor.example/files/version.json";

    public static String URL_SRV01_PRODESP = "http://prodesp.servidor.example/wsprodesp.asmx";
    public static String URL_SRV02_PRODESP = "http://prodesp1.servidor.example/wsprodesp.asmx";
    public static String URL_SRV03_PRODESP = "http://prodesp2.servidor.example/wsprodesp.asmx";

}
