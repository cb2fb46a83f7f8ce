package br.com.cw.ecv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.cw.ecv.R;
import br.com.cw.ecv.callbacks.ICallBackGeral;
import br.com.cw.ecv.estruturas.EstCliente;
import br.com.cw.ecv.estruturas.EstConfiguracao;
import br.com.cw.ecv.estruturas.EstItemCheckList;
import br.com.cw.ecv.estruturas.EstVeiculo;
import br.com.cw.ecv.estruturas.VistoriaTemp;
import br.com.cw.ecv.estruturas.banco.ImagemVistoria;
import br.com.cw.ecv.estruturas.banco.LaudoEmitido;
import br.com.cw.ecv.estruturas.banco.Municipio;
import br.com.cw.ecv.util.FuncoesStaticas;

import java.io.File;
import java.util.ArrayList;

/*
 * Reads and writes the local database: saved configuration, inspection records,
 * vehicle data, checklist items and client data.
 */
public class AdapterDataBase {

    /**
     * Optional error listener; most methods check it for null before reporting a failure.
     */
    private ICallBackGeral callback;

    /**
     * Read only by getVeiculoByIdVeiculo: 1 keeps the stored vehicle id and any other value clears
     * it to 0.
     */
    private int comSolicitacao      = 0;
    /**
     * Most methods close this helper in their finally block, so each call opens the database
     * again.
     */
    private DataBase db;
    private Context context;

    public EstConfiguracao getAllConfiguracoes(){

        EstConfiguracao configuracao = null;

        Cursor cursor = null;

        try{

            SQLiteDatabase db = this.db.getReadableDatabase();

            cursor = db.rawQuery("SELECT salvarVistoria, coordenadas, tarja, hash, imovel, resolucao, resolucaoFrontal, " +
                    "observacao, consulta, mesa, leilao, boroscopio FROM tblConfiguracao",null);

            // Only the first row of tblConfiguracao is read; an empty table is reported as an
            // error and the method returns null.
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

                // A NULL mesa is mapped to 0 explicitly; the null test goes through getString
                // because getInt gives no way to tell NULL apart.
                if(cursor.getString(cursor.getColumnIndex("mesa")) == null)
                    configuracao.setMesaAnalise(0);
                else
                    configuracao.setMesaAnalise(cursor.getInt(cursor.getColumnIndex("mesa")));

                // Same NULL-to-0 rule as mesa.
                if(cursor.getString(cursor.getColumnIndex("leilao")) == null)
                    configuracao.setLeilao(0);
                else
                    configuracao.setLeilao(cursor.getInt(cursor.getColumnIndex("leilao")));

            } else {
                throw new Exception("Ops! Nenhuma configuração encontrada.");
            }

        }catch (Exception e){
            // The anonymous class gives access to the enclosing method's name, which is used as
            // the log tag.
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }finally {

            if(this.db != null)
                this.db.closeDb();

            cursor = null;
        }

