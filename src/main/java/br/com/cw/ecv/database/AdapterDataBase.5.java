package br.com.cw.ecv.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.banco.TipoVistoriaTO;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Reads and replaces the local lookup tables for vehicle types, inspection types and photo types
 * per UF. Every public method catches its own exceptions, logs them, passes the message to the
 * callback when one is set, and returns null or false instead of throwing. Every method closes the
 * database in its finally block, so a connection is never kept between calls.
 */
public class AdapterDataBase {

    private DataBase db;
    private ICallBackGeral callback;

    public ArrayList<TipoVeiculo> getAllTipoVeiculo() {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo ORDER BY tipoVeiculo_descricao";
            Cursor c = objConexao.rawQuery(sql, null);

            // An empty table is treated as an error rather than an empty list. The caller gets
            // null and the callback gets the sync message.
            if (c.getCount() <= 0) {
                throw new Exception("Ops! Nenhum tipo de veículo encontrado.\nFavor sincronizar tipo de veículos.");
            }
            ArrayList<TipoVeiculo> listTipoVeiculos = new ArrayList<>();
            TipoVeiculo objTipoVeiculo;
            // The loop runs getCount times, starting at the first row and moving forward once per
            // pass. This visits every row exactly once.
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                objTipoVeiculo = new TipoVeiculo();
                objTipoVeiculo.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
                objTipoVeiculo.setClassificacaoVeiculo_codigo(c.getInt(c.getColumnIndex("classificacaoVeiculo_codigo")));
                objTipoVeiculo.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));
                listTipoVeiculos.add(objTipoVeiculo);
                c.moveToNext();
            }
            return listTipoVeiculos;
        }
        catch (Exception ex) {
            // The anonymous Object is there only so getEnclosingMethod can supply this method's
            // name for the log entry.
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {}.getClass().getEnclosingMethod().getName());
            if (this.callback != null)
                this.callback.onError(ex.getMessage());
            return null;
        }
        finally {
            db.closeDb();
        }
    }
    public TipoVeiculo getTipoVeiculoByCodigo(int id) {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo WHERE tipoveiculo_codigo = "+id+" ORDER BY tipoVeiculo_descricao";
            Cursor c = objConexao.rawQuery(sql, null);

            // Only the first matching row is read. Any further rows with the same code are
            // ignored.
            if (c.getCount() <= 0) {
                throw new Exception("Ops! Nenum Tipo de Veículo encontrado.\nFavor sincronizar Tipo de veículo.");
            }

            TipoVeiculo obj;
            c.moveToFirst();
            obj = new TipoVeiculo();
            obj.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
            // The classification code is read as a long here but as an int in getAllTipoVeiculo.
            obj.setClassificacaoVeiculo_codigo(c.getLong(c.getColumnIndex("classificacaoVeiculo_codigo")));
            obj.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));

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
    public TipoVeiculo getTipoVeiculoByDescricao(String tipodesctipoveiculo) {
        try {
            SQLiteDatabase objConexao = db.getReadableDatabase();
            String sql = "SELECT tipoveiculo_codigo, classificacaoVeiculo_codigo, tipoVeiculo_descricao FROM tblECVMAX_TipoVeiculo WHERE tipoVeiculo_descricao LIKE ?";
            // The argument is wrapped in % on both sides, so this is a substring match. For
            // example "MOTO" matches both "MOTOCICLETA" and "MOTONETA". SQLite LIKE ignores ASCII
            // case by default. A % or _ inside the argument also acts as a wildcard.
            Cursor c = objConexao.rawQuery(sql, new String[]{"%"+tipodesctipoveiculo+"%"});

            if (c.getCount() <= 0) {
                throw new Exception("OPS! NENHUM TIPO DE VEÍCULO ENCONTRADO PARA O PARÂMETRO INFORMADO.\nTIPO: "+tipodesctipoveiculo);
            }

            TipoVeiculo objTipoVeiculo;
            // There is no ORDER BY, so when several descriptions match, which row comes back first
            // is up to SQLite.
            c.moveToFirst();
            objTipoVeiculo = new TipoVeiculo();
            objTipoVeiculo.setTipoveiculo_codigo(c.getInt(c.getColumnIndex("tipoveiculo_codigo")));
            objTipoVeiculo.setClassificacaoVeiculo_codigo(c.getLong(c.getColumnIndex("classificacaoVeiculo_codigo")));
            objTipoVeiculo.setTipoVeiculo_descricao(c.getString(c.getColumnIndex("tipoVeiculo_descricao")));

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

    public boolean atualizarTipoVistoria(ArrayList<TipoVistoriaTO> lstTipoVistoria) {
        try {
            // The delete runs first and closes the database in its own finally block, so the
            // connection below is opened again afterwards. A failed delete is only logged and
            // reported through the callback. The inserts still run after it.
            deleteAllTipoVistoria();

            SQLiteDatabase DBO = db.getReadableDatabase();

            String sqlcmd;

            // The inserts are not wrapped in a transaction. If a later row fails, the rows already
            // inserted stay, and the table has already been emptied.
            for (int j = 0; j < lstTipoVistoria.size(); j++) {
                sqlcmd = "INSERT INTO tblECVMAX_TipoVistoria(tipoVistoriaTO_id,motivoVistoria_id,tipoVistoriaTO_nome,tipoVistoriaTO_descricao,tipoVistoriaTO_valorFixa,tipoVistoriaTO_valorMovel,tipoVistoriaTO_ativo,projeto_id,tipoVistoriaTO_dataCadastro,tipoVistoriaTO_denatran)VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement stmt = DBO.compileStatement(sqlcmd);
                stmt.bindLong(1, lstTipoVistoria.get(j).getTipoVistoriaTO_id());
                stmt.bindLong(2, lstTipoVistoria.get(j).getMotivoVistoria_id());
                stmt.bindString(3, lstTipoVistoria.get(j).getTipoVistoriaTO_nome());
                // bindString rejects null, so a missing description is stored as an empty string.
                // The other bindString values are not guarded. A null name or registration date
                // throws, and the whole method returns false.
                stmt.bindString(4, (lstTipoVistoria.get(j).getTipoVistoriaTO_descricao() == null ? "" : lstTipoVistoria.get(j).getTipoVistoriaTO_descricao()));
                stmt.bindDouble(5, lstTipoVistoria.get(j).getTipoVistoriaTO_valorFixa());
                stmt.bindDouble(6, lstTipoVistoria.get(j).getTipoVistoriaTO_valorMovel());
                // Booleans are stored as 1 or 0. The readers treat any non-zero denatran value as
                // true.
                stmt.bindLong(7, (lstTipoVistoria.get(j).isTipoVistoriaTO_ativo() ? 1 : 0));
                stmt.bindLong(8, (lstTipoVistoria.get(j).isTipoVistoriaTO_ativo() ? 1 : 0));
                stmt.bindString(9, lstTipoVistoria.get(j).getTipoVistoriaTO_dataCadastro());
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
     * Only called at the start of the bulk update. Errors are reported through the callback but
     * never reach the caller.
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
    public ArrayList<TipoVistoriaTO> getAllTipoVistoria (){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            // ORDER BY uses the description column even though it is not in the select list.
            // SQLite allows this.
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria ORDER BY tipoVistoriaTO_descricao";
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                throw new Exception("Ops! Nenhum tipo de vistoria encontrado.\nFavor sincronizar tipo de vistoria.");
            }
            ArrayList<TipoVistoriaTO> resultado = new ArrayList();
            TipoVistoriaTO obj = new TipoVistoriaTO();
            c.moveToFirst();

            for(int i = 0; i < c.getCount(); ++i) {
                obj = new TipoVistoriaTO();
                obj.setTipoVistoriaTO_id(c.getInt(c.getColumnIndex("tipoVistoriaTO_id")));
                obj.setMotivoVistoria_id(c.getInt(c.getColumnIndex("motivoVistoria_id")));
                obj.setTipoVistoriaTO_nome(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
                // The description column is not selected, so the object's description is filled
                // from the name column.
                obj.setTipoVistoriaTO_descricao(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
                obj.setTipoVistoriaTO_valorFixa(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorFixa")));
                obj.setTipoVistoriaTO_valorMovel(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorMovel")));
                obj.setTipoVistoriaTO_denatran(c.getInt(c.getColumnIndex("tipoVistoriaTO_denatran"))!=0);
                resultado.add(obj);
                c.moveToNext();
            }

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
    public TipoVistoriaTO getTipoVistoriaByCodigo (int codigo){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            // codigo is an int concatenated into the SQL, so only digits and a possible minus sign
            // can reach the query text.
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria WHERE tipoVistoriaTO_id = "+codigo;
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
                throw new Exception("Ops! Nenhum tipo de vistoria encontrada.\nFavor sincronizar tipos de vistoria.");
            }
            TipoVistoriaTO resultado = null;
            TipoVistoriaTO obj = new TipoVistoriaTO();
            c.moveToFirst();

            obj = new TipoVistoriaTO();
            obj.setTipoVistoriaTO_id(c.getInt(c.getColumnIndex("tipoVistoriaTO_id")));
            obj.setMotivoVistoria_id(c.getInt(c.getColumnIndex("motivoVistoria_id")));
            // As in getAllTipoVistoria, the description is taken from the name column, and the
            // name field is not set here.
            obj.setTipoVistoriaTO_descricao(c.getString(c.getColumnIndex("tipoVistoriaTO_nome")));
            obj.setTipoVistoriaTO_valorFixa(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorFixa")));
            obj.setTipoVistoriaTO_valorMovel(c.getDouble(c.getColumnIndex("tipoVistoriaTO_valorMovel")));
            obj.setTipoVistoriaTO_denatran(c.getInt(c.getColumnIndex("tipoVistoriaTO_denatran"))!=0);
            resultado = obj;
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
    public TipoVistoriaTO getTipoVistoriaByMotivo (int codigo){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            // Several inspection types may share one reason. Only the first row is returned, and
            // there is no ORDER BY to decide which one it is.
            String sql = "SELECT tipoVistoriaTO_id, motivoVistoria_id, tipoVistoriaTO_nome, tipoVistoriaTO_valorFixa, tipoVistoriaTO_valorMovel, tipoVistoriaTO_denatran FROM tblECVMAX_TipoVistoria WHERE motivoVistoria_id = "+codigo;
            Cursor c = DBO.rawQuery(sql, null);
            if (c.getCount() <= 0) {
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

    public boolean AtualizarTipoFotoUF(ArrayList<TipoFotoUF> lstTipoFoto) {
        try {
            // Same order as in atualizarTipoVistoria: the table is cleared first, then each row is
            // inserted with no transaction around the loop.
            deleteAllTipoFotoUF();

            SQLiteDatabase DBO = db.getReadableDatabase();
            String sqlcmd;
            for(int j = 0; j < lstTipoFoto.size(); ++j) {
                sqlcmd = "INSERT INTO TipoFotoUF(tipoFotoUF_id,tipoFotoUF_nome,tipoFotoUF_descricao,tipoFotoUF_required,tipoFotoUF_UF,tipoFotoUF_sigla,tipoveiculo_codigo)VALUES(?,?,?,?,?,?,?)";
                SQLiteStatement stmt = DBO.compileStatement(sqlcmd);
                stmt.bindLong(1, lstTipoFoto.get(j).getTipoFotoUF_id());
                stmt.bindString(2, lstTipoFoto.get(j).getTipoFotoUF_nome());
                // bindString rejects null, so a null description becomes an empty string. A null
                // nome, UF or sigla throws instead, and the method returns false.
                stmt.bindString(3, lstTipoFoto.get(j).getTipoFotoUF_descricao() == null ? "" : lstTipoFoto.get(j).getTipoFotoUF_descricao());
                stmt.bindLong(4, lstTipoFoto.get(j).isTipoFotoUF_required() ? 1 : 0);
                stmt.bindString(5, lstTipoFoto.get(j).getTipoFotoUF_UF());
                stmt.bindString(6, lstTipoFoto.get(j).getTipoFotoUF_sigla());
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
     * Only called at the start of AtualizarTipoFotoUF. A failure here is reported through the
     * callback and does not stop the inserts.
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
     * Returns every photo type registered for one vehicle type. If none exist, it reports an error
     * and returns null instead of an empty list.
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
                // Only the value 1 counts as required. AtualizarTipoFotoUF writes exactly 1 or 0,
                // so these two agree.
                obj.setTipoFotoUF_required(c.getInt(c.getColumnIndex("tipoFotoUF_required")) == 1);
                obj.setTipoFotoUF_sigla(c.getString(c.getColumnIndex("tipoFotoUF_sigla")));
                obj.setTipoFotoUF_UF(c.getString(c.getColumnIndex("tipoFotoUF_UF")));
                obj.setTipoveiculo_codigo(c.getLong(c.getColumnIndex("tipoveiculo_codigo")));
                resultado.add(obj);
                c.moveToNext();
            }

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
    public ArrayList<TipoFotoUF> getAllTipoFotoUfByUF (String UF){
        try
        {
            SQLiteDatabase DBO = db.getReadableDatabase();
            String sql = "SELECT tipoFotoUF_id,tipoFotoUF_nome,tipoFotoUF_descricao,tipoFotoUF_required,tipoFotoUF_UF,tipoFotoUF_sigla,tipoveiculo_codigo " +
                         "FROM TipoFotoUF " +
                         "WHERE tipoFotoUF_UF = ?";
            // The argument is upper-cased but the column is compared with "=", which is
            // case-sensitive in SQLite. Stored UF values must therefore already be upper case to
            // match. A null UF throws here and is reported like any other error, so the method
            // returns null.
            Cursor c = DBO.rawQuery(sql, new String[]{UF.toUpperCase()});
            if (c.getCount() <= 0) {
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
}
