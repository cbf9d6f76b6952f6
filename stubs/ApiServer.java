// Stand-in for the app's API server (https://api.example/app/api/), which can't be had here: on
// 127.0.0.1:443 it serves a data folder (argument; default stubs/data): "details", "search" (the
// tracks whose title or artist holds the query, any case) and other names as files. Run from the
// project root with -Djavax.net.ssl.keyStore=target/k.p12 -Djavax.net.ssl.keyStorePassword=changeit.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class ApiServer {

    static final String BASE = "/app/api/";

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/data");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext(BASE, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(BASE.length());
            Path file = data.resolve(name.equals("details") ? "details.json" : name);
            byte[] body = null;
            if (name.equals("search")) {
                body = search(data, exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            } else if (!name.isEmpty() && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    /** tracks.json holds one track a line. */
    static String search(Path data, String params) throws IOException {
        Matcher param = Pattern.compile("(^|&)query=([^&]*)").matcher(params == null ? "" : params);
        String query = param.find() ? param.group(2).toLowerCase() : "";
        List<String> hits = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("tracks.json"))) {
            line = line.trim().replaceAll(",$", "");
            if (line.startsWith("{") && (field(line, "title").contains(query) || field(line, "artist").contains(query))) {
                hits.add(line);
            }
        }
        return "{\"result\":[" + String.join(",", hits) + "]}";
    }

    static String field(String line, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1).toLowerCase() : "";
    }
}
