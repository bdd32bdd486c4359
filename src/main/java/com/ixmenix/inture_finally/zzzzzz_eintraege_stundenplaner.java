/*
 * Holds one timetable slot: room, subject and teacher strings plus an int hintergrund.
 * zzzzzz_eintraege_stundenplanerAdapter passes hintergrund to setImageResource as the card
 * background and shows only fach and hintergrund.
 */
package com.ixmenix.inture_finally;

public class zzzzzz_eintraege_stundenplaner
{
    private String raum;
    private String fach;
    private String lehrer;
    private int hintergrund;

    /**
     * There is no empty constructor, so every slot is built with all four values given up front.
     */
    public zzzzzz_eintraege_stundenplaner(String raum, String fach, String lehrer, int hintergrund) {
        this.raum = raum;
        this.fach = fach;
        this.lehrer = lehrer;
        this.hintergrund = hintergrund;
    }

    public String getRaum() {
        return raum;
    }

    public String getFach() {
        return fach;
    }

    public String getLehrer() {
        return lehrer;
    }

    public int getHintergrund() {
        return hintergrund;
    }

    public void setRaum(String raum) {
        this.raum = raum;
    }

    public void setFach(String fach) {
        this.fach = fach;
    }

    public void setLehrer(String lehrer) {
        this.lehrer = lehrer;
    }

    public void setHintergrund(int hintergrund) {
        this.hintergrund = hintergrund;
    }
}
