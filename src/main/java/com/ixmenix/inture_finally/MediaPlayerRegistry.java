package com.ixmenix.inture_finally;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaPlayerRegistry {
    /**
     * Shared static list, so players outlive this activity and stay reachable from other screens.
     * Adding a player drops the released ones, which throw on isPlaying, so the list does not grow
     * with every song.
     */
    public static List<MediaPlayer> mList = new ArrayList<MediaPlayer>() {
        @Override
        public boolean add(MediaPlayer player) {
            Iterator<MediaPlayer> players = iterator();
            while (players.hasNext()) {
                MediaPlayer registered = players.next();
                try {
                    if (registered != null) {
                        registered.isPlaying();
                    }
                } catch (IllegalStateException e) {
                    players.remove();
                }
            }
            return super.add(player);
        }
    };
    public static Runnable mRunnable;
}
