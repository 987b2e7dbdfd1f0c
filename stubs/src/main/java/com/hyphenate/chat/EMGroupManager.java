// Stand-in for the IM SDK (sign-in and message service, not rebuilt): groups (none are kept).
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
        // No groups exist in this stand-in.
    }
}
