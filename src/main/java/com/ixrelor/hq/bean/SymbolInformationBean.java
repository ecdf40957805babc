/*
 * Plain holder for one related article as received, with a getter and setter for each field.
 * MultiFeatureBean wraps it as a type 0 row in the detail page's feature list.
 */
package com.ixrelor.hq.bean;

/** 品种的相关文章：标题、来源、时间，点开为 h5_url；collection 1 为已收藏。 */
public class SymbolInformationBean {
    private int id;
    private String title;
    private String source;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String create_time;
    private String h5_url;
    /**
     * An int rather than a boolean; 1 means collected.
     */
    private int collection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
