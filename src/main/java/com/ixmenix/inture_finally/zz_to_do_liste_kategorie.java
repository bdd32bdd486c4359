package com.ixmenix.inture_finally;

/**
 * To-do entry. Thumbnail is the drawable resource id of its state (rot open, gruen done), Output
 * its title.
 */
public class zz_to_do_liste_kategorie {

    private int Thumbnail;
    private String Output;

    public zz_to_do_liste_kategorie(int thumbnail, String output) {
        Thumbnail = thumbnail;
        Output = output;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public String getOutput() {
        return Output;
    }
}
