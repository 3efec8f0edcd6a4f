/*
 * A file name and path with a mutable checked flag. Only the path and the flag can be read back;
 * the name has no getter.
 */
package com.sm.applock.bean;

/**
 * 一个可勾选的媒体文件。
 */
public class FileBean {
    private String fileName;
    private String filePath;
    private boolean checked;

    public FileBean(String fileName, String filePath, boolean checked) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.checked = checked;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
