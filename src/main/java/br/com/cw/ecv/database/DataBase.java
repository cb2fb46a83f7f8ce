/*
 * Defines and opens the app's local SQLite database through SQLiteOpenHelper, keeping every
 * table's schema as a CREATE TABLE string constant. Creating a DataBase opens a writable
 * connection at once. The helper then calls onCreate on a new file, which runs all the create
 * statements, or onUpgrade when the stored version is lower, which runs a subset of them through
 * addColumn. After an upgrade, setNewVersion writes the version through a second connection opened
 * on db_path, the same file the helper uses. Errors in each step are logged through
 * FuncoesStaticas.createLog rather than thrown, and onCreate also shows them with Alert.
 */
package br.com.cw.ecv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.util.FuncoesStaticas;

/**
 * One instance drives the helper callbacks and also keeps its own open connection in myDataBase;
 * callers use GetDbPath to locate the file and closeDb to release that connection.
 */
public class DataBase extends SQLiteOpenHelper {

	/**
	 * The same string goes to the helper and to getDatabasePath in the constructor, so db_path and
	 * the helper's file match. Changing it points the app at a file with no tables, which then
	 * goes through onCreate.
	 */
	private static final String  DATABASE_NAME = FuncoesStaticas.pathFolderTemp + "/ecvmax.db"; //nome que sera do banco no dispositivo.
	/**
	 * Resolved in the constructor before the database is opened, and read only by setNewVersion to
	 * open a second connection to the same file.
	 */
	private String db_path;
	/**
	 * The helper compares DATABASE_VERSION with the version stored in the file. A fresh file holds
	 * 0 and gets onCreate. An install holding 142 gets onUpgrade(db, 142, 143). So tables added in
	 * onUpgrade reach existing installs only when this number rises above what they hold.
	 */
	private static final int DATABASE_VERSION = 143,
	                         DATABASE_OLD_VERSION = 2; //Versao que esta o novo db, ao fazer alteracoes no banco vc sempre tem que atualizar o Version.		

