/*
 * Mutable, serializable record for one channel entry. It is filled either by the no-argument
 * constructor plus setters, or by one of two constructors that set most fields at once. Boxed
 * Integer and primitive int fields are mixed, so some getters can return null while others fall
 * back to 0.
 */
package cn.brirevio.artist.data.article.rss;

import java.io.Serializable;

public class RssChannelItem implements Serializable {

    /**
     * 栏目名称
     */
    private String name;
    /**
     * 栏目ID
     */
    private Integer id;
    /**
     * 该项栏目排序
     */
    private Integer orderId;
    /**
     * 是否选中
     */
    private Integer selected;

    //0 非rss栏目 1 rss栏目
    private int is_rss;

    //RSS 分类id
    private int rss_type;

    /**
     * Fixed so that Java serialization compares this value instead of one computed from the class
     * shape; a stream written with a different value fails to read with InvalidClassException.
     */
    private static final long serialVersionUID = 4635120026039555900l;
    private int type;
    private int typeId;

    public RssChannelItem() {
    }

    /**
     * Sets every field except orderId, which stays null; the int arguments for id and selected are
     * boxed into their Integer fields.
     */
    public RssChannelItem(int id, String name, int selected, int type, int typeId, int is_rss, int rss_type) {
        super();
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.type = type;

        this.is_rss = is_rss;
        this.rss_type = rss_type;
        this.typeId = typeId;
    }

    /**
     * Leaves type and typeId at 0 and orderId at null.
     */
    public RssChannelItem(int id, String name, int selected, int is_rss, int rss_type) {
        super();
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.is_rss = is_rss;
        this.rss_type = rss_type;
    }

    public int getRss_type() {
        return rss_type;
    }

    public void setRss_type(int rss_type) {
        this.rss_type = rss_type;
    }

    public static final int TYPE_TAG = 1;
    public static final int TYPE_FOREX = 1;
    public static final int TYPE_SP = 2;
    public static final int TYPE_AUTHOR = 3;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getIs_rss() {
        return is_rss;
    }

    public void setIs_rss(int is_rss) {
        this.is_rss = is_rss;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null unless setOrderId was called, since neither constructor sets it; unboxing this result
     * into an int would then throw NullPointerException.
     */
    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
