/*
 * Plain holder for two parallel groups of fields, one prefixed bd_ and one nzg_, each with a name,
 * a code and three double values. Every getter returns its stored field and every setter
 * overwrites it without checks. Nothing ties the two groups together beyond sitting in the same
 * object.
 */
package cn.brirevio.artist.data.hq;

public class IndustryInfo {


    /**
     * The String fields start as null and the doubles as 0.0, so an unset double cannot be told
     * apart from a real zero.
     */
    private String bd_name;
    private String bd_code;
    private double bd_zxj;
    private double bd_zd;
    private double bd_zdf;
    /**
     * The nzg_ group mirrors the bd_ group in types and defaults, though here the code is declared
     * before the name.
     */
    private String nzg_code;
    private String nzg_name;
    private double nzg_zxj;
    private double nzg_zd;
    private double nzg_zdf;

    public String getBd_name() {
        return bd_name;
    }

    public void setBd_name(String bd_name) {
        this.bd_name = bd_name;
    }

    public String getBd_code() {
        return bd_code;
    }

    public void setBd_code(String bd_code) {
        this.bd_code = bd_code;
    }

    public double getBd_zxj() {
        return bd_zxj;
    }

    public void setBd_zxj(double bd_zxj) {
        this.bd_zxj = bd_zxj;
    }

    public double getBd_zd() {
        return bd_zd;
    }

    public void setBd_zd(double bd_zd) {
        this.bd_zd = bd_zd;
    }

    public double getBd_zdf() {
        return bd_zdf;
    }

    public void setBd_zdf(double bd_zdf) {
        this.bd_zdf = bd_zdf;
    }

    public String getNzg_code() {
        return nzg_code;
    }

    public void setNzg_code(String nzg_code) {
        this.nzg_code = nzg_code;
    }

    public String getNzg_name() {
        return nzg_name;
    }

    public void setNzg_name(String nzg_name) {
        this.nzg_name = nzg_name;
    }

    public double getNzg_zxj() {
        return nzg_zxj;
    }

    public void setNzg_zxj(double nzg_zxj) {
        this.nzg_zxj = nzg_zxj;
    }

    public double getNzg_zd() {
        return nzg_zd;
    }

    public void setNzg_zd(double nzg_zd) {
        this.nzg_zd = nzg_zd;
    }

    public double getNzg_zdf() {
        return nzg_zdf;
    }

    public void setNzg_zdf(double nzg_zdf) {
        this.nzg_zdf = nzg_zdf;
    }
}
