/*
 * Holds one vehicle lookup result in which every value, including years, capacities, power and
 * axle count, is a String. The class declares only getters, no setters or constructor, so fields
 * start as null and are filled some way other than through its methods. Besides the vehicle data,
 * it carries the owner's document, name and address, which Veiculo has no fields for.
 */
package br.com.cw.ecv.estruturas.banco;

public class VeiculoDetran {

    /**
     * Held as text beside the data, in the same record, rather than thrown.
     */
    private String Erro;
    private String Placa;
    private String Chassi;
    /**
     * As text, leading zeros survive here, unlike in Veiculo's long renavam.
     */
    private String Renavam;
    private String IdentMotor;
    private String Marca;
    private String TipoVeiculo;
    private String Especie;
    private String Carroceria;
    private String Categoria;
    private String Combustivel;
    private String Cor;
    /**
     * The numeric values from here down to QuantidadeEixos are text; turning them into Veiculo's
     * long or double fields needs parsing that throws on null, empty or non-numeric input.
     */
    private String AnoFabricacao;
    private String AnoModelo;
    private String CapacidadeCarga;
    private String CapacidadePassageiros;
    private String Cilindrada;
    private String Potencia;
    private String CMT;
    private String PBT;
    private String QuantidadeEixos;
    private String NomeLocal;
    private String CodLocal;
    /**
     * The process and report numbers stay as text, matching Veiculo's Ano_Processo and
     * Numero_processo.
     */
    private String AnoProcesso;
    private String NumProcesso;
    private String AnoLaudo;
    private String NumLaudo;
    /**
     * The owner's document, name and address exist only here; Veiculo has no field to copy them
     * into.
     */
    private String DocumentoProprietario;
    private String NomeProprietario;
    private String CepLogradouro;
    private String Nomelogradouro;
    private String NumeroLogradouro;
    private String ComplementoLogradouro;

    public String getErro() {
        return Erro;
    }

    public String getPlaca() {
        return Placa;
    }

    public String getChassi() {
        return Chassi;
    }

    public String getRenavam() {
        return Renavam;
    }

    public String getIdentMotor() {
        return IdentMotor;
    }

    public String getMarca() {
        return Marca;
    }

    public String getTipoVeiculo() {
        return TipoVeiculo;
    }

    public String getEspecie() {
        return Especie;
    }

    public String getCarroceria() {
        return Carroceria;
    }

    public String getCategoria() {
        return Categoria;
    }

    public String getCombustivel() {
        return Combustivel;
    }

    public String getCor() {
        return Cor;
    }

    public String getAnoFabricacao() {
        return AnoFabricacao;
    }

    public String getAnoModelo() {
        return AnoModelo;
    }

    public String getCapacidadeCarga() {
        return CapacidadeCarga;
    }

    public String getCapacidadePassageiros() {
        return CapacidadePassageiros;
    }

    public String getCilindrada() {
        return Cilindrada;
    }

    public String getPotencia() {
        return Potencia;
    }

    public String getCMT() {
        return CMT;
    }

    public String getPBT() {
        return PBT;
    }

    public String getQuantidadeEixos() {
        return QuantidadeEixos;
    }

    public String getNomeLocal() {
        return NomeLocal;
    }

    public String getCodLocal() {
        return CodLocal;
    }

    public String getAnoProcesso() {
        return AnoProcesso;
    }

    public String getNumProcesso() {
        return NumProcesso;
    }

    public String getAnoLaudo() {
        return AnoLaudo;
    }

    public String getNumLaudo() {
        return NumLaudo;
    }

    public String getDocumentoProprietario() {
        return DocumentoProprietario;
    }

    public String getNomeProprietario() {
        return NomeProprietario;
    }

    public String getCepLogradouro() {
        return CepLogradouro;
    }

    public String getNomelogradouro() {
        return Nomelogradouro;
    }

    public String getNumeroLogradouro() {
        return NumeroLogradouro;
    }

    public String getComplementoLogradouro() {
        return ComplementoLogradouro;
    }
}
