/*
 * Wraps the list of chart points held in results; nothing here assigns it.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.ChatInfo;

import java.util.List;

public class ChatInfoResponse {

	private List<ChatInfo> results;

	public List<ChatInfo> getResults() {
		return results;
	}
}
