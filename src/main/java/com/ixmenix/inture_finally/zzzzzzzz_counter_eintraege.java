/*
 * Holds one counter's label, an image resource id and the count shown on its card. The count is
 * kept as a String, and the counter adapter writes it into a TextView through String.valueOf.
 */
package com.ixmenix.inture_finally;

public class zzzzzzzz_counter_eintraege {

    private  String Text;
    private int Backround;
    private String Nummer;

    public zzzzzzzz_counter_eintraege(String Text, int Backround, String Nummer) {
        this.Text = Text;
        this.Backround = Backround;
        this.Nummer = Nummer;
    }

    public String getText() {
        return Text;
    }

    public int getBackround() {
        return Backround;
    }

    public String getNummer() {
        return Nummer;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setBackround(int backround) {
        Backround = backround;
    }

    public void setNummer(String nummer) {
        Nummer = nummer;
    }
}
