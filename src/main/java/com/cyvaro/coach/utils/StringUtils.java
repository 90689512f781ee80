package com.cyvaro.coach.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers: phone checks, input filtering, MD5 of passwords, and files carried as Base64.
 */
public class StringUtils {

    /** A mobile number (11 digits starting with 1) or a landline number such as 0571-88886666. */
    public static boolean isMobileNO(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$|^0\\d{2,3}-?\\d{7,8}$");
    }

    /** Strictly an 11-digit mobile number starting with 1. */
    public static boolean isMobileNO1(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    /** Keeps letters, digits and Chinese characters, dropping everything else. */
    public static String stringFilter(String str) {
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String stringToMD5(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The file's bytes as Base64. */
    public static String encodeBase64File(String path) throws IOException {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < buffer.length) {
                int n = in.read(buffer, off, buffer.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Writes Base64 data to a file in the app's cache and returns its path; the same data always
     * gives the same file. Null when it cannot be written.
     */
    public static String decoderBase64File(String base64, Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, stringToMD5(base64) + ".amr");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.e("StringUtils", e.getMessage(), e);
            return null;
        }
    }
}
