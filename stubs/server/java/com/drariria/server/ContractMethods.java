package com.drariria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Service methods: contracts and contract orders, messages, vehicles (cars and ships). */
public class ContractMethods {

    static final String MESSAGE_PAGE = "/mall/message/detail.do";

    static void register(Map<String, Method> methods, Set<String> open) {
        methods.put("crm.mobile.contract.contractList", ContractMethods::contractList);
        methods.put("crm.mobile.contract.contractItemList", ContractMethods::contractItemList);
        methods.put("crm.mobile.order.createContractOrder", ContractMethods::createContractOrder);
        methods.put("crm.mobile.message.messageGroup", ContractMethods::messageGroup);
        methods.put("crm.mobile.message.messageList", ContractMethods::messageList);
        methods.put("crm.mobile.vehicles.vehiclesList", ContractMethods::vehiclesList);
        methods.put("crm.mobile.vehicles.disableVehicles", c -> toggle(c, "1", "2", "禁用成功"));
        methods.put("crm.mobile.vehicles.enableVehicles", c -> toggle(c, "2", "1", "启用成功"));
        methods.put("crm.mobile.common.saveVehicles", ContractMethods::saveVehicles);
        methods.put("crm.mobile.common.updateVehicles", ContractMethods::updateVehicles);
        StandInServer.pages.put(MESSAGE_PAGE, ContractMethods::messagePage);
    }

    /** The session's customer and its sub-customers. */
    static List<String> scope(Call c) {
        String me = Store.str(c.user(), "customerNo");
        List<String> nos = new ArrayList<>();
        nos.add(me);
        for (JsonElement e : c.store.list("customers")) {
            if (me.equals(Store.str(e.getAsJsonObject(), "parentCustomerNo"))) {
                nos.add(Store.str(e.getAsJsonObject(), "customerNo"));
            }
        }
        return nos;
    }

    /** Page pageNo (1-based) of 10 rows. */
    static JsonArray page(List<JsonObject> rows, String pageNo) {
        return OrderMethods.page(rows, pageNo, "10");
    }

    static JsonObject contract(Call c, String contractNo) {
        JsonObject k = c.store.find("contracts", "contractNo", contractNo);
        return k != null && scope(c).contains(Store.str(k, "soldToNo")) ? k : null;
    }

    static JsonObject contractList(Call c) {
        List<String> scope = scope(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("contracts")) {
            JsonObject k = e.getAsJsonObject();
            if (scope.contains(Store.str(k, "soldToNo")) && Store.str(k, "contractNo").contains(c.str("contractNo"))
                    && (c.str("soldNo").isEmpty() || c.str("soldNo").equals(Store.str(k, "soldToNo")))
                    && (c.str("companyCode").isEmpty() || c.str("companyCode").equals(Store.str(k, "companyNo")))) {
                JsonObject r = k.deepCopy();
                boolean expired = LocalDate.parse(Store.str(k, "endDate")).isBefore(LocalDate.now());
                r.addProperty("usable", expired ? "FALSE" : "TRUE");
                r.addProperty("msg", expired ? "合同已过期(" + Store.str(k, "endDate") + ")，不能下单" : "");
                rows.add(r);
            }
        }
        return Answer.ok(page(rows, c.str("pageNo")));
    }

