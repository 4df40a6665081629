package com.drariria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service methods: normal orders and order management, the pickers they use (customers,
 * factories, products, prices, transports, vehicles), the waiting-to-load and serial queries.
 * Keys: companies, factories, relations (customer - factory, with the order type and default
 * transport of that link), products, prices (customerNo "" = list price), transports, orders
 * (rows as DeliveryDeal reads them, plus companyNo and travel), serials.
 */
public class OrderMethods {

    static final Map<String, String> STATE_TXT = Map.of("ENABLE", "正常", "DISABLE", "停用", "CLOSED", "关闭",
            "OVER_FROZEN", "超额冻结", "OVERDUE_FROZEN", "超期冻结", "OVERDUE_AND_OVER_FROZEN", "超期超额冻结",
            "FINISH", "已完成交货");

    static void register(Map<String, Method> methods, Set<String> open) {
        methods.put("crm.mobile.common.customerList", OrderMethods::customerList);
        methods.put("crm.mobile.common.relationCompanyList", OrderMethods::relationCompanyList);
        methods.put("crm.mobile.pay.creditAssociationCheck", OrderMethods::creditAssociationCheck);
        methods.put("crm.mobile.common.productList", OrderMethods::productList);
        methods.put("crm.mobile.common.productPrice", c -> {
            String price = price(c.store, c.str("factoryNo"), c.str("materialNo"), c.str("soldTo"));
            return price == null ? Answer.fail("该工厂暂无此品种价格") : Answer.ok(new JsonPrimitive(price));
        });
        methods.put("crm.mobile.common.shippingType", c -> Answer.ok(c.store.list("transports").deepCopy()));
        methods.put("crm.mobile.common.vehiclesList", OrderMethods::vehiclesList);
        methods.put("crm.mobile.order.toNormalOrderPage", OrderMethods::toNormalOrderPage);
        methods.put("crm.mobile.order.createNormalOrder", OrderMethods::createNormalOrder);
        methods.put("crm.mobile.order.orderListSearch", OrderMethods::orderListSearch);
        methods.put("crm.mobile.order.getOrderDetail", c -> {
            JsonObject o = order(c);
            if (o == null) {
                return Answer.fail("订单不存在");
            }
            JsonObject r = o.deepCopy();
            r.addProperty("cyh", Store.str(o, "travel"));
            return Answer.ok(r);
        });
        methods.put("crm.mobile.order.updateOrderAmount", OrderMethods::updateOrderAmount);
        methods.put("crm.mobile.order.disableOrder", c -> {
            JsonObject o = order(c);
            if (o == null || !open(o)) {
                return Answer.fail(o == null ? "订单不存在" : "订单" + Store.str(o, "orderStatusDesc") + "，不能停用");
            }
            setState(o, "DISABLE");
            return Answer.ok("订单已停用", null);
        });
        methods.put("crm.mobile.order.enableOrder", c -> {
            JsonObject o = order(c);
            if (o == null || !"DISABLE".equals(Store.str(o, "orderStateCode"))) {
                return Answer.fail(o == null ? "订单不存在" : "只有停用的订单可以启用");
            }
            String[] state = evaluate(c.store, o);
            return Answer.ok("订单已启用，状态：" + state[1], null);
        });
        methods.put("crm.mobile.order.checkStatus", c -> {
            JsonObject o = order(c);
            if (o == null || !Store.str(o, "orderStateCode").endsWith("_FROZEN")) {
                return Answer.fail(o == null ? "订单不存在" : "只有冻结的订单需要信用检查");
            }
            String[] state = evaluate(c.store, o);
            JsonObject r = new JsonObject();
            r.addProperty("orderStatusDesc", state[1]);
            return Answer.ok(state[2].isEmpty() ? "信用检查通过" : state[2], r);
        });
        methods.put("crm.mobile.query.shipmentQuery", OrderMethods::shipmentQuery);
        methods.put("crm.mobile.query.serialQuery", c -> {
            // the input box groups the code in fours with spaces
            JsonObject s = c.store.find("serials", "serialNo", c.str("serialNo").replaceAll("\\s", ""));
            JsonObject r = s == null ? new JsonObject() : s.deepCopy();
            r.addProperty("queryFlag", s == null ? "false" : "true");
            r.addProperty("message", s == null ? "未查询到该防伪码，请谨防假冒" : "此产品为正品");
            return Answer.ok(r);
        });
    }

    /** The customer if it is the session's customer or one of its sub customers, else null. */
    static JsonObject customer(Call c, String customerNo) {
        return ContractMethods.scope(c).contains(customerNo) ? c.store.find("customers", "customerNo", customerNo) : null;
    }

