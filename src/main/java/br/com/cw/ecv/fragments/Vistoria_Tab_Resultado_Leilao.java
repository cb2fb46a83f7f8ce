/*
 * Collects the auction inspection result: an assessment, a remark and two switches that cannot
 * both be on. Both text fields are upper-cased as the user types and again when read. getDados
 * checks that the assessment is filled in, builds an EstResultadoLeilao, and on failure logs the
 * error, shows it in an alert and returns null.
 */
package br.com.cw.ecv.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import br.com.cw.ecv.R;
import br.com.cw.ecv.alert.Alert;
import br.com.cw.ecv.estruturas.EstResultadoLeilao;
import br.com.cw.ecv.util.FuncoesStaticas;

public class Vistoria_Tab_Resultado_Leilao extends Fragment {

   private View v;
   /**
    * Each switch's listener turns the other off, so at most one can be checked.
    */
   private SwitchCompat swSucata, swReaproveitavel;
   private EditText edtObservacao, edtAvaliacao;
   /**
    * Created in iniciarComponentes; getDados checks it for null before showing a message.
    */
   private Alert alert;

   public Vistoria_Tab_Resultado_Leilao(){ }
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      try {
         v = inflater.inflate(R.layout.vistoria_tab_resultado_leilao, container, false);
         iniciarComponentes();
      } catch (Exception err){ }
      return v;
   }

   private void iniciarComponentes(){
      try{
         alert = new Alert();
         swSucata= (SwitchCompat)v.findViewById(R.id.resultado_leilao_sw_sucata);
         swReaproveitavel= (SwitchCompat)v.findViewById(R.id.resultado_leilao_sw_reaproveitavel);
         edtObservacao = (EditText)v.findViewById(R.id.resultado_leilao_edt_observacao);
         edtAvaliacao = (EditText)v.findViewById(R.id.resultado_leilao_edt_avaliacao);
         // setFilters replaces the field's whole filter array, so any filter declared in the
         // layout is dropped in favour of AllCaps alone.
         edtObservacao.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
         edtAvaliacao.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

         // Only turning a switch on affects the other. Switching one off leaves both off, and the
         // setChecked(false) it causes fires the other listener with false, which does nothing, so
         // the two listeners cannot loop.
         swSucata.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b){
                  swReaproveitavel.setChecked(false);
               }
            }
         });
         swReaproveitavel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b){
                  swSucata.setChecked(false);
               }
            }
         });

      }catch (Exception err){ FuncoesStaticas.createLog(err.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName()); }
   }

   //Method getDados : Recuperar os dados preenchidos do formulario
   public EstResultadoLeilao getDados(){
      // Stays null if validation fails, so callers must treat null as "form not valid".
      EstResultadoLeilao res = null;
      try{
            // Blank input is rejected after trimming, e.g. "   " becomes "" and throws the message
            // shown to the user.
            if(edtAvaliacao.getText().toString().trim().equals("")){
                throw new Exception("OPS! FAVOR INFORMAR A AVALIAÇÂO DA VISTORIA.");
            }
            res = new EstResultadoLeilao();
            res.setAvaliacao(edtAvaliacao.getText().toString().trim().toUpperCase());
            res.setObservacao(edtObservacao.getText().toString().trim().toUpperCase());
            // Sucata is set to 1 only when its switch is on; otherwise the field keeps whatever
            // value the new object starts with.
            if(swSucata.isChecked()) res.setSucata(1);
         }catch (Exception err){
            // The anonymous class's enclosing method supplies the log tag, which here is
            // "getDados".
            FuncoesStaticas.createLog(err.getMessage(),new Object(){}.getClass().getEnclosingMethod().getName());
            if(alert != null){
               alert.message(getActivity(),err.getMessage());
            }
         }
      return res;
   }
}
