/*
 * Binds a list of ProductEntity records to product_item rows for an AdapterView, showing name,
 * apply id, ESN, contract number and a colored status. The constructor picks the label text size
 * once from the app language. getView applies that size only when it first inflates a row view,
 * and it caches the row's text views in a ViewHolder stored as the view's tag. setProductEntities
 * swaps in a whole new list and tells the widget to redraw.
 */
package com.huawei.support.mobile.enterprise.module.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.ProductEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for product list
 */
public class ProductAdapter extends BaseAdapter {

    /**
     * context
     */
    private Context context;

    /**
     * List of ProductEntity
     */
    private ArrayList<ProductEntity> productEntities = new ArrayList<ProductEntity>();

    /**
     * Size of product tip in SP
     */
    private int tipTextSize;

    /**
     * Constructor
     * 
     * @param context
     * @param productEntities
     */
    public ProductAdapter(Context context, ArrayList<ProductEntity> productEntities) {
        super();
        this.context = context;
        // Keeps the caller's list itself in place of the default empty list, so changes the caller
        // makes to it later show up here once notifyDataSetChanged runs.
        this.productEntities = productEntities;
        // choose the tip text size by language
        String localLanguege = AppConfig.getLanguageDefault(context);
        int resourceId;
        // Locale.CHINESE.toString() is "zh", so only a language setting equal to "zh" picks the
        // Chinese dimension.
        if (StringUtils.isEqual(Locale.CHINESE.toString(), localLanguege)) {
            resourceId = R.dimen.product_tip_text_size_zh;
        } else {
            resourceId = R.dimen.product_tip_text_size;
        }

        float density = DeviceInfo2.getScreenDensity(context);
        // getDimensionPixelSize gives pixels, and dividing by density turns that back into a
        // density-independent number for setTextSize, which reads it as sp. For example, 36 px at
        // density 3.0 gives 12. The int cast drops any fraction, so 25 px at density 2.0 gives 12,
        // not 12.5.
        tipTextSize = (int) (context.getResources().getDimensionPixelSize(resourceId) / density);
    }

    /*
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return this.productEntities.size();
    }

    /*
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public ProductEntity getItem(int position) {
        return productEntities.get(position);
    }

    /*
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    /**
     * Getter method for productEntities
     */
    public ArrayList<ProductEntity> getProductEntities() {
        return productEntities;
    }

    /*
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is one this method returned earlier, so it already carries its
        // ViewHolder tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.product_item, parent,
                    false);
            // set value view
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.applyIdView = (TextView) convertView.findViewById(R.id.tv_apply_id);
            holder.esnView = (TextView) convertView.findViewById(R.id.tv_esn);
            holder.contractNumberView = (TextView) convertView
                    .findViewById(R.id.tv_contract_number);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            // set tip view
            holder.nameTipView = (TextView) convertView.findViewById(R.id.textView1);
            holder.applyIdTipView = (TextView) convertView.findViewById(R.id.textView2);
            holder.esnTipView = (TextView) convertView.findViewById(R.id.textView3);
            holder.contractNumberTipView = (TextView) convertView.findViewById(R.id.textView4);
            holder.statusTipView = (TextView) convertView.findViewById(R.id.textView5);
            // apply the tip text size
            holder.nameTipView.setTextSize(tipTextSize);
            holder.applyIdTipView.setTextSize(tipTextSize);
            holder.esnTipView.setTextSize(tipTextSize);
            holder.contractNumberTipView.setTextSize(tipTextSize);
            holder.statusTipView.setTextSize(tipTextSize);

            convertView.setTag(holder);
        }

        ProductEntity product = (ProductEntity) getItem(position);

        holder.nameView.setText(product.getProductName());
        holder.applyIdView.setText(product.getApplyId());
        holder.esnView.setText(product.getEsn());
        holder.contractNumberView.setText(product.getContractNo());
        // Red with the error text is the default. State 1 keeps red but shows Unprocessed, state 2
        // gives blue Renewing, state 3 gives green service_approved, and any other state shows red
        // error.
        int colorId = context.getResources().getColor(R.color.color_red);
        int textId = R.string.error;
        if (product.getState() == 1) {
            textId = R.string.Unprocessed;
        } else if (product.getState() == 2) {
            colorId = context.getResources().getColor(R.color.color_blue);
            textId = R.string.Renewing;
        } else if (product.getState() == 3) {
            colorId = context.getResources().getColor(R.color.color_green);
            textId = R.string.service_approved;
        }
        // Color and text are both set on every call because a recycled row still holds the
        // previous product's status.
        holder.statusView.setTextColor(colorId);
        holder.statusView.setText(textId);

        return convertView;
    }

    /**
     * Setter method for productEntities
     */
    public void setProductEntities(ArrayList<ProductEntity> productEntities) {
        this.productEntities = productEntities;
        // Makes the attached widget call getCount and getView again for the new list.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder avoid findviewbyid twice
     */
    class ViewHolder {
        /**
         * nameView, applyIdView, esnView, contractNumberView, statusView
         */
        TextView nameView, applyIdView, esnView, contractNumberView, statusView;

        /**
         * nameTipView, applyIdTipView, esnTipView, contractNumberTipView, statusTipView
         */
        TextView nameTipView, applyIdTipView, esnTipView, contractNumberTipView, statusTipView;

    }

}
