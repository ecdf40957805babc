/*
 * Plain holder for an id, a name and an integer type. Each is read and written only through its
 * getter and setter, with no checks and no defaults beyond Java's 0 and null.
 */
package cn.brirevio.artist.data.article.rss;

public class Rss {
    private int id;
    private String rss_name;
    private int rss_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRss_name() {
        return rss_name;
    }

    public void setRss_name(String rss_name) {
        this.rss_name = rss_name;
    }

    public int getRss_type() {
        return rss_type;
    }

    public void setRss_type(int rss_type) {
        this.rss_type = rss_type;
    }
}
