package lanvavan.vnopqwk.vnoadwqr.util.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File names and copies for the pictures the app writes.
 */
public final class FileNameUtil {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private FileNameUtil() {
    }

    /** A new name without extension, unique within this run: time stamp plus a sequence number. */
    public static String generateFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + time + "_" + SEQUENCE.incrementAndGet();
    }

    /** Copies source to target, creating target's folder. */
    public static void copyFile(String source, String target) {
        File targetFile = new File(target);
        File parent = targetFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("copy " + source + " -> " + target + " failed", e);
        }
    }
}
