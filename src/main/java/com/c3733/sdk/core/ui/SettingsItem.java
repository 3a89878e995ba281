package com.c3733.sdk.core.ui;

/**
 * A row of the user center. The no-argument form is a blank separator (no icon). The flag marks a
 * value that asks for the user's action; a zero icon size means the default.
 */
public final class SettingsItem {
    public int id;
    public String icon;
    public String title;
    public String value;
    public String arrow;
    public boolean flag;
    public int iconWidth;
    public int iconHeight;

    public SettingsItem() {
    }

    public SettingsItem(int id, String icon, String title, String value, String arrow) {
        this(id, icon, title, value, arrow, false, 0, 0);
    }

    public SettingsItem(int id, String icon, String title, String value, String arrow, boolean flag, int iconWidth, int iconHeight) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.arrow = arrow;
        this.flag = flag;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }
}
