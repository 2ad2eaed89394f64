package com.dornelin.EPGFrekans.firstone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Reads a page that is served only in answer to a POST.
 */
public class GetSource {

    /**
     * POSTs body to url and returns the page's text. The request runs on a worker thread, since
     * Android refuses network on the main thread, and the caller waits for it.
     */
    public String postNew(final String url, final String referer, final String cookie, final String body) throws IOException {
        FutureTask<String> request = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return post(url, referer, cookie, body);
            }
        });
        // A new thread is made for each call. The caller blocks on get() until the page is read or
        // fails, with no time limit of its own.
        new Thread(request).start();
        try {
            return request.get();
        } catch (ExecutionException e) {
            // The worker's own exception is rethrown unwrapped, so callers see the IOException
            // that post threw.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            // call() declares only IOException, so a cause that is neither IOException nor
            // unchecked is an Error.
            throw (Error) e.getCause();
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller, and InterruptedIOException keeps the
            // method's IOException contract.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    /**
     * The Referer and Cookie headers are sent only when they are not empty.
     */
    private String post(String url, String referer, String cookie, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // body must already be form-encoded. It is sent as UTF-8 bytes.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // referer and cookie must not be null. Pass "" to leave a header out.
        if (!referer.equals("")) {
            connection.setRequestProperty("Referer", referer);
        }
        if (!cookie.equals("")) {
            connection.setRequestProperty("Cookie", cookie);
        }
        // The body is closed before the reply is read. getInputStream then throws IOException for
        // an error status.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // All bytes are gathered before decoding, so a UTF-8 character split across two reads
            // stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                page.write(buffer, 0, n);
            }
            return page.toString("UTF-8");
        } finally {
            // The connection is dropped even when reading fails.
            connection.disconnect();
        }
    }
}
