/*
 * Plain category record whose public fields are set through the six-argument constructor, the
 * lower-case setters or direct assignment.
 */
package com.dornelin.EPGFrekans.mdl;

public class Kategory {
    public int cat_id;
    public String kategory;
    public String ulke;
    public String cat_url;
    public String cat_foto;
    public String ulke_flag;

    /**
     * The arguments follow the order of Kanal's category constructor, with cat_url last even
     * though it is declared before cat_foto.
     */
    public Kategory(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;

    }
    public Kategory() {

    }



    public void setcat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setkategory(String kategory) {
        this.kategory = kategory;
    }

    public void setulke(String ulke) {
        this.ulke = ulke;
    }

    public void setcat_foto(String cat_foto) {
        this.cat_foto = cat_foto;
    }

    public void setulke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }

    public void setcat_url(String cat_url) {
        this.cat_url = cat_url;
    }
}
