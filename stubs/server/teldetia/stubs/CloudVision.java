// Stand-in for Google Cloud Vision REST v1 images:annotate (https://vision.googleapis.com/v1/images:annotate), which
// GoogleOCRManager calls. Each request's image (base64 "content") is read with tesseract-ocr; TEXT_DETECTION and
// DOCUMENT_TEXT_DETECTION answer "textAnnotations": element 0 the whole text (lines joined by "\n") with the box
// around it, then one element per word with its boundingPoly (four vertices clockwise from the top left, a
// coordinate of 0 left out as the real API does). No text found gives an empty response object. Like the real API
// it answers 403 without an API key, 400 for bad JSON, no requests or a body over 10 MB, and puts an error in the
// request's own response for a missing or undecodable image or no features.
package teldetia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public final class CloudVision {
    private static final int MAX_BODY_BYTES = 10 * 1024 * 1024;

    private static boolean started;

    private CloudVision() {
    }

    public static synchronized void start() throws IOException {
        if (!started) {
            Servers.http("vision.googleapis.com", 443).createContext("/v1/images:annotate", CloudVision::annotate);
            started = true;
        }
    }

    private static void annotate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/v1/images:annotate".equals(exchange.getRequestURI().getPath())) {
            Servers.googleError(exchange, 404, "NOT_FOUND", "The requested URL was not found on this server.");
            return;
        }
        String key = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
        // Any non-empty key passes, where the real API rejects an invalid one, and a request with
        // only an OAuth access token is refused here though the real API accepts it.
        if ((key == null || key.isEmpty()) && Servers.query(exchange).get("key") == null) {
            Servers.googleError(exchange, 403, "PERMISSION_DENIED", "The request is missing a valid API key.");
            return;
        }
        byte[] raw = exchange.getRequestBody().readNBytes(MAX_BODY_BYTES + 1);
        if (raw.length > MAX_BODY_BYTES) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Request payload size exceeds the limit: " + MAX_BODY_BYTES + " bytes.");
            return;
        }
        JsonArray requests;
        try {
            requests = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("requests");
        } catch (RuntimeException e) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
            return;
        }
        if (requests == null || requests.isEmpty()) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "No requests specified.");
            return;
        }
        JsonArray responses = new JsonArray();
        try {
            for (JsonElement request : requests) {
                responses.add(respond(request.getAsJsonObject()));
            }
        } catch (RuntimeException e) {
            Servers.googleError(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
            return;
        }
        JsonObject body = new JsonObject();
        body.add("responses", responses);
        Servers.reply(exchange, 200, "application/json; charset=UTF-8", body.toString());
    }

    private static JsonObject respond(JsonObject request) throws IOException {
        JsonObject image = request.has("image") ? request.getAsJsonObject("image") : new JsonObject();
        // Only inline content is read: an image.source (gcsImageUri or imageUri), which the real
        // API fetches, gets this error here.
        if (!image.has("content")) {
            return requestError("image-annotator::No image content or source was provided.");
        }
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.get("content").getAsString())));
        } catch (IllegalArgumentException e) {
            picture = null;
        }
        if (picture == null) {
            return requestError("Bad image data.");
        }
        JsonArray features = request.getAsJsonArray("features");
        if (features == null || features.isEmpty()) {
            return requestError("No feature specified.");
        }
        boolean text = false;
        for (JsonElement feature : features) {
            String type = feature.getAsJsonObject().get("type").getAsString();
            // Features other than the two text ones are accepted but answered with nothing, where
            // the real API returns their annotations.
            text |= type.equals("TEXT_DETECTION") || type.equals("DOCUMENT_TEXT_DETECTION");
        }
        JsonObject response = new JsonObject();
        if (text) {
            JsonArray annotations = textAnnotations(picture);
            if (!annotations.isEmpty()) {
                response.add("textAnnotations", annotations);
            }
        }
        return response;
    }

    /** tesseract's words with their boxes, grouped by line, as Vision's textAnnotations. */
    private static JsonArray textAnnotations(BufferedImage picture) throws IOException {
        File png = File.createTempFile("vision", ".png");
        try {
            ImageIO.write(picture, "png", png);
            // tesseract reads English only here, where the real API detects the text's language
            // and reads many scripts.
            ProcessBuilder command = new ProcessBuilder("tesseract", png.getPath(), "-", "-l", "eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One OpenMP thread: with more, tesseract slows badly when the machine's cores are busy.
            command.environment().put("OMP_THREAD_LIMIT", "1");
            Process tesseract = command.start();
            String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            Map<String, List<String>> lines = new TreeMap<>();
            JsonArray words = new JsonArray();
            Rectangle all = null;
            for (String row : tsv.split("\n")) {
                // level page block paragraph line word left top width height confidence text
                String[] c = row.split("\t");
                if (c.length < 12 || !c[0].equals("5") || c[11].isBlank()) {
                    continue;
                }
                Rectangle box = new Rectangle(Integer.parseInt(c[6]), Integer.parseInt(c[7]), Integer.parseInt(c[8]), Integer.parseInt(c[9]));
                all = all == null ? box : all.union(box);
                String line = String.format("%05d%05d%05d", Integer.parseInt(c[2]), Integer.parseInt(c[3]), Integer.parseInt(c[4]));
                lines.computeIfAbsent(line, l -> new ArrayList<>()).add(c[11]);
                words.add(annotation(c[11], box));
            }
            JsonArray annotations = new JsonArray();
            if (all != null) {
                List<String> text = new ArrayList<>();
                for (List<String> line : lines.values()) {
                    text.add(String.join(" ", line));
                }
                // The real first annotation also carries a locale, and the real response a
                // fullTextAnnotation; neither is made here.
                annotations.add(annotation(String.join("\n", text) + "\n", all));
                annotations.addAll(words);
            }
            return annotations;
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            png.delete();
        }
    }

    private static JsonObject annotation(String description, Rectangle box) {
        JsonArray vertices = new JsonArray();
        int[][] corners = {{box.x, box.y}, {box.x + box.width, box.y}, {box.x + box.width, box.y + box.height}, {box.x, box.y + box.height}};
        for (int[] corner : corners) {
            JsonObject vertex = new JsonObject();
            if (corner[0] != 0) {
                vertex.addProperty("x", corner[0]);
            }
            if (corner[1] != 0) {
                vertex.addProperty("y", corner[1]);
            }
            vertices.add(vertex);
        }
        JsonObject poly = new JsonObject();
        poly.add("vertices", vertices);
        JsonObject annotation = new JsonObject();
        annotation.addProperty("description", description);
        annotation.add("boundingPoly", poly);
        return annotation;
    }

    /** An error of one request inside a 200 answer, as Vision reports bad images (code 3, INVALID_ARGUMENT). */
    private static JsonObject requestError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", 3);
        error.addProperty("message", message);
        JsonObject response = new JsonObject();
        response.add("error", error);
        return response;
    }

}
