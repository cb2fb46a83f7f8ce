/*
 * Declares no fields and no methods.
 */
package br.com.cw.ecv.estruturas;

public class EstEmpresa {
}
