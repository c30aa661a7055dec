/*
 * Sends one POST per call on a shared pool of three daemon threads and reports the outcome to a
 * single delegate through a Handler on the main looper. POSTRequest picks the body builder:
 * formBody when no bytes are given, multipartBody otherwise. The whole body is built in memory
 * before sending, so the request can declare its exact length. A 2xx status passes the UTF-8
 * response text to receiveSuccess, and any other status or any IOException passes a Chinese
 * message to receiveFail. A delegate that is null when the reply is posted drops the answer.
 */
package com.galvadex.show.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP POST. The form fields go as application/x-www-form-urlencoded, or, when file bytes are
 * given, as multipart/form-data with the bytes in a part named "file". The request runs on a small
 * shared pool and the delegate is answered on the main thread.
 */
public class DataUtil {

    /**
     * Both callbacks run on the main thread and receive this DataUtil, so one delegate can tell
     * apart the several instances it serves.
     */
    public interface NetReceiveDelegate {
        void receiveSuccess(DataUtil dataUtil, String result);

        void receiveFail(DataUtil dataUtil, String msg);
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT = 15000;
    /**
     * Both values are in milliseconds: 15 s to connect and 60 s for each wait while reading.
     */
    private static final int READ_TIMEOUT = 60000;

    /**
     * Shared by every instance, so at most three requests run at once and any further ones queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DataUtil-" + count.incrementAndGet());
            // Pool threads must not keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Read when the answer is posted, not when the request starts, so replacing it during a
     * request sends the reply to the new delegate.
     */
    private NetReceiveDelegate delegate;

    /**
     * The context is not needed for a plain HTTP post; Request hands it over as the other network
     * helpers take it.
     */
    public DataUtil(Context context) {
    }

    public void setDelegate(NetReceiveDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @param data      file bytes to upload, or null for a plain form post
     * @param ext extension of the uploaded file ("jpg", "mp4"); it names the file part
     */
    public void POSTRequest(final String url, final Map<String, String> params, final byte[] data, final String ext) {
        // Created on the calling thread but bound to the main looper, so the callbacks land on the
        // main thread whichever thread calls.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);

                    byte[] body;
                    if (data != null) {
                        // A fresh random boundary for each request makes it unlikely that the
                        // boundary text appears inside the uploaded bytes.
                        String boundary = "----DataUtil" + UUID.randomUUID().toString().replace("-", "");
                        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        body = multipartBody(boundary, params, data, ext);
                    } else {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        body = formBody(params);
                    }
                    // Declares the exact byte count in advance, so HttpURLConnection streams the
                    // body without buffering or chunking, and exactly body.length bytes must then
                    // be written.
                    connection.setFixedLengthStreamingMode(body.length);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }

                    int code = connection.getResponseCode();
                    // For example, 200 or 204 goes to success with the body text, while 302, 404
                    // or 500 goes to receiveFail with the code in the message, such as
                    // "网络请求失败（500），请稍后重试".
                    if (code >= 200 && code < 300) {
                        answerSuccess(handler, readAll(connection.getInputStream()));
                    } else {
                        answerFail(handler, "网络请求失败（" + code + "），请稍后重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    answerFail(handler, "网络连接失败，请检查网络");
                } finally {
                    // Disconnects on every path, including after a failure.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void answerSuccess(Handler handler, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.receiveSuccess(DataUtil.this, body);
                }
            }
        });
    }

    private void answerFail(Handler handler, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.receiveFail(DataUtil.this, msg);
                }
            }
        });
    }

    /**
     * key=value pairs joined by '&', both URL-encoded. Null values are left out.
     */
    private static byte[] formBody(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // The separator goes before every pair except the first, so skipped null entries
                // leave no stray '&'; for example, {a=1, b=null, c=x y} gives "a=1&c=x+y".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes(UTF_8);
    }

    /**
     * One text part per form field (null values left out), then the file part.
     */
    private static byte[] multipartBody(String boundary, Map<String, String> params, byte[] data, String ext) throws IOException {
        // The buffer is sized for the file plus about 1 KB of part headers, so it rarely needs to
        // grow.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 1024);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                write(out, entry.getValue());
                write(out, "\r\n");
            }
        }
        // For example, ext "jpg" gives the filename "upload.jpg" with type image/jpeg, and a null
        // ext gives "upload" with application/octet-stream.
        String fileName = TextUtils.isEmpty(ext) ? "upload" : "upload." + ext;
        write(out, "--" + boundary + "\r\n");
        write(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n");
        write(out, "Content-Type: " + contentType(ext) + "\r\n\r\n");
        out.write(data);
        // The leading CRLF ends the file bytes, and the "--" after the boundary marks the closing
        // delimiter.
        write(out, "\r\n--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static String contentType(String ext) {
        // The match ignores case, so "JPG" and "Jpeg" also map to image/jpeg; any extension not
        // listed here, null included, falls back to octet-stream.
        if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)) {
            return "image/jpeg";
        } else if ("mp4".equalsIgnoreCase(ext)) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so multi-byte UTF-8 characters split
            // across 4096-byte reads stay intact.
            return new String(out.toByteArray(), UTF_8);
        } finally {
            // Closes the stream even when a read fails.
            in.close();
        }
    }
}
