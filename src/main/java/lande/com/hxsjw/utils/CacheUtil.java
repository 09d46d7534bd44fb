/*
 * Empties the app's internal and external cache directories by walking each tree and deleting
 * files from the bottom up.
 */
package lande.com.hxsjw.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的缓存目录。
 */
public class CacheUtil {

    /**
     * 删除内部缓存目录和外部缓存目录里的全部内容
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when shared storage is unavailable; deleteContents
        // then does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because a directory can only be deleted once it is
                // empty; the boolean result of each delete is not checked.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
