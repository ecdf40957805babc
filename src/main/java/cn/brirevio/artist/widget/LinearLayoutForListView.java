/*
 * Builds a list-like column from a BaseAdapter without recycling or scrolling. setAdapter stores
 * the adapter, reads its count and calls bindLinearLayout, which discards all children and adds a
 * freshly created view per item, each with a click listener reporting its position. A 1-pixel
 * divider can follow each visible item, and when a more listener is set the list stops after
 * mMaxLen + 1 items and appends a centred text button. Divider and listener setters change nothing
 * on screen until the next bind. onMeasure can stretch all children to equal heights.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 使用线性布局器制作ListView
 *
 */
public class LinearLayoutForListView extends LinearLayout{

	// 子项点击监听对象
	private OnItemClickListener mOnItemClickListener = null;
	// 分割线颜色
	private int mCDivider = 0xFF103658;
	// 分割线
	private Drawable mDivider = null;
	// 显示更多按钮前的最大条数
	private int mMaxLen = 10;
	// 更多按钮事件处理
	private OnMoreClickEvent onMoreClickListener;
	private String mMoreText = "更多";
	private String mEmptyHint = "网络异常";
	private BaseAdapter mAdapter;
	// 能否填充子View
	private boolean mFullChild = false;
	// 子项数量
	private int count;
	
	//是否去掉最后一行的分割线
	public boolean isLastLineNoDivider=false;
	
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutForListView(Context context) {
		super(context);
	}

	/**
	 * 绑定视图
	 */
	public void bindLinearLayout(int count) {
		// Without an adapter the existing children are left untouched.
		if (mAdapter == null)
			return;
		this.removeAllViews();
		this.removeAllViewsInLayout();
		this.count = count;
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			final int index = i;
			// Passing no convert view means every item view is created anew on each bind.
			View v = mAdapter.getView(i, null, null);
			// 布局器
			final LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 子项点击事件回调
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, index);
					}
				}
			});
			// The view id equals the position, so ids repeat across separate instances of this
			// layout.
			v.setId(i);
			this.addView(v);
			// With a more listener and mMaxLen 10, items 0 to 10 each get a divider, including the
			// last item shown.
			if (v.getVisibility() != View.GONE
					&& i < count
					&& i < (onMoreClickListener == null ? count : mMaxLen + 1)
					&& mDivider != null) {
				// 创建分割线
				View div = createDivider();
				// 添加到本体
				if (div != null) {
					this.addView(div);
				}
			}
			// With mMaxLen 10 the break happens at i = 10, so 11 items show before the more
			// button.
			if (onMoreClickListener != null && i >= mMaxLen) {
				// 更多
				this.addView(createMore());
				break;
			}
		}
	}

	/**
	 * 设置对象是否占据全部空间
	 * 
	 * @param b
	 */
	public void setFullChild(boolean b) {
		// requestLayout makes onMeasure run again with the new setting.
		mFullChild = b;
		requestLayout();
	}

	/**
	 * 创建更多按钮
	 * 
	 * @return
	 */
	private TextView createMore() {
		// 创建对象
		TextView v = new TextView(getContext());

		// 布局器
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(params);
		// 样式
		v.setTextSize(16);
		v.setTextColor(Color.WHITE);
		v.setLayoutParams(params);
		v.setPadding(0, 10, 0, 10);
		v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// 文本
		v.setText(mMoreText);
		// 事件
		if (onMoreClickListener != null) {
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onMoreClickListener.onClick();
				}
			});
		}

		return v;
	}

	/**
	 * 创建一个1px高的分割线
	 * 
	 * @return
	 */
	public View createDivider() {
		View v = new View(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		v.setLayoutParams(params);
		v.setBackgroundDrawable(mDivider);
		return v;
	}

	/**
	 * 设置分割线
	 * 
	 */
	public void setDivider(Drawable d) {
		mDivider = d;
	}

	/**
	 * 设置空数据提示文本
	 * 
	 * @param text
	 */
	public void setEmptyHint(String text) {
		mEmptyHint = text;
	}

	/**
	 * 获取Adpater对象
	 */
	public BaseAdapter getAdpater() {
		return mAdapter;
	}

	/**
	 * The adapter must be non-null because getCount is called on it. No data observer is
	 * registered, so later data changes appear only after calling bindLinearLayout again.
	 */
	public void setAdapter(BaseAdapter adpater) {
		mAdapter = adpater;
		this.count = adpater.getCount();
		this.bindLinearLayout(count);
	}

	/**
	 * 获取Adpater对象
	 */
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public OnItemClickListener getOnclickListner() {
		return mOnItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListner) {
		mOnItemClickListener = itemClickListner;
	}

	public void setOnMoreClickListener(OnMoreClickEvent l) {
		onMoreClickListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!mFullChild)
			return;
		// Height is split evenly across every child, dividers and the more button included: 300 px
		// over 7 children gives 42 px each, and the remainder is dropped. With no children the
		// loop does not run, so there is no division by zero.
		int mh = 0 + getMeasuredHeight();
		int n = this.getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			int h = mh / n;
			int spec = MeasureSpec.makeMeasureSpec(h,
					MeasureSpec.EXACTLY);
			child.measure(widthMeasureSpec, spec);
		}
	}

	/**
	 * 子项点击事件
	 */
	public static interface OnItemClickListener {
		void onItemClick(View view, int pos);
	}

	/**
	 * 更多按钮点击事件
	 */
	public static interface OnMoreClickEvent {

		public void onClick();
	}

}
