/*
 * Integer codes for a point's display state: normal, selected, or wrong.
 */
package com.drariria.utils;

public class Constants {
    // 点没有被选中
    public static final int POINT_STATE_NORMAL = 0;
    // 点被选中
    public static final int POINT_STATE_SELECTED = 1;
    // 错误的点
    public static final int POINT_STATE_WRONG = 2;
}
