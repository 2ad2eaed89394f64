/*
 * Holds one row of text values (kanal, uydu, frekans, pol, sr, fec and flag) exactly as given.
 * Nothing is parsed, so numeric-looking values such as frekans stay strings.
 */
package com.dornelin.EPGFrekans.mdl;

public class Satel {
    /**
     * Leaves every field null until the setters fill them.
     */
    public Satel(){}
    /**
     * flag comes first in the argument list but is assigned last. Callers must pass it before
     * kanal, as in new Satel(flag, kanal, uydu, frekans, pol, sr, fec).
     */
    public Satel(String flag,String kanal,String uydu,String frekans,String pol,String sr,String fec) {
        this.kanal = kanal;
        this.uydu = uydu;
        this.frekans = frekans;
        this.pol = pol;
        this.sr = sr;
        this.fec = fec;
        this.flag = flag;

    }
    private String kanal;
    private String uydu;
    private String frekans;
    private String pol;
    private String sr;
    private String fec;
    private String flag;

    public String getKanal() {
        return kanal;
    }

    public String getUydu() {
        return uydu;
    }

    public String getFrekans() {
        return frekans;
    }

    public String getPol() {
        return pol;
    }

    public String getSr() {
        return sr;
    }

    public String getFec() {
        return fec;
    }

    public String getFlag() {
        return flag;
    }

    public void setKanal(String kanal) {
        this.kanal = kanal;
    }

    public void setUydu(String uydu) {
        this.uydu = uydu;
    }

    public void setFrekans(String frekans) {
        this.frekans = frekans;
    }

    public void setPol(String pol) {
        this.pol = pol;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setFec(String fec) {
        this.fec = fec;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
