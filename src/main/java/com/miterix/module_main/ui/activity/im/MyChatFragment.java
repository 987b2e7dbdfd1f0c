/*
 * Subclasses EaseChatFragment with no changes, so it behaves exactly like it.
 */
package com.miterix.module_main.ui.activity.im;

import com.hyphenate.easeui.modules.chat.EaseChatFragment;

public class MyChatFragment extends EaseChatFragment {

}
