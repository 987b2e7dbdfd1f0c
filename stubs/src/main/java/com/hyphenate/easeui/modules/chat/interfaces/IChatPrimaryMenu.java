// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): the chat input bar.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;

public interface IChatPrimaryMenu {

    void setMenuShowType(EaseInputMenuStyle style);
}
