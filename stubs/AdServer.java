// Stand-in for the ad server, which can't be had here: serves bids, takes events and win notices, and prints each request.
// Run: java stubs/AdServer.java 8099; the library reaches it as its HTTPS proxy (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8099),
// which tunnels each CONNECT to an HTTPS server with a self-signed certificate for adserver.example kept in target/adserver.p12.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer {
    public static void main(String[] args) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File("target/adserver.p12"), "changeit".toCharArray())));
        server.createContext("/", AdServer::handle);
        server.start();
        ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("ad server stand-in on 127.0.0.1:" + args[0]);
        int port = server.getAddress().getPort();
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, port)).start();
        }
    }

    private static SSLContext sslContext(File store, char[] password) throws Exception {
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "adserver",
                    "-keyalg", "RSA", "-dname", "CN=adserver.example", "-ext", "san=dns:adserver.example", "-validity", "30",
                    "-keystore", store.getPath(), "-storepass", new String(password)).inheritIO().start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    // answers a CONNECT and passes the bytes both ways between the client and the HTTPS server
    private static void tunnel(Socket client, int port) {
        try (client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    upstream.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException ignored) {
                    // the client closed the tunnel
                }
            });
            back.start();
            in.transferTo(upstream.getOutputStream());
            upstream.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException e) {
            System.out.println("tunnel closed: " + e.getMessage());
        }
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
            String host = exchange.getRequestHeaders().getFirst("Host");
            String adm = "<div style=\\\"width:" + query.get("width") + "px;height:" + query.get("height") + "px\\\">Ad</div>";
            send(exchange, 200, "{\"adm\":\"" + adm + "\",\"cid\":\"c-1\",\"crid\":\"cr-1\",\"dspid\":\"dsp-1\",\"id\":\"" + id
                    + "\",\"nurl\":\"https://" + host + "/win?id=" + id + "\",\"price\":0.5}");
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
