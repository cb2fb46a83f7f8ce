package br.com.cw.ecv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstCliente;
import br.com.cw.ecv.estruturas.EstCoordenadas;
import br.com.cw.ecv.estruturas.EstEndereco;
import br.com.cw.ecv.estruturas.EstImagem;
import br.com.cw.ecv.estruturas.EstImgChk;
import br.com.cw.ecv.estruturas.EstMunicipio;
import br.com.cw.ecv.estruturas.EstSeguradora;
import br.com.cw.ecv.estruturas.EstTipoConsulta;
import br.com.cw.ecv.util.FuncoesStaticas;
import java.util.ArrayList;

/**
 * Data access over the local SQLite tables. Every method closes the database in its finally block,
 * so each call opens it again. Failures never reach the caller as exceptions: they are logged and,
 * where the method does so, passed to the callback. The caller then gets null, false or 0.
 */
public class AdapterDataBase{

    private DataBase db;
    private Context context;
    private ICallBackGeral callback;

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

            // An empty result is routed to the catch block, so the caller receives null and the
            // callback receives this message.
            if (cursor.getCount() <= 0) {
                throw new Exception("Ops! Nenhum cliente encontrado para esta vistoria.");
            }

            // Only the first row is read.
            cursor.moveToFirst();

            EstCliente cliente = new EstCliente();
            cliente.setId(0);
            cliente.setDoc(cursor.getString(cursor.getColumnIndex("cliente_doc")));
            cliente.setAtivo(1);

            EstEndereco endereco = new EstEndereco();

