package com.drariria.activity.carManage;

/**
 * 船舶修改: the ship record is edited on the same form, which takes the ship labels from its type.
 */
public class ShipUpdateActivity extends CarInfoUpdateActivity {
}
