/*
 * Tracks one download: the URL and target path are fixed at construction, and the downloader
 * updates total, progress and state as bytes arrive.
 */
package com.veldefen.smart.retrofit.download;

/**
 * One file download: where from, where to, and how far it has got.
 */
public class DownloadEntity {
    private final String url;
    private final String filePath;
    private long total;
    private long progress;
    /**
     * Every entity starts in START until the downloader moves it on.
     */
    private DownloadState state = DownloadState.START;

    public DownloadEntity(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() { return url; }
    public String getFilePath() { return filePath; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public DownloadState getState() { return state; }
    public void setState(DownloadState state) { this.state = state; }

    /** 0..100; 0 while the size is unknown. */
    public int getPercent() {
        // Integer division truncates, so 1,999 of 2,000 bytes gives 99, and a total of 0 or -1
        // gives 0.
        return total <= 0 ? 0 : (int) (progress * 100 / total);
    }
}
