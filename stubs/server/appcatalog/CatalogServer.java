// Stand-in for the app catalog server, which can't be had here. On this machine's loopback it
// answers GET /api/Moreapp?id=N with the catalog in data/catalog/N.json and GET /icons/NAME with
// data/icons/NAME (both under stubs/server), and 404 for anything else.
package appcatalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer {
    public static final int PORT = 18080;
    private static final Path DATA = Paths.get("stubs", "server", "data");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = find(exchange.getRequestURI());
            if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".json") ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    private static Path find(URI uri) {
        String path = uri.getPath();
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        if (path.equals("/api/Moreapp") && query.matches("id=\\d+")) {
            return DATA.resolve("catalog").resolve(query.substring(3) + ".json");
        }
        if (path.matches("/icons/[\\w-]+\\.png")) {
            return DATA.resolve(path.substring(1));
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("App catalog stand-in on http://127.0.0.1:" + PORT);
    }
}
