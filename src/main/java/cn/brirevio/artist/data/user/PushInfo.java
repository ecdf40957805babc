/*
 * Read-only push message; type is a plain String, not an enum, so an unknown value is kept as is,
 * while contentId is an int and the rest are strings.
 */
package cn.brirevio.artist.data.user;

/**
 * 推送消息：type为strategy/activity/calendar/tradeLive，contentId为文章或课程id
 */
public class PushInfo {

	private String type;
	private int contentId;
	private String tarUrl;
	private String title;
	private String content;
	private String date;

	public String getType() {
		return type;
	}

	public int getContentId() {
		return contentId;
	}

	public String getTarUrl() {
		return tarUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}
}
