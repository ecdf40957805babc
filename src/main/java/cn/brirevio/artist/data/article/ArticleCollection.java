/*
 * One collected article as parsed data, with read-only text fields and one mutable selection flag.
 */
package cn.brirevio.artist.data.article;

/**
 * 收藏列表中的一篇文章；selected只用于编辑时的勾选状态
 */
public class ArticleCollection {

	/**
	 * id reads 0 when the data omits it.
	 */
	private int id;
	private String article_title;
	private String image_url;
	private String analyst_name;
	private String analyst_url;
	private String type_name;
	private String o_name;
	private String t_name;
	private String update_time;
	/**
	 * transient keeps the flag out of Gson's JSON mapping and out of Java serialization, so every
	 * parsed item starts with false.
	 */
	private transient boolean selected;

	public int getId() {
		return id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getAnalyst_name() {
		return analyst_name;
	}

	public String getAnalyst_url() {
		return analyst_url;
	}

	public String getType_name() {
		return type_name;
	}

	public String getO_name() {
		return o_name;
	}

	public String getT_name() {
		return t_name;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
