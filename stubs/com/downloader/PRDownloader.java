package com.downloader;

import android.content.Context;

/**
 * Stand-in for the PRDownloader library, which no registry here serves: it downloads a url into
 * a file off the main thread and reports to the caller on the main thread (see DownloadRequest).
 */
public class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName, config);
    }
}
