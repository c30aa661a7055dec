// Stand-in for the web content of the app's backend host (http://api.app.example): the plain HTML pages
// (terms, privacy, about, customer service, invite) and the seed's images, drawn as solid-colour PNGs.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** HTML pages and seed images named in seed.json. */
final class Pages {

    private static final int IMAGE_SIZE = 64;

    private final JsonObject pages;
    private final JsonObject aliases;
    private final JsonObject images;

    Pages(Store store) {
        pages = store.seedObject("pages");
        aliases = store.seedObject("page_aliases");
        images = store.seedObject("images");
    }

    /** The HTML of /page/<name> or of an alias path, or null. */
    String html(String path) {
        String name = null;
        if (path.startsWith("/page/")) {
            name = path.substring("/page/".length());
        } else if (aliases.has(path)) {
            name = aliases.get(path).getAsString();
        }
        if (name == null || !pages.has(name)) {
            return null;
        }
        JsonObject p = pages.getAsJsonObject(name);
        String title = p.get("title").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + p.get("body").getAsString() + "</body></html>";
    }

    /** The PNG of /static/<name> when the seed lists that image, or null. */
    byte[] image(String path) throws IOException {
        if (!path.startsWith("/static/")) {
            return null;
        }
        JsonElement color = images.get(path.substring("/static/".length()));
        return color == null ? null : png(Integer.parseInt(color.getAsString().substring(1), 16));
    }

    /** A square RGB PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int n = IMAGE_SIZE;
        byte[] raw = new byte[n * (1 + 3 * n)];
        for (int y = 0; y < n; y++) {
            int row = y * (1 + 3 * n);
            raw[row] = 0;
            for (int x = 0; x < n; x++) {
                raw[row + 1 + 3 * x] = (byte) (rgb >> 16);
                raw[row + 2 + 3 * x] = (byte) (rgb >> 8);
                raw[row + 3 + 3 * x] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(n);
        h.writeInt(n);
        h.writeByte(8);
        h.writeByte(2);
        h.writeByte(0);
        h.writeByte(0);
        h.writeByte(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
