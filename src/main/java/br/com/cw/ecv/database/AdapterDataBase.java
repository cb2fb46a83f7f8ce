package br.com.cw.ecv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.EstGlobal;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.CheckListSync;
import br.com.cw.ecv.estruturas.banco.ClassificacaoAplicavel;
import br.com.cw.ecv.estruturas.banco.ClassificacaoVeiculo;
import br.com.cw.ecv.estruturas.banco.GrupoItensVistoria;
import br.com.cw.ecv.estruturas.banco.ItemCheckList;
import br.com.cw.ecv.estruturas.prodesp.CheckListProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Reads and replaces the vehicle-classification and checklist tables. Each method catches its own
 * exceptions and logs them under its method name. If a callback is set, it also passes the message
 * to it. Callers then get false or null, never an exception.
 */
public class AdapterDataBase {

	private DataBase db;
	private int comSolicitacao = 0;
	/**
	 * Errors go to onError only when this is non-null. Otherwise they are only logged, and the
	 * caller sees just the false or null result.
	 */
	private ICallBackGeral callback;
	private Context context;



	public AdapterDataBase(Context context) {
		this.db = new DataBase(context);
		this.context = context;

	}

	/**
	 * Replaces the whole table with the given list. If an insert fails partway, the rows inserted
	 * so far stay, and the rows deleted beforehand are not restored.
	 */
	public boolean atualizarClassificacaoAplicavel( ArrayList<ClassificacaoAplicavel> listaClassificacaoAplicavel) {

    	try{
    		
    		// Delete errors are caught inside the helper, so the inserts below still run even if
    		// the delete failed.
    		deleteAllClassificacaoAplicavel();

    		final SQLiteDatabase db = this.db.getReadableDatabase();
    		SQLiteStatement stmt = null;

    		for(int i = 0; i < listaClassificacaoAplicavel.size(); i++){

    			final String sql = "INSERT INTO tblECVMAX_ClassificacaoAplicavel(" +
    					"classificacaoVeiculo_codigo , " +
    					"grupoItensVistoria_codigo , " +
    					"itensVistoria_codigo) " +
    					"VALUES(?,?,?)";

    			stmt = db.compileStatement(sql);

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
    		// The anonymous subclass is created only so getEnclosingMethod() can give the name of
    		// the method it sits in, which becomes the log tag.
    		FuncoesStaticas.createLog(e.getMessage(), new Object() {
			}.getClass().getEnclosingMethod().getName());
			if (callback != null)
				callback.onError(e.getMessage());
    		return false;
    	}
    	finally
		{
			// The SQLiteDatabase local is scoped to the try block, so db here is the DataBase
			// field. Each method closes its own handle, and the next call reopens it.
			db.closeDb();
		}
	}
	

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
     * An empty table is treated as an error, so this returns null rather than an empty list.
     */
    public ArrayList<EstClassificacaoAplicavel> getAllClassificacaoAplicavel() {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			final String sql = "SELECT " + 
					"classificacaoVeiculo_codigo, " + 
					"grupoItensVistoria_codigo, " + 
					"itensVistoria_codigo"
					+ " FROM tblClassificacaoAplicavel";

			Cursor cursor = db.rawQuery(sql, null);

						
			// An empty result throws here, and the catch below then returns null instead of an
			// empty list.
			if (cursor.getCount() <= 0)
			{
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}


				ArrayList<EstClassificacaoAplicavel> lcs = new ArrayList<EstClassificacaoAplicavel>();

				cursor.moveToFirst();
				
				for (int i = 0; i < cursor.getCount(); i++) {

					EstClassificacaoAplicavel classificacaoAplicavel = new EstClassificacaoAplicavel();
					classificacaoAplicavel.setClassificacaoCodigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					classificacaoAplicavel.setGrupoCodigo(cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")));
					classificacaoAplicavel.setItemCodigo(cursor.getInt( cursor.getColumnIndex("itensVistoria_codigo"))); 

					lcs.add(classificacaoAplicavel); 

					cursor.moveToNext();

				}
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
     * Same delete-then-insert pattern as atualizarClassificacaoAplicavel, with the same partial
     * result when an insert fails.
     */
    public boolean atualizarClassificacaoVeiculo( ArrayList<ClassificacaoVeiculo> listaClassificacaoVeiculo) {

    	try{
    		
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
     * Results are sorted by description. Returns null when the table is empty or the query fails.
     */
    public ArrayList<ClassificacaoVeiculo> getAllClassificacaoVeiculo() {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			final String sql = "SELECT " + 
					"classificacaoVeiculo_id, " + 
					"classificacaoVeiculo_codigo, " + 
					"classificacaoVeiculo_descricao"
					+ " FROM tblECVMAX_ClassificacaoVeiculo"
					+ " ORDER BY classificacaoVeiculo_descricao";

			Cursor cursor = db.rawQuery(sql, null);

						
			if (cursor.getCount() <= 0)
			{
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}


				ArrayList<ClassificacaoVeiculo> lcs = new ArrayList<ClassificacaoVeiculo>();

				cursor.moveToFirst();
				
				for (int i = 0; i < cursor.getCount(); i++) {

					ClassificacaoVeiculo classificacaoVeiculo = new ClassificacaoVeiculo();
					classificacaoVeiculo.setClassificacaoVeiculo_codigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					classificacaoVeiculo.setClassificacaoVeiculo_id(cursor.getInt( cursor.getColumnIndex("classificacaoVeiculo_id")));
					classificacaoVeiculo.setClassificacaoVeiculo_descricao(cursor.getString( cursor.getColumnIndex("classificacaoVeiculo_descricao"))); 

					lcs.add(classificacaoVeiculo); 

					cursor.moveToNext();

				}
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
     * The code is an int joined straight into the SQL, so it needs no quoting. Only the first
     * matching row is read, and null is returned when nothing matches.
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
				throw new Exception("Ops! Nenhuma classificação aplicável encontrada.\nFavor sincronizar classificações aplicáveis.");		
			}

			cursor.moveToFirst();

			ClassificacaoVeiculo classificacaoVeiculo = new ClassificacaoVeiculo();
					classificacaoVeiculo.setClassificacaoVeiculo_codigo(cursor.getInt(cursor.getColumnIndex("classificacaoVeiculo_codigo"))); 
					classificacaoVeiculo.setClassificacaoVeiculo_id(cursor.getInt( cursor.getColumnIndex("classificacaoVeiculo_id")));
					classificacaoVeiculo.setClassificacaoVeiculo_descricao(cursor.getString( cursor.getColumnIndex("classificacaoVeiculo_descricao"))); 

					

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
     * Replaces groups, items and conditions in one pass, deleting all three tables before any
     * insert.
     */
    public boolean atualizarGrupoItemCheckList( CheckListSync checkListSync)
    {
    	try{
    		
    		// A null argument throws before the deletes, so the stored checklist is left as it
    		// was.
    		if(checkListSync == null){		
    			
    			throw new Exception("OPS! NÃO FOI POSSÍVEL SINCRONIZAR CHECKLIST.");
    		}
    		
    		deleteAllGruposItensCheckList();
    		deleteAllItensGrupo();
    		deleteAllCondicaoItem();

    		// Groups, then items, then conditions are inserted in that order. The first failure
    		// stops the rest, leaving the three tables partly filled.
    		for(int i = 0; i < checkListSync.getGrupoItens().size(); i++){
    			
    			// Codes are narrowed from long to int by the cast. Descriptions are stored in
    			// upper case. A null description throws here, and the method returns false.
    			boolean resultadoGrupo =
    					inserirGrupoItem((int)checkListSync.getGrupoItens().get(i).getGrupoItensVistoria_codigo(),
    										checkListSync.getGrupoItens().get(i).getGrupoItensVistoria_descricao().toUpperCase(),
    										checkListSync.getGrupoItens().get(i).isGrupoItensVistoria_ativo(), 0);
    			
    			if(!resultadoGrupo)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR GRUPO DE ITEM DE VISTORIA");
    			
    		}
    		
    		for(int j = 0; j < checkListSync.getItensVistorias().size(); j++){
    			
    			boolean resultadoItem =
    					inserirItemGrupo((int)checkListSync.getItensVistorias().get(j).getGrupoItensVistoria_codigo(),
											(int)checkListSync.getItensVistorias().get(j).getItensVistoria_codigo(),
											checkListSync.getItensVistorias().get(j).getItensVistoria_descricao().toUpperCase(),
											checkListSync.getItensVistorias().get(j).isItensVistoria_ativo());
    			
    			if(!resultadoItem)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR ITEM DE GRUPO DE ITEM DE VISTORIA");
    		}
    		
    		for(int x = 0; x < checkListSync.getCondicaoItems().size(); x++){
    			
    			boolean resultadoCondicoesItensGrupo = 
    					inserirCondicaoItemGrupo((int)checkListSync.getCondicaoItems().get(x).getGrupoItensVistoria_codigo() , 
    								 			 (int)checkListSync.getCondicaoItems().get(x).getItensVistoria_codigo() , 
    								 			 (int)checkListSync.getCondicaoItems().get(x).getCondicaoItem_codigo(), 
    								 			 checkListSync.getCondicaoItems().get(x).getCondicaoItem_descricao().toUpperCase());
    			
    			if(!resultadoCondicoesItensGrupo)
    				throw new Exception("OPS! OCORREU UM ERRO AO SALVAR CONDICAO DE ITEM DE GRUPO DE ITEM DE VISTORIA");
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
     * Inserts one group row. The only caller in this class always passes 0 for tipoVistoria.
     */
    private boolean inserirGrupoItem(int grupoCodigo, String descricao, boolean ativo, int tipoVistoria){
    	boolean status = false;
    	try{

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
			// SQLite has no boolean type, so the flag is stored as 1 or 0.
			stmt.bindLong(4, (ativo ? 1 : 0 ) );

			// Every insert helper closes the database in finally, so each call to one of them
			// reopens it.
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
     * Inserts one item row. The item code is bound first, to match the column order of the INSERT.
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

			stmt.bindLong(1, itemGrupoCodigo);
			stmt.bindLong(2, grupoCodigo);
			stmt.bindString(3, descricao);
			// SQLite has no boolean type, so the flag is stored as 1 or 0.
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
     * Inserts one condition row, keyed by group, item and condition code in that order.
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
     * Errors are logged and swallowed, so the caller continues even if the table was not cleared.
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
	 * The helper already catches, logs and returns null on failure, so this returns null in the
	 * same cases.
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
     * Builds one CheckList per group. Each group is paired with its items from getAllItensBtGrupo.
     */
    private ArrayList<CheckList> getAllGruposItensByClassificacao(int classificacao_codigo) {

		try {

			final SQLiteDatabase db = this.db.getReadableDatabase();

			// o filtro usa a classificação guardada em EstGlobal, não o parâmetro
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
					+ " ="
					+ EstGlobal.Globais.CODIGO_CLASSIFICACAO_VEICULO
					
					+ " AND tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo"
					+ " <> 0"
					
					+ " ORDER BY "
					+ "tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo";

			Cursor cursor = db.rawQuery(sql, null);

			// No matching group is treated as an error, so the caller receives null, not an empty
			// list.
			if (cursor.getCount() <= 0)
			{
				throw new Exception("Ops! Nenhum grupo de item encontrado.\nFavor sincronizar checklist.");
			}

			ArrayList<CheckList> listaCh = new ArrayList<CheckList>(); 

			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) {

				GrupoItensVistoria grupoItensVistoria = new GrupoItensVistoria();
				grupoItensVistoria.setGrupoItensVistoria_codigo(cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")));
				grupoItensVistoria.setGrupoItensVistoria_descricao(cursor.getString( cursor.getColumnIndex("grupoItensVistoria_descricao")));

				// The group code and description are read again from the same cursor row that
				// filled grupoItensVistoria above.
				ArrayList<ItemCheckList> itens = getAllItensBtGrupo(0, cursor.getInt( cursor.getColumnIndex("grupoItensVistoria_codigo")), 
				cursor.getString( cursor.getColumnIndex("grupoItensVistoria_descricao")));
				
				CheckList checkList = new CheckList();
				checkList.setGrupo(grupoItensVistoria);
				checkList.setItens(itens);
				
				listaCh.add(checkList);
				
				cursor.moveToNext();

			}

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

}
