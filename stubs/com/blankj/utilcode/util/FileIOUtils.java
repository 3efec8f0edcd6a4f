// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.FileIOUtils (whole-file UTF-8 text read and write).
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** The file's text, or null when it is missing or unreadable. */
    public static String readFile2String(File file) {
        if (file == null || !file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content (creating its folders); false on failure. */
    public static boolean writeFileFromString(File file, String content) {
        if (file == null || content == null) return false;
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
