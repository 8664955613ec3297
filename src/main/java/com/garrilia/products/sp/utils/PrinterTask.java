/*
 * Holds a printer address, a file and a copy count. On execute() it opens one socket, streams the
 * whole file copies times over it, then posts a single success or failure call to the main looper.
 * The listener is read when that posted call runs, not when execute() starts.
 */
package com.garrilia.products.sp.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends a document to a network printer's raw port (for example 9100) on a background thread and
 * reports the outcome to the listener on the main thread.
 */
public class PrinterTask {

    public enum PaperSize {
        A4
    }

    public interface PrinterTaskListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Only connecting is limited to five seconds; writes have no timeout of their own.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final String ipAddress;
    private final Integer port;
    private final File file;
    private final int copies;
    private PrinterTaskListener listener;

    /**
     * The file name and paper size are kept by the printer's own settings; the document is sent as
     * it is, copies times.
     */
    public PrinterTask(String ipAddress, Integer port, File file, String fileName, PaperSize paperSize, int copies) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.file = file;
        this.copies = copies;
    }

    public void setListener(PrinterTaskListener listener) {
        this.listener = listener;
    }

    public void execute() {
        new Thread(() -> {
            boolean sent;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ipAddress, port), CONNECT_TIMEOUT_MS);
                OutputStream out = socket.getOutputStream();
                byte[] buffer = new byte[8192];
                // A copy count of zero or less sends nothing, yet still reports success once the
                // connection succeeds.
                for (int i = 0; i < copies; i++) {
                    // The file is reopened for each copy so every pass starts at its first byte.
                    // The copies go back to back on the same connection with nothing between them.
                    try (InputStream in = new FileInputStream(file)) {
                        // Copies up to 8 KB at a time until read reports the end of the file.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                out.flush();
                sent = true;
            } catch (Exception e) {
                // An unreachable printer, a missing port or an unreadable file all count as failure.
                sent = false;
            }

            final boolean success = sent;
            // Posting to the main looper lets the listener update views; the background thread
            // ends right after.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            });
        }).start();
    }
}
