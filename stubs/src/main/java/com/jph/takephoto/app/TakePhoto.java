// Stand-in for TakePhoto (com.jph.takephoto), written from this project's callers.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Opens the gallery; the picked image is written to outPutUri when that is a file Uri. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** To be called from the host's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
