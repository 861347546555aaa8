/*
 * Registers the package, order and payment routes on a LocalBackend; each route reads a Req and
 * answers with JSON built by Json.obj and Json.arr, or throws an ApiError carrying a status code.
 * Checkout goes through newOrder, which stores an Order in status "P" in Store.orders and answers
 * with a QR image URL and a pay link under the Store's base. Order status, the pay page and the
 * link resend all read that same Order, and resends stop after MAX_LINK_RESENDS. Packages count as
 * bought only through Store.activeOrders, so listings, upgrade filtering, the purchased flags and
 * cancellation all depend on an order being marked paid outside these routes. Receipt, card,
 * PayPal, coupon, voucher and Cellulant routes answer with fixed errors or empty results.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static localbackend.Json.num;
import static localbackend.Json.obj;
import static localbackend.Json.str;

/**
 * Packages and payments. Orders start pending; the payment gateway behind their QR code and pay
 * link is a stand-in that takes no payment, so an order is paid only by LocalBackend.markOrderPaid
 * (a test's own call). In-app purchase receipts are refused: no Appstore can verify them here.
 */
final class PaymentApi {

    static final int MAX_LINK_RESENDS = 3;

    private PaymentApi() {
    }

    static void register(LocalBackend b) {
        Store st = b.store;

        b.on("package/api/v2/partner/list", r -> {
            Set<Integer> partners = new LinkedHashSet<>();
            for (JsonObject p : st.packages.values()) partners.add(num(p, "partnerId", 0));
            List<JsonObject> list = new ArrayList<>();
            for (int id : partners) list.add(obj("id", id, "name", str(st.networks.get(id), "name")));
            return Json.arr(list);
        });
        b.on("package/api/v2/packages/info", r -> {
            Store.User u = r.userOrNull();
            List<JsonObject> list = new ArrayList<>();
            double current = 0;
            for (Store.Order o : st.activeOrders(u)) current = Math.max(current, st.packages.get(o.packageId).get("salePrice").getAsDouble());
            for (JsonObject p : st.packages.values()) {
                if (r.has("partner_id") && num(p, "partnerId", 0) != r.i("partner_id", 0)) continue;
                if ("true".equals(r.s("is_upgrade")) && p.get("salePrice").getAsDouble() <= current) continue;
                list.add(p);
            }
            return packageGeneric(st, u, list);
        });
        LocalBackend.Route packageList = r -> {
            JsonObject item = r.has("path") ? st.item(CatalogApi.clean(r.s("path"))) : null;
            JsonArray list = new JsonArray();
            for (JsonObject p : st.packages.values()) {
                if (item != null && !p.getAsJsonArray("networks").contains(item.get("networkId"))) continue;
                list.add(summary(st, p));
            }
            return list;
        };
        b.on("package/api/v1/packages/list", packageList);
        b.on("package/api/v1/packages/for/content", packageList);
        b.on("package/api/v1/packages/info", packageList);
        b.on("package/api/v1/packages/info/for/content", packageList);
        b.on("package/api/v1/change/packages/list", r -> {
            JsonObject from = st.packages.get(r.i("package_id", 0));
            if (from == null) throw new ApiError(404, "Unknown package " + r.s("package_id"));
            JsonArray list = new JsonArray();
            for (JsonObject p : st.packages.values()) if (p != from && num(p, "partnerId", 0) == num(from, "partnerId", 0)) list.add(summary(st, p));
            return obj("packageId", num(from, "id", 0), "packages", list);
        });
        b.on("payment/api/gateway/list", r -> Json.arr(List.of(obj("code", "razorpay", "name", "Razorpay (QR code or pay link)"))));

        b.on("service/api/auth/user/activepackages", r -> {
            Store.User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (Store.Order o : st.activeOrders(u)) {
                JsonObject p = st.packages.get(o.packageId);
                list.add(obj("name", str(p, "name") + " (" + str(st.duration(str(p, "durationCode")), "title") + ")", "packageType", o.trial ? "trial" : "paid",
                        "gateway", o.gateway, "expiryDate", st.expiry(o), "isRecurring", "recur".equals(o.payType), "isUnSubscribed", o.unsubscribed,
                        "packageId", o.packageId, "orderId", o.id));
            }
            return Json.arr(list);
        });
        b.on("service/api/auth/transaction/history", r -> {
            Store.User u = r.user();
            SimpleDateFormat day = new SimpleDateFormat("d MMM yyyy");
            List<JsonObject> list = new ArrayList<>();
            for (Store.Order o : st.orders.values()) {
                if (o.userId != u.id) continue;
                JsonObject p = st.packages.get(o.packageId);
                list.add(obj("orderId", o.id, "packageName", str(p, "name"), "amount", amount(st, p, o), "gateway", o.gateway,
                        "status", o.status, "date", day.format(new Date(o.created))));
            }
            return Json.arr(list);
        });

        // ---- orders through the QR code / pay link gateway stand-in
        LocalBackend.Route checkout = r -> checkout(st, r, r.has("gateway") ? r.s("gateway") : "razorpay");
        b.on("payment/api/v1/order/checkout", checkout);
        b.op("brain/tree/order/checkout", r -> checkout(st, r, "braintree"));
        b.on("payment/api/v1/gift/packages", checkout);
        b.on("payment/api/v1/package/downgrade", checkout);
        b.on("payment/api/v1/order/status", r -> {
            Store.User u = r.user();
            Store.Order o = st.orders.get(r.s("order_id"));
            if (o == null || o.userId != u.id) throw new ApiError(404, "Order " + r.s("order_id") + " was not found");
            return orderStatus(st, o);
        });
        b.on("payment/api/v1/razor/securelink", r -> {
            Store.User u = r.user();
            Store.Order o = st.orders.get(r.has("orderid") ? r.s("orderid") : r.s("order_id"));
            if (o == null || o.userId != u.id) throw new ApiError(404, "Order was not found");
            if (!"P".equals(o.status)) throw new ApiError(409, "Order " + o.id + " is no longer waiting for payment");
            if (o.linkResends >= MAX_LINK_RESENDS) throw new ApiError(429, "The payment link can be sent only " + MAX_LINK_RESENDS + " times");
            o.linkResends++;
            String target = u.mobile.isEmpty() ? u.email : u.mobile;
            System.out.println("[backend] pay link for order " + o.id + " sent again to " + target + ": " + st.base + "pay/" + o.id);
            return obj("link", "We sent the payment link again to " + target);
        });
        // The gateway stand-in's pay page: it takes no payment, so it only says that the order is unpaid.
        b.onPrefix("pay/", r -> {
            Store.Order o = st.orders.get(r.path.substring(4));
            String text = o == null ? "Unknown order" : "Order " + o.id + ": " + ("S".equals(o.status) ? "paid" : "not paid. This stand-in gateway takes no payments.");
            return new LocalBackend.Raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });

        // ---- in-app purchase receipts: no Appstore can verify one here, so each is refused and no order is paid
        b.on("payment/api/v1/package/upgrade", r -> refuseReceipt(st, new ParamsReq(r, new JsonObject()), r.user()));
        b.on("payment/api/v1/change/package", r -> refuseReceipt(st, new ParamsReq(r, new JsonObject()), r.user()));
        b.on("service/api/auth/signup/payment/complete", r -> {
            JsonObject params = r.body.has("params") && r.body.get("params").isJsonObject() ? r.body.getAsJsonObject("params") : new JsonObject();
            return refuseReceipt(st, new ParamsReq(r, params), r.user());
        });
        b.on("payment/api/v1/change/package/pre/info", r -> {
            Store.User u = r.user();
            JsonObject p = st.packages.get(r.i("packages", r.i("package_id", 0)));
            if (p == null) throw new ApiError(404, "Unknown package");
            return obj("message", "Your plan changes to " + str(p, "name") + " when you pay " + amount(st, p, null), "userId", u.id);
        });
        b.on("payment/api/v1/cancel/subscription", r -> {
            Store.User u = r.user();
            int cancelled = 0;
            for (Store.Order o : st.activeOrders(u)) {
                if (o.packageId == r.i("package_id", -1)) {
                    o.unsubscribed = true;
                    cancelled++;
                }
            }
            if (cancelled == 0) throw new ApiError(404, "You have no active subscription to that package");
            return UserApi.message("Your subscription is cancelled. You can watch until it expires.");
        });

        // ---- other gateways and offers the data has none of
        b.on("payment/api/v1/braintree/token", r -> obj("token", "token-" + r.session().id));
        b.on("service/api/auth/user/creditcards", r -> {
            r.user();
            return new JsonArray();
        });
        LocalBackend.Route noCard = r -> {
            r.user();
            throw new ApiError(404, "No saved card was found");
        };
        b.on("payment/api/v1/delete/card/details", noCard);
        b.op("update/payment/profile", noCard);
        b.on("payment/api/v1/add/card/details", r -> {
            throw new ApiError(400, "Cards can't be saved; please pay with the QR code or the pay link");
        });
        b.on("payment/api/v1/mpesa/enquiry/request", r -> UserApi.message(orderStatusText(st, st.orders.get(r.s("order_id")))));
        b.on("service/payment/v1/paypal/execute", r -> {
            throw new ApiError(400, "PayPal is not available");
        });
        b.on("service/payment/v1/paypal/agreement/execute", r -> {
            throw new ApiError(400, "PayPal is not available");
        });
        b.on("package/api/v1/package/cart", r -> {
            throw new ApiError(404, "The coupon " + r.s("couponCode") + " is not valid");
        });
        b.on("service/api/v1/voucher/apply", r -> {
            throw new ApiError(404, "The voucher " + r.s("voucher_code") + " is not valid");
        });
        b.on("payment/api/v1/cellulant/get/api", r -> {
            throw new ApiError(400, "Cellulant is not available");
        });
        b.on("payment/api/v1/payment/instructions", r -> {
            JsonObject p = st.packages.get(r.i("package_id", 0));
            if (p == null) throw new ApiError(404, "Unknown package");
            return obj("instructions", "Choose " + str(p, "name") + " and pay with the QR code or the pay link.");
        });
        b.op("aws/credentials", r -> {
            r.user();
            return new JsonObject();
        });
    }

