package com.c3733.sdk.core.bean;

/** A news or guide entry; typeColor is a colour string such as "#ff6905". */
public final class NewsItem {
    public int id;
    public String typeName;
    public String typeColor;
    public String title;

    public NewsItem(int id, String typeName, String typeColor, String title) {
        this.id = id;
        this.typeName = typeName;
        this.typeColor = typeColor;
        this.title = title;
    }
}
