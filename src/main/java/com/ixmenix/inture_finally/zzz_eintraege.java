/*
 * Holds one entry as three strings, vonOderAn, datum and zahl, which zzz_eintraegeAdapter and
 * zzz_eintraegeAdapter2 copy straight into a card's text views.
 */
package com.ixmenix.inture_finally;

public class zzz_eintraege {

    private String vonOderAn;
    private String datum;
    private String zahl;

    /**
     * The empty constructor leaves all three fields null until a setter runs.
     */
    public zzz_eintraege(){

    }

    public zzz_eintraege(String vonOderAn, String datum, String zahl) {
        this.vonOderAn = vonOderAn;
        this.datum = datum;
        this.zahl = zahl;
    }

    public String getVonOderAn() {
        return vonOderAn;
    }

    public String getDatum() {
        return datum;
    }

    public String getZahl() {
        return zahl;
    }

    /**
     * The lowercase setters here and the camel-case ones below write the same fields, so callers
     * may use either spelling.
     */
    public void setvonOderAn(String vonOderAn) {
        this.vonOderAn = vonOderAn;
    }

    public void setdatum(String datum) {
        this.datum = datum;
    }

    public void setzahl(String zahl) {
        this.zahl = zahl;
    }

    public void setVonOderAn(String vonOderAn) {
        this.vonOderAn = vonOderAn;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setZahl(String zahl) {
        this.zahl = zahl;
    }



}
