// Stand-in for DKVideoPlayer's ijk player (xyz.doikki.videoplayer.ijk), written from this project's callers.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * The native ijkplayer cannot run here, so this factory hands out dkplayer's MediaPlayer-based
 * player.
 */
public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
