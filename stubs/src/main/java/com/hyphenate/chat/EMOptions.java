// Stand-in for the IM SDK (sign-in and message service, not rebuilt): client options.
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoTransferMessageAttachments;
    private boolean autoDownloadThumbnail;

    public void setAutoTransferMessageAttachments(boolean autoTransfer) {
        autoTransferMessageAttachments = autoTransfer;
    }

    public void setAutoDownloadThumbnail(boolean autoDownload) {
        autoDownloadThumbnail = autoDownload;
    }
}
