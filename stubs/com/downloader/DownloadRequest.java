package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the PRDownloader stand-in: one download of url into dirPath/fileName, run on its own
 * thread; the listeners are called on the main thread.
 */
public class DownloadRequest {
    public interface OnStartOrResumeListener {
        void onStartOrResume();
    }

    public interface OnPauseListener {
        void onPause();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnProgressListener {
        void onProgress(Progress progress);
    }

    public static class Progress {
        public final long currentBytes;
        public final long totalBytes;

        Progress(long currentBytes, long totalBytes) {
            this.currentBytes = currentBytes;
            this.totalBytes = totalBytes;
        }
    }

    private final String url, dirPath, fileName;
    private final PRDownloaderConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Nothing pauses or cancels these downloads, so these listeners are never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Returns nothing, unlike PRDownloader, whose start returns the download id. This stub calls
     * onStartOrResume on the caller's thread before its own download thread starts.
     */
    public void start(OnDownloadListener listener) {
        if (onStartOrResumeListener != null)
            onStartOrResumeListener.onStartOrResume();
        new Thread(() -> {
            try {
                download();
                mainHandler.post(listener::onDownloadComplete);
            } catch (Exception e) {
                // The Error passed here carries no details of the failure, unlike the library's
                // Error, which tells server errors and connection errors apart.
                mainHandler.post(() -> listener.onError(new Error()));
            }
        }).start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        if (connection.getResponseCode() >= 400)
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        long total = connection.getContentLengthLong();
        new File(dirPath).mkdirs();
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (onProgressListener != null && total > 0) {
                    Progress progress = new Progress(done, total);
                    mainHandler.post(() -> onProgressListener.onProgress(progress));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
