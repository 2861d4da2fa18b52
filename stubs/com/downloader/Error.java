package com.downloader;

/**
 * Part of the PRDownloader stand-in: handed to OnDownloadListener.onError when a download fails.
 */
public class Error {
}
