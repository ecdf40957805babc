/*
 * Plain holder for one article's detail fields, with getters and setters and no other logic.
 * Unlike Article, it has no column annotations and is not Parcelable. It names the id, title and
 * date article_id, article_title and article_date, and adds collection, analyst_rss and type_rss.
 */
package cn.brirevio.artist.data.article;

/**
 * 观点详情数据结构
 */
public class ArticleDetail {

	/**
	 * The int fields start at 0 when never set, so a 0 read back cannot be told apart from a value
	 * that was never supplied.
	 */
	private int article_id;
	/**
	 * The String fields start as null when never set. Callers reading them must allow for null,
	 * not just an empty string.
	 */
	private String article_title;
	private String article_content;
	private String article_date;
	private int analyst_id;
	private int article_type_id;
	private String byname;
	private String image_url;
	private int like_num;
	private int hits;
	private String type_name;
	private String analyst_name;
	private String analyst_image;
	private String o_name;
	private String t_name;
	private String summary;
	/**
	 * Held as a String, with no parsing or checking in this class.
	 */
	private String collection;
	/**
	 * Plain int, with no range enforced here; any value given to the setter is stored unchanged.
	 */
	private int analyst_rss;
	/**
	 * Like analyst_rss, stored exactly as given, with no range check.
	 */
	private int type_rss;

	public int getArticle_id() {
		return article_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}

	public String getArticle_date() {
		return article_date;
	}

	public void setArticle_date(String article_date) {
		this.article_date = article_date;
	}

	public int getAnalyst_id() {
		return analyst_id;
	}

	public void setAnalyst_id(int analyst_id) {
		this.analyst_id = analyst_id;
	}

	public int getArticle_type_id() {
		return article_type_id;
	}

	public void setArticle_type_id(int article_type_id) {
		this.article_type_id = article_type_id;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getLike_num() {
		return like_num;
	}

	public void setLike_num(int like_num) {
		this.like_num = like_num;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getAnalyst_name() {
		return analyst_name;
	}

	public void setAnalyst_name(String analyst_name) {
		this.analyst_name = analyst_name;
	}

	public String getAnalyst_image() {
		return analyst_image;
	}

	public void setAnalyst_image(String analyst_image) {
		this.analyst_image = analyst_image;
	}

	public String getO_name() {
		return o_name;
	}

	public void setO_name(String o_name) {
		this.o_name = o_name;
	}

	public String getT_name() {
		return t_name;
	}

	public void setT_name(String t_name) {
		this.t_name = t_name;
	}

	public int getAnalyst_rss() {
		return analyst_rss;
	}

	public void setAnalyst_rss(int analyst_rss) {
		this.analyst_rss = analyst_rss;
	}

	public int getType_rss() {
		return type_rss;
	}

	public void setType_rss(int type_rss) {
		this.type_rss = type_rss;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		// Setters only assign. They do not normalise the value or check it against the other
		// fields.
		this.collection = collection;
	}
}
