/*
 * An immutable description of one file; all four values are fixed in the constructor.
 */
package com.sm.applock.browser.bean;

/**
 * 下载目录中的一个文件；time 为 "yyyy-MM-dd HH:mm:ss"，按字符串比较即按时间先后
 */
public class FileInfo {
    private final String filePath;
    private final String fileName;
    private final long fileSize;
    /**
     * Because the pattern is fixed-width with larger units first, comparing two of these strings
     * gives the same order as comparing the times.
     */
    private final String time;

    public FileInfo(String filePath, String fileName, long fileSize, String time) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }
}
