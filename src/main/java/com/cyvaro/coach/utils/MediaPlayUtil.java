/*
 * Holds one MediaPlayer for the whole process, so starting a clip replaces whatever clip was
 * playing.
 */
package com.cyvaro.coach.utils;

import android.media.MediaPlayer;

/**
 * The one player of note voice clips.
 */
public class MediaPlayUtil {

    private static MediaPlayUtil instance;
    /**
     * Every caller shares this one player, including its completion listener.
     */
    private final MediaPlayer player = new MediaPlayer();

    /**
     * Synchronized so that two threads calling this at once still create only one instance.
     */
    public static synchronized MediaPlayUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayUtil();
        }
        return instance;
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    /** Plays the file from its start, stopping what was playing. */
    public void play(String path) {
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A bad path or format is only logged; the player is left unstarted.
            LogUtil.e("MediaPlayUtil", "cannot play " + path, e);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        if (player.isPlaying()) {
            player.stop();
        }
        // Reset after stop leaves the player ready for the next play call.
        player.reset();
    }
}