	/**
	 * Lookup tables such as tblECVMAX_Cor declare no key and no UNIQUE constraint, so only the
	 * implicit rowid identifies a row and duplicate codes are accepted. Tables with INTEGER
	 * PRIMARY KEY AUTOINCREMENT get ids that SQLite does not reuse, tracked in sqlite_sequence.
	 * Declared types follow SQLite affinity rules, so a column typed image, such as laudoTO_pdf,
	 * gets NUMERIC affinity and still stores a byte array as a BLOB.
	 */
	private static final String CREATETBL_CARROCERIA = "CREATE TABLE tblECVMAX_Carroceria(carroceria_codigo INTEGER NOT NULL,carroceria_descricao TEXT NOT NULL)",
	                            CREATETBL_CATEGORIA = "CREATE TABLE tblECVMAX_Categoria(categoria_codigo INTEGER NOT NULL, categoria_descricao TEXT NOT NULL)",
	                            CREATETBL_CHECKLISTVISTORIA = "CREATE TABLE tblECVMAX_CheckListVistoria(checkListVistoria_id INTEGER PRIMARY KEY autoincrement,vistoria_id INTEGER NOT NULL,grupoItensVistoria_codigo INTEGER NOT NULL,itensVistoria_codigo INTEGER NOT NULL,condicaoItem_codigo INTEGER NOT NULL)",
	                            CREATETBL_CLASSIFICACAOAPLICAVEL = "CREATE TABLE tblECVMAX_ClassificacaoAplicavel(classificacaoAplicavel_id INTEGER PRIMARY KEY autoincrement,classificacaoVeiculo_codigo INTEGER NOT NULL,grupoItensVistoria_codigo INTEGER NOT NULL,itensVistoria_codigo INTEGER NOT NULL)",
	                            CREATETBL_CLASSIFICACAOVEICULO = "CREATE TABLE tblECVMAX_ClassificacaoVeiculo(classificacaoVeiculo_id INTEGER PRIMARY KEY autoincrement,classificacaoVeiculo_codigo INTEGER NOT NULL,classificacaoVeiculo_descricao TEXT NOT NULL)",
	                            CREATETBL_COMBUSTIVEL = "CREATE TABLE tblECVMAX_Combustivel(combustivel_codigo INTEGER NOT NULL,combustivel_descricao TEXT NOT NULL)",
	                            CREATETBL_CONDICAOITEM = "CREATE TABLE tblECVMAX_CondicaoItem(condicaoItem_id INTEGER PRIMARY KEY autoincrement,grupoItensVistoria_codigo INTEGER NOT NULL,itensVistoria_codigo INTEGER NOT NULL,condicaoItem_codigo INTEGER NOT NULL,condicaoItem_descricao TEXT NOT NULL)",
	                            CREATETBL_COR = "CREATE TABLE tblECVMAX_Cor(cor_codigo INTEGER NOT NULL,cor_descricao TEXT NOT NULL)",
	                            CREATETBL_DADOSDETRANNETLAUDO = "CREATE TABLE tblECVMAX_DadosDetrannetLaudo(detrannet_id INTEGER PRIMARY KEY autoincrement,idLaudo INTEGER NOT NULL,detrannet_numeroProcesso INTEGER NOT NULL,detrannet_anoProcesso INTEGER NOT NULL,detrannet_observacao text NOT NULL,detrannet_remarcarMotor INTEGER NOT NULL,detrannet_remarcarChassi INTEGER NOT NULL,detrannet_criticarMotor INTEGER NOT NULL,detrannet_baixarVeiculo INTEGER NOT NULL,detrannet_mudarPlaca INTEGER NOT NULL,detrannet_motorNaoVisualizado INTEGER NOT NULL)",
	                            CREATETBL_ESPECIE = "CREATE TABLE tblECVMAX_Especie(especie_codigo INTEGER NOT NULL,especie_descricao TEXT NOT NULL)",
	                            CREATETBL_GRUPOITENSVISTORIA = "CREATE TABLE tblECVMAX_GrupoItensVistoria(grupoItensVistoria_id INTEGER PRIMARY KEY autoincrement,grupoItensVistoria_codigo INTEGER NOT NULL,tipoVistoria_codigo INTEGER NOT NULL,grupoItensVistoria_descricao TEXT NOT NULL,grupoItensVistoria_ativo INTEGER NOT NULL)",
	                            CREATETBL_IMAGEMVISTORIA = "CREATE TABLE tblECVMAX_ImagemVistoria(imagemVistoria_id INTEGER PRIMARY KEY autoincrement,vistoriaSISCSV_id INTEGER NOT NULL,imagemVistoria_tipo TEXT NOT NULL,imagemVistoria_md5 TEXT NOT NULL,imagemVistoria_imagem image NOT NULL)",
	                            CREATETBL_ITENSVISTORIA = "CREATE TABLE tblECVMAX_ItensVistoria(itensVistoria_id INTEGER PRIMARY KEY autoincrement,itensVistoria_codigo INTEGER NOT NULL,grupoItensVistoria_codigo INTEGER NOT NULL,itensVistoria_descricao TEXT NOT NULL,itensVistoria_ativo INTEGER NOT NULL)",
	                            CREATETBL_LAUDO = "CREATE TABLE tblECVMAX_Laudo(laudoTO_id INTEGER PRIMARY KEY autoincrement,tipoVistoriaTO_id INTEGER,empresa_id INTEGER NOT NULL,proprietario_id INTEGER NOT NULL,veiculo_id INTEGER NOT NULL,usuario_id INTEGER NOT NULL,usuario_idVistoriador INTEGER NOT NULL,laudoTO_chassiColetado TEXT NOT NULL,laudoTO_motorColetado TEXT NOT NULL,laudoTO_plaqueta INTEGER NOT NULL,laudoTO_dificilAcesso INTEGER NOT NULL,laudoTO_recall INTEGER NOT NULL,laudoTO_situacaoChassi TEXT NOT NULL,laudoTO_origemChassi TEXT NOT NULL,laudoTO_situacaoMotor TEXT NOT NULL,laudoTO_dataVistoria TEXT NOT NULL,laudoTO_dataValidade TEXT NOT NULL,laudoTO_lacre TEXT NOT NULL,laudoTO_observacao text NOT NULL,laudoTO_status TEXT NOT NULL,laudoTO_aprovado INTEGER NOT NULL,laudoTO_autenticado INTEGER NOT NULL,laudoTO_pdf image,laudoTO_numeroSISCSV TEXT,laudoTO_dataCadastro TEXT)",                            
	                            CREATETBL_MARCAMODELO = "CREATE TABLE tblECVMAX_MarcaModelo(marcaModelo_codigo INTEGER NOT NULL,marcaModelo_descricao TEXT NOT NULL)",
	                            CREATETBL_MUNICIPIO = "CREATE TABLE tblECVMAX_Municipio(Municipio_id INTEGER PRIMARY KEY autoincrement,Municipio_Codigo INTEGER NOT NULL,Municipio_Nome TEXT NOT NULL,Municipio_UF TEXT NOT NULL)",
	                            CREATETBL_PROPRIETARIO = "CREATE TABLE tblECVMAX_Proprietario(proprietario_id INTEGER PRIMARY KEY autoincrement,proprietario_doc INTEGER NOT NULL,proprietario_nomeRazao TEXT NOT NULL,proprietario_cep TEXT NOT NULL,proprietario_logradouro TEXT NOT NULL,proprietario_logradouroNumero TEXT NOT NULL,proprietario_complemento TEXT,proprietario_bairro TEXT NOT NULL,municipio_codigo INTEGER NOT NULL,proprietario_telefone1 INTEGER NOT NULL,proprietario_telefone2 INTEGER,proprietario_email TEXT,proprietario_ativa INTEGER NOT NULL,proprietario_dataCadastro TEXT)",
	                            CREATETBL_TIPOVEICULO = "CREATE TABLE tblECVMAX_TipoVeiculo(tipoVeiculo_id INTEGER PRIMARY KEY autoincrement,tipoveiculo_codigo INTEGER NOT NULL,classificacaoVeiculo_codigo INTEGER NOT NULL,tipoVeiculo_descricao TEXT NOT NULL,tipoVeiculo_dataCadastro TEXT NOT NULL)",
	                            CREATETBL_TIPOVEICULOCLASSIFIACACAO = "CREATE TABLE tblECVMAX_TipoVeiculoClassificacao(tipoVeiculoClassificacao_codigo INTEGER NOT NULL,tipoVeiculoClassificacao_descricao TEXT NOT NULL)",
	                            CREATETBL_TIPOVISTORIA = "CREATE TABLE tblECVMAX_TipoVistoria(tipoVistoriaTO_id INTEGER NOT NULL,motivoVistoria_id INTERGER NOT NULL,tipoVistoriaTO_nome TEXT NOT NULL,tipoVistoriaTO_descricao TEXT,tipoVistoriaTO_valorFixa DECIMAL (10, 2) NOT NULL,tipoVistoriaTO_valorMovel DECIMAL (10, 2) NOT NULL,tipoVistoriaTO_ativo INTEGER NOT NULL,projeto_id INTEGER NOT NULL,tipoVistoriaTO_dataCadastro TEXT NOT NULL,tipoVistoriaTO_denatran INTEGER NOT NULL)",
	                            CREATETBL_TIPOFOTO = "CREATE TABLE tblTipoFoto(tipoFoto_id INTEGER PRIMARY KEY autoincrement,tipoFoto_Descricao TEXT NOT NULL,tipoFoto_ordem INTEGER NOT NULL)",
	                            CREATETBL_VEICULO = "CREATE TABLE tblECVMAX_Veiculo(veiculo_id INTEGER PRIMARY KEY autoincrement,carroceria_codigo INTEGER NOT NULL,categoria_codigo INTEGER NOT NULL,combustivel_codigo INTEGER NOT NULL,cor_codigo INTEGER NOT NULL,especie_codigo INTEGER NOT NULL,marcaModelo_codigo INTEGER NOT NULL,tipoveiculo_codigo INTEGER NOT NULL,tipoVeiculoClassificacao_codigo INTEGER NOT NULL,Municipio_Codigo INTEGER NOT NULL,veiculo_placa TEXT NOT NULL,veiculo_chassi TEXT NOT NULL,veiculo_renavam INTEGER NOT NULL,veiculo_notaFiscal TEXT,veiculo_anoFabricacao INTEGER NOT NULL,veiculo_anoModelo INTEGER NOT NULL,veiculo_carga TEXT NOT NULL,veiculo_pdt TEXT NOT NULL,veiculo_cmt TEXT NOT NULL,veiculo_tara TEXT NOT NULL,veiculo_passageiros INTEGER NOT NULL,veiculo_potenca INTEGER NOT NULL,veiculo_cilindrada INTEGER NOT NULL,veiculo_km INTEGER NOT NULL,veiculo_eixo INTEGER NOT NULL,veiculo_novo INTEGER NOT NULL)";
	
