/*
 * Pairs a title with a time string as a Gunluk subtype. Its own private title field hides
 * Gunluk's, so getTitle and setTitle here never touch the inherited title.
 */
package com.dornelin.EPGFrekans.mdl;

public class Daylist extends Gunluk {
    private String title;
    private String time;

    public Daylist() {
    }

    public Daylist(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
