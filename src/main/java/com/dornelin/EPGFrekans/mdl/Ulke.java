/*
 * Describes a country entry that can also carry one channel's data, using the same channel field
 * set as Kanal and Favori. Country fields are public, while channel fields are package-private and
 * read through getters. The six-argument constructor fills only the country part; the
 * nineteen-argument one fills both parts plus Main_url.
 */
package com.dornelin.EPGFrekans.mdl;

public class Ulke {
    /**
     * Among the constructors, only the nineteen-argument one assigns these fields. A country built
     * with six arguments returns null from each channel getter and 0 from KanalNo().
     */
    String KanalAdi;
    String ServerUrl;
    String KanalLogo;
    String UserAgent;
    String Headers;
    String PatternText;
    String StaticText;
    String KategoriNo;
    String Bayrak;
    int KanalNo;
    String PlayerType;
    String Aciklama;

    public int ulke_id;

    public String country;
    public String ulke;
    public String ulke_url;
    public String country_foto;
    public String ulke_flag;

    public String getKanalAdi() {
        return KanalAdi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public String getHeaders() {
        return Headers;
    }

    public String getPatternText() {
        return PatternText;
    }

    public String getStaticText() {
        return StaticText;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public String getBayrak() {
        return Bayrak;
    }

    public String getPlayerType() {
        return PlayerType;
    }

    public String getMain_url() {
        return Main_url;
    }

    String Main_url;

    /**
     * Reads KanalNo without the get prefix, matching the accessor of the same name in Kanal and
     * Favori.
     */
    public int KanalNo() {
        return KanalNo;
    }


    public Ulke(int ulke_id, String country ,String ulke, String country_foto, String ulke_flag, String ulke_url) {
        this.ulke_id=ulke_id;
        this.country =country;
        this.ulke=ulke;
        this.country_foto=country_foto;
        this.ulke_flag =ulke_flag;
        this.ulke_url=ulke_url;

    }
    /**
     * The argument order matches Kanal's nineteen-argument constructor, with ulke_id, country,
     * country_foto and ulke_url in place of cat_id, kategory, cat_foto and cat_url. Here the last
     * argument goes only to Main_url.
     */
    public Ulke(int ulke_id, String country ,String ulke, String country_foto, String ulke_flag, String ulke_url, String KanalLogo, String ServerUrl,String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText,String KategoriNo,String Bayrak, int KanalNo,String PlayerType, String Aciklama,String Main_url) {
        this.ulke_id=ulke_id;
        this.country =country;
        this.ulke=ulke;
        this.country_foto=country_foto;
        this.ulke_flag =ulke_flag;
        this.ulke_url=ulke_url;
        this.KanalAdi = KanalAdi;
        this.ServerUrl = ServerUrl;
        this.KanalLogo = KanalLogo;
        this.UserAgent = UserAgent;
        this.Headers = Headers;
        this.PatternText = PatternText;
        this.StaticText = StaticText;
        this.KategoriNo = KategoriNo;
        this.Bayrak = Bayrak;
        this.KanalNo = KanalNo;
        this.PlayerType = PlayerType;
        this.Aciklama = Aciklama;
        this.Main_url = Main_url;



    }
}
