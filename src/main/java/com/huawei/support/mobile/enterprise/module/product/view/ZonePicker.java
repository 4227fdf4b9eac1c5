/*
 * Lays two NumberPicker wheels side by side and keeps them linked: the left lists the zones given
 * to init, and the right lists the sub-zones of whichever zone the left shows. Turning the left
 * wheel refills the right one at its first entry and then tells the listener, while turning the
 * right one only tells the listener. Both getters turn the wheels' current indexes back into the
 * zone list, so the list from init and the wheel ranges must stay in step. Until init runs,
 * getZone returns null.
 */
package com.huawei.support.mobile.enterprise.module.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.common.entity.SecondZoneInfoEntity;
import com.huawei.support.mobile.enterprise.common.entity.ZoneInfoEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Two linked wheels: the region on the left, the sub-regions of that region on the right. Names are
 * Chinese when the app language is "zh", English otherwise.
 */
public class ZonePicker extends LinearLayout
{
    /**
     * Told each time the user turns a wheel, with the zone and sub-zone now shown.
     */
    public interface OnZoneChangedListener
    {
        void onZoneChanged(ZonePicker picker, ZoneInfoEntity zone, SecondZoneInfoEntity secondZone);
    }

    /**
     * Index i on this wheel stands for zones.get(i); its range is set from the zone list in init.
     */
    private final NumberPicker zoneWheel;

    private final NumberPicker secondZoneWheel;

    /**
     * Starts empty so that getZone and getSecondZone return null, rather than failing, when called
     * before init.
     */
    private List<ZoneInfoEntity> zones = new ArrayList<ZoneInfoEntity>();

    /**
     * Null until init; while it is null, notifyChanged does nothing.
     */
    private OnZoneChangedListener listener;

    public ZonePicker(Context context)
    {
        this(context, null);
    }

    public ZonePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        zoneWheel = new NumberPicker(context);
        secondZoneWheel = new NumberPicker(context);
        // Blocking descendant focus keeps each wheel's inner text field from taking focus, so
        // values are picked by turning the wheel, not typed.
        zoneWheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        secondZoneWheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 on both wheels splits the row's width evenly between them.
        addView(zoneWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(secondZoneWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        zoneWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // a new region starts on its first sub-region
                fillSecondZones(getZone(), 0);
                // Runs after the refill, so getSecondZone inside the listener indexes the new
                // zone's list and not the old one.
                notifyChanged();
            }
        });
        secondZoneWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                notifyChanged();
            }
        });
    }

    /**
     * Fills the wheels with the zones, showing the first zone and its first sub-zone.
     */
    public void init(List<ZoneInfoEntity> zoneList, OnZoneChangedListener onZoneChangedListener)
    {
        zones = zoneList == null ? new ArrayList<ZoneInfoEntity>() : zoneList;
        listener = onZoneChangedListener;
        String[] names = new String[zones.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = isChinese() ? zones.get(i).getZhName() : zones.get(i).getEnName();
        }
        // Must come before the getZone call on the next line: it sets the wheel's range and moves
        // it to index 0, so getZone reads the first zone.
        setValues(zoneWheel, names, 0);
        fillSecondZones(getZone(), 0);
    }

    /**
     * Shows the given zone and sub-zone (matched by term id); the listener is not told.
     */
    public void updateZone(ZoneInfoEntity zone, SecondZoneInfoEntity secondZone)
    {
        for (int i = 0; i < zones.size(); i++)
        {
            // Because of the return below, the first equal zone wins; a zone not in the list
            // leaves both wheels as they are.
            if (zones.get(i).equals(zone))
            {
                zoneWheel.setValue(i);
                List<SecondZoneInfoEntity> seconds = zones.get(i).getSecLevelList();
                int selected = 0;
                // There is no break, so when several sub-zones equal the one given, the last wins;
                // if none match, or there is no sub-list, index 0 stays.
                for (int j = 0; seconds != null && j < seconds.size(); j++)
                {
                    if (seconds.get(j).equals(secondZone))
                    {
                        selected = j;
                    }
                }
                fillSecondZones(zones.get(i), selected);
                return;
            }
        }
    }

    /**
     * @return the zone shown, or null with no zones
     */
    public ZoneInfoEntity getZone()
    {
        // With no zones the wheel still holds 0, so the empty check has to come first.
        return zones.isEmpty() ? null : zones.get(zoneWheel.getValue());
    }

    /**
     * @return the sub-zone shown, or null when the zone has none
     */
    public SecondZoneInfoEntity getSecondZone()
    {
        ZoneInfoEntity zone = getZone();
        if (zone == null || zone.getSecLevelList() == null || zone.getSecLevelList().isEmpty())
        {
            return null;
        }
        // The index stays inside the list because fillSecondZones sized this wheel from this same
        // sub-list.
        return zone.getSecLevelList().get(secondZoneWheel.getValue());
    }

    private void fillSecondZones(ZoneInfoEntity zone, int selected)
    {
        // A null zone or a null sub-list gives count 0, which setValues shows as a single blank
        // entry.
        List<SecondZoneInfoEntity> seconds = zone == null ? null : zone.getSecLevelList();
        int count = seconds == null ? 0 : seconds.size();
        String[] names = new String[count];
        for (int i = 0; i < count; i++)
        {
            names[i] = isChinese() ? seconds.get(i).getZhName() : seconds.get(i).getEnName();
        }
        setValues(secondZoneWheel, names, selected);
    }

    private void notifyChanged()
    {
        if (listener != null)
        {
            listener.onZoneChanged(this, getZone(), getSecondZone());
        }
    }

    private boolean isChinese()
    {
        // Locale.CHINESE.toString() is "zh", so a language of "zh" or "ZH" picks the Chinese names
        // and any other picks the English ones.
        return StringUtils.equalsIgnoreCase(Locale.CHINESE.toString(), AppConfig.getLanguageDefault(getContext()));
    }

    private static void setValues(NumberPicker wheel, String[] names, int selected)
    {
        // the shown names are cleared first: a shorter list than the old range is refused
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Example: 3 names give the range 0..2, while 0 names still give 0..0, a single slot that
        // the blank entry below fills.
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? new String[] {""} : names);
        wheel.setValue(selected);
    }
}
