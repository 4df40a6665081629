package com.drariria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Service methods: version, login, home, verification codes, passwords and phone. */
public class AccountMethods {

    /** Seconds a verification code stays valid (MyConstant.VFCODE_EXPIRED_TIME). */
    static final int VFCODE_EXPIRED_TIME = 600;
    private static final Random random = new Random();

    static void register(Map<String, Method> methods, Set<String> open) {
        methods.put("crm.mobile.common.versionUpdate", c -> Answer.ok(c.store.data.get("version").deepCopy()));
        methods.put("crm.mobile.user.login", AccountMethods::login);
        methods.put("crm.mobile.user.home", AccountMethods::home);
        methods.put("crm.mobile.common.sendVfCode", c -> {
            if (!c.str("mobile").matches("1[3-9]\\d{9}")) {
                return Answer.fail("请输入正确的手机号码");
            }
            return Answer.ok("验证码已发送", new JsonPrimitive(newCode(c.store, c.str("mobile"), "")));
        });
        methods.put("crm.mobile.user.sendForgotVfCode", c -> {
            JsonObject user = c.store.find("users", "username", c.str("username"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            if (Store.str(user, "mobile").isEmpty()) {
                return Answer.fail("该账号未绑定手机号");
            }
            return Answer.ok("验证码已发送", new JsonPrimitive(newCode(c.store, Store.str(user, "mobile"), c.str("username"))));
        });
        methods.put("crm.mobile.common.checkVfCode", c -> {
            String error = codeError(c.store, c.str("vfId"), c.str("vfCode"), null);
            if (error != null) {
                return Answer.fail(error);
            }
            JsonObject vf = c.store.find("vfCodes", "vfId", c.str("vfId"));
            if ("TRUE".equals(c.str("destroy"))) {
                c.store.list("vfCodes").remove(vf);
            } else {
                vf.addProperty("checked", true);
            }
            return Answer.ok("验证成功", null);
        });
        methods.put("crm.mobile.user.bindMobile", c -> {
            JsonObject user = c.store.find("users", "username", c.str("username"));
            String mobile = c.str("mobile");
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            if (!checked(c.store, mobile)) {
                return Answer.fail("请先验证该手机号");
            }
            user.addProperty("mobile", mobile);
            return Answer.ok("绑定成功", null);
        });
        methods.put("crm.mobile.common.resetLoginPwd", c -> {
            JsonObject user = c.store.find("users", "username", c.str("username"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            return setPassword(c, user, Store.str(user, "mobile"));
        });
        methods.put("crm.mobile.user.getMobileForgot", c -> {
            JsonObject user = c.store.find("users", "username", c.str("username"));
            if (user == null) {
                return Answer.fail("当前登录账号不存在！");
            }
            if (Store.str(user, "mobile").isEmpty()) {
                return Answer.fail("该账号未绑定手机号");
            }
            return Answer.ok(new JsonPrimitive(Store.str(user, "mobile")));
        });
        methods.put("crm.mobile.user.resetPassword", c -> {
            JsonObject user = c.store.find("users", "username", c.str("username"));
            if (user == null) {
                return Answer.fail("用户不存在");
            }
            return setPassword(c, user, Store.str(user, "mobile"));
        });
        methods.put("crm.mobile.common.validateLoginPwd", c -> {
            if (!Store.str(c.user(), "password").equals(c.str("loginPassword"))) {
                return Answer.fail("密码错误");
            }
            return Answer.ok("验证成功", null);
        });
        methods.put("crm.mobile.common.setLoginPwd", c -> {
            if (!Store.str(c.user(), "password").equals(c.str("oldPassword"))) {
                return Answer.fail("原密码错误");
            }
            if (!c.str("loginPassword").matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{10,20}")) {
                return Answer.fail("密码须为10-20位字母和数字组合");
            }
            c.user().addProperty("password", c.str("loginPassword"));
            return Answer.ok("登录密码修改成功", null);
        });
        methods.put("crm.mobile.common.setPayPassword", c -> {
            String error = codeError(c.store, c.str("vfId"), c.str("vfCode"), Store.str(c.user(), "mobile"));
            if (error != null) {
                return Answer.fail(error);
            }
            if (!c.str("payPassword").matches("\\d{6}")) {
                return Answer.fail("支付密码必须为6位数字");
            }
            if (!c.str("payPassword").equals(c.str("confirmPayPassword"))) {
                return Answer.fail("两次输入的支付密码不一致");
            }
            c.store.list("vfCodes").remove(c.store.find("vfCodes", "vfId", c.str("vfId")));
            c.user().addProperty("payPassword", c.str("payPassword"));
            return Answer.ok("设置支付密码成功", null);
        });
        methods.put("crm.mobile.common.bindNewMobile", c -> {
            String error = codeError(c.store, c.str("vfId"), c.str("vfCode"), c.str("mobile"));
            if (error != null) {
                return Answer.fail(error);
            }
            c.store.list("vfCodes").remove(c.store.find("vfCodes", "vfId", c.str("vfId")));
            c.user().addProperty("mobile", c.str("mobile"));
            return Answer.ok("修改成功", null);
        });
        open.add("crm.mobile.common.versionUpdate");
        open.add("crm.mobile.user.login");
        open.add("crm.mobile.user.sendForgotVfCode");
        open.add("crm.mobile.common.checkVfCode");
        open.add("crm.mobile.user.bindMobile");
        open.add("crm.mobile.user.getMobileForgot");
        open.add("crm.mobile.user.resetPassword");
    }

    private static JsonObject login(Call c) {
        JsonObject user = c.store.find("users", "username", c.str("username"));
        if (user == null) {
            return Answer.fail("用户不存在");
        }
        if (!Store.str(user, "password").equals(c.str("password"))) {
            return Answer.fail("密码错误");
        }
        if ("DISABLE".equals(Store.str(user, "status"))) {
            return Answer.fail("该账号已停用");
        }
        return Answer.ok("登录成功", session(c.store, user));
    }

    /** Opens a session for the user; the login result (what LoggingBean.Result reads). */
    public static JsonObject session(Store store, JsonObject user) {
        JsonObject customer = store.find("customers", "customerNo", Store.str(user, "customerNo"));
        JsonObject r = new JsonObject();
        r.addProperty("sessionId", store.login(user));
        r.addProperty("username", Store.str(user, "username"));
        r.addProperty("customerNo", Store.str(user, "customerNo"));
        r.addProperty("customerName", Store.str(customer, "customerName"));
        r.addProperty("customerService", Store.str(customer, "customerService"));
        r.addProperty("servicePhone", Store.str(customer, "servicePhone"));
        r.addProperty("mobile", Store.str(user, "mobile"));
        r.addProperty("lockSoldTo", Store.str(user, "lockSoldTo"));
        r.addProperty("status", Store.str(user, "status"));
        return r;
    }

    /** Home figures of the session user's customer (with its sub customers), banners and menu. */
    private static JsonObject home(Call c) {
        JsonObject customer = c.store.find("customers", "customerNo", Store.str(c.user(), "customerNo"));
        if (customer == null) {
            return Answer.fail("客户不存在");
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement e : c.store.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (ofCustomer(c.store, p, customer) && Store.str(p, "createDate").startsWith(month)
                    && !Store.str(p, "statusDesc").contains("失败")) {
                paid = paid.add(number(Store.str(p, "paySum")));
            }
        }
        BigDecimal sent = BigDecimal.ZERO;
        for (JsonElement e : c.store.list("deliveries")) {
            JsonObject d = e.getAsJsonObject();
            if (ofCustomer(c.store, d, customer) && Store.str(d, "deliveryTime").startsWith(month)
                    && "2".equals(Store.str(d, "deliverStatus"))) {
                sent = sent.add(number(Store.str(d, "deliveryAmount")));
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : c.store.list("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("imgUrl", Store.str(e.getAsJsonObject(), "imgUrl"));
            b.addProperty("linkUrl", Store.str(e.getAsJsonObject(), "linkUrl"));
            banners.add(b);
        }
        JsonArray menus = new JsonArray();
        for (JsonElement e : c.store.list("menus")) {
            JsonObject m = e.getAsJsonObject();
            String type = Store.str(m, "customerType");
            if (type.isEmpty() || type.equals(Store.str(customer, "customerType"))) {
                JsonObject item = new JsonObject();
                item.addProperty("menuKey", Store.str(m, "menuKey"));
                item.addProperty("menuName", Store.str(m, "menuName"));
                menus.add(item);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("balance", Store.str(customer, "balance"));
        r.addProperty("thismonthpaid", paid.stripTrailingZeros().toPlainString());
        r.addProperty("thismonthsent", sent.stripTrailingZeros().toPlainString());
        r.add("bannerList", banners);
        r.add("menuList", menus);
        return Answer.ok(r);
    }

    /** Whether a record (by customerNo or soldToNo) belongs to the customer or one of its sub customers. */
    private static boolean ofCustomer(Store store, JsonObject record, JsonObject customer) {
        String no = Store.str(record, "customerNo").isEmpty() ? Store.str(record, "soldToNo") : Store.str(record, "customerNo");
        if (no.equals(Store.str(customer, "customerNo"))) {
            return true;
        }
        JsonObject owner = store.find("customers", "customerNo", no);
        return owner != null && Store.str(owner, "parentCustomerNo").equals(Store.str(customer, "customerNo"));
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Makes a fresh 6-digit code for the phone; the SMS gateway stand-in prints it. Returns its vfId. */
    static String newCode(Store store, String mobile, String username) {
        JsonObject vf = new JsonObject();
        vf.addProperty("vfId", store.nextId("VF"));
        vf.addProperty("vfCode", String.format("%06d", random.nextInt(1000000)));
        vf.addProperty("mobile", mobile);
        vf.addProperty("username", username);
        vf.addProperty("time", System.currentTimeMillis());
        store.list("vfCodes").add(vf);
        System.out.println("[stand-in] SMS to " + mobile + ": 验证码 " + Store.str(vf, "vfCode") + " (vfId " + Store.str(vf, "vfId") + ")");
        return Store.str(vf, "vfId");
    }

    /** Why the code is not good (for that phone, when given), or null when it is. */
    static String codeError(Store store, String vfId, String vfCode, String mobile) {
        JsonObject vf = store.find("vfCodes", "vfId", vfId);
        if (vf == null || !Store.str(vf, "vfCode").equals(vfCode)) {
            return "验证码错误";
        }
        if (mobile != null && !Store.str(vf, "mobile").equals(mobile)) {
            return "验证码与手机号不符";
        }
        if (System.currentTimeMillis() - vf.get("time").getAsLong() > VFCODE_EXPIRED_TIME * 1000L) {
            return "验证码已过期，请重新获取";
        }
        return null;
    }

    /** Whether a still valid code sent to that phone has been checked. */
    private static boolean checked(Store store, String mobile) {
        for (JsonElement e : store.list("vfCodes")) {
            JsonObject vf = e.getAsJsonObject();
            if (Store.str(vf, "mobile").equals(mobile) && vf.has("checked")
                    && System.currentTimeMillis() - vf.get("time").getAsLong() <= VFCODE_EXPIRED_TIME * 1000L) {
                return true;
            }
        }
        return false;
    }

    /** resetLoginPwd / resetPassword: the code must belong to the user's phone; sets the password (INIT -> ENABLE). */
    private static JsonObject setPassword(Call c, JsonObject user, String mobile) {
        String error = codeError(c.store, c.str("vfId"), c.str("vfCode"), mobile);
        if (error != null) {
            return Answer.fail(error);
        }
        if (!c.str("password").matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{10,20}")) {
            return Answer.fail("密码须为10-20位字母和数字组合");
        }
        c.store.list("vfCodes").remove(c.store.find("vfCodes", "vfId", c.str("vfId")));
        user.addProperty("password", c.str("password"));
        if ("INIT".equals(Store.str(user, "status"))) {
            user.addProperty("status", "ENABLE");
        }
        return Answer.ok("密码设置成功", null);
    }
}
