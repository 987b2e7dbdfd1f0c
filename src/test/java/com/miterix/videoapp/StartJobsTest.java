package com.miterix.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.ui.activity.MainActivity;
import com.miterix.module_main.ui.activity.SplashActivity;
import com.miterix.module_main.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartJobsTest extends AppTestCase {

    @Test
    public void startWithoutTokenOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        started(splash, LoginActivity.class);
    }

    @Test
    public void startWithTokenRefreshesAndOpensMain() {
        signInNew();
        String oldToken = LoginUtil.getToken();
        SplashActivity splash = open(SplashActivity.class);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        started(splash, MainActivity.class);
        assertNotEquals(oldToken, LoginUtil.getToken());
    }
}
