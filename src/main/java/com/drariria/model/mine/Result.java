/*
 * Holds the home screen payload: banner rows with image and link URLs, menu items, and three money
 * figures as strings. No setters exist, so values arrive reflectively and both lists may be null.
 */
package com.drariria.model.mine;

import java.util.List;

/**
 * Home screen figures, banners and menu.
 */
public class Result {
    private List<BannerList> bannerList;
    private List<Menulist> menuList;
    // 合同余额
    private String balance;
    // 本月已付
    private String thismonthpaid;
    // 本月已发
    private String thismonthsent;

    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public List<Menulist> getMenuList() {
        return menuList;
    }

    public String getBalance() {
        return balance;
    }

    public String getThismonthpaid() {
        return thismonthpaid;
    }

    public String getThismonthsent() {
        return thismonthsent;
    }

    /**
     * Static nested, so banner rows can be created without an enclosing Result.
     */
    public static class BannerList {
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
