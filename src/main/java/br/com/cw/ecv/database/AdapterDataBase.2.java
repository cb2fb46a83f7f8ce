package br.com.cw.ecv.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstCombustivel;
import br.com.cw.ecv.estruturas.EstCor;
import br.com.cw.ecv.estruturas.banco.CheckList;
import br.com.cw.ecv.estruturas.banco.Combustivel;
import br.com.cw.ecv.estruturas.banco.CondicaoItem;
import br.com.cw.ecv.estruturas.banco.Cor;
import br.com.cw.ecv.estruturas.banco.GrupoItensVistoria;
import br.com.cw.ecv.estruturas.banco.ItemCheckList;
import br.com.cw.ecv.estruturas.banco.ItensVistoria;
import br.com.cw.ecv.estruturas.prodesp.CombustivelProdesp;
import br.com.cw.ecv.estruturas.prodesp.CoresProdesp;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

// Reads checklist, fuel and colour records from the local database and writes fuel and colour
// lists back into it.
public class AdapterDataBase {

    /**
     * Optional. When it is null, errors are only written to the log.
     */
    private ICallBackGeral callback;
    /**
     * Most methods close this in their finally block, so each call opens the database again.
     */
    private DataBase db;

    //Banco
    private ArrayList<ItemCheckList> getAllItensBtGrupo(int clsCodigo, int grupoItensVistoria_codigo, String subGrupoItensVistoria_codigo) {
        // Lists the items of one group, each wrapped in an ItemCheckList. Only
        // grupoItensVistoria_codigo filters the query. Returns null when no rows are found or on
        // error.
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

                result = new ArrayList<>();

                // Ir para primeiro registro
                cursor.moveToFirst();

                ItensVistoria itv;

                for (int i = 0; i < cursor.getCount(); i++) {

                    itv = new ItensVistoria();
                    itv.setItensVistoria_id(cursor.getInt(cursor.getColumnIndex("itensVistoria_id")));
                    itv.setGrupoItensVistoria_codigo(grupoItensVistoria_codigo);
                    itv.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                    itv.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                    ItemCheckList ick = new ItemCheckList();
                    ick.setItem(itv);

                    result.add(ick);

                    cursor.moveToNext();
                }

            } else {
                throw new Exception("Ops! Nenhum item checklist encontrado.\n" +
                        "Favor sincronizar checklist.");
            }
        } catch (Exception e) {
            // The anonymous Object's enclosing method is this method, so the log entry is tagged
            // with the method's own name.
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
     * Conditions for one item. clsCodigo is compared with the group code column, and callers pass
     * the group code here. Returns null when there are no rows or on error.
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
                result = new ArrayList<>();
                // Ir para primeiro registro
                cursor.moveToFirst();

                CondicaoItem CI;

                for (int i = 0; i < cursor.getCount(); i++) {

                    CI = new CondicaoItem();

                    CI.setItensVistoria_codigo(intemCodigo);
                    CI.setCondicaoItem_codigo(cursor.getInt(cursor.getColumnIndex("condicaoItem_codigo")));
                    CI.setCondicaoItem_descricao(cursor.getString(cursor.getColumnIndex("condicaoItem_descricao")));
                    CI.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));

                    result.add(CI);

                    cursor.moveToNext();
                }
            } else {
                throw new Exception("Ops! Nenhuma condicao de item checklist encontrado.\n" +
                        "Favor sincronizar checklist.");
            }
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
     * Builds one CheckList per group of active items for the given vehicle classification. Returns
     * null when nothing matches or on any error. Unlike the fuel and colour methods, failures here
     * are only logged and callback is not notified.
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

            sql += " INNER JOIN tblECVMAX_GrupoItensVistoria ON tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo = tblECVMAX_GrupoItensVistoria.grupoItensVistoria_codigo";
            sql += " INNER JOIN tblECVMAX_ItensVistoria ON tblECVMAX_ClassificacaoAplicavel.itensVistoria_codigo = tblECVMAX_ItensVistoria.itensVistoria_codigo";
            // The item join matches on both item code and group code, so an item code is only
            // looked up within its own group.
            sql += " AND tblECVMAX_ClassificacaoAplicavel.grupoItensVistoria_codigo = tblECVMAX_ItensVistoria.grupoItensVistoria_codigo";
            sql += " WHERE tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo  = " + classificacaoVeiculo_codigo;
            // This makes a call with classificacaoVeiculo_codigo 0 match no rows. The method then
            // throws its own "not found" exception and returns null.
            sql += " AND tblECVMAX_ClassificacaoAplicavel.classificacaoVeiculo_codigo <> 0";
            sql += " AND tblECVMAX_GrupoItensVistoria.grupoItensVistoria_ativo=1";
            sql += " AND tblECVMAX_ItensVistoria.itensVistoria_ativo=1";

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
                // This starts at 0. If the first row's group code is 0, it goes to the else branch
                // while result is still empty. result.get(-1) then throws, and the method returns
                // null.
                int determinoCodigoGrupoVistoria = 0;

                for (int i = 0; i < cursor.getCount(); i++) {

                    // Novo grupo: cria um checklist; mesmo grupo: acrescenta o item ao último checklist
                    if (determinoCodigoGrupoVistoria != cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo"))) {

                        chk = new CheckList();
                        GIV = new GrupoItensVistoria();
                        t = new ArrayList<>();
                        ArrayList<ItemCheckList> ccc = new ArrayList<>();
                        ITV = new ItensVistoria();
                        ick = new ItemCheckList();

                        GIV.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                        GIV.setGrupoItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("grupoItensVistoria_descricao")));

                        ITV.setGrupoItensVistoria_codigo(GIV.getGrupoItensVistoria_codigo());
                        ITV.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                        ITV.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                        ick.setItem(ITV);

                        ccc.add(ick);

                        chk.setGrupo(GIV);
                        chk.setItens(ccc);
                        // The item just added is the only one in the list, so index size() - 1 is
                        // 0. Its conditions come from the group code and item code of this row.
                        chk.getItens().get(chk.getItens().size() - 1).setCondicoes(getAllCondicoesItens(
                                (int) GIV.getGrupoItensVistoria_codigo(),
                                        (int) ITV.getItensVistoria_codigo()));

                        determinoCodigoGrupoVistoria = (int) GIV.getGrupoItensVistoria_codigo();

                        result.add(chk);
                    } else {
                        chk = result.get(result.size() - 1);

                        ArrayList<ItemCheckList> itensCheck = new ArrayList<>();
                        ITV = new ItensVistoria();
                        ick = new ItemCheckList();

                        ITV.setGrupoItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                        ITV.setItensVistoria_codigo(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
                        ITV.setItensVistoria_descricao(cursor.getString(cursor.getColumnIndex("itensVistoria_descricao")));

                        ick.setItem(ITV);
                        // getAllCondicoesItens returns null, not an empty list, when an item has
                        // no conditions, so getCondicoes() may be null.
                        ick.setCondicoes(getAllCondicoesItens(
                                cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")),
                                cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo"))));

                        itensCheck.add(ick);

                        ArrayList<ItemCheckList> items = result.get(result.size() - 1).getItens();
                        items.add(ick);

                        result.get(result.size() - 1).setItens(items);
                    }

                    cursor.moveToNext();
                }
            } else {
                throw new Exception("Ops! NENHUM CHECKLIST ENCONTRADO PARA A CLASSIFICACAO INFORMADA.");
            }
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
     * Replaces the whole fuel table with the given list. An empty list leaves the table empty and
     * still returns true.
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


            result = true;
        } catch (Exception e) {
            // Gerar log
            FuncoesStaticas.createLog(e.getMessage(),
                    new Object() {
                    }.getClass().getEnclosingMethod().getName());

            // The caller sees only false. The message reaches the user only through callback.
            if (callback != null) callback.onError(e.getMessage());
        } finally {
            db.closeDb();
        }

        return result;
    }

    /**
     * Same replacement as atualizarCombustiveis, with codes and descriptions taken from
     * objCombsProd.getCombustiveis().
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
     * Empties tblECVMAX_Combustivel. Errors are logged and reported through callback, never thrown
     * to the caller.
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
     * Returns all fuels ordered by description. An empty table is reported as an error and gives
     * null, not an empty list.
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
                throw new Exception("Ops! Nenhum combustível encontrado.\n" +
                        "Favor sincronizar combustíveis.");
            }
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
     * Returns the fuel with this exact code, or null when there is none. Only the first row is
     * read.
     */
    public EstCombustivel getCombustivel(int combustivel_codigo) {
        EstCombustivel result = null;

        try {
            // Montar sql
            String sql = "SELECT combustivel_codigo, combustivel_descricao FROM tblECVMAX_Combustivel WHERE combustivel_codigo = " + combustivel_codigo;

            Cursor cs = db.getReadableDatabase().rawQuery(sql, null);

            if (cs.getCount() > 0) {

                cs.moveToFirst();

                result = new EstCombustivel();
                result.setCodigo(cs.getInt(cs.getColumnIndex("combustivel_codigo")));
                result.setDescricao(cs.getString(cs.getColumnIndex("combustivel_descricao")));
            } else {
                throw new Exception("Ops! Nenhum combustível encontrado para o parâmetro informado.\n" +
                        "Código: " + combustivel_codigo);
            }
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

    public EstCombustivel getCombustivelByDescricao(String combustivel_descricao) {
        EstCombustivel result = null;

        try {
            // Montar sql
            String sql = "SELECT combustivel_codigo, combustivel_descricao FROM tblECVMAX_Combustivel WHERE combustivel_descricao LIKE ?";

            // The description is bound as a parameter and wrapped in %, so it matches anywhere
            // inside the stored description. For example, "ALC" matches any description containing
            // "ALC". SQLite's LIKE ignores ASCII case, and any % or _ inside the argument also
            // acts as a wildcard.
            Cursor cs = db.getReadableDatabase().rawQuery(sql, new String[]{"%" + combustivel_descricao + "%"});

            if (cs.getCount() > 0) {

                // With several matches only the first row is used. There is no ORDER BY, so which
                // row comes first is not fixed.
                cs.moveToFirst();

                result = new EstCombustivel();
                result.setCodigo(cs.getInt(cs.getColumnIndex("combustivel_codigo")));
                result.setDescricao(cs.getString(cs.getColumnIndex("combustivel_descricao")));
            } else {
                throw new Exception("Ops! Nenhum combustível encontrado para o parâmetro informado.\n" +
                        "Código: " + combustivel_descricao);
            }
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
     * Replaces the whole colour table with the given list. An empty list leaves the table empty
     * and still returns true.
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
     * Same replacement as atualizarCor, with codes and descriptions taken from
     * objCoresProd.getCores().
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
     * Empties tblECVMAX_Cor. Errors are logged and reported through callback, never thrown to the
     * caller.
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
     * Returns all colours ordered by description. An empty table is reported as an error and gives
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
                throw new Exception("Ops! Nenhuma cor encontrada.\n" +
                        "Favor sincronizar cores.");
            }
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
}
