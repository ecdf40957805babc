/*
 * Lists a member's course orders, one row per CourseOrder, with picture, order code, title,
 * summary, fee, course time and pay status. initPayStatus sets the next button's label from the
 * pay status, and the button's click handler branches on that label. An unpaid order opens
 * PayCenterActivity with the fee, title, order id and summary, and a paid one sends a
 * CourseAddRemindRequest. The delete text only reports the row's position to the registered
 * OnDeleteListioner, while removeItem does the actual removal from the list.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.course.CourseOrder;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.course.CourseAddRemindRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.PayCenterActivity;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.slidelistview.OnDeleteListioner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 课程中心订单列表适配器
 */
public class CourseCenterAdapter extends BaseAdapter
{
	private List<CourseOrder> items = new ArrayList<CourseOrder>();
	private Context context;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions defaultOptions;
	private DisplayImageOptions circleOptions;
	/**
	 * Set through setOnDeleteListioner; while it is null, taps on the delete text do nothing.
	 */
	private OnDeleteListioner mOnDeleteListioner;
	
	public CourseCenterAdapter(Context context,  List<CourseOrder> datas)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		if(datas != null) this.items.addAll(datas);
		initOptions();
	}

	/**
	 * @Title: setItems 
	 * @param datas
	 * @param isClear    
	 */
	public void setItems(List<CourseOrder> datas, boolean isClear){
		if(isClear) this.items.clear();
		if(datas != null){
			this.items.addAll(datas);
		}
		notifyDataSetChanged();
	}
	
	/** 
	 * @Title: removeItem 
	 * @param position  
	 */
	public void removeItem(int position){
		// position is an index into the current items list; removing it shifts every later row up
		// by one.
		items.remove(position);
		notifyDataSetChanged();;
	}
	
	
	/**
	 * Called from the constructor, so mImageLoader is ready before getView first uses it.
	 */
	public void initOptions()
	{
		mImageLoader = ImageLoader.getInstance();
		defaultOptions = DisplayOptionsUtils.getCommonOptions();
		circleOptions = DisplayOptionsUtils.getCircleCommonOptions();
	}

	class ViewHolder {
		ImageView mCoursePic;
		ImageView mCoursePayStatusImg;
		TextView mCourseTitleTxt;
		TextView mCourseSummaryTxt;
		TextView mCourseFeeTxt;
		TextView mCoursePayStatusTxt;
		TextView mCourseIdTxt;
		TextView mCourseTimeTxt;
		Button mNextBtn;
		TextView mDeleteAction;
	}
	
	public void setOnDeleteListioner(OnDeleteListioner listioner)
	{
		this.mOnDeleteListioner = listioner;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public CourseOrder getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_course_order, null);
			holder = new ViewHolder();
			holder.mCoursePic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.mCoursePayStatusImg = (ImageView) convertView.findViewById(R.id.iv_pay_status);
			holder.mCourseTitleTxt = (TextView) convertView.findViewById(R.id.tv_course_title);
			holder.mCourseSummaryTxt = (TextView) convertView.findViewById(R.id.tv_course_summary);
			holder.mCourseFeeTxt = (TextView) convertView.findViewById(R.id.tv_course_fee);
			holder.mCoursePayStatusTxt = (TextView) convertView.findViewById(R.id.tv_pay_status);
			holder.mNextBtn = (Button) convertView.findViewById(R.id.btn_next);
			holder.mDeleteAction = (TextView) convertView.findViewById(R.id.delete_action);
			holder.mCourseIdTxt = (TextView) convertView.findViewById(R.id.tv_course_id);
			holder.mCourseTimeTxt = (TextView) convertView.findViewById(R.id.tv_course_time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CourseOrder mCourseOrder = items.get(position);
		mImageLoader.displayImage(Utils.getAbsPath(mCourseOrder.getPic()), holder.mCoursePic);
		holder.mCourseIdTxt.setText("订单编号："+mCourseOrder.getOrder_code());
		holder.mCourseTitleTxt.setText(Utils.ToDBC(mCourseOrder.getCourse_title()));
		holder.mCourseSummaryTxt.setText(Utils.ToDBC(mCourseOrder.getSummary()));
		holder.mCourseFeeTxt.setText(mCourseOrder.getFee());
		String courseTime = mCourseOrder.getCourse_time();  //2016-11-02 20:00:00
		String courseEndTime = mCourseOrder.getCourse_end_time();
		// Both times are cut from text shaped yyyy-MM-dd HH:mm:ss. The date runs from after the
		// first '-' up to the space (MM-dd), and the time runs from after the space to three
		// characters before the end (HH:mm, dropping :ss). Both values must be non-null and
		// contain a '-' and a space in that order, or substring throws.
		String startDate = courseTime.substring(courseTime.indexOf("-")+1, courseTime.indexOf(" "));
		String startTime = courseTime.substring(courseTime.indexOf(" ")+1, courseTime.length()-3);
		String endDate = courseEndTime.substring(courseEndTime.indexOf("-")+1, courseEndTime.indexOf(" "));
		String endTime = courseEndTime.substring(courseEndTime.indexOf(" ")+1, courseEndTime.length()-3);
		holder.mCourseTimeTxt.setText("课程时间："+startDate+"和"+endDate+" "+startTime+"-"+endTime);
		
		//根据支付状态更新状态信息
		initPayStatus(holder, mCourseOrder);
		//下一步：
		holder.mNextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label set by initPayStatus picks the action, so these strings must match the
				// ones set there exactly; any other label does nothing.
				if(((Button) v).getText().equals("付款")){  //订单待支付哟
					//支付中心
					Intent intent = new Intent(context,PayCenterActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(PayCenterActivity.COURSE_FEE, mCourseOrder.getFee());
					bundle.putString(PayCenterActivity.COURSE_TITLE, mCourseOrder.getCourse_title());
					bundle.putInt(PayCenterActivity.ORDER_ID, mCourseOrder.getOrder_id());
					bundle.putString(PayCenterActivity.COURSE_SUMMARY, mCourseOrder.getSummary());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else if(((Button) v).getText().equals("听课提示")){  //订单已经支付完毕了哟
					AddCourseRemind(mCourseOrder);
				}
			}
		});
		
		holder.mDeleteAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Passes the position captured when this row was bound, and the listener decides
				 // what to do with it.
				 if(mOnDeleteListioner != null) mOnDeleteListioner.onDelete(position);
			}
		});
		
		return convertView;
	}

	/** 添加课程提示
	 * @Title: AddCourseRemind 
	 * @param mCourseOrder  
	 */
	private void AddCourseRemind(CourseOrder mCourseOrder) {
		// The member id is read from the "user_info" preferences through
		// NewMainActivity.mInstance, so that instance must be set when a reminder is requested.
		int member_id = SharePrefUtils.getInt(NewMainActivity.mInstance, "user_info", "member_id");
		CourseAddRemindRequest request = new CourseAddRemindRequest(context, mCourseOrder.getCourse_id(), member_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener()
		{

			@Override
			public void onRequestSuccess(Object response)
			{
				BaseApiResponse resp = (BaseApiResponse) response;
				if (resp != null)
				{
					// Both branches toast the server's error_msg, so the shown text comes from the
					// response whether or not it succeeded. A null response or a request error
					// shows nothing.
					if (resp.isSuccess())
					{
						Toast.makeText(context, resp.getError_msg(), Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(context, resp.getError_msg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onRequestError()
			{
			}
		});
		
		// Starts the request; the result arrives later through the listener set above.
		request.action();
	}

	/** 课程支付状态UI更新
	 * @Title: initPayStatus 
	 * @param holder
	 * @param mCourseOrder  
	 */
	private void initPayStatus(ViewHolder holder, CourseOrder mCourseOrder)
	{
		// Only the statuses "1" and "2" change the row. getPay_status must not return null, since
		// equals is called on it.
		if(mCourseOrder.getPay_status().equals("1")){  //待支付
			holder.mCoursePayStatusImg.setBackgroundResource(R.drawable.course_pay_success_icon);
			holder.mCoursePayStatusTxt.setText("待支付");
			holder.mNextBtn.setText("付款");
			// Delete is offered only for unpaid orders; paid orders hide it.
			holder.mDeleteAction.setVisibility(View.VISIBLE);
		}else if(mCourseOrder.getPay_status().equals("2")){   //已支付
			holder.mCoursePayStatusImg.setBackgroundResource(R.drawable.course_wait_pay_iocn);
			holder.mCoursePayStatusTxt.setText("支付成功");
			holder.mNextBtn.setText("听课提示");
			holder.mDeleteAction.setVisibility(View.GONE);
		}
	}

}
