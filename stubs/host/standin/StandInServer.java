/*
 * Runs an HTTP or HTTPS server on the loopback address only, so it is reachable from this machine
 * alone; each path set with on records the raw body in received, prints it and replies with what
 * its Answer returns.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for a server that the SDK talks to (BI log, CPS, update, statistics): an HTTP or HTTPS
 * server on one port of this machine. It keeps and prints every request body it receives and
 * answers each path through the Answer given for it. HTTPS uses the build's self-signed
 * certificate (system property stub.keystore).
 */
public class StandInServer {

    /** The body of a 200 answer for a request body; null answers 404. */
    public interface Answer {
        String answer(String body) throws Exception;
    }

    public final List<String> received = new CopyOnWriteArrayList<>();
    private final String name;
    private final HttpServer server;

    public StandInServer(String name, int port, boolean https) throws Exception {
        this.name = name;
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (https) {
            HttpsServer secure = HttpsServer.create(address, 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
            server = secure;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.start();
    }

    public StandInServer on(String path, final Answer answer) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                received.add(body);
                System.out.println("[" + name + "] " + exchange.getRequestURI().getPath() + " <- " + body);
                String reply;
                try {
                    reply = answer.answer(body);
                } catch (Exception e) {
                    reply = null;
                }
                byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
                // An Answer that throws, for example on form input it cannot read, ends as the
                // same empty 404 as a null answer, with no error text.
                exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SSLContext serverSslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
