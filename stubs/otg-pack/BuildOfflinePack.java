// Builds the offline resource pack the Firebase Storage stand-in serves for OTGResourceDownloader:
// stubs/storage/YOUR_FIREBASE_BUCKET/TeldeTiaOffline.zip (speech/ and translate/ at its root, unzipped by the app into
// files/offline/otg-resources) and its version file meta. Run from the project root after editing phrases/:
//     java stubs/otg-pack/BuildOfflinePack.java
// The models are the ones the native stand-ins (stubs/native) read, built from the phrase tables phrases/<pair>.tsv
// (source, tab, target):
// - speech/<model image>: the recogniser's espeak-ng voice, the charset of its hypotheses and the phrases it knows
//   (the sources of the tables translating from that language, without their final punctuation);
// - translate/<pair>_bpe_src.model, _bpe_tgt.model: the SentencePiece pieces of each side;
// - translate/<pair>_decoder.tflite: the phrase table in piece ids; _fw_encoder, _bw_encoder and _memory.tflite
//   carry only the TFLite header; <pair>_hparams.json the lengths the translator cuts at.
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BuildOfflinePack {
    static final String VERSION = "1";
    static final String SPACE = "\u2581";
    /**
     * A real TFLite flatbuffer holds the offset of its root table in the first four bytes, here
     * zeros, so only the TFL3 identifier at offset 4 is as in a real model, and no model graph
     * follows it.
     */
    static final byte[] TFLITE_HEADER = {0, 0, 0, 0, 'T', 'F', 'L', '3'};
    static final String[][] SPEECH = {
            // model image, espeak-ng voice, charset, table whose sources it knows
            {"Kor.AM.RNNv1.1.SR.triN5.RD3_KR.T1-24_L1-37_C1.20180525.f5.f1.p1e-7.float.NOBig.noOpt", "ko", "EUC-KR", "ko2en"},
            {"Eng.AM.RNNv1.2.SR_EN.ondev.p2e8.3.float", "en-us", "UTF-8", "en2ko"},
            {"Jpn.AM.RNNv1.1.SR_conf_voc_freq4_JP.T16-L18.p1e-7.float.190311", "ja", "UTF-8", "jp2ko"},
            {"Chn_180928T_LSTM_CN.PC.p108_v1002.float", "cmn", "UTF-8", "cn2ko"},
    };
    static final String[] PAIRS = {"en2ko", "ko2en", "jp2ko", "ko2jp", "cn2ko", "ko2cn"};

    public static void main(String[] args) throws IOException {
        Path dir = Path.of("stubs/otg-pack/phrases"), out = Path.of("stubs/storage/YOUR_FIREBASE_BUCKET");
        Files.createDirectories(out);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out.resolve("TeldeTiaOffline.zip").toFile()))) {
            put(zip, "speech/", new byte[0]);
            for (String[] speech : SPEECH) {
                StringBuilder model = new StringBuilder("# TeldeTia offline speech model (stand-in)\n")
                        .append("voice ").append(speech[1]).append('\n').append("charset ").append(speech[2]).append('\n');
                Set<String> phrases = new LinkedHashSet<>();
                for (String source : table(dir, speech[3]).keySet()) {
                    if (source.codePoints().anyMatch(Character::isLetter)) {
                        phrases.add(stripEnd(source));
                    }
                }
                phrases.forEach(phrase -> model.append(phrase).append('\n'));
                put(zip, "speech/" + speech[0], model.toString().getBytes(StandardCharsets.UTF_8));
            }
            put(zip, "translate/", new byte[0]);
            for (String pair : PAIRS) {
                translator(zip, "translate/" + pair, table(dir, pair));
            }
        }
        Files.writeString(out.resolve("meta"), "{\"version\":\"" + VERSION + "\"}\n");
    }

    /** The table, with each phrase ending in punctuation also there without it. */
    static Map<String, String> table(Path dir, String pair) throws IOException {
        Map<String, String> table = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dir.resolve(pair + ".tsv"))) {
            String[] cells = line.split("\t");
            table.put(cells[0], cells[1]);
            if (!stripEnd(cells[0]).isEmpty()) {
                table.putIfAbsent(stripEnd(cells[0]), stripEnd(cells[1]));
            }
        }
        return table;
    }

    static void translator(ZipOutputStream zip, String prefix, Map<String, String> table) throws IOException {
        List<String> src = vocabulary(), tgt = vocabulary();
        StringBuilder phrases = new StringBuilder();
        for (Map.Entry<String, String> entry : table.entrySet()) {
            phrases.append(ids(src, sourcePieces(entry.getKey()))).append('\t')
                    .append(ids(tgt, targetPieces(entry.getValue()))).append('\n');
        }
        put(zip, prefix + "_hparams.json",
                "{\"rnn_size\":512,\"layers\":2,\"src_max_len\":64,\"tgt_max_len\":64}\n".getBytes(StandardCharsets.UTF_8));
        for (String part : new String[]{"_fw_encoder", "_bw_encoder", "_memory"}) {
            put(zip, prefix + part + ".tflite", tflite("no weights: the stand-in translator keeps its table in the decoder\n"));
        }
        put(zip, prefix + "_decoder.tflite", tflite(phrases.toString()));
        // A real SentencePiece .model file is a serialized protobuf; these are UTF-8 text, a
        // marker line and then one piece per line in id order, so a real SentencePiece processor
        // cannot load them.
        put(zip, prefix + "_bpe_src.model", ("# sentencepiece\n" + String.join("\n", src) + "\n").getBytes(StandardCharsets.UTF_8));
        put(zip, prefix + "_bpe_tgt.model", ("# sentencepiece\n" + String.join("\n", tgt) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static List<String> vocabulary() {
        return new ArrayList<>(List.of("<unk>", "<s>", "</s>"));
    }

    static String ids(List<String> vocabulary, List<String> pieces) {
        StringBuilder ids = new StringBuilder();
        for (String piece : pieces) {
            if (!vocabulary.contains(piece)) {
                vocabulary.add(piece);
            }
            ids.append(ids.length() > 0 ? " " : "").append(vocabulary.indexOf(piece));
        }
        return ids.toString();
    }

    /** As the app hands a sentence over (com.mivavan.nmt.jTokenizer: punctuation split off), each word "▁word". */
    static List<String> sourcePieces(String text) {
        List<String> pieces = new ArrayList<>();
        for (String word : text.replaceAll("(\\p{P})", " $1 ").trim().split("\\s+")) {
            pieces.add(SPACE + word.toLowerCase());
        }
        return pieces;
    }

    /** SentencePiece style: a piece after a space starts with "▁", punctuation is a piece of its own. */
    static List<String> targetPieces(String text) {
        List<String> pieces = new ArrayList<>();
        // Apart from split-off punctuation, each word stays one piece, where a trained
        // SentencePiece model may cut a word into several subword pieces.
        for (String word : text.trim().split("\\s+")) {
            String first = SPACE;
            for (String part : word.split("(?=\\p{P})|(?<=\\p{P})")) {
                pieces.add(first + part);
                first = "";
            }
        }
        return pieces;
    }

    static String stripEnd(String text) {
        return text.replaceAll("\\p{P}+$", "").trim();
    }

    static byte[] tflite(String body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(TFLITE_HEADER);
        bytes.write(body.getBytes(StandardCharsets.UTF_8));
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(1577836800000L);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }
}
