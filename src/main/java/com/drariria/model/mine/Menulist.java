package com.drariria.model.mine;

/**
 * One home menu item; an empty one fills a grid row.
 */
public class Menulist {
    private String menuKey;
    private String menuName;

    public String getMenuKey() {
        return menuKey;
    }

    public String getMenuName() {
        return menuName;
    }
}
