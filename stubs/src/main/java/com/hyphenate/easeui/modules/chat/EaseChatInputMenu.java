// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): a text box and a send button.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;

public class EaseChatInputMenu extends LinearLayout implements IChatPrimaryMenu {

    final EditText editText;
    final Button sendButton;

    EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text bar is the whole menu here. */
    public IChatPrimaryMenu getPrimaryMenu() {
        return this;
    }

    @Override
    public void setMenuShowType(EaseInputMenuStyle style) {
        // Only the text box and send button are built, which every style shows.
    }
}