    static JsonObject contractItemList(Call c) {
        if (contract(c, c.str("contractNo")) == null) {
            return Answer.fail("合同不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("contractItems")) {
            JsonObject item = e.getAsJsonObject();
            if (c.str("contractNo").equals(Store.str(item, "contractNo"))) {
                JsonObject r = item.deepCopy();
                boolean left = new BigDecimal(Store.str(item, "surplusAmount")).signum() > 0;
                r.addProperty("usable", left ? "TRUE" : "FALSE");
                r.addProperty("msg", left ? "" : "该明细剩余量为0，不能下单");
                rows.add(r);
            }
        }
        return Answer.ok(page(rows, c.str("pageNo")));
    }

    static JsonObject createContractOrder(Call c) {
        JsonObject k = contract(c, c.str("contractNo"));
        JsonObject item = null;
        for (JsonElement e : c.store.list("contractItems")) {
            JsonObject i = e.getAsJsonObject();
            if (c.str("contractNo").equals(Store.str(i, "contractNo")) && c.str("itemNo").equals(Store.str(i, "itemNo"))) {
                item = i;
            }
        }
        if (k == null || item == null) {
            return Answer.fail("合同明细不存在");
        }
        if (LocalDate.parse(Store.str(k, "endDate")).isBefore(LocalDate.now())) {
            return Answer.fail("合同已过期，不能下单");
        }
        BigDecimal amount = OrderMethods.number(c.str("orderAmount"));
        BigDecimal surplus = new BigDecimal(Store.str(item, "surplusAmount"));
        String error = OrderMethods.amountError(c.str("orderAmount"), Store.str(item, "materialGroup"), Store.str(item, "bagWeight"));
        if (error != null) {
            return Answer.fail(error);
        }
        if (amount.compareTo(surplus) > 0) {
            return Answer.fail("数量超过合同剩余量" + surplus.toPlainString() + "吨");
        }
        String shippingType = Store.str(item, "shippingType");
        boolean byShip = "Z3".equals(shippingType) || "Z4".equals(shippingType);
        JsonObject ship = vehicle(c, c.store.find("vehicles", "travel", c.str("travel")));
        if (byShip && (ship == null || !"SHIP".equals(Store.str(ship, "type")) || !"1".equals(Store.str(ship, "status")))) {
            return Answer.fail("请选择正常状态的船舶");
        }
        item.addProperty("surplusAmount", surplus.subtract(amount).toPlainString());

        // the order as the order list and the delivery screens read it
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", c.store.nextId("DD"));
        o.addProperty("orderType", Store.str(item, "orderType"));
        o.addProperty("orderTypeName", Store.str(item, "orderTypeTxt"));
        o.addProperty("contractNo", Store.str(k, "contractNo"));
        o.addProperty("factoryPrice", Store.str(item, "contractPrice"));
        o.addProperty("companyNo", Store.str(k, "companyNo"));
        for (String f : new String[]{"contractPrice", "factoryNo", "factoryName", "materialNo", "materialName", "materialGroup",
                "bagWeight", "shippingType", "shippingTypeTxt", "storageLocation", "storageLocationTxt"}) {
            o.addProperty(f, Store.str(item, f));
        }
        String plain = amount.stripTrailingZeros().toPlainString();
        for (String f : new String[]{"orderAmount", "surplusAmount", "canUsedAmount"}) {
            o.addProperty(f, plain);
        }
        for (String f : new String[]{"issueAmount", "settlementAmount", "didNotDeliveryAmount"}) {
            o.addProperty(f, "0");
        }
        for (String f : new String[]{"soldToNo", "soldToName", "sendToNo", "sendToName", "payerNo", "payerName"}) {
            o.addProperty(f, Store.str(k, f));
        }
        o.addProperty("travel", byShip ? c.str("travel") : "");
        o.addProperty("createDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String[] state = OrderMethods.evaluate(c.store, o);
        c.store.list("orders").add(o);

        JsonObject r = new JsonObject();
        r.addProperty("orderNo", Store.str(o, "orderNo"));
        r.addProperty("orderStatus", state[0]);
        r.addProperty("orderStatusTxt", state[1]);
        r.addProperty("orderTypeCode", Store.str(o, "orderType"));
        r.addProperty("tipMsg", state[2].isEmpty() ? ("ZCR1".equals(Store.str(o, "orderType")) ? "可以创建提货单" : "可以申请送货") : state[2]);
        return Answer.ok("下单成功", r);
    }

    static List<JsonObject> messages(Call c, String type) {
        String me = Store.str(c.user(), "customerNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = Store.str(m, "customerNo");
            if ((to.isEmpty() || to.equals(me)) && type.equals(Store.str(m, "messageType"))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "publishDate")).reversed());
        return rows;
    }

    static JsonObject messageGroup(Call c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : c.store.list("messageGroups")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonObject> ms = messages(c, Store.str(g, "messageType"));
            if (!ms.isEmpty()) {
                JsonObject r = g.deepCopy();
                r.addProperty("title", Store.str(ms.get(0), "title"));
                r.addProperty("publishDate", Store.str(ms.get(0), "publishDate"));
                a.add(r);
            }
        }
        return Answer.ok(a);
    }

