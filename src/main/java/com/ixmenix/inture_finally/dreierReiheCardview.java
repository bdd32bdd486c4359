package com.ixmenix.inture_finally;

/**
 * One picture card of the calorie counter's grids. Thumbnail is a drawable resource id.
 */
public class dreierReiheCardview {

    private int Thumbnail;

    public dreierReiheCardview(int thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return Thumbnail;
    }
}
