// Stand-in for the backend servers: the EDM document server and the client upgrade service the MJet SDK calls (data in data/mjet.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EDM (under any prefix, the SDK uses {host}/edoc/):
 * <ul>
 * <li>rest/public/site/list: {status:"1", bocsList:{name: site URL}};</li>
 * <li>page/ping.jsp: 200 while the site is up;</li>
 * <li>rest/public/mobile2/upload: multipart with hw_upload_code (the AES-coded JSON {docName, uuid, docType,
 * offset, crc on the last block}) and the block hw_upload_file. A block must start where the stored part ends.
 * Reply {status:1, uuid} for a block, {status:2, docId, docVersion, serverName, uuid} when the CRC32 of the whole
 * file matches, {status:0, message} otherwise;</li>
 * <li>rest/public/mobile2/download: JSON body {docId, docVersion, thumb}, Range "bytes=a-b": the bytes with
 * Accept-Ranges, Content-Range, EDM-Content-Type "stream" and EDM-Content-CRC32 of the whole document.</li>
 * </ul>
 * Both need the AES-coded token header Hw-Soa-Token. mjet/document?name=: a stored document by name. Upgrade: mjet/upgrade?package=&amp;versionCode=: header
 * MS_LATEST_VERSION "0" with {valid, clientMD5, Versoin, LatestVerContent} when a newer version is stored for the
 * package, else "1"; mjet/upgrade/download?package=: the package, ranged, with its MD5 in MD5String.
 */
public class MjetRoutes implements Routes {
    private static final String KEY_TEXT = "echannel-edm";

