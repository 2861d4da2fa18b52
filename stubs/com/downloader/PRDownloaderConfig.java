package com.downloader;

/**
 * Part of the PRDownloader stand-in: the connect and read timeouts of the downloads.
 */
public class PRDownloaderConfig {
    int readTimeout = 20_000;
    int connectTimeout = 20_000;

    public static PRDownloaderConfig newBuilder() {
        return new PRDownloaderConfig();
    }

    public PRDownloaderConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public PRDownloaderConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public PRDownloaderConfig build() {
        return this;
    }
}
