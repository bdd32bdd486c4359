/*
 * Holds a single int icon value, set through the constructor or the setter and read back through
 * getIcon.
 */
package com.ixmenix.inture_finally;

public class kategorie {

    private int Icon;


    public kategorie() {

    }




    public kategorie(int Icon)
    {
        this.Icon = Icon;

    }


    public int getIcon() {
        return Icon;
    }
    public void setIcon(int Icon) {
        this.Icon = Icon;
    }
}
