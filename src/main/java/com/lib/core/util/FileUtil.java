package com.lib.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files for upload.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * @return the whole content of the file, or null when it is missing or unreadable
     */
    public static byte[] getBytes(File file) {
        if (null == file || !file.isFile()) {
            LogUtil.e("FileUtil: no such file " + file);
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            LogUtil.e("FileUtil: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] getBytes(String path) {
        if (null == path) {
            return null;
        }
        return getBytes(new File(path));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void close(InputStream in) {
        if (null != in) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }
}
