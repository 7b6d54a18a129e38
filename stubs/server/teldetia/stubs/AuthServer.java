// Stand-in for the offline-key auth server (HTTPS auth-server.example, GET /GSA/auth2?otg_sn=&otg_mac=&otg_dev=),
// which certifies a product code for up to three devices and answers, with HTTP 200, a JSON body whose "status" the
// app reads: 200/202 certified, 411 try again, 412 bad product code, 413 more than three devices. No product code
// was ever issued for this stand-in, so its register is empty and it refuses every request: 412 for a product code
// (any code is unknown to it), 411 for a request without one. (Phones from Android 10 on give apps no MAC address,
// so the app may send an empty otg_mac.)
package teldetia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class AuthServer {
    private static boolean started;

    private AuthServer() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            Servers.http("auth-server.example", 443).createContext("/GSA/auth2", AuthServer::certify);
            started = true;
        }
    }

    private static void certify(HttpExchange exchange) throws IOException {
        String productCode = Servers.query(exchange).getOrDefault("otg_sn", "");
        Servers.reply(exchange, 200, "application/json", "{\"status\":" + (productCode.isEmpty() ? 411 : 412) + "}");
    }
}
