// Stand-in for the Google Play store's app details page (https://play.google.com/store/apps/details?id=<package>),
// which MarketVersionChecker reads for the published version. For the package published here it serves a page whose
// "Additional Information" rows (class "htlgb") carry today's date and the version last published; any other
// package gets the store's 404 page.
package teldetia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class PlayStore {
    private static boolean started;
    private static volatile String packageName;
    private static volatile String version;

    private PlayStore() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            Servers.http("play.google.com", 443).createContext("/store/apps/details", PlayStore::details);
            started = true;
        }
    }

    /** Publishes a version of a package: its store page shows that version from then on. */
    public static void publish(String publishedPackage, String publishedVersion) throws IOException {
        start();
        packageName = publishedPackage;
        version = publishedVersion;
    }

    /** Takes the package off the store: its page is not found any more. */
    public static void withdraw() {
        packageName = null;
        version = null;
    }

    private static void details(HttpExchange exchange) throws IOException {
        // The hl and gl parameters are ignored here, where the real page is localised by them.
        String id = Servers.query(exchange).get("id");
        if (id == null || !id.equals(packageName)) {
            Servers.reply(exchange, 404, "text/html; charset=utf-8",
                    "<html><body><div id=\"error-section\">We're sorry, the requested URL was not found on this server.</div></body></html>");
            return;
        }
        // The Updated row shows the day of the request, where the real page shows the day the app
        // was last updated.
        String updated = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US));
        Servers.reply(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + id + " - Apps on Google Play</title></head><body>"
                + "<h2>Additional Information</h2>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Updated</div><span class=\"htlgb\">" + updated + "</span></div>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Size</div><span class=\"htlgb\">Varies with device</span></div>"
                + "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\">" + version + "</span></div>"
                + "</body></html>");
    }
}
