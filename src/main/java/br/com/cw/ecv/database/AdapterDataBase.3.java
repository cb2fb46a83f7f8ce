package br.com.cw.ecv.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.banco.Carroceria;
import br.com.cw.ecv.estruturas.banco.Categoria;
import br.com.cw.ecv.estruturas.banco.Especie;
import br.com.cw.ecv.estruturas.prodesp.CarroceriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.CategoriaProdesp;
import br.com.cw.ecv.estruturas.prodesp.EspecieProdesp;
import br.com.cw.ecv.estruturas.prodesp.TabelaAuxiliar;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Reads and reloads the local cor, categoria, carroceria and especie tables. Every public method
 * catches its own exceptions, logs them under the method name, passes the message to the callback
 * when one is set, and returns null or false. Every method also calls db.closeDb in its finally
 * block.
 */
public class AdapterDataBase
{
    private ICallBackGeral callback;
    private DataBase db;

    //region COR

    public EstCor getCorByCodigo(int cod) {
        try {
            EstCor cor = null;
            String sql = "SELECT cor_codigo, cor_descricao " +
                    "FROM tblECVMAX_Cor" +
                    " WHERE cor_codigo = " + cod;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // An empty result is turned into an exception so it takes the same log-and-callback
            // path as a database error.
            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma cor encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();
            cor = new EstCor();
            // The names passed to getColumnIndex must match the SELECT list above. getColumnIndex
            // returns -1 for a name the query does not select.
            cor.setCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo")));
            cor.setDescricao(cursor.getString(cursor.getColumnIndex("cor_descricao")));
            return cor;
        } catch (Exception x) {
            // The empty anonymous Object subclass lets getEnclosingMethod() supply this method's
            // name as the log tag.
            FuncoesStaticas.createLog(x.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
            // The callback is optional. Without one, an error is only logged and reaches the
            // caller as the null return.
            if (callback != null)
                callback.onError(x.getMessage());
            // A null return means both "not found" and "query failed", and the return value alone
            // cannot tell them apart.
            return null;
        } finally {
            db.closeDb();
        }
    }

    public EstCor getCorByDescricao(String descricao) {
        try {
            EstCor cor = null;
            String sql = "SELECT cor_codigo, cor_descricao " +
                    "FROM tblECVMAX_Cor" +
                    " WHERE cor_descricao LIKE ?";
            // The description is bound as a parameter inside %...%, so it matches anywhere in the
            // stored text: "AZ" finds any description containing "AZ". A % or _ in the argument
            // acts as a wildcard, and a null argument becomes the literal text "null".
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma cor encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            // Only the first matching row is returned. Without ORDER BY, the query does not fix
            // which row that is when several match.
            cursor.moveToFirst();
            cor = new EstCor();
            cor.setCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo")));
            cor.setDescricao(cursor.getString(cursor.getColumnIndex("cor_descricao")));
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
        // Replaces the whole table with the given list: delete everything first, then insert once
        // per element. Returns true only when every insert ran.
        try {
            // deleteAllCategoria catches its own errors, so a failed delete is only logged and
            // sent to the callback, and the inserts below still run. Its finally also calls
            // closeDb before the first insert, so the database is fetched again on the next line.
            deleteAllCategoria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            // No transaction covers the delete and the inserts. If row 3 of 10 throws, the table
            // keeps only rows 1 and 2 and the method returns false. A null list throws here after
            // the table is already emptied. An empty list empties the table and returns true.
            for(int i = 0; i < categorias.size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Categoria(categoria_codigo , categoria_descricao) " +
                                "VALUES(?,?)");

                sql.bindLong(1, categorias.get(i).getCategoria_codigo());
                sql.bindString(2, categorias.get(i).getCategoria_descricao());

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
     * The same reload as atualizarCategoria, taking codigo and descricao from the TabelaAuxiliar
     * entries of the given CategoriaProdesp.
     */
    public boolean AtualizarCategoriaProdesp(CategoriaProdesp categoriaProdesps) {
        try {
            deleteAllCategoria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < categoriaProdesps.getCategorias().size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Categoria(categoria_codigo , categoria_descricao) " +
                                "VALUES(?,?)");

                // Each element is cast to TabelaAuxiliar. Any other type throws
                // ClassCastException, which is caught below as a failed reload with the table
                // already emptied.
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
     * Empties the whole table. Errors stay inside this method, so the caller cannot tell whether
     * the delete happened.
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

    public ArrayList<Categoria> getAllCategorias() {
        try {
            ArrayList<Categoria> categorias = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " ORDER BY categoria_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            // An empty table yields null, not an empty list, and the message tells the user to
            // synchronize first.
            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma categoria encontrada.\nFavor sincronizar categorias.");
            }

            categorias = new ArrayList<>();
            cursor.moveToFirst();

            Categoria categoria = null;

            // The loop starts at moveToFirst and advances once per pass for getCount() passes, so
            // each row is read exactly once.
            for (int i = 0; i < cursor.getCount(); i++) {
                categoria = new Categoria();
                categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
                categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

                categorias.add(categoria);

                cursor.moveToNext();
            }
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

    public Categoria getCategoriaByCodigo(int cod) {
        try {
            Categoria categoria = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " WHERE categoria_codigo = " + cod;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma categoria encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();
            categoria = new Categoria();
            categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
            categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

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

    public Categoria getCategoriaByDescricao(String descricao) {
        try {
            Categoria categoria = null;
            String sql = "SELECT categoria_codigo, categoria_descricao " +
                    "FROM tblECVMAX_Categoria" +
                    " WHERE categoria_descricao LIKE ?";

            // Substring match as in getCorByDescricao. The first row wins, and which row comes
            // first is not fixed when the text matches several.
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma categoria encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            cursor.moveToFirst();
            categoria = new Categoria();
            categoria.setCategoria_codigo(cursor.getInt(cursor.getColumnIndex("categoria_codigo")));
            categoria.setCategoria_descricao(cursor.getString(cursor.getColumnIndex("categoria_descricao")));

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
        try {
            // The same order as atualizarCategoria: the delete finishes and closes the database
            // before the inserts start, and a failed delete does not stop them.
            deleteAllCarroceria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < carrocerias.size(); i++) {
                // Rows with a null description are skipped instead of bound, because
                // SQLiteStatement.bindString throws on null. The categoria and especie loops have
                // no such check, so one null description there ends the whole reload with false.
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
     * The same reload as atualizarCarroceria, fed from the TabelaAuxiliar entries of the given
     * CarroceriaProdesp.
     */
    public boolean AtualizarCarroceriaProdesp(CarroceriaProdesp carroceriaProdesp) {
        try {
            deleteAllCarroceria();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < carroceriaProdesp.getCarrocerias().size(); i++) {
                // This uses the same null-description filter as atualizarCarroceria. An element
                // that is not a TabelaAuxiliar throws ClassCastException, which the catch below
                // turns into false after the table was already emptied.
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

    public ArrayList<Carroceria> getAllCarrocerias() {
        try {
            ArrayList<Carroceria> carrocerias = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " ORDER BY carroceria_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            // An empty table yields null rather than an empty list.
            if (cursor.getCount() <= 0) {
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

    public Carroceria getCarroceriaByCodigo(int cod) {
        try {
            Carroceria carroceria = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " WHERE carroceria_codigo = " + cod;

            // cod is concatenated as an int, so only a number can reach the WHERE clause.
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma carroceria encontrada para o parâmetro informado.\nCodigo: " + cod);
            }

            cursor.moveToFirst();

            carroceria = new Carroceria();
            carroceria.setCarroceria_codigo(cursor.getInt(cursor.getColumnIndex("carroceria_codigo")));
            carroceria.setCarroceria_descricao(cursor.getString(cursor.getColumnIndex("carroceria_descricao")));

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

    public Carroceria getCarroceriaByDescricao(String descricao) {
        try {
            Carroceria carroceria = null;
            String sql = "SELECT carroceria_codigo, carroceria_descricao " +
                    "FROM tblECVMAX_Carroceria" +
                    " WHERE carroceria_descricao LIKE ?";

            // Substring match. A null argument searches for the text "null", and % or _ in the
            // argument act as wildcards.
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + descricao + "%"});

            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma carroceria encontrada para o parâmetro informado.\nCodigo: " + descricao);
            }

            cursor.moveToFirst();
            carroceria = new Carroceria();
            carroceria.setCarroceria_codigo(cursor.getInt(cursor.getColumnIndex("carroceria_codigo")));
            carroceria.setCarroceria_descricao(cursor.getString(cursor.getColumnIndex("carroceria_descricao")));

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
        try {
            // The same delete-then-insert order as atualizarCategoria, with no null-description
            // guard.
            deleteAllEspecie();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < especies.size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Especie(especie_codigo , especie_descricao) " +
                                "VALUES(?,?)");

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
     * The same reload as atualizarEspecie, fed from the TabelaAuxiliar entries of the given
     * EspecieProdesp.
     */
    public boolean AtualizarEspecieProdesp(EspecieProdesp especieProdesps) {
        try {
            deleteAllEspecie();

            SQLiteDatabase dbEscrita = db.getReadableDatabase();

            for(int i = 0; i < especieProdesps.getEspecies().size(); i++) {
                SQLiteStatement sql = dbEscrita.compileStatement(
                        "INSERT INTO tblECVMAX_Especie(especie_codigo , especie_descricao) " +
                                "VALUES(?,?)");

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


    public ArrayList<Especie> getAllEspecies() {
        try {
            ArrayList<Especie> especies = null;
            String sql = "SELECT especie_codigo, especie_descricao " +
                    "FROM tblECVMAX_Especie" +
                    " ORDER BY especie_descricao";

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            // An empty table yields null rather than an empty list, with a message asking for a
            // sync.
            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhuma espécie encontrada.\nFavor sincronizar espécies.");
            }

            cursor.moveToFirst();

            especies = new ArrayList<>();
            Especie especie = null;
            // Each row is read exactly once, starting from the moveToFirst above.
            for (int i = 0; i < cursor.getCount(); i++) {
                especie = new Especie();
                especie.setEspecie_codigo(cursor.getInt(cursor.getColumnIndex("especie_codigo")));
                especie.setEspecie_descricao(cursor.getString(cursor.getColumnIndex("especie_descricao")));

                especies.add(especie);

                cursor.moveToNext();
            }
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

    public Especie getEspecieByCodigo(int cod) {
        try {
            Especie especie = null;
            String sql = "SELECT especie_codigo, especie_descricao " +
                    "FROM tblECVMAX_Especie" +
                    " WHERE especie_codigo = " + cod;

            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
            if (cursor.getCount() <= 0) {
                // A missing code is reported through the same exception path as a query failure,
                // so the caller gets null either way.
                throw new Exception("Ops! Nenhuma espécie para o parâmetro encontrado.\nCódigo: "+ cod);
            }
            cursor.moveToFirst();

            especie = new Especie();
            especie.setEspecie_codigo(cursor.getInt(cursor.getColumnIndex("especie_codigo")));
            especie.setEspecie_descricao(cursor.getString(cursor.getColumnIndex("especie_descricao")));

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
}
