// Part of the stand-in server (see Backend): the pictures it hands out, drawn as small PNGs.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Images {
    public static final String HOST = "img.chartsite.example";

    /** 3x5 digit glyphs, one row per 3 bits. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    private Images() {
    }

    static void register() {
        Backend.route(HOST, "/img/*", r -> picture(r.seg(0)));
        // The old app's share logo.
        Backend.route("www.chart-app.example", "/upload/pic/*", r -> picture(r.seg(0)));
    }

    private static byte[] picture(String file) {
        String name = file.replaceFirst("\\.\\w+$", "");
        return solid(64, 48, name.hashCode() & 0xffffff | 0x404040);
    }

    /** URL of a picture served here; the name picks its colour. */
    public static String url(String name) {
        return "http://" + HOST + "/img/" + name + ".png";
    }

    public static byte[] solid(int w, int h, int rgb) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        return png(w, h, px);
    }

    /** Digits drawn dark on light, as a picture code. */
    public static byte[] digits(String text) {
        int scale = 4, w = text.length() * 4 * scale + scale, h = 7 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xeeeeee);
        for (int c = 0; c < text.length(); c++) {
            int d = text.charAt(c) - '0';
            if (d < 0 || d > 9) {
                continue;
            }
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((DIGITS[d][y] >> (2 - x) & 1) == 0) {
                        continue;
                    }
                    for (int sy = 0; sy < scale; sy++) {
                        for (int sx = 0; sx < scale; sx++) {
                            px[(scale + y * scale + sy) * w + scale + (c * 4 + x) * scale + sx] = 0x203060;
                        }
                    }
                }
            }
        }
        return png(w, h, px);
    }

    private static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
