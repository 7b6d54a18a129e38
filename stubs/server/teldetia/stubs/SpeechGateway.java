// Stands in for the speech gateway (speech-gateway.example:5040, TCP) of NetworkTextTranslator and
// NetworkSpeechTranslator. Its protocol (NetworkHeader, TCPNetworkClient, NetworkMTResult): the client sends a header
// frame [short length LE][ASCII "STP1.0&<mode>&SLANG=<ISO>&TLANG=<ISO>&...&SIM=ON|OFF&PRO=ON|OFF&..."], then the mode's
// data; every reply is [short code LE], and for a code >= 0 [short size LE][UTF-8 text] follows, while a negative code
// is an error without a body. TRAN (text) is answered with Translation's output. SREC and SRMT (speech) send audio
// frames [int index LE][short length LE][PCM 16 kHz mono 16-bit LE] up to an end frame of index -1; the gateway finds
// the end of the utterance itself (after 700 ms below speech level), with code 900 for each word as it is heard, then 1
// (recognition) and 2 (translation). No served package recognises speech in these languages, so the recognised text is
// computed from the audio received: each stretch of speech (windows louder than 300 RMS and 40 % of the loudest so far)
// that a dip of 50 ms ends is one word of the language's word list, picked by the stretch's length and loudness; the
// speaker's pitch gives the gender. -4 (no speech) when 5 s pass, or the audio ends, without a word; -2 (time over)
// when speech goes on for 15 s.
package teldetia.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpeechGateway {
    public static final String HOST = "speech-gateway.example";
    public static final int PORT = 5040;

    private static final short SR = 1;                  // Code.TELDETIA_RETURN_SR
    private static final short MT = 2;                  // Code.TELDETIA_RETURN_MT
    private static final short PARTIAL = 900;           // partial recognition
    private static final short TIME_OVER = -2;          // Code.TELDETIA_ERROR_TIME_OVER
    private static final short NO_SPEECH = -4;          // Code.TELDETIA_ERROR_NO_SPEECH
    private static final short INVALID_INPUT = -5;      // Code.TELDETIA_ERROR_INVALID_INPUT

    private static final int RATE = 16000;              // speech samples a second
    private static final int WINDOW = 400;              // 25 ms
    private static final double VOICED = 300;           // RMS of a voiced window, at least
    private static final double LOUD = 0.4;             // share of the loudest window a voiced one has, at least
    private static final int PAUSE = 2;                 // quieter windows that end a word (50 ms)
    private static final int END = 28;                  // quieter windows that end the utterance (700 ms)
    private static final int WAIT = 200;                // windows without a word before NO_SPEECH (5 s)
    private static final int LONGEST = 600;             // windows of speech before TIME_OVER (15 s)

    /** The gateway's languages (NetworkHeader sends Language.getCodeISO639()); it pairs Korean with the others. */
    private static final Map<String, String> LANGUAGES = Map.of("KOR", "ko", "ENG", "en", "JPN", "ja", "CHN", "zh");

    /** Every header received, oldest first. */
    public static final List<String> headers = new CopyOnWriteArrayList<>();

    /** Every recognition (the text of a code 1 reply) and its translation (of the code 2 reply), oldest first. */
    public static final List<String[]> recognitions = new CopyOnWriteArrayList<>();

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
                case "SREC":
                case "SRMT":
                    recognise(fields, in, out);
                    break;
                default:
                    reply(out, INVALID_INPUT, null);
                    break;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * TRAN: Korean to or from English, Japanese or Chinese; an empty text or another pair is invalid input. Gives the
     * translation sent, or null.
     */
    private static String translate(Map<String, String> fields, String text, DataOutputStream out) throws IOException {
        String from = LANGUAGES.get(fields.get("SLANG"));
        String to = LANGUAGES.get(fields.get("TLANG"));
        if (!paired(from, to) || text.isBlank()) {
            reply(out, INVALID_INPUT, null);
            return null;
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
        return translated;
    }

    /**
     * SREC and SRMT: reads the audio frames up to the end frame, finds the words as they come and answers with the
     * recognised text and its translation; the rest of the audio is read and dropped.
     */
    private static void recognise(Map<String, String> fields, DataInputStream in, DataOutputStream out)
            throws IOException {
        String language = LANGUAGES.get(fields.get("SLANG"));
        if (!paired(language, LANGUAGES.get(fields.get("TLANG"))) || !"PCM".equals(fields.get("FTYPE"))) {
            reply(out, INVALID_INPUT, null);
            return;
        }
        List<String> words = Translation.words(language);
        List<String> heard = new ArrayList<>();
        List<Double> pitches = new ArrayList<>();
        short[] window = new short[WINDOW];
        int filled = 0, windows = 0, silent = 0, first = -1, last = -1, voiced = 0, wordStart = -1;
        double wordEnergy = 0, speechEnergy = 0, noiseEnergy = 0, loudest = 0;
        short outcome = 0;        // 0 while listening, then SR or an error code
        boolean answered = false;
        byte[] pcm = new byte[0];
        while (pcm != null) {
            try {
                int index = Integer.reverseBytes(in.readInt());
                pcm = frame(in);
                pcm = index == -1 ? null : pcm;
            } catch (EOFException e) {
                pcm = null;
            }
            for (int i = 0; pcm != null && outcome == 0 && i + 1 < pcm.length; i += 2) {
                window[filled++] = (short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8);
                if (filled < WINDOW) {
                    continue;
                }
                filled = 0;
                windows++;
                double rms = rms(window);
                loudest = Math.max(loudest, rms);
                if (rms >= Math.max(VOICED, LOUD * loudest)) {
                    if (wordStart < 0) {
                        wordStart = windows;
                        wordEnergy = 0;
                    }
                    first = first < 0 ? windows : first;
                    last = windows;
                    voiced++;
                    silent = 0;
                    wordEnergy += rms;
                    speechEnergy += rms;
                    double pitch = pitch(window);
                    if (pitch > 0) {
                        pitches.add(pitch);
                    }
                } else {
                    silent++;
                    noiseEnergy += rms;
                }
                // a word ends with a dip; a single window was a click
                if (wordStart >= 0 && silent == PAUSE) {
                    int length = last - wordStart + 1;
                    if (length >= 2) {
                        double decibels = 20 * Math.log10(wordEnergy / length);
                        heard.add(words.get((int) ((length * 7 + Math.round(decibels)) % words.size())));
                        reply(out, PARTIAL, text(heard, language));
                    }
                    wordStart = -1;
                }
                if (heard.isEmpty() && windows >= WAIT) {
                    outcome = NO_SPEECH;
                } else if (first > 0 && windows - first >= LONGEST) {
                    outcome = TIME_OVER;
                } else if (!heard.isEmpty() && silent >= END) {
                    outcome = SR;
                }
            }
            if (outcome == 0 && pcm == null) {
                outcome = heard.isEmpty() ? NO_SPEECH : SR;
            }
            if (outcome < 0 && !answered) {
                reply(out, outcome, null);
                answered = true;
            } else if (outcome == SR && !answered) {
                String text = text(heard, language);
                double speech = speechEnergy / voiced;
                double noise = windows > voiced ? Math.max(1, noiseEnergy / (windows - voiced)) : 1;
                Collections.sort(pitches);
                double pitch = pitches.isEmpty() ? 0 : pitches.get(pitches.size() / 2);
                // engineX 0: heard in SLANG (an SRMT session's other language is never told apart here)
                String recognition = text + "|engineX:0|decisionfX:" + 100 * voiced / (last - first + 1)
                        + "|nbest:" + text + "|startX:" + (first - 1) * WINDOW * 1000 / RATE
                        + "|endX:" + last * WINDOW * 1000 / RATE
                        + "|snr:" + Math.round(20 * Math.log10(speech / noise))
                        + "|fgEnergyLevel:" + Math.round(20 * Math.log10(speech))
                        + "|" + (pitch > 165 ? "Female" : "Male");
                reply(out, SR, recognition);
                recognitions.add(new String[]{text, translate(fields, text, out)});
                answered = true;
            }
        }
    }

    /** The gateway pairs Korean with its other languages. */
    private static boolean paired(String from, String to) {
        return from != null && to != null && !from.equals(to) && (from.equals("ko") || to.equals("ko"));
    }

    private static String text(List<String> words, String language) {
        return String.join(language.equals("ja") || language.equals("zh") ? "" : " ", words);
    }

    private static double rms(short[] samples) {
        double sum = 0;
        for (short sample : samples) {
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / samples.length);
    }

    /** The pitch of a voiced window by autocorrelation (70 to 400 Hz), or 0 when it has none. */
    private static double pitch(short[] samples) {
        double energy = 0, best = 0;
        int lag = 0;
        for (short sample : samples) {
            energy += (double) sample * sample;
        }
        for (int l = RATE / 400; l <= RATE / 70; l++) {
            double sum = 0;
            for (int i = 0; i + l < samples.length; i++) {
                sum += (double) samples[i] * samples[i + l];
            }
            sum = sum * samples.length / (samples.length - l);
            if (sum > best) {
                best = sum;
                lag = l;
            }
        }
        return best > 0.3 * energy ? (double) RATE / lag : 0;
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
