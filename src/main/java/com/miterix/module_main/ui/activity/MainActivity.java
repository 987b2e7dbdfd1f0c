/*
 * Main screen after sign-in: a bottom navigation bar with five tabs, four of which swap fragments
 * inside one container. On creation it sets the global video player config, starts the IM client,
 * adds a connection listener and logs in to IM when stored credentials exist. Fragments are
 * created once and hidden or shown rather than recreated, so each tab keeps its state. Back
 * returns to the home tab first and only exits from there.
 */
package com.miterix.module_main.ui.activity;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.utils.DensityUtils;
import com.miterix.library_common.utils.L;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.ui.activity.im.ConversationListFragment;
import com.miterix.module_main.ui.activity.video.PhoneVideoListActivity;
import com.miterix.module_main.ui.fragment.HomeFragment;
import com.miterix.module_main.ui.fragment.MineFragment;
import com.miterix.module_main.ui.fragment.StarFragment;

import java.util.List;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MainActivity extends MyActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Tapping this image opens PhoneVideoListActivity.
     */
    @BindView(R2.id.ivCamera)
    AppCompatImageView ivCamera;
    @BindView(R2.id.nav_view)
    BottomNavigationView navView;

    /**
     * Set in initView; addFragment and switchFragment use it, so neither may run before initView.
     */
    private FragmentManager fm;
    /**
     * The four fragment fields are built once in initView and reused on every tab switch.
     */
    private HomeFragment homeFragment;
    private StarFragment starFragment;
    private MineFragment mineFragment;
    private ConversationListFragment listFragment;
    /**
     * Kept so onDestroy can remove the same listener instance that initIm added.
     */
    private EMConnectionListener connectionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        navView.setItemIconSize(DensityUtils.dp2px(this, 33));
        // A null tint list makes the bar draw each icon in its own colours instead of tinting it.
        navView.setItemIconTintList(null);
        // Returning true consumes the long click, so no default long-press behaviour runs on any
        // of the five tabs.
        navView.findViewById(R.id.menu_home).setOnLongClickListener(v -> true);
        navView.findViewById(R.id.menu_star).setOnLongClickListener(v -> true);
        navView.findViewById(R.id.menu_test).setOnLongClickListener(v -> true);
        navView.findViewById(R.id.menu_news).setOnLongClickListener(v -> true);
        navView.findViewById(R.id.menu_mine).setOnLongClickListener(v -> true);
        navView.setItemIconTintList(null);
        navView.setOnNavigationItemSelectedListener(this);
        fm = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        starFragment = new StarFragment();
        mineFragment = new MineFragment();
        listFragment = new ConversationListFragment();
        // Only the home fragment is added now; the others are added on their first selection by
        // switchFragment.
        addFragment(homeFragment);

        ivCamera.setOnClickListener(v -> startActivity(PhoneVideoListActivity.class));

        // initIm runs before loginIm so the IM client is initialised before a login is attempted.
        initVideo();
        initIm();

        initBugly();

        loginIm();
    }

    @Override
    protected void initData() {
    }

    private void initIm() {
        EMOptions options = new EMOptions();
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        // Both EMClient and EaseIM get the same options; debug mode is turned on only when
        // EaseIM's init returns true.
        EMClient.getInstance().init(this, options);
        if (EaseIM.getInstance().init(this, options)) {
            EMClient.getInstance().setDebugMode(true);
        }

        // Only logs: connection success and two disconnect reasons; any other disconnect code is
        // ignored.
        EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                L.d("kkk", "账号连接成功");
            }

            @Override
            public void onDisconnected(int errorCode) {
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    L.d("kkk", "异地登录被挤掉");
                } else if (errorCode == EMError.USER_REMOVED) {
                    L.d("kkk", "用户已被删除");
                }
            }
        });
    }

    private void initVideo() {
        // Process-wide player setup: Ijk playback, with logging on only in debug builds.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(AppUtils.isAppDebug())
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    private void initBugly() {
    }

    private void loginIm() {
        // Both account and password must be non-empty; otherwise no IM login is tried and nothing
        // is reported.
        if (!StringUtils.isEmpty(LoginUtil.getImAccount())
                && !StringUtils.isEmpty(LoginUtil.getImPassword())) {
            EMClient.getInstance().login(LoginUtil.getImAccount(), LoginUtil.getImPassword(), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // Loads the account's groups and conversations into the client after a
                    // successful login.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {
                    L.d("kkk", progress + "___" + status);
                }

                @Override
                public void onError(int code, String message) {
                    // Failure is only logged; no retry follows.
                    L.d("kkk", "IM登录失败: " + code + "___" + message);
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Home gets a transparent bar background, every other tab a white one.
        navView.setBackgroundColor(getResources().getColor(id == R.id.menu_home ? R.color.transparent : R.color.white));

        if (id == R.id.menu_home) {
            switchFragment(homeFragment);
            return true;
        } else if (id == R.id.menu_star) {
            switchFragment(starFragment);
            return true;
        } else if (id == R.id.menu_test) {
            // The item is marked selected but no fragment changes, so the previous tab's fragment
            // stays visible.
            return true;
        } else if (id == R.id.menu_news) {
            switchFragment(listFragment);
            return true;
        } else if (id == R.id.menu_mine) {
            switchFragment(mineFragment);
            return true;
        }
        // Unknown ids return false, leaving the item unselected.
        return false;
    }

    /**
     * Show-or-add without hiding anything else; suited only to the first fragment shown.
     */
    private void addFragment(Fragment fragment) {
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    private void switchFragment(Fragment fragment) {
        // Hides every visible fragment the manager holds except the target, each in its own
        // transaction.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment it : fragments) {
            if (it.equals(fragment) || it.isHidden()) {
                continue;
            }
            fm.beginTransaction().hide(it).commit();
        }
        // The isAdded check keeps a fragment from being added twice, which the FragmentManager
        // rejects with an exception.
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            fm.beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // setSelectedItemId fires onNavigationItemSelected, so this also switches back to the home
        // fragment.
        if (navView.getSelectedItemId() != R.id.menu_home) {
            L.d("" + navView.getSelectedItemId());
            navView.setSelectedItemId(R.id.menu_home);
        } else {
            // On the home tab, a single back press only shows the toast; exiting takes a second
            // press within the window passed to isOnDoubleClick.
            if (isOnDoubleClick(2000)) {
                finish();
            } else {
                toast("再按一次返回键退出程序");
            }
        }
    }

    /**
     * initIm adds a connection listener for each MainActivity; it goes with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }
}
