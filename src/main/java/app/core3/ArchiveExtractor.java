/*
 * Turns a possibly compressed file into a plain file: GZIP input is inflated whole into dest, and
 * a ZIP archive yields its first entry whose extension appears in the extensions string. Any other
 * file comes back as source itself, unchanged. extractMatchingEntry sniffs the header bytes and
 * hands GZIP input to gunzipFile. Null means unpacking failed or no entry matched.
 */
package app.core3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveExtractor {
    /**
     * Compared byte by byte with the file's first four bytes; any difference means the file is not
     * treated as ZIP.
     */
    public static byte[] zipSignature = { 0x50, 0x4B, 0x03, 0x04 };

    /**
     * Функция производит распаковку объекта в заданный файл
     * @param source       файл-источник
     * @return файл распаковки
     */
    public static File extractMatchingEntry(File source, File dest, String extensions)
    {
        // Stays 0 if the file can't be read, so the GZIP test fails and the ZIP check decides.
        int magic = 0;
        // The first byte becomes the low byte and the second the high byte, the little-endian
        // order in which GZIP_MAGIC is defined.
        try {
            RandomAccessFile raf = new RandomAccessFile(source, "r");
            //read first two bytes
            magic = raf.read() & 0xff | ((raf.read() << 8) & 0xff00);
            raf.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (magic ==  GZIPInputStream.GZIP_MAGIC) {
            return gunzipFile(source, dest);
        }

        // Не GZIP. Проверяем сигнатуру ZIP
        byte[] header = new byte[zipSignature.length];
        boolean iszip = true;

        try {
            RandomAccessFile raf = new RandomAccessFile(source, "r");
            // A file shorter than four bytes makes readFully throw, which the catch counts as not
            // ZIP.
            raf.readFully(header);
            for (int i=0; i< zipSignature.length; i++){
                if (header[i]!=zipSignature[i]){
                    iszip =false;
                    break;
                }
            }
            raf.close();
        }
        catch (Throwable e){
            iszip = false;
            //ignore
        }

        // Neither GZIP nor ZIP, so nothing is copied to dest.
        if (!iszip) return source;

        try {
            byte[] buffer = new byte[1024];
            // now unzip it
            ZipInputStream zis;
            zis = new ZipInputStream(new FileInputStream(source));
            //get the zipped file list entry
            ZipEntry ze = zis.getNextEntry();
            while(ze!=null){
                String fileName = ze.getName();
                String ext = TextUtil.getFileExtension(fileName).toLowerCase();
                // This is a substring test on the whole extensions string, so "m3u" matches
                // "m3u8,xml". An entry name without a dot gives "", which every extensions string
                // contains.
                if (extensions.contains(ext)){
                    FileOutputStream fos;
                    fos = new FileOutputStream(dest);
                    int len;
                    // Reading from zis stops at the end of the current entry, so only the matching
                    // entry's bytes are copied.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    zis.close();
                    return dest;
                }
                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when no entry matched or reading threw an IOException.
        return null;
    }

    /**
     * Inflates the whole GZIP stream of source into dest, overwriting it, and returns dest or null
     * on any IOException.
     */
    public static File gunzipFile(File source, File dest) {
        byte[] buffer = new byte[1024];
        try {
            GZIPInputStream gzis = new GZIPInputStream(new FileInputStream(source));
            FileOutputStream out = new FileOutputStream(dest);
            int len;
            while ((len = gzis.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            gzis.close();
            out.close();
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
