package com.miterix.module_main.controller;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Makes TextureView render views that fill the page with portrait videos (center crop) and fit
 * landscape ones.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(context);
    }

    private static class TikTokRenderView extends TextureRenderView {

        TikTokRenderView(Context context) {
            super(context);
        }

        /**
         * The scale follows the video's orientation, so the player's own scale type is ignored.
         */
        @Override
        public void setScaleType(int scaleType) {
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            if (videoWidth > 0 && videoHeight > 0) {
                super.setScaleType(videoHeight > videoWidth
                        ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
            super.setVideoSize(videoWidth, videoHeight);
        }
    }
}
