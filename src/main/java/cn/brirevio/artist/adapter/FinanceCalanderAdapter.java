/*
 * Shows economic-calendar entries as list rows built from the item_finance_calander_new layout.
 * The constructor and setItems fill a private list, and getCount, getItem and getView read from
 * it. getView reuses recycled rows through a ViewHolder stored in the view tag, then fills in the
 * time, the event text, the three values, the importance stars and the country flag. It then sets
 * a status badge by comparing the forecast with the actual value once the actual value is
 * released.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.calendar.FinanceCalendar;
import cn.brirevio.artist.data.calendar.FinanceCalenderChooseItem;
import cn.brirevio.artist.utils.CountryUtils;
import cn.brirevio.artist.utils.DisplayOptionsUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 财经日历主页item adapter
 */
public class FinanceCalanderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The adapter's own list. The constructor and setItems copy element references into it, so
	 * later changes to the caller's list reach the rows only through another setItems call.
	 */
	private List<FinanceCalendar> items = new ArrayList<FinanceCalendar>();
	/**
	 * Parses getLocalDateTime in this full form so that HHmm can print only the hour and minute,
	 * e.g. a value ending " 21:30:00" shows as "21:30".
	 */
	private SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
	private List<FinanceCalenderChooseItem> chooseItems;
	// 图片加载
	private ImageLoader imageLoader;
	private DisplayImageOptions options;



	public FinanceCalanderAdapter(Context context, List<FinanceCalendar> datas) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if (datas != null) {
			items.addAll(datas);
		}
		imageLoader = ImageLoader.getInstance();
		initOptions();
	}
	
	/**
	 * With isClear true the list is replaced; with false the new entries are appended. A null list
	 * with isClear true leaves the adapter empty. It always calls notifyDataSetChanged so the list
	 * view redraws.
	 */
	public void setItems(List<FinanceCalendar> datas, boolean isClear) {
		if (isClear) {
			items.clear();
		}
		if (datas != null) {
			items.addAll(datas);
		}
		notifyDataSetChanged();
	}
	/**
	 * Returns the live backing list, not a copy; edits made through it appear only after the list
	 * view redraws.
	 */
	public List<FinanceCalendar> getItems() {
		return items;
	}


	public void initOptions() {
		options = DisplayOptionsUtils.getCommonOptions();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FinanceCalendar getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever setItems reorders or replaces
		// entries.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated only when there is no recycled row. Every later bind reuses the views
			// cached in the holder.
			convertView = mInflater.inflate(R.layout.item_finance_calander_new,
					null);
			holder = new ViewHolder();
			holder.country = (ImageView) convertView
					.findViewById(R.id.iv_country);
			holder.timeImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.eventDesc = (TextView) convertView
					.findViewById(R.id.tv_event_desc);
			holder.qianzhi = (TextView) convertView.findViewById(R.id.tv_qianzhi);
			holder.yuqi = (TextView) convertView.findViewById(R.id.tv_yuqi);
			holder.gongbu = (TextView) convertView.findViewById(R.id.tv_gongbu);
			holder.rateBar = (RatingBar) convertView.findViewById(R.id.rb_importance);
			holder.btnTop = (Button) convertView.findViewById(R.id.btn_top);
			holder.btnBottom = (Button) convertView.findViewById(R.id.btn_bottom);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FinanceCalendar calendar = items.get(position);
		try {
			// Any parse failure, including a null or differently shaped time, drops into the catch
			// below.
			String date = HHmm.format(yyyyMMddHHmmss.parse(calendar
					.getLocalDateTime()));
			holder.time.setText(date);
		} catch (Exception e) {
			// Fallback for times that do not parse: it keeps the characters from length-9 to
			// length-3. A value ending " 21:30:00" gives " 21:30", leading space included. A null
			// time, or one of 9 characters or fewer, sets no text here.
			String time = calendar.getLocalDateTime();
			if (time != null) {
				if (time.length() > 9) {
					holder.time.setText(time.substring(time.length() - 9,
							time.length() - 3));
				}
			}
		}
		// Country and title are joined with no separator.
		holder.eventDesc.setText(calendar.getCountry() + calendar.getTitle());
		holder.qianzhi.setText(calendar.getPrevious());
		holder.yuqi.setText(calendar.getForecast());
		holder.gongbu.setText(calendar.getActual());
		holder.rateBar.setNumStars(3);//设置总星星个数
		holder.rateBar.setRating(calendar.getImportance());
		// The flag drawable is chosen by matching the country name through CountryUtils.
		holder.country.setBackgroundResource(CountryUtils
				.getCountryResByName(calendar.getCountry()));
		String yuqi = calendar.getForecast();
		String gongbu = calendar.getActual();
		// The comparison runs only when the actual value is non-empty and a forecast exists;
		// otherwise the row shows the awaiting state.
		if(gongbu!=null&&!TextUtils.isEmpty(gongbu)&&yuqi!=null){
			//去掉百分号和K
			yuqi = yuqi.replaceAll("%", "").replaceAll("K", "");
			gongbu = gongbu.replaceAll("%", "").replaceAll("K", "");
			try {
				double yuqiDou = Double.parseDouble(yuqi);
				double gongbuDou = Double.parseDouble(gongbu);
				// A forecast at or above the actual value gives 利空, and a lower one gives 利多. For
				// example, forecast 0.5 with actual 0.3 gives 利空, and with actual 0.7 gives 利多.
				// Equal values count as 利空.
				if(yuqiDou>=gongbuDou){
					holder.btnTop.setText("利空");
					holder.btnBottom.setText("已公布");
					holder.btnTop.setBackgroundResource(R.drawable.green_rectangle_bg);
					holder.btnTop.setTextColor(Color.parseColor("#52b119"));
					// Text, background, colour and size are set in every branch, because a
					// recycled button still carries the previous row's style.
					holder.btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				}else{
					holder.btnTop.setText("利多");
					holder.btnBottom.setText("已公布");
					holder.btnTop.setBackgroundResource(R.drawable.red_rectangle_bg);
					holder.btnTop.setTextColor(Color.parseColor("#e40202"));
					holder.btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				}
			} catch (Exception e) {
				// 无法解析为数字时按未公布显示
				holder.btnTop.setText("等待公布");
				holder.btnBottom.setText("未公布");
				holder.btnTop.setBackgroundResource(R.drawable.oriagn_rectangle_bg);
				holder.btnTop.setTextColor(Color.parseColor("#ffa800"));
				holder.btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
		}else{
			holder.btnTop.setText("等待公布");
			holder.btnBottom.setText("未公布");
			holder.btnTop.setBackgroundResource(R.drawable.oriagn_rectangle_bg);
			holder.btnTop.setTextColor(Color.parseColor("#ffa800"));
			holder.btnTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views after the first findViewById lookups, so rebinding a recycled
	 * row skips the search.
	 */
	class ViewHolder {
		ImageView country;
		ImageView timeImg;
		TextView time;
		TextView eventDesc;
		TextView qianzhi,yuqi,gongbu;// 前值，预期，公布
		RatingBar rateBar;
		Button btnTop;
		Button btnBottom;
	}

}
