/*
 * Feeds fixed inputs to DateTimeUtils, TimeAgoUtils and HttpUtil and compares exact strings, so a
 * change to a format, threshold or encoding fails here. The default zone is switched to
 * Asia/Shanghai before every test and put back after, which fixes the eight-hour offset the date
 * conversions depend on. Request bodies are written into an Okio buffer and read back as UTF-8
 * text for comparison.
 */
package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.utils.DateTimeUtils;
import com.miterix.library_common.utils.TimeAgoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/** The time conversions and request bodies the profile, comment and message screens rest on. */
public class ProfileRulesTest {
    /**
     * Millisecond spans for the relative-time cases; DAY works out to 86_400_000.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /**
     * Holds the default zone from before each test so restoreZone can put it back and later tests
     * in the same JVM do not run in Shanghai time.
     */
    private TimeZone zone;

    /** The app's "+8 h" rule assumes a device in China; pin that zone for every machine. */
    @Before
    public void inChina() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesGoToServerTimeAndBack() throws Exception {
        // Local midnight on 2000-03-07 at UTC+8 is 16:00 UTC on the day before.
        assertEquals("2000-03-06T16:00:00.000+0000", DateTimeUtils.toIsoDateTime("2000-03-07"));
        assertEquals("2000-03-07", DateTimeUtils.isoDateToLocalDate("2000-03-06T16:00:00.000+0000"));
        // One millisecond earlier is 23:59:59.999 local time on 03-06, so the day stays 03-06.
        assertEquals("2000-03-06", DateTimeUtils.isoDateToLocalDate("2000-03-06T15:59:59.999+0000"));
        // Comments added locally carry "now" in the server's form, which TimeAgoUtils reads up to the '+'.
        String now = DateTimeUtils.getYuxingTimeString();
        assertTrue(now, now.endsWith("+0000"));
        // A stamp made just now, cut at the '+', reads as one second ago.
        assertEquals("1秒前", TimeAgoUtils.format(now.substring(0, now.indexOf("+"))));
    }

    @Test
    public void agoTextPerRange() {
        // The stamp is formatted at UTC with no offset, and 2 h 1 min back yields the two-hour
        // text, so format reads such strings as UTC.
        assertEquals("2小时前", TimeAgoUtils.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
                .format(Instant.now().minusMillis(2 * HOUR + MINUTE).atOffset(ZoneOffset.UTC))));
        long now = System.currentTimeMillis();
        // A time one minute in the future still reads as one second ago.
        assertEquals("1秒前", TimeAgoUtils.formatLong(now + MINUTE));
        assertEquals("30秒前", TimeAgoUtils.formatLong(now - 30_000));
        // 44 minutes back still reads in minutes, while 45 minutes already reads as one hour.
        assertEquals("44分钟前", TimeAgoUtils.formatLong(now - 44 * MINUTE));
        assertEquals("1小时前", TimeAgoUtils.formatLong(now - 45 * MINUTE));
        assertEquals("23小时前", TimeAgoUtils.formatLong(now - 23 * HOUR - MINUTE));
        // 25 hours back reads as yesterday; 335 days still gives 11 months, while 336 days gives
        // one year.
        assertEquals("昨天", TimeAgoUtils.formatLong(now - DAY - HOUR));
        assertEquals("2天前", TimeAgoUtils.formatLong(now - 2 * DAY));
        assertEquals("1月前", TimeAgoUtils.formatLong(now - 30 * DAY));
        assertEquals("11月前", TimeAgoUtils.formatLong(now - 335 * DAY));
        assertEquals("1年前", TimeAgoUtils.formatLong(now - 336 * DAY));
        assertEquals("2年前", TimeAgoUtils.formatLong(now - 800 * DAY));
    }

    @Test
    public void formBodyIsUrlEncoded() throws Exception {
        // LinkedHashMap keeps insertion order so the expected body can list content before allow.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", "西湖 断桥&a=1+2%");
        map.put("allow", 1);
        map.put("skipped", true);
        RequestBody body = HttpUtil.getFormRequestBody(map);
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", body.contentType().toString());
        // The space becomes '+', while '&', '=', '+' and '%' become %26, %3D, %2B and %25 and the
        // Chinese characters their UTF-8 bytes. The boolean "skipped" entry is left out of the
        // body.
        assertEquals("content=%E8%A5%BF%E6%B9%96+%E6%96%AD%E6%A1%A5%26a%3D1%2B2%25&allow=1", read(body));
        // A null map gives an empty body, not an error.
        assertEquals("", read(HttpUtil.getFormRequestBody(null)));
    }

    @Test
    public void jsonBodyKeepsTypesAndDropsNulls() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("gender", 2);
        map.put("city", null);
        RequestBody body = HttpUtil.getRequestBody(map);
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        // The int stays a JSON number, and the key with a null value is left out.
        assertEquals("{\"gender\":2}", read(body));
        // The varargs form pairs keys with values and drops the unpaired trailing "c". It writes
        // "a" before "b" even though "b" was passed first.
        assertEquals("{\"a\":\"1\",\"b\":\"2\"}", read(HttpUtil.getRequestBody("b", "2", "a", "1", "c")));
    }

    @Test
    public void multipartPartIsNamedFileName() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The part is named "fileName" and carries the file's own name; its body length equals the
        // 3 bytes written.
        MultipartBody.Part part = HttpUtil.getMultipartBody(file);
        assertEquals("form-data; name=\"fileName\"; filename=\"" + file.getName() + "\"",
                part.headers().get("Content-Disposition"));
        assertEquals(3, part.body().contentLength());
        assertEquals("multipart/form-data", part.body().contentType().toString());
    }

    /**
     * Serializes the body into an in-memory buffer and reads it back as UTF-8, which also works
     * for an empty body.
     */
    private static String read(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
