// Stands in for the speech gateway (speech-gateway.example:5040, TCP) of NetworkTextTranslator and
// NetworkSpeechTranslator. Its protocol (NetworkHeader, TCPNetworkClient, NetworkMTResult): the client sends a header
// frame [short length LE][ASCII "STP1.0&<mode>&SLANG=<ISO>&TLANG=<ISO>&...&SIM=ON|OFF&PRO=ON|OFF&..."], then the
// mode's data; every reply is [short code LE], and for a code >= 0 [short size LE][UTF-8 text] follows, while a
// negative code is an error without a body. TRAN (text) is answered with Translation's output.
package teldetia.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpeechGateway {
    public static final String HOST = "speech-gateway.example";
    public static final int PORT = 5040;

    private static final short MT = 2;                  // Code.TELDETIA_RETURN_MT
    private static final short INVALID_INPUT = -5;      // Code.TELDETIA_ERROR_INVALID_INPUT

    /** The gateway's languages (NetworkHeader sends Language.getCodeISO639()); it pairs Korean with the others. */
    private static final Map<String, String> LANGUAGES = Map.of("KOR", "ko", "ENG", "en", "JPN", "ja", "CHN", "zh");

    /** Every header received, oldest first. */
    public static final List<String> headers = new CopyOnWriteArrayList<>();

    private static ServerSocket server;

    private SpeechGateway() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerSocket listening = new ServerSocket();
        listening.setReuseAddress(true);
        listening.bind(Servers.address(HOST, PORT));
        server = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    new Thread(() -> serve(socket), "speech-gateway-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "speech-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    /** Closes the port, so connecting fails as with a gateway that is down. */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private static void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            String header = new String(frame(in), StandardCharsets.US_ASCII);
            headers.add(header);
            String[] parts = header.split("&");
            Map<String, String> fields = new HashMap<>();
            for (String part : parts) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    fields.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
            // NPTT sends no mode token: the fields follow the version at once
            String mode = parts.length > 1 && !parts[1].contains("=") ? parts[1] : "NPTT";
            if (!parts[0].equals("STP1.0")) {
                reply(out, INVALID_INPUT, null);
                return;
            }
            switch (mode) {
                case "TRAN":
                    translate(fields, new String(frame(in), StandardCharsets.UTF_8), out);
                    break;
                // Speech (SREC, SRMT) goes here: audio frames [int index LE][short length LE][PCM 16 kHz mono]
                // up to the end frame of index -1, answered with code 900 (partial text), 1 (recognition, nine
                // '|'-separated fields) and 2 (translation, as in translate()).
                default:
                    reply(out, INVALID_INPUT, null);
                    break;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** TRAN: Korean to or from English, Japanese or Chinese; an empty text or another pair is invalid input. */
    private static void translate(Map<String, String> fields, String text, DataOutputStream out) throws IOException {
        String from = LANGUAGES.get(fields.get("SLANG"));
        String to = LANGUAGES.get(fields.get("TLANG"));
        if (from == null || to == null || from.equals(to) || !(from.equals("ko") || to.equals("ko")) || text.isBlank()) {
            reply(out, INVALID_INPUT, null);
            return;
        }
        Translation.Result mt = Translation.translate(from, to, text);
        String translated = mt.text.replace('|', ' ');
        String pronunciation = Translation.romanize(translated);
        // text[|pronunciation[|count[|score TAB source TAB target, one a line]]] as SIM and PRO ask
        StringBuilder reply = new StringBuilder(translated);
        if ("ON".equals(fields.get("SIM"))) {
            List<String[]> similar = mt.phrases.subList(0, Math.min(3, mt.phrases.size()));
            reply.append('|').append(pronunciation).append('|').append(similar.size());
            for (int i = 0; i < similar.size(); i++) {
                String[] phrase = similar.get(i);
                reply.append(i == 0 ? '|' : '\n').append(Math.max(1, 100 * phrase[0].length() / text.length()))
                        .append('\t').append(phrase[0]).append('\t').append(phrase[1]);
            }
        } else if ("ON".equals(fields.get("PRO"))) {
            reply.append('|').append(pronunciation);
        }
        reply(out, MT, reply.toString());
    }

    private static byte[] frame(DataInputStream in) throws IOException {
        int length = Short.reverseBytes(in.readShort()) & 0xFFFF;
        return in.readNBytes(length);
    }

    /** One reply, written at once (the client reads a frame's text with a single read). */
    private static void reply(DataOutputStream out, short code, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream reply = new DataOutputStream(bytes);
        reply.writeShort(Short.reverseBytes(code));
        if (text != null) {
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            reply.writeShort(Short.reverseBytes((short) utf8.length));
            reply.write(utf8);
        }
        out.write(bytes.toByteArray());
        out.flush();
    }
}
