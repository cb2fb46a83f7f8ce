/*
 * Drives the signature-and-result tab of a vehicle inspection: it inflates the layout, binds the
 * switches and the observation field, and keeps them consistent through check listeners. There are
 * two kinds of switch group. Four outcome switches (approved, rejected, apontamento, suspeito)
 * allow at most one to be on. Six Sim/Não pairs allow at most one per pair. The host calls
 * getDados and validaDados to validate and build a ResultadoVistoria, getResultado and
 * GetStatusVistoria to read the outcome as a number or a code, and SetResultado to load a saved
 * result back into the widgets. Every public method reads fields bound in iniciarComponentes, so
 * onCreateView must have run first.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.estruturas.BitmapAssinatura;
import br.com.cw.ecv.estruturas.EstUsuarioLogado;
import br.com.cw.ecv.estruturas.banco.ResultadoVistoria;

/**
 * The fragment keeps no state of its own beyond its widgets. The outcome and flags are read
 * straight from the switches whenever the host asks for them.
 */
public class Vistoria_Tab_Assinatura extends Fragment {

    /**
     * Outcome switches. The listeners make them mutually exclusive, but turning off the checked
     * one by hand leaves none on.
     */
    private SwitchCompat swAprovado, swReprovado, swSuspeito, swApontamento;
    private EditText edtObservacao;
    private Alert alert;
    /**
     * Root of the inflated layout. iniciarComponentes looks up every widget from it, so it must be
     * assigned before that call.
     */
    private View view;

    /**
     * Sim/Não pairs, one per vehicle check. Each Não switch starts checked, so an untouched pair
     * reads as "no".
     */
    private SwitchCompat swRemarcarMotorSim, swRemarcarMotorNao, swRemarcarChassiSim, swRemarcarChassiNao, swCriticarMotorSim, swCriticarMotorNao, swBaixarVeiculoSim,
            swBaixarVeiculoNao, swMudarPlacaSim, swMudarPlacaNao, swNaoVisualizadoSim, swNaoVisualizadoNao;

    /**
     * Containers for the apontamento and suspeito switches. They are shown only when the
     * configured project is "SP".
     */
    private LinearLayout laySwApontamento, laySwSuspeita;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception during inflation or setup is caught here. The method still returns
        // whatever view holds at that point.
        try {

            view = inflater.inflate(R.layout.vistoria_tab_assinatura, container, false);

            iniciarComponentes();

        } catch (Exception ex) {

        }

