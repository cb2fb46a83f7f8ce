// Device stand-in for Robolectric: the Bluetooth OBD-II adapter paired by -Dobd=name,address, an ELM327 plugged into a car whose VIN is -Dobd.vin; an RFCOMM socket talks to it in the ELM327 text protocol (a command ends in CR, a reply ends in the '>' prompt): AT Z, E0/E1 (echo), L0/L1 (linefeeds), the other AT settings OK, mode 09 PID 02 answers the VIN as a CAN (ISO 15765-4) multi-frame reply, other requests NO DATA. With no -Dobd no adapter answers: the socket doesn't connect, and one connected breaks.
package device;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@Implements(BluetoothSocket.class)
public class AdaptadorObd extends ShadowBluetoothSocket {

    private final StringBuilder comando = new StringBuilder();
    /** What the adapter has sent and the app has not yet read. */
    private final StringBuilder resposta = new StringBuilder();
    private boolean eco = true;
    private boolean avancoDeLinha = false;
    private boolean fechado;

    private final InputStream entrada = new InputStream() {
        @Override
        public int read() throws IOException {
            synchronized (AdaptadorObd.this) {
                while (resposta.length() == 0) {
                    if (fechado)
                        throw new IOException("bt socket closed, read return: -1");
                    try {
                        AdaptadorObd.this.wait();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                char c = resposta.charAt(0);
                resposta.deleteCharAt(0);
                return c;
            }
        }
    };

    private final OutputStream saida = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            synchronized (AdaptadorObd.this) {
                if (fechado || System.getProperty("obd") == null)
                    throw new IOException("Broken pipe");
                if (b != '\r') {
                    comando.append((char) b);
                    return;
                }
                String recebido = comando.toString();
                comando.setLength(0);
                if (eco)
                    resposta.append(recebido).append('\r');
                for (String linha : responder(recebido.replace(" ", "").toUpperCase()))
                    resposta.append(linha).append(avancoDeLinha ? "\r\n" : "\r");
                resposta.append(avancoDeLinha ? "\r\n" : "\r").append('>');
                AdaptadorObd.this.notifyAll();
            }
        }
    };

    @Implementation
    protected void connect() throws IOException {
        if (System.getProperty("obd") == null)
            throw new IOException("read failed, socket might closed or timeout, read ret: -1");
        super.connect();
    }

    @Implementation
    protected InputStream getInputStream() {
        return entrada;
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return saida;
    }

    @Implementation
    protected void close() throws IOException {
        synchronized (this) {
            fechado = true;
            notifyAll();
        }
        super.close();
    }

    /** The ELM327's lines for a command (spaces removed, upper case). */
    private String[] responder(String pedido) {
        if (pedido.equals("ATZ")) {
            eco = true;
            avancoDeLinha = false;
            return new String[] {"", "ELM327 v1.5"};
        }
        if (pedido.startsWith("ATE") || pedido.startsWith("ATL")) {
            boolean ligado = pedido.endsWith("1");
            if (pedido.startsWith("ATE"))
                eco = ligado;
            else
                avancoDeLinha = ligado;
            return new String[] {"OK"};
        }
        if (pedido.startsWith("AT"))
            return new String[] {"OK"};
        String vin = System.getProperty("obd.vin");
        if (pedido.equals("0902") && vin != null)
            return vinPorCan(vin);
        return new String[] {"NO DATA"};
    }

    /**
     * The ECU's reply "49 02 01" + the VIN's characters in ISO-TP frames, headers off: the byte count
     * (3 hex digits), then "0:" with 6 bytes and "1:", "2:"... with 7 bytes each.
     */
    private static String[] vinPorCan(String vin) {
        byte[] caracteres = vin.getBytes(StandardCharsets.US_ASCII);
        byte[] dados = new byte[3 + caracteres.length];
        dados[0] = 0x49;
        dados[1] = 0x02;
        dados[2] = 0x01;
        System.arraycopy(caracteres, 0, dados, 3, caracteres.length);
        int quadros = 1 + (Math.max(0, dados.length - 6) + 6) / 7;
        String[] linhas = new String[1 + quadros];
        linhas[0] = String.format("%03X", dados.length);
        for (int q = 0, i = 0; q < quadros; q++) {
            StringBuilder linha = new StringBuilder(Integer.toHexString(q % 16).toUpperCase()).append(':');
            for (int fim = Math.min(dados.length, q == 0 ? 6 : i + 7); i < fim; i++)
                linha.append(String.format(" %02X", dados[i]));
            linhas[1 + q] = linha.toString();
        }
        return linhas;
    }
}
