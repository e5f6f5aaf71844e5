/*
 * Writes the test media byte by byte under the external storage directory. Each writer first calls
 * file() to create the parent folders and an empty file, then overwrites that file. song() writes
 * a PCM WAV and adds tags with jaudiotagger, image() draws a PNG with ImageIO, and video() nests
 * ISO media boxes built with box(), ints() and concat().
 */
package com.weldevex.nilesh.multiedge;

import android.os.Environment;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.ArtworkFactory;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Real files on the emulated external storage for the tests: plain files, tagged WAV songs, MP4
 * videos with a header and PNG images, written before the app starts.
 */
public class Storage {
    // Held here, as the logging system keeps only weak references to its loggers.
    private static final Logger TAGS_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        // Turns off jaudiotagger's log output while tags are read and written.
        TAGS_LOG.setLevel(Level.OFF);
    }

    public static File file(String path, String text) throws IOException {
        // The path is relative to external storage, e.g. "Music/a.wav"; an existing file is
        // overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A silent 8 kHz mono WAV of the given length with title, artist, album, genre and optional art. */
    public static File song(String path, String title, String artist, String album, String genre,
                            int seconds, boolean art) throws Exception {
        File file = file(path, "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 8-bit mono at 8000 Hz takes one byte per sample, so 3 seconds give 24000 data bytes.
        int samples = seconds * 8000;
        out.writeBytes("RIFF");
        // WAV is little-endian but DataOutputStream writes big-endian, hence reverseBytes. The
        // RIFF size is the data plus 36 bytes: "WAVE" (4), the fmt chunk with its header (24) and
        // the data header (8).
        out.writeInt(Integer.reverseBytes(36 + samples));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Format 1 is PCM; one channel, 8000 Hz, a byte rate of 8000 (rate × channels × 1 byte),
        // block align 1 and 8 bits per sample.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 8));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(samples));
        out.write(new byte[samples]);
        Files.write(file.toPath(), bytes.toByteArray());
        // The header has to be on disk before jaudiotagger reads it; commit then writes the tags
        // back into the same file.
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        tag.setField(FieldKey.GENRE, genre);
        if (art) {
            // A temporary 32×32 PNG next to the song, deleted once it has become the artwork so
            // that only the song stays in the folder.
            File picture = image(path + ".png", 32, 32);
            tag.setField(ArtworkFactory.createArtworkFromFile(picture));
            picture.delete();
        }
        audio.commit();
        return file;
    }

    /** A PNG image of the given size. */
    public static File image(String path, int width, int height) throws IOException {
        File file = file(path, "");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // One red pixel; the rest stay at the image's default black.
        image.setRGB(0, 0, Color.RED.getRGB());
        ImageIO.write(image, "png", file);
        return file;
    }

    /** An MP4 that holds only its header: the movie's duration and one video track's size. */
    public static File video(String path, int seconds, int width, int height) throws IOException {
        File file = file(path, "");
        // The identity matrix in fixed point: 1.0 at bytes 0 and 16 (16.16) and at byte 32 (2.30).
        byte[] matrix = new byte[36];
        matrix[0] = 1;
        matrix[17] = 1;
        matrix[32] = 0x40;
        // mvhd: zero version, flags and times, timescale 1000, duration in milliseconds, rate 1.0,
        // volume 1.0, the matrix and next track ID 2.
        byte[] mvhd = concat(new byte[12], ints(1000, seconds * 1000, 0x10000), new byte[]{1, 0},
                new byte[10], matrix, new byte[24], ints(2));
        // tkhd: flags 7 mark the track as enabled and in the movie and preview; track ID 1, the
        // duration, the matrix, then the width and height in 16.16.
        byte[] tkhd = concat(ints(7, 0, 0, 1, 0, seconds * 1000), new byte[16], matrix, ints(width << 16, height << 16));
        byte[] mdhd = concat(new byte[12], ints(1000, seconds * 1000), new byte[4]);
        // The handler type "vide" marks the track as video; the 13 trailing bytes hold the
        // reserved fields and an empty name.
        byte[] hdlr = concat(new byte[8], "vide".getBytes(StandardCharsets.US_ASCII), new byte[13]);
        // The sample entry holds data reference index 1, a 16-bit width and height, 72 dpi
        // resolutions, frame count 1, depth 24 and pre-defined -1.
        byte[] avc1 = box("avc1", concat(new byte[7], new byte[]{1}, new byte[16],
                new byte[]{(byte) (width >> 8), (byte) width, (byte) (height >> 8), (byte) (height >> 0)},
                ints(0x480000, 0x480000, 0), new byte[]{0, 1}, new byte[32], new byte[]{0, 0x18, -1, -1}));
        byte[] stbl = box("stbl", box("stsd", concat(ints(0, 1), avc1)));
        byte[] minf = box("minf", concat(box("vmhd", concat(ints(1), new byte[8])), stbl));
        byte[] trak = box("trak", concat(box("tkhd", tkhd),
                box("mdia", concat(box("mdhd", mdhd), box("hdlr", hdlr), minf))));
        // The major brand isom with minor version 0x200 and compatible brands isom and mp41; the
        // file holds no media data after moov.
        byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), ints(0x200),
                "isommp41".getBytes(StandardCharsets.US_ASCII)));
        Files.write(file.toPath(), concat(ftyp, box("moov", concat(box("mvhd", mvhd), trak))));
        return file;
    }

    private static byte[] box(String type, byte[] content) {
        // The size field counts the 8-byte header, so 4 content bytes give a size of 12.
        return concat(ints(content.length + 8), type.getBytes(StandardCharsets.US_ASCII), content);
    }

    private static byte[] ints(int... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int value : values) {
            // Big-endian; ByteArrayOutputStream.write keeps only the low 8 bits, so no masking is
            // needed, e.g. 0x10000 becomes 00 01 00 00.
            bytes.write(value >>> 24);
            bytes.write(value >>> 16);
            bytes.write(value >>> 8);
            bytes.write(value);
        }
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            bytes.write(part, 0, part.length);
        }
        return bytes.toByteArray();
    }
}
