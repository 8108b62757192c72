package com.tencent.mtt.weapp.stats;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Maps a mini-program's wxfile:// paths to files in the program's wxfile folder.
 */
public class WxFileResolver {
    private static final String SCHEME = "wxfile://";

    /** The local path of the file, or null when it does not exist. */
    public static String toLocalPath(String wxPath) {
        if (wxPath == null || !wxPath.startsWith(SCHEME)) {
            return null;
        }
        File file = new File(new File(ContextHolder.getAppContext().getFilesDir(), "wxfile"), wxPath.substring(SCHEME.length()));
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
