package com.miterix.library_common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1[3-9].
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The text of an asset file, read as UTF-8; null if it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hides the middle four digits of an 11-digit number: 138****5678. Other values come back as
     * they are.
     */
    public static String secretCellphone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Pads a one-digit number to two digits: "3" becomes "03".
     */
    public static String addZero(String s) {
        return s.length() == 1 ? "0" + s : s;
    }
}
