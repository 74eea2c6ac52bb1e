// Stand-in for the Google Places web service, which can't be reached here. It serves the two
// endpoints the app calls, from the places in places.tsv:
//   /maps/api/place/autocomplete/json?input=..&location=lat,lng  places whose description holds
//       the input (ignoring case), nearest to the location first
//   /maps/api/place/details/json?placeid=..                      the place's coordinates
// Run: java stubs/PlacesServer.java [port] [places file]   (defaults: 8085, stubs/places.tsv)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads places.tsv into the shared list once, then answers each request by decoding its query and
 * returning autocomplete or details JSON with status 200.
 */
public class PlacesServer {

    record Place(String id, String description, double lat, double lng) {
    }

    static final List<Place> places = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/places.tsv");
        for (String line : Files.readAllLines(file)) {
            String[] cells = line.split("\t");
            if (!line.startsWith("#") && cells.length == 4) {
                places.add(new Place(cells[0], cells[1], Double.parseDouble(cells[2]), Double.parseDouble(cells[3])));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/maps/api/place/autocomplete/json", exchange -> answer(exchange, autocomplete(query(exchange))));
        server.createContext("/maps/api/place/details/json", exchange -> answer(exchange, details(query(exchange))));
        server.start();
        System.out.println("Places stand-in on port " + port + " with " + places.size() + " places");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * Lists every place whose description contains the input, nearest first, with only description
     * and place_id and no key check, unlike Google, which requires a key and adds fields such as
     * types.
     */
    static String autocomplete(Map<String, String> params) {
        String input = params.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
        String[] location = params.getOrDefault("location", "0,0").split(",");
        double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
        List<String> predictions = new ArrayList<>();
        places.stream().filter(p -> !input.isEmpty() && p.description().toLowerCase(Locale.ROOT).contains(input))
                .sorted(Comparator.comparingDouble(p -> distance(lat, lng, p.lat(), p.lng())))
                .forEach(p -> predictions.add("{\"description\":" + quote(p.description()) + ",\"place_id\":" + quote(p.id()) + "}"));
        return "{\"predictions\":[" + String.join(",", predictions) + "],\"status\":\""
                + (predictions.isEmpty() ? "ZERO_RESULTS" : "OK") + "\"}";
    }

    /**
     * Gives only geometry.location, unlike Google, which also returns fields such as name.
     */
    static String details(Map<String, String> params) {
        for (Place p : places) {
            if (p.id().equals(params.get("placeid"))) {
                return "{\"result\":{\"geometry\":{\"location\":{\"lat\":" + p.lat() + ",\"lng\":" + p.lng()
                        + "}}},\"status\":\"OK\"}";
            }
        }
        return "{\"status\":\"NOT_FOUND\"}";
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
