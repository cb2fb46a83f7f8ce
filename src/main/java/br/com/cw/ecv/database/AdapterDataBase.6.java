package br.com.cw.ecv.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstTipoFoto;
import br.com.cw.ecv.estruturas.banco.TipoFotoUF;
import br.com.cw.ecv.estruturas.banco.TipoPlacaInutilizada;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Each public method opens its own database handle and closes it with db.closeDb() in a finally
 * block, on the success path and on each early return. Errors are never thrown to the caller: they
 * are logged, passed to the callback if one is set, and turned into null or false.
 */
public class AdapterDataBase {
    private DataBase db;
    private ICallBackGeral callback;

    public TipoFotoUF getTipoFotoUfByCodigo(int codigo) {
        TipoFotoUF tipoFotoUF = null;

        try {
            try {

                // codigo is an int concatenated straight into the SQL text, so only numeric values
                // can reach the WHERE clause.
                String selectQuery = "SELECT tipoFotoUF_id," +
                    "tipoFotoUF_nome," +
                    "tipoFotoUF_descricao," +
                    "tipoFotoUF_required," +
                    "tipoFotoUF_UF," +
                    "tipoFotoUF_sigla FROM tblECVMAX_TipoFotoUF WHERE tipoFotoUF_id = " + codigo;

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQuery, null);

                // When several rows share the id, only the first one is read. With no row, the
                // exception below makes the method return null.
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    tipoFotoUF = new TipoFotoUF();

                    tipoFotoUF.setTipoFotoUF_id(cursor.getInt(cursor.getColumnIndex("tipoFotoUF_id")));
                    tipoFotoUF.setTipoFotoUF_descricao(cursor.getString(cursor.getColumnIndex("tipoFotoUF_descricao")));
                    tipoFotoUF.setTipoFotoUF_nome(cursor.getString(cursor.getColumnIndex("tipoFotoUF_nome")));
                    // The flag is stored as an integer: only 1 maps to true, and 0 or any other
                    // value maps to false.
                    tipoFotoUF.setTipoFotoUF_required(cursor.getInt(cursor.getColumnIndex("tipoFotoUF_required")) == 1 ? true : false);
                    tipoFotoUF.setTipoFotoUF_sigla(cursor.getString(cursor.getColumnIndex("tipoFotoUF_sigla")));
                    tipoFotoUF.setTipoFotoUF_UF(cursor.getString(cursor.getColumnIndex("tipoFotoUF_UF")));

                } else {
                    // Thrown only so that the catch block below logs it, reports it and returns
                    // null.
                    throw new Exception("Ops! Nenhum tipo de foto encontrada.\n" +
                        "Favor sincronizar tipos de foto.");
                }

            } catch (Exception ex) {
                // The anonymous Object subclass gives the name of the enclosing method, which is
                // used as the log tag. When callback is null, the null return is the only sign of
                // failure.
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

    public boolean AtualizarTipoPlacaInutilizada(ArrayList<TipoPlacaInutilizada> lts) {
        boolean retorno = false;

        try {
            try {

                // A failure inside the delete is logged and reported to the callback but not
                // rethrown, so the inserts below still run on top of whatever rows survived.
                deleteAllTipoPlacaInutilizada();

                // The handle is fetched only after the delete has returned, and the delete calls
                // db.closeDb() in its own finally block.
                SQLiteDatabase mDatabase = db.getReadableDatabase();

                // An empty list leaves the table cleared and the method returns true. A null list
                // throws here after the delete has already run, so it returns false with the table
                // emptied.
                for (int i=0; i < lts.size(); i++) {
                    String sqlInsert = "INSERT INTO TipoPlacaInutilizada(tipoPlacaInutulizada_id," +
                        "tipoPlacaInutulizada_codigo," +
                        "tipoPlacaInutulizada_descricao)VALUES(?,?,?)";

                    SQLiteStatement mStatement = null;
                    mStatement = mDatabase.compileStatement(sqlInsert);

                    mStatement.bindLong(1, lts.get(i).getTipoPlacaInutulizada_id());
                    mStatement.bindLong(2, lts.get(i).getTipoPlacaInutulizada_codigo());
                    mStatement.bindString(3, lts.get(i).getTipoPlacaInutulizada_descricao());

                    // executeInsert returns the new row id, which the check below compares with 0.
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

    public ArrayList<TipoPlacaInutilizada> GetAllTipoPlacaInutilizada() {
        ArrayList<TipoPlacaInutilizada> ltsTipoPlacaInutilizada = null;

        try {
            try {

                String selectQueryTipoPlacaInutilizada = "SELECT tipoPlacaInutulizada_id," +
                    "tipoPlacaInutulizada_codigo," +
                    "tipoPlacaInutulizada_descricao FROM TipoPlacaInutilizada";

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQueryTipoPlacaInutilizada, null);

                if(cursor.getCount() > 0) {
                    // The result always holds one more item than the table has rows, because a
                    // blank placeholder (id 0, codigo 0, empty description) goes first. Three
                    // stored rows give four items, and the real rows start at index 1.
                    ltsTipoPlacaInutilizada = new ArrayList<>();

                    // item vazio como primeiro item da lista
                    TipoPlacaInutilizada tpi = new TipoPlacaInutilizada();
                    tpi.setTipoPlacaInutulizada_id(0L);
                    tpi.setTipoPlacaInutulizada_codigo(0L);
                    tpi.setTipoPlacaInutulizada_descricao("");
                    ltsTipoPlacaInutilizada.add(tpi);

                    cursor.moveToFirst();

                    // Reads exactly getCount() rows in cursor order, moving the cursor after each
                    // one, so the table order is kept after the placeholder.
                    for (int i=0; i < cursor.getCount(); i++) {
                        tpi = new TipoPlacaInutilizada();

                        tpi.setTipoPlacaInutulizada_id(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_id")));
                        tpi.setTipoPlacaInutulizada_codigo(cursor.getInt(cursor.getColumnIndex("tipoPlacaInutulizada_codigo")));
                        tpi.setTipoPlacaInutulizada_descricao(cursor.getString(cursor.getColumnIndex("tipoPlacaInutulizada_descricao")));

                        ltsTipoPlacaInutilizada.add(tpi);
                        cursor.moveToNext();
                    }

                } else {
                    throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrado.\n" +
                        "Favor sincronizar tipo de vistoria.");
                }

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
     * Looks rows up by tipoPlacaInutulizada_codigo, not by id. codigo is a long joined into the
     * SQL text, and only the first match is used.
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
                    // A missing codigo gives null through the catch block, after the callback has
                    // received this message.
                    throw new Exception("Ops! Nenhum tipo de placa inutilizada encontrada para o par\u00eamtro informado.\n" +
                        "Favor sincronizar tipo de placa inutilizada.");
                }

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

    public boolean atualizarTipoFoto(ArrayList<EstTipoFoto> lts) {
        boolean retorno = false;

        try {
            try {

                // atualiza os tipos de fotos
                deleteAllTipoFoto();

                SQLiteDatabase mDatabase = db.getReadableDatabase();

                for (int i=0; i < lts.size(); i++) {
                    // Only description and ordem are inserted, so each row gets whatever id the
                    // table assigns.
                    String sqlInsert = "INSERT INTO tblTipoFoto(tipoFoto_Descricao , tipoFoto_ordem) VALUES(?,?)";
                    SQLiteStatement mStatement = null;
                    mStatement = mDatabase.compileStatement(sqlInsert);

                    mStatement.bindString(1, lts.get(i).getDescricao());
                    mStatement.bindLong(2, lts.get(i).getOrdem());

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
     * The list is built in code and never read from the database; ids and ordem both run 1 to 28
     * in list order. Items 9, 11 and 21 to 28 never call setObrigatorio and keep the default that
     * EstTipoFoto gives them.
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

                // Takes the first row the cursor returns. Only description and ordem are filled,
                // and the id is left unset.
                String selectQuery = "SELECT tipoFoto_Descricao, tipoFoto_ordem FROM tblTipoFoto";

                Cursor cursor = db.getReadableDatabase().rawQuery(selectQuery, null);

                if(cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    tipoFoto = new EstTipoFoto();

                    tipoFoto.setDescricao(cursor.getString(cursor.getColumnIndex("tipoFoto_Descricao")));
                    tipoFoto.setOrdem(cursor.getInt(cursor.getColumnIndex("tipoFoto_ordem")));

                } else {
                    // An empty tblTipoFoto produces null and this message, asking the user to sync
                    // the photo types.
                    throw new Exception("Ops! Nenhum tipo de foto encontrada.\n" +
                        "Favor sincronizar tipos de foto.");
                }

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

    public boolean atualizarConfiguracao(EstConfiguracao config) {
        boolean result = false;

        try {
            // The table is cleared before the insert, so after a successful run it holds exactly
            // one configuration row. If the insert or a getter on a null config fails, the method
            // returns false and the table stays empty.
            deleteAllConfiguracao();

            SQLiteDatabase mDatabase = db.getReadableDatabase();
            // The twelve placeholders are bound by position below, so any new column must keep the
            // same place in the column list and the bind index.
            String sqlInsert = "INSERT INTO tblConfiguracao(salvarVistoria, coordenadas, tarja, hash, imovel, " +
                    "resolucao, resolucaoFrontal, observacao, consulta, mesa, leilao, boroscopio) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteStatement mStatement = null;
            mStatement = mDatabase.compileStatement(sqlInsert);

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

            // Set only after the insert has returned, so every failure path returns false.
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
     * Errors here are not rethrown, so atualizarConfiguracao goes on to its insert even when this
     * delete fails.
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

}
