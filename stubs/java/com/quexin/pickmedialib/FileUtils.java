/* Replacement for pickmedialib (not served by any registry): file helpers. */
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {
    /** Creates the folder (and parents); true if it exists afterwards. */
    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }
}
