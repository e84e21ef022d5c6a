// Stand-in for the ad server, which can't be had here: serves bids, takes events and win notices, and prints each request.
// Run: java stubs/AdServer.java 8099; the library reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("ad server stand-in on 127.0.0.1:" + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(method + " " + uri + " UA=" + exchange.getRequestHeaders().getFirst("User-Agent")
                + (body.isEmpty() ? "" : " " + body));
        String path = uri.getPath();
        if (method.equals("GET") && path.equals("/ex")) {
            Map<String, String> query = query(uri.getRawQuery());
            String id = UUID.randomUUID().toString();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String adm = "<div style=\\\"width:" + query.get("width") + "px;height:" + query.get("height") + "px\\\">Ad</div>";
            send(exchange, 200, "{\"adm\":\"" + adm + "\",\"cid\":\"c-1\",\"crid\":\"cr-1\",\"dspid\":\"dsp-1\",\"id\":\"" + id
                    + "\",\"nurl\":\"http://" + host + "/win?id=" + id + "\",\"price\":0.5}");
        } else if (method.equals("POST") && path.equals("/event")) {
            send(exchange, 204, null);
        } else if (method.equals("GET") && path.equals("/win")) {
            send(exchange, 200, "");
        } else {
            send(exchange, 404, "");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
