package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.course.CourseComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a course: author, score, text and date.
 */
public class CourseCommentAdapter extends BaseAdapter {
	private final List<CourseComment> items = new ArrayList<CourseComment>();
	private final LayoutInflater mInflater;

	public CourseCommentAdapter(Context context, List<CourseComment> datas) {
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
	}

	public void setItems(List<CourseComment> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CourseComment getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_course_comment, parent, false);
		}
		CourseComment comment = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_comment_user)).setText(comment.getUser_name());
		((TextView) convertView.findViewById(R.id.tv_comment_score)).setText(comment.getScore() + "分");
		((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
		((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreate_time());
		return convertView;
	}
}
