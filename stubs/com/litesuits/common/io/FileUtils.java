// Stand-in for litesuits android-common (not served on Maven Central): reads a whole file as text and writes text to a file.
package com.litesuits.common.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public static String readFileToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }

    /** Replaces the file's content with data (the parent folders are created). */
    public static void write(File file, CharSequence data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        OutputStream out = new FileOutputStream(file, false);
        try {
            if (data != null) {
                out.write(data.toString().getBytes(CHARSET));
            }
        } finally {
            out.close();
        }
    }
}
