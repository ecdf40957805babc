/*
 * Article record that ORMLite can store, since each field carries a column annotation, and that
 * Android can pass between components as a Parcelable. writeToParcel and CREATOR move the same
 * seventeen fields in the same order. The generated key lid is not written to the parcel. An
 * unparceled copy therefore always has lid 0 until the database assigns one.
 */
package cn.brirevio.artist.data.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class Article implements Parcelable {

	/**
	 * Stored as a plain column. Unlike lid, it is not the table's key, and it does travel in the
	 * parcel.
	 */
	@DatabaseField
	private int id;

	@DatabaseField
	private String title;

	@DatabaseField
	private String time;

	@DatabaseField
	private String image_url;

	@DatabaseField
	private int like_num;

	@DatabaseField
	private String analyst_name;

	@DatabaseField
	private String analyst_image;

	@DatabaseField
	private String summary;

	@DatabaseField
	private String type_name;

	/**
	 * Kept as text, while article_type_id is an int, so the parcel writes this one with
	 * writeString.
	 */
	@DatabaseField
	private String type_id;

	@DatabaseField
	private int analyst_id;

	@DatabaseField
	private int article_type_id;

	@DatabaseField
	private int hits;

	@DatabaseField
	private String byname;

	@DatabaseField
	private String article_content;

	@DatabaseField
	private String o_name;

	@DatabaseField
	private String t_name;

	/**
	 * 存储为id时
	 */
	@DatabaseField(generatedId = true)
	public int lid;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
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

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public String getByname() {
		return byname;
	}

	public void setByname(String byname) {
		this.byname = byname;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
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

	/**
	 * Android rebuilds Articles through this static field. Every read in createFromParcel must
	 * mirror a write in writeToParcel, in type and in position.
	 */
	public static final Parcelable.Creator<Article> CREATOR = new Creator<Article>() {
		@Override
		public Article[] newArray(int size) {
			// Used for typed arrays; the slots start as null.
			return new Article[size];
		}

		@Override
		public Article createFromParcel(Parcel source) {
			// Built with the implicit no-argument constructor, so lid keeps its default 0.
			Article article = new Article();
			// Reads run analyst_image, analyst_name, id, image_url, and so on, exactly as written.
			// If two reads are swapped, say id and image_url, every value after them lands in the
			// wrong field.
			article.setAnalyst_image(source.readString());
			article.setAnalyst_name(source.readString());
			article.setId(source.readInt());
			article.setImage_url(source.readString());
			article.setLike_num(source.readInt());
			article.setSummary(source.readString());
			article.setTime(source.readString());
			article.setTitle(source.readString());
			article.setType_id(source.readString());
			article.setType_name(source.readString());
			article.setAnalyst_id(source.readInt());
			article.setArticle_type_id(source.readInt());
			article.setHits(source.readInt());
			article.setByname(source.readString());
			article.setArticle_content(source.readString());
			article.setO_name(source.readString());
			article.setT_name(source.readString());
			return article;
		}
	};

	/**
	 * No file descriptors are written, so the flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with createFromParcel. A new field needs a write here
		// and a read at the same position there, or older fields shift.
		dest.writeString(this.analyst_image);
		dest.writeString(this.analyst_name);
		dest.writeInt(this.id);
		dest.writeString(this.image_url);
		dest.writeInt(this.like_num);
		dest.writeString(this.summary);
		dest.writeString(this.time);
		dest.writeString(this.title);
		dest.writeString(this.type_id);
		dest.writeString(this.type_name);
		dest.writeInt(this.analyst_id);
		dest.writeInt(this.article_type_id);
		dest.writeInt(this.hits);
		dest.writeString(this.byname);
		dest.writeString(this.article_content);
		dest.writeString(this.o_name);
		dest.writeString(this.t_name);
	}


}
