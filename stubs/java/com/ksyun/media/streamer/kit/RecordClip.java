package com.ksyun.media.streamer.kit;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Part of the KSYun streamer stand-in: the clip that a recording leaves, an MP4 of one 16x16 H.264
 * frame of one colour, one second long (also the stand-in server's video of a seeded dynamic).
 */
public class RecordClip {

    /**
     * ftyp, mdat (the frame) and moov: one video track (avc1 with its avcC) of one sample.
     */
    public static byte[] mp4(Color c) throws IOException {
        int y = (66 * c.getRed() + 129 * c.getGreen() + 25 * c.getBlue() + 128 >> 8) + 16;
        int cb = (-38 * c.getRed() - 74 * c.getGreen() + 112 * c.getBlue() + 128 >> 8) + 128;
        int cr = (112 * c.getRed() - 94 * c.getGreen() - 18 * c.getBlue() + 128 >> 8) + 128;
        // Baseline SPS (16x16, poc type 2), PPS, and an IDR slice of one I_PCM macroblock
        Bits sps = new Bits().u(8, 66).u(8, 0xC0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(0).ue(0)
                .u(4, 0b1100).stop();
        Bits pps = new Bits().ue(0).ue(0).u(2, 0).ue(0).ue(0).ue(0).u(3, 0).se(0).se(0).se(0).u(3, 0b100).stop();
        Bits idr = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(2, 0).se(0).ue(1).ue(25).align();
        for (int i = 0; i < 384; i++) {
            idr.u(8, i < 256 ? y : i < 320 ? cb : cr);
        }
        idr.stop();
        byte[] spsNal = nal(0x67, sps.bytes());
        byte[] ppsNal = nal(0x68, pps.bytes());
        byte[] frame = nal(0x65, idr.bytes());
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), i32(0x200),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] mdat = box("mdat", i32(frame.length), frame);
        byte[] matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0)
                .putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x40000000).array();
        byte[] avcC = box("avcC", new byte[]{1, 66, (byte) 0xC0, 10, (byte) 0xFF, (byte) 0xE1},
                i16(spsNal.length), spsNal, new byte[]{1}, i16(ppsNal.length), ppsNal);
        byte[] avc1 = box("avc1", new byte[6], i16(1), new byte[16], i16(16), i16(16), i32(0x480000),
                i32(0x480000), i32(0), i16(1), new byte[32], i16(0x18), i16(-1), avcC);
        byte[] stbl = box("stbl", box("stsd", i32(0), i32(1), avc1), box("stts", i32(0), i32(1), i32(1), i32(1000)),
                box("stsc", i32(0), i32(1), i32(1), i32(1), i32(1)), box("stsz", i32(0), i32(0), i32(1), i32(frame.length + 4)),
                box("stco", i32(0), i32(1), i32(ftyp.length + 8)));
        byte[] minf = box("minf", box("vmhd", i32(1), new byte[8]),
                box("dinf", box("dref", i32(0), i32(1), box("url ", i32(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", i32(0), i32(0), i32(0), i32(1000), i32(1000), i16(0x55C4), i16(0)),
                box("hdlr", i32(0), i32(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                        "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)), minf);
        byte[] trak = box("trak", box("tkhd", i32(3), i32(0), i32(0), i32(1), i32(0), i32(1000), new byte[16],
                matrix, i32(16 << 16), i32(16 << 16)), mdia);
        byte[] moov = box("moov", box("mvhd", i32(0), i32(0), i32(0), i32(1000), i32(1000), i32(0x10000),
                i16(0x100), new byte[10], matrix, new byte[24], i32(2)), trak);
        return join(ftyp, mdat, moov);
    }

    /**
     * An RBSP written bit by bit, most significant first (ue/se: Exp-Golomb codes).
     */
    private static class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | value >> i & 1;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            return count == 0 ? this : u(8 - count, 0);
        }

        /**
         * rbsp_stop_one_bit and the alignment zeros.
         */
        Bits stop() {
            return u(1, 1).align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /**
     * The NAL unit: header byte, then the RBSP with emulation prevention (00 00 0x -> 00 00 03 0x).
     */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = join(parts);
        return join(i32(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] join(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    private static byte[] i32(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    private static byte[] i16(int value) {
        return ByteBuffer.allocate(2).putShort((short) value).array();
    }
}