	/**
	 * Every option column is NOT NULL, so an insert must supply all of them. boroscopio has no
	 * declared type and therefore BLOB affinity, keeping values as given. execSQL accepts the
	 * trailing semicolon as the end of the single statement.
	 */
	private static final String DATABASE_CREATE_CONFIGURACAO = "CREATE TABLE tblConfiguracao(configuracao_id INTEGER PRIMARY KEY autoincrement , " +
															   "salvarVistoria INTEGER NOT NULL , " +
	                                                           "coordenadas INTEGER NOT NULL , " +
															   "tarja INTEGER NOT NULL , " +
	                                                           "hash INTEGER NOT NULL , " +
															   "resolucao INTEGER NOT NULL , " +
	                                                           "resolucaoFrontal INTEGER NOT NULL , " +
															   "observacao INTEGER NOT NULL , " +
	                                                           "consulta INTEGER NOT NULL , " +
															   "mesa INTEGER NOT NULL , " +
	                                                           "leilao INTEGER NOT NULL , "+
															   "imovel INTEGER NOT NULL , " +
															   "boroscopio NOT NULL);";
	
	/**
	 * tipoConsulta_id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid: a
	 * caller may supply the id, and inserting one that already exists fails. Of the constants
	 * below, TipoFotoUF and TipoPlacaInutilizada are created only by onCreate. The others also run
	 * in onUpgrade.
	 */
	private static final String DATABASE_CREATE_TIPOCONSULTA = "CREATE TABLE tblTipoConsulta(tipoConsulta_id INTEGER PRIMARY KEY , " +
                                                               "tipoConsulta_descricao TEXT NOT NULL , " +
															   "tipoConsulta_informacao TEXT NOT NULL , " +
                                                               "TipoConsutaValor_valor TEXT NOT NULL)",
	
