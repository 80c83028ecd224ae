// Stand-in for the maker's app-list server behind appapi.example, which can't be had here.
// POST /familly/applist answers {"list": [...]} with the apps of applist.json; GET /img/NAME serves the images they name.
// Start it with: java stubs/appapi/AppListServer.java [port]  (default 8090), then point the JVM's HTTP proxy
// at it (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8090): the app's URL stays as it is.
package appapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {

    public static HttpServer start(int port, final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/familly/applist", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            String apps = new String(Files.readAllBytes(new File(dir, "applist.json").toPath()), StandardCharsets.UTF_8);
            reply(exchange, 200, "application/json", ("{\"list\": " + apps + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            File image = new File(dir, exchange.getRequestURI().getPath().substring(1));
            if (image.isFile())
                reply(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            else
                reply(exchange, 404, "text/plain", new byte[0]);
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, new File("stubs/appapi"));
        System.out.println("app-list server on 127.0.0.1:" + port);
    }
}
