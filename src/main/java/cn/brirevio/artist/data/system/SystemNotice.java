/*
 * Read-only system message with title, content and creation time as text; Serializable, so Java
 * serialization can copy it whole.
 */
package cn.brirevio.artist.data.system;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemNotice implements Serializable {

	private String title;
	private String content;
	private String create_time;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
