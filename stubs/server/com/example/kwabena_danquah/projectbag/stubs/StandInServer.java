/*
 * Stand-in for the app's servers, which can't be had here: one HTTPS server on 127.0.0.1:443 that
 * answers the category list, the category icons, each category's ideas and the idea form. It serves
 * the data of stubs/ideas.tsv and the icons of stubs/activity_icon; stubs/hosts points the servers'
 * names at this machine, and stubs/keystore.p12 holds the certificate that the app trusts for them.
 */
package com.example.kwabena_danquah.projectbag.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Each form response received, one line a response: its name=value fields in order, tab-separated. */
    public static final File FORM_RESPONSES = new File("target/form-responses.txt");

    private static final String[] CATEGORY_KEYS = {"Activity_name", "Icon", "DB_name"};
    private static final String[] IDEA_KEYS = {"Title", "Description", "Level", "Name", "Email", "PhoneNumber"};

    private static HttpsServer server;
    private static final List<String[]> categories = new ArrayList<>();
    private static final Map<String, List<String[]>> ideas = new LinkedHashMap<>();

    /** Starts the server once for this JVM and empties the form responses. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        for (String line : Files.readAllLines(new File("stubs/ideas.tsv").toPath())) {
            String[] fields = line.split("\t", -1);
            if (fields[0].equals("category")) {
                categories.add(Arrays.copyOfRange(fields, 1, fields.length));
                ideas.put(fields[3], new ArrayList<String[]>());
            } else if (fields[0].equals("idea")) {
                ideas.get(fields[1]).add(Arrays.copyOfRange(fields, 2, fields.length));
            }
        }
        Files.write(FORM_RESPONSES.toPath(), new byte[0]);

        char[] password = "projectbag".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/keystore.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first among the security providers, and the JDK's own TLS then
        // fails its handshakes, so the server takes its TLS from a Conscrypt provider of its own.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    /** Stops the server, as when it can't be reached; the next start brings it back. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
        categories.clear();
        ideas.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String database = name.endsWith(".php") ? name.substring(0, name.length() - 4) : "";
        try {
            if (path.equals("/forms/d/e/FORM_ID/formResponse") && exchange.getRequestMethod().equals("POST")) {
                record(exchange);
                send(exchange, 200, "text/html", "<html><body>Your response has been recorded.</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/projectBag/get_main_activities.php")) {
                send(exchange, 200, "application/json", json("Activities", CATEGORY_KEYS, categories));
            } else if (path.startsWith("/projectBag/activity_icon/")) {
                File icon = new File("stubs/activity_icon", name);
                send(exchange, icon.isFile() ? 200 : 404, "image/png", icon.isFile() ? Files.readAllBytes(icon.toPath()) : new byte[0]);
            } else if (path.equals("/projectBag/" + name) && ideas.containsKey(database)) {
                send(exchange, 200, "application/json", json("Ideas", IDEA_KEYS, ideas.get(database)));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] json(String key, String[] names, List<String[]> rows) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] row : rows) {
            JSONObject item = new JSONObject();
            for (int i = 0; i < names.length; i++) {
                item.put(names[i], row[i]);
            }
            array.put(item);
        }
        return new JSONObject().put(key, array).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void record(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            line.append(line.length() == 0 ? "" : "\t")
                    .append(URLDecoder.decode(pair[0], "UTF-8")).append('=')
                    .append(URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
        }
        synchronized (StandInServer.class) {
            Files.write(FORM_RESPONSES.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