    static JsonObject customerList(Call c) {
        JsonArray a = new JsonArray();
        for (String no : ContractMethods.scope(c)) {
            JsonObject k = c.store.find("customers", "customerNo", no);
            JsonObject r = new JsonObject();
            for (String f : new String[]{"customerNo", "customerName", "customerType", "authorized"}) {
                r.addProperty(f, Store.str(k, f));
            }
            a.add(r);
        }
        return Answer.ok(a);
    }

    static JsonObject creditAssociationCheck(Call c) {
        JsonObject k = customer(c, c.str("subCustomerNo"));
        return k == null ? Answer.fail("客户不存在") : Answer.ok(new JsonPrimitive(Store.str(k, "creditAssociation")));
    }

    /** The relation rows (customer - factory) of a customer, in seed order. */
    static List<JsonObject> relations(Store s, String customerNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("relations")) {
            if (customerNo.equals(Store.str(e.getAsJsonObject(), "customerNo"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject relationCompanyList(Call c) {
        String no = c.str("customerNo").isEmpty() ? Store.str(c.user(), "customerNo") : c.str("customerNo");
        List<JsonObject> rows = new ArrayList<>();
        if (customer(c, no) != null) {
            for (JsonObject rel : relations(c.store, no)) {
                JsonObject f = c.store.find("factories", "factoryNo", Store.str(rel, "factoryNo"));
                JsonObject r = new JsonObject();
                r.addProperty("factoryNo", Store.str(f, "factoryNo"));
                r.addProperty("factoryName", Store.str(f, "factoryName"));
                r.addProperty("companyNo", Store.str(f, "companyNo"));
                r.addProperty("companyName", Store.str(c.store.find("companies", "companyNo", Store.str(f, "companyNo")), "companyName"));
                rows.add(r);
            }
        }
        return Answer.ok(page(rows, c.str("pageNo"), c.str("pageSize").isEmpty() ? "10" : c.str("pageSize")));
    }

    /** The customer's own price for the material at the factory, else the list price, else null. */
    static String price(Store s, String factoryNo, String materialNo, String customerNo) {
        String list = null;
        for (JsonElement e : s.list("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (factoryNo.equals(Store.str(p, "factoryNo")) && materialNo.equals(Store.str(p, "materialNo"))) {
                if (!customerNo.isEmpty() && customerNo.equals(Store.str(p, "customerNo"))) {
                    return Store.str(p, "price");
                }
                if (Store.str(p, "customerNo").isEmpty()) {
                    list = Store.str(p, "price");
                }
            }
        }
        return list;
    }

    /** Products with a price at one of the customer's factories; all products without a customer. */
    static List<JsonObject> products(Call c, String customerNo, String factoryNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean sold = customerNo.isEmpty();
            for (JsonObject rel : customerNo.isEmpty() ? new ArrayList<JsonObject>() : relations(c.store, customerNo)) {
                String f = Store.str(rel, "factoryNo");
                sold |= (factoryNo.isEmpty() || factoryNo.equals(f)) && price(c.store, f, Store.str(p, "materialNo"), customerNo) != null;
            }
            if (sold) {
                rows.add(p);
            }
        }
        return rows;
    }

    static JsonObject productList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products(c, c.str("customerNo"), "")) {
            a.add(p.deepCopy());
        }
        return Answer.ok(a);
    }

    /** The session customer's usable vehicles (status "1"), by type and part of the number, paged. */
    static JsonObject vehiclesList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("vehicles")) {
            JsonObject v = ContractMethods.vehicle(c, e.getAsJsonObject());
            if (v != null && "1".equals(Store.str(v, "status")) && Store.str(v, "travel").contains(c.str("travel"))
                    && (c.str("type").isEmpty() || c.str("type").equals(Store.str(v, "type")))) {
                JsonObject r = new JsonObject();
                for (String f : new String[]{"travel", "type", "shipmentType", "driver", "contactPhone", "idCard"}) {
                    r.addProperty(f, Store.str(v, f));
                }
                r.addProperty("approvalTonnage", Integer.parseInt(Store.str(v, "approvalTonnage")));
                rows.add(r);
            }
        }
        return Answer.ok(page(rows, c.str("pageNo"), c.str("pageSize")));
    }

    /** Rows of page pageNo (1-based) of pageSize rows; all rows when either is empty. */
    static JsonArray page(List<JsonObject> rows, String pageNo, String pageSize) {
        JsonArray a = new JsonArray();
        int size = pageSize.isEmpty() || pageNo.isEmpty() ? rows.size() : Integer.parseInt(pageSize);
        int from = pageSize.isEmpty() || pageNo.isEmpty() ? 0 : (Math.max(Integer.parseInt(pageNo), 1) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            a.add(rows.get(i));
        }
        return a;
    }

    static JsonObject toNormalOrderPage(Call c) {
        JsonObject k = customer(c, c.str("customerNo"));
        if (k == null) {
            return Answer.fail("客户不存在");
        }
        String no = Store.str(k, "customerNo");
        JsonObject r = new JsonObject();
        for (String f : new String[]{"soldTo", "sendTo", "payerNo"}) {
            r.addProperty(f, no);
        }
        for (String f : new String[]{"soldToName", "sendToName", "payerName"}) {
            r.addProperty(f, Store.str(k, "customerName"));
        }
        List<JsonObject> rels = relations(c.store, no);
        JsonObject rel = rels.isEmpty() ? null : rels.get(0);
        JsonObject f = c.store.find("factories", "factoryNo", Store.str(rel, "factoryNo"));
        r.addProperty("factoryNo", Store.str(f, "factoryNo"));
        r.addProperty("factoryName", Store.str(f, "factoryName"));
        r.addProperty("companyNo", Store.str(f, "companyNo"));
        r.addProperty("storageLocation", Store.str(f, "storageLocation"));
        List<JsonObject> ps = rel == null ? new ArrayList<JsonObject>() : products(c, no, Store.str(rel, "factoryNo"));
        JsonObject p = ps.isEmpty() ? null : ps.get(0);
        r.addProperty("materialNo", Store.str(p, "materialNo"));
        r.addProperty("materialName", Store.str(p, "materialName"));
        r.addProperty("packageType", Store.str(p, "materialGroup"));
        r.addProperty("price", p == null ? "" : price(c.store, Store.str(f, "factoryNo"), Store.str(p, "materialNo"), no));
        String transfer = rel == null ? "Z1" : Store.str(rel, "shippingType");
        r.addProperty("transferNo", transfer);
        r.addProperty("transferName", Store.str(c.store.find("transports", "type", transfer), "typeTxt"));
        return Answer.ok(r);
    }

    /**
     * Order state from the sold-to customer's money: overdue debt (customer flag "overdue") freezes
     * it, and so does a value beyond balance + credit limit less what its other open (ENABLE)
     * orders hold. Returns {code, text, tip}.
     */
    static String[] orderState(Store s, String customerNo, BigDecimal value, String exceptOrderNo) {
        JsonObject k = s.find("customers", "customerNo", customerNo);
        BigDecimal free = number(Store.str(k, "balance")).add(number(Store.str(k, "creditLimit")));
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (customerNo.equals(Store.str(o, "soldToNo")) && "ENABLE".equals(Store.str(o, "orderStateCode"))
                    && !Store.str(o, "orderNo").equals(exceptOrderNo)) {
                free = free.subtract(value(o));
            }
        }
        boolean overdue = "TRUE".equals(Store.str(k, "overdue"));
        boolean short_ = value.compareTo(free) > 0;
        String code = overdue && short_ ? "OVERDUE_AND_OVER_FROZEN" : overdue ? "OVERDUE_FROZEN" : short_ ? "OVER_FROZEN" : "ENABLE";
        String tip = overdue ? "存在超期欠款，请联系客服" : short_ ? "可用余额不足，请预付款" : "";
        return new String[]{code, STATE_TXT.get(code), tip};
    }

    /** Re-runs the state rule for an order and stores the new state. */
    static String[] evaluate(Store s, JsonObject o) {
        String[] state = orderState(s, Store.str(o, "soldToNo"), value(o), Store.str(o, "orderNo"));
        setState(o, state[0]);
        return state;
    }

    static void setState(JsonObject o, String code) {
        o.addProperty("orderStateCode", code);
        o.addProperty("orderStatusDesc", STATE_TXT.get(code));
    }

    /** What an order still holds: the surplus amount at its contract price. */
    static BigDecimal value(JsonObject o) {
        return number(Store.str(o, "surplusAmount")).multiply(number(Store.str(o, "contractPrice")));
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** null when the amount is a positive number fitting the product's bag weight, else why not. */
    static String amountError(String amount, String materialGroup, String bagWeight) {
        BigDecimal a = number(amount);
        if (a.signum() <= 0) {
            return "请输入正确的订单数量";
        }
        if ("Z10".equals(materialGroup) && number(bagWeight).signum() > 0
                && a.movePointRight(3).remainder(number(bagWeight)).signum() != 0) {
            return "此商品为" + bagWeight + "kg包装类，数量须为" + bagWeight + "kg的整数倍";
        }
        return null;
    }

    static JsonObject createNormalOrder(Call c) {
        JsonObject sold = customer(c, c.str("soldTo"));
        JsonObject send = customer(c, c.str("sendTo"));
        JsonObject payer = customer(c, c.str("payerNo"));
        if (sold == null || send == null || payer == null) {
            return Answer.fail("请选择售达方、送达方和付款方");
        }
        JsonObject rel = null;
        for (JsonObject r : relations(c.store, c.str("soldTo"))) {
            rel = c.str("factoryNo").equals(Store.str(r, "factoryNo")) ? r : rel;
        }
        JsonObject product = c.store.find("products", "materialNo", c.str("materialNo"));
        if (rel == null || product == null) {
            return Answer.fail(rel == null ? "请选择交货工厂" : "请选择品种");
        }
        String price = price(c.store, c.str("factoryNo"), c.str("materialNo"), c.str("soldTo"));
        if (price == null || number(price).signum() <= 0) {
            return Answer.fail("该工厂暂无此品种价格");
        }
        String error = amountError(c.str("orderAmount"), Store.str(product, "materialGroup"), Store.str(product, "bagWeight"));
        if (error != null) {
            return Answer.fail(error);
        }
        String transport = Store.str(c.store.find("transports", "type", c.str("shippingType")), "typeTxt");
        if (transport.isEmpty()) {
            return Answer.fail("请选择运输方式");
        }
        boolean byShip = "Z3".equals(c.str("shippingType")) || "Z4".equals(c.str("shippingType"));
        JsonObject ship = ContractMethods.vehicle(c, c.store.find("vehicles", "travel", c.str("travel")));
        if (byShip && (ship == null || !"SHIP".equals(Store.str(ship, "type")) || !"1".equals(Store.str(ship, "status")))) {
            return Answer.fail("请选择正常状态的船舶");
        }
        JsonObject f = c.store.find("factories", "factoryNo", c.str("factoryNo"));
        String amount = number(c.str("orderAmount")).stripTrailingZeros().toPlainString();
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", c.store.nextId("DD"));
        o.addProperty("orderType", Store.str(rel, "orderType"));
        o.addProperty("orderTypeName", "ZCR2".equals(Store.str(rel, "orderType")) ? "配送" : "自提");
        o.addProperty("contractNo", "");
        o.addProperty("contractPrice", price);
        o.addProperty("factoryPrice", price(c.store, c.str("factoryNo"), c.str("materialNo"), ""));
        for (String k : new String[]{"factoryNo", "factoryName", "companyNo", "storageLocation", "storageLocationTxt"}) {
            o.addProperty(k, Store.str(f, k));
        }
        for (String k : new String[]{"materialNo", "materialName", "materialGroup", "bagWeight"}) {
            o.addProperty(k, Store.str(product, k));
        }
        for (String k : new String[]{"orderAmount", "surplusAmount", "canUsedAmount"}) {
            o.addProperty(k, amount);
        }
        for (String k : new String[]{"issueAmount", "settlementAmount", "didNotDeliveryAmount"}) {
            o.addProperty(k, "0");
        }
        String[][] parties = {{"soldTo", "soldToNo", "soldToName"}, {"sendTo", "sendToNo", "sendToName"}, {"payerNo", "payerNo", "payerName"}};
        for (String[] p : parties) {
            o.addProperty(p[1], c.str(p[0]));
            o.addProperty(p[2], Store.str(c.store.find("customers", "customerNo", c.str(p[0])), "customerName"));
        }
        o.addProperty("shippingType", c.str("shippingType"));
        o.addProperty("shippingTypeTxt", transport);
        o.addProperty("travel", byShip ? c.str("travel") : "");
        o.addProperty("createDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String[] state = evaluate(c.store, o);
        c.store.list("orders").add(o);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", Store.str(o, "orderNo"));
        r.addProperty("orderTypeCode", Store.str(o, "orderType"));
        r.addProperty("orderStatusTxt", state[1]);
        r.addProperty("tipMsg", state[2].isEmpty() ? ("ZCR1".equals(Store.str(o, "orderType")) ? "可以创建提货单" : "可以申请送货") : state[2]);
        return Answer.ok("订单创建成功", r);
    }

    /** The order of bind field orderNo if it is sold to the session's customer or a sub customer. */
    static JsonObject order(Call c) {
        JsonObject o = c.store.find("orders", "orderNo", c.str("orderNo"));
        return o != null && ContractMethods.scope(c).contains(Store.str(o, "soldToNo")) ? o : null;
    }

    /** Whether the order may still change: ENABLE or one of the frozen states. */
    static boolean open(JsonObject o) {
        String code = Store.str(o, "orderStateCode");
        return "ENABLE".equals(code) || code.endsWith("_FROZEN");
    }

    static JsonObject orderListSearch(Call c) {
        List<String> scope = ContractMethods.scope(c);
        String status = c.str("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String code = Store.str(o, "orderStateCode");
            String day = (Store.str(o, "createDateTime").replace("-", "") + "00000000").substring(0, 8);
            if (scope.contains(Store.str(o, "soldToNo"))
                    && (c.str("customerNo").isEmpty() || c.str("customerNo").equals(Store.str(o, "soldToNo")))
                    && (c.str("factoryNo").isEmpty() || c.str("factoryNo").equals(Store.str(o, "factoryNo")))
                    && (c.str("orderType").isEmpty() || c.str("orderType").equals(Store.str(o, "orderType")))
                    && Store.str(o, "orderNo").contains(c.str("orderNo"))
                    && Store.str(o, "contractNo").contains(c.str("contractNo"))
                    && (c.str("startDate").isEmpty() || day.compareTo(c.str("startDate")) >= 0)
                    && (c.str("endDate").isEmpty() || day.compareTo(c.str("endDate")) <= 0)
                    && (status.isEmpty() || ("A".equals(status) && "CLOSED".equals(code)) || ("B".equals(status) && "DISABLE".equals(code))
                    || ("C".equals(status) && "ENABLE".equals(code)) || ("D".equals(status) && code.endsWith("_FROZEN")))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createDateTime")).reversed());
        return Answer.ok(page(rows, c.str("pageNo"), c.str("pageSize")).deepCopy());
    }

    static JsonObject updateOrderAmount(Call c) {
        JsonObject o = order(c);
        if (o == null || !open(o)) {
            return Answer.fail(o == null ? "订单不存在" : "订单" + Store.str(o, "orderStatusDesc") + "，不能修改");
        }
        String error = amountError(c.str("orderAmount"), Store.str(o, "materialGroup"), Store.str(o, "bagWeight"));
        BigDecimal amount = number(c.str("orderAmount"));
        BigDecimal issued = number(Store.str(o, "issueAmount"));
        if (error == null && amount.compareTo(issued) < 0) {
            error = "订单总量不能小于已签发量" + Store.str(o, "issueAmount") + "吨";
        }
        if (error != null) {
            return Answer.fail(error);
        }
        BigDecimal surplus = amount.subtract(issued).subtract(number(Store.str(o, "surplusAmount")))
                .add(number(Store.str(o, "canUsedAmount")));
        o.addProperty("orderAmount", amount.stripTrailingZeros().toPlainString());
        o.addProperty("surplusAmount", amount.subtract(issued).stripTrailingZeros().toPlainString());
        o.addProperty("canUsedAmount", surplus.stripTrailingZeros().toPlainString());
        String[] state = evaluate(c.store, o);
        return Answer.ok("保存成功，订单状态：" + state[1], null);
    }

    /** Waiting-to-load query: the place of an open (not yet loaded) delivery in its factory's queue. */
    static JsonObject shipmentQuery(Call c) {
        List<String> scope = ContractMethods.scope(c);
        JsonObject d = c.store.find("deliveries", "deliveryNo", c.str("deliveryNo").trim());
        JsonObject r = new JsonObject();
        if (d == null || !scope.contains(Store.str(d, "soldToNo"))) {
            r.addProperty("queryFlag", "false");
            r.addProperty("message", "未查询到该提货单");
        } else if (!"0".equals(Store.str(d, "deliverStatus"))) {
            r.addProperty("queryFlag", "false");
            r.addProperty("message", "该提货单" + Store.str(d, "deliverStatusTxt") + "，无需排队");
        } else {
            int before = 0;
            for (JsonElement e : c.store.list("deliveries")) {
                JsonObject x = e.getAsJsonObject();
                if ("0".equals(Store.str(x, "deliverStatus")) && x != d
                        && Store.str(d, "deliveryFactoryNo").equals(Store.str(x, "deliveryFactoryNo"))
                        && Store.str(x, "deliveryTime").compareTo(Store.str(d, "deliveryTime")) < 0) {
                    before++;
                }
            }
            r.addProperty("queryFlag", "true");
            r.addProperty("message", "查询成功");
            r.addProperty("factoryName", Store.str(d, "deliveryFactoryName"));
            r.addProperty("materialName", Store.str(d, "materialName"));
            r.addProperty("waitingCars", String.valueOf(before));
        }
        return Answer.ok(r);
    }
}
