package com.ixmenix.inture_finally;

/**
 * One exchange of the voice assistant: Gesagt is the answer, Text what was said.
 */
public class y_spracheText {

    private String Gesagt;
    private String Text;

    public y_spracheText(String gesagt, String text) {
        Gesagt = gesagt;
        Text = text;
    }

    public String getText() {
        return Text;
    }

    public String getGesagt() {
        return Gesagt;
    }
}
