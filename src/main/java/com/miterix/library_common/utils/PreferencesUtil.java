/*
 * Stores and reads primitive values, string lists and arrays in one private SharedPreferences file
 * named by PREFERENCE_NAME, which each method looks up again through the application instance.
 * Lists and arrays are turned into bytes with Java object serialization, Base64-encoded and saved
 * as text through putString, and the matching getter reads that text back through getString,
 * decodes it and casts the result. Single writes use commit, which blocks and returns whether the
 * write succeeded. removeAll uses apply instead and returns nothing.
 */
package com.miterix.library_common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.common.base.Strings;
import com.miterix.library_common.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PreferencesUtil {
    /**
     * Name of the preferences file that every method here reads and writes; the field is not
     * final, so assigning it sends all later calls to another file.
     */
    private static String PREFERENCE_NAME = "va";

    /**
     * Deletes one key and commits synchronously, returning the commit result; a key that is not
     * present is not treated as an error.
     */
    public static boolean remove(String key) {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }


    /**
     * Blocks until commit finishes and returns its success flag; every put method follows this
     * edit-then-commit pattern, and the array writers all store their encoded text through this
     * method.
     */
    public static boolean putString(String key, String value) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }


    /**
     * Returns null when the key is absent.
     */
    public static String getString(String key) {
        return getString(key, null);
    }


    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }


    public static boolean putInt(String key, int value) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }


    /**
     * Returns -1 when the key is absent, so a stored -1 reads the same as no value.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }


    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }


    public static boolean putLong(String key, long value) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }


    /**
     * Returns -1L when the key is absent.
     */
    public static long getLong(String key) {
        return getLong(key, -1L);
    }


    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }


    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }


    /**
     * Returns false when the key is absent.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }


    /**
     * A null or empty list writes nothing, so any earlier value under the key stays in place.
     * Serialization failures are printed and swallowed, and the boolean from putString is
     * discarded, so the caller never learns whether the value was stored.
     */
    public static void putList(String key, ArrayList<String> dataList) {
        if (null == dataList || dataList.size() == 0)
            return;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(dataList);

            // Base64.DEFAULT can insert line breaks, and the readers decode with the same flag,
            // which accepts them. The encoded bytes are ASCII, so the platform charset used by new
            // String leaves them unchanged.
            String dataBase64 = new String(android.util.Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            putString(key, dataBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int array itself is the serialized object. Read it back only with getIntArray, because
     * each reader casts to its own exact type.
     */
    public static void putIntArray(String key, int[] intList) {
        if (null == intList || intList.length == 0)
            return;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(intList);

            String dataBase64 = new String(android.util.Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            putString(key, dataBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putFloatArray(String key, float[] floatList) {
        if (null == floatList || floatList.length == 0)
            return;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(floatList);

            String dataBase64 = new String(android.util.Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            putString(key, dataBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putStringArray(String key, String[] stringList) {
        if (null == stringList || stringList.length == 0)
            return;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(stringList);

            String dataBase64 = new String(android.util.Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            putString(key, dataBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses putList. It returns null when the key is missing or holds an empty string, and also
     * when decoding, deserializing or the cast throws. For example, a key written by putIntArray
     * makes the ArrayList cast fail, and the catch turns that into null.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<String> getList(String key) {
        ArrayList<String> dataList = null;
        try {
            String dataBase64 = getString(key);

            if (Strings.isNullOrEmpty(dataBase64))
                return null;

            byte[] base64 = android.util.Base64.decode(dataBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // At runtime the cast checks only for ArrayList, not for the element type, so a stored
            // list with non-String elements passes here and fails only when an element is used as
            // a String.
            dataList = (ArrayList<String>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Same decoding path as getList, with the result cast to int[]; any failure leaves intList
     * null.
     */
    public static int[] getIntArray(String key) {
        int[] intList = null;
        try {
            String dataBase64 = getString(key);

            if (Strings.isNullOrEmpty(dataBase64))
                return null;

            byte[] base64 = android.util.Base64.decode(dataBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            intList = (int[]) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intList;
    }


    /**
     * Same decoding path, cast to float[]; it returns null on a missing key or on any failure.
     */
    public static float[] getFloatArray(String key) {
        float[] floatList = null;
        try {
            String dataBase64 = getString(key);

            if (Strings.isNullOrEmpty(dataBase64))
                return null;

            byte[] base64 = android.util.Base64.decode(dataBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            floatList = (float[]) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return floatList;
    }


    /**
     * Same decoding path, cast to String[]; it returns null on a missing key or on any failure.
     */
    public static String[] getStringArray(String key) {
        String[] stringList = null;
        try {
            String dataBase64 = getString(key);

            if (Strings.isNullOrEmpty(dataBase64))
                return null;

            byte[] base64 = android.util.Base64.decode(dataBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            stringList = (String[]) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringList;
    }

    /**
     * Removes every key in the file with apply, which changes the in-memory values at once and
     * writes to disk asynchronously, so it reports no result. It is package-private.
     */
    static void removeAll() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

}
