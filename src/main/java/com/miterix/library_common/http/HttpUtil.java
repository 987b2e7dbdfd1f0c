/*
 * Turns parameters into OkHttp request bodies: JSON from string pairs, maps or objects through
 * Gson, url-encoded forms, and multipart file parts. The varargs helpers gather pairs into a
 * TreeMap, so JSON keys come out sorted and a repeated key keeps its last value.
 */
package com.miterix.library_common.http;

import android.net.Uri;

import com.google.common.collect.ImmutableSortedMap;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtil {


    /**
     * Example: ("b","2","a","1") gives {"a":"1","b":"2"}. A lone trailing key with no value is
     * dropped.
     */
    public static RequestBody getRequestBody(String... keyAndValue) {

        String content = new Gson().toJson(getMap(keyAndValue));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    /**
     * With exactly two String arguments the compiler picks this overload over the varargs one. The
     * JSON is the same for a single pair.
     */
    public static RequestBody getRequestBody(String key, String value) {

        String content = new Gson().toJson(getMap(key, value));

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    /**
     * Content is sent unchanged. Unlike getFormRequestBody, nothing is encoded here, so the caller
     * must pass an already encoded string.
     */
    public static RequestBody getUploadRequestBody(String content) {


        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), content);
    }


    /**
     * Content must already be JSON text. It is sent unchecked.
     */
    public static RequestBody getRequestBody(String content) {

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    public static RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    public static MultipartBody.Part getMultipartBody(File file) {
        // The form field name is always "fileName", and the part's filename is the file's own
        // name.
        return MultipartBody.Part.createFormData("fileName", file.getName(), getRequestBody(file));
    }

    private static TreeMap<String, String> getMap(String key, String value) {
        TreeMap<String, String> treeMap = new TreeMap<>();

        treeMap.put(key, value);

        return treeMap;
    }


    /**
     * Walks the array two at a time. The test i + 1 <= len - 1 skips a final unpaired key: for len
     * 3 only index 0 and 1 are stored, then i becomes 2, fails the test, and becomes 4. No
     * arguments give an empty map.
     */
    public static TreeMap<String, String> getMap(String... keyAndValue) {


        TreeMap<String, String> treeMap = new TreeMap<>();

        int i = 0;
        int len = keyAndValue.length;

        while (i < len) {
            if (i + 1 <= len - 1) {
                String key = keyAndValue[i];
                String value = keyAndValue[i + 1];
                treeMap.put(key, value);
            }

            i = i + 2;
        }

        return treeMap;
    }


    public static RequestBody getRequestBody(ImmutableSortedMap map) {

        String content = new Gson().toJson(map);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    /**
     * An argument whose static type is String binds to getRequestBody(String) instead and is sent
     * as raw text, not as a quoted JSON string.
     */
    public static RequestBody getRequestBody(Object object) {
        String content = new Gson().toJson(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    /**
     * Pairs follow the map's iteration order, so pass a sorted or linked map when their order
     * matters.
     */
    public static RequestBody getFormRequestBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), createFormParams(map));
    }

    /**
     * 创建x-www-form-urlencoded方式的请求消息
     *
     * @param params 请求消息
     * @return 拼接后的字符串请求消息
     */
    private static String createFormParams(Map<String, Object> params) {
        // A null map gives an empty body. Values that are neither String nor Number are skipped.
        // String values are percent-encoded as UTF-8, and their spaces become "+". Example:
        // {a:"x y&z", n:3} gives "a=x+y%26z&n=3", with pairs in the map's iteration order.
        String body = "";
        if (params == null) {
            return body;
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                body += "&" + key + "=" + Uri.encode((String) value, " ");
            } else if (value instanceof Number) {
                body += "&" + key + "=" + value;
            }
        }
        // Removes the "&" placed before the first pair.
        if (body.length() > 0) {
            body = body.substring(1);
        }
        // Keys are not encoded, so this replace also turns spaces in a key into "+".
        return body.replace(" ", "+");
    }
}
