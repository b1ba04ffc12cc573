/*
 * Holds the app-wide colour lookups for calendar event types and schedule shift types, and turns a
 * site's settings into stored theme values. A single eagerly created instance fills both maps in
 * its constructor. setAppearance pulls six values out of a SiteSettings object, guarding each one
 * against missing pieces, and hands them to UserSessionManager.setTheme.
 * UserSessionManager.initializeManager must therefore have run before setAppearance is called.
 */
package com.bradanix.bradanix.session;

import android.graphics.Color;

import com.bradanix.bradanix.model.calendar.EventType;
import com.bradanix.bradanix.model.schedule.ShiftType;
import com.bradanix.bradanix.model.settings.SiteSettings;

import java.util.HashMap;
import java.util.Map;

public class AppTheme {

    /**
     * Eagerly built singleton; the private constructor keeps it the only instance.
     */
    public static final AppTheme instance = new AppTheme();

    /**
     * Keys are EventType.toString() values, so lookups must use that same string form rather than
     * the enum constant.
     */
    private Map<String, Integer> typeColor = new HashMap<>();
    private Map<String, Integer> shiftColor = new HashMap<>();

    private AppTheme() {
        typeColor.put(EventType.CHAIN.toString(), Color.parseColor("#9CCC6E"));
        typeColor.put(EventType.CLUSTER.toString(), Color.parseColor("#FFDE75"));
        typeColor.put(EventType.UNIT.toString(), Color.parseColor("#E89E82"));
        typeColor.put(EventType.USER.toString(), Color.parseColor("#8FBAE3"));

        // Shift colours reuse the four event colours in the same order, so TAKEN matches CHAIN,
        // TRADE matches CLUSTER, OPEN matches UNIT and VACATION matches USER.
        shiftColor.put(ShiftType.TAKEN.toString(), Color.parseColor("#9CCC6E"));
        shiftColor.put(ShiftType.TRADE.toString(), Color.parseColor("#FFDE75"));
        shiftColor.put(ShiftType.OPEN.toString(), Color.parseColor("#E89E82"));
        shiftColor.put(ShiftType.VACATION.toString(), Color.parseColor("#8FBAE3"));
    }

    public void setAppearance(SiteSettings setting) {
        String lightness;
        int color;
        String mobile;
        String logo;
        String mobileBg;
        String companyName;

        // Each value falls back to null (the colour to 0) when any link in its chain is missing,
        // so a null setting clears every stored theme value.
        if (setting != null && setting.getColors() != null && setting.getColors().getLightness() != null) {
            lightness = setting.getColors().getLightness();
        } else {
            lightness = null;
        }

        if (setting != null && setting.getColors() != null && setting.getColors().getTop() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // aborts the whole save before setTheme runs.
            color = Color.parseColor(setting.getColors().getTop());
        } else {
            color = 0;
        }

        if (setting != null && setting.getImages() != null && setting.getImages().getMobile() != null) {
            mobile = setting.getImages().getMobile().getSource();
        } else {
            mobile = null;
        }

        if (setting != null && setting.getImages() != null && setting.getImages().getLogo() != null &&
                setting.getImages().getLogo().getVersions().getListing() != null) {
            logo = setting.getImages().getLogo().getSource();
        } else {
            logo = null;
        }

        if (setting != null && setting.getImages() != null && setting.getImages().getMobileBg() != null) {
            mobileBg = setting.getImages().getMobileBg().getVersions().getDetail();
        } else {
            mobileBg = null;
        }

        if (setting != null && setting.getSite() != null && setting.getSite().getLegalName() != null) {
            companyName = setting.getSite().getLegalName();
        } else {
            companyName = null;
        }

        // Argument order matters: the mobile image source lands in the theme logo key and the logo
        // source in the PC logo key.
        UserSessionManager.getInstance().setTheme(color, lightness, mobile, logo, mobileBg, companyName);
    }

    public Map<String, Integer> getTypeColor() {
        // Returns the live map, so changes a caller makes affect every later lookup.
        return typeColor;
    }

    public void setTypeColor(Map<String, Integer> typeColor) {
        this.typeColor = typeColor;
    }

    public Map<String, Integer> getShiftColor() {
        return shiftColor;
    }
}
