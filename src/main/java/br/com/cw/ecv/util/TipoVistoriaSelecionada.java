/*
 * Mutable static fields holding one app-wide selection: a code, two values and a name.
 */
package br.com.cw.ecv.util;

public class TipoVistoriaSelecionada {
    public static int codigovistoriaSelecionada = 0;
    public static double valorFixa = 0;
    public static double valorMovel = 0;
    public static String nomeVistoriaSelecionada = "";

}
