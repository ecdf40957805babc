/*
 * Lists opened positions from OpenData, one row each, with open month and day, product, a relative
 * open time and the closing proceeds text. The proceeds text also picks the row's colour, with
 * separate colour resources for negative, zero and positive values. setItems replaces the list or
 * appends to it and refreshes the rows.
 */
package cn.brirevio.artist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.deal.OpenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 开仓
 */
public class DealLiveCurrentPositionsNewAdapter extends BaseAdapter
{
    private List<OpenData> items = new ArrayList<OpenData>();
    private Context context;
    private LayoutInflater mInflater;

    public DealLiveCurrentPositionsNewAdapter(Context context)
    {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public DealLiveCurrentPositionsNewAdapter(Context context, List<OpenData> datas)
    {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        if (datas != null) this.items.addAll(datas);
    }

    /**
     * @param datas
     * @param isClear
     * @return : void
     */
    public void setItems(List<OpenData> datas, boolean isClear)
    {
        if (isClear) this.items.clear();
        if (datas != null)
        {
            this.items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public OpenData getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id equals the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is built on every call, but it is kept only when a new row is inflated;
        // for a recycled row it is replaced by the one in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_deal_live_current_positions_new, null);
            holder.mCalenderImg = (ImageView) convertView.findViewById(R.id.iv_calender);
            holder.mMonthTxt = (TextView) convertView.findViewById(R.id.tv_month);
            holder.mDayTxt = (TextView) convertView.findViewById(R.id.tv_day);
            holder.mTypeTxt = (TextView) convertView.findViewById(R.id.tv_type);
            holder.mTimeBeforeTxt = (TextView) convertView.findViewById(R.id.tv_time_before);
            holder.mPositionsPLTxt = (TextView) convertView.findViewById(R.id.tv_positions_pl);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Goes through getItem, so the position must lie within items.
        OpenData mOpenData = getItem(position);
        holder.mMonthTxt.setText(mOpenData.getOpentimemonth());
        holder.mDayTxt.setText(mOpenData.getOpentimeday());
        holder.mDayTxt.setText(mOpenData.getOpentimeday());
        holder.mTypeTxt.setText(mOpenData.getProduct());
        holder.mPositionsPLTxt.setText(mOpenData.getClosing_proceeds());
        holder.mTimeBeforeTxt.setText(mOpenData.getOpentimeformt());

        // The colour comes from the text, not from a parsed number. "-12.50" starts with '-' and
        // gets the down colour, exactly "0.00" gets the zero colour, and anything else, including
        // "0" or "0.0", gets the up colour. Null or empty proceeds skip this and keep the colour
        // the view already had.
        if (!TextUtils.isEmpty(mOpenData.getClosing_proceeds()))
        {
            String price = mOpenData.getClosing_proceeds();
            if (price.startsWith("-"))
            {
                holder.mPositionsPLTxt.setTextColor(context.getResources().getColor(R.color.deal_live_price_down));
            } else
            {
                if (price.equals("0.00"))
                {
                    holder.mPositionsPLTxt.setTextColor(context.getResources().getColor(R.color.deal_live_price_zero));
                } else
                {
                    holder.mPositionsPLTxt.setTextColor(context.getResources().getColor(R.color.deal_live_price_up));
                }
            }
        }

        return convertView;
    }

    /**
     * Cached in the row's tag so each recycled row skips its findViewById lookups.
     */
    class ViewHolder
    {
        ImageView mCalenderImg;
        TextView mMonthTxt;
        TextView mDayTxt;
        TextView mTypeTxt;
        TextView mTimeBeforeTxt;  // 时间前
        TextView mPositionsPLTxt;  //持仓盈亏
    }
}
