/*
 * Binds tradable symbols to rows with a name, a code and an add button whose icon shows whether
 * the symbol is already in the optional list. The caller chooses the row layout. The static
 * bindRow fills any holder whose layout has the item_optional_name, item_optional_name_cn and
 * item_add views, and SearchAdapter reuses it. Button clicks go to onItemChildClick.
 */
package com.ixrelor.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.hq.HqResources;

/** 可加入自选的品种：名称、代码与加入按钮（已在自选中的显示为已加）。 */
public class SymbolAddAdapter extends BaseRecyclerAdapter<SymbolInfo, BaseViewHolder> {
    /**
     * Inflated for every row, so it must contain the three views bindRow looks up. If one is
     * missing, findViewById returns null and binding throws.
     */
    private final int layoutId;
    /**
     * Applies to all rows at once; by default the button is shown.
     */
    private boolean enabled = true;

    public SymbolAddAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /** false 时不显示加入按钮。 */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Rebinds every row so the button visibility follows the new flag at once.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        SymbolInfo s = getData().get(position);
        // SymbolInfo.isSelected picks the added icon.
        bindRow(holder, s.getSymbolName(), s.getSymbol(), s.isSelected, enabled, v -> onItemChildClick(v, position));
    }

    /** 填一行品种；点加入按钮时交给 onAdd。 */
    static void bindRow(BaseViewHolder holder, String name, String code, boolean added, boolean enabled, View.OnClickListener onAdd) {
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name)).setText(name);
        ((TextView) holder.itemView.findViewById(HqResources.id.item_optional_name_cn)).setText(code);
        ImageView add = holder.itemView.findViewById(HqResources.id.item_add);
        // GONE rather than INVISIBLE, so the row gives the button's space back to the texts.
        add.setVisibility(enabled ? View.VISIBLE : View.GONE);
        add.setImageResource(added ? HqResources.mipmap.ic_added_optional : HqResources.drawable.zixuan_add_normal);
        // Set on every bind, which replaces the listener a recycled holder kept from its previous
        // row.
        add.setOnClickListener(onAdd);
    }
}
