package br.com.cw.ecv.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstItemList;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.banco.MarcaModelo;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.estruturas.banco.TipoVeiculo;
import br.com.cw.ecv.estruturas.prodesp.MarcaModeloProdesp;
import br.com.cw.ecv.estruturas.prodesp.MunicipiosSP;
import br.com.cw.ecv.estruturas.prodesp.TabelaAuxiliar;
import br.com.cw.ecv.estruturas.prodesp.TipoProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Reads and rewrites the local lookup tables for species, make/model, municipality and vehicle
 * type. Every public method reports failures by logging and, when callback is set, calling
 * onError, then returns null or false instead of throwing. The finally block closes the connection
 * on every exit, including the early returns in catch.
 */
public class AdapterDataBase {
    private DataBase db;
    private ICallBackGeral callback;

    public Especie getEspecieByDescricao(String especie_descricao) {
        Especie especie = null;
        try {
            String sql = "SELECT especie_codigo, especie_descricao FROM tblECVMAX_Especie"
                    + " WHERE especie_descricao LIKE ?";
            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{"%" + especie_descricao + "%"});

            // An empty result is thrown on purpose so that "not found" goes through the same log,
            // callback and null return as a database error.
            if (cur.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma espécie para o parâmetro encontrado."
                        + "\nCódigo: " + especie_descricao);
            }
            cur.moveToFirst();

