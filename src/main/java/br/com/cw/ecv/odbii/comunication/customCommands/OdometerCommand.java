/*
 * Reads a two-byte counter from the reply to the "01 31" request and reports it as an integer, or
 * multiplied by 0.6213712 and shown with two decimals when imperial units are on.
 */
package br.com.cw.ecv.odbii.comunication.customCommands;

import com.github.pires.obd.commands.ObdCommand;
import com.github.pires.obd.commands.SystemOfUnits;

public class OdometerCommand extends ObdCommand implements SystemOfUnits {
    int odometer=0;
    public OdometerCommand() {
        super("01 31");
    }
    public OdometerCommand(OdometerCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
       // Bytes 2 and 3 form a big-endian value, so 0x01 and 0x2C give 1*256+44 = 300.
       odometer=buffer.get(2) * 256 + buffer.get(3);
    }

    @Override
    public String getFormattedResult() {
        return useImperialUnits ? String.format("%.2f%s",getImperialUnit() , getResultUnit()) : String.format("%d%s",odometer , getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(odometer);
    }

    @Override
    public float getImperialUnit() {
        return odometer * 0.6213712f;
    }

    @Override
    public String getName() {
        return "Odometer by alex";
    }

}
