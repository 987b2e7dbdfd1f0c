// Stand-in for the IM SDK (sign-in and message service, not rebuilt): connection state listener.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
