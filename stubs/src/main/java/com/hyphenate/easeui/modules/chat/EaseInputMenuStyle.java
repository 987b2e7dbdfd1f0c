// Stand-in for the IM UI kit (screens over the IM SDK stand-in, built in code): input menu styles.
package com.hyphenate.easeui.modules.chat;

public enum EaseInputMenuStyle { All, ONLY_TEXT }