            especie = new Especie();
            especie.setEspecie_codigo(cur.getInt(cur.getColumnIndex("especie_codigo")));
            especie.setEspecie_descricao(cur.getString(
                    cur.getColumnIndex("especie_descricao")));
        } catch (
                Exception e) {
            // The anonymous class is declared inside this method, so getEnclosingMethod() yields
            // this method's name as the log tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
            // The finally block still runs after this return, so the connection is closed before
            // null reaches the caller.
            return null;
        } finally {
            db.closeDb();
        }
        return especie;
    }

    public boolean atualizarMarcaModelo(final ArrayList<MarcaModelo> marcaModelo) {
        try {
            // The table is emptied before any insert and is not rolled back, so an empty list
            // leaves it empty and returns true, and a failure partway leaves only the rows
            // inserted so far.
            deleteAllMarcaModelo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            // A statement is compiled per row, and each insert commits on its own.
            for (int i = 0; i < marcaModelo.size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_MarcaModelo("
                        + "marcaModelo_codigo , marcaModelo_descricao) VALUES(?,?)");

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

    public boolean AtualizarMarcaModeloProdesp(MarcaModeloProdesp marcaModelo) {
        try {
            deleteAllMarcaModelo();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < marcaModelo.getMarcas().size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_MarcaModelo("
                        + "marcaModelo_codigo , marcaModelo_descricao) VALUES(?,?)");

                // Each element is cast to TabelaAuxiliar, so an element of another type throws
                // ClassCastException, and the method returns false with the earlier rows already
                // saved.
                statement.bindLong(1, ((TabelaAuxiliar) marcaModelo.getMarcas().get(i)).getCodigo());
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
     * Errors are reported through callback but not rethrown, so the calling update goes on to
     * insert even when the delete failed. The finally closes the connection, and the caller then
     * reopens it.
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

    public ArrayList<MarcaModelo> getAllMarcaModelo() {
        ArrayList<MarcaModelo> lista = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo ORDER BY marcaModelo_descricao";
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            // An empty table is treated as an error asking the user to sync, so callers get null
            // rather than an empty list.
            if (cur.getCount() <= 0) {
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

                // The cursor advances before the item is added, but the item already holds the
                // current row's values, so the order has no effect.
                cur.moveToNext();
                lista.add(marMod);
            }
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

    public MarcaModelo getMarcaModeloByCodigo(int marcaModelo_codigo) {
        MarcaModelo marMod = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo WHERE marcaModelo_codigo = "
                    + marcaModelo_codigo;
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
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

    public MarcaModelo getMarcaModeloByDescricao(String marcaModelo_descricao) {
        MarcaModelo marMod = null;
        try {
            String sql = "SELECT marcaModelo_codigo, marcaModelo_descricao"
                    + " FROM tblECVMAX_MarcaModelo"
                    + " WHERE marcaModelo_descricao LIKE ?";
            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{"%" + marcaModelo_descricao.split("/")[1].toString().trim() + "%"});

            if ((cur.getCount()) <= 0) {
                throw new Exception("Ops! Nenhuma marca/modelo encontrada para o parâmetro"
                        + " informado."
                        + "\nCódigo: " + marcaModelo_descricao);
            }
            cur.moveToFirst();

            marMod = new MarcaModelo();

            marMod.setMarcaModelo_codigo(cur.getInt(
                    cur.getColumnIndex("marcaModelo_codigo")));

            marMod.setMarcaModelo_descricao(cur.getString(
                    cur.getColumnIndex("marcaModelo_descricao")));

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

    public boolean atualizarMunicipio(final ArrayList<Municipio> municipio) {
        try {
            deleteAllMunicipio();
            SQLiteDatabase dbm = db.getReadableDatabase();

            for (int i = 0; i < municipio.size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_Municipio("
                        + "Municipio_Codigo , Municipio_Nome , Municipio_UF) VALUES(?,?,?)");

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

    public boolean AtualizarMunicipioProdesp(MunicipiosSP municipio) {
        try {
            deleteAllMunicipio();
            SQLiteDatabase dbm = db.getReadableDatabase();

            // Elements are cast to the prodesp Municipio type, which shares its simple name with
            // the imported banco Municipio, so the full name is required.
            for (int i = 0; i < municipio.getMunicipios().size(); i++) {
                SQLiteStatement statement = dbm.compileStatement("INSERT INTO "
                        + "tblECVMAX_Municipio("
                        + "Municipio_Codigo , Municipio_Nome , Municipio_UF) VALUES(?,?,?)");

                // The code arrives as a string. A non-numeric value throws NumberFormatException,
                // which the catch turns into false after earlier rows were already inserted.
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

    public ArrayList<EstItemList> getAllUfs() {
        ArrayList<EstItemList> lista = null;
        try {
            // DISTINCT gives each UF once, in alphabetical order.
            String sql = "SELECT DISTINCT Municipio_UF FROM tblECVMAX_Municipio ORDER BY Municipio_UF";
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
                throw new Exception("Ops! Nenhuma UF encontrada."
                        + "\nFavor sincronizar Municípios.");
            }
            cur.moveToFirst();

            lista = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                EstItemList item = new EstItemList();

                // Codigo and CodigoAux are the position in the sorted list, not a stored code, so
                // ["RJ", "SP"] yields codes 0 and 1.
                item.setCodigo(i);
                item.setCodigoAux(i);

                item.setDescricao(cur.getString(
                        cur.getColumnIndex("Municipio_UF")));

                item.setDescricaoAux(cur.getString(
                        cur.getColumnIndex("Municipio_UF")));

                lista.add(item);
                cur.moveToNext();
            }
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

    public ArrayList<EstItemList> getAllMunicipiosByUf(String uf) {
        ArrayList<EstItemList> lista = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE Municipio_UF=?"
                    + " ORDER BY Municipio_nome";
            // Columns are read by position below, so the SELECT order must stay code, name, UF.
            Cursor cur = db.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(uf)});

            if ((cur.getCount()) <= 0) {
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nFavor sincronizar Municípios.");
            }
            cur.moveToFirst();

            lista = new ArrayList<>();

            for (int i = 0; i < cur.getCount(); i++) {
                EstItemList item = new EstItemList();
                // Index 1 is Municipio_nome and index 0 is Municipio_codigo, in the order of the
                // SELECT.
                item.setDescricaoAux(cur.getString(1));
                item.setDescricao(cur.getString(1));
                item.setCodigoAux(cur.getInt(0));
                item.setCodigo(cur.getInt(0));

                lista.add(item);
                cur.moveToNext();
            }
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

    public Municipio getMuncipioByCodigo(int municipio_codigo) {
        Municipio municipio = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE Municipio_codigo = "
                    + municipio_codigo;
            Cursor cur = db.getReadableDatabase().rawQuery(sql, null);

            if ((cur.getCount()) <= 0) {
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nCódigo: " + municipio_codigo);
            }
            cur.moveToFirst();

            municipio = new Municipio();
            // Positions 0, 1 and 2 follow the SELECT order of code, name and UF.
            municipio.setMunicipio_Codigo(cur.getInt(0));
            municipio.setMunicipio_Nome(cur.getString(1));
            municipio.setMunicipio_UF(cur.getString(2));
        } catch (
                Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // Unlike the other lookups, a miss here is only logged and callback is not notified.
            return null;
        } finally {
            db.closeDb();
        }
        return municipio;
    }

    public Municipio getMuncipioByNome(String municipio_nome) {
        Municipio municipio = null;
        try {
            String sql = "SELECT Municipio_codigo, Municipio_nome, Municipio_UF"
                    + " FROM tblECVMAX_Municipio"
                    + " WHERE UPPER(Municipio_nome) = ?";

            Cursor cur = db.getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(municipio_nome)});

            if ((cur.getCount()) <= 0) {
                throw new Exception("Ops! Nenhum município encontrado."
                        + "\nCódigo: " + municipio_nome);
            }
            cur.moveToFirst();

            municipio = new Municipio();
            // These names differ in case from the SELECT text, so the lookup depends on how the
            // cursor matches column names.
            municipio.setMunicipio_Codigo(cur.getInt(
                    cur.getColumnIndex("Municipio_Codigo")));

            municipio.setMunicipio_Nome(cur.getString(
                    cur.getColumnIndex("Municipio_Nome")));

            municipio.setMunicipio_UF(cur.getString(
                    cur.getColumnIndex("Municipio_UF")));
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
                // Every row is stamped with the time of its own insert, so rows of one batch can
                // carry slightly different values.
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
                // The same getCodigo() value is bound as both the type code and the classification
                // code.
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

}
