/*
 * Holds one favourite entry that describes a country, a category or a channel, depending on which
 * constructor built it. Channel data lives in package-private fields read through getters and
 * setters, while the country and category fields are public and read or written directly. Each
 * constructor fills a different subset of fields. Any field a constructor does not assign stays
 * null, or 0 for the int fields and false for isSelected.
 */
package com.dornelin.EPGFrekans.mdl;

public class Favori {

    /**
     * The channel fields from KanalAdi to Aciklama are package-private, so code in this package
     * can also read and write them without the accessors.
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

    /**
     * The country constructors set these fields, and the twelve-argument channel constructor also
     * copies channel values into them.
     */
    public int ulke_id;

    public String country;
    public String ulke;

    public String ulke_url;
    public String country_foto;
    public String ulke_flag;

    /**
     * This field is public and is also exposed through isSelected() and setSelected, so both
     * routes read and write the same flag.
     */
    public boolean isSelected;


    public int getKanalNo() {
        return KanalNo;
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
     * Among the constructors, only the twenty-argument one assigns Main_url; the others leave it
     * null.
     */
    public String getMain_url() {
        return Main_url;
    }

    String Main_url;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public int getulke_id() {
        return ulke_id;
    }

    public String getcountry() {
        return country;
    }

    public String getulke_url() {
        return ulke_url;
    }

    public String getcountry_foto() {
        return country_foto;
    }

    public String getulke_flag() {
        return ulke_flag;
    }

    /**
     * Returns the same field as getKanalNo.
     */
    public int KanalNo() {
        return KanalNo;
    }

    public String getRegexContains() {
        return RegexContains;
    }

    public void setRegexContains(String regexContains) {
        RegexContains = regexContains;
    }

    /**
     * The nineteen- and twenty-argument constructors and setRegexContains assign this field;
     * otherwise it stays null.
     */
    String RegexContains;

    /**
     * isSelected is a boxed Boolean, so passing null throws a NullPointerException when it is
     * unboxed into the primitive field.
     */
    public Favori(int ulke_id, String country, String ulke, String country_foto, String ulke_flag, String ulke_url, Boolean isSelected) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        this.isSelected = isSelected;


    }


    /**
     * Builds a channel entry and mirrors its values into the country and category fields. ulke_id
     * and cat_id get KanalNo, country and kategory get KanalAdi, country_foto and cat_foto get
     * KanalLogo, ulke_flag gets Bayrak and ulke_url gets ServerUrl. For example, KanalNo 7 makes
     * getKanalNo(), getulke_id() and cat_id all 7. Main_url and RegexContains are left null.
     */
    public Favori(int KanalNo, String KanalAdi, String KategoriNo, String aciklama, String Bayrak, String KanalLogo, String ServerUrl, String PlayerType, String PatternText, String StaticText, String Headers, String UserAgent) {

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


        this.ulke_id = KanalNo;
        this.country = KanalAdi;
        this.ulke = ulke;
        this.country_foto = KanalLogo;
        this.ulke_flag = Bayrak;
        this.ulke_url = ServerUrl;

        this.cat_id = KanalNo;
        this.kategory = KanalAdi;
        this.ulke = ulke;
        this.cat_foto = KanalLogo;
        this.ulke_flag = Bayrak;
        this.ulke_url = ServerUrl;


    }

    /**
     * Builds a country entry with full channel data. It takes ulke_id and KanalNo as separate
     * arguments, so unlike the twelve-argument form the two can differ. The category fields and
     * Main_url stay unset.
     */
    public Favori(int ulke_id, String country, String ulke, String country_foto, String ulke_flag, String ulke_url, String KanalLogo, String ServerUrl, String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText, String KategoriNo, String Bayrak, int KanalNo, String PlayerType, String aciklama, String RegexContains) {


        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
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
        this.RegexContains = RegexContains;


    }


    /**
     * Leaves every field at its default, to be filled through the setters or by direct field
     * access.
     */
    public Favori() {
    }

    /**
     * Builds a country-only entry: the channel fields stay null, KanalNo stays 0 and isSelected
     * stays false.
     */
    public Favori(int ulke_id, String country, String ulke, String country_foto, String ulke_flag, String ulke_url) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;

    }


    /**
     * Builds a category entry with full channel data. The first six arguments go to cat_id,
     * kategory, ulke, cat_foto, ulke_flag and ulke_url, so ulke_id, country and country_foto keep
     * their defaults.
     */
    public Favori(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String ulke_url, String KanalLogo, String ServerUrl, String KanalAdi, String UserAgent, String Headers, String PatternText, String StaticText, String KategoriNo, String Bayrak, int KanalNo, String PlayerType, String aciklama, String mainUrl, String RegexContains) {


        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;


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


        this.Main_url = mainUrl;
        this.RegexContains = RegexContains;

    }


    /**
     * These category fields are declared last but are assigned by the twelve- and twenty-argument
     * constructors; no constructor assigns cat_url.
     */
    public int cat_id;
    public String kategory;
    public String cat_url;
    public String cat_foto;


}
