package com.drariria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service methods: advance payments, bank cards, business queries and the card-binding
 * authority of sub customers. Keys: bankCards (cards of a main customer; status 1 bound, 2 failed
 * with a reason, 3 binding), payments (status = the filter code 1 bank processing, 2 failed,
 * 3 company processing, 4 success), loans, sapDeliveries, invoices. The customer pickers
 * (customerList, relationCompanyList, creditAssociationCheck, productList) are OrderMethods'.
 */
public class PaymentMethods {

    static final String[] PAY_ROW = {"payDetailId", "paySum", "customerName", "customerNo", "bankName", "bankShortCode",
            "cardCode", "cardHolder", "factoryName", "factoryNo", "payCode", "statusDesc", "createDate", "errorDesc"};
    static final String[] PAY_DESC = {"", "银行处理中", "付款失败", "公司处理中", "付款成功"};
    /** Progress code the detail screen draws (1 debited, 2 received, 3 done) by payment status; failed: none. */
    static final String[] PAY_STEP = {"", "1", "4", "2", "3"};
    static final String[] CARD_ROW = {"cardId", "cardCode", "cardHolder", "bankName", "bankShortCode", "cardType"};
    /** Card number prefixes of the banks the app knows, with their short code and name. */
    static final String[][] BINS = {{"622202", "ICBC", "中国工商银行"}, {"621700", "CCB", "中国建设银行"}, {"622848", "ABC", "中国农业银行"},
            {"621661", "BOC", "中国银行"}, {"622588", "CMB", "招商银行"}, {"622262", "BCM", "交通银行"}, {"622908", "CIB", "兴业银行"},
            {"622660", "CEB", "中国光大银行"}, {"622622", "CMBC", "中国民生银行"}, {"621799", "PSB", "中国邮政储蓄银行"}};

