/*
 * Reads image files into Base64 text and decodes Base64 back into a Bitmap, both using Android's
 * Base64 with NO_WRAP.
 */
package lande.com.hxsjw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件与 Base64 之间的转换。
 */
public class FileUtils {

    /**
     * 读取文件并转为 Base64(标准字母表, 不换行); 读取失败时返回 "", 调用方按未选择图片处理。
     */
    public static String filePathToBase64(String path) {
        // try-with-resources closes the stream on both the success path and the exception path.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks and holds the whole file in memory before encoding; 3
            // bytes become 4 Base64 characters.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Base64 转为 Bitmap; 不是图片时返回 null。
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, which is not
        // caught here.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
