package com.drariria.model.deliverydeal;

import java.util.List;

/**
 * Answer of the order list searches: a page of DeliveryDeal rows.
 */
public class DeliveryDealBase {
    private List<DeliveryDeal> result;

    public List<DeliveryDeal> getResult() {
        return result;
    }
}
