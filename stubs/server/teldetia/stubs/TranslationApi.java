// Stands in for the HTTP translation API (api.translate.example:80) of QtransTextTranslator and ExtraTextTranslator:
// POST /translate/?source=<lang>&target=<lang>&input=<text>&key=<key> answers {"outputs":[{"output":<text>}]} with
// Translation's output. Like the real API it refuses with an HTTP error status (the app maps any status >= 400 to
// its error -801): 405 for another method, 401 without a key, 400 for an unknown or same-language pair or no text.
package teldetia.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TranslationApi {
    public static final String HOST = "api.translate.example";

    /** The API's languages: those the app can ask for (Language.getCodeBCP47forMT()). */
    private static final Set<String> LANGUAGES = Set.of("ko", "en", "ja", "zh", "es", "fr", "de", "el", "nl", "nn",
            "da", "ru", "ro", "ms", "vi", "sv", "ar", "is", "it", "id", "cs", "th", "tr", "pt", "pl", "fi", "hu", "hi",
            "fa");

    /** Every query received (its parameters), oldest first. */
    public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    private static boolean started;

    private TranslationApi() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            Servers.http(HOST, 80).createContext("/translate/", TranslationApi::translate);
            started = true;
        }
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = Servers.query(exchange);
        requests.add(query);
        String source = query.get("source");
        String target = query.get("target");
        String input = query.get("input");
        if (!exchange.getRequestMethod().equals("POST")) {
            error(exchange, 405, "method not allowed");
        } else if (query.get("key") == null || query.get("key").isEmpty()) {
            error(exchange, 401, "missing key");
        } else if (!LANGUAGES.contains(source) || !LANGUAGES.contains(target) || source.equals(target)) {
            error(exchange, 400, "unsupported language pair");
        } else if (input == null || input.isBlank()) {
            error(exchange, 400, "no input");
        } else {
            String output = Translation.translate(source, target, input).text;
            Servers.reply(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(Map.of("outputs", List.of(Map.of("output", output)))));
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        Servers.reply(exchange, status, "application/json; charset=utf-8",
                new Gson().toJson(Map.of("error", Map.of("code", status, "message", message))));
    }
}