                                CREATE_TBLVISTORIA = "CREATE TABLE tblVistoriaTemp(vistoria_id INTEGER PRIMARY KEY autoincrement , " +
	                                                                               "veiculo_placa TEXT NOT NULL , " +
	                                                                               "proprietario_nomeRazao TEXT NOT NULL , " +
	                                                                               "tipoVistoriaTO_id INTEGER NOT NULL , " +
	                                                                               "imagemVistoria_imagem TEXT NOT NULL , " +
	                                                                               "vistoria_json TEXT NOT NULL , " +
	                                                                               "vistoria_tempo INTEGER NOT NULL , " +
	                                                                               "vistoria_sync INTGER NOT NULL , "+
	                                                                               "vistoria_video TEXT)",
	                            CREATE_TIPOFOTOUF = "CREATE TABLE TipoFotoUF(tipoFotoUF_id INTEGER NOT NULL," +
                                                                            "tipoFotoUF_nome TEXT NOT NULL," +
                                                                            "tipoFotoUF_descricao TEXT," +
                                                                            "tipoFotoUF_required INTEGER NOT NULL," +
                                                                            "tipoFotoUF_UF TEXT NOT NULL," +
                                                                            "tipoFotoUF_sigla TEXT NOT NULL," +
                                                                            "tipoveiculo_codigo INTEGER)",
	           
	                             CREATE_TIPOPLACAINUTILIZADA = "CREATE TABLE TipoPlacaInutilizada(tipoPlacaInutulizada_id INTEGER NOT NULL," +
                                                                                                 "tipoPlacaInutulizada_codigo INTEGER NOT NULL," +
                                                                                                 "tipoPlacaInutulizada_descricao TEXT NOT NULL)",
	                             
	                             CREATE_MODALIDADEVISTORIA_PRODESP = "CREATE TABLE tblECVMAX_ModalidadesVistoriaSP(Codigo INTEGER NOT NULL," +
	                            		                                                                            "grupo_codigo INTEGER NOT NULL," +
	                            		                                                                            "item_codigo INTEGER NOT NULL," +
	                            		                                                                            "Descricao TEXT NOT NULL)",
	                             CREATE_MOTIVOVISTORIA = "CREATE TABLE tblECVMAX_MotivoVistoriaDF(motivoVistoria_id INTEGER NOT NULL," +
	                            		 																 "motivoVistoria_codigo INTEGER NOT NULL," +
	                            		 																 "motivoVistoria_descricao TEXT NOT NULL," +
	                            		 																 "motivoVistoria_dataCadastro TEXT NOT NULL)",
	                             
