/*
 * One category: its id, which questions' pid values refer to, and content, the name the category
 * list displays.
 */
package com.models;

/**
 * 脑筋急转弯分类
 */
public class BrainItem {
    private final String id;
    private final String content;

    public BrainItem(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
