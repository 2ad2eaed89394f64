/*
 * Stores a title, icon and url plus five id strings, and serves as the base type of Daylist.
 * Values come in through the constructors or setters and leave only through the getters, with
 * nothing validated or derived.
 */
package com.dornelin.EPGFrekans.mdl;

public class Gunluk {
    private String title;
    private String icon;

    public String getapp_id() {
        return app_id;
    }

    public void setapp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getinter_unit_id() {
        return inter_unit_id;
    }

    public void setinter_unit_id(String inter_unit_id) {
        this.inter_unit_id = inter_unit_id;
    }

    public String getbanner_unit_id() {
        return banner_unit_id;
    }

    public void setbanner_unit_id(String banner_unit_id) {
        this.banner_unit_id = banner_unit_id;
    }

    public String getad_id() {
        return ad_id;
    }

    public void setad_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getiron_id() {
        return iron_id;
    }

    public void setiron_id(String iron_id) {
        this.iron_id = iron_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    String ad_id;
    String app_id;
    String banner_unit_id;
    String inter_unit_id;
    String iron_id;

    /**
     * The argument order differs from the field order: url comes third, and banner, inter and iron
     * fill banner_unit_id, inter_unit_id and iron_id.
     */
    public Gunluk(String title, String icon, String url, String ad_id, String app_id, String banner, String inter, String iron) {
        this.title = title;
        this.icon = icon;
        this.ad_id = ad_id;
        this.app_id = app_id;
        this.banner_unit_id = banner;
        this.inter_unit_id = inter;
        this.iron_id = iron;
        this.url = url;

    }

    public Gunluk() {
    }

    /**
     * Leaves the five id fields null.
     */
    public Gunluk(String title, String icon, String url) {
        this.title = title;
        this.icon = icon;
        this.url = url;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This field is private, so Daylist and other subclasses reach it only through getUrl and
     * setUrl.
     */
    private String url;


}
