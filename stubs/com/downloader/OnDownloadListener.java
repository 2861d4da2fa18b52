package com.downloader;

/**
 * Part of the PRDownloader stand-in: told on the main thread how a download ended.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
