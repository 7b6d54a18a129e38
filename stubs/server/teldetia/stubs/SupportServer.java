// Stand-in for the customer-support inquiry service (https://support.example/QualityService/ServiceInquire), to which
// ContactActivity posts an inquiry as query parameters uuid, name, email and body. It checks the fields and answers
// "OK", or 400 with the reason when a field is missing or blank or the e-mail address is malformed (405 for a method
// other than POST). Accepted inquiries are kept, newest last.
package teldetia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class SupportServer {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final List<Map<String, String>> inquiries = new CopyOnWriteArrayList<>();
    private static boolean started;

    private SupportServer() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            Servers.http("support.example", 443).createContext("/QualityService/ServiceInquire", SupportServer::inquire);
            started = true;
        }
    }

    /** The inquiries accepted so far. */
    public static List<Map<String, String>> inquiries() {
        return inquiries;
    }

    private static void inquire(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            Servers.reply(exchange, 405, "text/plain; charset=utf-8", "method not allowed");
            return;
        }
        Map<String, String> inquiry = Servers.query(exchange);
        for (String field : new String[]{"uuid", "name", "email", "body"}) {
            if (inquiry.getOrDefault(field, "").isBlank()) {
                Servers.reply(exchange, 400, "text/plain; charset=utf-8", "missing " + field);
                return;
            }
        }
        if (!EMAIL.matcher(inquiry.get("email")).matches()) {
            Servers.reply(exchange, 400, "text/plain; charset=utf-8", "invalid email " + inquiry.get("email"));
            return;
        }
        inquiries.add(inquiry);
        Servers.reply(exchange, 200, "text/plain; charset=utf-8", "OK");
    }
}