        return view;
    }

    private void iniciarComponentes() {

        swAprovado = view.findViewById(R.id.aprovado_sw);
        swReprovado = view.findViewById(R.id.reprovado_sw);
        swApontamento = view.findViewById(R.id.apontamento_sw);
        swSuspeito = view.findViewById(R.id.suspeita_sw);
        laySwApontamento = view.findViewById(R.id.lay_sw_apontamento);
        laySwSuspeita = view.findViewById(R.id.lay_sw_suspeita);

        // Outside the "SP" project only approved and rejected stay visible. GetStatusVistoria
        // reads the same setting to choose its codes.
        if(!EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto().equals("SP"))
        {
            laySwApontamento.setVisibility(View.GONE);
            laySwSuspeita.setVisibility(View.GONE);
        }

        edtObservacao = view.findViewById(R.id.assinatura_resultado_observacao);

        swRemarcarMotorSim = view.findViewById(R.id.swtRemarcadoMotorSim);
        swRemarcarMotorNao = view.findViewById(R.id.swtRemarcadoMotorNao);
        // Each default is set before any listener is attached, so setting it fires none of this
        // fragment's handlers.
        swRemarcarMotorNao.setChecked(true);

        swRemarcarChassiSim = view.findViewById(R.id.swtRemarcadoChassiSim);
        swRemarcarChassiNao = view.findViewById(R.id.swtRemarcadoChassNao);
        swRemarcarChassiNao.setChecked(true);

        swCriticarMotorSim = view.findViewById(R.id.swtCriticarMotorSim);
        swCriticarMotorNao = view.findViewById(R.id.swtCriticarMotorNao);
        swCriticarMotorNao.setChecked(true);

        swBaixarVeiculoSim = view.findViewById(R.id.swtBaixarVeiculoSim);
        swBaixarVeiculoNao = view.findViewById(R.id.swtBaixarVeiculoNao);
        swBaixarVeiculoNao.setChecked(true);

        swMudarPlacaSim = view.findViewById(R.id.swtMudarPlacaSim);
        swMudarPlacaNao = view.findViewById(R.id.swtMudarPlacaNao);
        swMudarPlacaNao.setChecked(true);

        swNaoVisualizadoSim = view.findViewById(R.id.swtNaoVisualizadoSim);
        swNaoVisualizadoNao = view.findViewById(R.id.swtNaoVisualizadoNao);
        swNaoVisualizadoNao.setChecked(true);

        //evento
        swAprovado.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the transition to checked acts. The setChecked(false) calls below reach the
                // other listeners with isChecked false, which return at once, so nothing recurses.
                // The other three outcome handlers follow the same pattern.
                if (isChecked) {
                    swReprovado.setChecked(false);
                    swApontamento.setChecked(false);
                    swSuspeito.setChecked(false);
                }
            }
        });

        //evento
        swReprovado.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swAprovado.setChecked(false);
                    swApontamento.setChecked(false);
                    swSuspeito.setChecked(false);
                }
            }
        });

        //evento
        swApontamento.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swAprovado.setChecked(false);
                    swReprovado.setChecked(false);
                    swSuspeito.setChecked(false);
                }
            }
        });

        //evento
        swSuspeito.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swAprovado.setChecked(false);
                    swReprovado.setChecked(false);
                    swApontamento.setChecked(false);
                }
            }
        });

        // The twelve pair handlers below follow one pattern: checking one side unchecks the other.
        // Unchecking a side by hand leaves both off, which is the state validaDados rejects.
        swRemarcarMotorSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swRemarcarMotorNao.setChecked(false);
                }
            }
        });

        swRemarcarMotorNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swRemarcarMotorSim.setChecked(false);
                }
            }
        });

        swRemarcarChassiSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swRemarcarChassiNao.setChecked(false);
                }
            }
        });

        swRemarcarChassiNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swRemarcarChassiSim.setChecked(false);
                }

            }
        });

        swCriticarMotorSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swCriticarMotorNao.setChecked(false);
                }

            }
        });

        swCriticarMotorNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swCriticarMotorSim.setChecked(false);
                }

            }
        });

        swBaixarVeiculoSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swBaixarVeiculoNao.setChecked(false);
                }

            }
        });

        swBaixarVeiculoNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swBaixarVeiculoSim.setChecked(false);
                }
            }
        });

        swMudarPlacaSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swMudarPlacaNao.setChecked(false);
                }
            }
        });

        swMudarPlacaNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swMudarPlacaSim.setChecked(false);
                }

            }
        });

        swNaoVisualizadoSim.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swNaoVisualizadoNao.setChecked(false);
                }

            }
        });

        swNaoVisualizadoNao.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    swNaoVisualizadoSim.setChecked(false);
                }

            }
        });

        alert = new Alert();

        // setFilters replaces any filters the layout set. AllCaps upper-cases the observation as
        // it is typed, so the stored text matches the upper-case messages used here.
        edtObservacao.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

    }

    /**
     * Failures are signalled by throwing an Exception whose message goes straight to the alert.
     * The first failing rule wins, and the result is false.
     */
    private boolean validarDados() {

        boolean status = true;

        try {


            //verificar se possui assinatura
            if (BitmapAssinatura.assinaturaCapturada == null) {
                throw new Exception("OPS! A VISTORIA AINDA NÃO FOI ASSINADA PELO CLIENTE/SEGURADO.");
            }

            // When the observation setting is 1, any outcome except approved needs non-blank text.
            // For example, rejected with "   " fails because trim() turns it into "".
            if (EstUsuarioLogado.configuracao.getObservacao() == 1) {
                if (!swAprovado.isChecked() && edtObservacao.getText().toString().trim().equals("")) {
                    throw new Exception("OPS! FAVOR INFORMAR UMA OBERVAÇÃO PARA A VISTORIA.");
                }
            }

        } catch (Exception ex) {
            status = false;
            alert.message(this.getActivity(), ex.getMessage());
        }

        return status;

    }

    /**
     * Public entry for the signature and observation rules. It shows the alert itself, so callers
     * only need to test the boolean.
     */
    public boolean getDados() {

        return validarDados();

    }

    /**
     * Maps the outcome to a number: approved 1, apontamento 2, suspeito 3. Rejected, or no switch
     * on, gives 0. The switches are exclusive, so at most one branch assigns; if several were on,
     * the last checked would win.
     */
    public int getResultado() {

        int codResultado = 0;

        try {

            if (swAprovado.isChecked()) {
                codResultado = 1;
            }

            if (swApontamento.isChecked()) {
                codResultado = 2;
            }

            if (swSuspeito.isChecked()) {
                codResultado = 3;
            }


        } catch (Exception ex) {
            codResultado = 0;
        }

        return codResultado;

    }

    /**
     * Returns null after showing an alert when any pair has both sides off. Otherwise it returns a
     * new ResultadoVistoria built from the current widgets. Only the true flags are set
     * explicitly; the others keep whatever ResultadoVistoria defaults to.
     */
    public ResultadoVistoria validaDados() {

        ResultadoVistoria resultado = null;

        try {

            // The pairs start with Não checked, so these errors appear only if the user cleared
            // both sides of a pair.
            if (!swRemarcarChassiSim.isChecked() && !swRemarcarChassiNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM REMARCAR CHASSI SIM OU NÃO");
            }
            if (!swRemarcarMotorSim.isChecked() && !swRemarcarMotorNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM REMARCAR MOTOR SIM OU NÃO");
            }
            if (!swCriticarMotorSim.isChecked() && !swCriticarMotorNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM CRITICAR MOTOR SIM OU NÃO");
            }
            if (!swBaixarVeiculoSim.isChecked() && !swBaixarVeiculoNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM BAIXAR VEÍCULO SIM OU NÃO");
            }
            if (!swMudarPlacaSim.isChecked() && !swMudarPlacaNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM MUDAR PLACA SIM OU NÃO");
            }
            if (!swNaoVisualizadoSim.isChecked() && !swNaoVisualizadoNao.isChecked()) {
                throw new Exception("OPS! FAVOR INFORMAR UM MOTOR NÃO VISUALIZADO SIM OU NÃO");
            }


            resultado = new ResultadoVistoria();

            //Resultado da Vistoria
            resultado.setAprovado(swAprovado.isChecked());

            //Observação
            resultado.setObservacao(edtObservacao.getText().toString().trim());

            //Marcar se a checagem estiver em SIM
            if (swRemarcarChassiSim.isChecked()) {
                resultado.setRemarcarChassi(true);
            }

            //Marcar se a checagem estiver em SIM
            if (swRemarcarMotorSim.isChecked()) {
                resultado.setRemarcarMotor(true);
            }

            //Marcar se a checagem estiver em SIM
            if (swCriticarMotorSim.isChecked()) {
                resultado.setCriticarMotor(true);
            }

            //Marcar se a checagem estiver em SIM
            if (swBaixarVeiculoSim.isChecked()) {
                resultado.setBaixarVeiculo(true);
            }

            //Marcar se a checagem estiver em SIM
            if (swMudarPlacaSim.isChecked()) {
                resultado.setMudarPlaca(true);
            }

            //Marcar se a checagem estiver em SIM
            if (swNaoVisualizadoSim.isChecked()) {
                resultado.setMotorNaoVisualizado(true);
            }


        } catch (Exception ex) {

            // Unlike validarDados, this path checks alert for null, so a call before setup returns
            // null without showing a message.
            if (alert != null) {
                alert.message(this.getActivity(), ex.getMessage());
            }
            resultado = null;
        }

        return resultado;

    }

    /**
     * Requires a non-null resultado and bound widgets. It only ever switches things on: a true
     * flag checks the Sim side, whose listener then clears Não. False flags leave the pair at its
     * current state, normally the default Não.
     */
    public void SetResultado(ResultadoVistoria resultado, String status) {

        //Observação
        edtObservacao.setText(resultado.getObservacao());

        // Only these codes are recognised: "N" or "A" checks approved, "I" or "R" rejected, "P"
        // apontamento, "S" suspeito. Any other status leaves the outcome switches untouched.
        if ("N".equals(status) || "A".equals(status)) {
            swAprovado.setChecked(true);
        }
        if ("I".equals(status) || "R".equals(status)) {
            swReprovado.setChecked(true);
        }
        if ("P".equals(status)) {
            swApontamento.setChecked(true);
        }
        if ("S".equals(status)) {
            swSuspeito.setChecked(true);
        }


        // For example, a result with isBaixarVeiculo true checks swBaixarVeiculoSim. The listener
        // then unchecks swBaixarVeiculoNao, so validaDados would later read that pair as "yes".
        if (resultado.isBaixarVeiculo()) {
            swBaixarVeiculoSim.setChecked(true);
        }

        if (resultado.isCriticarMotor()) {
            swCriticarMotorSim.setChecked(true);
        }

        if (resultado.isMudarPlaca()) {
            swMudarPlacaSim.setChecked(true);
        }

        if (resultado.isRemarcarChassi()) {
            swRemarcarChassiSim.setChecked(true);
        }

        if (resultado.isMotorNaoVisualizado()) {
            swNaoVisualizadoSim.setChecked(true);
        }

        if (resultado.isRemarcarMotor()) {
            swRemarcarMotorSim.setChecked(true);
        }

    }

    /**
     * Produces the status code that SetResultado accepts. Approved gives "A" under project "SP"
     * and "N" otherwise; rejected gives "R" under "SP" and "I" otherwise; apontamento gives "P";
     * suspeito gives "S". With no outcome switch on, it returns "".
     */
    public String GetStatusVistoria() {

        String status = "";

        if (swAprovado.isChecked()) {
            // "SP".equals(...) is written constant-first, so a null project value takes the non-SP
            // code rather than throwing.
            status = "SP".equals(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto()) ? "A" : "N";
        }

        if (swReprovado.isChecked()) {
            status = "SP".equals(EstUsuarioLogado.configuracaoGeral.getConfiguracaoGeral_projeto()) ? "R" : "I";
        }

        if (swApontamento.isChecked()) {
            status = "P";
        }

        if (swSuspeito.isChecked()) {
            status = "S";
        }

        return status;

    }

}