    static void register(Map<String, Method> methods, Set<String> open) {
        methods.put("crm.mobile.pay.payPageInfo", PaymentMethods::payPageInfo);
        methods.put("crm.mobile.common.getBalance", c -> {
            JsonObject k = OrderMethods.customer(c, c.str("customerNo"));
            return k == null ? Answer.fail("客户不存在") : Answer.ok(new JsonPrimitive(Store.str(k, "balance")));
        });
        methods.put("crm.mobile.common.bankCardList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject card : cards(c)) {
                if ("1".equals(Store.str(card, "status"))) {
                    rows.add(pick(card, CARD_ROW));
                }
            }
            return Answer.ok(OrderMethods.page(rows, c.str("pageNo"), c.str("pageSize")));
        });
        methods.put("crm.mobile.pay.submitPay", PaymentMethods::submitPay);
        methods.put("crm.mobile.pay.getPayDetailList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : records(c, "payments", "createDate", "startDate", "endDate", "status", "factoryNo", "customerNo")) {
                rows.add(payRow(p));
            }
            return Answer.ok(OrderMethods.page(rows, c.str("page").isEmpty() ? c.str("pageNo") : c.str("page"), "10"));
        });
        methods.put("crm.mobile.pay.getPayDetail", c -> {
            JsonObject p = c.store.find("payments", "payDetailId", c.str("payDetailId"));
            return p == null || OrderMethods.customer(c, Store.str(p, "customerNo")) == null
                    ? Answer.fail("付款记录不存在") : Answer.ok(payRow(p));
        });
        methods.put("crm.mobile.bank.getCustomerBankCardList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject card : cards(c)) {
                JsonObject r = pick(card, CARD_ROW);
                r.addProperty("status", Store.str(card, "status"));
                rows.add(r);
            }
            return Answer.ok(OrderMethods.page(rows, c.str("pageNo"), "10"));
        });
        methods.put("crm.mobile.bank.getBankCardDetail", c -> {
            JsonObject card = card(c);
            if (card == null) {
                return Answer.fail("银行卡不存在");
            }
            JsonObject r = pick(card, "bankName", "cardCode", "cardType", "mobile", "cardHolder", "idCard", "status", "reason");
            r.addProperty("customerName", Store.str(c.store.find("customers", "customerNo", Store.str(card, "customerNo")), "customerName"));
            return Answer.ok(r);
        });
        methods.put("crm.mobile.bank.unBindBankCard", c -> {
            JsonObject card = card(c);
            if (card == null || !"1".equals(Store.str(card, "status"))) {
                return Answer.fail("只有绑定成功的银行卡可以解绑");
            }
            c.store.list("bankCards").remove(card);
            return Answer.ok("解绑成功", null);
        });
        methods.put("crm.mobile.bank.deleteBankCard", c -> {
            JsonObject card = card(c);
            if (card == null || "1".equals(Store.str(card, "status"))) {
                return Answer.fail("绑定成功的银行卡请先解绑");
            }
            c.store.list("bankCards").remove(card);
            return Answer.ok("删除成功", null);
        });
        methods.put("crm.mobile.bank.saveBank", PaymentMethods::saveBank);
        methods.put("crm.mobile.common.bindCardAuthority", c -> {
            JsonObject sub = OrderMethods.customer(c, c.str("subCustomerNo"));
            if (sub == null || !"SUB".equals(Store.str(sub, "customerType"))) {
                return Answer.fail("该分户不属于当前账户");
            }
            sub.addProperty("authorized", "TRUE");
            return Answer.ok("授权成功", null);
        });
        methods.put("crm.mobile.query.creditInfo", c -> {
            String no = c.str("customerNo").isEmpty() ? Store.str(c.user(), "customerNo") : c.str("customerNo");
            JsonObject k = OrderMethods.customer(c, no);
            if (k == null) {
                return Answer.fail("客户不存在");
            }
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            BigDecimal collected = BigDecimal.ZERO;
            for (JsonElement e : c.store.list("loans")) {
                JsonObject l = e.getAsJsonObject();
                if (no.equals(Store.str(l, "customerNo")) && Store.str(l, "postDate").startsWith(month)) {
                    collected = collected.add(OrderMethods.number(Store.str(l, "money")));
                }
            }
            BigDecimal unsettled = BigDecimal.ZERO;
            for (JsonElement e : c.store.list("payments")) {
                JsonObject p = e.getAsJsonObject();
                if (no.equals(Store.str(p, "customerNo")) && ("1".equals(Store.str(p, "status")) || "3".equals(Store.str(p, "status")))) {
                    unsettled = unsettled.add(OrderMethods.number(Store.str(p, "paySum")));
                }
            }
            BigDecimal limit = OrderMethods.number(Store.str(k, "creditLimit"));
            JsonObject r = new JsonObject();
            r.addProperty("balance", Store.str(k, "balance"));
            r.addProperty("creditLimit", limit.signum() == 0 ? "-" : limit.setScale(2).toPlainString());
            r.addProperty("currentCollection", collected.setScale(2).toPlainString());
            r.addProperty("notSettled", unsettled.setScale(2).toPlainString());
            return Answer.ok(r);
        });
        methods.put("crm.mobile.query.customerLoan", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : records(c, "loans", "postDate", "beginDate", "endDate", "loanType", "customerNo", "companyNo")) {
                rows.add(pick(l, "postDate", "postTime", "money", "companyName", "customerName", "loanType"));
            }
            return Answer.ok(OrderMethods.page(rows, c.str("pageNo"), "10"));
        });
        methods.put("crm.mobile.query.sapDelivery", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : records(c, "sapDeliveries", "dateStr", "beginDate", "endDate", "factoryNo", "customerNo", "materialNo", "orderNo", "contractNo")) {
                rows.add(pick(d, "deliveryNo", "materialName", "travel", "factoryName", "dateStr", "timeStr", "deliveredAmount", "orderNo",
                        "soldToName", "sendToName", "payerName", "shippingPointTxt", "shippingTypeTxt", "invoiceStatusTxt", "bolnr"));
            }
            return Answer.ok(OrderMethods.page(rows, c.str("pageNo"), "10"));
        });
        methods.put("crm.mobile.query.customerInvoice", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : records(c, "invoices", "invoiceDate", "beginDate", "endDate", "customerNo", "companyNo")) {
                rows.add(pick(i, "companyName", "materialName", "invoicedAmount", "totalMoney", "invoiceDate", "invoiceTime", "factoryPrice",
                        "factoryTotal", "freightPrice", "freightTotal", "payerName", "invoiceNo"));
            }
            return Answer.ok(OrderMethods.page(rows, c.str("pageNo"), "10"));
        });
    }

    /** The main customer of the session (the parent when a sub customer is logged in). */
    static JsonObject main(Call c) {
        JsonObject k = c.store.find("customers", "customerNo", Store.str(c.user(), "customerNo"));
        return "SUB".equals(Store.str(k, "customerType")) ? c.store.find("customers", "customerNo", Store.str(k, "parentCustomerNo")) : k;
    }

    /** The cards of the main customer (authorized sub customers pay with them). */
    static List<JsonObject> cards(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list("bankCards")) {
            if (Store.str(e.getAsJsonObject(), "customerNo").equals(Store.str(main(c), "customerNo"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The card named by the bind's cardId if it is one of the session's cards, else null. */
    static JsonObject card(Call c) {
        JsonObject card = c.store.find("bankCards", "cardId", c.str("cardId"));
        return cards(c).contains(card) ? card : null;
    }

    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            r.addProperty(f, Store.str(o, f));
        }
        return r;
    }

    static JsonObject payRow(JsonObject p) {
        JsonObject r = pick(p, PAY_ROW);
        r.addProperty("status", PAY_STEP[Integer.parseInt(Store.str(p, "status"))]);
        return r;
    }

    /**
     * The rows of a list that belong to the session's customers and match the bind: the date
     * field between the from/to fields (yyyy-MM-dd, inclusive) and each given filter field equal;
     * newest first. loanType "5" means all types.
     */
    static List<JsonObject> records(Call c, String list, String dateField, String from, String to, String... filters) {
        List<String> scope = ContractMethods.scope(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            String day = Store.str(o, dateField).substring(0, 10);
            boolean match = scope.contains(Store.str(o, "customerNo"))
                    && (c.str(from).isEmpty() || day.compareTo(c.str(from)) >= 0) && (c.str(to).isEmpty() || day.compareTo(c.str(to)) <= 0);
            for (String f : filters) {
                match &= c.str(f).isEmpty() || c.str(f).equals(Store.str(o, f)) || "loanType".equals(f) && "5".equals(c.str(f));
            }
            if (match) {
                rows.add(o);
            }
        }
        String time = "postDate".equals(dateField) ? "postTime" : "dateStr".equals(dateField) ? "timeStr" : "invoiceDate".equals(dateField) ? "invoiceTime" : "";
        rows.sort((a, b) -> (Store.str(b, dateField) + Store.str(b, time)).compareTo(Store.str(a, dateField) + Store.str(a, time)));
        return rows;
    }

    /** Page info: the session customer with the first bound card and its first factory. */
    static JsonObject payPageInfo(Call c) {
        JsonObject k = c.store.find("customers", "customerNo", Store.str(c.user(), "customerNo"));
        if ("SUB".equals(Store.str(k, "customerType")) && !"TRUE".equals(Store.str(k, "authorized"))) {
            return Answer.fail("该分户未进行绑卡授权");
        }
        JsonObject card = null;
        for (JsonObject x : cards(c)) {
            if (card == null && "1".equals(Store.str(x, "status"))) {
                card = x;
            }
        }
        if (card == null) {
            JsonObject a = Answer.fail("您还没有绑定成功的银行卡");
            a.addProperty("status", "4");
            return a;
        }
        List<JsonObject> rel = OrderMethods.relations(c.store, Store.str(k, "customerNo"));
        JsonObject f = rel.isEmpty() ? null : c.store.find("factories", "factoryNo", Store.str(rel.get(0), "factoryNo"));
        JsonObject r = pick(card, "bankName", "cardCode", "cardHolder", "cardType", "cardId");
        r.addProperty("customerName", Store.str(k, "customerName"));
        r.addProperty("balance", Store.str(k, "balance"));
        r.addProperty("factoryNo", Store.str(f, "factoryNo"));
        r.addProperty("factoryName", Store.str(f, "factoryName"));
        return Answer.ok(r);
    }

    static JsonObject submitPay(Call c) {
        JsonObject k = OrderMethods.customer(c, c.str("customerNo"));
        JsonObject card = card(c);
        boolean factory = false;
        for (JsonObject rel : OrderMethods.relations(c.store, c.str("customerNo"))) {
            factory |= c.str("factoryNo").equals(Store.str(rel, "factoryNo"));
        }
        String password = Store.str(c.user(), "payPassword");
        if (k == null) {
            return Answer.fail("客户不存在");
        }
        if ("SUB".equals(Store.str(k, "customerType")) && !"TRUE".equals(Store.str(k, "authorized"))) {
            return Answer.fail("该分户未进行绑卡授权");
        }
        if ("X".equals(Store.str(k, "creditAssociation"))) {
            return Answer.fail("此分户和主户存在信贷关联关系,不能对其进行付款");
        }
        if (card == null || !"1".equals(Store.str(card, "status"))) {
            return Answer.fail("请选择绑定成功的银行卡");
        }
        if (!factory) {
            return Answer.fail("请选择收款工厂");
        }
        if (!c.str("paySum").matches("\\d{1,7}(\\.\\d{1,2})?") || OrderMethods.number(c.str("paySum")).signum() <= 0) {
            return Answer.fail("付款金额不正确");
        }
        if (password.isEmpty()) {
            return Answer.fail("未设置支付密码,请设置支付密码");
        }
        if (!password.equals(c.str("payPassword"))) {
            return Answer.fail("支付密码错误");
        }
        Date now = new Date();
        JsonObject p = pick(card, "cardId", "bankName", "bankShortCode", "cardCode", "cardHolder");
        p.addProperty("payDetailId", c.store.nextId("P"));
        p.addProperty("payCode", "FK" + new SimpleDateFormat("yyyyMMdd").format(now) + c.store.nextId(""));
        p.addProperty("customerNo", Store.str(k, "customerNo"));
        p.addProperty("customerName", Store.str(k, "customerName"));
        p.addProperty("factoryNo", c.str("factoryNo"));
        p.addProperty("factoryName", Store.str(c.store.find("factories", "factoryNo", c.str("factoryNo")), "factoryName"));
        p.addProperty("paySum", new BigDecimal(c.str("paySum")).setScale(2).toPlainString());
        p.addProperty("status", "1");
        p.addProperty("statusDesc", PAY_DESC[1]);
        p.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        p.addProperty("errorDesc", "");
        c.store.list("payments").add(p);
        JsonObject a = Answer.ok("提交预付款成功", null);
        a.addProperty("payDetailId", Store.str(p, "payDetailId"));
        return a;
    }

    /**
     * Adds a card (empty cardId) or submits a failed one again, once the SMS code sent to the
     * reserved mobile checks out. The bank comes from the card number's prefix; a bank the service
     * does not know or an ID number whose check digit is wrong makes the binding fail (status 2
     * with the reason), otherwise the card is bound (status 1).
     */
    static JsonObject saveBank(Call c) {
        String error = AccountMethods.codeError(c.store, c.str("vfId"), c.str("vfCode"), c.str("mobile"));
        JsonObject card = c.str("cardId").isEmpty() ? new JsonObject() : card(c);
        if (error != null) {
            return Answer.fail(error);
        }
        if (card == null || card.has("cardId") && !"2".equals(Store.str(card, "status"))) {
            return Answer.fail("只有绑定失败的银行卡可以重新提交");
        }
        if (c.str("cardHolder").isEmpty() || !c.str("cardCode").matches("\\d{12,19}") || !c.str("idCard").matches("\\d{17}[\\dXx]")) {
            return Answer.fail("请填写正确的持卡人、银行卡号和身份证号");
        }
        for (JsonObject x : cards(c)) {
            if (x != card && c.str("cardCode").equals(Store.str(x, "cardCode"))) {
                return Answer.fail("该银行卡已添加");
            }
        }
        c.store.list("vfCodes").remove(c.store.find("vfCodes", "vfId", c.str("vfId")));
        String[] bank = {"", "", "未知银行"};
        for (String[] b : BINS) {
            if (c.str("cardCode").startsWith(b[0])) {
                bank = b;
            }
        }
        String reason = bank[1].isEmpty() ? "暂不支持该银行的银行卡" : idCardValid(c.str("idCard")) ? "" : "身份证号与持卡人信息不符";
        if (!card.has("cardId")) {
            card.addProperty("cardId", c.store.nextId("B"));
            card.addProperty("customerNo", Store.str(main(c), "customerNo"));
            c.store.list("bankCards").add(card);
        }
        for (String f : new String[]{"cardCode", "cardHolder", "idCard", "mobile"}) {
            card.addProperty(f, c.str(f));
        }
        card.addProperty("bankName", bank[2]);
        card.addProperty("bankShortCode", bank[1]);
        card.addProperty("cardType", "借记卡");
        card.addProperty("status", reason.isEmpty() ? "1" : "2");
        card.addProperty("reason", reason);
        return Answer.ok(reason.isEmpty() ? "银行卡绑定成功" : "银行卡绑定失败：" + reason, new JsonPrimitive(Store.str(card, "cardId")));
    }

    /** The check digit of an 18-digit ID number (GB 11643). */
    static boolean idCardValid(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
