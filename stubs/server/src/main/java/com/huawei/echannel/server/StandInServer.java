// Stand-in for the backend servers the app talks to: a small HTTP server on loopback that answers the app's routes from its data files.
package com.huawei.echannel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The backend stand-in. Any path prefix is accepted: a request goes to the route whose name ends
 * its path or is one of its bare query tokens (longest name first); else a request with a lepus
 * "msg" goes to the lepus method named by head.serviceMethod, and one with "methodName" to the
 * SCM / postMap method of that name. Requests whose path holds "/services/" (the MCloud gateway)
 * get their answer wrapped as {"status":"0","result":…}. Each server has its own copy of the data
 * files, so state changed by one (follows, settings) is seen by its later requests only.
 */
public class StandInServer {
    /** A route: the whole reply is the handler's. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A lepus method: returns resultMsg (object, array, boolean or text); throw Fault to refuse. */
    public interface LepusMethod {
        JsonElement call(LepusCall call);
    }

    /**
     * An SCM / postMap method: returns the BO array, or the whole first result entry
     * ({"BO":[…], other keys}); throw Fault to refuse.
     */
    public interface ScmMethod {
        JsonElement call(ScmCall call);
    }

    public static final String SESSION_COOKIE = "echannel_user";

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, LepusMethod> lepusMethods = new HashMap<String, LepusMethod>();
    private final Map<String, ScmMethod> scmMethods = new HashMap<String, ScmMethod>();
    private final Map<String, JsonObject> data = new HashMap<String, JsonObject>();
    private final Object lock = new Object();
    private HttpServer http;
    private ExecutorService executor;
    private String lastSignedIn;

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer();
        for (Routes r : ServiceLoader.load(Routes.class, StandInServer.class.getClassLoader())) {
            r.register(s);
        }
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("can't listen on port " + port, e);
        }
        s.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        s.http.setExecutor(s.executor);
        final StandInServer server = s;
        s.http.createContext("/", exchange -> server.serve(exchange));
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("echannel.port", "18080"));
        final StandInServer s = start(port);
        System.out.println(s.getBaseUrl());
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            s.stop();
            done.countDown();
        }));
        done.await();
    }

    // ---- registration (called by Routes.register) ----

    /** A route named by the end of the path or a bare query token, e.g. "services/userInfo/getUserInfoServer". */
    public void route(String name, Handler handler) {
        routes.put(trimSlash(name), handler);
    }

    public void lepus(String serviceMethod, LepusMethod method) {
        lepusMethods.put(serviceMethod, method);
    }

    /** An SCM method by methodName, or by "module/methodName" where one name means different things per module. */
    public void scm(String methodName, ScmMethod method) {
        scmMethods.put(methodName, method);
    }

    /** This server's copy of data/&lt;family&gt;.json, loaded on first use. */
    public JsonObject data(String family) {
        synchronized (lock) {
            JsonObject d = data.get(family);
            if (d == null) {
                d = Json.load(family);
                data.put(family, d);
            }
            return d;
        }
    }

    // ---- sign-in state ----

    /** A user of data/users.json by login name or uid, or null. */
    public JsonObject user(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        JsonArray users = Json.arr(data("users"), "users");
        JsonObject u = Json.find(users, "loginName", name.trim());
        return u != null ? u : Json.find(users, "uid", name.trim());
    }

    public void signIn(String loginName) {
        lastSignedIn = loginName;
    }

    /**
     * The user a request is made for: the session cookie the sign-in set, else the last user
     * signed in here (the app sends no token of its own), else null.
     */
    public JsonObject currentUser(Request request) {
        String cookie = request.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith(SESSION_COOKIE + "=")) {
                    JsonObject u = user(p.substring(SESSION_COOKIE.length() + 1));
                    if (u != null) {
                        return u;
                    }
                }
            }
        }
        return user(lastSignedIn);
    }

    /**
     * The user named by the first non-empty value, null when no user has that name; the current
     * user only when no value names one.
     */
    public JsonObject userFor(Request request, String... names) {
        for (String n : names) {
            if (n != null && !n.trim().isEmpty()) {
                return user(n);
            }
        }
        return currentUser(request);
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), headers, readBody(ex.getRequestBody()));
            synchronized (lock) {
                reply = dispatch(request);
            }
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    public static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    Reply dispatch(Request request) throws Exception {
        Handler h = findRoute(request);
        if (h != null) {
            return h.handle(request);
        }
        if (request.param("msg") != null) {
            return lepusReply(request);
        }
        if (request.param("methodName") != null) {
            return scmReply(request);
        }
        return Reply.error(404, "no route for " + request.path);
    }

    private Handler findRoute(Request request) {
        List<String> names = new ArrayList<String>(routes.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        String path = "/" + trimSlash(request.path);
        for (String name : names) {
            if (path.endsWith("/" + name)) {
                return routes.get(name);
            }
            for (String flag : request.flags) {
                String f = trimSlash(flag);
                if (f.equals(name) || f.endsWith("/" + name) || f.startsWith(name + "/")) {
                    return routes.get(name);
                }
            }
        }
        return null;
    }

    private static String trimSlash(String s) {
        String t = s;
        while (t.startsWith("/")) {
            t = t.substring(1);
        }
        while (t.endsWith("/")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /** Answers a lepus call: {"resultCode":"001","errorMsg":"","resultMsg":…}, or code "002" with the reason. */
    public Reply lepusReply(Request request) {
        JsonObject out = new JsonObject();
        try {
            JsonElement msg;
            try {
                msg = JsonParser.parseString(request.first("msg"));
            } catch (RuntimeException e) {
                throw new Fault("msg is not JSON");
            }
            if (!msg.isJsonObject()) {
                throw new Fault("msg is not JSON");
            }
            LepusCall call = new LepusCall(this, request, msg.getAsJsonObject());
            LepusMethod m = lepusMethods.get(call.method);
            if (m == null) {
                throw new Fault("unknown serviceMethod " + call.method);
            }
            JsonElement result = m.call(call);
            out.addProperty("resultCode", "001");
            out.addProperty("errorMsg", "");
            out.add("resultMsg", result);
        } catch (Fault f) {
            out.addProperty("resultCode", "002");
            out.addProperty("errorMsg", f.getMessage());
            out.addProperty("resultMsg", "");
        }
        return request.viaGateway() ? Reply.gateway(out) : Reply.json(out);
    }

    /**
     * Answers an SCM call: [{"BO":[…]}] (inside the gateway envelope via the gateway); a refusal
     * is one BO with returncode "101", X_RETURN_STATUS "ERROR" and the reason.
     */
    public Reply scmReply(Request request) {
        JsonArray result = new JsonArray();
        ScmCall call = new ScmCall(this, request);
        try {
            ScmMethod m = scmMethods.get(call.module + "/" + call.methodName);
            if (m == null) {
                m = scmMethods.get(call.methodName);
            }
            if (m == null) {
                throw new Fault("unknown methodName " + call.methodName);
            }
            JsonElement r = m.call(call);
            if (r != null && r.isJsonObject()) {
                result.add(r);
            } else {
                JsonObject first = new JsonObject();
                first.add("BO", r == null ? new JsonArray() : r);
                result.add(first);
            }
        } catch (Fault f) {
            JsonObject bo = scmError(f.getMessage());
            JsonArray bos = new JsonArray();
            bos.add(bo);
            JsonObject first = new JsonObject();
            first.add("BO", bos);
            result.add(first);
        }
        return request.viaGateway() ? Reply.gateway(result) : Reply.json(result);
    }

    /** The BO of a refused SCM call. */
    public static JsonObject scmError(String message) {
        JsonObject bo = new JsonObject();
        bo.addProperty("returncode", "101");
        bo.addProperty("returnmessage", message);
        bo.addProperty("X_RETURN_STATUS", "ERROR");
        bo.addProperty("X_RETURN_MSG", message);
        bo.addProperty("X_RETURN_TOTAL", "0");
        return bo;
    }
}