	                             CREATE_TIPOVEICULOMODALIDADE = "CREATE TABLE tblECVMAX_TipoVeiculoModalidade(Codigo INTEGER NOT NULL," +
																											  "modalidade_codigo TEXT NOT NULL," +
																											  "grupo_codigo INTEGER NOT NULL," +
																											  "item_codigo INTEGER NOT NULL," +
   														 													  "Descricao TEXT NOT NULL)",
												 CREATE_GRUPOITENSVISTORIASP = "CREATE TABLE tblECVMAX_GruposItensVistoriasSP(Codigo INTEGER NOT NULL," +
												        																"Descricao TEXT NOT NULL)",
												 CREATE_ITENSVISTORIASP = "CREATE TABLE tblECVMAX_ItensVistoriaSP(Codigo INTEGER NOT NULL," +
												        										                          "grupo_codigo INTEGER NOT NULL," +
												        										                          "Descricao TEXT NOT NULL)",
												 CREATE_CONDICAOITEMSVISTORIASP = "CREATE TABLE tblECVMAX_CondicoesItensVistoriaSP(Codigo INTEGER NOT NULL," +
												                                                                                                "grupo_codigo INTEGER NOT NULL," +
												                                                                                                "item_codigo INTEGER NOT NULL," +
												                                                                                                "Descricao TEXT NOT NULL)";
	
	
	/**
	 * Set by the constructor and kept open for the object's lifetime. It stays null if
	 * getWritableDatabase threw, because the constructor only logs that failure.
	 */
	private SQLiteDatabase myDataBase; 
	/**
	 * The context and alert are read only by onCreate's catch block to show a failed create on
	 * screen. Both are assigned before getWritableDatabase so they exist when the helper calls
	 * back.
	 */
	private Context myContext;
	private Alert alert;

	/**
     * Construtor Classe.
     * @param context
     */
    public DataBase(Context context) { 
        // Registers the name and version with the helper; no file is opened until
        // getWritableDatabase below.
        super(context, DATABASE_NAME, null, DATABASE_VERSION); 
        // Resolved from the same name the helper receives, so setNewVersion later opens the file
        // the helper created.
        db_path = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
        try {
        	this.myContext = context;  
        	alert = new Alert();
            // Opening here runs onCreate or onUpgrade synchronously on this thread, which is why
            // myContext and alert are assigned first.
            this.myDataBase = this.getWritableDatabase();
        } catch (SQLiteException e) {
        	// Failures are only logged and the constructor still returns, leaving myDataBase null;
        	// any other exception below is handled the same way.
        	FuncoesStaticas.createLog(e.getMessage(), "DataBase");
        } catch (Exception e) {
        	FuncoesStaticas.createLog(e.getMessage(), "DataBase");
        }
    }
    
    /**
     * Reads the path from the live connection, so it needs the constructor to have opened the
     * database; with myDataBase null the call throws NullPointerException.
     */
    public String GetDbPath(){
    	return myDataBase.getPath();
    }

    /**
     * COnstroi as tabelas.
     */
	@Override
	public void onCreate(SQLiteDatabase db) {    
		// No statement references another table, so the order of these calls does not matter for
		// creation. They share one try, so the first that throws stops the rest: earlier tables
		// exist and later ones are missing. Because the exception is caught here, the helper still
		// records DATABASE_VERSION, and later opens do not run onCreate again.
		try {	
			db.execSQL(CREATETBL_CARROCERIA);
			db.execSQL(CREATETBL_CATEGORIA);
			db.execSQL(CREATETBL_CHECKLISTVISTORIA);
			db.execSQL(CREATETBL_CLASSIFICACAOAPLICAVEL);
			db.execSQL(CREATETBL_CLASSIFICACAOVEICULO);
			db.execSQL(CREATETBL_COMBUSTIVEL);
			db.execSQL(CREATETBL_CONDICAOITEM);
			db.execSQL(CREATETBL_COR);
			db.execSQL(CREATETBL_DADOSDETRANNETLAUDO);
			db.execSQL(CREATETBL_ESPECIE);
			db.execSQL(CREATETBL_GRUPOITENSVISTORIA);
			db.execSQL(CREATETBL_IMAGEMVISTORIA);
			db.execSQL(CREATETBL_ITENSVISTORIA);
			db.execSQL(CREATETBL_LAUDO);
			db.execSQL(CREATETBL_MARCAMODELO);
			db.execSQL(CREATETBL_MUNICIPIO);
			db.execSQL(CREATETBL_PROPRIETARIO);
			db.execSQL(CREATETBL_TIPOVEICULO);
			db.execSQL(CREATETBL_TIPOVEICULOCLASSIFIACACAO);
			db.execSQL(CREATETBL_TIPOVISTORIA);
			db.execSQL(CREATETBL_TIPOFOTO);
			db.execSQL(CREATETBL_VEICULO);
			db.execSQL(DATABASE_CREATE_CONFIGURACAO);
			db.execSQL(DATABASE_CREATE_TIPOCONSULTA);
			db.execSQL(CREATE_TBLVISTORIA);
			db.execSQL(CREATE_TIPOFOTOUF);
			db.execSQL(CREATE_TIPOPLACAINUTILIZADA);
			db.execSQL(CREATE_MODALIDADEVISTORIA_PRODESP);
			db.execSQL(CREATE_MOTIVOVISTORIA);
			db.execSQL(CREATE_TIPOVEICULOMODALIDADE);
			db.execSQL(CREATE_GRUPOITENSVISTORIASP);
			db.execSQL(CREATE_ITENSVISTORIASP);
			db.execSQL(CREATE_CONDICAOITEMSVISTORIASP);
		} catch (Exception e) {
			// The anonymous class's getEnclosingMethod resolves to this method, so the log is
			// tagged onCreate without a literal string.
			FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
			// Shows the same message through Alert, using the context saved in the constructor.
			alert.message(myContext, e.getMessage());
		}
	}

