package com.ixmenix.inture_finally;

/**
 * Tile of the health menu. Thumbnail is a drawable resource id, Titel its label.
 */
public class z_kategorien_gesundheit {

    private int Thumbnail;
    private String Titel;

    public z_kategorien_gesundheit(int thumbnail, String titel) {
        Thumbnail = thumbnail;
        Titel = titel;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public String getTitel() {
        return Titel;
    }
}
