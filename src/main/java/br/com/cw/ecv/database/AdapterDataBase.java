/*
 * Keeps the app's local SQLite store of inspection reference tables and saved inspections on top
 * of the DataBase helper held in db. Sync methods replace a whole table: a private deleteAll
 * helper clears it, then each list element is inserted through a freshly compiled SQLiteStatement,
 * and the first failed row ends the run with false. Readers build Est or banco objects from a
 * cursor and treat an empty result as an exception, so a null return means either no rows or an
 * error. Failures are logged through FuncoesStaticas.createLog and most are also reported to the
 * optional ICallBackGeral set by setCallback. Most methods, including the helpers they call, end
 * with db.closeDb() in finally, so callers request a fresh database handle after each helper
 * returns; saved inspections live as JSON files whose paths and sync flags sit in tblVistoriaTemp.
 */
package br.com.cw.ecv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.EstCliente;
import br.com.cw.ecv.estruturas.EstCombustivel;
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstImgChk;
import br.com.cw.ecv.estruturas.EstItemCheckList;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.EstVeiculo;
import br.com.cw.ecv.estruturas.VistoriaTemp;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.ClassificacaoVeiculo;
import br.com.cw.ecv.estruturas.banco.Combustivel;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.GrupoItensVistoria;
import br.com.cw.ecv.estruturas.banco.ImagemVistoria;
import br.com.cw.ecv.estruturas.banco.ItemCheckList;
import br.com.cw.ecv.estruturas.banco.ItensVistoria;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;
import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;
import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;
import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;
import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;
import br.com.cw.ecv.estruturas.prodesp.TabelaAuxiliar;
import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.io.File;
import java.util.ArrayList;

/**
 * One instance wraps one DataBase helper plus the Context it was built from. No method is
 * synchronized, and all of them share the callback field, so errors from any call go to whichever
 * callback was set last.
 */
public class AdapterDataBase {

	/**
	 * Source of the SQLiteDatabase handles used by every query. Inside methods a local
	 * SQLiteDatabase named db is scoped to the try block, so the db.closeDb() in finally still
	 * reaches this field; elsewhere the code writes this.db to tell the two apart.
	 */
	private DataBase db;
	/**
	 * Read only by getVeiculoByIdVeiculo: the value 1 keeps the stored veiculo_id on the returned
	 * vehicle, and any other value, including this starting 0, sets the id to 0.
	 */
	private int comSolicitacao = 0;
	/**
	 * Optional error sink. While it is null, failures are only logged; setCallback replaces it for
	 * all later calls on this instance.
	 */
	private ICallBackGeral callback;
	/**
	 * Used to load error texts from string resources and, in getAllVitoria, cast to
	 * AppCompatActivity so an error Toast can be shown.
	 */
	private Context context;



	/**
	 * Builds the helper from the given Context and keeps the same Context for resources and UI
	 * messages.
	 */
	public AdapterDataBase(Context context) {
		this.db = new DataBase(context);
		this.context = context;

	}

	/**
	 * Replaces every row of tblECVMAX_ClassificacaoAplicavel with the given triples of
	 * classification, group and item code. An empty list leaves the table empty and returns true;
	 * a null list fails only after the delete has already run, so the table ends empty and false
	 * is returned.
	 */
	public boolean atualizarClassificacaoAplicavel( ArrayList<ClassificacaoAplicavel> listaClassificacaoAplicavel) {

    	try{
    		
    		// The delete runs first and calls closeDb in its own finally, which is why the
    		// database handle below is requested only after it returns.
    		deleteAllClassificacaoAplicavel();

    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;

    		// No transaction wraps the loop: if the row at index k fails, rows 0 to k-1 stay
    		// inserted while the old rows are already gone, and the method returns false.
    		for(int i = 0; i < listaClassificacaoAplicavel.size(); i++){

    			final String sql = "INSERT INTO tblECVMAX_ClassificacaoAplicavel(" +
    					"classificacaoVeiculo_codigo , " +
    					"grupoItensVistoria_codigo , " +
    					"itensVistoria_codigo) " +
    					"VALUES(?,?,?)";

    			// The same SQL text is compiled again for every row; parameters are numbered from
    			// 1 in the column order written in the INSERT.
    			stmt = db.compileStatement(sql);

    			// Codes are bound with bindLong, so whatever integer type the getters return is
    			// widened to long here.
    			stmt.bindLong(1, listaClassificacaoAplicavel.get(i).getClassificacaoVeiculo_codigo());
				stmt.bindLong(2, listaClassificacaoAplicavel.get(i).getGrupoItensVistoria_codigo());
				stmt.bindLong(3, listaClassificacaoAplicavel.get(i).getItensVistoria_codigo());

    			// verifica se inseriu o registro
    			if (stmt.executeInsert() == 0) {
    				throw new Exception("Ops! Ocorreu um problema ao salvar informações de classificação aplicavel.");
    			}
    		}
    		return true;

    	}catch(Exception e){
    		// The empty anonymous class is declared inside this method, so
    		// getEnclosingMethod().getName() yields this method's own name as the log tag without
    		// writing it out by hand.
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			// The callback is optional; when it is null the failure is only logged.
			if (callback != null)
				callback.onError(e.getMessage());
    		return false;
    	}
    	finally
		{
			// Runs on success and on failure; the value already chosen by the return in try or
			// catch is what the caller receives.
			db.closeDb();
		}
	}
	

    /**
     * Clears the table with a plain DELETE. A failure is logged and reported but not rethrown, so
     * the caller carries on inserting into a table that may still hold its old rows.
     */
    private void deleteAllClassificacaoAplicavel() {
		try {
			final SQLiteDatabase db = this.db.getWritableDatabase();
			db.execSQL("DELETE FROM tblECVMAX_ClassificacaoAplicavel");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

	}
    
    /**
     * Loads every classification, group and item triple. There is no ORDER BY, so row order is
     * whatever SQLite yields. An empty table raises the message asking for a sync of applicable
     * classifications, and the method then returns null, as it does on any error.
     */
    public ArrayList<EstClassificacaoAplicavel> getAllClassificacaoAplicavel() {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			final String sql = "SELECT " + 
					"classificacaoVeiculo_codigo, " + 
					"grupoItensVistoria_codigo, " + 
					"itensVistoria_codigo"
					+ " FROM tblECVMAX_ClassificacaoAplicavel";

			// No bound arguments are needed because the SQL holds no caller values.
			Cursor cursor = db.rawQuery(sql, null);

						
			// Zero rows is treated as an error rather than returned as an empty list; the cursor
			// is closed before throwing because the finally below only closes the helper.
			if (cursor.getCount() <= 0)
			{
				cursor.close();
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}


				ArrayList<EstClassificacaoAplicavel> lcs = new ArrayList<EstClassificacaoAplicavel>();

				// moveToFirst followed by a loop bounded by getCount with moveToNext at the end
				// visits each row once.
				cursor.moveToFirst();
				
				for (int i = 0; i < cursor.getCount(); i++) {

					EstClassificacaoAplicavel classificacaoAplicavel = new EstClassificacaoAplicavel();
					// Columns are looked up by name for every row, so reordering the SELECT list
					// does not change which value goes where.
					classificacaoAplicavel.setClassificacaoCodigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					classificacaoAplicavel.setGrupoCodigo(cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")));
					classificacaoAplicavel.setItemCodigo(cursor.getInt( cursor.getColumnIndex("itensVistoria_codigo"))); 

					lcs.add(classificacaoAplicavel); 

					cursor.moveToNext();

				}
				cursor.close();
				return lcs;


		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

		// Reached only through the catch, since the try returns the list on success.
		return null;

	}

    
    /**
     * Replaces tblECVMAX_ClassificacaoVeiculo with the given code and description pairs using the
     * same delete-then-insert flow. bindString throws on a null description, so such an element
     * stops the sync with false after earlier rows were written.
     */
    public boolean atualizarClassificacaoVeiculo( ArrayList<ClassificacaoVeiculo> listaClassificacaoVeiculo) {

    	try{
    		
    		// Must come before the handle is requested, since the delete closes the helper on its
    		// way out.
    		deleteAllClassificacaoVeiculo();

    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;

    		for(int i = 0; i < listaClassificacaoVeiculo.size(); i++){

    			final String sql = "INSERT INTO tblECVMAX_ClassificacaoVeiculo(" +
    					"classificacaoVeiculo_codigo , " +
    					"classificacaoVeiculo_descricao) " +
    					"VALUES(?,?)";

    			stmt = db.compileStatement(sql);

    			stmt.bindLong(1, listaClassificacaoVeiculo.get(i).getClassificacaoVeiculo_codigo());
				// The description is bound as text exactly as received; nothing is trimmed or
				// upper-cased here.
				stmt.bindString(2, listaClassificacaoVeiculo.get(i).getClassificacaoVeiculo_descricao());

    			// verifica se inseriu o registro
    			if (stmt.executeInsert() == 0) {
    				throw new Exception("Ops! Ocorreu um problema ao salvar informações de classificação veículo.");
    			}
    		}
    		return true;

    	}catch(Exception e){
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		return false;
    	}
    	finally
		{
			db.closeDb();
		}
	}
	

    /**
     * Empties tblECVMAX_ClassificacaoVeiculo; errors are logged and reported but the caller is not
     * stopped.
     */
    private void deleteAllClassificacaoVeiculo() {
		try {
			final SQLiteDatabase db = this.db.getWritableDatabase();
			db.execSQL("DELETE FROM tblECVMAX_ClassificacaoVeiculo");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

	}
    
    /**
     * Returns every vehicle classification sorted by description, carrying the table's own id
     * column besides the code. An empty table gives null after the same message text used for
     * applicable classifications.
     */
    public ArrayList<ClassificacaoVeiculo> getAllClassificacaoVeiculo() {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			// The ORDER BY on the description gives the list in alphabetical order of
			// classification names.
			final String sql = "SELECT " + 
					"classificacaoVeiculo_id, " + 
					"classificacaoVeiculo_codigo, " + 
					"classificacaoVeiculo_descricao"
					+ " FROM tblECVMAX_ClassificacaoVeiculo"
					+ " ORDER BY classificacaoVeiculo_descricao";

			Cursor cursor = db.rawQuery(sql, null);

						
			if (cursor.getCount() <= 0)
			{
				cursor.close();
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}


				ArrayList<ClassificacaoVeiculo> lcs = new ArrayList<ClassificacaoVeiculo>();

				cursor.moveToFirst();
				
				for (int i = 0; i < cursor.getCount(); i++) {

					ClassificacaoVeiculo classificacaoVeiculo = new ClassificacaoVeiculo();
					classificacaoVeiculo.setClassificacaoVeiculo_codigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					// The row id and the code are two separate columns; both are copied so callers
					// can use either.
					classificacaoVeiculo.setClassificacaoVeiculo_id(cursor.getInt( cursor.getColumnIndex("classificacaoVeiculo_id")));
					classificacaoVeiculo.setClassificacaoVeiculo_descricao(cursor.getString( cursor.getColumnIndex("classificacaoVeiculo_descricao"))); 

					lcs.add(classificacaoVeiculo); 

					cursor.moveToNext();

				}
				cursor.close();
				return lcs;


		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

		return null;

	}
    
    /**
     * Looks up one classification by its code, which is concatenated into the WHERE text. If
     * several rows share the code, the first one the cursor yields is returned; no match gives
     * null.
     */
    public ClassificacaoVeiculo getAllClassificacaoVeiculoByCodigo( int codigoClassificacaveiculo) {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			final String sql = "SELECT " + 
					"classificacaoVeiculo_id, " + 
					"classificacaoVeiculo_codigo, " + 
					"classificacaoVeiculo_descricao"
					+ " FROM tblECVMAX_ClassificacaoVeiculo"
					+ " WHERE classificacaoVeiculo_codigo = " + codigoClassificacaveiculo;

			Cursor cursor = db.rawQuery(sql, null);

						
			if (cursor.getCount() <= 0)
			{
				cursor.close();
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}

			// Only the first row is read; any further rows with the same code are ignored.
			cursor.moveToFirst();

			ClassificacaoVeiculo classificacaoVeiculo = new ClassificacaoVeiculo();
					classificacaoVeiculo.setClassificacaoVeiculo_codigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					classificacaoVeiculo.setClassificacaoVeiculo_id(cursor.getInt( cursor.getColumnIndex("classificacaoVeiculo_id")));
					classificacaoVeiculo.setClassificacaoVeiculo_descricao(cursor.getString( cursor.getColumnIndex("classificacaoVeiculo_descricao"))); 

					

				cursor.close();
				return classificacaoVeiculo;


		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

		return null;

	}
    
    /**
     * Rebuilds the three checklist tables from one sync payload: groups first, then items, then
     * conditions, with each description upper-cased before storage. Codes arrive as long and are
     * cast to int, so values beyond the int range wrap. A null payload fails before anything is
     * deleted.
     */
    public boolean atualizarGrupoItemCheckList( CheckListSync checkListSync)
    {
    	try{
    		
    		// Checked before the deletes, so a missing payload leaves the existing checklist
    		// tables untouched.
    		if(checkListSync == null){		
    			
    			throw new Exception("OPS! NÃO FOI POSSÍVEL SINCRONIZAR CHECKLIST.");
    		}
    		
    		// All three tables are cleared before the first insert; a failure later leaves them
    		// partly filled.
    		deleteAllGruposItensCheckList();
    		deleteAllItensGrupo();
    		deleteAllCondicaoItem();

    		// Each group is inserted by inserirGrupoItem, which opens and closes the database for
    		// its single row.
    		for(int i = 0; i < checkListSync.getGrupoItens().size(); i++){
    			
    			// Groups are stored with tipoVistoria 0; a null description would make toUpperCase
    			// throw, ending the sync with false.
    			boolean resultadoGrupo =
    					inserirGrupoItem((int)checkListSync.getGrupoItens().get(i).getGrupoItensVistoria_codigo(),
    										checkListSync.getGrupoItens().get(i).getGrupoItensVistoria_descricao().toUpperCase(),
    										checkListSync.getGrupoItens().get(i).isGrupoItensVistoria_ativo(), 0);
    			
    			// inserirGrupoItem already logged and reported its own error, so the callback
    			// hears about a failed row twice, once from the helper and once from the catch
    			// here.
    			if(!resultadoGrupo)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR GRUPO DE ITEM DE VISTORIA");
    			
    		}
    		
    		for(int j = 0; j < checkListSync.getItensVistorias().size(); j++){
    			
    			// inserirItemGrupo takes the group code first and the item code second; it swaps
    			// them into column order itself.
    			boolean resultadoItem =
    					inserirItemGrupo((int)checkListSync.getItensVistorias().get(j).getGrupoItensVistoria_codigo(),
											(int)checkListSync.getItensVistorias().get(j).getItensVistoria_codigo(),
											checkListSync.getItensVistorias().get(j).getItensVistoria_descricao().toUpperCase(),
											checkListSync.getItensVistorias().get(j).isItensVistoria_ativo());
    			
    			if(!resultadoItem)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR ITEM DE GRUPO DE ITEM DE VISTORIA");
    		}
    		
    		for(int x = 0; x < checkListSync.getCondicaoItems().size(); x++){
    			
    			// Conditions are keyed by group, item and condition code, so the same condition
    			// code may appear under different items.
    			boolean resultadoCondicoesItensGrupo = 
    					inserirCondicaoItemGrupo((int)checkListSync.getCondicaoItems().get(x).getGrupoItensVistoria_codigo() , 
    								 			 (int)checkListSync.getCondicaoItems().get(x).getItensVistoria_codigo() , 
    								 			 (int)checkListSync.getCondicaoItems().get(x).getCondicaoItem_codigo(), 
    								 			 checkListSync.getCondicaoItems().get(x).getCondicaoItem_descricao().toUpperCase());
    			
    			if(!resultadoCondicoesItensGrupo)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR CONDICAO DE ITEM DE GRUPO DE ITEM DE VISTORIA");
    		}
    		
    		// Returned only when every group, item and condition was inserted.
    		return true;

    	}catch(Exception e){ 
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		return false;
    	}
    	finally
		{
			db.closeDb();
		}
		
    }
    
    /**
     * A null payload is logged, reported to the callback and answered with false.
     */
    public boolean AtualizarCheckListProdesp( CheckListProdesp listaItensVistoria)
    {
    	try{
    		
    		if(listaItensVistoria == null)
    		{
    			throw new Exception("OPS! NÃO FOI POSSÍVEL SINCRONIZAR CHECKLIST.");
    		}
    		
    		return true;

    	}catch(Exception e){
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		return false;
    	}
    	finally
		{
			db.closeDb();
		}
	}

    /**
     * Inserts one group row and reports the outcome as a boolean; it never throws, so callers
     * learn of a failure only through false and the callback.
     */
    private boolean inserirGrupoItem(int grupoCodigo, String descricao, boolean ativo, int tipoVistoria){
    	boolean status = false;
    	try{

    		// Each call requests its own handle and closes the helper in finally, so a loop over N
    		// groups opens and closes it N times.
    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;



			final String sql =
					"INSERT INTO tblECVMAX_GrupoItensVistoria(" +
					"grupoItensVistoria_codigo , " +
    				"tipoVistoria_codigo , " +
    				"grupoItensVistoria_descricao , " +
    				"grupoItensVistoria_ativo) " +
    				"VALUES(?,?,?,?)";

			stmt = db.compileStatement(sql);

			stmt.bindLong(1, grupoCodigo);
			stmt.bindLong(2, tipoVistoria);
			stmt.bindString(3, descricao);
			// Booleans are stored as 1 for true and 0 for false.
			stmt.bindLong(4, (ativo ? 1 : 0 ) );

			if (stmt.executeInsert() == 0) {
				throw new Exception("Ops! Ocorreu um problema ao salvar grupo na base de dados.");
			}

    		status = true;

    	}catch(Exception e){
    		status = false;
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		status = false;
    	}
    	finally
		{
			db.closeDb();
		}
    	
    	return status;
    }
    
    /**
     * Inserts one checklist item under its group. The binding order differs from the parameter
     * order: the item code goes to column 1 and the group code to column 2, matching the INSERT
     * column list.
     */
    private boolean inserirItemGrupo(int grupoCodigo, int itemGrupoCodigo, String descricao, boolean ativo){
    	boolean status = false;
    	try{

    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;



			final String sql =
					"INSERT INTO tblECVMAX_ItensVistoria(" +
					"itensVistoria_codigo , " +
					"grupoItensVistoria_codigo , " +
					"itensVistoria_descricao , " +
					"itensVistoria_ativo) " +
					"VALUES(?,?,?,?)";

			stmt = db.compileStatement(sql);

			// itemGrupoCodigo is the item's own code and lands in itensVistoria_codigo.
			stmt.bindLong(1, itemGrupoCodigo);
			stmt.bindLong(2, grupoCodigo);
			stmt.bindString(3, descricao);
			stmt.bindLong(4, (ativo ? 1 : 0 ) );

			if (stmt.executeInsert() == 0) {
				throw new Exception("Ops! Ocorreu um problema ao salvar item do grupo na base de dados.");
			}

    		status = true;

    	}catch(Exception e){
    		status = false;
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		status = false;
    	}
    	finally
		{
			db.closeDb();
		}
    	
    	return status;
    }
    
    /**
     * Inserts one item condition keyed by group, item and condition code; like the other insert
     * helpers it returns a boolean and does not throw.
     */
    private boolean inserirCondicaoItemGrupo(int grupoCodigo, int itemGrupoCodigo, 
    		int condicaoItemCodigo, String descricao){

    	boolean status = false;
    	try{

    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;



			final String sql =
					"INSERT INTO tblECVMAX_CondicaoItem(" +
					"grupoItensVistoria_codigo , " +
					"itensVistoria_codigo , " +
					"condicaoItem_codigo , " +
					"condicaoItem_descricao) " +
					"VALUES(?,?,?,?)";

			stmt = db.compileStatement(sql);

			// Bindings follow the INSERT column list: group, item, condition code, then
			// description.
			stmt.bindLong(1, grupoCodigo);
			stmt.bindLong(2, itemGrupoCodigo);
			stmt.bindLong(3, condicaoItemCodigo);
			stmt.bindString(4, descricao);

			if (stmt.executeInsert() == 0) {
				throw new Exception("Ops! Ocorreu um problema ao salvar condição do item do grupo na base de dados.");
			}

    		status = true;

    	}catch(Exception e){
    		status = false;
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		status = false;
    	}
    	finally
		{
			db.closeDb();
		}
    	
    	return status;
    }
    
    /**
     * Empties the checklist groups table; failures are logged and reported, not rethrown.
     */
    private void deleteAllGruposItensCheckList() {
		try {
			final SQLiteDatabase db = this.db.getWritableDatabase();
			db.execSQL("DELETE FROM tblECVMAX_GrupoItensVistoria");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}
	}
    
    /**
     * Empties the checklist items table; failures are logged and reported, not rethrown.
     */
    private void deleteAllItensGrupo() {
		try {
			final SQLiteDatabase db = this.db.getWritableDatabase();
			db.execSQL("DELETE FROM tblECVMAX_ItensVistoria");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}
	}
    
    /**
     * Empties the item conditions table; failures are logged and reported, not rethrown.
     */
    private void deleteAllCondicaoItem() {
		try {
			final SQLiteDatabase db = this.db.getWritableDatabase();
			db.execSQL("DELETE FROM tblECVMAX_CondicaoItem");
		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}
	}

	/**
	 * Public entry for the checklist of one classification. The inner method already catches its
	 * own errors and returns null, so this catch only covers what escapes it.
	 */
	public ArrayList<CheckList> getChecklistByClassificacaoVeiculo(int classificacao_codigo) {
		try {

			return getAllGruposItensByClassificacao(classificacao_codigo);

		} catch (Exception e) {

			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());

		}
		finally
		{
			db.closeDb();
		}

		return null;
	}
    
    /**
     * Lists the distinct groups tied to a classification through tblECVMAX_ClassificacaoAplicavel,
     * ordered by group code, and attaches each group's items from getAllItensBtGrupo; conditions
     * are not loaded here.
     */
    private ArrayList<CheckList> getAllGruposItensByClassificacao(int classificacao_codigo) {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			// DISTINCT is needed because the join yields one row per applicable item, so a group
			// with five items would otherwise appear five times.
			final String sql = "SELECT DISTINCT "
					+ "tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo"
					+ " , "
					+ "tblECVMAX_GrupoItensVistoria.grupoItensVistoria_descricao"

					+ " FROM tblECVMAX_GrupoItensVistoria"
					
					+ " INNER JOIN tblECVMAX_ClassificacaoAplicavel ON "
					+ "tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo"
					+ " = "
					+ "tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo"
					
					+ " WHERE tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo"
					+ " = ?"
					
					+ " AND tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo"
					+ " <> 0"
					
					+ " ORDER BY "
					+ "tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo";

			// The code is bound as a String argument. Together with the test against 0, a
			// classification code of 0 matches nothing, raises the message about groups and ends
			// in null.
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(classificacao_codigo)});

			if (cursor.getCount() <= 0)
			{
				cursor.close();
				throw new Exception("Ops! Nenhum grupo de item encontrado.\nFavor sincronizar checklist.");
			}

			ArrayList<CheckList> listaCh = new ArrayList<CheckList>(); 

			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) {

				// Only code and description are copied into the group; other group columns such as
				// the active flag are not read here.
				GrupoItensVistoria grupoItensVistoria = new GrupoItensVistoria();
				grupoItensVistoria.setGrupoItensVistoria_codigo(cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")));
				grupoItensVistoria.setGrupoItensVistoria_descricao(cursor.getString( cursor.getColumnIndex("grupoItensVistoria_descricao")));

				// The first argument 0 and the group description are passed as they are. A group
				// with no items receives a null item list rather than an empty one.
				ArrayList<ItemCheckList> itens = getAllItensBtGrupo(0, cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")), 
				cursor.getString( cursor.getColumnIndex("grupoItensVistoria_descricao")));
				
				CheckList checkList = new CheckList();
				checkList.setGrupo(grupoItensVistoria);
				checkList.setItens(itens);
				
				listaCh.add(checkList);
				
				cursor.moveToNext();

			}

			cursor.close();
			return listaCh;

		} catch (Exception e) {
			FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
		}
		finally
		{
			db.closeDb();
		}

