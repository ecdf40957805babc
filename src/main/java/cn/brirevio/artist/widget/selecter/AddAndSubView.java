/*
 * A stepper control: a minus label, a middle value label and a plus label, inflated from
 * R.layout.subview into this LinearLayout. The value count starts at min. A click changes it by
 * step only while it is still strictly above min (minus) or below max (plus). Each change rewrites
 * the middle label as count followed by unit. When openInterface is true, every click also reports
 * the current count to onClickAddAndSubListener.
 */
package cn.brirevio.artist.widget.selecter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

public class AddAndSubView extends LinearLayout implements View.OnClickListener{
	
	private Context mContext;
	/*显示的内容*/
	private TextView tv_left_sub;
	/*显示的内容*/
	private TextView tv_middle_content;
	/*显示的内容*/
	private TextView tv_right_add;
	/*内容*/
	private int count=1;
	
	//是否开放接口
	private boolean openInterface=false;
	/**
	 * Must be non-null whenever openInterface is true, because onClick calls it without a check.
	 */
	public OnClickAddAndSubListener onClickAddAndSubListener;
	/**最小值*/
	private int min;
	/**最大值*/
	private int max;
	/**为了实现例如可以每次增加一个或者减少一个*/
	private int step=1;
	/**显示出来*/
	private String unit="";
	
	
	
	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * @return the tv_left_sub
	 */
	public TextView getTv_left_sub() {
		return tv_left_sub;
	}

	/**
	 * @param tv_left_sub the tv_left_sub to set
	 */
	public void setTv_left_sub(TextView tv_left_sub) {
		this.tv_left_sub = tv_left_sub;
	}

	/**
	 * @return the tv_middle_content
	 */
	public TextView getTv_middle_content() {
		return tv_middle_content;
	}

	/**
	 * @param tv_middle_content the tv_middle_content to set
	 */
	public void setTv_middle_content(TextView tv_middle_content) {
		this.tv_middle_content = tv_middle_content;
	}

	/**
	 * @return the tv_right_add
	 */
	public TextView getTv_right_add() {
		return tv_right_add;
	}

	/**
	 * @param tv_right_add the tv_right_add to set
	 */
	public void setTv_right_add(TextView tv_right_add) {
		this.tv_right_add = tv_right_add;
	}

	/**
	 * @return the openInterface
	 */
	public boolean isOpenInterface() {
		return openInterface;
	}

	/**
	 * @param openInterface the openInterface to set
	 */
	public void setOpenInterface(boolean openInterface) {
		this.openInterface = openInterface;
	}

	
	

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * Built from code, min and max stay 0, step stays 1 and unit stays empty. The value therefore
	 * starts at 0, and plus does nothing until setMax raises max.
	 */
	public AddAndSubView(Context context) {
		super(context);
		mContext=context;
		initView();
	}
	
	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		TypedArray a = context.obtainStyledAttributes(attrs,  
				R.styleable.AddAndSubView);
		// 按样式属性的下标读取：最大值、最小值、单位、步长
		max=a.getInt(1, 0);
		min=a.getInt(0, 0);
		// getString returns null when the attribute is absent, so unit falls back to an empty
		// string and no "null" is printed after the number.
		unit=a.getString(2)==null?"":a.getString(2);
		step=a.getInt(3, 1);
		// Recycled before initView because every value it needs has already been copied into
		// fields.
		a.recycle();
		// Must run after min and unit are read, since initView shows min+unit and seeds count from
		// min.
		initView();
	}
	
	
	/**
	 * 描述：
	 * 加载初始化这个View
	 */
	private void initView(){
		// Inflated without a parent and then attached with addView, so the whole layout becomes
		// one child of this LinearLayout.
		View view=View.inflate(mContext, R.layout.subview,null);
		tv_left_sub = (TextView)view.findViewById(R.id.tv_left_sub);
		tv_middle_content = (TextView)view.findViewById(R.id.tv_middle_content);
	    tv_right_add = (TextView)view.findViewById(R.id.tv_right_add);
		tv_middle_content.setText(min+unit);
		count=min;
	    addView(view);
		tv_left_sub.setOnClickListener(this);
		tv_right_add.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Minus subtracts only when count is above min. For example, with min 0 and step 1, count
		// 1 becomes 0, and a further click just redisplays 0. The listener is still called with
		// the unchanged count.
		if(v.getId()==R.id.tv_left_sub){
			if(count>min){
				count-=step;
				tv_middle_content.setText(count+unit);
			}else{
				tv_middle_content.setText(count+unit);
			}
			
			if(openInterface){
				onClickAddAndSubListener.clickSub(count);
			}
		}else if(v.getId()==R.id.tv_right_add){
			// Plus mirrors minus. With max 5 and step 1, count 4 becomes 5, and the next click
			// leaves it at 5 but still reports 5 to the listener.
			if(count<max){
				count+=step;
				tv_middle_content.setText(count+unit);
			}
			
			if(openInterface){
				onClickAddAndSubListener.clickAdd(count);
			}
		}
		
	}

	public int getCount() {
		return count;
	}

	/**
	 * 描述：
	 *	这个函数可以进行 数值的初始化
	 * @param count
	 */
	public void setCount(int count) {
		// Sets the value directly, with no min or max check, and refreshes the label. Later clicks
		// continue from this value.
		this.count = count;
		tv_middle_content.setText(count+unit);
	}

	/**
	 * Both callbacks receive count after the click has been applied, or the unchanged count when a
	 * bound blocked the change.
	 */
	public interface OnClickAddAndSubListener{
		void clickSub(int count);
		void clickAdd(int count);
	}

	public OnClickAddAndSubListener getOnClickAddAndSubListener() {
		return onClickAddAndSubListener;
	}

	public void setOnClickAddAndSubListener(
			OnClickAddAndSubListener onClickAddAndSubListener) {
		this.onClickAddAndSubListener = onClickAddAndSubListener;
	}

	
    
    
}
