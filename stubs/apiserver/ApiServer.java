package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which can't be had: a small plain-JVM HTTP server on the
 * loopback address. It keeps its data in memory, loaded from seed.json beside this file, and
 * computes every answer from that data and the request. Each area of the app registers the paths
 * its requests call (HomeRoutes, GoodsRoutes, ...). Answers carry the envelope the app reads:
 * success, code (300: login needed), msg and data.
 */
public class ApiServer
{
    /** One path: answers a JSON string, or a byte[] for a file. */
    public interface Route
    {
        Object handle(Map<String, String> params) throws Exception;
    }

    static final Gson GSON = new Gson();

    final JsonObject seed;

    private final Map<String, Route> routes = new HashMap<String, Route>();

    private HttpServer server;

    public ApiServer() throws IOException
    {
        File file = new File(System.getProperty("apiserver.seed", "stubs/apiserver/seed.json"));
        seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
            .getAsJsonObject();
        HomeRoutes.register(this);
        GoodsRoutes.register(this);
        SubmitRoutes.register(this);
        SearchRoutes.register(this);
        MessageRoutes.register(this);
        UserRoutes.register(this);
        DownloadRoutes.register(this);
        HelperRoutes.register(this);
    }

    /** Starts on a free loopback port; getHost() is what the app's API_HOST setting takes. */
    public ApiServer start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                answer(exchange);
            }
        });
        server.start();
        return this;
    }

    public String getHost()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop()
    {
        server.stop(0);
    }

    void route(String path, Route route)
    {
        routes.put(path, route);
    }

    /** The seed data of one area, e.g. seed("goods"). */
    JsonObject seed(String area)
    {
        return seed.getAsJsonObject(area);
    }

    static String ok(Object data)
    {
        return envelope(true, 200, "", data instanceof String ? (String) data : GSON.toJson(data));
    }

    static String fail(int code, String msg)
    {
        return envelope(false, code, msg, "");
    }

    /** The phone of the logged-in caller, or null. */
    static String user(Map<String, String> params)
    {
        return params.get("phone");
    }

    private static String envelope(boolean success, int code, String msg, String data)
    {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("data", data);
        return json.toString();
    }

    private synchronized void answer(HttpExchange exchange) throws IOException
    {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
        int status = HttpURLConnection.HTTP_OK;
        Object body;
        try
        {
            body = route == null ? fail(404, "no such path") : route.handle(params);
        }
        catch (Exception e)
        {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = fail(500, String.valueOf(e));
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
            body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? HttpURLConnection.HTTP_NOT_FOUND : status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String query, Map<String, String> params) throws IOException
    {
        if (query == null || query.isEmpty())
        {
            return;
        }
        for (String pair : query.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
