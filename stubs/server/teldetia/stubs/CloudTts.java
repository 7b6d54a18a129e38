// Stand-in for Google Cloud Text-to-Speech REST v1beta1 (https://texttospeech.googleapis.com), which TTSGCP and
// VoiceList call. GET /v1beta1/voices lists, for each language espeak-ng speaks that Cloud TTS also offers, a female
// voice (espeak-ng's first female variant) and a voice of the language's own gender. POST /v1beta1/text:synthesize
// speaks input.text (or input.ssml) with that espeak-ng voice and returns it base64 in "audioContent": MP3 made by
// lame, or LINEAR16 as WAV. Like the real API it answers 403 without an API key and 400 for bad JSON, empty or too
// long input, an unknown voice or language, or no audio encoding; other encodings are not made here (400).
package teldetia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudTts {
    /** Cloud TTS language codes; an espeak-ng language is listed under the one it names. */
    private static final List<String> CLOUD_LANGUAGES = Arrays.asList(("af-ZA ar-XA bg-BG bn-IN ca-ES cmn-CN cs-CZ da-DK"
            + " de-DE el-GR en-GB en-US es-ES eu-ES fi-FI fr-FR gu-IN he-IL hi-IN hu-HU id-ID is-IS it-IT ja-JP kn-IN"
            + " ko-KR lt-LT lv-LV ml-IN mr-IN ms-MY nb-NO nl-NL pa-IN pl-PL pt-BR pt-PT ro-RO ru-RU sk-SK sr-RS sv-SE"
            + " ta-IN te-IN th-TH tr-TR uk-UA vi-VN yue-HK").split(" "));
    private static final int MAX_INPUT_BYTES = 5000;
    private static final int SAMPLE_RATE = 22050;

    /** Voice name to its JSON entry and to the espeak-ng voice that speaks it. */
    private static final Map<String, JsonObject> voices = new LinkedHashMap<>();
    private static final Map<String, String> espeakVoices = new LinkedHashMap<>();

    private CloudTts() {
    }

    public static synchronized void start() throws IOException {
        if (voices.isEmpty()) {
            String female = null;
            for (String[] variant : espeak("--voices=variant")) {
                if (female == null && variant[2].endsWith("/F")) {
                    female = variant[4].substring(variant[4].indexOf('/') + 1);
                }
            }
            for (String[] voice : espeak("--voices")) {
                String code = cloudLanguage(voice[1]);
                if (code != null && !voices.containsKey(code + "-Standard-A")) {
                    // Names and genders are made here from espeak-ng's list, so they need not
                    // match the voices the real API offers under the same names.
                    addVoice(code + "-Standard-A", code, "FEMALE", voice[1] + "+" + female);
                    addVoice(code + "-Standard-B", code, voice[2].endsWith("/F") ? "FEMALE" : "MALE", voice[1]);
                }
            }
            HttpServer server = Servers.http("texttospeech.googleapis.com", 443);
            server.createContext("/v1beta1/voices", CloudTts::voices);
            server.createContext("/v1beta1/text:synthesize", CloudTts::synthesize);
        }
    }

    /** espeak-ng's language tag as a Cloud TTS code: "en-us" is en-US, "ko" the ko-?? Cloud offers; else null. */
    private static String cloudLanguage(String tag) {
        String[] parts = tag.split("-");
        if (parts.length > 2 || (parts.length == 2 && parts[1].length() != 2)) {
            return null;
        }
        String wanted = parts[0] + "-" + (parts.length == 2 ? parts[1] : parts[0]).toUpperCase();
        if (CLOUD_LANGUAGES.contains(wanted)) {
            return wanted;
        }
        for (String code : CLOUD_LANGUAGES) {
            if (parts.length == 1 && code.startsWith(parts[0] + "-")) {
                return code;
            }
        }
        return null;
    }

    private static void addVoice(String name, String code, String gender, String espeakVoice) {
        JsonObject voice = new JsonObject();
        JsonArray codes = new JsonArray();
        codes.add(code);
        voice.add("languageCodes", codes);
        voice.addProperty("name", name);
        voice.addProperty("ssmlGender", gender);
        // This is espeak-ng's output rate; the real API reports 24000 Hz for its Standard voices.
        voice.addProperty("naturalSampleRateHertz", SAMPLE_RATE);
        voices.put(name, voice);
        espeakVoices.put(name, espeakVoice);
    }

    private static void voices(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !"/v1beta1/voices".equals(exchange.getRequestURI().getPath())) {
            Servers.googleError(exchange, 404, "NOT_FOUND", "The requested URL was not found on this server.");
            return;
        }
        if (!hasKey(exchange)) {
            return;
        }
        String language = Servers.query(exchange).get("languageCode");
        JsonArray list = new JsonArray();
        for (JsonObject voice : voices.values()) {
            String code = voice.getAsJsonArray("languageCodes").get(0).getAsString();
            if (language == null || code.equalsIgnoreCase(language) || code.startsWith(language + "-")) {
                list.add(voice);
            }
        }
        JsonObject body = new JsonObject();
        body.add("voices", list);
        Servers.reply(exchange, 200, "application/json; charset=UTF-8", body.toString());
    }

    private static void synthesize(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/v1beta1/text:synthesize".equals(exchange.getRequestURI().getPath())) {
            Servers.googleError(exchange, 404, "NOT_FOUND", "The requested URL was not found on this server.");
            return;
        }
        if (!hasKey(exchange)) {
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(Servers.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
            return;
        }
        JsonObject input = object(request, "input");
        JsonObject voiceParams = object(request, "voice");
        String text = string(input, "text");
        String ssml = string(input, "ssml");
        String spoken = text.isEmpty() ? ssml : text;
        // Only audioEncoding is read from audioConfig: speakingRate, pitch, volumeGainDb and
        // sampleRateHertz, which the real API applies, are ignored here, so the audio keeps
        // espeak-ng's own speed and sample rate.
        String encoding = string(object(request, "audioConfig"), "audioEncoding");
        String language = string(voiceParams, "languageCode");
        String name = string(voiceParams, "name");
        String gender = string(voiceParams, "ssmlGender");
        if (spoken.isEmpty()) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Either `input.text` or `input.ssml` needs to be set.");
            return;
        }
        if (spoken.getBytes(StandardCharsets.UTF_8).length > MAX_INPUT_BYTES) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Either `input.text` or `input.ssml` is longer than the limit of " + MAX_INPUT_BYTES + " bytes. This limit is different from quotas. To fix, reduce the byte length of the characters in this request, or consider using the Long Audio API: https://cloud.google.com/text-to-speech/docs/create-audio-text-long-audio-synthesis.");
            return;
        }
        if (language.isEmpty()) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Invalid 'voice.language_code': must not be empty.");
            return;
        }
        String chosen = null;
        for (Map.Entry<String, JsonObject> voice : voices.entrySet()) {
            String code = voice.getValue().getAsJsonArray("languageCodes").get(0).getAsString();
            boolean fits = code.equalsIgnoreCase(language) && (name.isEmpty() ? gender.isEmpty()
                    || gender.equals(voice.getValue().get("ssmlGender").getAsString()) : name.equals(voice.getKey()));
            if (fits) {
                chosen = voice.getKey();
                break;
            }
        }
        if (chosen == null) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", name.isEmpty()
                    ? "Voice with language code '" + language + "'" + (gender.isEmpty() ? "" : " and gender '" + gender + "'") + " does not exist."
                    : "Voice '" + name + "' does not exist. Is it misspelled?");
            return;
        }
        if (encoding.isEmpty() || "AUDIO_ENCODING_UNSPECIFIED".equals(encoding)) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Invalid 'audio_config.audio_encoding': must be specified.");
            return;
        }
        if (!"MP3".equals(encoding) && !"LINEAR16".equals(encoding)) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Audio encoding " + encoding + " is not made by this stand-in (MP3 and LINEAR16 only).");
            return;
        }
        List<String> speak = new ArrayList<>(List.of("espeak-ng", "-v", espeakVoices.get(chosen), "--stdin", "--stdout"));
        if (text.isEmpty()) {
            speak.add("-m");
        }
        byte[] audio = "MP3".equals(encoding)
                ? run(spoken.getBytes(StandardCharsets.UTF_8), speak, List.of("lame", "--quiet", "-", "-"))
                : wave(run(spoken.getBytes(StandardCharsets.UTF_8), speak));
        JsonObject body = new JsonObject();
        body.addProperty("audioContent", Base64.getEncoder().encodeToString(audio));
        Servers.reply(exchange, 200, "application/json; charset=UTF-8", body.toString());
    }

    /** The real API takes the key from the X-Goog-Api-Key header or the key parameter; without one it refuses. */
    private static boolean hasKey(HttpExchange exchange) throws IOException {
        // Any non-empty key passes here, where the real API rejects an unknown key, and a request
        // carrying only an OAuth Authorization header is refused, though the real API accepts
        // OAuth access tokens.
        String key = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
        if ((key == null || key.isEmpty()) && Servers.query(exchange).get("key") == null) {
            Servers.googleError(exchange, 403, "PERMISSION_DENIED", "Method doesn't allow unregistered callers (callers without established identity). Please use API Key or other form of API consumer identity to call this API.");
            return false;
        }
        return true;
    }

    private static JsonObject object(JsonObject parent, String member) {
        return parent.has(member) && parent.get(member).isJsonObject() ? parent.getAsJsonObject(member) : new JsonObject();
    }

    private static String string(JsonObject parent, String member) {
        return parent.has(member) && parent.get(member).isJsonPrimitive() ? parent.get(member).getAsString() : "";
    }


    /** espeak-ng's listing, one row of columns per voice. */
    private static List<String[]> espeak(String listing) throws IOException {
        List<String[]> rows = new ArrayList<>();
        String[] lines = new String(run(new byte[0], List.of("espeak-ng", listing)), StandardCharsets.UTF_8).split("\n");
        for (int i = 1; i < lines.length; i++) {
            rows.add(lines[i].trim().split("\\s+"));
        }
        return rows;
    }

    /** Runs the commands as a pipeline fed with the input and gives what the last one writes. */
    private static byte[] run(byte[] input, List<String>... commands) throws IOException {
        List<ProcessBuilder> builders = new ArrayList<>();
        for (List<String> command : commands) {
            builders.add(new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD));
        }
        List<Process> processes = ProcessBuilder.startPipeline(builders);
        try (OutputStream in = processes.get(0).getOutputStream()) {
            in.write(input);
        }
        byte[] output = processes.get(processes.size() - 1).getInputStream().readAllBytes();
        try {
            for (Process process : processes) {
                if (process.waitFor() != 0) {
                    throw new IOException(process.info().command().orElse("espeak-ng") + " failed");
                }
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return output;
    }

    /** espeak-ng streams its WAV with unknown sizes; the real API's LINEAR16 carries the true ones. */
    private static byte[] wave(byte[] wav) {
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(4, wav.length - 8);
        header.putInt(40, wav.length - 44);
        return wav;
    }
}
