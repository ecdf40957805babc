/*
 * ORMLite row for a channel; ORMLite uses the no-argument constructor when reading rows back.
 */
package cn.brirevio.artist.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * 首页文章频道；type/typeId为文章列表的筛选条件(0为不筛选)，selected为1表示用户已选
 */
public class ChannelItem {

	/**
	 * allowGeneratedIdInsert lets the ids passed to the constructors be stored as given instead of
	 * being generated.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	public Integer id;

	@DatabaseField
	private String name;

	@DatabaseField
	private Integer orderId;

	@DatabaseField
	public Integer selected;

	@DatabaseField
	private int type;

	@DatabaseField
	private int typeId;

	public ChannelItem() {
	}

	public ChannelItem(int id, String name, int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	/**
	 * The four-argument form leaves type and typeId at 0.
	 */
	public ChannelItem(int id, String name, int orderId, int selected, int type, int typeId) {
		this(id, name, orderId, selected);
		this.type = type;
		this.typeId = typeId;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getTypeId() {
		return typeId;
	}
}
