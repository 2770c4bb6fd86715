/*
 * Patches an aapt-built resource archive in place so that the array type and type 1 trade ids,
 * then makes R.java match. main reads the array type id from R.java and loads every ZIP entry into
 * memory. It patches the resources.arsc bytes through swap, writes all entries back to the same
 * path, and finally swaps the two type bytes in R.java's constants. The whole archive must be read
 * before the FileOutputStream reopens the file and truncates it.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step after aapt: the first commit's R classes give type 01 to array, while aapt v1 always
 * gives 01 to attr (and array the id after the types of the folders before values/). With no attr
 * resources, this swaps type 1 and array's type in the resource package's resources.arsc (each
 * type-spec and type chunk's id, and their entries of the package's type-string pool) and in the
 * generated R.java.
 * Usage: java ArrayTypeFirst.java resources.ap_ R.java
 */
public class ArrayTypeFirst {
    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        Path r = Path.of(args[1]);
        String java = Files.readString(r, StandardCharsets.UTF_8);
        // The lazy match stops at the first 0x7f constant inside class array, so k is its type
        // byte. With no array class k is 1, and every swap below then changes nothing.
        Matcher array = Pattern.compile("class array \\{[^}]*?=0x7f(\\p{XDigit}{2})").matcher(java);
        int k = array.find() ? Integer.parseInt(array.group(1), 16) : 1;
        List<ZipEntry> entries = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().equals("resources.arsc")) {
                    swap(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN), k);
                }
                entries.add(new ZipEntry(e.getName()));
                data.add(bytes);
            }
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk.toFile()))) {
            for (int i = 0; i < entries.size(); i++) {
                ZipEntry e = entries.get(i);
                byte[] bytes = data.get(i);
                CRC32 crc = new CRC32();
                crc.update(bytes);
                // Every entry goes back STORED, uncompressed, which requires its size and CRC-32
                // to be set before putNextEntry.
                e.setMethod(ZipEntry.STORED);
                e.setSize(bytes.length);
                e.setCrc(crc.getValue());
                out.putNextEntry(e);
                out.write(bytes);
                out.closeEntry();
            }
        }
        String other = String.format("0x7f%02x", k);
        // The placeholder keeps the two replacements apart: for k 3, 0x7f01 becomes 0x7fXX, 0x7f03
        // becomes 0x7f01, and 0x7fXX becomes 0x7f03.
        Files.writeString(r, java.replace("0x7f01", "0x7fXX").replace(other, "0x7f01").replace("0x7fXX", other),
                StandardCharsets.UTF_8);
    }

    private static void swap(ByteBuffer arsc, int k) {
        int pos = arsc.getShort(2);                      // past the table header
        pos += arsc.getInt(pos + 4);                     // past the global string pool
        int pkg = pos;
        int pkgEnd = pkg + arsc.getInt(pkg + 4);
        // The package header holds an 8-byte chunk header, a 4-byte id and a 256-byte name, then
        // the type-string pool's offset from the package start.
        int typeStrings = pkg + arsc.getInt(pkg + 8 + 4 + 256);
        // The pool's string offsets follow its header, and type id n is entry n-1, so entries 0
        // and k-1 trade places.
        int offsets = typeStrings + arsc.getShort(typeStrings + 2);
        int first = arsc.getInt(offsets);
        arsc.putInt(offsets, arsc.getInt(offsets + 4 * (k - 1)));
        arsc.putInt(offsets + 4 * (k - 1), first);
        // Walks the chunks that follow the first package's header, stepping by the size stored at
        // offset 4 of each.
        for (pos = pkg + arsc.getShort(pkg + 2); pos < pkgEnd; pos += arsc.getInt(pos + 4)) {
            int type = arsc.getShort(pos) & 0xffff;
            if (type == 0x0201 || type == 0x0202) {      // type, type spec
                int id = arsc.get(pos + 8);
                if (id == 1 || id == k) {
                    // 1 + k - id maps 1 to k and k to 1: for k 4, id 1 becomes 4 and id 4 becomes
                    // 1.
                    arsc.put(pos + 8, (byte) (1 + k - id));
                }
            }
        }
    }
}
