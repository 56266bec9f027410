// Replacement for the app's remote results API (its hosts are not reachable here). It listens on
// 127.0.0.1 at the port of the http.proxyPort setting, so the app reaches it as its HTTP(S) proxy
// with its URLs unchanged, and answers by path whatever the host:
//   .../Api/getAll<Name>[.php]    that game's draws, newest first
//   .../Api/getLast<Region>.php   [ { "<key>": [ <latest draw> ], ... } ] for the region's games
// A CONNECT (the one HTTPS URL) is answered 200, then TLS is spoken on the same socket with the
// keystore named by the stub.keystore setting. Data: one <game key>.json per game (an array of
// draws with tirage_du as yyyy-MM-dd) in the folder named by the stub.data setting, read on every
// request; default: stubs/data. A game with no data file answers 404, unreadable data 500.
package com.app.canadalotto.stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ApiServer {
    private static final List<String> SHARED_GAMES = Arrays.asList("lotto_max", "lotto_649");

    private final ServerSocket serverSocket;
    private final SSLContext tls;

    public ApiServer(int port, String keystore) throws Exception {
        tls = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        tls.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS context is made ready now, before Robolectric puts Conscrypt first.
        tls.createSSLEngine();
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stub-api-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static File dataFolder() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "stub-api-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            String[] request = readHead(s.getInputStream());
            if (request == null) return;
            if (request[0].equals("CONNECT")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                String host = request[1].split(":")[0];
                // A real proxy would relay these bytes to the host unchanged, but here the TLS
                // ends in this server, so the client must trust the certificate in the
                // stub.keystore file.
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true)) {
                    secure.setUseClientMode(false);
                    String[] inner = readHead(secure.getInputStream());
                    if (inner != null) answer(inner[1], secure.getOutputStream());
                }
            } else {
                answer(request[1], s.getOutputStream());
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }

    /** Reads the request line and headers; returns { method, target }. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        List<String> lines = new ArrayList<>();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                String text = line.toString(StandardCharsets.US_ASCII.name()).trim();
                line.reset();
                if (text.isEmpty()) break;
                lines.add(text);
            } else {
                line.write(b);
            }
        }
        if (lines.isEmpty()) return null;
        String[] parts = lines.get(0).split(" ");
        return parts.length < 2 ? null : new String[] {parts[0], parts[1]};
    }

    private static void answer(String target, OutputStream out) throws IOException {
        int status = 200;
        String body;
        try {
            body = route(target);
            if (body == null) {
                status = 404;
                body = "{\"error\":\"not found\"}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"server error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** The body for a target, or null for 404. */
    static String route(String target) throws Exception {
        String path = target.replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*$", "");
        int api = path.indexOf("/Api/");
        if (api < 0) return null;
        String name = path.substring(api + 5);
        if (name.startsWith("getAll")) {
            JSONArray draws = draws(gameKey(name.substring(6).replaceFirst("\\.php$", "")));
            return draws == null ? null : newestFirst(draws).toString();
        }
        if (name.startsWith("getLast") && name.endsWith(".php")) {
            List<String> games = regionGames(name.substring(7, name.length() - 4));
            if (games == null) return null;
            JSONObject latest = new JSONObject();
            for (String game : games) {
                JSONArray draws = draws(game);
                if (draws == null) return null;
                latest.put(game, new JSONArray().put(newestFirst(draws).get(0)));
            }
            return new JSONArray().put(latest).toString();
        }
        return null;
    }

    static String gameKey(String name) {
        switch (name) {
            case "LottoMax":
                return "lotto_max";
            case "Lotto649":
                return "lotto_649";
            case "DailyGrand":
                return "daily_grand";
            default:
                return name.toLowerCase();
        }
    }

    private static List<String> regionGames(String region) {
        List<String> games = new ArrayList<>(SHARED_GAMES);
        String prefix;
        switch (region) {
            case "National":
                games.add("daily_grand");
                return games;
            case "Ontario":
            case "Quebec":
            case "Atlantic":
            case "Western":
                prefix = region.toLowerCase() + "_";
                break;
            case "BC":
                prefix = "bc_";
                break;
            default:
                return null;
        }
        String[] files = dataFolder().list();
        if (files != null) {
            Arrays.sort(files);
            for (String file : files) {
                if (file.startsWith(prefix) && file.endsWith(".json")) {
                    games.add(file.substring(0, file.length() - 5));
                }
            }
        }
        return games;
    }

    /** The game's draws, or null when it has no data file. */
    private static JSONArray draws(String game) throws Exception {
        File file = new File(dataFolder(), game + ".json");
        if (!file.isFile()) return null;
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static JSONArray newestFirst(JSONArray draws) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < draws.length(); i++) list.add(draws.getJSONObject(i));
        // yyyy-MM-dd sorts as text in date order.
        list.sort((a, b) -> b.optString("tirage_du").compareTo(a.optString("tirage_du")));
        return new JSONArray(list);
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
