/*
 * Stand-in for the app's vehicle and fuel server (EndPoints.BASE_URL), which can't be had here.
 * A small HTTP server on 127.0.0.1 that answers vehicle_info, get_state and get_fuel_data from its
 * own data file (stubs/data.json by default), looking each answer up from the request.
 * On its own (port 8080): mvn -q test-compile exec:java -Dexec.mainClass=rtoserver.RtoServer
 *     -Dexec.classpathScope=test -Dexec.arguments=8080
 */
package rtoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RtoServer {
    private final JsonObject data;
    private final HttpServer server;

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the given data file. */
    public RtoServer(Path dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The BASE_URL that reaches this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/artwork_translator/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply = new JsonObject();
        switch (endpoint) {
            case "vehicle_info":
                Map<String, String> form = parseForm(body);
                String registration = form.get("reg1") + form.get("reg2");
                JsonArray found = new JsonArray();
                for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
                    if (vehicle.getAsJsonObject().get("reg_no").getAsString().equalsIgnoreCase(registration)) {
                        found.add(vehicle);
                    }
                }
                reply.addProperty("responseMessage", found.size() > 0 ? "Success" : "No record found");
                reply.add("data", found);
                break;
            case "get_state":
                JsonArray states = new JsonArray();
                for (Map.Entry<String, JsonElement> state : data.getAsJsonObject("states").entrySet()) {
                    states.add(new JsonPrimitive(state.getKey()));
                }
                reply.add("data", states);
                break;
            case "get_fuel_data":
                String state = new JsonParser().parse(body).getAsJsonObject().get("state").getAsString();
                JsonElement cities = data.getAsJsonObject("states").get(state);
                reply.add("data", cities != null ? cities : new JsonObject());
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println("Serving " + new RtoServer(dataFile, port).baseUrl());
    }
}
