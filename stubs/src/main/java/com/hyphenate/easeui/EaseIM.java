// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): kit set-up.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseIM {

    private static final EaseIM INSTANCE = new EaseIM();

    public static EaseIM getInstance() {
        return INSTANCE;
    }

    /** Sets up the IM client; it cannot fail here, so this answers true. */
    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }
}
