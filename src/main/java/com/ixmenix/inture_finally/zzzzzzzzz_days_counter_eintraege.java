/*
 * Holds one day counter: a colour resource id, the remaining days and both dates as strings, a
 * title and a description. The adapter shows the title, the remaining days and the colour, and on
 * a tap it passes on every field except the start date.
 */
package com.ixmenix.inture_finally;

public class zzzzzzzzz_days_counter_eintraege {

    /**
     * The adapter hands this to ImageView.setImageResource, so it is a drawable resource id.
     */
    private int Farbe;
    /**
     * Kept as a String and shown without conversion, so any number formatting happens before it is
     * stored here.
     */
    private String restTage;
    private String startDatum;
    private String endDatum;
    private String Titel;
    private String Beschreibung;

    public zzzzzzzzz_days_counter_eintraege(int Farbe, String restTage, String startDatum, String endDatum, String Titel, String Beschreibung) {
        this.Farbe = Farbe;
        this.restTage = restTage;
        this.startDatum = startDatum;
        this.endDatum = endDatum;
        this.Titel = Titel;
        this.Beschreibung = Beschreibung;
    }

    public int getFarbe() {
        return Farbe;
    }

    public String getRestTage() {
        return restTage;
    }

    public String getStartDatum() {
        return startDatum;
    }

    public String getEndDatum() {
        return endDatum;
    }

    public String getTitel() {
        return Titel;
    }

    public String getBeschreibung() {
        return Beschreibung;
    }

    /**
     * Sets only the description; Farbe stays 0 and the other fields stay null until their setters
     * are called.
     */
    public zzzzzzzzz_days_counter_eintraege(String beschreibung) {
        Beschreibung = beschreibung;
    }

    public void setFarbe(int farbe) {
        Farbe = farbe;
    }

    public void setRestTage(String restTage) {
        this.restTage = restTage;
    }

    public void setStartDatum(String startDatum) {
        this.startDatum = startDatum;
    }

    public void setEndDatum(String endDatum) {
        this.endDatum = endDatum;
    }

    public void setTitel(String titel) {
        Titel = titel;
    }

    public void setBeschreibung(String beschreibung) {
        Beschreibung = beschreibung;
    }
}
