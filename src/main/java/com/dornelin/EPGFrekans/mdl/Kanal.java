/*
 * Describes a channel together with the category it belongs to. The category part (cat_id,
 * kategory, ulke, cat_foto, ulke_flag, cat_url) is public and written directly, while the channel
 * part is package-private and goes through getters and setters. The constructors build either a
 * bare category or a category plus channel in three sizes. Those three differ in how Main_url and
 * RegexContains are filled. Anything a constructor skips stays null, 0 or false.
 */
package com.dornelin.EPGFrekans.mdl;

public class Kanal {

    /**
     * These fields are package-private, so classes in this package may read them directly as well
     * as through the getters.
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
    /**
     * KanalNo is an int, so it reads 0 after a constructor that does not take it, where the string
     * fields read null.
     */
    int KanalNo;
    String PlayerType;


    String Aciklama;

    public int cat_id;

    public String kategory;
    public String ulke;
    public String cat_url;
    public String cat_foto;
    public String ulke_flag;


    String Main_url;
    /**
     * Builds a category-only object: every channel field stays null and KanalNo stays 0.
     */
    public Kanal( int cat_id , String kategory ,String ulke, String cat_foto, String ulke_flag, String cat_url) {
        this.cat_id=cat_id;
        this.kategory =kategory;
        this.ulke=ulke;
        this.cat_foto=cat_foto;
        this.ulke_flag =ulke_flag;
        this.cat_url=cat_url;

    }

    /**
     * Builds the nineteen-argument form. The last argument is stored in both Main_url and
     * RegexContains, so getMain_url and getRegexContains return the same value until
     * setRegexContains is called.
     */
    public Kanal(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url, String KanalLogo, String ServerUrl,String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText,String KategoriNo,String Bayrak, int KanalNo,String PlayerType, String aciklama, String Main_url) {

        this.cat_id=cat_id;
        this.kategory =kategory;
        this.ulke=ulke;
        this.cat_foto=cat_foto;
        this.ulke_flag =ulke_flag;
        this.cat_url=cat_url;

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
        this.Aciklama = aciklama;


        this.Main_url = Main_url;
        this.RegexContains = Main_url;


    }

    public String getRegexContains() {
        return RegexContains;
    }

    public void setRegexContains(String regexContains) {
        RegexContains = regexContains;
    }

    String RegexContains;

    public Kanal() {
    }

    /**
     * Builds the full form with separate Main_url and RegexContains values. Arguments 1 to 6 are
     * the category fields and 7 to 18 are the channel fields, in the same order as the shorter
     * forms.
     */
    public Kanal(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url, String KanalLogo, String ServerUrl,String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText,String KategoriNo,String Bayrak, int KanalNo,String PlayerType, String aciklama, String Main_url, String RegexContains) {
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;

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
        this.Aciklama = aciklama;
        this.Main_url = Main_url;
        this.RegexContains = RegexContains;

    }

    /**
     * The eighteen-argument form leaves Main_url and RegexContains null.
     */
    public Kanal(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url, String KanalLogo, String ServerUrl,String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText,String KategoriNo,String Bayrak, int KanalNo,String PlayerType, String aciklama) {

        this.cat_id=cat_id;
        this.kategory =kategory;
        this.ulke=ulke;
        this.cat_foto=cat_foto;
        this.ulke_flag =ulke_flag;
        this.cat_url=cat_url;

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
        this.Aciklama = aciklama;

    }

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

    /**
     * The nineteen- and twenty-argument constructors fill Main_url; the other constructors leave
     * it null.
     */
    public String getMain_url() {
        return Main_url;
    }

    /**
     * Reads KanalNo without the get prefix, unlike the other accessors here.
     */
    public int KanalNo() {
        return KanalNo;
    }

    public void setKanalNo(int kanalNo) {
        KanalNo = kanalNo;
    }

    public void setKanalAdi(String kanalAdi) {
        KanalAdi = kanalAdi;
    }

    public void setKategoriNo(String kategoriNo) {
        KategoriNo = kategoriNo;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setBayrak(String bayrak) {
        Bayrak = bayrak;
    }

    public void setKanalLogo(String kanalLogo) {
        KanalLogo = kanalLogo;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public void setPlayerType(String playerType) {
        PlayerType = playerType;
    }

    public void setPatternText(String patternText) {
        PatternText = patternText;
    }

    public void setStaticText(String staticText) {
        StaticText = staticText;
    }

    public void setHeaders(String headers) {
        Headers = headers;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    /**
     * This public flag is written by setSelected or directly, and stays false after construction
     * because no constructor assigns it.
     */
    public boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
