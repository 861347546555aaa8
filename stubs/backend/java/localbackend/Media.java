package localbackend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Made-up media for the backend's URLs: every image is a solid-colour PNG (colour from the path,
 * size from its kind) and every stream a mu-law WAV tone (pitch from the path), so Glide and ExoPlayer get
 * real files to load.
 */
final class Media {

    private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    private Media() {
    }

    /** images/<kind>/<name>.png */
    static byte[] png(String path) {
        return cache.computeIfAbsent(path, p -> {
            String kind = p.split("/").length > 1 ? p.split("/")[1] : "";
            int w, h;
            switch (kind) {
                case "qr": w = 300; h = 480; break;
                case "logo": case "partner": w = 200; h = 200; break;
                case "icon": w = 64; h = 64; break;
                case "flag": w = 48; h = 32; break;
                case "background": w = 640; h = 360; break;
                default: w = 240; h = 360;
            }
            int hash = p.hashCode();
            return solidPng(w, h, 0x40 + (hash & 0x7F), 0x40 + ((hash >> 8) & 0x7F), 0x40 + ((hash >> 16) & 0x7F));
        });
    }

    static byte[] solidPng(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Length of a stream's media: a minute for live channels, half a minute for the rest. */
    static int seconds(String urlOrPath) {
        return urlOrPath.contains("media/live-") ? 60 : 30;
    }

    /**
     * media/<id>.wav: 8 kHz mono sine tone in G.711 mu-law, as telephony audio is. A TV decodes it with its
     * G.711 codec; Robolectric has no codec, so ExoPlayer selects no track and plays on its own clock at the
     * TV clock's pace (raw PCM would go to Robolectric's AudioTrack, which reports every frame played at once).
     */
    static byte[] wav(String path) {
        return cache.computeIfAbsent(path, p -> {
            int rate = 8000, samples = rate * seconds(p);
            double freq = 300 + Math.floorMod(p.hashCode(), 500);
            ByteBuffer bb = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            bb.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
            bb.put("fmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
            bb.put("data".getBytes()).putInt(samples);
            for (int i = 0; i < samples; i++) bb.put(mulaw((int) (Math.sin(2 * Math.PI * freq * i / rate) * 8000)));
            return bb.array();
        });
    }

    /** G.711 mu-law of a 16-bit sample. */
    static byte mulaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
        return (byte) ~(sign | (exponent << 4) | ((magnitude >> (exponent + 3)) & 0x0F));
    }
}
