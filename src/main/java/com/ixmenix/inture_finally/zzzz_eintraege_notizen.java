/*
 * Holds one note: a title, a message, a date string and an int farbe.
 * zzzz_eintraege_notizenAdapter passes farbe to setImageResource, so it must hold a drawable
 * resource id rather than a colour value.
 */
package com.ixmenix.inture_finally;

public class zzzz_eintraege_notizen {

    private String titel;
    private String nachricht;
    private int farbe;
    private String datum;

    /**
     * Leaves the strings null and farbe 0 until the setters fill them.
     */
    public zzzz_eintraege_notizen() {

    }

    public zzzz_eintraege_notizen(String titel, String nachricht, int farbe, String datum) {
        this.titel = titel;
        this.nachricht = nachricht;
        this.farbe = farbe;
        this.datum = datum;
    }


    //Getter

    public String getTitel() {
        return titel;
    }

    public String getNachricht() {
        return nachricht;
    }

    public int getFarbe() {
        return farbe;
    }

    public String getDatum() {
        return datum;
    }

    //Setter

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setNachricht(String nachricht) {
        this.nachricht = nachricht;
    }

    public void setFarbe(int farbe) {
        this.farbe = farbe;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }
}
