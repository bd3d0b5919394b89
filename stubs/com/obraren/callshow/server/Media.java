package com.obraren.callshow.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipOutputStream;

/**
 * The small media files ContentServer links to (part of that stand-in), made from the name: a
 * PNG cover in one colour, a one-second WAV tone, an MP4 holding only its file-type box, an
 * empty APK (zip).
 */
class Media {

    static byte[] make(String path) {
        int seed = path.hashCode();
        if (path.endsWith(".png")) {
            return png(0x404040 | (seed & 0xbfbfbf));
        } else if (path.endsWith(".wav")) {
            return wav(330 + Math.floorMod(seed, 550));
        } else if (path.endsWith(".mp4")) {
            return ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes()).putInt(0x200)
                    .put("isommp41".getBytes()).array();
        } else if (path.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.setComment("callshow");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        return null;
    }

    /**
     * A 9:16 picture in one colour.
     */
    private static byte[] png(int rgb) {
        int width = 90;
        int height = 160;
        byte[] rows = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            rows[i++] = 0;
            for (int x = 0; x < width; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] packed = new byte[rows.length];
        int packedLength = deflater.deflate(packed);
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", header.array(), 13);
        chunk(out, "IDAT", packed, packedLength);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data, 0, length);
        out.write(ByteBuffer.allocate(4).putInt(length).array(), 0, 4);
        out.write(type.getBytes(), 0, 4);
        out.write(data, 0, length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /**
     * One second of a tone, 8 kHz, 8-bit mono.
     */
    private static byte[] wav(int hertz) {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate);
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return wav.array();
    }
}