	/**
	 * Atualiza o bd;
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// When both versions match there is nothing to create; the version is written again
		// through setNewVersion and the method returns.
		if (oldVersion == newVersion){
			setNewVersion(newVersion);
			return;
		}
		// Only tblTipoFoto (version 143) and these six tables are created on upgrade. Every other
		// table must already exist from onCreate. A plain CREATE TABLE throws if the table exists,
		// so each statement is run on its own and one that throws does not skip the rest.
		try{
			// addColumn runs whatever SQL it receives, here complete CREATE TABLE statements. A
			// table created on this path starts with no rows, as nothing copies data into it.
			addColumn(db, CREATETBL_TIPOFOTO);
			addColumn(db, CREATE_MODALIDADEVISTORIA_PRODESP);
			addColumn(db, CREATE_MOTIVOVISTORIA);
			addColumn(db, CREATE_TIPOVEICULOMODALIDADE);
			addColumn(db, CREATE_GRUPOITENSVISTORIASP);
			addColumn(db, CREATE_ITENSVISTORIASP);
			addColumn(db, CREATE_CONDICAOITEMSVISTORIASP);
		}catch (Exception e) {
			// addColumn catches errors from execSQL itself, so this block is reached only by
			// exceptions that escape it.
			FuncoesStaticas.createLog(e.getMessage(), "onUpgrade");
		}finally{
			// newVersion is written whether or not any create succeeded, so a table that failed is
			// not retried on later opens until DATABASE_VERSION rises again.
			setNewVersion(newVersion);
		}
	}
		
	/**
	 * fecha o bd;
	 */
	public void closeDb() {
		// Closes only the connection opened in the constructor; the null check covers a
		// constructor whose open failed. setNewVersion closes its own connection.
		if (myDataBase != null)
			myDataBase.close();
	}
	
	/**
	 * salva a versao.
	 * @param newVersion
	 */
	private void setNewVersion(int newVersion){
		// Declared outside the try so finally can close it even if setVersion throws; it stays
		// null if openDatabase itself fails.
		SQLiteDatabase versionDb = null;
		try{
			// Flag 0 is SQLiteDatabase.OPEN_READWRITE without CREATE_IF_NECESSARY, so the file at
			// db_path must already exist. This opens a separate connection, which is closed
			// afterwards.
			versionDb = SQLiteDatabase.openDatabase(db_path, null, 0);	
			// setVersion writes SQLite's user_version, the value the helper compares with
			// DATABASE_VERSION on the next open.
			versionDb.setVersion(newVersion);
		}catch (Exception e) {
			// A failure is only logged and does not reach onUpgrade; the helper still writes the
			// version itself after onUpgrade returns.
			FuncoesStaticas.createLog(e.getMessage(), "setNewVersion");
		}finally{
			if (versionDb != null)
				versionDb.close();
		}
	}
	
	/**
	 * Adiciona uma coluna no bd.
	 * @param db
	 * @param sql query com a alteracoes em que o banco deve se atualizar (Create, Drop, etc).
	 */
	private void addColumn(SQLiteDatabase db, String sql){
		// Executes the given SQL as one statement on the connection the helper passed to
		// onUpgrade.
		try{
			db.execSQL(sql);	
		}catch (Exception e) {
			// The error is logged under the name of the enclosing method and not rethrown, so the
			// caller moves on to its next statement.
			FuncoesStaticas.createLog(e.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
		}
	}
}
