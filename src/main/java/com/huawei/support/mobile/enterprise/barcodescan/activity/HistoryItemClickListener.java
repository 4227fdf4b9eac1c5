/*
 * Turns a tapped history row into a lookup request. It reads the row's stored type and its
 * displayed text, adds the language, the URL and origin 3, and returns the intent aimed at
 * BomActivity with result code 12.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;

import java.util.Map;

class HistoryItemClickListener implements AdapterView.OnItemClickListener
{

    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String dataType = (String) ((Map) activity.historyItems.get(position)).get("type");
        // Rows stored without a type are treated as serial numbers.
        dataType = dataType == null ? "sn" : dataType;
        
        Intent resultIntent = new Intent(activity, BomActivity.class);
        // The barcode comes from the row's text view, not from the item map.
        TextView tv = (TextView) view.findViewById(R.id.history_item_text);
        resultIntent.putExtra("result", tv.getText().toString());
        resultIntent.putExtra("GlobalLang", activity.lang);
        resultIntent.putExtra("from", 3);
        resultIntent.putExtra("url", activity.url);
        resultIntent.putExtra("dataType", dataType);
        // Nothing is started here; the intent goes back only as result data.
        activity.setResult(12, resultIntent);
        activity.finish();
    }

}
