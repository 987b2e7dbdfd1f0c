// Stand-in for the app's backend: draws the small pictures and clips that its seed data serves.
package com.miterix.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Solid-colour PNGs, and short MP4 clips with one Motion-JPEG track (a white bar crossing a
 * solid background, one frame a second).
 */
final class Media {
    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    private Media() {
    }

    static byte[] png(int rgb, int width, int height) {
        return image(rgb, width, height, -1, "png");
    }

    static byte[] clip(int rgb, int width, int height, int frames) {
        List<byte[]> samples = new ArrayList<>();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            byte[] frame = image(rgb, width, height, i * width / frames, "jpg");
            samples.add(frame);
            data.write(frame, 0, frame.length);
        }
        int duration = frames * 1000;
        byte[] ftyp = box("ftyp", "isom", 0x200, "isomiso2mp41");
        byte[] mdat = box("mdat", data.toByteArray());
        ByteBuffer sizes = ByteBuffer.allocate(4 * frames);
        for (byte[] s : samples) {
            sizes.putInt(s.length);
        }
        byte[] entry = box("jpeg", new byte[6], (short) 1, new byte[16], (short) width, (short) height,
                0x480000, 0x480000, 0, (short) 1, new byte[32], (short) 24, (short) -1);
        byte[] stbl = box("stbl",
                box("stsd", 0, 1, entry),
                box("stts", 0, 1, frames, 1000),
                box("stsc", 0, 1, 1, frames, 1),
                box("stsz", 0, 0, frames, sizes.array()),
                box("stco", 0, 1, ftyp.length + 8));
        byte[] minf = box("minf", box("vmhd", 1, new byte[8]), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, duration, (short) 0x55c4, (short) 0),
                box("hdlr", 0, 0, "vide", new byte[12], "clip\0"), minf);
        byte[] tkhd = box("tkhd", 3, 0, 0, 1, 0, duration, new byte[16], ints(MATRIX), width << 16, height << 16);
        byte[] moov = box("moov", box("mvhd", 0, 0, 0, 1000, duration, 0x10000, (short) 0x100, new byte[10],
                ints(MATRIX), new byte[24], 2), box("trak", tkhd, mdia));
        return concat(ftyp, mdat, moov);
    }

    /** A solid picture; barX >= 0 adds a white bar a quarter of the width wide at that x. */
    private static byte[] image(int rgb, int width, int height, int barX, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        if (barX >= 0) {
            g.setColor(Color.WHITE);
            g.fillRect(barX, 0, width / 4, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An ISO media box: its size, its type, then the parts (byte[], int, short or ASCII text). */
    private static byte[] box(String type, Object... parts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(0);
            out.writeBytes(type);
            for (Object part : parts) {
                if (part instanceof byte[]) {
                    out.write((byte[]) part);
                } else if (part instanceof Integer) {
                    out.writeInt((Integer) part);
                } else if (part instanceof Short) {
                    out.writeShort((Short) part);
                } else {
                    out.writeBytes((String) part);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] box = bytes.toByteArray();
        ByteBuffer.wrap(box).putInt(box.length);
        return box;
    }

    private static byte[] ints(int[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            buffer.putInt(v);
        }
        return buffer.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
