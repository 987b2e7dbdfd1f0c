// Stand-in for the IM SDK (sign-in and message service, not rebuilt): a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