    /** The body fields of signup/payment/complete's "params", read like a request's own. */
    static final class ParamsReq {
        final Req outer;
        final JsonObject params;

        ParamsReq(Req outer, JsonObject params) {
            this.outer = outer;
            this.params = params;
        }

        String s(String key) {
            return params.has(key) ? str(params, key) : outer.s(key);
        }
    }

    /** A receipt sent for verification: with no Appstore to verify it against, the purchase is refused and nothing becomes active. */
    static Object refuseReceipt(Store st, ParamsReq r, Store.User u) {
        JsonObject p = st.packages.get(parseInt(r.s("packages")));
        if (p == null) throw new ApiError(404, "Unknown package " + r.s("packages"));
        if (r.s("transactionId").isEmpty()) throw new ApiError(400, "The purchase has no receipt to verify");
        System.out.println("[backend] receipt " + r.s("transactionId") + " of user " + u.id + " for package " + num(p, "id", 0) + " refused: no Appstore can verify it");
        throw new ApiError(400, "The Appstore could not verify this purchase, so " + str(p, "name") + " is not active");
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Store.Order newOrder(Store st, Store.User u, JsonObject p, String gateway, String payType) {
        Store.Order o = new Store.Order();
        o.id = st.newId("ORD");
        o.userId = u.id;
        o.packageId = num(p, "id", 0);
        o.gateway = gateway;
        o.payType = payType;
        o.created = Store.now();
        o.trial = num(p, "trialDays", 0) > 0 && !u.freeTrialAvailed;
        st.orders.put(o.id, o);
        return o;
    }

    static Object checkout(Store st, Req r, String gateway) {
        Store.User u = r.user();
        JsonObject p = st.packages.get(parseInt(r.s("packages")));
        if (p == null) throw new ApiError(404, "Unknown package " + r.s("packages"));
        for (Store.Order o : st.activeOrders(u)) {
            if (o.packageId == num(p, "id", 0)) throw new ApiError(409, "You already have " + str(p, "name"));
        }
        Store.Order o = newOrder(st, u, p, gateway, r.has("rzpaytype") ? r.s("rzpaytype") : "nonrecur");
        String link = st.base + "pay/" + o.id;
        System.out.println("[backend] order " + o.id + " for package " + o.packageId + " (" + amount(st, p, o) + ") waits for payment at " + link);
        JsonObject currency = st.data.getAsJsonObject("currency");
        return obj("orderId", o.id, "targetParams", obj("qr_link", st.base + "images/qr/" + o.id + ".png", "razorpay_short_url", link,
                "razorpay_order_id", o.id, "razorpay_subscription_id", "recur".equals(o.payType) ? "sub_" + o.id : "",
                "amount", o.trial ? "0" : str(p, "salePrice"), "currency", str(currency, "code"), "redirectionUrl", link,
                "success_url", link, "failure_url", link, "cancel_url", link, "isCaptureCall", false,
                "msg1", "Pay " + amount(st, p, o), "msg2", str(p, "name"), "msg3", ""));
    }

    static String amount(Store st, JsonObject p, Store.Order o) {
        String symbol = str(st.data.getAsJsonObject("currency"), "symbol");
        if (o != null && o.trial) return symbol + "0 for " + num(p, "trialDays", 0) + " days, then " + symbol + str(p, "salePrice");
        return symbol + str(p, "salePrice");
    }

    static String orderStatusText(Store st, Store.Order o) {
        if (o == null) return "Unknown order";
        return "S".equals(o.status) ? "Payment received" : "Waiting for payment";
    }

    static JsonObject orderStatus(Store st, Store.Order o) {
        JsonObject p = st.packages.get(o.packageId);
        boolean paid = "S".equals(o.status);
        List<String> images = new ArrayList<>();
        for (JsonElement n : p.getAsJsonArray("networks")) images.add(st.image("partner", str(st.networks.get(n.getAsInt()), "code")));
        SimpleDateFormat day = new SimpleDateFormat("d MMM yyyy");
        return obj("orderId", o.id, "status", o.status, "gateway", o.gateway, "referenceId", o.transactionId, "startTime", paid ? o.paidAt : 0L,
                "userId", o.userId, "images", images,
                "billingMsg", paid ? "Valid until " + day.format(new Date(st.expiry(o))) : "",
                "freetrialMsg", o.trial ? "Includes a " + num(p, "trialDays", 0) + " day free trial" : "",
                "message", paid ? "Payment successful" : "Payment pending",
                "targetParams", obj("msg1", paid ? "Payment successful" : "Payment pending",
                        "msg2", paid ? str(p, "name") + " is now active" : "Order " + o.id + " for " + str(p, "name"),
                        "msg3", paid ? "" : "We have not received your payment yet. Scan the QR code or open the pay link to pay, then check again."));
    }

    static JsonObject summary(Store st, JsonObject p) {
        return obj("id", num(p, "id", 0), "name", str(p, "name"), "duration", str(st.duration(str(p, "durationCode")), "title"),
                "price", p.get("salePrice"), "currency", str(st.data.getAsJsonObject("currency"), "code"), "networks", p.get("networks"),
                "freeTrialDays", num(p, "trialDays", 0));
    }

    /** The packages screen's answer: durations, features and the packages grouped by plan, with "purchased" from the user's orders. */
    static JsonObject packageGeneric(Store st, Store.User u, List<JsonObject> list) {
        Set<Integer> active = new LinkedHashSet<>();
        for (Store.Order o : st.activeOrders(u)) active.add(num(st.packages.get(o.packageId), "masterId", 0));
        Map<Integer, List<JsonObject>> byMaster = new LinkedHashMap<>();
        Set<String> durations = new LinkedHashSet<>();
        for (JsonObject p : list) {
            byMaster.computeIfAbsent(num(p, "masterId", 0), k -> new ArrayList<>()).add(p);
            durations.add(str(p, "durationCode"));
        }
        JsonArray responses = new JsonArray();
        String symbol = str(st.data.getAsJsonObject("currency"), "symbol");
        for (Map.Entry<Integer, List<JsonObject>> e : byMaster.entrySet()) {
            JsonObject first = e.getValue().get(0);
            boolean purchased = active.contains(e.getKey());
            JsonArray packs = new JsonArray();
            for (JsonObject p : e.getValue()) {
                boolean trial = num(p, "trialDays", 0) > 0 && (u == null || !u.freeTrialAvailed);
                packs.add(obj("id", num(p, "id", 0), "durationCode", str(p, "durationCode"), "listPrice", p.get("listPrice"), "salePrice", p.get("salePrice"),
                        "features", obj("screens", str(p, "screens"), "hd", str(p, "hd"), "trial", trial ? num(p, "trialDays", 0) + " days free" : "",
                                "freeTrial", trial),
                        "attributes", obj("currencySymbol", obj("value", symbol))));
            }
            responses.add(obj("packageInfo", obj("master", obj("name", str(first, "name"),
                    "attributes", obj("headerText", str(st.networks.get(num(first, "partnerId", 0)), "name"),
                            "iconPath", st.image("partner", str(st.networks.get(num(first, "partnerId", 0)), "code")),
                            "purchased", purchased, "showPaymentButton", !purchased)), "packages", packs)));
        }
        List<JsonObject> durationList = new ArrayList<>();
        for (String code : durations) {
            JsonObject d = st.duration(code);
            durationList.add(obj("code", code, "title", str(d, "title"), "timeFieldName", str(d, "timeFieldName"), "timeUnits", num(d, "timeUnits", 1)));
        }
        return obj("title", "Choose your plan", "note", "Prices include taxes. Plans renew until cancelled.",
                "defaultDuration", durations.isEmpty() ? "" : durations.iterator().next(),
                "defaultPackageMasterId", byMaster.isEmpty() ? 0 : byMaster.keySet().iterator().next(),
                "durations", durationList, "features", st.data.getAsJsonArray("features"),
                "displayButtons", obj("btnRecurText", "Pay with link", "btnRecurSubtitle", "Renews every period", "btnNonRecurText", "Scan QR code", "btnNonRecurSubtitle", "Pay once"),
                "packageResponse", responses);
    }
}
