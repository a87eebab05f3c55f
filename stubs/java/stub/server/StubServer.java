package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's own servers (the hosts *.example, www.weather.com.cn, api.k780.com and the
 * upload address of UploadfileActivity): one JDK HttpServer on 127.0.0.1 (ports 80 and 88, as the URLs
 * name them) answering the SOAP methods of /a-server.php (namespace webapi/) and /servicesapp.php
 * (appapi/), the mtime.php movie service, the weather services, images and the pay page, from a Store
 * seeded by stubs/data. Requests come in plain or absolute-URI (proxy) form; image URLs in replies point
 * back at the host the client asked. Start: main(), or shared() from a test.
 */
public final class StubServer implements HttpHandler {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final Store store;
    private final Calls web, app, get;
    private final List<HttpServer> servers = new ArrayList<>();
    private static StubServer shared;

    private StubServer(Store store) {
        this.store = store;
        web = new WebapiCalls(store);
        app = new AppapiCalls(store);
        get = new GetCalls(store);
    }

    /** Starts the server on 127.0.0.1 at the given ports, seeded from the data folder. */
    public static StubServer start(File data, int... ports) throws Exception {
        StubServer s = new StubServer(new Store(data));
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            http.createContext("/", s);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            s.servers.add(http);
        }
        return s;
    }

    public void stop() {
        for (HttpServer http : servers) http.stop(0);
    }

    /**
     * The server of this JVM, started on first use at ports 80 and 88 with the data of -Dstub.data
     * (default stubs/data). Tests reach it through the system class loader, so every Robolectric sandbox
     * shares one server and one store.
     */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) shared = start(new File(System.getProperty("stub.data", "stubs/data")), 80, 88);
        return shared;
    }

    /** The rows of a store table as JSON text: what the app sent, for tests in any class loader. */
    public String rows(String table) {
        synchronized (store) {
            return new JSONArray(store.rows(table)).toString();
        }
    }

    /** The bytes last sent to an upload path (e.g. "/receive_file.php"), or null. */
    public byte[] file(String path) {
        synchronized (store) {
            return store.files.get(path);
        }
    }

    /** Usage: StubServer [port...] (default 80 88); data folder: -Dstub.data (default stubs/data). */
    public static void main(String[] args) throws Exception {
        int[] ports = args.length == 0 ? new int[] {80, 88} : new int[args.length];
        for (int i = 0; i < args.length; i++) ports[i] = Integer.parseInt(args[i]);
        start(new File(System.getProperty("stub.data", "stubs/data")), ports);
        System.out.println("stand-in server on 127.0.0.1 ports " + java.util.Arrays.toString(ports));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getAuthority() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean post = "POST".equals(ex.getRequestMethod());
            Object out;
            synchronized (store) {
                if (post && (path.equals("/a-server.php") || path.equals("/servicesapp.php"))) {
                    out = soap(path.equals("/a-server.php") ? web : app, path.equals("/a-server.php") ? "webapi/" : "appapi/",
                            ex.getRequestHeaders().getFirst("SOAPAction"), "http://" + host, body);
                } else {
                    out = get.call(path, new Calls.Req("http://" + host, query(uri.getRawQuery()), body));
                }
            }
            if (out == null) out = new Calls.Reply(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            if (out instanceof JSONObject)
                out = new Calls.Reply(200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            send(ex, (Calls.Reply) out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Calls.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Calls.Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Reads the SOAP call (parameters by element name; i:null ones are null) and wraps the answer. */
    private static Calls.Reply soap(Calls family, String ns, String action, String base, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Node bodyEl = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS(ENV, "Body").item(0);
        Element call = null;
        for (Node n = bodyEl == null ? null : bodyEl.getFirstChild(); n != null && call == null; n = n.getNextSibling())
            if (n instanceof Element) call = (Element) n;
        if (call == null) return fault("no call in the request");
        Map<String, String> params = new HashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            boolean nil = false;
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                String name = attrs.item(i).getLocalName() == null ? attrs.item(i).getNodeName() : attrs.item(i).getLocalName();
                nil |= (name.equals("null") || name.equals("nil")) && "true".equals(attrs.item(i).getNodeValue());
            }
            params.put(n.getLocalName(), nil ? null : n.getTextContent());
        }
        String method = action == null ? "" : action.replace("\"", "");
        method = method.substring(method.lastIndexOf('/') + 1);
        if (method.isEmpty()) method = call.getLocalName();
        Object json = family.call(method, new Calls.Req(base, params, body));
        if (json == null) return fault("unknown method " + ns + method);
        String text = json.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return new Calls.Reply(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\"><SOAP-ENV:Body><ns1:" + method + "Response xmlns:ns1=\""
                + ns + "\"><return>" + text + "</return></ns1:" + method + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static Calls.Reply fault(String why) {
        return new Calls.Reply(500, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><SOAP-ENV:Envelope"
                + " xmlns:SOAP-ENV=\"" + ENV + "\"><SOAP-ENV:Body><SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode>"
                + "<faultstring>" + why + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
    }
}