    private StandInServer server;
    /** Uploads in progress by uuid: the bytes received so far. */
    private final Map<String, ByteArrayOutputStream> parts = new HashMap<String, ByteArrayOutputStream>();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("rest/public/site/list", this::siteList);
        server.route("page/ping.jsp", r -> Reply.text(200, "ok"));
        server.route("rest/public/mobile2/upload", this::upload);
        server.route("rest/public/mobile2/download", this::download);
        server.route("mjet/document", this::document);
        server.route("mjet/upgrade", this::upgrade);
        server.route("mjet/upgrade/download", this::upgradePackage);
    }

    private JsonObject data() {
        return server.data("mjet");
    }

    /** The object under the key, or null. */
    private static JsonObject member(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private Reply siteList(Request r) {
        JsonObject sites = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : data().getAsJsonObject("sites").entrySet()) {
            sites.addProperty(e.getKey(), server.getBaseUrl() + e.getValue().getAsString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.add("bocsList", sites);
        return Reply.json(out);
    }

    private static boolean hasToken(Request r) {
        String token = decrypt(r.header("Hw-Soa-Token"));
        return token != null && !token.isEmpty();
    }

    private static JsonObject uploadReply(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        if (message != null) {
            out.addProperty("message", message);
        }
        return out;
    }

    private Reply upload(Request r) {
        if (!hasToken(r)) {
            return Reply.json(uploadReply(0, "no valid Hw-Soa-Token"));
        }
        Map<String, byte[]> form = multipart(r);
        String code = form.get("hw_upload_code") == null ? null
                : decrypt(new String(form.get("hw_upload_code"), StandardCharsets.UTF_8));
        byte[] bytes = form.get("hw_upload_file");
        if (code == null || bytes == null) {
            return Reply.json(uploadReply(0, "hw_upload_code or hw_upload_file missing"));
        }
        JsonObject p = JsonParser.parseString(code).getAsJsonObject();
        String uuid = Json.str(p, "uuid");
        if (uuid.isEmpty() || "null".equals(uuid) || !parts.containsKey(uuid)) {
            uuid = UUID.randomUUID().toString();
            parts.put(uuid, new ByteArrayOutputStream());
        }
        ByteArrayOutputStream stored = parts.get(uuid);
        long offset = Long.parseLong(Json.str(p, "offset").isEmpty() ? "0" : Json.str(p, "offset"));
        if (offset != stored.size()) {
            return Reply.json(uploadReply(0, "block at " + offset + ", expected " + stored.size()));
        }
        stored.write(bytes, 0, bytes.length);
        JsonObject out;
        String crc = Json.str(p, "crc");
        if (crc.isEmpty()) {
            out = uploadReply(1, null);
        } else if (!crc.equals(crc32(stored.toByteArray()))) {
            parts.remove(uuid);
            return Reply.json(uploadReply(0, "CRC check failed"));
        } else {
            parts.remove(uuid);
            JsonObject docs = data().getAsJsonObject("docs");
            String docId = String.format("DOC-%04d", docs.size() + 1);
            JsonObject doc = new JsonObject();
            doc.addProperty("name", Json.str(p, "docName"));
            doc.addProperty("type", Json.str(p, "docType"));
            doc.addProperty("version", "V1");
            doc.addProperty("content", Base64.getEncoder().encodeToString(stored.toByteArray()));
            docs.add(docId, doc);
            out = uploadReply(2, null);
            out.addProperty("docId", docId);
            out.addProperty("docVersion", "V1");
            out.addProperty("serverName", data().getAsJsonObject("sites").keySet().iterator().next());
        }
        out.addProperty("uuid", uuid);
        return Reply.json(out);
    }

    private Reply download(Request r) {
        if (!hasToken(r)) {
            return Reply.json(401, uploadReply(0, "no valid Hw-Soa-Token"));
        }
        JsonObject doc = member(data().getAsJsonObject("docs"), r.first("docId"));
        String version = r.first("docVersion");
        if (doc == null || !(version.isEmpty() || version.equals(Json.str(doc, "version")))) {
            return Reply.json(404, uploadReply(0, "no document " + r.first("docId") + " " + version));
        }
        byte[] content = Base64.getDecoder().decode(Json.str(doc, "content"));
        Reply reply = ranged(r, content, Json.str(doc, "name"));
        reply.headers.put("EDM-Content-Type", "stream");
        reply.headers.put("EDM-Content-CRC32", crc32(content));
        return reply;
    }

    /** A stored document by its name, for viewers that fetch documents by plain GET. */
    private Reply document(Request r) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : data().getAsJsonObject("docs").entrySet()) {
            JsonObject doc = e.getValue().getAsJsonObject();
            if (Json.str(doc, "name").equals(r.first("name"))) {
                return ranged(r, Base64.getDecoder().decode(Json.str(doc, "content")), Json.str(doc, "name"));
            }
        }
        return Reply.error(404, "no document " + r.first("name"));
    }

    private JsonObject newest(Request r) {
        return member(data().getAsJsonObject("upgrades"), r.first("package"));
    }

    private Reply upgrade(Request r) {
        JsonObject latest = newest(r);
        JsonObject out = new JsonObject();
        boolean newer = latest != null
                && Json.intOf(r.first("versionCode"), 0) < latest.get("versionCode").getAsInt();
        if (newer) {
            out.addProperty("valid", "1");
            out.addProperty("clientMD5", md5(Base64.getDecoder().decode(Json.str(latest, "package"))));
            out.addProperty("Versoin", Json.str(latest, "versionName"));
            out.addProperty("LatestVerContent", Json.str(latest, "content"));
        }
        Reply reply = Reply.json(out);
        reply.headers.put("MS_LATEST_VERSION", newer ? "0" : "1");
        return reply;
    }

    private Reply upgradePackage(Request r) {
        JsonObject latest = newest(r);
        if (latest == null) {
            return Reply.error(404, "no package " + r.first("package"));
        }
        byte[] apk = Base64.getDecoder().decode(Json.str(latest, "package"));
        Reply reply = ranged(r, apk, Json.str(latest, "file"));
        reply.headers.put("MD5String", md5(apk));
        return reply;
    }

    /** The whole content (200) or the asked range "bytes=a-b" / "bytes=a-" (206). */
    private static Reply ranged(Request r, byte[] content, String fileName) {
        String range = r.header("Range");
        int from = 0;
        int to = content.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            from = Integer.parseInt(ab[0].trim());
            if (ab.length > 1 && !ab[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(ab[1].trim()));
            }
            if (from > to) {
                Reply bad = Reply.text(416, "range " + range + " of " + content.length);
                bad.headers.put("Content-Range", "bytes */" + content.length);
                return bad;
            }
            status = 206;
        }
        byte[] body = new byte[to - from + 1];
        System.arraycopy(content, from, body, 0, body.length);
        Reply reply = new Reply(status, "application/octet-stream", body);
        reply.headers.put("Accept-Ranges", "bytes");
        if (status == 206) {
            reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        }
        reply.headers.put("Content-Disposition", "attachment;filename=" + fileName);
        return reply;
    }

    /** The form fields of a multipart body (each part's bytes as sent). */
    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> out = new LinkedHashMap<String, byte[]>();
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).trim();
        // ISO-8859-1 maps each byte to one char and back, so binary parts keep their bytes
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            out.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    private static String crc32(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return String.valueOf(crc.getValue());
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The EDM coder: AES-128/CBC/PKCS5, key MD5("echannel-edm"), text Base64(IV ‖ cipher); null if not one. */
    static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(text.trim());
            if (in.length <= 16) {
                return null;
            }
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(KEY_TEXT.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
