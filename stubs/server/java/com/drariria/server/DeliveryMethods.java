package com.drariria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Service methods: delivery handling, pick-up deliveries, demand plans, receiving
 * addresses. Keys: deliveries (rows as DeliverManagerBean_ZT reads them, plus deliveryId and
 * soldToNo), demandPlans (rows as DeliverManagerBean_PS reads them, plus soldToNo/soldToName and
 * the allotted transport: transOrderNo, transportName, carInfoList), addresses (per customerNo).
 * A delivery or plan issues its amount from the order (issueAmount up, surplusAmount and
 * canUsedAmount down); closing it gives the amount back.
 */
public class DeliveryMethods {

    static final Map<String, String> DELIVERY_TXT = Map.of("0", "未进厂", "1", "已进厂", "2", "已出厂", "3", "关闭");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Map<String, Method> methods, Set<String> open) {
        methods.put("crm.mobile.order.handleDeliveryList", DeliveryMethods::handleDeliveryList);
        methods.put("crm.mobile.delivery.createDelivery", DeliveryMethods::createDelivery);
        methods.put("crm.mobile.delivery.deliveryDetail", c -> {
            JsonObject d = mine(c, "deliveries", "deliveryId");
            return d == null ? Answer.fail("提货单不存在") : Answer.ok(withOrder(c, d, "canUsedAmount"));
        });
        methods.put("crm.mobile.delivery.deliveryListSearch", c -> search(c, "deliveries", "deliveryTime", "deliverStatus", "deliveryStatus",
                d -> (c.str("factoryNo").isEmpty() || c.str("factoryNo").equals(Store.str(d, "deliveryFactoryNo")))
                        && Store.str(d, "deliveryNo").contains(c.str("deliveryNo")) && Store.str(d, "plateNumber").contains(c.str("plateNumber"))
                        && (Store.str(d, "deliveryNo") + " " + Store.str(d, "plateNumber") + " " + Store.str(d, "orderNo")).contains(c.str("searchKey"))));
        methods.put("crm.mobile.delivery.updateDelivery", DeliveryMethods::updateDelivery);
        methods.put("crm.mobile.demandPlan.closeDelivery", c -> {
            JsonObject d = mine(c, "deliveries", "deliveryId");
            if (d == null || !"0".equals(Store.str(d, "deliverStatus"))) {
                return Answer.fail(d == null ? "提货单不存在" : "提货单" + Store.str(d, "deliverStatusTxt") + "，不能关闭");
            }
            issue(c, d, number(Store.str(d, "deliveryAmount")).negate());
            d.addProperty("deliverStatus", "3");
            d.addProperty("deliverStatusTxt", DELIVERY_TXT.get("3"));
            return Answer.ok("提货单已关闭", null);
        });
        methods.put("crm.mobile.demandPlan.createDemandPlan", DeliveryMethods::createDemandPlan);
        methods.put("crm.mobile.demandPlan.demandPlanDetail", c -> {
            JsonObject p = mine(c, "demandPlans", "demandPlanId");
            return p == null ? Answer.fail("需求计划不存在") : Answer.ok(planRow(c, p));
        });
        methods.put("crm.mobile.demandPlan.demandPlanInfo", c -> {
            JsonObject p = mine(c, "demandPlans", "demandPlanId");
            if (p == null) {
                return Answer.fail("需求计划不存在");
            }
            JsonObject r = PaymentMethods.pick(p, "transOrderNo", "transportName");
            r.add("carInfoList", p.getAsJsonArray("carInfoList").deepCopy());
            return Answer.ok(r);
        });
        methods.put("crm.mobile.demandPlan.demandPlanListSearch", c -> search(c, "demandPlans", "sendTime", "planStatus", "planStatus",
                p -> (c.str("factoryNo").isEmpty() || c.str("factoryNo").equals(Store.str(p, "factoryNo")))
                        && Store.str(p, "planNo").contains(c.str("planNo")) && Store.str(p, "orderNo").contains(c.str("orderNo"))));
        methods.put("crm.mobile.demandPlan.updateDemandPlan", DeliveryMethods::updateDemandPlan);
        methods.put("crm.mobile.demandPlan.closeDemandPlan", c -> {
            JsonObject p = mine(c, "demandPlans", "demandPlanId");
            if (p == null || !"WAIT_ALLOT".equals(Store.str(p, "planStatus"))) {
                return Answer.fail(p == null ? "需求计划不存在" : "需求计划" + Store.str(p, "planStatusTxt") + "，不能关闭");
            }
            issue(c, p, number(Store.str(p, "demandAmount")).negate());
            p.addProperty("planStatus", "CLOSED");
            p.addProperty("planStatusTxt", "关闭");
            return Answer.ok("需求计划已关闭", null);
        });
        methods.put("crm.mobile.common.receiveAddressList", c -> {
            List<JsonObject> rows = addresses(c);
            return Answer.ok(c.str("pageNo").isEmpty() ? OrderMethods.page(rows, "", "") : ContractMethods.page(rows, c.str("pageNo")));
        });
        methods.put("crm.mobile.common.saveReceiveAddress", DeliveryMethods::saveReceiveAddress);
        methods.put("crm.mobile.common.deleteReceiveAddress", c -> {
            for (JsonObject a : addresses(c)) {
                if (Store.str(a, "receiveAddressId").equals(c.str("receiveAddressId"))) {
                    c.store.list("addresses").remove(a);
                    return Answer.ok("删除成功", null);
                }
            }
            return Answer.fail("收货地址不存在");
        });
    }

    static BigDecimal number(String s) {
        return OrderMethods.number(s);
    }

    static String plain(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    /** The record of list whose idField equals the bind field of that name, if sold to the session's customer or a sub. */
    static JsonObject mine(Call c, String list, String idField) {
        JsonObject r = c.store.find(list, idField, c.str(idField));
        return r != null && ContractMethods.scope(c).contains(Store.str(r, "soldToNo")) ? r : null;
    }

    static JsonObject orderOf(Call c, JsonObject record) {
        return c.store.find("orders", "orderNo", Store.str(record, "orderNo"));
    }

    /** A copy of the record with the order's state text (and the named order amount) added. */
    static JsonObject withOrder(Call c, JsonObject record, String amountField) {
        JsonObject o = orderOf(c, record);
        JsonObject r = record.deepCopy();
        r.addProperty("orderStatusTxt", Store.str(o, "orderStatusDesc"));
        r.addProperty(amountField, Store.str(o, amountField.equals("orderSurplusAmount") ? "surplusAmount" : amountField));
        return r;
    }

    /** A plan as the app reads it: what is not yet allotted as surplusAmount, and the order's surplus. */
    static JsonObject planRow(Call c, JsonObject p) {
        JsonObject r = withOrder(c, p, "orderSurplusAmount");
        BigDecimal left = number(Store.str(p, "demandAmount"));
        for (JsonElement car : p.getAsJsonArray("carInfoList")) {
            left = left.subtract(number(Store.str(car.getAsJsonObject(), "allotAmount")));
        }
        r.addProperty("surplusAmount", plain(left));
        r.remove("carInfoList");
        return r;
    }

    /** Moves amount (negative: back) from the order's free amount to what it has issued. */
    static void issue(Call c, JsonObject record, BigDecimal amount) {
        JsonObject o = orderOf(c, record);
        o.addProperty("issueAmount", plain(number(Store.str(o, "issueAmount")).add(amount)));
        o.addProperty("surplusAmount", plain(number(Store.str(o, "surplusAmount")).subtract(amount)));
        o.addProperty("canUsedAmount", plain(number(Store.str(o, "canUsedAmount")).subtract(amount)));
        if (record.has("deliveryId")) {
            o.addProperty("didNotDeliveryAmount", plain(number(Store.str(o, "didNotDeliveryAmount")).add(amount)));
        }
    }

    /** null when amount fits the order (bag weight, at most its free amount plus what the record already holds), else why not. */
    static String amountError(JsonObject o, String amount, BigDecimal held) {
        String error = OrderMethods.amountError(amount, Store.str(o, "materialGroup"), Store.str(o, "bagWeight"));
        if (error == null && number(amount).compareTo(number(Store.str(o, "canUsedAmount")).add(held)) > 0) {
            error = "数量不能大于订单可用余量" + plain(number(Store.str(o, "canUsedAmount")).add(held)) + "吨";
        }
        return error;
    }

    /** null when the time is a "yyyy-MM-dd HH:mm:ss" later than now, else why not. */
    static String timeError(String time) {
        try {
            return LocalDateTime.parse(time, TIME).isAfter(LocalDateTime.now()) ? null : "时间必须大于当前时间";
        } catch (DateTimeParseException e) {
            return "请选择正确的时间";
        }
    }

    /** An open order of the session's customer of that order type, or the reason why not. */
    static Object order(Call c, String orderType) {
        JsonObject o = OrderMethods.order(c);
        if (o == null || !orderType.equals(Store.str(o, "orderType"))) {
            return o == null ? "订单不存在" : "ZCR1".equals(orderType) ? "配送订单请使用送货给我" : "自提订单请创建提货单";
        }
        return "ENABLE".equals(Store.str(o, "orderStateCode")) ? o : "订单" + Store.str(o, "orderStatusDesc") + "，不能发货";
    }

    static JsonObject handleDeliveryList(Call c) {
        List<String> scope = ContractMethods.scope(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String day = Store.str(o, "createDateTime");
            if (scope.contains(Store.str(o, "soldToNo"))
                    && (c.str("customerNo").isEmpty() || c.str("customerNo").equals(Store.str(o, "soldToNo")))
                    && (c.str("factoryNo").isEmpty() || c.str("factoryNo").equals(Store.str(o, "factoryNo")))
                    && (c.str("orderType").isEmpty() || c.str("orderType").equals(Store.str(o, "orderType")))
                    && (c.str("orderNo").isEmpty() || c.str("orderNo").equals(Store.str(o, "orderNo")))
                    && Store.str(o, "contractNo").contains(c.str("contractNo"))
                    && (c.str("startDate").isEmpty() || day.compareTo(c.str("startDate")) >= 0)
                    && (c.str("endDate").isEmpty() || day.substring(0, 10).compareTo(c.str("endDate")) <= 0)) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createDateTime")).reversed());
        return Answer.ok(OrderMethods.page(rows, c.str("pageNo").isEmpty() ? "1" : c.str("pageNo"), "10").deepCopy());
    }

    /** Records of the session's customer (or the picked customerNo), by status, date range on dateField and filter; newest first, paged. */
    static JsonObject search(Call c, String list, String dateField, String statusField, String statusParam, Predicate<JsonObject> filter) {
        List<String> scope = ContractMethods.scope(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list(list)) {
            JsonObject r = e.getAsJsonObject();
            String day = Store.str(r, dateField);
            if (scope.contains(Store.str(r, "soldToNo"))
                    && (c.str("customerNo").isEmpty() || c.str("customerNo").equals(Store.str(r, "soldToNo")))
                    && (c.str(statusParam).isEmpty() || c.str(statusParam).equals(Store.str(r, statusField)))
                    && (c.str("startDate").isEmpty() || day.compareTo(c.str("startDate")) >= 0)
                    && (c.str("endDate").isEmpty() || day.substring(0, 10).compareTo(c.str("endDate")) <= 0)
                    && filter.test(r)) {
                rows.add("demandPlans".equals(list) ? planRow(c, r) : r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, dateField)).reversed());
        String size = c.str("pageSize").isEmpty() ? "10" : c.str("pageSize");
        return Answer.ok(OrderMethods.page(rows, c.str("pageNo").isEmpty() ? "1" : c.str("pageNo"), size).deepCopy());
    }

    static JsonObject createDelivery(Call c) {
        Object found = order(c, "ZCR1");
        if (found instanceof String) {
            return Answer.fail((String) found);
        }
        JsonObject o = (JsonObject) found;
        String error = amountError(o, c.str("deliveryAmount"), BigDecimal.ZERO);
        error = error != null ? error : timeError(c.str("deliveryTime"));
        if (error == null && (c.str("plateNumber").isEmpty() || c.str("driver").isEmpty() || c.str("driverPhone").isEmpty())) {
            error = "请填写车船号、司机和电话";
        }
        if (error != null) {
            return Answer.fail(error);
        }
        String n = c.store.nextId("");
        JsonObject product = c.store.find("products", "materialNo", Store.str(o, "materialNo"));
        JsonObject d = new JsonObject();
        d.addProperty("deliveryId", "DL" + n);
        d.addProperty("deliveryNo", "TH" + n);
        d.addProperty("deliverStatus", "0");
        d.addProperty("deliverStatusTxt", DELIVERY_TXT.get("0"));
        d.addProperty("deliveryAmount", plain(number(c.str("deliveryAmount"))));
        d.addProperty("deliveryFactoryNo", Store.str(o, "factoryNo"));
        d.addProperty("deliveryFactoryName", Store.str(o, "factoryName"));
        for (String k : new String[]{"deliveryTime", "plateNumber", "driver", "driverPhone"}) {
            d.addProperty(k, c.str(k));
        }
        for (String k : new String[]{"materialNo", "materialName", "orderAmount", "orderNo", "soldToNo", "soldToName", "sendToNo", "sendToName"}) {
            d.addProperty(k, Store.str(o, k));
        }
        d.addProperty("orderStatus", Store.str(o, "orderStateCode"));
        d.addProperty("packType", Store.str(o, "materialGroup"));
        d.addProperty("packTypeTxt", Store.str(product, "materialGroupTxt"));
        d.addProperty("transportType", Store.str(o, "shippingType"));
        d.addProperty("transportTypeTxt", Store.str(o, "shippingTypeTxt"));
        issue(c, d, number(c.str("deliveryAmount")));
        c.store.list("deliveries").add(d);
        JsonObject a = Answer.ok("提货单创建成功", null);
        a.addProperty("deliveryId", Store.str(d, "deliveryId"));
        return a;
    }

    static JsonObject updateDelivery(Call c) {
        JsonObject d = mine(c, "deliveries", "deliveryId");
        if (d == null || !"0".equals(Store.str(d, "deliverStatus"))) {
            return Answer.fail(d == null ? "提货单不存在" : "提货单" + Store.str(d, "deliverStatusTxt") + "，不能修改");
        }
        BigDecimal held = number(Store.str(d, "deliveryAmount"));
        String error = amountError(orderOf(c, d), c.str("deliveryAmount"), held);
        if (error == null && !c.str("deliveryTime").equals(Store.str(d, "deliveryTime"))) {
            error = timeError(c.str("deliveryTime"));
        }
        if (error != null) {
            return Answer.fail(error);
        }
        issue(c, d, number(c.str("deliveryAmount")).subtract(held));
        d.addProperty("deliveryAmount", plain(number(c.str("deliveryAmount"))));
        for (String k : new String[]{"deliveryTime", "plateNumber", "driver", "driverPhone"}) {
            d.addProperty(k, c.str(k));
        }
        return Answer.ok("提货单修改成功", null);
    }

    static JsonObject createDemandPlan(Call c) {
        Object found = order(c, "ZCR2");
        if (found instanceof String) {
            return Answer.fail((String) found);
        }
        JsonObject o = (JsonObject) found;
        String error = planError(c, o, BigDecimal.ZERO, null);
        JsonObject sendTo = OrderMethods.customer(c, c.str("sendTo"));
        error = error == null && sendTo == null ? "送达方不存在" : error;
        if (error != null) {
            return Answer.fail(error);
        }
        String n = c.store.nextId("");
        JsonObject p = new JsonObject();
        p.addProperty("demandPlanId", "XP" + n);
        p.addProperty("planNo", "XQ" + n);
        p.addProperty("planStatus", "WAIT_ALLOT");
        p.addProperty("planStatusTxt", "未分配");
        for (String k : new String[]{"orderNo", "factoryNo", "factoryName", "soldToNo", "soldToName"}) {
            p.addProperty(k, Store.str(o, k));
        }
        p.addProperty("sendTo", c.str("sendTo"));
        p.addProperty("sendToName", Store.str(sendTo, "customerName"));
        p.addProperty("productNo", Store.str(o, "materialNo"));
        p.addProperty("productName", Store.str(o, "materialName"));
        for (String k : new String[]{"sendTime", "detailedAddress", "linkUser", "linkPhone", "remarks"}) {
            p.addProperty(k, c.str(k));
        }
        p.addProperty("demandAmount", plain(number(c.str("demandAmount"))));
        p.addProperty("transOrderNo", "");
        p.addProperty("transportName", "");
        p.add("carInfoList", new JsonArray());
        issue(c, p, number(c.str("demandAmount")));
        c.store.list("demandPlans").add(p);
        JsonObject a = Answer.ok("需求计划创建成功", null);
        a.addProperty("demandPlanId", Store.str(p, "demandPlanId"));
        return a;
    }

    /** null when the plan's amount, time (new or changed) and receiver are acceptable, else why not. */
    static String planError(Call c, JsonObject o, BigDecimal held, JsonObject plan) {
        String error = amountError(o, c.str("demandAmount"), held);
        if (error == null && (plan == null || !c.str("sendTime").equals(Store.str(plan, "sendTime")))) {
            error = timeError(c.str("sendTime"));
        }
        if (error == null && (c.str("detailedAddress").isEmpty() || c.str("linkUser").isEmpty() || c.str("linkPhone").isEmpty())) {
            error = "请填写收货地址、联系人和电话";
        }
        return error;
    }

    static JsonObject updateDemandPlan(Call c) {
        JsonObject p = mine(c, "demandPlans", "demandPlanId");
        if (p == null || !"WAIT_ALLOT".equals(Store.str(p, "planStatus"))) {
            return Answer.fail(p == null ? "需求计划不存在" : "需求计划" + Store.str(p, "planStatusTxt") + "，不能修改");
        }
        BigDecimal held = number(Store.str(p, "demandAmount"));
        String error = planError(c, orderOf(c, p), held, p);
        if (error != null) {
            return Answer.fail(error);
        }
        issue(c, p, number(c.str("demandAmount")).subtract(held));
        p.addProperty("demandAmount", plain(number(c.str("demandAmount"))));
        for (String k : new String[]{"sendTime", "detailedAddress", "linkUser", "linkPhone", "remarks"}) {
            p.addProperty(k, c.str(k));
        }
        return Answer.ok("需求计划修改成功", null);
    }

    /** The session customer's receiving addresses, in the order they were saved. */
    static List<JsonObject> addresses(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("addresses")) {
            if (Store.str(c.user(), "customerNo").equals(Store.str(e.getAsJsonObject(), "customerNo"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject saveReceiveAddress(Call c) {
        if (c.str("contact").isEmpty() || c.str("address").isEmpty() || !c.str("contactPhone").matches("1\\d{10}")) {
            return Answer.fail(c.str("contactPhone").matches("1\\d{10}") ? "请填写联系人和收货地址" : "联系电话格式不正确");
        }
        JsonObject a = null;
        for (JsonObject x : addresses(c)) {
            a = Store.str(x, "receiveAddressId").equals(c.str("receiveAddressId")) ? x : a;
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("receiveAddressId", c.store.nextId("RA"));
            a.addProperty("customerNo", Store.str(c.user(), "customerNo"));
            c.store.list("addresses").add(a);
        }
        for (String k : new String[]{"contact", "contactPhone", "address"}) {
            a.addProperty(k, c.str(k));
        }
        return Answer.ok("保存成功", null);
    }
}
