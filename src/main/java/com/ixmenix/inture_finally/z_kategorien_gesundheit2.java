package com.ixmenix.inture_finally;

/**
 * Food eaten today. Thumbnail is the food's drawable resource id, Kcal the text shown beside it
 * and Id the text that names this entry.
 */
public class z_kategorien_gesundheit2 {

    private int Thumbnail;
    private String Kcal;
    private String Id;

    public z_kategorien_gesundheit2(int thumbnail, String kcal, String id) {
        Thumbnail = thumbnail;
        Kcal = kcal;
        Id = id;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public String getKcal() {
        return Kcal;
    }

    public String getId() {
        return Id;
    }
}