		return null;
	}

    //Banco
    private ArrayList<ItemCheckList> getAllItensBtGrupo(int clsCodigo, int grupoItensVistoria_codigo, String subGrupoItensVistoria_codigo) {
        // Stays null unless rows are found. The WHERE filters only by group code; the join with
        // tblECVMAX_ClassificacaoAplicavel only requires the group to appear there, and DISTINCT
        // removes the repeated rows that join produces.
        ArrayList<ItemCheckList> result = null;

        try {
            // Montar sql
            String sql =
                    "SELECT DISTINCT tblECVMAX_ItensVistoria.itensVistoria_codigo , tblECVMAX_ItensVistoria.itensVistoria_descricao , tblECVMAX_ItensVistoria.itensVistoria_id " +
                            "FROM tblECVMAX_ItensVistoria " +
                            "INNER JOIN tblECVMAX_ClassificacaoAplicavel " +
                            "ON tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo = tblECVMAX_ItensVistoria.grupoItensVistoria_codigo " +
                            "INNER JOIN tblECVMAX_GrupoItensVistoria " +
                            "ON tblECVMAX_ItensVistoria.grupoItensVistoria_codigo = tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo " +
                            "WHERE tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo = " + grupoItensVistoria_codigo + " " +
                            "ORDER BY tblECVMAX_ItensVistoria.itensVistoria_codigo";

            // Realizar consulta
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // Verificar se existe informação
            if (cursor.getCount() > 0) {

                // The list is created only inside the branch with rows, so a null result tells
                // callers nothing was found.
                result = new ArrayList<>();

                // Ir para primeiro registro
                cursor.moveToFirst();

                ItensVistoria itv;

                for (int i = 0; i < cursor.getCount(); i++) {

                    itv = new ItensVistoria();
                    itv.setItensVistoria_id(cursor.getInt(cursor.getColumnIndex("itensVistoria_id")));
                    // The group code is copied from the argument, not read from the row.
                    itv.setGrupoItensVistoria_codigo(grupoItensVistoria_codigo);
                    itv.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                    itv.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                    // Each item is wrapped in an ItemCheckList with no conditions set.
                    ItemCheckList ick = new ItemCheckList();
                    ick.setItem(itv);

                    result.add(ick);

                    cursor.moveToNext();
                }

            } else {
                cursor.close();
                // No rows ends in an exception that is only logged; the callback is not told, and
                // null is returned.
                throw new Exception("Ops! Nenhum item checklist encontrado.\n" +
                        "Favor sincronizar checklist.");
            }
            cursor.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass()
                    .getEnclosingMethod()
                    .getName());
            result = null;
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Loads the conditions of one item. The first argument is compared with
     * grupoItensVistoria_codigo; for example (2, 20) selects the conditions of item 20 inside
     * group 2.
     */
    private ArrayList<CondicaoItem> getAllCondicoesItens(int clsCodigo, int intemCodigo) {
        ArrayList<CondicaoItem> result = null;

        try {
            // Montar sql
            String sql =
                "SELECT " +
                    "condicaoItem_descricao , condicaoItem_codigo , grupoItensVistoria_codigo " +
                    "FROM tblECVMAX_CondicaoItem " +
                    "WHERE itensVistoria_codigo = " + intemCodigo + " " +
                    "AND grupoItensVistoria_codigo = " + clsCodigo + "";

            // Realizar consulta
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // Verificar se existe informação
            if (cursor.getCount() > 0) {
                // Created only when rows exist, so an item without conditions yields null, not an
                // empty list.
                result = new ArrayList<>();
                // Ir para primeiro registro
                cursor.moveToFirst();

                CondicaoItem CI;

                for (int i = 0; i < cursor.getCount(); i++) {

                    CI = new CondicaoItem();

                    // The item code is taken from the argument; group and condition codes come
                    // from the row.
                    CI.setItensVistoria_codigo(intemCodigo);
                    CI.setCondicaoItem_codigo(cursor.getInt(cursor.getColumnIndex("condicaoItem_codigo")));
                    CI.setCondicaoItem_descricao(cursor.getString(cursor.getColumnIndex("condicaoItem_descricao")));
                    CI.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));

                    result.add(CI);

                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                // No conditions is logged and answered with null; the callback is not informed.
                throw new Exception("Ops! Nenhuma condicao de item checklist encontrado.\n" +
                        "Favor sincronizar checklist.");
            }
            cursor.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass()
                    .getEnclosingMethod()
                    .getName());
            result = null;
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Builds the full active checklist for a classification from one joined query, one row per
     * group and item pair, keeping only rows where both the group and the item are marked active.
     * Each item then fetches its own conditions with a separate query, so N items cost N extra
     * queries.
     */
    public ArrayList<CheckList> getCheckListSISCSVByClassificacaoCodigo(int classificacaoVeiculo_codigo) {
        ArrayList<CheckList> result = null;

        try {
            // Gerar query
            String sql =
                    new StringBuilder()
                            .append("SELECT  DISTINCT tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo , tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo , tblECVMAX_ClassificacaoAplicavel.itensVistoria_codigo , tblECVMAX_GrupoItensVistoria.grupoItensVistoria_descricao")
                            .append(" , tblECVMAX_ItensVistoria.itensVistoria_descricao")
                            .toString()
                            + " FROM tblECVMAX_ClassificacaoAplicavel";

            // The group join supplies the group description for every row.
            sql += " INNER JOIN tblECVMAX_GrupoItensVistoria ON tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo = tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo";
            // Items are matched on item code and also on group code in the next line, so an item
            // code is taken only inside its own group.
            sql += " INNER JOIN tblECVMAX_ItensVistoria ON tblECVMAX_ClassificacaoAplicavel.itensVistoria_codigo = tblECVMAX_ItensVistoria.itensVistoria_codigo";
            sql += " AND tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo = tblECVMAX_ItensVistoria.grupoItensVistoria_codigo";
            // The classification code is concatenated into the SQL; the following test against 0
            // means a code of 0 finds nothing and yields null.
            sql += " WHERE tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo  = " + classificacaoVeiculo_codigo;
            sql += " AND tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo <> 0";
            sql += " AND tblECVMAX_GrupoItensVistoria.grupoItensVistoria_ativo=1";
            sql += " AND tblECVMAX_ItensVistoria.itensVistoria_ativo=1";
            // Only group order is fixed, which the grouping loop relies on; items inside a group
            // come in whatever order SQLite returns.
            sql += " ORDER BY tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo";

            // Obter resultado
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // Verificar se existe informação
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                result = new ArrayList<>();
                CheckList chk = null;
                GrupoItensVistoria GIV = null;
                ItensVistoria ITV = null;
                ItemCheckList ick = null;
                ArrayList<ItemCheckList> t = null;
                // Code of the group currently open. Starting at 0 makes the first row open a group
                // unless its own group code is 0; such a row takes the else branch while result is
                // empty, result.get(-1) throws, and the method returns null.
                int determinoCodigoGrupoVistoria = 0;

                // Example: rows (1,10), (1,11), (2,20) as (group, item) give two entries, group 1
                // with items 10 and 11 and group 2 with item 20.
                for (int i = 0; i < cursor.getCount(); i++) {

                    // Novo grupo: cria um checklist; mesmo grupo: acrescenta o item ao último checklist
                    if (determinoCodigoGrupoVistoria != cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo"))) {

                        // A change of group code starts a new CheckList whose item list holds just
                        // this row's item.
                        chk = new CheckList();
                        GIV = new GrupoItensVistoria();
                        t = new ArrayList<>();
                        ArrayList<ItemCheckList> ccc = new ArrayList<>();
                        ITV = new ItensVistoria();
                        ick = new ItemCheckList();

                        // The group description is read from this first row of the group; later
                        // rows of the same group are not checked against it.
                        GIV.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                        GIV.setGrupoItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("grupoItensVistoria_descricao")));

                        ITV.setGrupoItensVistoria_codigo(GIV.getGrupoItensVistoria_codigo());
                        ITV.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                        ITV.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                        ick.setItem(ITV);

                        ccc.add(ick);

                        chk.setGrupo(GIV);
                        chk.setItens(ccc);
                        // Conditions are attached to the item just added, which is the last one in
                        // the new list.
                        chk.getItens().get(chk.getItens().size() - 1).setCondicoes(getAllCondicoesItens(
                                (int) GIV.getGrupoItensVistoria_codigo(),
                                        (int) ITV.getItensVistoria_codigo()));

                        // Remembers the open group so following rows with the same code take the
                        // else branch.
                        determinoCodigoGrupoVistoria = (int) GIV.getGrupoItensVistoria_codigo();

                        // Added to result only after its first item and conditions are in place.
                        result.add(chk);
                    } else {
                        // Rows arrive sorted by group, so the open group is the last entry in
                        // result.
                        chk = result.get(result.size() - 1);

                        ArrayList<ItemCheckList> itensCheck = new ArrayList<>();
                        ITV = new ItensVistoria();
                        ick = new ItemCheckList();

                        ITV.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                        ITV.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                        ITV.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                        ick.setItem(ITV);
                        // Conditions for this item come from a separate query on its group and
                        // item codes.
                        ick.setCondicoes(getAllCondicoesItens(
                                cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")),
                                cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo"))));

                        itensCheck.add(ick);

                        // The item is appended to the list held by the last checklist; setItens
                        // then stores that same list back.
                        ArrayList<ItemCheckList> items = result.get(result.size() - 1).getItens();
                        items.add(ick);

                        result.get(result.size() - 1).setItens(items);
                    }

                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                // No row for the classification, or no active pair, gives null; the failure is
                // only logged.
                throw new Exception("Ops! NENHUM CHECKLIST ENCONTRADO PARA A CLASSIFICACAO INFORMADA.");
            }
            cursor.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass()
                    .getEnclosingMethod()
                    .getName());
            result = null;
        }

        return result;
    }

    /**
     * Replaces tblECVMAX_Combustivel with the given fuels. The result starts false and becomes
     * true only after the last insert, so every failure path returns false.
     */
    public boolean atualizarCombustiveis(ArrayList<Combustivel> listaCombustiveis) {
        boolean result = false;

        try {
            // Deletar combustíveis atuais
            deleteAllCombustivel();

            // Obter banco de dados
            SQLiteDatabase dbCon = db.getReadableDatabase();

            // Preparar sql
            String sql;
            // Declared outside the loop but reassigned with a freshly compiled statement for every
            // fuel.
            SQLiteStatement obj;

            // Percorrer combustíveis retornados
            for(int i = 0; i < listaCombustiveis.size(); i++) {
                // Preparar sql
                sql = "INSERT INTO tblECVMAX_Combustivel(combustivel_codigo , combustivel_descricao) VALUES(?,?)";
                obj = dbCon.compileStatement(sql);

                // Campo -> código
                obj.bindLong(1, listaCombustiveis.get(i).getCombustivel_codigo());

                // Campo -> descrição
                obj.bindString(2, listaCombustiveis.get(i).getCombustivel_descricao());

                // Persistir insert
                long ID = obj.executeInsert();

                // Tratar id inserido
                if(ID == 0) {
                    // Mensagem
                    throw new Exception(
                            "Ops! Ocorreu um problema ao salvar informações de combustível."
                    );
                }
            }


            // Reached only when every fuel was inserted without an exception.
            result = true;
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            // The message shown to the callback is the exception text, such as the fuel save error
            // thrown above.
            if (callback != null) callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Same fuel table replacement fed from the external fuel payload through its getCodigo and
     * getDescricao. A null payload or list throws after the delete, leaving the table empty and
     * returning false.
     */
    public boolean AtualizarCombustivelProdesp(CombustivelProdesp objCombsProd) {
        boolean result = false;

        try {
            // Deletar combustíveis atuais
            deleteAllCombustivel();

            // Obter banco de dados
            SQLiteDatabase dbCon = db.getReadableDatabase();

            // Preparar sql
            String sql;
            // Each fuel gets its own compiled statement, as in atualizarCombustiveis.
            SQLiteStatement obj;

            // Percorrer combustíveis retornados
            for(int i = 0; i < objCombsProd.getCombustiveis().size(); i++) {
                // Preparar sql
                sql = "INSERT INTO tblECVMAX_Combustivel(combustivel_codigo , combustivel_descricao) VALUES(?,?)";
                obj = dbCon.compileStatement(sql);

                // Campo -> código
                obj.bindLong(1, objCombsProd.getCombustiveis().get(i).getCodigo());

                // Campo -> descrição
                obj.bindString(2, objCombsProd.getCombustiveis().get(i).getDescricao());

                // Persistir insert
                long ID = obj.executeInsert();

                // Tratar id inserido
                if(ID == 0) {
                    // Mensagem
                    throw new Exception(
                            "Ops! Ocorreu um problema ao salvar informações de combustível."
                    );
                }
            }

            // Set only after the whole payload was inserted.
            result = true;
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }

        return result;
    }

    /**
     * Empties tblECVMAX_Combustivel; errors are logged and reported but the caller still proceeds
     * to its inserts.
     */
    private void deleteAllCombustivel() {
        try {
            // Obter banco de dados
            SQLiteDatabase dbCon = db.getWritableDatabase();

            dbCon.execSQL("DELETE FROM tblECVMAX_Combustivel");
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }
    }

    /**
     * Returns all fuels sorted by description. An empty table asks for a fuel sync and yields
     * null, as does any error.
     */
    public ArrayList<EstCombustivel> getAllCombustivel() {
        ArrayList<EstCombustivel> result = null;

        try {
            // Montar sql
            String sql = "SELECT combustivel_codigo, combustivel_descricao FROM tblECVMAX_Combustivel ORDER BY combustivel_descricao";

            // Realizar consulta
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // Verificar se existe informação
            if (cursor.getCount() > 0) {
                // Created only when rows exist, so null and an empty table look the same to
                // callers.
                result = new ArrayList<>();
                // Ir para primeiro registro
                cursor.moveToFirst();

                EstCombustivel objCombustivel;

                for (int i = 0; i < cursor.getCount(); i++) {

                    objCombustivel = new EstCombustivel();
                    objCombustivel.setCodigo(cursor.getInt(cursor.getColumnIndex("combustivel_codigo")));
                    objCombustivel.setDescricao(cursor.getString(cursor.getColumnIndex("combustivel_descricao")));

                    result.add(objCombustivel);

                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                throw new Exception("Ops! Nenhum combustível encontrado.\n" +
                        "Favor sincronizar combustíveis.");
            }
            cursor.close();
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
            result = null;
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }

        return result;
    }

    /**
     * Returns one fuel by code, with the int concatenated into the SQL. A missing code is named in
     * the error text, for example Código: 7, and null is returned.
     */
    public EstCombustivel getCombustivel(int combustivel_codigo) {
        EstCombustivel result = null;

        try {
            // Montar sql
            String sql = "SELECT combustivel_codigo, combustivel_descricao FROM tblECVMAX_Combustivel WHERE combustivel_codigo = " + combustivel_codigo;

            Cursor cs = db.getReadableDatabase().rawQuery(sql, null);

            if (cs.getCount() > 0) {

                // Only the first matching row is read.
                cs.moveToFirst();

                result = new EstCombustivel();
                result.setCodigo(cs.getInt(cs.getColumnIndex("combustivel_codigo")));
                result.setDescricao(cs.getString(cs.getColumnIndex("combustivel_descricao")));
            } else {
                cs.close();
                throw new Exception("Ops! Nenhum combustível encontrado para o parâmetro informado.\n" +
                        "Código: " + combustivel_codigo);
            }
            cs.close();
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
            result = null;
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }

        return result;
    }

    /**
     * Substring match: the text is wrapped in % and bound, so GAS finds any description containing
     * it, and SQLite's LIKE ignores ASCII case. With no ORDER BY, when several rows match, the
     * first one the cursor yields is returned. A null argument becomes the pattern %null% through
     * string concatenation.
     */
    public EstCombustivel getCombustivelByDescricao(String combustivel_descricao) {
        EstCombustivel result = null;

        try {
            // Montar sql
            String sql = "SELECT combustivel_codigo, combustivel_descricao FROM tblECVMAX_Combustivel WHERE combustivel_descricao LIKE ?";

            // Binding the pattern as an argument keeps quotes in the description from breaking the
            // SQL.
            Cursor cs = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + combustivel_descricao + "%"});

            if (cs.getCount() > 0) {

                cs.moveToFirst();

                result = new EstCombustivel();
                result.setCodigo(cs.getInt(cs.getColumnIndex("combustivel_codigo")));
                result.setDescricao(cs.getString(cs.getColumnIndex("combustivel_descricao")));
            } else {
                cs.close();
                throw new Exception("Ops! Nenhum combustível encontrado para o parâmetro informado.\n" +
                        "Código: " + combustivel_descricao);
            }
            cs.close();
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            result = null;
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }

        return result;
    }

    /**
     * Replaces tblECVMAX_Cor with the given colours using the same delete-then-insert flow; result
     * is true only after the last insert.
     */
    public boolean atualizarCor(ArrayList<Cor> listaCores) {
        boolean result = false;

        try {
            // Deletar cores atuais
            deleteAllCor();

            // Obter banco de dados
            SQLiteDatabase dbCon = db.getReadableDatabase();

            // Preparar sql
            String sql;
            SQLiteStatement obj;

            // Percorrer cores retornadas
            for(int i = 0; i < listaCores.size(); i++) {
                // Preparar sql
                sql = "INSERT INTO tblECVMAX_Cor(cor_codigo , cor_descricao) VALUES(?,?)";
                obj = dbCon.compileStatement(sql);

                // Campo -> código
                obj.bindLong(1, listaCores.get(i).getCor_codigo());

                // Campo -> descrição
                obj.bindString(2, listaCores.get(i).getCor_descricao());

                // Persistir insert
                long ID = obj.executeInsert();

                // Tratar id inserido
                if(ID == 0) {
                    // Mensagem
                    throw new Exception(
                            "Ops! Ocorreu um problema ao salvar informações de cor."
                    );
                }
            }


            // Every colour was stored when this line runs.
            result = true;
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Same colour table replacement fed from the external colour payload; a null payload throws
     * after the delete and returns false with the table empty.
     */
    public boolean AtualizarCorProdesp(CoresProdesp objCoresProd) {
        boolean result = false;

        try {
            // Deletar cores atuais
            deleteAllCor();

            // Obter banco de dados
            SQLiteDatabase dbCon = db.getReadableDatabase();

            // Preparar sql
            String sql;
            SQLiteStatement obj;

            // Percorrer cores retornadas
            for(int i = 0; i < objCoresProd.getCores().size(); i++) {
                // Preparar sql
                sql = "INSERT INTO tblECVMAX_Cor(cor_codigo , cor_descricao) VALUES(?,?)";
                obj = dbCon.compileStatement(sql);

                // Campo -> código
                obj.bindLong(1, objCoresProd.getCores().get(i).getCodigo());

                // Campo -> descrição
                obj.bindString(2, objCoresProd.getCores().get(i).getDescricao());

                // Persistir insert
                long ID = obj.executeInsert();

                // Tratar id inserido
                if(ID == 0) {
                    // Mensagem
                    throw new Exception(
                            "Ops! Ocorreu um problema ao salvar informações de cor."
                    );
                }
            }


            result = true;
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Empties tblECVMAX_Cor; failures are logged and reported, not rethrown.
     */
    private void deleteAllCor() {
        try {
            // Obter banco de dados
            SQLiteDatabase dbCon = db.getWritableDatabase();

            dbCon.execSQL("DELETE FROM tblECVMAX_Cor");
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }
    }

    /**
     * Returns all colours sorted by description; an empty table asks for a colour sync and yields
     * null.
     */
    public ArrayList<EstCor> getAllCores() {
        ArrayList<EstCor> result = null;

        try {
            // Montar sql
            String sql = "SELECT cor_codigo, cor_descricao FROM tblECVMAX_Cor ORDER BY cor_descricao";

            // Realizar consulta
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // Verificar se existe informação
            if (cursor.getCount() > 0) {
                // The list exists only when at least one colour was found.
                result = new ArrayList<>();
                // Ir para primeiro registro
                cursor.moveToFirst();

                EstCor objCor;

                for (int i = 0; i < cursor.getCount(); i++) {

                    objCor = new EstCor();
                    objCor.setCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo")));
                    objCor.setDescricao(cursor.getString(cursor.getColumnIndex("cor_descricao")));

                    result.add(objCor);

                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                throw new Exception("Ops! Nenhuma cor encontrada.\n" +
                        "Favor sincronizar cores.");
            }
            cursor.close();
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            if (callback != null) callback.onError(e.getMessage());
            result = null;
        } finally {
            // Fechar conexão com base de dados
            db.closeDb();
        }

        return result;
    }

    //region COR

    public EstCor getCorByCodigo(int cod) {
        // Looks up one colour by code, concatenated into the SQL. The first matching row is
        // returned; no match logs a message naming the code and returns null.
        try {
            EstCor cor = null;
            String sql = "SELECT cor_codigo, cor_descricao " +
                    "FROM tblECVMAX_Cor" +
                    " WHERE cor_codigo = " + cod;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // The cursor is closed before throwing, since the finally only closes the helper.
            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma cor encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();
            cor = new EstCor();
            cor.setCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo")));
            cor.setDescricao(cursor.getString(cursor.getColumnIndex("cor_descricao")));
            // Closed before returning; the finally then closes the helper.
            cursor.close();
            return cor;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Substring search on the colour description with % on both sides; the first row the cursor
     * yields wins, and a null argument searches for the text null.
     */
    public EstCor getCorByDescricao(String descricao) {
        try {
            EstCor cor = null;
            String sql = "SELECT cor_codigo, cor_descricao " +
                    "FROM tblECVMAX_Cor" +
                    " WHERE cor_descricao LIKE ?";
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma cor encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            cursor.moveToFirst();
            cor = new EstCor();
            cor.setCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo")));
            cor.setDescricao(cursor.getString(cursor.getColumnIndex("cor_descricao")));
            cursor.close();
            return cor;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    //endregion

    //region CATEGORIA

    public boolean atualizarCategoria(ArrayList<Categoria> categorias) {
        // Replaces tblECVMAX_Categoria with the given categories. A null description makes
        // bindString throw, ending the sync with false after earlier rows were written.
        try {
            deleteAllCategoria();

            // Named for writing but obtained from getReadableDatabase after the delete has closed
            // the helper.
            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < categorias.size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Categoria(categoria_codigo , categoria_descricao) " +
                                "VALUES(?,?)");

                sql.bindLong(1, categorias.get(i).getCategoria_codigo());
                sql.bindString(2, categorias.get(i).getCategoria_descricao());

                long resultReg = sql.executeInsert();

                // A returned row id of 0 is treated as a failed insert.
                if(resultReg == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de categoria.");
                }
            }

            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Same category replacement from the external category payload, whose list elements are cast
     * to TabelaAuxiliar.
     */
    public boolean AtualizarCategoriaProdesp(CategoriaProdesp categoriaProdesps) {
        try {
            deleteAllCategoria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < categoriaProdesps.getCategorias().size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Categoria(categoria_codigo , categoria_descricao) " +
                                "VALUES(?,?)");

                // An element of any other type throws ClassCastException, which the catch turns
                // into false after the delete already ran.
                sql.bindLong(1, ((TabelaAuxiliar) categoriaProdesps.getCategorias().get(i)).getCodigo());
                sql.bindString(2, ((TabelaAuxiliar) categoriaProdesps.getCategorias().get(i)).getDescricao());

                long resultReg = sql.executeInsert();

                if(resultReg == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de categoria.");
                }
            }

            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Empties tblECVMAX_Categoria; errors are logged and reported, not rethrown.
     */
    private void deleteAllCategoria() {
        try {
            SQLiteDatabase dbEscrita = db.getWritableDatabase();
            dbEscrita.execSQL(
                    "DELETE FROM tblECVMAX_Categoria");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns all categories sorted by description; an empty table asks for a category sync and
     * yields null.
     */
    public ArrayList<Categoria> getAllCategorias() {
        try {
            ArrayList<Categoria> categorias = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " ORDER BY categoria_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma categoria encontrada.\nFavor sincronizar categorias.");
            }

            // The list is created only after the emptiness check, so the loop always has at least
            // one row.
            categorias = new ArrayList<>();
            cursor.moveToFirst();

            Categoria categoria = null;

            for (int i = 0; i < cursor.getCount(); i++) {
                categoria = new Categoria();
                categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
                categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

                categorias.add(categoria);

                cursor.moveToNext();
            }
            cursor.close();
            return categorias;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Looks up one category by code, concatenated into the WHERE text; no match gives null with
     * the code in the message.
     */
    public Categoria getCategoriaByCodigo(int cod) {
        try {
            Categoria categoria = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " WHERE categoria_codigo = " + cod;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma categoria encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();
            categoria = new Categoria();
            categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
            categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

            cursor.close();
            return categoria;

        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Substring search on the category description; the first row the cursor yields is returned,
     * or null when none matches.
     */
    public Categoria getCategoriaByDescricao(String descricao) {
        try {
            Categoria categoria = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " WHERE categoria_descricao LIKE ?";

            // The % wildcards surround the bound text, so an empty description matches every row
            // and returns the first.
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma categoria encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            cursor.moveToFirst();
            categoria = new Categoria();
            categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
            categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

            cursor.close();
            return categoria;

        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    //endregion

    //region CARROCERIA

    public boolean atualizarCarroceria(ArrayList<Carroceria> carrocerias) {
        // Replaces tblECVMAX_Carroceria with the given bodies.
        try {
            deleteAllCarroceria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < carrocerias.size(); i++) {
                // bindString would throw on null, so rows without a description are skipped; they
                // are neither stored nor counted as failures.
                if (carrocerias.get(i).getCarroceria_descricao() != null) {
                    SQLiteStatement sql = dbEscrita.compileStatement(
                            "INSERT INTO tblECVMAX_Carroceria(carroceria_codigo , carroceria_descricao) " +
                                    "VALUES(?,?)");

                    sql.bindLong(1, carrocerias.get(i).getCarroceria_codigo());
                    sql.bindString(2, carrocerias.get(i).getCarroceria_descricao());

                    long resultReg = sql.executeInsert();

                    if (resultReg == 0) {
                        throw new Exception("Ops! Ocorreu um problema ao salvar informações de carroceria.");
                    }
                }
            }

            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Same body table replacement from the external payload, applying the same skip of elements
     * with a null description.
     */
    public boolean AtualizarCarroceriaProdesp(CarroceriaProdesp carroceriaProdesp) {
        try {
            deleteAllCarroceria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < carroceriaProdesp.getCarrocerias().size(); i++) {
                // The element is cast to TabelaAuxiliar for the null check and again for each
                // binding.
                if(((TabelaAuxiliar) carroceriaProdesp.getCarrocerias().get(i)).getDescricao() != null) {
                    SQLiteStatement sql = dbEscrita.compileStatement(
                            "INSERT INTO tblECVMAX_Carroceria(carroceria_codigo , carroceria_descricao) " +
                                    "VALUES(?,?)");

                    sql.bindLong(1, ((TabelaAuxiliar) carroceriaProdesp.getCarrocerias().get(i)).getCodigo());
                    sql.bindString(2, ((TabelaAuxiliar) carroceriaProdesp.getCarrocerias().get(i)).getDescricao());

                    long resultReg = sql.executeInsert();

                    if (resultReg == 0) {
                        throw new Exception("Ops! Ocorreu um problema ao salvar informações de carroceria.");
                    }
                }
            }
            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Empties tblECVMAX_Carroceria; failures are logged and reported, not rethrown.
     */
    private void deleteAllCarroceria() {
        try {
            SQLiteDatabase dbEscrita = db.getWritableDatabase();
            dbEscrita.execSQL(
                    "DELETE FROM tblECVMAX_Carroceria");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns all bodies sorted by description; an empty table asks for a body sync and yields
     * null.
     */
    public ArrayList<Carroceria> getAllCarrocerias() {
        try {
            ArrayList<Carroceria> carrocerias = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " ORDER BY carroceria_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma carroceria encontrada.\nFavor sincronizar carrocerias.");
            }
            carrocerias = new ArrayList<>();
            cursor.moveToFirst();

            Carroceria carroceria = null;

            for (int i = 0; i < cursor.getCount(); i++) {
                carroceria = new Carroceria();
                carroceria.setCarroceria_codigo(cursor.getInt(cursor.getColumnIndex("carroceria_codigo")));
                carroceria.setCarroceria_descricao(cursor.getString(cursor.getColumnIndex("carroceria_descricao")));

                carrocerias.add(carroceria);

                cursor.moveToNext();
            }
            cursor.close();
            return carrocerias;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Looks up one body by code; no match gives null with the code in the message.
     */
    public Carroceria getCarroceriaByCodigo(int cod) {
        try {
            Carroceria carroceria = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " WHERE carroceria_codigo = " + cod;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma carroceria encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();

            carroceria = new Carroceria();
            carroceria.setCarroceria_codigo(cursor.getInt(cursor.getColumnIndex("carroceria_codigo")));
            carroceria.setCarroceria_descricao(cursor.getString(cursor.getColumnIndex("carroceria_descricao")));

            cursor.close();
            return carroceria;

        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Substring search on the body description; the first row the cursor yields is returned, or
     * null.
     */
    public Carroceria getCarroceriaByDescricao(String descricao) {
        try {
            Carroceria carroceria = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " WHERE carroceria_descricao LIKE ?";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma carroceria encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            cursor.moveToFirst();
            carroceria = new Carroceria();
            carroceria.setCarroceria_codigo(cursor.getInt(cursor.getColumnIndex("carroceria_codigo")));
            carroceria.setCarroceria_descricao(cursor.getString(cursor.getColumnIndex("carroceria_descricao")));

            cursor.close();
            return carroceria;

        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    //endregion

    //region ESPECIE

    public boolean atualizarEspecie(ArrayList<Especie> especies) {
        // Replaces tblECVMAX_Especie with the given species using the delete-then-insert flow; a
        // failed row ends the sync with false.
        try {
            deleteAllEspecie();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < especies.size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Especie(especie_codigo , especie_descricao) " +
                                "VALUES(?,?)");

                // Code and description are bound in the INSERT column order.
                sql.bindLong(1, especies.get(i).getEspecie_codigo());
                sql.bindString(2, especies.get(i).getEspecie_descricao());

                long resultReg = sql.executeInsert();

                if(resultReg == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de espécie.");
                }
            }
            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Same species replacement from the external payload, with each element cast to
     * TabelaAuxiliar.
     */
    public boolean AtualizarEspecieProdesp(EspecieProdesp especieProdesps) {
        try {
            deleteAllEspecie();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < especieProdesps.getEspecies().size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Especie(especie_codigo , especie_descricao) " +
                                "VALUES(?,?)");

                // A non-TabelaAuxiliar element throws ClassCastException and the method returns
                // false after the delete.
                sql.bindLong(1, ((TabelaAuxiliar) especieProdesps.getEspecies().get(i)).getCodigo());
                sql.bindString(2, ((TabelaAuxiliar) especieProdesps.getEspecies().get(i)).getDescricao());

                long resultReg = sql.executeInsert();

                if(resultReg == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de espécie.");
                }
            }
            return true;
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
            return false;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Empties tblECVMAX_Especie; failures are logged and reported, not rethrown.
     */
    private void deleteAllEspecie() {
        try {
            SQLiteDatabase dbEscrita = db.getWritableDatabase();
            dbEscrita.execSQL(
                    "DELETE FROM tblECVMAX_Especie");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }
    }


    /**
     * Returns all species sorted by description; an empty table asks for a species sync and yields
     * null.
     */
    public ArrayList<Especie> getAllEspecies() {
        try {
            ArrayList<Especie> especies = null;
            String sql = "SELECT especie_codigo, especie_descricao " +
                    "FROM tblECVMAX_Especie" +
                    " ORDER BY especie_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma espécie encontrada.\nFavor sincronizar espécies.");
            }

            cursor.moveToFirst();

            // Built after moveToFirst; each loop pass reads the current row then advances.
            especies = new ArrayList<>();
            Especie especie = null;
            for (int i = 0; i < cursor.getCount(); i++) {
                especie = new Especie();
                especie.setEspecie_codigo(cursor.getInt(cursor.getColumnIndex("especie_codigo")));
                especie.setEspecie_descricao(cursor.getString(cursor.getColumnIndex("especie_descricao")));

                especies.add(especie);

                cursor.moveToNext();
            }
            cursor.close();
            return especies;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    /**
     * Looks up one species by code, concatenated into the SQL; a missing code gives null and a
     * message naming it.
     */
    public Especie getEspecieByCodigo(int cod) {
        try {
            Especie especie = null;
            String sql = "SELECT especie_codigo, especie_descricao " +
                    "FROM tblECVMAX_Especie" +
                    " WHERE especie_codigo = " + cod;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma espécie para o parâmetro encontrado.\nCódigo: "+ cod);
            }
            cursor.moveToFirst();

            especie = new Especie();
            especie.setEspecie_codigo(cursor.getInt(cursor.getColumnIndex("especie_codigo")));
            especie.setEspecie_descricao(cursor.getString(cursor.getColumnIndex("especie_descricao")));

            cursor.close();
            return especie;
        } catch (Exception x) {
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(x.getMessage());
            return null;
        } finally {
            db.closeDb();
        }
    }

    //endregion

    public Especie getEspecieByDescricao(String especie_descricao) {
        // Substring search on the species description; null is returned both when nothing matches
        // and on any error.
        Especie especie = null;
        try {
            String sql = "SELECT especie_codigo, especie_descricao FROM tblECVMAX_Especie"
                    + " WHERE especie_descricao LIKE ?";
            // A null argument becomes the pattern %null% through string concatenation.
            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{"%" + especie_descricao + "%"});

            if (cur.getCount() <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhuma espécie para o parâmetro encontrado."
                        + "\nCódigo: " + especie_descricao);
            }
            cur.moveToFirst();

            especie = new Especie();
            especie.setEspecie_codigo(cur.getInt(cur.getColumnIndex("especie_codigo")));
            especie.setEspecie_descricao(cur.getString(
                    cur.getColumnIndex("especie_descricao")));
            cur.close();
        } catch (
                Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            // Returning from the catch skips the final return; the finally still runs.
            return null;
        } finally {
            db.closeDb();
        }
        return especie;
    }

    /**
     * Replaces tblECVMAX_MarcaModelo with the given make and model entries; true is returned after
     * the try, so it is reached only when the loop finished without throwing.
     */
    public boolean atualizarMarcaModelo(final ArrayList<MarcaModelo> marcaModelo) {
        try {
            deleteAllMarcaModelo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < marcaModelo.size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_MarcaModelo("
                        + "marcaModelo_codigo , marcaModelo_descricao) VALUES(?,?)");

                // Code and combined make/model description are bound in column order.
                statement.bindLong(1, marcaModelo.get(i).getMarcaModelo_codigo());
                statement.bindString(2, marcaModelo.get(i).getMarcaModelo_descricao());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Marca/Modelo.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Same make and model replacement from the external payload; the description stored is the one
     * returned by getDescricaoMarca.
     */
    public boolean AtualizarMarcaModeloProdesp(MarcaModeloProdesp marcaModelo) {
        try {
            deleteAllMarcaModelo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < marcaModelo.getMarcas().size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_MarcaModelo("
                        + "marcaModelo_codigo , marcaModelo_descricao) VALUES(?,?)");

                statement.bindLong(1, ((TabelaAuxiliar) marcaModelo.getMarcas().get(i)).getCodigo());
                // getDescricaoMarca supplies the text that getMarcaModeloByDescricao later
                // searches after its slash.
                statement.bindString(2, ((TabelaAuxiliar) marcaModelo.getMarcas().get(i)).getDescricaoMarca());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Marca/Modelo.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Empties tblECVMAX_MarcaModelo; failures are logged and reported, not rethrown.
     */
    private void deleteAllMarcaModelo() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM tblECVMAX_MarcaModelo");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns all makes and models sorted by description; an empty table asks for a sync and
     * yields null.
     */
    public ArrayList<MarcaModelo> getAllMarcaModelo() {
        ArrayList<MarcaModelo> lista = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo ORDER BY marcaModelo_descricao";
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if (cur.getCount() <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhuma marca/modelo encontrada."
                        + "\nFavor sincronizar Marcas/Modelos.");
            }
            cur.moveToFirst();

            lista = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                MarcaModelo marMod = new MarcaModelo();

                marMod.setMarcaModelo_codigo(cur.getInt(
                        cur.getColumnIndex("marcaModelo_codigo")));

                marMod.setMarcaModelo_descricao(cur.getString(
                        cur.getColumnIndex("marcaModelo_descricao")));

                // moveToNext runs before add here; the object was already filled from the current
                // row, so the order has no effect on the result.
                cur.moveToNext();
                lista.add(marMod);
            }
            cur.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return lista;
    }

    /**
     * Looks up one make and model by code; a missing code gives null with the code in the message.
     */
    public MarcaModelo getMarcaModeloByCodigo(int marcaModelo_codigo) {
        MarcaModelo marMod = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo WHERE marcaModelo_codigo = "
                    + marcaModelo_codigo;
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhuma marca/modelo encontrada para o parâmetro"
                        + " informado."
                        + "\nCódigo: " + marcaModelo_codigo);
            }
            cur.moveToFirst();

            marMod = new MarcaModelo();

            marMod.setMarcaModelo_codigo(cur.getInt(
                    cur.getColumnIndex("marcaModelo_codigo")));

            marMod.setMarcaModelo_descricao(cur.getString(
                    cur.getColumnIndex("marcaModelo_descricao")));

            cur.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return marMod;
    }

    /**
     * Searches by the part of the text after the first slash, since stored descriptions are
     * matched on the model part.
     */
    public MarcaModelo getMarcaModeloByDescricao(String marcaModelo_descricao) {
        MarcaModelo marMod = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo"
                    + " WHERE marcaModelo_descricao LIKE ?";
            // Example: VW/GOL 1.0 becomes the pattern %GOL 1.0%, and A/B/C uses only B. Text
            // without a slash gives split a single element, index 1 throws
            // ArrayIndexOutOfBoundsException, and null is returned.
            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{"%" + marcaModelo_descricao.split("/")[1].toString().trim() + "%"});

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhuma marca/modelo encontrada para o parâmetro"
                        + " informado."
                        + "\nCódigo: " + marcaModelo_descricao);
            }
            // The first row the cursor yields is returned when several models contain the text.
            cur.moveToFirst();

            marMod = new MarcaModelo();

            marMod.setMarcaModelo_codigo(cur.getInt(
                    cur.getColumnIndex("marcaModelo_codigo")));

            marMod.setMarcaModelo_descricao(cur.getString(
                    cur.getColumnIndex("marcaModelo_descricao")));

            cur.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return marMod;
    }

    /**
     * Replaces tblECVMAX_Municipio with the given municipalities; bindString throws on a null name
     * or UF, ending the sync with false.
     */
    public boolean atualizarMunicipio(final ArrayList<Municipio> municipio) {
        try {
            deleteAllMunicipio();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < municipio.size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_Municipio("
                        + "Municipio_Codigo , Municipio_Nome , Municipio_UF) VALUES(?,?,?)");

                // Code, name and UF are bound in the INSERT column order.
                statement.bindLong(1, municipio.get(i).getMunicipio_Codigo());
                statement.bindString(2, municipio.get(i).getMunicipio_Nome());
                statement.bindString(3, municipio.get(i).getMunicipio_UF());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Municípi"
                            + "o.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Same municipality replacement from the state payload, whose elements are cast to the prodesp
     * Municipio type.
     */
    public boolean AtualizarMunicipioProdesp(MunicipiosSP municipio) {
        try {
            deleteAllMunicipio();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < municipio.getMunicipios().size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_Municipio("
                        + "Municipio_Codigo , Municipio_Nome , Municipio_UF) VALUES(?,?,?)");

                // The code arrives as text and is parsed with Integer.parseInt; a non-numeric code
                // throws NumberFormatException and the method returns false after the delete.
                statement.
                        bindLong(1, Integer.parseInt(((br.com.cw.ecv.estruturas.prodesp.Municipio)
                                municipio.getMunicipios().get(i)).getCodigo()));
                statement.bindString(2, ((br.com.cw.ecv.estruturas.prodesp.Municipio)
                        municipio.getMunicipios().get(i)).getNome());
                statement.bindString(3, ((br.com.cw.ecv.estruturas.prodesp.Municipio)
                        municipio.getMunicipios().get(i)).getUF());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Municípi"
                            + "o.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Empties tblECVMAX_Municipio; failures are logged and reported, not rethrown.
     */
    private void deleteAllMunicipio() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM tblECVMAX_Municipio");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Lists the distinct UFs found among stored municipalities, in alphabetical order, as
     * EstItemList entries.
     */
    public ArrayList<EstItemList> getAllUfs() {
        ArrayList<EstItemList> lista = null;
        try {
            String sql = "SELECT DISTINCT Municipio_UF FROM tblECVMAX_Municipio ORDER BY Municipio_UF";
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhuma UF encontrada."
                        + "\nFavor sincronizar Municípios.");
            }
            cur.moveToFirst();

            lista = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                EstItemList item = new EstItemList();

                // Codes are positions in the sorted list, not stored values: with MG and SP
                // stored, MG gets code 0 and SP code 1, and they shift when a UF is added or
                // removed.
                item.setCodigo(i);
                item.setCodigoAux(i);

                // The UF text fills both the description and its auxiliary copy.
                item.setDescricao(cur.getString(
                        cur.getColumnIndex("Municipio_UF")));

                item.setDescricaoAux(cur.getString(
                        cur.getColumnIndex("Municipio_UF")));

                lista.add(item);
                cur.moveToNext();
            }
            cur.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return lista;
    }

    /**
     * Lists the municipalities of one UF sorted by name. String.valueOf turns a null UF into the
     * text null, which matches no row and yields null.
     */
    public ArrayList<EstItemList> getAllMunicipiosByUf(String uf) {
        ArrayList<EstItemList> lista = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE Municipio_UF=?"
                    + " ORDER BY Municipio_nome";
            // The UF is bound as an exact match, so case must agree with the stored value.
            Cursor cur = db.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(uf)});

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nFavor sincronizar Municípios.");
            }
            cur.moveToFirst();

            lista = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                EstItemList item = new EstItemList();
                // Columns are read by position: 0 is the code and 1 the name, following the SELECT
                // list, so reordering that list changes what lands where.
                item.setDescricaoAux(cur.getString(1));
                item.setDescricao(cur.getString(1));
                item.setCodigoAux(cur.getInt(0));
                item.setCodigo(cur.getInt(0));

                lista.add(item);
                cur.moveToNext();
            }
            cur.close();
        } catch (
                Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return lista;
    }

    /**
     * Looks up one municipality by code. Failures here are only logged; the callback is not
     * informed.
     */
    public Municipio getMuncipioByCodigo(int municipio_codigo) {
        Municipio municipio = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE Municipio_codigo = "
                    + municipio_codigo;
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nCódigo: " + municipio_codigo);
            }
            cur.moveToFirst();

            municipio = new Municipio();
            // Positions 0, 1 and 2 match code, name and UF in the SELECT list.
            municipio.setMunicipio_Codigo(cur.getInt(0));
            municipio.setMunicipio_Nome(cur.getString(1));
            municipio.setMunicipio_UF(cur.getString(2));
            cur.close();
        } catch (
                Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            return null;
        } finally {
            db.closeDb();
        }
        return municipio;
    }

    /**
     * Finds a municipality by exact name. The stored name is upper-cased but the argument is not,
     * so the caller must pass upper-case text: CAMPINAS matches, Campinas does not. SQLite's
     * built-in UPPER converts only ASCII letters, so accented letters must already match as
     * stored.
     */
    public Municipio getMuncipioByNome(String municipio_nome) {
        Municipio municipio = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE UPPER(Municipio_nome) = ?";

            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(municipio_nome)});

            if ((cur.getCount()) <= 0) {
                cur.close();
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nCódigo: " + municipio_nome);
            }
            cur.moveToFirst();

            municipio = new Municipio();
            // Columns are read by name here, unlike getMuncipioByCodigo which reads by position.
            municipio.setMunicipio_Codigo(cur.getInt(
                    cur.getColumnIndex("Municipio_Codigo")));

            municipio.setMunicipio_Nome(cur.getString(
                    cur.getColumnIndex("Municipio_Nome")));

            municipio.setMunicipio_UF(cur.getString(
                    cur.getColumnIndex("Municipio_UF")));
            cur.close();
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return null;
        } finally {
            db.closeDb();
        }
        return municipio;
    }

    /**
     * Replaces tblECVMAX_TipoVeiculo with the given vehicle types, each tied to a classification
     * code.
     */
    public boolean atualizarTipoVeiculo(final ArrayList<TipoVeiculo> tipoVeiculo) {
        try {
            deleteAllTipoVeiculo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < tipoVeiculo.size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_TipoVeiculo("
                        + "tipoveiculo_codigo , classificacaoVeiculo_codigo , tipoVeiculo_descricao"
                        + " , tipoVeiculo_dataCadastro) VALUES(?,?,?,?)");

                statement.bindLong(1, tipoVeiculo.get(i).getTipoveiculo_codigo());
                statement.bindLong(2, tipoVeiculo.get(i).getClassificacaoVeiculo_codigo());
                statement.bindString(3, tipoVeiculo.get(i).getTipoVeiculo_descricao());
                // The registration date is the device's current date and time at sync, not a value
                // from the payload, so every row of one sync gets nearly the same timestamp.
                statement.bindString(4, FuncoesStaticas.getCurrentDatetime());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Marca/Modelo.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Same vehicle type replacement from the external payload, with elements cast to
     * TabelaAuxiliar.
     */
    public boolean AtualizarTipoProdesp(TipoProdesp tipoVeiculo) {
        try {
            deleteAllTipoVeiculo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < tipoVeiculo.getTipos().size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_TipoVeiculo("
                        + "tipoveiculo_codigo , classificacaoVeiculo_codigo , tipoVeiculo_descricao"
                        + " , tipoVeiculo_dataCadastro) VALUES(?,?,?,?)");

                statement.bindLong(1, ((TabelaAuxiliar) tipoVeiculo.getTipos().get(i)).getCodigo());
                // The same code fills both tipoveiculo_codigo and classificacaoVeiculo_codigo; a
                // type with code 5 is stored under classification 5.
                statement.bindLong(2, ((TabelaAuxiliar) tipoVeiculo.getTipos().get(i)).getCodigo());
                statement.bindString(3, ((TabelaAuxiliar) tipoVeiculo.getTipos().get(i)).getDescricao());
                statement.bindString(4, FuncoesStaticas.getCurrentDatetime());

                if (statement.executeInsert() == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de Marca/Modelo.");
                }
            }
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            return false;
        } finally {
            db.closeDb();
        }
        return true;
    }

    /**
     * Empties tblECVMAX_TipoVeiculo; failures are logged and reported, not rethrown.
     */
    private void deleteAllTipoVeiculo() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM tblECVMAX_TipoVeiculo");
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns all vehicle types sorted by description with their classification codes; an empty
     * table asks for a sync and yields null.
     */
    public ArrayList<TipoVeiculo> getAllTipoVeiculo() {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo ORDER BY tipoVeiculo_descricao";
            Cursor c = objConexao.rawQuery(sql, null);

            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de veículo encontrado.\nFavor sincronizar tipo de veículos.");
            }
            // Created after the emptiness check, so a non-null result has at least one element.
            ArrayList<TipoVeiculo> listTipoVeiculos = new ArrayList<>();
            TipoVeiculo objTipoVeiculo;
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                objTipoVeiculo = new TipoVeiculo();
                objTipoVeiculo.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
                objTipoVeiculo.setClassificacaoVeiculo_codigo(c.getInt(c.getColumnIndex("classificacaoVeiculo_codigo")));
                objTipoVeiculo.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));
                listTipoVeiculos.add(objTipoVeiculo);
                c.moveToNext();
            }
            c.close();
            return listTipoVeiculos;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Looks up one vehicle type by code; the ORDER BY only decides which row comes first when the
     * code repeats.
     */
    public TipoVeiculo getTipoVeiculoByCodigo(int id) {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo WHERE tipoveiculo_codigo = "+id+" ORDER BY tipoVeiculo_descricao";
            Cursor c = objConexao.rawQuery(sql, null);

            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenum Tipo de Veículo encontrado.\nFavor sincronizar Tipo de veículo.");
            }

            TipoVeiculo obj;
            c.moveToFirst();
            obj = new TipoVeiculo();
            obj.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
            // The classification code is read with getLong here, while getAllTipoVeiculo uses
            // getInt.
            obj.setClassificacaoVeiculo_codigo(c.getLong(c.getColumnIndex("classificacaoVeiculo_codigo")));
            obj.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));

            c.close();
            return obj;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Substring search on the type description; the first row the cursor yields is returned, or
     * null with the searched text in the message.
     */
    public TipoVeiculo getTipoVeiculoByDescricao(String tipodesctipoveiculo) {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo WHERE tipoVeiculo_descricao LIKE ?";
            Cursor c = objConexao.rawQuery(sql, new String[]{"%"+tipodesctipoveiculo+"%"});

            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("OPS! NENHUM TIPO DE VEÍCULO ENCONTRADO PARA O PARÂMETRO INFORMADO.\nTIPO: "+tipodesctipoveiculo);
            }

            TipoVeiculo objTipoVeiculo;
            c.moveToFirst();
            objTipoVeiculo = new TipoVeiculo();
            objTipoVeiculo.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
            objTipoVeiculo.setClassificacaoVeiculo_codigo(c.getLong(c.getColumnIndex("classificacaoVeiculo_codigo")));
            objTipoVeiculo.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));

            c.close();
            return objTipoVeiculo;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }

    /**
     * Replaces tblECVMAX_TipoVistoria with the given inspection types, including fixed and
     * variable values and flags.
     */
    public boolean atualizarTipoVistoria(ArrayList<TipoVistoriaTO> lstTipoVistoria) {
        try {
            deleteAllTipoVistoria();

            // Requested after deleteAllTipoVistoria, which closes the helper in its finally.
            SQLiteDatabase DBO = db.getReadableDatabase();

            String sqlcmd;

            for (int j = 0; j < lstTipoVistoria.size(); j++) {
                sqlcmd = "INSERT INTO tblECVMAX_TipoVistoria(tipoVistoriaTO_id,motivoVistoria_id,tipoVistoriaTO_nome,tipoVistoriaTO_descricao,tipoVistoriaTO_valorFixa,tipoVistoriaTO_valorMovel,tipoVistoriaTO_ativo,projeto_id,tipoVistoriaTO_dataCadastro,tipoVistoriaTO_denatran)VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement stmt = DBO.compileStatement(sqlcmd);
                stmt.bindLong(1, lstTipoVistoria.get(j).getTipoVistoriaTO_id());
                stmt.bindLong(2, lstTipoVistoria.get(j).getMotivoVistoria_id());
                stmt.bindString(3, lstTipoVistoria.get(j).getTipoVistoriaTO_nome());
                // bindString throws on null, so a missing description is stored as an empty
                // string.
                stmt.bindString(4, (lstTipoVistoria.get(j).getTipoVistoriaTO_descricao() == null ? "" : lstTipoVistoria.get(j).getTipoVistoriaTO_descricao()));
                // Both values are stored as doubles through bindDouble.
                stmt.bindDouble(5, lstTipoVistoria.get(j).getTipoVistoriaTO_valorFixa());
                stmt.bindDouble(6, lstTipoVistoria.get(j).getTipoVistoriaTO_valorMovel());
                stmt.bindLong(7, (lstTipoVistoria.get(j).isTipoVistoriaTO_ativo() ? 1 : 0));
                stmt.bindLong(8, lstTipoVistoria.get(j).getProjeto_id());
                // The name and registration date get no null substitution; a null there throws and
                // ends the sync with false.
                stmt.bindString(9, lstTipoVistoria.get(j).getTipoVistoriaTO_dataCadastro());
                // The denatran flag is stored as 1 or 0.
                stmt.bindLong(10, (lstTipoVistoria.get(j).isTipoVistoriaTO_denatran() ? 1 : 0));
                long resultado = stmt.executeInsert();
                if (resultado == 0) {
                    throw new Exception("Ops! Ocorreu um problema ao salvar informações de tipo vistoria.");
                }
            }

            return true;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return false;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Empties tblECVMAX_TipoVistoria; failures are logged and reported, not rethrown.
     */
    private void deleteAllTipoVistoria() {
        try {
            SQLiteDatabase DBO = db.getWritableDatabase();
            DBO.execSQL("DELETE FROM tblECVMAX_TipoVistoria");
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
        }
        finally {
            db.closeDb();
        }

    }
    /**
     * Returns all inspection types sorted by their description column. The description column
     * itself is not selected; each object's description is filled from the name column.
     */
    public ArrayList<TipoVistoriaTO> getAllTipoVistoria (){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria ORDER BY tipoVistoriaTO_descricao";
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de vistoria encontrado.\nFavor sincronizar tipo de vistoria.");
            }
            ArrayList<TipoVistoriaTO> resultado = new ArrayList();
            TipoVistoriaTO obj = new TipoVistoriaTO();
            c.moveToFirst();

            // Each pass creates a fresh object, so the one built before the loop is replaced
            // before use.
            for(int i = 0; i < c.getCount(); ++i) {
                obj = new TipoVistoriaTO();
                obj.setTipoVistoriaTO_id(c.getInt(c.getColumnIndex("tipoVistoriaTO_id")));
                obj.setMotivoVistoria_id(c.getInt(c.getColumnIndex("motivoVistoria_id")));
                obj.setTipoVistoriaTO_nome(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
                obj.setTipoVistoriaTO_descricao(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
                obj.setTipoVistoriaTO_valorFixa(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorFixa")));
                obj.setTipoVistoriaTO_valorMovel(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorMovel")));
                // The stored 1 or 0 becomes a boolean by testing for a nonzero value.
                obj.setTipoVistoriaTO_denatran(c.getInt(c.getColumnIndex("tipoVistoriaTO_denatran"))!=0);
                resultado.add(obj);
                c.moveToNext();
            }

            c.close();
            return resultado;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Looks up one inspection type by id. The name column is selected but only copied into the
     * description field; the name field is not set.
     */
    public TipoVistoriaTO getTipoVistoriaByCodigo (int codigo){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria WHERE tipoVistoriaTO_id = "+codigo;
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de vistoria encontrada.\nFavor sincronizar tipos de vistoria.");
            }
            TipoVistoriaTO resultado = null;
            TipoVistoriaTO obj = new TipoVistoriaTO();
            c.moveToFirst();

            obj = new TipoVistoriaTO();
            obj.setTipoVistoriaTO_id(c.getInt(c.getColumnIndex("tipoVistoriaTO_id")));
            obj.setMotivoVistoria_id(c.getInt(c.getColumnIndex("motivoVistoria_id")));
            obj.setTipoVistoriaTO_descricao(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
            obj.setTipoVistoriaTO_valorFixa(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorFixa")));
            obj.setTipoVistoriaTO_valorMovel(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorMovel")));
            obj.setTipoVistoriaTO_denatran(c.getInt(c.getColumnIndex("tipoVistoriaTO_denatran"))!=0);
            // resultado simply receives the filled object before the cursor is closed.
            resultado = obj;
            c.close();
            return resultado;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Looks up an inspection type by motivo id. When several types share the motivo, the first row
     * the cursor yields is returned, with no ORDER BY to fix which one.
     */
    public TipoVistoriaTO getTipoVistoriaByMotivo (int codigo){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria WHERE motivoVistoria_id = "+codigo;
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de vistoria encontrada.\nFavor sincronizar tipos de vistoria.");
            }
            TipoVistoriaTO resultado = null;
            TipoVistoriaTO obj = new TipoVistoriaTO();
            c.moveToFirst();

            obj = new TipoVistoriaTO();
            obj.setTipoVistoriaTO_id(c.getInt(c.getColumnIndex("tipoVistoriaTO_id")));
            obj.setMotivoVistoria_id(c.getInt(c.getColumnIndex("motivoVistoria_id")));
            obj.setTipoVistoriaTO_descricao(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
            obj.setTipoVistoriaTO_valorFixa(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorFixa")));
            obj.setTipoVistoriaTO_valorMovel(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorMovel")));
            obj.setTipoVistoriaTO_denatran(c.getInt(c.getColumnIndex("tipoVistoriaTO_denatran"))!=0);
            resultado = obj;
            c.close();
            return resultado;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }

    /**
     * Replaces the TipoFotoUF table with photo types per UF and vehicle type; a failed row ends
     * the sync with false.
     */
    public boolean AtualizarTipoFotoUF(ArrayList<TipoFotoUF> lstTipoFoto) {
        try {
            deleteAllTipoFotoUF();

            SQLiteDatabase DBO = db.getReadableDatabase();
            String sqlcmd;
            for(int j = 0; j < lstTipoFoto.size(); ++j) {
                sqlcmd = "INSERT INTO TipoFotoUF(tipoFotoUF_id,tipoFotoUF_nome,tipoFotoUF_descricao,tipoFotoUF_required,tipoFotoUF_UF,tipoFotoUF_sigla,tipoveiculo_codigo)VALUES(?,?,?,?,?,?,?)";
                SQLiteStatement stmt = DBO.compileStatement(sqlcmd);
                stmt.bindLong(1, lstTipoFoto.get(j).getTipoFotoUF_id());
                stmt.bindString(2, lstTipoFoto.get(j).getTipoFotoUF_nome());
                // A null description is stored as an empty string, since bindString rejects null.
                stmt.bindString(3, lstTipoFoto.get(j).getTipoFotoUF_descricao() == null ? "" : lstTipoFoto.get(j).getTipoFotoUF_descricao());
                // The required flag is stored as 1 or 0.
                stmt.bindLong(4, lstTipoFoto.get(j).isTipoFotoUF_required() ? 1 : 0);
                stmt.bindString(5, lstTipoFoto.get(j).getTipoFotoUF_UF());
                stmt.bindString(6, lstTipoFoto.get(j).getTipoFotoUF_sigla());
                // The vehicle type code ties each photo type to the code used by getAllTipoFotoUf.
                stmt.bindLong(7, lstTipoFoto.get(j).getTipoveiculo_codigo());
                long resultado = stmt.executeInsert();
                if (resultado == 0L) {
                    throw new Exception("Ops! Ocoreu um problema ao salvar Tipo de Foto no banco local.");
                }
            }

            return true;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return false;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Empties TipoFotoUF; failures are logged and reported, not rethrown.
     */
    private void deleteAllTipoFotoUF() {
        try {
            SQLiteDatabase DBO = db.getWritableDatabase();
            DBO.execSQL("DELETE FROM TipoFotoUF");
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
        }
        finally {
            db.closeDb();
        }

    }
    /**
     * Returns the photo types for one vehicle type code; no rows gives null with a message about
     * syncing.
     */
    public ArrayList<TipoFotoUF> getAllTipoFotoUf(long tipoVeiculo_codigo) {
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoFotoUF_id,tipoFotoUF_nome,tipoFotoUF_descricao,tipoFotoUF_required,tipoFotoUF_UF,tipoFotoUF_sigla,tipoveiculo_codigo " +
                         "FROM TipoFotoUF " +
                         "WHERE tipoveiculo_codigo = "+tipoVeiculo_codigo;
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de vistoria encontrado.\nFavor sincronizar tipo de vistoria.");
            }
            ArrayList<TipoFotoUF> resultado = new ArrayList();
            TipoFotoUF obj = new TipoFotoUF();
            c.moveToFirst();

            for(int i = 0; i < c.getCount(); ++i) {
                obj = new TipoFotoUF();
                obj.setTipoFotoUF_id(c.getInt(c.getColumnIndex("tipoFotoUF_id")));
                obj.setTipoFotoUF_descricao(c.getString(c.getColumnIndex("tipoFotoUF_descricao")));
                obj.setTipoFotoUF_nome(c.getString(c.getColumnIndex("tipoFotoUF_nome")));
                // Required is true only for the stored value 1.
                obj.setTipoFotoUF_required(c.getInt(c.getColumnIndex("tipoFotoUF_required")) == 1);
                obj.setTipoFotoUF_sigla(c.getString(c.getColumnIndex("tipoFotoUF_sigla")));
                obj.setTipoFotoUF_UF(c.getString(c.getColumnIndex("tipoFotoUF_UF")));
                // The vehicle type code is read back with getLong to match the long argument.
                obj.setTipoveiculo_codigo(c.getLong(c.getColumnIndex("tipoveiculo_codigo")));
                resultado.add(obj);
                c.moveToNext();
            }

            c.close();
            return resultado;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    /**
     * Returns the photo types configured for one UF.
     */
    public ArrayList<TipoFotoUF> getAllTipoFotoUfByUF (String UF){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoFotoUF_id,tipoFotoUF_nome,tipoFotoUF_descricao,tipoFotoUF_required,tipoFotoUF_UF,tipoFotoUF_sigla,tipoveiculo_codigo " +
                         "FROM TipoFotoUF " +
                         "WHERE tipoFotoUF_UF = ?";
            // The UF is upper-cased before binding, so sp finds rows stored as SP; a null UF
            // throws NullPointerException and the method returns null.
            Cursor c = DBO.rawQuery(sql, new String[]{UF.toUpperCase()});
            if (c.getCount() <= 0) {
                c.close();
                throw new Exception("Ops! Nenhum tipo de vistoria encontrado.\nFavor sincronizar tipo de vistoria.");
            }
            ArrayList<TipoFotoUF> resultado = new ArrayList();
            TipoFotoUF obj = new TipoFotoUF();
            c.moveToFirst();

            for(int i = 0; i < c.getCount(); ++i) {
                obj = new TipoFotoUF();
                obj.setTipoFotoUF_id(c.getInt(c.getColumnIndex("tipoFotoUF_id")));
                obj.setTipoFotoUF_descricao(c.getString(c.getColumnIndex("tipoFotoUF_descricao")));
                obj.setTipoFotoUF_nome(c.getString(c.getColumnIndex("tipoFotoUF_nome")));
                obj.setTipoFotoUF_required(c.getInt(c.getColumnIndex("tipoFotoUF_required")) == 1);
                obj.setTipoFotoUF_sigla(c.getString(c.getColumnIndex("tipoFotoUF_sigla")));
                obj.setTipoFotoUF_UF(c.getString(c.getColumnIndex("tipoFotoUF_UF")));
                resultado.add(obj);
                c.moveToNext();
            }

            c.close();
            return resultado;
        }
        catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }

    /**
     * Looks up one photo type by its id. The inner catch returns null, while the outer finally
     * closes the helper on every path.
     */
    public TipoFotoUF getTipoFotoUfByCodigo(int codigo) {
        TipoFotoUF tipoFotoUF = null;

        try {
            try {

                String selectQuery = "SELECT tipoFotoUF_id," +
                    "tipoFotoUF_nome," +
                    "tipoFotoUF_descricao," +
                    "tipoFotoUF_required," +
                    "tipoFotoUF_UF," +
                    "tipoFotoUF_sigla FROM TipoFotoUF WHERE tipoFotoUF_id = " + codigo;

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQuery, null);

                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    tipoFotoUF = new TipoFotoUF();

                    tipoFotoUF.setTipoFotoUF_id(cursor.getInt(cursor.getColumnIndex("tipoFotoUF_id")));
                    tipoFotoUF.setTipoFotoUF_descricao(cursor.getString(cursor.getColumnIndex("tipoFotoUF_descricao")));
                    tipoFotoUF.setTipoFotoUF_nome(cursor.getString(cursor.getColumnIndex("tipoFotoUF_nome")));
                    // The ternary keeps the same rule as elsewhere: only the stored value 1 counts
                    // as required.
                    tipoFotoUF.setTipoFotoUF_required(cursor.getInt(cursor.getColumnIndex("tipoFotoUF_required")) == 1 ? true : false);
                    tipoFotoUF.setTipoFotoUF_sigla(cursor.getString(cursor.getColumnIndex("tipoFotoUF_sigla")));
                    tipoFotoUF.setTipoFotoUF_UF(cursor.getString(cursor.getColumnIndex("tipoFotoUF_UF")));

                } else {
                    cursor.close();
                    throw new Exception("Ops! Nenhum tipo de foto encontrada.\n" +
                        "Favor sincronizar tipos de foto.");
                }

                cursor.close();
            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if (callback != null)
                    callback.onError(ex.getMessage());
                return null;
            }

        } finally {
            db.closeDb();
        }

        return tipoFotoUF;
    }

    /**
     * Replaces TipoPlacaInutilizada with the given unusable plate types. retorno becomes true only
     * after the inner try completes; the inner catch returns the still-false value, and the outer
     * finally closes the helper either way.
     */
    public boolean AtualizarTipoPlacaInutilizada(ArrayList<TipoPlacaInutilizada> lts) {
        boolean retorno = false;

        try {
            try {

                deleteAllTipoPlacaInutilizada();

                // Requested after the delete, which closed the helper.
                SQLiteDatabase mDatabase = db.getReadableDatabase();

                for (int i=0; i < lts.size(); i++) {
                    String sqlInsert = "INSERT INTO TipoPlacaInutilizada(tipoPlacaInutulizada_id," +
                        "tipoPlacaInutulizada_codigo," +
                        "tipoPlacaInutulizada_descricao)VALUES(?,?,?)";

                    SQLiteStatement mStatement = null;
                    mStatement = mDatabase.compileStatement(sqlInsert);

                    // The table has both an id and a code column; both come from the list element.
                    mStatement.bindLong(1, lts.get(i).getTipoPlacaInutulizada_id());
                    mStatement.bindLong(2, lts.get(i).getTipoPlacaInutulizada_codigo());
                    mStatement.bindString(3, lts.get(i).getTipoPlacaInutulizada_descricao());

                    long ret = mStatement.executeInsert();
                    if(ret == 0)
                        throw new Exception("Ops! Ocoreu um problema ao salvar Tipo de placa inutilizada no banco local.");
                }

            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if(callback != null)
                    callback.onError(ex.getMessage());
                return  retorno;
            }

            retorno = true;

        } finally {

            db.closeDb();
        }

        return  retorno;
    }

    /**
     * Empties TipoPlacaInutilizada; failures are logged and reported, not rethrown.
     */
    private void deleteAllTipoPlacaInutilizada() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM TipoPlacaInutilizada");

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(ex.getMessage());

        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns the plate types with a blank entry in front. Example: three stored rows give a list
     * of four, with index 0 holding id 0, code 0 and an empty description.
     */
    public ArrayList<TipoPlacaInutilizada> GetAllTipoPlacaInutilizada() {
        ArrayList<TipoPlacaInutilizada> ltsTipoPlacaInutilizada = null;

        try {
            try {

                String selectQueryTipoPlacaInutilizada = "SELECT tipoPlacaInutulizada_id," +
                    "tipoPlacaInutulizada_codigo," +
                    "tipoPlacaInutulizada_descricao FROM TipoPlacaInutilizada";

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQueryTipoPlacaInutilizada, null);

                if(cursor.getCount() > 0) {
                    ltsTipoPlacaInutilizada = new ArrayList<>();

                    // item vazio como primeiro item da lista
                    TipoPlacaInutilizada tpi = new TipoPlacaInutilizada();
                    // The blank entry is added only when the table has rows; an empty table yields
                    // null, not a list holding just the blank.
                    tpi.setTipoPlacaInutulizada_id(0L);
                    tpi.setTipoPlacaInutulizada_codigo(0L);
                    tpi.setTipoPlacaInutulizada_descricao("");
                    ltsTipoPlacaInutilizada.add(tpi);

                    cursor.moveToFirst();

                    // Stored rows follow the blank entry in the order the cursor yields them, as
                    // there is no ORDER BY.
                    for (int i=0; i < cursor.getCount(); i++) {
                        tpi = new TipoPlacaInutilizada();

                        tpi.setTipoPlacaInutulizada_id(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_id")));
                        tpi.setTipoPlacaInutulizada_codigo(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_codigo")));
                        tpi.setTipoPlacaInutulizada_descricao(cursor.getString(cursor.getColumnIndex("tipoPlacaInutulizada_descricao")));

                        ltsTipoPlacaInutilizada.add(tpi);
                        cursor.moveToNext();
                    }

                } else {
                    cursor.close();
                    throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrado.\n" +
                        "Favor sincronizar tipo de vistoria.");
                }

                cursor.close();
            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if (callback != null)
                    callback.onError(ex.getMessage());
                return null;
            }
        } finally {
            db.closeDb();
        }

        return ltsTipoPlacaInutilizada;
    }

    /**
     * Looks up a plate type by its code column, not its id; the first matching row is returned, or
     * null.
     */
    public TipoPlacaInutilizada GetTipoPlacaInutilizadaByCodigo(long codigo) {
        TipoPlacaInutilizada tipoPlacaInutilizada = null;

        try {
            try {

                String selectQuery = "SELECT tipoPlacaInutulizada_id," +
                    "tipoPlacaInutulizada_codigo," +
                    "tipoPlacaInutulizada_descricao FROM TipoPlacaInutilizada WHERE tipoPlacaInutulizada_codigo = " + codigo;

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQuery, null);

                if(cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    tipoPlacaInutilizada = new TipoPlacaInutilizada();
                    tipoPlacaInutilizada.setTipoPlacaInutulizada_id(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_id")));
                    tipoPlacaInutilizada.setTipoPlacaInutulizada_codigo(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_codigo")));
                    tipoPlacaInutilizada.setTipoPlacaInutulizada_descricao(cursor.getString(cursor.getColumnIndex("tipoPlacaInutulizada_descricao")));

                } else {
                    cursor.close();
                    throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrada para o par\u00eamtro informado.\n" +
                        "Favor sincronizar tipo de placa inutilizada.");
                }

                cursor.close();
            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if (callback != null)
                    callback.onError(ex.getMessage());
                return null;
            }

        } finally {
            db.closeDb();
        }

        return tipoPlacaInutilizada;
    }

    /**
     * Replaces tblTipoFoto with the given photo types; retorno stays false unless every row was
     * inserted.
     */
    public boolean atualizarTipoFoto(ArrayList<EstTipoFoto> lts) {
        boolean retorno = false;

        try {
            try {

                // atualiza os tipos de fotos
                deleteAllTipoFoto();

                // Requested after deleteAllTipoFoto, which closed the helper.
                SQLiteDatabase mDatabase = db.getReadableDatabase();

                for (int i=0; i < lts.size(); i++) {
                    // The row keeps the type's id, the code getTipoFotoByCodigo looks up.
                    String sqlInsert = "INSERT INTO tblTipoFoto(tipoFoto_Descricao , tipoFoto_ordem, tipoFoto_id) VALUES(?,?,?)";
                    SQLiteStatement mStatement = null;
                    mStatement = mDatabase.compileStatement(sqlInsert);

                    mStatement.bindString(1, lts.get(i).getDescricao());
                    mStatement.bindLong(2, lts.get(i).getOrdem());
                    mStatement.bindLong(3, lts.get(i).getId());

                    long ret = mStatement.executeInsert();
                    if(ret == 0)
                        throw new Exception("Ops! Ocorreu um problema ao salvar informações de tipo de foto.");
                }

            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if(callback != null)
                    callback.onError(ex.getMessage());
                return  retorno;
            }

            retorno = true;

        } finally {
            db.closeDb();
        }

        return  retorno;
    }

    /**
     * Empties tblTipoFoto; failures are logged and reported, not rethrown.
     */
    private void deleteAllTipoFoto() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM tblTipoFoto");

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(ex.getMessage());

        } finally {
            db.closeDb();
        }
    }

    /**
     * Builds the photo type list in memory rather than reading tblTipoFoto: 28 entries whose id
     * and ordem both run from 1 to 28. setObrigatorio(true) is applied to every entry except ids
     * 9, 11 and 21 to 28, which keep EstTipoFoto's default. The try holds no database call, yet
     * the finally still calls db.closeDb().
     */
    public ArrayList<EstTipoFoto> getAllTipoFoto() {
        ArrayList<EstTipoFoto> ltsTipoFoto = null;

        try {
            ltsTipoFoto = new ArrayList<EstTipoFoto>();

            EstTipoFoto tipoFoto = new EstTipoFoto();
            tipoFoto.setId(1);
            tipoFoto.setDescricao("TRASEIRA");
            tipoFoto.setOrdem(1);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(2);
            tipoFoto.setDescricao("PANORÂMICA");
            tipoFoto.setOrdem(2);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(3);
            tipoFoto.setDescricao("FRONTAL");
            tipoFoto.setOrdem(3);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(4);
            tipoFoto.setDescricao("MOTOR");
            tipoFoto.setOrdem(4);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(5);
            tipoFoto.setDescricao("CHASSI");
            tipoFoto.setOrdem(5);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(6);
            tipoFoto.setDescricao("HODÔMETRO");
            tipoFoto.setOrdem(6);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(7);
            tipoFoto.setDescricao("LACRE");
            tipoFoto.setOrdem(7);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(8);
            tipoFoto.setDescricao("CRV");
            tipoFoto.setOrdem(8);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            // First entry without setObrigatorio, so it keeps the default flag.
            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(9);
            tipoFoto.setDescricao("NF. MOTOR");
            tipoFoto.setOrdem(9);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(10);
            tipoFoto.setDescricao("HABILITAÇÃO");
            tipoFoto.setOrdem(10);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            // Another entry without setObrigatorio.
            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(11);
            tipoFoto.setDescricao("AUTORIZAÇÃO");
            tipoFoto.setOrdem(11);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(12);
            tipoFoto.setDescricao("ESTEPE");
            tipoFoto.setOrdem(12);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(13);
            tipoFoto.setDescricao("PNEU DIANTEIRO ESQUERDO");
            tipoFoto.setOrdem(13);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(14);
            tipoFoto.setDescricao("PNEU DIANTEIRO DIREITO");
            tipoFoto.setOrdem(14);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(15);
            tipoFoto.setDescricao("PNEU TRASEITO ESQUERDO");
            tipoFoto.setOrdem(15);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(16);
            tipoFoto.setDescricao("PNEU TRASEITO DIREITO");
            tipoFoto.setOrdem(16);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(17);
            tipoFoto.setDescricao("CHASSI PARABRISA");
            tipoFoto.setOrdem(17);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(18);
            tipoFoto.setDescricao("CHASSI VIDRO LATERAL");
            tipoFoto.setOrdem(18);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(19);
            tipoFoto.setDescricao("COMPARTIMENTO MOTOR");
            tipoFoto.setOrdem(19);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(20);
            tipoFoto.setDescricao("CHAVE DE RODA/MACACO/TRIÂNGULO");
            tipoFoto.setOrdem(20);
            tipoFoto.setObrigatorio(true);
            ltsTipoFoto.add(tipoFoto);

            // From here up to id 28 no entry calls setObrigatorio.
            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(21);
            tipoFoto.setDescricao("QRCODE DIANTEIRO");
            tipoFoto.setOrdem(21);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(22);
            tipoFoto.setDescricao("QRCODE TRASEIRO");
            tipoFoto.setOrdem(22);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(23);
            tipoFoto.setDescricao("EXTRA 1");
            tipoFoto.setOrdem(23);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(24);
            tipoFoto.setDescricao("EXTRA 2");
            tipoFoto.setOrdem(24);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(25);
            tipoFoto.setDescricao("EXTRA 3");
            tipoFoto.setOrdem(25);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(26);
            tipoFoto.setDescricao("EXTRA 4");
            tipoFoto.setOrdem(26);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(27);
            tipoFoto.setDescricao("EXTRA 5");
            tipoFoto.setOrdem(27);
            ltsTipoFoto.add(tipoFoto);

            tipoFoto = new EstTipoFoto();
            tipoFoto.setId(28);
            tipoFoto.setDescricao("EXTRA 6");
            tipoFoto.setOrdem(28);
            ltsTipoFoto.add(tipoFoto);

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(ex.getMessage());
            return null;
        } finally {
            db.closeDb();
        }

        return ltsTipoFoto;
    }

    public EstTipoFoto getTipoFotoByCodigo(int codigo) {
        EstTipoFoto tipoFoto = null;

        try {
            try {

                // Only description and ordem are filled, and the id is left unset.
                String selectQuery = "SELECT tipoFoto_Descricao, tipoFoto_ordem FROM tblTipoFoto WHERE tipoFoto_id = ?";

                // The code is bound as a string argument rather than concatenated into the SQL.
                Cursor cursor = db.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(codigo)});

                if(cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    tipoFoto = new EstTipoFoto();

                    tipoFoto.setDescricao(cursor.getString(cursor.getColumnIndex("tipoFoto_Descricao")));
                    tipoFoto.setOrdem(cursor.getInt(cursor.getColumnIndex("tipoFoto_ordem")));

                } else {
                    cursor.close();
                    // No row with the code produces null and this message, asking the user to sync
                    // the photo types.
                    throw new Exception("Ops! Nenhum tipo de foto encontrada.\n" +
                        "Favor sincronizar tipos de foto.");
                }

                cursor.close();
            } catch (Exception ex) {
                FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
                if (callback != null)
                    callback.onError(ex.getMessage());
                return null;
            }

        } finally {
            db.closeDb();
        }

        return tipoFoto;
    }

    /**
     * Stores the app settings as a single row: the table is emptied first, then one row is
     * inserted. result stays false unless that insert returns a nonzero id.
     */
    public boolean atualizarConfiguracao(EstConfiguracao config) {
        boolean result = false;

        try {
            deleteAllConfiguracao();

            SQLiteDatabase mDatabase = db.getReadableDatabase();
            String sqlInsert = "INSERT INTO tblConfiguracao(salvarVistoria, coordenadas, tarja, hash, imovel, " +
                    "resolucao, resolucaoFrontal, observacao, consulta, mesa, leilao, boroscopio) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement mStatement = null;
            mStatement = mDatabase.compileStatement(sqlInsert);

            // Each setting is bound as an integer, in the column order of the INSERT; the
            // resolution fields hold indexes, not pixel sizes.
            mStatement.bindLong(1, config.getSaveLocal());
            mStatement.bindLong(2, config.getCoordenadas());
            mStatement.bindLong(3, config.getTarja());
            mStatement.bindLong(4, config.getHash());
            mStatement.bindLong(5, config.getImovel());
            mStatement.bindLong(6, config.getIndexResolucao());
            mStatement.bindLong(7, config.getIndexResolucaoFrontal());
            mStatement.bindLong(8, config.getObservacao());
            mStatement.bindLong(9, config.getConsulta());
            mStatement.bindLong(10, config.getMesaAnalise());
            mStatement.bindLong(11, config.getLeilao());
            mStatement.bindLong(12, config.getBoroscopio());

            long ret = mStatement.executeInsert();
            if(ret == 0)
                throw new Exception("Ops! Ocorreu um problema ao salvar informações de configurações.");

            result = true;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if(callback != null)
                callback.onError(ex.getMessage());
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Empties tblConfiguracao; failures are logged and reported, not rethrown.
     */
    private void deleteAllConfiguracao() {
        try {
            db.getWritableDatabase().execSQL("DELETE FROM tblConfiguracao");

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (callback != null)
                callback.onError(ex.getMessage());

        } finally {
            db.closeDb();
        }
    }

    /**
     * Reads the first settings row. No row gives null after the message about missing
     * configuration.
     */
    public EstConfiguracao getAllConfiguracoes(){

        EstConfiguracao configuracao = null;

        Cursor cursor = null;

        try{

            // This local db shadows the field, which is why the finally below writes this.db.
            SQLiteDatabase db = this.db.getReadableDatabase();

            cursor = db.rawQuery("SELECT salvarVistoria, coordenadas, tarja, hash, imovel, resolucao, resolucaoFrontal, " +
                    "observacao, consulta, mesa, leilao, boroscopio FROM tblConfiguracao",null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                configuracao = new EstConfiguracao();
                configuracao.setSaveLocal(cursor.getInt(cursor.getColumnIndex("salvarVistoria")));
                configuracao.setCoordenadas(cursor.getInt(cursor.getColumnIndex("coordenadas")));
                configuracao.setTarja(cursor.getInt(cursor.getColumnIndex("tarja")));
                configuracao.setHash(cursor.getInt(cursor.getColumnIndex("hash")));
                configuracao.setImovel(cursor.getInt(cursor.getColumnIndex("imovel")));
                configuracao.setIndexResolucao(cursor.getInt(cursor.getColumnIndex("resolucao")));
                configuracao.setIndexResolucaoFrontal(cursor.getInt(cursor.getColumnIndex("resolucaoFrontal")));
                configuracao.setObservacao(cursor.getInt(cursor.getColumnIndex("observacao")));
                configuracao.setConsulta(cursor.getInt(cursor.getColumnIndex("consulta")));
                configuracao.setBoroscopio(cursor.getInt(cursor.getColumnIndex("boroscopio")));

                // A null mesa value is turned into 0 explicitly; otherwise the stored integer is
                // used.
                if(cursor.getString(cursor.getColumnIndex("mesa")) == null)
                    configuracao.setMesaAnalise(0);
                else
                    configuracao.setMesaAnalise(cursor.getInt(cursor.getColumnIndex("mesa")));

                // Same null handling for leilao as for mesa.
                if(cursor.getString(cursor.getColumnIndex("leilao")) == null)
                    configuracao.setLeilao(0);
                else
                    configuracao.setLeilao(cursor.getInt(cursor.getColumnIndex("leilao")));

            } else {
                throw new Exception("Ops! Nenhuma configuração encontrada.");
            }

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }finally {

            if(this.db != null)
                this.db.closeDb();

            // The cursor is closed here on every path, including the success path, since the try
            // never closes it.
            if (cursor != null) cursor.close();
            cursor = null;
        }

        return configuracao;
    }

    /**
     * Saves a finished inspection: the report is serialized to JSON and written to a file, and a
     * row in tblVistoriaTemp keeps the plate, owner, type, first image, file path and elapsed time
     * with the sync flag at 0. Returns the new row id, or 0 on any failure.
     */
    public long salvarDadosVistoria(LaudoEmitido emitido){

        long result = 0;
        String jsonVistoria = null, vistoriaPathJson = null;

        File vistoria = null;
        SQLiteDatabase dbSQLite = null;
        SQLiteStatement stmt = null;

        try{

            // The report is turned into UTF-8 JSON text through FuncoesStaticas.toJson.
            jsonVistoria = FuncoesStaticas.toJson(emitido, "UTF-8");

            dbSQLite = db.getReadableDatabase();

            // The return value of createVistoriaJson is used as the path of the written file.
            vistoriaPathJson = FuncoesStaticas.createVistoriaJson(jsonVistoria);

            vistoria = new File(vistoriaPathJson);

            // The row is stored only if the file exists on disk, so tblVistoriaTemp never points
            // at a path that was missing at save time.
            if(!vistoria.exists())
                throw new Exception("OPS! OCORREU UM PROBLEMA AO SALVAR DADOS DA VISTORIA NO DISPOSITIVO.");

            stmt = dbSQLite.compileStatement("INSERT INTO tblVistoriaTemp(veiculo_placa, " +
                    "proprietario_nomeRazao, tipoVistoriaTO_id, imagemVistoria_imagem, vistoria_json, vistoria_tempo, vistoria_sync, vistoria_video) " +
                    "VALUES(?,?,?,?,?,?,?,?)");

            stmt.bindString(1, emitido.getVeiculo().getVeiculo_placa());
            stmt.bindString(2, emitido.getInicialProprietario().getProprietario().getProprietario_nomeRazao());
            stmt.bindLong(3, emitido.getInicialProprietario().getTipoVistoriaTO_id());
            // Only the first image goes into the row; an empty image list makes get(0) throw and
            // the method returns 0.
            stmt.bindString(4, ((ImagemVistoria) emitido.getImagens().get(0)).getImagemVistoria_imagem());
            stmt.bindString(5, vistoriaPathJson);
            stmt.bindLong(6, emitido.getTempo());
            // New inspections start unsynced; setVistoriaSincronizada later sets the flag to 1.
            stmt.bindLong(7, 0);
            // No video path is stored at save time, so the column starts as an empty string.
            stmt.bindString(8, "");

            result = stmt.executeInsert();

            if(result == 0)
                throw new Exception("Ops! OCORREU UM PROBLEMA AO SALVAR VISTORIA NO DISPOSITIVO.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            // Any failure, including the file check above, leaves 0 as the result.
            result = 0;
        }

        return result;
    }

    /**
     * Loads saved inspections filtered by sync flag, newest first: 0 selects pending ones and 1
     * those already synced. Each row's JSON is read back from its file, so a single missing file
     * aborts the whole load and returns null.
     */
    public ArrayList<VistoriaTemp> getAllVitoria(int sincronizados){

        String query = "", vistoria_json = "";
        File vistoria = null;
        VistoriaTemp vistoriaTemp = null;
        ArrayList<VistoriaTemp> vistorias = null;

        Cursor cursor = null;

        try{

            // The flag is concatenated into the SQL; ORDER BY vistoria_id DESC puts the most
            // recent insert first.
            query = "SELECT vistoria_id, veiculo_placa, proprietario_nomeRazao, tipoVistoriaTO_id, " +
                    "imagemVistoria_imagem, vistoria_json, vistoria_sync FROM tblVistoriaTemp " +
                    "WHERE vistoria_sync = "+sincronizados+" ORDER BY vistoria_id DESC";

            SQLiteDatabase db = this.db.getReadableDatabase();
            cursor = db.rawQuery(query,null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                vistorias = new ArrayList<VistoriaTemp>();

                for(int i = 0; i < cursor.getCount(); i++){

                    vistoriaTemp = new VistoriaTemp();

                    // Ids are read as strings, so the type id and row id are kept as text in
                    // VistoriaTemp.
                    vistoriaTemp.setVistoria_id(cursor.getString(cursor.getColumnIndex("vistoria_id")));
                    vistoriaTemp.setVeiculo_placa(cursor.getString(cursor.getColumnIndex("veiculo_placa")));
                    vistoriaTemp.setProprietario_nomeRazao(cursor.getString(cursor.getColumnIndex("proprietario_nomeRazao")));
                    vistoriaTemp.setTipoVistoriaTO_id(cursor.getString(cursor.getColumnIndex("tipoVistoriaTO_id")));
                    vistoriaTemp.setImagemVistoria_imagem(cursor.getString(cursor.getColumnIndex("imagemVistoria_imagem")));

                    vistoria_json = cursor.getString(cursor.getColumnIndex("vistoria_json"));

                    // The column holds the file path written by salvarDadosVistoria, not the JSON
                    // itself.
                    vistoria = new File(vistoria_json);

                    if(!vistoria.exists())
                        throw new Exception("OPS! O ARQUIVO DE VISTORIA NÂO FOI ENCONTRADO");

                    // The file contents replace the path, so callers receive the JSON text.
                    vistoriaTemp.setVistoria_json(FuncoesStaticas.readFile(vistoria_json));
                    // A second query per row fetches the video path; it returns an empty string
                    // when nothing is stored.
                    vistoriaTemp.setVistoria_video(GetVideoVistoria(vistoriaTemp.getVistoria_id()));

                    vistorias.add(vistoriaTemp);

                    cursor.moveToNext();
                }

            } else {
                throw new Exception("Ops! Nenhuma vistoria encontrada.");
            }
        }catch (final Exception e){

            ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the error text for Toast.LENGTH_LONG. runOnUiThread posts it to the
                    // main thread, and reaching it requires context to be an AppCompatActivity,
                    // since the cast throws ClassCastException otherwise.
                    Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();
                }
            });

            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }catch (NoSuchMethodError error){

            // NoSuchMethodError is an Error, not an Exception, so it needs its own catch; it is
            // logged and reported but shows no Toast.
            FuncoesStaticas.createLog(error.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(error.getMessage());

            return null;
        }finally {

            // The helper is closed, then the cursor, on every path.
            this.db.closeDb();

            if (cursor != null) cursor.close();
            cursor = null;
        }

        return vistorias;
    }

    /**
     * Reads the video path of one saved inspection and returns an empty string when the row is
     * missing or on error. It calls no closeDb, since it runs while getAllVitoria is still walking
     * its cursor.
     */
    private String GetVideoVistoria(String vistoria_id){

        String query = "", videoPath = "";
        Cursor cursor = null;

        try{

            // The id arrives as text and is concatenated into the SQL as is.
            query = "SELECT vistoria_video FROM tblVistoriaTemp WHERE vistoria_id = " + vistoria_id;

            SQLiteDatabase db = this.db.getReadableDatabase();
            cursor = db.rawQuery(query,null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                videoPath = cursor.getString(cursor.getColumnIndex("vistoria_video"));

            } else
                throw new Exception("Ops! Nenhuma vistoria encontrada.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());
        }finally {
            if (cursor != null) cursor.close();
            cursor = null;
        }

        return videoPath;
    }

    /**
     * Counts the inspections still waiting to be synced.
     */
    public int getCountVistoriaPendente(){

        String query = "";
        int totalPedentes = 0;

        Cursor cursor = null;

        try{

            // COUNT returns exactly one row even when nothing matches, so with no pending
            // inspections TOTAL is 0 and the else branch is not reached.
            query = "SELECT COUNT(vistoria_id) AS TOTAL FROM tblVistoriaTemp WHERE vistoria_sync = 0";

            SQLiteDatabase db = this.db.getReadableDatabase();
            cursor = db.rawQuery(query,null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                totalPedentes = cursor.getInt(cursor.getColumnIndex("TOTAL"));
                cursor.close();

            } else
                throw new Exception("Ops! Nenhuma vistoria encontrada.");

        }catch (Exception e){

            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            // Any error is reported as zero pending inspections.
            return 0;
        }finally {

            this.db.closeDb();

            cursor = null;
        }

        return totalPedentes;
    }

    /**
     * Marks one inspection as synced so getAllVitoria(0) and getCountVistoriaPendente no longer
     * include it. execSQL reports no affected-row count, so true is returned even when no row has
     * that id.
     */
    public boolean setVistoriaSincronizada(int vistoria_id){

        String query = "";
        SQLiteDatabase db = null;

        try{

            // The flag is written as the quoted text 1.
            query = "UPDATE tblVistoriaTemp SET vistoria_sync = '1' WHERE vistoria_id = " + vistoria_id;

            db = this.db.getWritableDatabase();
            db.execSQL(query);

        }catch (Exception e) {

            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return false;
        } finally {

            this.db.closeDb();

            db = null;
        }

        return true;
    }


    /**
     * Stores a vehicle and returns its id, or 0 on failure. After the insert the id is taken from
     * getIdentity as the highest veiculo_id in the table, not from the insert result.
     */
    private long salvarVeiculo(EstVeiculo veiculo){

        long idVeiculo = 0;
        SQLiteStatement stmt = null;

        try{

            SQLiteDatabase db = this.db.getReadableDatabase();

            stmt = db.compileStatement("INSERT INTO tblVeiculo(veiculo_placa , veiculo_renavam , " +
                    "veiculo_chassi , veiculo_motorColetado , veiculo_motorDetran , veiculo_motorDenatran , " +
                    "veiculo_motorConsulta , combustivel_codigo , cor_codigo , especie_codigo , " +
                    "marcaModelo_codigo , tipoveiculo_codigo , Municipio_codigo , veiculo_anoFabricacao , veiculo_anoModelo," +
                    "  veiculo_numeroRastreador) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // Every text field except the tracker number is upper-cased; any null text field
            // throws NullPointerException and the method returns 0.
            stmt.bindString(1, veiculo.getPlaca().toUpperCase());
            stmt.bindString(2, veiculo.getRenavam().toUpperCase());
            stmt.bindString(3, veiculo.getChassi().toUpperCase());
            stmt.bindString(4, veiculo.getMotor_coletado().toUpperCase());
            stmt.bindString(5, veiculo.getMotor_detran().toUpperCase());
            stmt.bindString(6, veiculo.getMotor_denatran().toUpperCase());
            stmt.bindString(7, veiculo.getMotor_numero().toUpperCase());
            // The related records supply their codes; a null combustivel, cor, especie,
            // marca/modelo, tipo or municipio throws and yields 0.
            stmt.bindLong(8, veiculo.getCombustivel().getCodigo());
            stmt.bindLong(9, veiculo.getCor().getCodigo());
            stmt.bindLong(10, veiculo.getEspecie().getEspecie_codigo());
            stmt.bindLong(11, veiculo.getMarcaModelo().getMarcaModelo_codigo());
            stmt.bindLong(12, veiculo.getTipo().getTipoveiculo_codigo());
            stmt.bindLong(13, veiculo.getMunicipio().getMunicipio_Codigo());
            stmt.bindLong(14, veiculo.getAnoFabricacao());
            stmt.bindLong(15, veiculo.getAnoModelo());
            stmt.bindString(16, veiculo.getNumeroRastreador());

            idVeiculo = stmt.executeInsert();

            if(idVeiculo == 0)
                throw new Exception("OPS! OCORREU ALGUM PROBLEMA AO SALVAR INFORMALÇÕES DO VEÍCULO NA BASE LOCAL.");

            // getIdentity closes the helper itself; the finally below closes it again.
            idVeiculo = getIdentity("veiculo_id", "tblVeiculo");

            if(idVeiculo == 0)
                throw new Exception("OPS! OCORREU UM PROBLEMA AO REQUISITAR ID DO VEÍCULO");

        }catch(Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return 0;
        }finally {

            this.db.closeDb();

            stmt = null;
        }

        return idVeiculo;
    }

    /**
     * Rebuilds a stored vehicle by id, filling fuel, colour, species, make/model and type through
     * their lookup methods; the odometer value comes from the caller, not the table.
     */
    private EstVeiculo getVeiculoByIdVeiculo(int id, String hodometro){

        Cursor cursor = null;

        EstVeiculo veiculo           = null;
        Municipio municipio             = null;

        try{

            cursor = db.getReadableDatabase().rawQuery("SELECT * FROM tblVeiculo WHERE veiculo_id = "+ id,null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                veiculo = new EstVeiculo();

                veiculo.setAnoFabricacao(cursor.getInt(cursor.getColumnIndex("veiculo_anoFabricacao")));
                veiculo.setAnoModelo(cursor.getInt(cursor.getColumnIndex("veiculo_anoModelo")));
                // Each lookup runs its own query and calls closeDb in its finally; a failed lookup
                // leaves that field null instead of aborting.
                veiculo.setCombustivel(getCombustivel(cursor.getInt(cursor.getColumnIndex("combustivel_codigo"))));
                veiculo.setCor(getCorByCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo"))));
                veiculo.setEspecie(getEspecieByCodigo(cursor.getInt(cursor.getColumnIndex("especie_codigo"))));
                veiculo.setHodometro(hodometro);
                veiculo.setMotor_coletado(cursor.getString(cursor.getColumnIndex("veiculo_motorColetado")));
                veiculo.setMotor_detran(cursor.getString(cursor.getColumnIndex("veiculo_motorDetran")));
                veiculo.setMotor_denatran(cursor.getString(cursor.getColumnIndex("veiculo_motorDenatran")));
                veiculo.setMotor_numero(cursor.getString(cursor.getColumnIndex("veiculo_motorConsulta")));

                // comSolicitacao decides whether the stored id is kept; any value other than 1
                // gives id 0.
                if(comSolicitacao == 1)
                    veiculo.setId(id);
                else
                    veiculo.setId(0);

                veiculo.setMarcaModelo(getMarcaModeloByCodigo(cursor.getInt(cursor.getColumnIndex("marcaModelo_codigo"))));
                veiculo.setPlaca(cursor.getString(cursor.getColumnIndex("veiculo_placa")));
                veiculo.setRenavam(cursor.getString(cursor.getColumnIndex("veiculo_renavam")));
                veiculo.setChassi(cursor.getString(cursor.getColumnIndex("veiculo_chassi")));
                veiculo.setTipo(getTipoVeiculoByCodigo(cursor.getInt(cursor.getColumnIndex("tipoveiculo_codigo"))));

                // Only the municipality code is set; name and UF stay empty on this object.
                municipio = new Municipio();
                municipio.setMunicipio_Codigo(cursor.getInt(cursor.getColumnIndex("Municipio_codigo")));
                veiculo.setMunicipio(municipio);
                veiculo.setNumeroRastreador(cursor.getString(cursor.getColumnIndex("veiculo_numeroRastreador")));

            } else {
                throw new Exception("Ops! Nenhum veículo encontrado para esta vistoria.");
            }

        }catch(Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }finally {

            this.db.closeDb();

            if (cursor != null) cursor.close();
            cursor = null;
            municipio = null;
        }

        return veiculo;
    }

    /**
     * Stores the answered checklist items of one inspection, one row per item. The first failed
     * row ends the loop with false, keeping rows already written.
     */
    private boolean salvarCheckList(long id_vistoria, ArrayList<EstItemCheckList> checkList){

        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;

        long resultado = 0;

        try{

            db = this.db.getReadableDatabase();

            for(int i = 0; i < checkList.size(); i++)
            {
                stmt = db.compileStatement("INSERT INTO tblCheckListVistoria(vistoria_id , grupoItensVistoria_codigo , " +
                        "itensVistoria_codigo , ckecklistVistoria_value , ckecklistVistoria_observacao , ckecklistVistoria_audio , observacaoItem_id) " +
                        "VALUES(?,?,?,?,?,?,?)");

                stmt.bindLong(1, id_vistoria);
                stmt.bindLong(2, checkList.get(i).getCodigoGrupo());
                stmt.bindLong(3, checkList.get(i).getCodigoItem());
                // The item's tipo value is what lands in the value column.
                stmt.bindLong(4, checkList.get(i).getTipo());
                stmt.bindString(5, checkList.get(i).getTextoLivre());
                // The audio file path is passed through FuncoesStaticas.fileToBase64 and the
                // returned text is stored, not the path.
                stmt.bindString(6, FuncoesStaticas.fileToBase64(checkList.get(i).getPathAudio()));
                stmt.bindLong(7, checkList.get(i).getIdObservacao());

                resultado = stmt.executeInsert();

                if(resultado == 0)
                    throw new Exception("OPS! OCORREU ALGUM PROBLEMA AO SALVAR ITEM DO CHECKLIST DA VISTORIA NA BASE LOCAL.");
            }

        }catch(Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return false;
        }finally {

            this.db.closeDb();

            db = null;
            stmt = null;
        }

        return true;
    }

    /**
     * Reads the stored checklist rows of one inspection; no rows gives null. Failures here go to
     * the callback only and are not logged.
     */
    private ArrayList<EstItemCheckList> getCheckListByIdVistoria(int id_vistoria){

        Cursor cursor = null;

        ArrayList<EstItemCheckList> checklist = null;
        EstItemCheckList item = null;

        try{

            cursor = db.getReadableDatabase().rawQuery("SELECT * FROM tblCheckListVistoria WHERE vistoria_id = "+ id_vistoria,null);

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                checklist = new ArrayList<EstItemCheckList>();

                for(int i = 0; i < cursor.getCount(); i ++){

                    item = new EstItemCheckList();
                    // Loaded items are marked inactive with 0 as they come from storage.
                    item.setAtivo(0);
                    item.setCodigoGrupo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                    item.setCodigoItem(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                    // The audio column holds the Base64 text written by salvarCheckList, and that
                    // text is placed into pathAudio as is.
                    item.setPathAudio(cursor.getString(cursor.getColumnIndex("ckecklistVistoria_audio")));
                    item.setValue(cursor.getInt(cursor.getColumnIndex("ckecklistVistoria_value")));
                    item.setTextoLivre(cursor.getString(cursor.getColumnIndex("ckecklistVistoria_observacao")));
                    item.setIdObservacao(cursor.getInt(cursor.getColumnIndex("observacaoItem_id")));

                    checklist.add(item);

                    cursor.moveToNext();
                }

            } else {
                throw new Exception("Ops! Nenhum item de checklist encontrado para esta vistoria.");
            }

        }catch(Exception e){

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }finally {

            this.db.closeDb();

            if (cursor != null) cursor.close();
            cursor = null;
            item = null;
        }

        return checklist;
    }

    /**
     * Stores a client and returns its id, taken afterwards from getIdentity as the highest
     * cliente_id; 0 means failure.
     */
    public long salvarDadosCliente(EstCliente cliente){

        long codigo = 0;
        SQLiteStatement stmt;

        try{

            SQLiteDatabase db = this.db.getReadableDatabase();

            stmt = db.compileStatement("INSERT INTO"
                    +" tblCliente"
                    +"(cliente_nome,"
                    +"cliente_doc,"
                    +"cliente_tipoPessoa,"
                    +"cliente_cep,"
                    +"cliente_endereco,"
                    +"cliente_numero,"
                    +"cliente_complemento,"
                    +"cliente_bairro,"
                    +"Municipio_Codigo,"
                    +"cliente_ativo,"
                    +"cliente_telefone,"
                    +"cliente_email"
                    +")"
                    +"VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

            stmt.bindString(1, cliente.getNome());
            // Punctuation is removed from the document: 123.456.789-09 becomes 12345678909.
            stmt.bindString(2, cliente.getDoc().replace(".", "").replace("/", "").replace("-", "").trim());
            stmt.bindString(3, cliente.getTipoPessoa());
            stmt.bindString(4, cliente.getEndereco().getCep());
            stmt.bindString(5, cliente.getEndereco().getLogradouro());
            stmt.bindString(6, cliente.getEndereco().getNumero());
            stmt.bindString(7, cliente.getEndereco().getComplementp());
            stmt.bindString(8, cliente.getEndereco().getBairro());
            // The municipality code is stored as text.
            stmt.bindString(9, String.valueOf(cliente.getEndereco().getMunicipio().getCodigo()));
            // Every stored client is marked active with 1.
            stmt.bindString(10, String.valueOf(1));
            stmt.bindString(11, cliente.getTelefone());
            stmt.bindString(12, cliente.getEmail());

            codigo = stmt.executeInsert();

            // The error text comes from the cliente_erro_salvar string resource.
            if(codigo == 0)
                throw new Exception(context.getResources().getString(R.string.cliente_erro_salvar));

            codigo = getIdentity("cliente_id", "tblCliente");

        }catch (Exception e)
        {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
            if(callback != null)
                callback.onError(e.getMessage());
            return 0;
        } finally {
            this.db.closeDb();

            stmt = null;
        }

        return codigo;
    }

    /**
     * Rebuilds a client from tblCliente by id; id is reset to 0 and ativo set to 1 on the returned
     * object regardless of the row.
     */
    public EstCliente getClienteByCodigo(long codigo) {

        try {

            String sql = "SELECT " +
                    "cliente_id, " +
                    "cliente_nome, " +
                    "cliente_doc, " +
                    "cliente_tipoPessoa, " +
                    "cliente_cep, " +
                    "cliente_endereco, " +
                    "cliente_numero, " +
                    "cliente_complemento, " +
                    "cliente_bairro, " +
                    "Municipio_Codigo, " +
                    "cliente_ativo, " +
                    "cliente_telefone, " +
                    "cliente_email " +
                    "FROM tblCliente " +
                    "WHERE " +
                    "cliente_id = " + codigo;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhum cliente encontrado para esta vistoria.");
            }

            cursor.moveToFirst();

            EstCliente cliente = new EstCliente();
            cliente.setId(0);
            cliente.setDoc(cursor.getString(cursor.getColumnIndex("cliente_doc")));
            cliente.setAtivo(1);

            EstEndereco endereco = new EstEndereco();

            EstMunicipio municipio = new EstMunicipio();
            // Only the municipality code is restored; no name or UF is looked up.
            municipio.setCodigo(cursor.getInt(cursor.getColumnIndex("Municipio_Codigo")));

            endereco.setMunicipio(municipio);
            endereco.setBairro(cursor.getString(cursor.getColumnIndex("cliente_bairro")));
            endereco.setCep(cursor.getString(cursor.getColumnIndex("cliente_cep")));
            endereco.setComplementp(cursor.getString(cursor.getColumnIndex("cliente_complemento")));
            endereco.setLogradouro(cursor.getString(cursor.getColumnIndex("cliente_endereco")));
            endereco.setNumero(cursor.getString(cursor.getColumnIndex("cliente_numero")));

            cliente.setEndereco(endereco);

            cliente.setEmail(cursor.getString(cursor.getColumnIndex("cliente_email")));
            cliente.setNome(cursor.getString(cursor.getColumnIndex("cliente_nome")));
            cliente.setTelefone(cursor.getString(cursor.getColumnIndex("cliente_telefone")));

            // Documents up to 12 characters are treated as natural persons, longer ones as legal entities
            if (cursor.getString(cursor.getColumnIndex("cliente_doc")).length() <= 12) {
                // Example: an 11-digit 12345678909 gives F and a 14-digit 12345678000195 gives J;
                // the stored cliente_tipoPessoa column is not read.
                cliente.setTipoPessoa("F");
            } else {
                cliente.setTipoPessoa("J");
            }

            cursor.close();
            return cliente;

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }

        return null;

    }

    /**
     * Removes one client row by id through a compiled statement; a zero result is reported with
     * the cliente_erro_deletar resource text.
     */
    private void deleteClienteById(long cod) {
        try {
            SQLiteDatabase w = db.getReadableDatabase();
            SQLiteStatement st = w.compileStatement("DELETE FROM tblCliente WHERE cliente_id = " + cod);
            long b = st.executeInsert();

            if (b == 0) {
                throw new Exception(context.getResources().getString(R.string.cliente_erro_deletar));
            } else {
                // getIdentity is called after a nonzero result and its value is not kept.
                getIdentity("cliente_id", "tblCliente");
            }
        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Deletes one vehicle row by id; errors are logged and reported, not rethrown.
     */
    private void deleteVeiuloById(long cod) {
        try {
            String sql = "DELETE FROM tblVeiculo WHERE veiculo_id = " + cod;

            db.getWritableDatabase().execSQL(sql);

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Deletes one tblVistoria row by id; errors are logged and reported, not rethrown.
     */
    private void deleteVistoriaById(long cod) {
        try {
            String sql = "DELETE FROM tblVistoria WHERE vistoria_id = " + cod;

            db.getWritableDatabase().execSQL(sql);

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Deletes every image row of one inspection; errors are logged and reported, not rethrown.
     */
    private void deleteImagensByVistoriaId(long vistoria) {
        try {
            String sql = "DELETE FROM tblImagemVistoria WHERE vistoria_id = " + vistoria;

            db.getWritableDatabase().execSQL(sql);

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Deletes every checklist row of one inspection; errors are logged and reported, not rethrown.
     */
    private void deleteCheckListByVistoriaId(long vistoria) {
        try {
            String sql = "DELETE FROM tblCheckListVistoria WHERE vistoria_id = " + vistoria;

            db.getWritableDatabase().execSQL(sql);

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    // Returns the highest value of the given column in the given table, or 0 on failure
    public long getIdentity(String nomeCampo, String nomeTabela) {

        // Example: with veiculo_id values 3, 7 and 5 the DESC LIMIT 1 query yields 7. An empty
        // table makes moveToFirst fail and getLong throw, which the catch turns into 0. Column and
        // table names are pasted into the SQL text as given.
        long id = 0;

        try {

            SQLiteDatabase r = db.getReadableDatabase();

            String sql = "SELECT " + nomeCampo + " FROM " + nomeTabela + " ORDER BY " + nomeCampo + " DESC LIMIT 1;";

            Cursor c = r.rawQuery(sql, null);

            if (c == null) {
                throw new Exception("OPS! PROBLEMA AO REQUISITAR IDENTIFY ID");
            }

            c.moveToFirst();

            id = c.getLong(0);
            c.close();

        } catch (Exception ex) {
            // Only logged; the callback is not told, and callers see the 0.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return id;

    }

    /**
     * Replaces tblTipoConsulta with the given query types; true only when every row was saved.
     */
    public boolean salvarTipoConsulta(ArrayList<EstTipoConsulta> listatipoconsulta) {
        try {

            deleteAllTipoConsultas();

            SQLiteDatabase w = db.getReadableDatabase();

            for (int i = 0; i < listatipoconsulta.size(); i++) {

                String sql = "INSERT INTO tblTipoConsulta(tipoConsulta_id , tipoConsulta_descricao , tipoConsulta_informacao , " +
                        "TipoConsutaValor_valor) VALUES(?,?,?,?)";

                SQLiteStatement st = w.compileStatement(sql);

                st.bindLong(1, listatipoconsulta.get(i).getId());
                st.bindString(2, listatipoconsulta.get(i).getNome());
                st.bindString(3, listatipoconsulta.get(i).getInfo());
                st.bindString(4, listatipoconsulta.get(i).getValor());

                // A row counts as saved only when the returned row id equals the type's id: id 4
                // must come back as row id 4, otherwise the sync stops with false.
                if (st.executeInsert() != listatipoconsulta.get(i).getId()) {
                    throw new Exception("OPS! OCORREU UM PROBLEMA AO SALVAR INFORMAÇÕES DE TIPO DE CONSULTA");
                }
            }

            return true;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }

        return false;
    }

    /**
     * Empties tblTipoConsulta; errors are logged and reported, not rethrown.
     */
    private void deleteAllTipoConsultas() {
        try {
            String sql = "DELETE FROM tblTipoConsulta";
            db.getWritableDatabase().execSQL(sql);

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns every stored query type in table order; an empty table gives null.
     */
    public ArrayList<EstTipoConsulta> getTiposConsultas() {

        try {

            String sql = "SELECT * FROM tblTipoConsulta";
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("OPS! NENHUM TIPO DE CONSULTA ENCONTRADO.");
            }

            cursor.moveToFirst();

            ArrayList<EstTipoConsulta> tipoConsultas = new ArrayList<>();

            for (int i = 0; i < cursor.getCount(); i++) {
                EstTipoConsulta estTipoConsulta = new EstTipoConsulta();

                estTipoConsulta.setId(cursor.getInt(cursor.getColumnIndex("tipoConsulta_id")));
                // The value is kept as text, matching how salvarTipoConsulta stored it.
                estTipoConsulta.setValor(cursor.getString(cursor.getColumnIndex("TipoConsutaValor_valor")));
                estTipoConsulta.setNome(cursor.getString(cursor.getColumnIndex("tipoConsulta_descricao")));
                estTipoConsulta.setInfo(cursor.getString(cursor.getColumnIndex("tipoConsulta_informacao")));

                tipoConsultas.add(estTipoConsulta);

                cursor.moveToNext();
            }

            cursor.close();
            return tipoConsultas;

        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            db.closeDb();
        }

        return null;
    }

    /**
     * Stores the photos of one inspection, one row per image with its Base64 content, hash,
     * coordinates, type and capture date; the first failed row ends with false.
     */
    private boolean salvarImagensVistoria(long vistoria, ArrayList<EstImagem> listaImagens) {
        try {

            SQLiteDatabase w = db.getReadableDatabase();

            for (int i = 0; i < listaImagens.size(); i++) {
                String sql = "INSERT INTO tblImagemVistoria(vistoria_id , imagem_imagem , imagem_hash , imagem_latitude , " +
                        "imagem_longitude , imagem_tipo , imagem_dataCaptura) VALUES(?,?,?,?,?,?,?)";

                SQLiteStatement st = w.compileStatement(sql);

                st.bindLong(1, vistoria);
                // The image file is converted through FuncoesStaticas.fileToBase64 and the
                // resulting text is stored instead of the path.
                st.bindString(2, FuncoesStaticas.fileToBase64(listaImagens.get(i).getPath()));
                st.bindString(3, listaImagens.get(i).getHash());

                // Missing coordinates are stored as N/I for both latitude and longitude.
                if (listaImagens.get(i).getCoordenadas() != null){
                    st.bindString(4, listaImagens.get(i).getCoordenadas().getLatitude());
                    st.bindString(5, listaImagens.get(i).getCoordenadas().getLongitude());
                }else{
                    st.bindString(4, "N/I");
                    st.bindString(5, "N/I");
                }

                st.bindString(6, listaImagens.get(i).getTipo());
                st.bindString(7, listaImagens.get(i).getDataCaptura());

                if (st.executeInsert() == 0) {
                    throw new Exception("OPS! OCORREU ALGUM PROBLEMA AO SALVAR IMAGEM DA VISTORIA NA BASE LOCAL.");
                }
            }

            return true;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                // The callback receives the message upper-cased; a null message would make
                // toUpperCase throw inside the catch.
                callback.onError(ex.getMessage().toUpperCase());
            }
        } finally {
            db.closeDb();
        }

        return false;
    }

    /**
     * Rebuilds the image list of one inspection; no images gives null. Description and thumbnail
     * path are set to empty strings.
     */
    private ArrayList<EstImagem> getImagensByIdVistoria(int codigo) {

        try {
            String sql = "SELECT * FROM tblImagemVistoria WHERE vistoria_id = " + codigo;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma imagem encontrada para esta vistoria.");
            }

            cursor.moveToFirst();

            ArrayList<EstImagem> listaImagens = new ArrayList<>();

            for (int i = 0; i < cursor.getCount(); i++) {
                EstImagem estImagem = new EstImagem();
                EstCoordenadas estCoordenadas = new EstCoordenadas();

                estCoordenadas.setLatitude(cursor.getString(cursor.getColumnIndex("imagem_latitude")));
                estCoordenadas.setLongitude(cursor.getString(cursor.getColumnIndex("imagem_longitude")));

                estImagem.setCoordenadas(estCoordenadas);
                estImagem.setDataCaptura(cursor.getString(cursor.getColumnIndex("imagem_dataCaptura")));
                estImagem.setDescricao("");
                estImagem.setHash(cursor.getString(cursor.getColumnIndex("imagem_hash")));
                // The stored Base64 text is placed into the path field as is.
                estImagem.setPath(cursor.getString(cursor.getColumnIndex("imagem_imagem")));
                estImagem.setPathThumbNail("");
                estImagem.setTipo(cursor.getString(cursor.getColumnIndex("imagem_tipo")));

                listaImagens.add(estImagem);

                cursor.moveToNext();
            }

            cursor.close();
            return listaImagens;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }

        return null;

    }

    /**
     * Stores Base64 copies of the images taken for one checklist item, keyed by inspection, group
     * and item code; the first failed row ends with false.
     */
    public boolean salvarImagensItemCheckList(long codigoVistoria, int codigoGrupo, int codigoItem,
                                              ArrayList<EstImagem> listaImagens) {

        try {

            SQLiteDatabase w = db.getReadableDatabase();

            for (int i = 0; i < listaImagens.size(); i++) {

                String sql = "INSERT INTO tblInagemItemCheckList(vistoria_id , grupoItensVistoria_codigo , " +
                        "itensVistoria_codigo , imagemItemChecklist_imagem) VALUES(?,?,?,?)";

                SQLiteStatement st = w.compileStatement(sql);

                st.bindLong(1, codigoVistoria);
                st.bindLong(2, codigoGrupo);
                st.bindLong(3, codigoItem);
                // Each image path is converted through FuncoesStaticas.fileToBase64 before
                // binding.
                st.bindString(4, FuncoesStaticas.fileToBase64(listaImagens.get(i).getPath()));

                if (st.executeInsert() == 0) {
                    throw new Exception("OPS! OCORREU ALGUM PROBLEMA AO SALVAR IMAGEM DO ITEM DE CHECKLIST DA VISTORIA NA BASE LOCAL.");
                }
            }

            return true;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }

        return false;

    }

    /**
     * Removes every checklist-item image of one inspection; errors are logged and reported, not
     * rethrown.
     */
    public void deleteAllImagensItensCheckList(long codigoVistoria) {
        try {
            String sql = "DELETE FROM tblInagemItemCheckList WHERE vistoria_id = " + codigoVistoria;

            db.getWritableDatabase().execSQL(sql);

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        } finally {
            db.closeDb();
        }
    }

    /**
     * Returns the checklist-item images of one inspection with the Base64 text in img; none gives
     * null, and failures are only logged.
     */
    public ArrayList<EstImgChk> getImagensItensCheckList(long codigoVistoria) {

        try {
            String sql = "SELECT * FROM tblInagemItemCheckList WHERE vistoria_id = " + codigoVistoria;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception("Ops! Nenhuma imagem encontrada para esta vistoria.");
            }

            cursor.moveToFirst();

            ArrayList<EstImgChk> listaImagensChk = new ArrayList<>();

            for (int i = 0; i < cursor.getCount(); i++) {
                EstImgChk estImgChk = new EstImgChk();

                estImgChk.setCodigoGrupo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                estImgChk.setCodigoItem(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                estImgChk.setImg(cursor.getString(cursor.getColumnIndex("imagemItemChecklist_imagem")));

                listaImagensChk.add(estImgChk);

                cursor.moveToNext();
            }

            cursor.close();
            return listaImagensChk;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return null;

    }

    /**
     * Stores an insurer and returns the row id from executeInsert directly, unlike
     * salvarDadosCliente; 0 means failure, and failures are only logged.
     */
    private long salvarDadosSeguradora(EstSeguradora seguradora) {
        try {
            SQLiteDatabase w = db.getReadableDatabase();

            String sql = "INSERT INTO tblSeguradora(" +
                    "seguradora_nome , " +
                    "seguradora_doc , " +
                    "seguradora_tipoPessoa , " +
                    "seguradora_cep , " +
                    "seguradora_endereco , " +
                    "seguradora_numero , " +
                    "seguradora_complemento , " +
                    "seguradora_bairro , " +
                    "Municipio_Codigo , " +
                    "seguradora_ativo , " +
                    "seguradora_telefone , " +
                    "seguradora_email" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?);";

            SQLiteStatement st = w.compileStatement(sql);
            st.bindString(1, seguradora.getNomeRazao());
            st.bindString(2, seguradora.getDocumento());
            st.bindString(3, seguradora.getTipoPessoa());
            st.bindString(4, seguradora.getEndereco().getCep());
            st.bindString(5, seguradora.getEndereco().getLogradouro());
            st.bindString(6, seguradora.getEndereco().getNumero());
            st.bindString(7, seguradora.getEndereco().getComplementp());
            st.bindString(8, seguradora.getEndereco().getBairro());
            // The municipality code and active flag are stored as text.
            st.bindString(9, String.valueOf(seguradora.getEndereco().getMunicipio().getCodigo()));
            st.bindString(10, String.valueOf(seguradora.getAtivo()));
            st.bindString(11, seguradora.getTelefone());
            st.bindString(12, seguradora.getEmail());

            long insertId = st.executeInsert();

            if (insertId == 0) {
                throw new Exception(context.getResources().getString(R.string.seguradora_erro_salvar_local));
            } else {
                return insertId;
            }

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return 0;
    }

    /**
     * Rebuilds an insurer by id; the id is set from the argument and ativo to 1. Failures are only
     * logged and give null.
     */
    private EstSeguradora getSeguradoraById(long cod) {
        try {
            String sql = "SELECT * FROM tblSeguradora WHERE seguradora_id = " + cod;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                cursor.close();
                throw new Exception(context.getResources().getString(R.string.seguradora_erro_buscar_local) + " " + String.valueOf(cod));
            }

            cursor.moveToFirst();

            EstSeguradora estSeguradora = new EstSeguradora();
            estSeguradora.setTipoPessoa(cursor.getString(cursor.getColumnIndex("seguradora_tipoPessoa")));
            estSeguradora.setTelefone(cursor.getString(cursor.getColumnIndex("seguradora_telefone")));
            estSeguradora.setNomeRazao(cursor.getString(cursor.getColumnIndex("seguradora_nome")));

            EstEndereco endereco = new EstEndereco();
            endereco.setNumero(cursor.getString(cursor.getColumnIndex("seguradora_numero")));
            endereco.setLogradouro(cursor.getString(cursor.getColumnIndex("seguradora_endereco")));
            endereco.setComplementp(cursor.getString(cursor.getColumnIndex("seguradora_complemento")));
            endereco.setCep(cursor.getString(cursor.getColumnIndex("seguradora_cep")));
            endereco.setBairro(cursor.getString(cursor.getColumnIndex("seguradora_bairro")));

            EstMunicipio municipio = new EstMunicipio();
            // The municipality code is read as text and parsed; a non-numeric value throws
            // NumberFormatException and the method returns null.
            municipio.setCodigo(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Municipio_Codigo"))));
            endereco.setMunicipio(municipio);

            estSeguradora.setEndereco(endereco);

            estSeguradora.setEmail(cursor.getString(cursor.getColumnIndex("seguradora_email")));
            estSeguradora.setDocumento(cursor.getString(cursor.getColumnIndex("seguradora_doc")));
            estSeguradora.setAtivo(1);
            estSeguradora.setId(cod);

            cursor.close();
            return estSeguradora;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return null;

    }

    /**
     * Removes one insurer row by id through a compiled statement; a zero result raises the
     * seguradora_erro_deletar_local text, which is only logged.
     */
    private void deleteSeguradoraById(long cod) {
        try {
            String sql = "DELETE FROM tblSeguradora WHERE seguradora_id = " + cod;

            SQLiteDatabase w = db.getReadableDatabase();
            SQLiteStatement st = w.compileStatement(sql);
            long b = st.executeInsert();

            if (b == 0) {
                throw new Exception(context.getResources().getString(R.string.seguradora_erro_deletar_local));
            }

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }
    }

    /**
     * Replaces the error sink for all later calls; passing null turns reporting off, leaving only
     * logging.
     */
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }

}
