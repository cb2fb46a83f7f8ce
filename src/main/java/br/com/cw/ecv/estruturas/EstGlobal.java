package br.com.cw.ecv.estruturas;

import android.content.Context;

import br.com.cw.ecv.estruturas.banco.FotoPanoramicaVistoria;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;

/**
 * All members are mutable statics shared by the whole process, with no synchronization. They last
 * across screens but are lost when the process is killed, so reads must handle reset values.
 */
public class EstGlobal {
	/**
	 * Valores globais usados em diversas situações no sistema.
	 */
	public static class Globais {

		/** Armazena o Contexto do Aplicativo **/
		public static Context myContextGlobal;

		/** Armazena o Tipo de vistoria Mobile **/
		public static String TIPO_VISTORIA_MOBILE = "";

		/**
		 * The two biometric flags are set independently. Neither implies the other, and both start
		 * false.
		 */
		public static boolean BIOMETRIA_FACIAL_AUTENTICADA;

		public static boolean BIOMETRIA_FACIAL_AUTENTICADA_FINAL;

		public static long IDLOCALPERMITIDO;

		/** Código do tipo do veículo cadastrado. */
		public static long TIPO_VEICULO_CODIGO;

		/** Código da modalidade de vistoria. */
		public static long MODALIDADE_VISTORIA;

		public static int TIPO_VISTORIA_MOBILE_SP;

		public static int CODIGO_TIPO_VISTORIA;

		/** Número da solicitação selecionada. */
		public static int NUMERO_SOLICITACAO_SELECIONADA;

		/** Código da ordem de serviço selecionada. */
		public static long CODIGO_ORDEM_SERVICO_PENDENTE_SELECIONADA;

		/** Tipo de foto selecionada para captura. */
		public static int TIPO_FOTO_ID_SELECIONADO;

		/** Descrição do tipo de foto selecionada para captura. */
		public static String TIPO_FOTO_DESCRICAO_SELECIONADO = "";

		/** Relatório de análise selecionado. */
		public static LaudoEmitido RELATORIO_ANALISE_SELECIONADO;

		/** Código da classificacao do veículo. **/
		public static long CODIGO_CLASSIFICACAO_VEICULO = 1;

		/**
		 * Resultado do OCR da placa.
		 */
		public static ResutCwOCR PLACA_OCR;

		/**
		 * Foto panorâmica da vistoria.
		 */
		public static FotoPanoramicaVistoria FOTOPANORAMICA_VISTORIA;

		/**
		 * Data e hora de início da vistoria.
		 */
		public static String DATA_HORA_INICIO = "";

		/**
		 * Strings start empty rather than null. Collected and consulted values are kept apart, and
		 * nothing here compares them.
		 */
		public static String NUMERO_CHASSI_COLETADO = "";
		public static String NUMERO_CHASSI_CONSULTA = "";
		public static String NUMERO_MOTOR_COLETADO = "";
		public static String NUMERO_MOTOR_CONSULTA = "";
		public static String NUMERO_HODOMETRO_COLETADO = "";

		/**
		 * Indica uma vistoria de retorno.
		 */
		public static boolean VISTORIA_DE_RETORNO;

		/**
		 * Independent of VISTORIA_DE_RETORNO. The two flags can hold any combination.
		 */
		public static boolean isRefazerVistoria;

		public static EstPostoPatio POSTO_PATIO;

		public static boolean ISVEICULO_PESADO;
	}
}