            EstMunicipio municipio = new EstMunicipio();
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
                // For example, an 11-character document lands here and a 14-character one goes to
                // "J". A null cliente_doc throws on length() before either branch, and the method
                // returns null.
                cliente.setTipoPessoa("F");
            } else {
                cliente.setTipoPessoa("J");
            }

            return cliente;

        } catch (Exception e) {
            // The anonymous class's enclosing method supplies the current method name as the log
            // tag, so this pattern can be copied without editing a string.
            FuncoesStaticas.createLog(e.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());

            if (callback != null) {
                callback.onError(e.getMessage());
            }
        } finally {
            // Runs after the return above as well. The client object is fully built by then, so
            // nothing reads the cursor after the close.
            db.closeDb();
        }

        // Reached only when the try block threw.
        return null;

    }

    private void deleteClienteById(long cod) {
        try {
            SQLiteDatabase w = db.getReadableDatabase();
            SQLiteStatement st = w.compileStatement("DELETE FROM tblCliente WHERE cliente_id = " + cod);
            long b = st.executeInsert();

            if (b == 0) {
                throw new Exception(context.getResources().getString(R.string.cliente_erro_deletar));
            } else {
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
     * execSQL reports no row count, so deleting an id that does not exist completes silently.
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

        long id = 0;

        try {

            SQLiteDatabase r = db.getReadableDatabase();

            // Column and table names cannot be bound as ? parameters, so they are concatenated and
            // must be fixed identifiers.
            String sql = "SELECT " + nomeCampo + " FROM " + nomeTabela + " ORDER BY " + nomeCampo + " DESC LIMIT 1;";

            Cursor c = r.rawQuery(sql, null);

            // An empty table does not give a null cursor. In that case moveToFirst finds no row
            // and getLong(0) throws, so the catch leaves id at 0. Failures here are only logged;
            // the callback is not told.
            if (c == null) {
                throw new Exception("OPS! PROBLEMA AO REQUISITAR IDENTIFY ID");
            }

            c.moveToFirst();

            id = c.getLong(0);

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return id;

    }

    /**
     * Replaces the whole table with the given list. An empty list leaves the table empty and
     * returns true. The delete and the inserts are separate steps, so a failure partway leaves
     * only the rows inserted before it.
     */
    public boolean salvarTipoConsulta(ArrayList<EstTipoConsulta> listatipoconsulta) {
        try {

            // deleteAllTipoConsultas closes the database in its own finally, which is why the
            // handle is fetched again only after this call.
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

                // The row id returned by the insert must equal the id supplied. Any other value,
                // including -1 when the insert fails, aborts the loop and the method returns
                // false.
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
     * Returns null, not an empty list, when the table has no rows.
     */
    public ArrayList<EstTipoConsulta> getTiposConsultas() {

        try {

            String sql = "SELECT * FROM tblTipoConsulta";
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
                throw new Exception("OPS! NENHUM TIPO DE CONSULTA ENCONTRADO.");
            }

            cursor.moveToFirst();

            ArrayList<EstTipoConsulta> tipoConsultas = new ArrayList<>();

            // The loop runs once per row and advances the cursor at the end of each pass. There is
            // no ORDER BY, so the list order is whatever SQLite returns.
            for (int i = 0; i < cursor.getCount(); i++) {
                EstTipoConsulta estTipoConsulta = new EstTipoConsulta();

                estTipoConsulta.setId(cursor.getInt(cursor.getColumnIndex("tipoConsulta_id")));
                estTipoConsulta.setValor(cursor.getString(cursor.getColumnIndex("TipoConsutaValor_valor")));
                estTipoConsulta.setNome(cursor.getString(cursor.getColumnIndex("tipoConsulta_descricao")));
                estTipoConsulta.setInfo(cursor.getString(cursor.getColumnIndex("tipoConsulta_informacao")));

                tipoConsultas.add(estTipoConsulta);

                cursor.moveToNext();
            }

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
     * Stores the file contents as Base64 in imagem_imagem, not the file path. Returns false on the
     * first failing image, keeping the images already inserted.
     */
    private boolean salvarImagensVistoria(long vistoria, ArrayList<EstImagem> listaImagens) {
        try {

            SQLiteDatabase w = db.getReadableDatabase();

            for (int i = 0; i < listaImagens.size(); i++) {
                String sql = "INSERT INTO tblImagemVistoria(vistoria_id , imagem_imagem , imagem_hash , imagem_latitude , " +
                        "imagem_longitude , imagem_tipo , imagem_dataCaptura) VALUES(?,?,?,?,?,?,?)";

                SQLiteStatement st = w.compileStatement(sql);

                st.bindLong(1, vistoria);
                st.bindString(2, FuncoesStaticas.fileToBase64(listaImagens.get(i).getPath()));
                st.bindString(3, listaImagens.get(i).getHash());

                // Without coordinates, both latitude and longitude are stored as "N/I" rather than
                // left null.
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
                // The callback receives the message upper-cased here, unlike the other methods.
                callback.onError(ex.getMessage().toUpperCase());
            }
        } finally {
            db.closeDb();
        }

        return false;
    }

    /**
     * Returns null when the inspection has no images.
     */
    private ArrayList<EstImagem> getImagensByIdVistoria(int codigo) {

        try {
            String sql = "SELECT * FROM tblImagemVistoria WHERE vistoria_id = " + codigo;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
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
                // Description and thumbnail are not stored, so they come back as empty strings.
                estImagem.setDescricao("");
                estImagem.setHash(cursor.getString(cursor.getColumnIndex("imagem_hash")));
                // imagem_imagem holds the Base64 content written by salvarImagensVistoria, so
                // "path" here receives image data, not a file location.
                estImagem.setPath(cursor.getString(cursor.getColumnIndex("imagem_imagem")));
                estImagem.setPathThumbNail("");
                estImagem.setTipo(cursor.getString(cursor.getColumnIndex("imagem_tipo")));

                listaImagens.add(estImagem);

                cursor.moveToNext();
            }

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
     * Every image in the list is stored under the same inspection, group and item codes. An empty
     * list inserts nothing and returns true.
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
     * Removes the images of every group and item of this inspection at once. A missing inspection
     * id is not an error.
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
     * Returns null when there are no images, as it does on any error. Failures are only logged;
     * the callback is not used here.
     */
    public ArrayList<EstImgChk> getImagensItensCheckList(long codigoVistoria) {

        try {
            String sql = "SELECT * FROM tblInagemItemCheckList WHERE vistoria_id = " + codigoVistoria;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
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
     * Returns the new row id, or 0 when saving fails. bindString does not accept null, so any null
     * field, including a null address or municipality, ends in the catch and returns 0.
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
            // The municipality code and the active flag are stored as text. getSeguradoraById
            // parses the code back with Integer.parseInt.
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
     * Returns null when no row matches, and the log message carries the id searched.
     */
    private EstSeguradora getSeguradoraById(long cod) {
        try {
            String sql = "SELECT * FROM tblSeguradora WHERE seguradora_id = " + cod;
            Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);

            if (cursor.getCount() <= 0) {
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
            // If the stored value is not numeric, parseInt throws and the method returns null.
            municipio.setCodigo(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Municipio_Codigo"))));
            endereco.setMunicipio(municipio);

            estSeguradora.setEndereco(endereco);

            estSeguradora.setEmail(cursor.getString(cursor.getColumnIndex("seguradora_email")));
            estSeguradora.setDocumento(cursor.getString(cursor.getColumnIndex("seguradora_doc")));
            estSeguradora.setAtivo(1);
            // The id comes from the argument, not from a column read.
            estSeguradora.setId(cod);

            return estSeguradora;

        } catch (Exception ex) {
            FuncoesStaticas.createLog(ex.getMessage(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        } finally {
            db.closeDb();
        }

        return null;

    }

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
     * Without a callback, errors from every method are only logged.
     */
    public void setCallback(ICallBackGeral callback) {
        this.callback = callback;
    }

}