        return configuracao;
    }

    public long salvarDadosVistoria(LaudoEmitido emitido){

        long result = 0;
        String jsonVistoria = null, vistoriaPathJson = null;

        File vistoria = null;
        SQLiteDatabase dbSQLite = null;
        SQLiteStatement stmt = null;

        try{

            jsonVistoria = FuncoesStaticas.toJson(emitido, "UTF-8");

            dbSQLite = db.getReadableDatabase();

            vistoriaPathJson = FuncoesStaticas.createVistoriaJson(jsonVistoria);

            vistoria = new File(vistoriaPathJson);

            // The file must exist before the row is inserted, so a saved row never points at a
            // file that was not written.
            if(!vistoria.exists())
                throw new Exception("OPS! OCORREU UM PROBLEMA AO SALVAR DADOS DA VISTORIA NO DISPOSITIVO.");

            stmt = dbSQLite.compileStatement("INSERT INTO tblVistoriaTemp(veiculo_placa, " +
                    "proprietario_nomeRazao, tipoVistoriaTO_id, imagemVistoria_imagem, vistoria_json, vistoria_tempo, vistoria_sync, vistoria_video) " +
                    "VALUES(?,?,?,?,?,?,?,?)");

            stmt.bindString(1, emitido.getVeiculo().getVeiculo_placa());
            stmt.bindString(2, emitido.getInicialProprietario().getProprietario().getProprietario_nomeRazao());
            stmt.bindLong(3, emitido.getInicialProprietario().getTipoVistoriaTO_id());
            // Only the first image is stored in the summary row; an empty image list throws, which
            // is caught and makes the method return 0.
            stmt.bindString(4, ((ImagemVistoria) emitido.getImagens().get(0)).getImagemVistoria_imagem());
            // The column holds the path of the JSON file, not the JSON itself; getAllVitoria reads
            // the file back from this path.
            stmt.bindString(5, vistoriaPathJson);
            stmt.bindLong(6, emitido.getTempo());
            // A new inspection starts unsynced (0); getCountVistoriaPendente counts these, and
            // setVistoriaSincronizada later sets the flag to 1.
            stmt.bindLong(7, 0);
            // A new inspection is saved with an empty video path.
            stmt.bindString(8, "");

            // The new row id is returned to the caller; any exception in this method makes it
            // return 0 instead.
            result = stmt.executeInsert();

            if(result == 0)
                throw new Exception("Ops! OCORREU UM PROBLEMA AO SALVAR VISTORIA NO DISPOSITIVO.");

        }catch (Exception e){
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            result = 0;
        }

        return result;
    }

    /**
     * sincronizados is compared with vistoria_sync, so 0 lists pending inspections and 1 lists
     * synced ones, newest id first.
     */
    public ArrayList<VistoriaTemp> getAllVitoria(int sincronizados){

        String query = "", vistoria_json = "";
        File vistoria = null;
        VistoriaTemp vistoriaTemp = null;
        ArrayList<VistoriaTemp> vistorias = null;

        Cursor cursor = null;

        try{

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

                    vistoriaTemp.setVistoria_id(cursor.getString(cursor.getColumnIndex("vistoria_id")));
                    vistoriaTemp.setVeiculo_placa(cursor.getString(cursor.getColumnIndex("veiculo_placa")));
                    vistoriaTemp.setProprietario_nomeRazao(cursor.getString(cursor.getColumnIndex("proprietario_nomeRazao")));
                    vistoriaTemp.setTipoVistoriaTO_id(cursor.getString(cursor.getColumnIndex("tipoVistoriaTO_id")));
                    vistoriaTemp.setImagemVistoria_imagem(cursor.getString(cursor.getColumnIndex("imagemVistoria_imagem")));

                    vistoria_json = cursor.getString(cursor.getColumnIndex("vistoria_json"));

                    vistoria = new File(vistoria_json);

                    // One missing file aborts the whole list: the method returns null rather than
                    // the rows read so far.
                    if(!vistoria.exists())
                        throw new Exception("OPS! O ARQUIVO DE VISTORIA NÂO FOI ENCONTRADO");

                    // The stored path is replaced by the file's contents, so callers receive the
                    // JSON text in vistoria_json.
                    vistoriaTemp.setVistoria_json(FuncoesStaticas.readFile(vistoria_json));
                    // Runs a second query for every row while the outer cursor is still open.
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
                    Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();
                }
            });

            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(e.getMessage());

            return null;
        }catch (NoSuchMethodError error){

            FuncoesStaticas.createLog(error.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());

            if(callback != null)
                callback.onError(error.getMessage());

            return null;
        }finally {

            this.db.closeDb();

            cursor = null;
        }

        return vistorias;
    }

    /**
     * This must not close the database, unlike the other methods, because getAllVitoria calls it
     * for each row while its own cursor is still being read.
     */
    private String GetVideoVistoria(String vistoria_id){

        String query = "", videoPath = "";
        Cursor cursor = null;

        try{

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
            cursor = null;
        }

        // Returns "" when the query fails or finds no row; a NULL column comes back as null.
        return videoPath;
    }

    public int getCountVistoriaPendente(){

        String query = "";
        int totalPedentes = 0;

        Cursor cursor = null;

        try{

            // COUNT always returns exactly one row, so having nothing pending comes back as 0
            // through the normal path.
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

            return 0;
        }finally {

            this.db.closeDb();

            cursor = null;
        }

        return totalPedentes;
    }

    public boolean setVistoriaSincronizada(int vistoria_id){

        String query = "";
        SQLiteDatabase db = null;

        try{

            // true means the statement ran; execSQL does not report how many rows changed, so an
            // unknown id still returns true.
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

            // Text fields are stored in upper case; a null in any of them throws inside the try,
            // which makes the method return 0.
            stmt.bindString(1, veiculo.getPlaca().toUpperCase());
            stmt.bindString(2, veiculo.getRenavam().toUpperCase());
            stmt.bindString(3, veiculo.getChassi().toUpperCase());
            stmt.bindString(4, veiculo.getMotor_coletado().toUpperCase());
            stmt.bindString(5, veiculo.getMotor_detran().toUpperCase());
            stmt.bindString(6, veiculo.getMotor_denatran().toUpperCase());
            stmt.bindString(7, veiculo.getMotor_numero().toUpperCase());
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

            // The id returned to the caller comes from getIdentity; the rowid from executeInsert
            // is only used as a success check.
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
                veiculo.setCombustivel(getCombustivel(cursor.getInt(cursor.getColumnIndex("combustivel_codigo"))));
                veiculo.setCor(getCorByCodigo(cursor.getInt(cursor.getColumnIndex("cor_codigo"))));
                veiculo.setEspecie(getEspecieByCodigo(cursor.getInt(cursor.getColumnIndex("especie_codigo"))));
                // The odometer reading is not stored in tblVeiculo, so the caller supplies it.
                veiculo.setHodometro(hodometro);
                veiculo.setMotor_coletado(cursor.getString(cursor.getColumnIndex("veiculo_motorColetado")));
                veiculo.setMotor_detran(cursor.getString(cursor.getColumnIndex("veiculo_motorDetran")));
                veiculo.setMotor_denatran(cursor.getString(cursor.getColumnIndex("veiculo_motorDenatran")));
                veiculo.setMotor_numero(cursor.getString(cursor.getColumnIndex("veiculo_motorConsulta")));

                // The stored id is kept only when comSolicitacao is 1; otherwise the vehicle is
                // returned with id 0.
                if(comSolicitacao == 1)
                    veiculo.setId(id);
                else
                    veiculo.setId(0);

                veiculo.setMarcaModelo(getMarcaModeloByCodigo(cursor.getInt(cursor.getColumnIndex("marcaModelo_codigo"))));
                veiculo.setPlaca(cursor.getString(cursor.getColumnIndex("veiculo_placa")));
                veiculo.setRenavam(cursor.getString(cursor.getColumnIndex("veiculo_renavam")));
                veiculo.setChassi(cursor.getString(cursor.getColumnIndex("veiculo_chassi")));
                veiculo.setTipo(getTipoVeiculoByCodigo(cursor.getInt(cursor.getColumnIndex("tipoveiculo_codigo"))));

                // The municipality is rebuilt with only its code set; no other municipality field
                // is loaded.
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

            cursor = null;
            municipio = null;
        }

        return veiculo;
    }

    private boolean salvarCheckList(long id_vistoria, ArrayList<EstItemCheckList> checkList){

        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;

        long resultado = 0;

        try{

            db = this.db.getReadableDatabase();

            // An empty list inserts nothing and returns true. Items inserted before a failing item
            // remain in the table, because the loop runs outside a transaction.
            for(int i = 0; i < checkList.size(); i++)
            {
                stmt = db.compileStatement("INSERT INTO tblCheckListVistoria(vistoria_id , grupoItensVistoria_codigo , " +
                        "itensVistoria_codigo , ckecklistVistoria_value , ckecklistVistoria_observacao , ckecklistVistoria_audio , observacaoItem_id) " +
                        "VALUES(?,?,?,?,?,?,?)");

                stmt.bindLong(1, id_vistoria);
                stmt.bindLong(2, checkList.get(i).getCodigoGrupo());
                stmt.bindLong(3, checkList.get(i).getCodigoItem());
                stmt.bindLong(4, checkList.get(i).getTipo());
                stmt.bindString(5, checkList.get(i).getTextoLivre());
                // The audio column receives the Base64 text of the file at getPathAudio, not the
                // path itself.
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
                    // Items loaded from the database always start with ativo set to 0.
                    item.setAtivo(0);
                    item.setCodigoGrupo(cursor.getInt(cursor.getColumnIndex("grupoItensVistoria_codigo")));
                    item.setCodigoItem(cursor.getInt(cursor.getColumnIndex("itensVistoria_codigo")));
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

            cursor = null;
            item = null;
        }

        return checklist;
    }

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
            // The document is stored as digits only; for example "123.456.789-00" becomes
            // "12345678900".
            stmt.bindString(2, cliente.getDoc().replace(".", "").replace("/", "").replace("-", "").trim());
            stmt.bindString(3, cliente.getTipoPessoa());
            stmt.bindString(4, cliente.getEndereco().getCep());
            stmt.bindString(5, cliente.getEndereco().getLogradouro());
            stmt.bindString(6, cliente.getEndereco().getNumero());
            stmt.bindString(7, cliente.getEndereco().getComplementp());
            stmt.bindString(8, cliente.getEndereco().getBairro());
            // The municipality code and the active flag are bound as text; every new client is
            // saved as active ("1").
            stmt.bindString(9, String.valueOf(cliente.getEndereco().getMunicipio().getCodigo()));
            stmt.bindString(10, String.valueOf(1));
            stmt.bindString(11, cliente.getTelefone());
            stmt.bindString(12, cliente.getEmail());

            codigo = stmt.executeInsert();

            if(codigo == 0)
                throw new Exception(context.getResources().getString(R.string.cliente_erro_salvar));

            // The id comes from getIdentity rather than from the executeInsert result, matching
            // salvarVeiculo.
            codigo = getIdentity("cliente_id", "tblCliente");

        }catch (Exception e)
        {
            FuncoesStaticas.createLog(e.getMessage(), new Object(){}.getClass().getEnclosingMethod().getName());
            callback.onError(e.getMessage());
            return 0;
        } finally {
            this.db.closeDb();

            stmt = null;
        }

        return codigo;
    }

}
