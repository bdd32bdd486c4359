/*
 * Holds one shopping-list row: a text and an int Backround, which
 * zzzzzzz_einkaufsliste_rubrikenAdapter passes to setImageResource as a drawable resource id.
 */
package com.ixmenix.inture_finally;

public class zzzzzzz_einkaufsliste_rubriken {

    private int Backround;
    private String Text;

    public zzzzzzz_einkaufsliste_rubriken(int backround, String text) {
        Backround = backround;
        Text = text;
    }

    public int getBackround() {
        return Backround;
    }

    public String getText() {
        return Text;
    }

    public void setBackround(int backround) {
        Backround = backround;
    }

    public void setText(String text) {
        Text = text;
    }
}