    static JsonObject messageList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(c, c.str("messageType"))) {
            JsonObject r = new JsonObject();
            r.addProperty("title", Store.str(m, "title"));
            r.addProperty("publishDate", Store.str(m, "publishDate"));
            r.addProperty("openUrl", MESSAGE_PAGE + "?messageId=" + Store.str(m, "messageId"));
            rows.add(r);
        }
        return Answer.ok(page(rows, c.str("pageNo")));
    }

    static String messagePage(Map<String, String> q, Store s) {
        JsonObject m = s.find("messages", "messageId", q.get("messageId"));
        return m == null ? StandInServer.page("消息详情", "<p>消息不存在</p>")
                : StandInServer.page(Store.str(m, "title"), "<p>" + Store.str(m, "publishDate") + "</p><p>"
                + Store.str(m, "content") + "</p>");
    }

    /** The vehicle if it belongs to the session's customer, else null. */
    static JsonObject vehicle(Call c, JsonObject v) {
        return v != null && Store.str(c.user(), "customerNo").equals(Store.str(v, "customerNo")) ? v : null;
    }

    /** A vehicle as CarManageBean.Result reads it. */
    static JsonObject row(JsonObject v) {
        JsonObject r = v.deepCopy();
        r.remove("customerNo");
        r.addProperty("statusTxt", new String[]{"", "正常", "禁用", "黑名单"}[Integer.parseInt(Store.str(v, "status"))]);
        return r;
    }

    static JsonObject vehiclesList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("vehicles")) {
            JsonObject v = vehicle(c, e.getAsJsonObject());
            if (v != null && Store.str(v, "travel").contains(c.str("travel"))
                    && (c.str("status").isEmpty() || c.str("status").equals(Store.str(v, "status")))) {
                rows.add(row(v));
            }
        }
        return Answer.ok(page(rows, c.str("pageNo")));
    }

    static JsonObject toggle(Call c, String from, String to, String done) {
        JsonObject v = vehicle(c, c.store.find("vehicles", "vehiclesId", c.str("vehicleId")));
        if (v == null) {
            return Answer.fail("车船不存在");
        }
        if (!from.equals(Store.str(v, "status"))) {
            return Answer.fail("3".equals(Store.str(v, "status")) ? "黑名单车船不能启用或禁用" : "车船状态已改变，请刷新");
        }
        v.addProperty("status", to);
        return Answer.ok(done, null);
    }

    static JsonObject saveVehicles(Call c) {
        String travel = c.str("travel");
        if (travel.isEmpty()) {
            return Answer.fail("请输入车牌号/船号");
        }
        if (c.store.find("vehicles", "travel", travel) != null) {
            return Answer.fail(travel + "已登记");
        }
        if (!"CAR".equals(c.str("type")) && !"SHIP".equals(c.str("type"))) {
            return Answer.fail("请选择车辆或船舶");
        }
        JsonObject transport = c.store.find("transports", "type", c.str("shipmentType"));
        if (transport == null) {
            return Answer.fail("请选择运输方式");
        }
        JsonObject v = new JsonObject();
        v.addProperty("vehiclesId", c.store.nextId("V"));
        v.addProperty("customerNo", Store.str(c.user(), "customerNo"));
        v.addProperty("type", c.str("type"));
        v.addProperty("travel", travel);
        v.addProperty("shipmentType", c.str("shipmentType"));
        v.addProperty("shipmentTypeTxt", Store.str(transport, "typeTxt"));
        v.addProperty("status", "1");
        JsonObject answer = update(v, c, "登记成功");
        if ("1".equals(Store.str(answer, "status"))) {
            c.store.list("vehicles").add(v);
        }
        return answer;
    }

    static JsonObject updateVehicles(Call c) {
        JsonObject v = vehicle(c, c.store.find("vehicles", "vehiclesId", c.str("vehicleId")));
        return v == null ? Answer.fail("车船不存在") : update(v, c, "修改成功");
    }

    static JsonObject update(JsonObject v, Call c, String done) {
        // whole tons: the ship picker reads approvalTonnage as an int
        if (!c.str("approvalTonnage").matches("\\d{1,6}")) {
            return Answer.fail("请输入正确的核载吨位");
        }
        for (String f : new String[]{"approvalTonnage", "driver", "contactPhone", "idCard"}) {
            v.addProperty(f, c.str(f));
        }
        return Answer.ok(done, row(v));
    }
}
