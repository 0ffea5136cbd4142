// Stand-in for the app's coins API (tordazo.chatgpt CoinsApi: GET getCoins?userId=,
// addCoins?userId=&amount=, removeCoins?userId=&amount=, each answering {"userId":…,"coins":…}),
// which can't be had here. It keeps a real balance per user in memory: a user it has not seen
// starts with the app's default of 15 coins (CoinsRepository.COINS_DEFAULT); a balance never goes
// below 0. Start: java stubs/servers/CoinsServer.java [port]
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoinsServer {
    static final int DEFAULT_COINS = 15;

    private final Map<String, Integer> balances = new ConcurrentHashMap<>();

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        CoinsServer coins = new CoinsServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", coins::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("Coins stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/  (run the app with -Dcoins.api.url=http://127.0.0.1:" + server.getAddress().getPort() + "/coins/)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String user = q.get("userId");
            if (user == null || user.isEmpty()) {
                ex.sendResponseHeaders(400, -1);
                return;
            }
            int amount = q.containsKey("amount") ? Integer.parseInt(q.get("amount")) : 0;
            int coins;
            if (path.endsWith("/getCoins")) {
                coins = balances.computeIfAbsent(user, u -> DEFAULT_COINS);
            } else if (path.endsWith("/addCoins")) {
                coins = balances.merge(user, DEFAULT_COINS + amount, (old, x) -> Math.max(0, old + amount));
            } else if (path.endsWith("/removeCoins")) {
                coins = balances.merge(user, Math.max(0, DEFAULT_COINS - amount), (old, x) -> Math.max(0, old - amount));
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = ("{\"userId\":" + quote(user) + ",\"coins\":" + coins + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (NumberFormatException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** JSON string quoting for the user id (kept here so the file runs on its own). */
    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
