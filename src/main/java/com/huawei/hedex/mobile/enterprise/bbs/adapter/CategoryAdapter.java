/*
 * Lays out forum categories as list rows: each row is an AutoLineLayout holding the category name
 * followed by one clickable label per child category. setCategories copies the given list into the
 * adapter's own list, and getView builds every row from scratch. Each child DTO is stored in its
 * label's tag, where CategoryClickListener reads it on tap.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSSuperCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.view.AutoLineLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter
{
    
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    
    private LayoutInflater inflater;
    
    /**
     * The adapter owns this list; setCategories refills it in place, so the caller's list object
     * is not kept.
     */
    private List<BBSSuperCategoryDto> categories = new ArrayList<BBSSuperCategoryDto>();
    
    Context context;
    
    public CategoryAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    /**
     * Clears and refills the owned list. The argument must not be null, because addAll would throw
     * after the clear. It does not call notifyDataSetChanged itself.
     */
    public void setCategories(List<BBSSuperCategoryDto> categories)
    {
        this.categories.clear();
        this.categories.addAll(categories);
    }
    
    @Override
    public int getCount()
    {
        return categories.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return categories.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // The recycled view argument is not used, so a new container is inflated on every call.
        AutoLineLayout contanier = (AutoLineLayout)inflater.inflate(R.layout.bbs_category_item, null);
        BBSSuperCategoryDto category = categories.get(position);
        if (category != null)
        {
            TextView mainCon = (TextView)inflater.inflate(R.layout.bbs_item_main, null);
            mainCon.setText(category.getForumCategoryName());
            contanier.addViewWithSplit(mainCon);
            if (category.getChildCategorys() != null && !category.getChildCategorys().isEmpty())
            {
                for (BBSChildCategoryDto child : category.getChildCategorys())
                {
                    Logger.debug(TAG, "[getView] sub : " + child.asString());
                    TextView itemCon = (TextView)inflater.inflate(R.layout.bbs_item_item, null);
                    // The child DTO stored under category_child_tag is what CategoryClickListener
                    // puts in the launch bundle.
                    itemCon.setTag(R.id.category_child_tag, child);
                    itemCon.setText(child.getCategoryName());
                    contanier.addItem(itemCon);
                    itemCon.setOnClickListener(new CategoryClickListener(this));
                }
            }
        }
        return contanier;
    }
}
