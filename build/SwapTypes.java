/*
 * Swaps app resource types 1 and 2 inside a linked APK and in its generated R.java files. main
 * copies each zip entry to a sibling file, passing resources.arsc through swapTable and compiled
 * XML through swapXml, then moves the copy over the APK and patches the sources. swapTable finds
 * the app package, and swapPackage renames and renumbers its types. swapTypeChunk and swapXml then
 * rewrite ids through swapValue and swap. Every edit is made in place on a little-endian buffer,
 * so no chunk changes size.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Swaps the app's resource types 0x7f01 and 0x7f02 after aapt has linked them.
 *
 * aapt v1 keeps type 0x7f01 for attr, but the code names two anims at 0x7f01xxxx: public.xml pins
 * them at the same entries of type 0x7f02, and this tool exchanges the two type ids everywhere:
 * in resources.arsc, in every compiled XML of the APK and in the generated R classes.
 *
 * Usage: java SwapTypes.java APK GENERATED_SOURCES_DIR
 */
public class SwapTypes {

    /**
     * Only ids of package 0x7f with type 1 or 2 change, because 3 - 1 = 2 and 3 - 2 = 1. So
     * 0x7f01002a becomes 0x7f02002a and back, 0x7f03000f and 0x0101000f pass through, and two
     * calls restore the value.
     */
    static int swap(int value) {
        if ((value >>> 24) != 0x7f) {
            return value;
        }
        int type = (value >>> 16) & 0xff;
        if (type == 1 || type == 2) {
            return (value & 0xff00ffff) | ((3 - type) << 16);
        }
        return value;
    }

    /** Res_value at offset: swaps its data when it is a reference or an attribute. */
    static void swapValue(ByteBuffer b, int offset) {
        // Byte 3 holds the data type and bytes 4 to 7 hold the data; values of any other data type
        // are left alone.
        int dataType = b.get(offset + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(offset + 4, swap(b.getInt(offset + 4)));
        }
    }

    static void swapTable(ByteBuffer b) {
        // Chunks are walked by the size at each one's offset 4, starting after the table header;
        // only the package whose id is 0x7f is rewritten.
        int headerSize = b.getShort(2) & 0xffff;
        int pos = headerSize;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) {
                swapPackage(b, pos, size);
            }
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int start, int size) {
        // This offset is read 8 + 4 + 256 bytes into the package header and counts from the
        // package start.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // String pool: the names of types 1 and 2 trade places.
        int poolHeader = b.getShort(typeStrings + 2) & 0xffff;
        // Type 1's name is string 0 and type 2's is string 1, so exchanging the first two slots of
        // the offset table after the pool header renames both types.
        int offsets = typeStrings + poolHeader;
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 4));
        b.putInt(offsets + 4, first);
        // Bit 0 of the pool flags marks the strings as sorted, an order the exchange may break, so
        // that bit is cleared and the other bits are kept.
        b.putInt(typeStrings + 16, b.getInt(typeStrings + 16) & ~1);
        int pos = start + (b.getShort(start + 2) & 0xffff);
        int end = start + size;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chunkSize = b.getInt(pos + 4);
            // Both chunk kinds keep their type id in byte 8: a type-2 chunk is relabelled 1 and
            // the reverse, while higher ids stay as they are.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 2) {
                    b.put(pos + 8, (byte) (3 - id));
                }
            }
            if (type == 0x0201) {
                swapTypeChunk(b, pos);
            }
            pos += chunkSize;
        }
    }

    static void swapTypeChunk(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff;
        // Offsets are 32-bit slots right after the header, one per entry, counted from the base
        // read at offset 16; -1 means this chunk has no value for that entry.
        int entryCount = b.getInt(start + 12);
        int entriesStart = start + b.getInt(start + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset = b.getInt(start + headerSize + 4 * i);
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = b.getShort(entry) & 0xffff;
            int flags = b.getShort(entry + 2) & 0xffff;
            // Flag bit 0 marks a map entry, whose parent id at +8 and whose 12-byte items are all
            // swapped. Each item is an attribute id plus a Res_value, so an item keyed 0x7f010004
            // holding 0x7f020001 becomes 0x7f020004 holding 0x7f010001.
            if ((flags & 0x0001) != 0) {
                b.putInt(entry + 8, swap(b.getInt(entry + 8)));
                int count = b.getInt(entry + 12);
                int map = entry + entrySize;
                for (int m = 0; m < count; m++, map += 12) {
                    b.putInt(map, swap(b.getInt(map)));
                    swapValue(b, map + 4);
                }
            } else {
                swapValue(b, entry + entrySize);
            }
        }
    }

    static boolean isCompiledXml(byte[] data) {
        // Read little-endian, the first four bytes must give chunk type 3 and header size 8, so a
        // plain-text .xml file is copied unchanged.
        return data.length > 8 && data[0] == 3 && data[1] == 0 && data[2] == 8 && data[3] == 0;
    }

    static void swapXml(ByteBuffer b) {
        int pos = 8;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int p = pos + headerSize; p < pos + size; p += 4) {
                    b.putInt(p, swap(b.getInt(p)));
                }
            } else if (type == 0x0102) {
                // Attribute records start attributeStart bytes into the extension and sit
                // attributeSize bytes apart, as the file states; each record's Res_value lies 12
                // bytes in.
                int ext = pos + headerSize;
                int attributeStart = b.getShort(ext + 8) & 0xffff;
                int attributeSize = b.getShort(ext + 10) & 0xffff;
                int attributeCount = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attributeCount; a++) {
                    swapValue(b, ext + attributeStart + a * attributeSize + 12);
                }
            } else if (type == 0x0104) {
                swapValue(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }

    public static void main(String[] args) throws IOException {
        Path apk = Path.of(args[0]);
        Path out = Path.of(args[0] + ".swapped");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream in = zip.getInputStream(entry)) {
                    data = in.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (entry.getName().endsWith(".xml") && isCompiledXml(data)) {
                    swapXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                // ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
                // putNextEntry, so these are computed from the rewritten bytes; other entries use
                // the stream's default deflate.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        // This runs after the try block has closed both zips, so the copy is complete when it
        // replaces the APK.
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        // Matches the 10-character literals of types 1 and 2: 0x7f010005 becomes 0x7f020005 and
        // 0x7f02000a becomes 0x7f01000a, so the sources agree with the rewritten table.
        Pattern id = Pattern.compile("0x7f0([12])([0-9a-fA-F]{4})");
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(Path.of(args[1]))) {
            walk.filter(p -> p.getFileName().toString().equals("R.java")).forEach(sources::add);
        }
        for (Path source : sources) {
            String text = Files.readString(source, StandardCharsets.UTF_8);
            Matcher m = id.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, "0x7f0" + (3 - Integer.parseInt(m.group(1))) + m.group(2));
            }
            m.appendTail(sb);
            Files.writeString(source, sb.toString(), StandardCharsets.UTF_8);
        }
    }
}
