/*
 * Fills a comment row from one CourseComment and appends the unit 分 to the score string; every
 * value is taken as a ready-made string from the getters.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.course.CourseComment;

import java.util.List;

/**
 * Comments on a course: author, score, text and date.
 */
public class CourseCommentAdapter extends ItemsAdapter<CourseComment> {

	public CourseCommentAdapter(Context context, List<CourseComment> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are found by id on every call, so a recycled row is fully rewritten and nothing
		// from its previous comment remains.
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
