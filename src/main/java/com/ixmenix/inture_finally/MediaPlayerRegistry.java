package com.ixmenix.inture_finally;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerRegistry {
    /**
     * Shared static list, so players outlive this activity and stay reachable from other screens.
     */
    public static List<MediaPlayer> mList = new ArrayList<>();
    public static Runnable mRunnable;
}
