/*
 * A download's stages: START, then DOWNLOADING, ending FINISHED or FAILED.
 */
package com.veldefen.smart.retrofit.download;

public enum DownloadState {
    START, DOWNLOADING, FINISHED, FAILED
}
