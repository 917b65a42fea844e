// Stand-in for the upload host and the gateway calls of the core library (upload token, remote config).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The upload host ({@code up.qbox.me}): a file is sent in one multipart form post to {@code /}
 * ({@code token}, {@code file}), or in blocks ({@code /mkblk/<size>}, {@code /bput/<ctx>/<offset>})
 * joined by {@code /mkfile/<size>/...}, each with an upload token that the gateway issued
 * ({@code kdt.utility.qiniu.uploadtoken/1.0.0/generate}, for a caller with a live session). Stored
 * files are served back under {@code /files/<id>} (any size suffix such as {@code !200x200.jpg}
 * gives the same file), their key {@code files/<id>}. Answers: {@code {"code":0,"msg":..,"data":{..}}}
 * for a stored file, {@code {"ctx":..,"offset":..,"crc32":..}} for a block, HTTP 401 for an unknown
 * token. The remote config ({@code kdt.app.config/1.0.0/get}) keeps each published version of an
 * app's config and answers a caller with the patches from its version to the latest.
 */
public final class CoreEndpoints implements Gateway.Endpoints {

    /** An uploaded file. */
    public static final class Stored {
        public final String id;
        public final String name;
        public final byte[] data;

        Stored(String id, String name, byte[] data) {
            this.id = id;
            this.name = name;
            this.data = data;
        }
    }

