/*
 * Holds a song's title, artist and url as plain strings with getters and setters. The music list
 * adapter shows only the title and artist, and it never reads the url; the player gets just a
 * position.
 */
package com.ixmenix.inture_finally;

public class zzzzzzzzzz_music_player_eintraege {

    private String titel;
    private String kuenstler;
    private String url;

    public zzzzzzzzzz_music_player_eintraege(String titel, String kuenstler, String url) {
        this.titel = titel;
        this.kuenstler = kuenstler;
        this.url = url;
    }

    public String getTitel() {
        return titel;
    }

    public String getKuenstler() {
        return kuenstler;
    }

    public String getUrl() {
        return url;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setKuenstler(String kuenstler) {
        this.kuenstler = kuenstler;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
