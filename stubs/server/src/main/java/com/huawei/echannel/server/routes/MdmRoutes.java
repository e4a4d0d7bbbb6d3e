// Stand-in for the backend servers: the device management (MDM) asset register, a SOAP web service (data/mdm.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * ems/services/HDMSAssetsRegisterImpl, SOAP method register: its "input" is the client's JSON, AES
 * with the shared key, Base64. action appinforofmdm registers the user's app (package from the
 * strategy XML) on this device; queryofmdm answers the registration of the user's app (msgCode 0)
 * or msgCode 1 when there is none. An unknown user gets msgCode 1. The reply "registerReturn" is
 * the result JSON coded the same way.
 */
public class MdmRoutes implements Routes {
    private static final Pattern PACKAGE = Pattern.compile("<package_?name>([^<]*)</package_?name>");
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("mdm");
        server.route("ems/services/HDMSAssetsRegisterImpl", this::register);
    }

    private Reply register(Request request) throws Exception {
        JsonObject mdm = server.data("mdm");
        Document soap = parse(request.body);
        NodeList inputs = soap.getElementsByTagNameNS("*", "input");
        if (inputs.getLength() == 0) {
            return fault("no input");
        }
        String key = Json.str(mdm, "key");
        JsonObject in;
        try {
            in = JsonParser.parseString(code(Cipher.DECRYPT_MODE, key, inputs.item(0).getTextContent())).getAsJsonObject();
        } catch (Exception e) {
            return fault("input is not readable: " + e.getMessage());
        }
        String user = Json.str(in, "username");
        String action = Json.str(in, "action");
        Matcher m = PACKAGE.matcher(Json.str(in, "strategy"));
        String pkg = m.find() ? m.group(1) : "";
        JsonObject out = new JsonObject();
        out.addProperty("action", action);
        out.addProperty("packageName", pkg);
        out.addProperty("clientVersion", Json.str(mdm, "clientVersion"));
        out.addProperty("updateUrl", "");
        out.addProperty("packageSize", "0");
        JsonArray registrations = Json.arr(mdm, "registrations");
        JsonObject found = null;
        for (JsonElement e : registrations) {
            JsonObject r = e.getAsJsonObject();
            if (user.equals(Json.str(r, "username")) && pkg.equals(Json.str(r, "packageName"))) {
                found = r;
            }
        }
        if (server.user(user) == null) {
            result(out, "1", "unknown user " + user, "");
        } else if ("appinforofmdm".equals(action)) {
            if (found == null) {
                found = new JsonObject();
                found.addProperty("username", user);
                found.addProperty("packageName", pkg);
                registrations.add(found);
                mdm.add("registrations", registrations);
            }
            found.addProperty("device", Json.str(in, "computerCode"));
            result(out, "0", "registered", Json.str(found, "device"));
        } else if ("queryofmdm".equals(action)) {
            if (found == null) {
                result(out, "1", "not registered", "");
            } else {
                result(out, "0", "registered", Json.str(found, "device"));
            }
        } else {
            result(out, "1", "unknown action " + action, "");
        }
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<registerResponse xmlns=\"http://sercices.hdms.example/\"><registerReturn>"
                + code(Cipher.ENCRYPT_MODE, key, out.toString())
                + "</registerReturn></registerResponse></soap:Body></soap:Envelope>";
        return new Reply(200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void result(JsonObject out, String code, String desc, String data) {
        out.addProperty("msgCode", code);
        out.addProperty("resultDesc", desc);
        out.addProperty("data", data);
        out.addProperty("cnexplain", desc);
        out.addProperty("enexplain", desc);
    }

    private static Reply fault(String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + message.replace("<", "&lt;")
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        return new Reply(500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** AES of UTF-8 text with the first 16 bytes of the key, Base64 on the wire. */
    private static String code(int mode, String key, String text) throws Exception {
        byte[] k = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, k, 0, Math.min(given.length, k.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }
}