    /**
     * Issued upload tokens are random strings kept in this list and accepted by every upload route
     * for as long as this stub runs, whatever file or size is sent. The real upload host instead
     * verifies a signed token whose put policy carries a bucket scope and a deadline, and refuses
     * it once the deadline has passed.
     */
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, List<String>> configs = new LinkedHashMap<>();
    private final Map<String, byte[]> blocks = new LinkedHashMap<>();
    private final Map<String, Stored> files = new LinkedHashMap<>();
    private Gateway gateway;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("kdt.utility.qiniu.uploadtoken/1.0.0/generate", call -> {
            gateway.part(AccountEndpoints.class).accountOf(call);
            String token = "up-" + UUID.randomUUID();
            tokens.add(token);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_token", token);
            return data;
        });
        gateway.api("kdt.app.config/1.0.0/get", this::config);
        gateway.path("/", this::form);
        // The size in /mkblk/<size> is not read here, and the body is kept whatever its length.
        // The real host takes that path segment as the length of the whole block.
        gateway.path("/mkblk/*", call -> block(call, null));
        gateway.path("/bput/*", call -> {
            String[] parts = call.path.split("/");
            return block(call, parts[2]);
        });
        gateway.path("/mkfile/*", this::makeFile);
        gateway.path("/files/*", call -> {
            Stored stored = files.get(call.path.substring("/files/".length()).replaceFirst("!.*", ""));
            return stored == null ? new Gateway.Reply(404, "text/plain", new byte[0])
                    : new Gateway.Reply(200, "application/octet-stream", stored.data);
        });
    }

    /** Publishes a new version of an app's config (JSON text) under its uri; returns the version. */
    public synchronized int publishConfig(String appId, String uri, String json) {
        List<String> versions = configs.computeIfAbsent(appId + "/" + uri, k -> new ArrayList<>());
        versions.add(json);
        return versions.size();
    }

    /**
     * The config call: a caller with neither access token nor signature is refused; the answer is
     * the latest version and the patches from the caller's version (0: nothing) to it.
     */
    private synchronized Object config(Gateway.Call call) {
        if (call.accessToken() == null && call.param("sign") == null) {
            throw new Gateway.Fail(40010, "access token or signature required");
        }
        List<String> versions = configs.get(call.required("app_id") + "/" + call.required("uri"));
        int known = Integer.parseInt(call.required("version"));
        if (versions == null || versions.isEmpty()) {
            throw new Gateway.Fail(40004, "no config for this app");
        }
        String from = known >= 1 && known <= versions.size() ? versions.get(known - 1) : "";
        String to = versions.get(versions.size() - 1);
        org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch dmp = new org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch();
        List<String> patches = new ArrayList<>();
        if (!from.equals(to)) {
            patches.add(dmp.patchToText(dmp.patchMake(from, to)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("version", versions.size());
        answer.put("patches", patches);
        return answer;
    }

    /** The files stored so far, oldest first. */
    public synchronized List<Stored> files() {
        return new ArrayList<>(files.values());
    }

    private static Gateway.Reply refused() {
        return new Gateway.Reply(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
    }

    private Object form(Gateway.Call call) {
        if (!"POST".equals(call.method) || call.contentType == null || !call.contentType.startsWith("multipart/form-data")) {
            return new Gateway.Reply(405, "text/plain", new byte[0]);
        }
        Map<String, Part> parts = multipart(call);
        Part token = parts.get("token");
        Part file = parts.get("file");
        if (token == null || !tokens.contains(new String(token.data, StandardCharsets.UTF_8))) {
            return refused();
        }
        if (file == null || file.data.length == 0) {
            return new Gateway.Reply(400, "application/json", "{\"error\":\"no file\"}".getBytes(StandardCharsets.UTF_8));
        }
        return stored(store(file.filename, file.data));
    }

    private Object block(Gateway.Call call, String context) {
        String auth = call.header("Authorization");
        if (auth == null || !tokens.contains(auth.replaceFirst("^UpToken ", ""))) {
            return refused();
        }
        byte[] data = call.body;
        if (context != null) {
            byte[] before = blocks.remove(context);
            if (before == null) {
                return new Gateway.Reply(400, "application/json", "{\"error\":\"unknown ctx\"}".getBytes(StandardCharsets.UTF_8));
            }
            byte[] joined = new byte[before.length + data.length];
            System.arraycopy(before, 0, joined, 0, before.length);
            System.arraycopy(data, 0, joined, before.length, data.length);
            data = joined;
        }
        String ctx = "ctx-" + UUID.randomUUID();
        blocks.put(ctx, data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(call.body);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ctx", ctx);
        answer.put("offset", data.length);
        answer.put("crc32", crc.getValue());
        return Gateway.Reply.json(answer);
    }

    private Object makeFile(Gateway.Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !tokens.contains(auth.replaceFirst("^UpToken ", ""))) {
            return refused();
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (String ctx : new String(call.body, StandardCharsets.UTF_8).split(",")) {
            byte[] block = blocks.remove(ctx);
            if (block == null) {
                return new Gateway.Reply(400, "application/json", "{\"error\":\"unknown ctx\"}".getBytes(StandardCharsets.UTF_8));
            }
            out.write(block, 0, block.length);
        }
        // Only the fname segment of the mkfile path is used here, and the file size segment goes
        // unchecked. The real host reads that segment as the total length of the file the listed
        // contexts make up.
        String[] segments = call.path.split("/");
        String name = "file";
        for (int i = 0; i + 1 < segments.length; i++) {
            if ("fname".equals(segments[i])) {
                name = new String(java.util.Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8);
            }
        }
        return stored(store(name, out.toByteArray()));
    }

    private synchronized Stored store(String name, byte[] data) {
        Stored stored = new Stored(String.valueOf(files.size() + 1), name, data);
        files.put(stored.id, stored);
        return stored;
    }

    private Gateway.Reply stored(Stored stored) {
        String url = gateway.url() + "/files/" + stored.id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attachment_id", stored.id);
        data.put("attachment_url", "files/" + stored.id);
        data.put("attachment_full_url", url);
        data.put("thumb_url", url);
        data.put("attachment_title", stored.name);
        data.put("file_ext", stored.name.contains(".") ? stored.name.substring(stored.name.lastIndexOf('.') + 1) : "");
        data.put("media_type", "image");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return Gateway.Reply.json(answer);
    }

    private static final class Part {
        String filename;
        byte[] data;
    }

    private static Map<String, Part> multipart(Gateway.Call call) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = call.contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        byte[] body = call.body;
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headerStart = start + marker.length + 2;
            int next = indexOf(body, marker, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    for (String field : line.split(";")) {
                        field = field.trim();
                        if (field.startsWith("name=")) {
                            name = field.substring(5).replace("\"", "");
                        } else if (field.startsWith("filename=")) {
                            part.filename = field.substring(9).replace("\"", "");
                        }
                    }
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
