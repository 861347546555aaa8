/*
 * Registers request handlers on a LocalBackend that answer account requests by reading and
 * changing the records of one shared Store: users, sessions, OTPs, pending registrations, stream
 * sessions and orders. Each handler reads its fields through Req and either returns JSON or throws
 * ApiError with a status or app code. The sign-in and sign-up routes end in attach, which sets the
 * request's session to the user and answers with Store.userJson. The OTP flows take two calls: the
 * first stores a Registration under a reference number and answers with the OTP references
 * (v2/signup throws -40 with them), and the matching complete call looks that Registration up,
 * checks the code, removes it and then finds or creates the user.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static localbackend.Json.obj;
import static localbackend.Json.str;

/**
 * Accounts: sign-in, sign-up and OTPs, passwords, e-mail and mobile, partner sign-on, user info and
 * preferences, watchlist, ratings, stream sessions, partner activation, fingerprint, click data.
 */
final class UserApi {

    private UserApi() {
    }

    static JsonObject message(String text) {
        return obj("message", text);
    }

    static void register(LocalBackend b) {
        Store st = b.store;

        // ---- preferences (signed in or not)
        b.on("service/api/auth/update/session/preference", r -> {
            Store.Session s = r.session();
            Store.User u = r.userOrNull();
            for (String key : r.body.keySet()) {
                String value = str(r.body, key);
                if (key.equals("selected_lang_codes")) {
                    s.languages = value;
                    if (u != null) u.languages = value;
                } else if (key.equals("display_lang_code")) {
                    s.displayLang = value;
                } else if (key.equals("timezone")) {
                    s.timezone = value;
                }
            }
            return message("Preferences updated");
        });
        b.on("service/api/auth/update/preference", r -> {
            Store.User u = r.user();
            u.blockedPartners = r.s("blocked_content_partners");
            u.payTypes = r.s("pay_type_preference");
            return message("Your content filter is saved");
        });

        // ---- sign in
        LocalBackend.Route signIn = r -> signIn(st, r, first(r, "login_id", "email", "mobile"), first(r, "login_key", "password"));
        b.op("signin", signIn);
        b.op("v1/signin", signIn);
        b.on("service/api/auth/signin", signIn);
        LocalBackend.Route socialSignIn = r -> {
            String tag = r.s("login_type") + ":" + r.s("login_id");
            for (Store.User u : st.users.values()) if (tag.equals(u.partnerTag)) return attach(st, r, u);
            throw new ApiError(404, "No account is linked to this " + r.s("login_type") + " login. Please sign up.");
        };
        b.op("signin/v1", socialSignIn);
        b.on("service/api/auth/v1/signin", socialSignIn);

        // ---- sign up with password (no OTP) and social sign-up
        LocalBackend.Route signUp = r -> {
            String email = r.s("email"), mobile = r.s("mobile");
            checkNewAccount(st, email, mobile, r.s("password"));
            Store.User u = st.newUser(email, mobile, r.s("password"));
            if (r.has("userName")) u.firstName = r.s("userName");
            if (r.has("first_name")) u.firstName = r.s("first_name");
            if (r.has("last_name")) u.lastName = r.s("last_name");
            return attach(st, r, u);
        };
        b.op("signup", signUp);
        b.on("service/api/auth/signup", signUp);
        b.on("service/api/auth/signup/payment", signUp);
        LocalBackend.Route socialSignUp = r -> {
            JsonObject other = r.body.has("other_login") ? r.body.getAsJsonObject("other_login") : new JsonObject();
            if (other.keySet().isEmpty()) throw new ApiError(400, "A social login token is needed");
            String type = other.keySet().iterator().next();
            Store.User u = st.findUser(r.has("email") ? r.s("email") : r.s("mobile"));
            if (u == null) u = st.newUser(r.s("email"), r.s("mobile"), "");
            u.partnerTag = type + ":" + str(other, type);
            u.loginMode = 5;
            if (r.has("userName")) u.firstName = r.s("userName");
            return attach(st, r, u);
        };
        b.op("signup/v1", socialSignUp);
        b.on("service/api/auth/v1/signup", socialSignUp);

        // ---- sign in with mobile + OTP: auth/v2/signup answers -40 with the OTP reference, then .../complete
        b.on("service/api/auth/v2/signup", r -> {
            String mobile = Store.contact(r.s("mobile"));
            if (Store.normalize(mobile).length() != 10) throw new ApiError(400, "Please enter a valid 10 digit mobile number");
            Store.User u = st.findUser(mobile);
            if (!r.s("password").isEmpty()) {
                if (u != null && u.password.equals(r.s("password"))) return attach(st, r, u);
                throw new ApiError(403, "The mobile number or password is incorrect.");
            }
            Store.Otp o = st.newOtp(mobile, "signin");
            Store.Registration reg = new Store.Registration();
            reg.ref = o.ref;
            reg.mobile = mobile;
            reg.mobileOtpRef = o.ref;
            reg.languages = r.s("user_languages");
            st.registrations.put(reg.ref, reg);
            throw new ApiError(-40, "Please enter the OTP sent to " + mobile, "otp_verification",
                    obj("referenceId", String.valueOf(o.ref), "otpreferenceId", String.valueOf(o.ref)));
        });
        b.on("service/api/auth/v2/signup/complete", r -> {
            int ref = r.i("reference_id", -1);
            Store.Registration reg = st.registrations.get(ref);
            if (reg == null) throw new ApiError(404, "This sign-in request has expired. Please start again.");
            st.verifyOtp(st.otps.get(reg.mobileOtpRef), r.s("otp"));
            st.registrations.remove(ref);
            Store.User u = st.findUser(reg.mobile);
            if (u == null) {
                u = st.newUser("", reg.mobile, "");
                u.languages = "null".equals(reg.languages) ? "" : reg.languages;
            }
            u.mobileVerified = true;
            return attach(st, r, u);
        });

        // ---- sign up with OTPs: v3/signup then v3/signup/complete
        b.op("v3/signup", r -> {
            String email = r.s("email"), mobile = r.s("mobile");
            checkNewAccount(st, email, mobile, r.s("password"));
            Store.Registration reg = new Store.Registration();
            reg.ref = st.newNumber();
            reg.email = email.isEmpty() ? "" : Store.normalize(email);
            reg.mobile = mobile.isEmpty() ? "" : Store.contact(mobile);
            reg.password = r.s("password");
            reg.languages = "null".equals(r.s("user_languages")) ? "" : r.s("user_languages");
            if (!reg.email.isEmpty()) reg.emailOtpRef = st.newOtp(reg.email, "signup").ref;
            if (!reg.mobile.isEmpty()) reg.mobileOtpRef = st.newOtp(reg.mobile, "signup").ref;
            st.registrations.put(reg.ref, reg);
            return obj("registrationReferenceId", reg.ref,
                    "emailOTPReferenceId", reg.emailOtpRef == null ? 0 : reg.emailOtpRef,
                    "mobileOTPReferenceId", reg.mobileOtpRef == null ? 0 : reg.mobileOtpRef,
                    "isEmailVerificationRequired", reg.emailOtpRef != null, "isMobileVerificationRequired", reg.mobileOtpRef != null,
                    "status", 1, "message", "We have sent a verification code to " + (reg.email.isEmpty() ? reg.mobile : reg.email));
        });
        b.op("v3/signup/complete", r -> {
            Store.Registration reg = st.registrations.get(r.i("reference_id", -1));
            if (reg == null) throw new ApiError(404, "This sign-up has expired. Please start again.", "registration", new JsonObject());
            List<JsonObject> errors = new ArrayList<>();
            otpError(st, errors, reg.emailOtpRef, r.s("emailOTP"), -41, "emailOTPError");
            otpError(st, errors, reg.mobileOtpRef, r.s("mobileOTP"), -42, "mobileOTPError");
            if (!errors.isEmpty()) return new LocalBackend.Bare(obj("status", false, "response", obj("errors", errors)));
            if (reg.emailOtpRef != null) st.otps.remove(reg.emailOtpRef);
            if (reg.mobileOtpRef != null) st.otps.remove(reg.mobileOtpRef);
            st.registrations.remove(reg.ref);
            Store.User u = st.newUser(reg.email, reg.mobile, reg.password);
            u.emailVerified = !reg.email.isEmpty();
            u.mobileVerified = !reg.mobile.isEmpty();
            u.languages = reg.languages;
            return attach(st, r, u);
        });

        // ---- OTPs
        LocalBackend.Route getOtp = r -> {
            String target = r.has("mobile") ? r.s("mobile") : r.s("email");
            if (target.isEmpty()) throw new ApiError(400, "Please enter your e-mail or mobile number");
            Store.User owner = st.findUser(target);
            String context = r.s("context");
            if (context.equals("update_email") || context.equals("update_mobile") || context.equals("newmobile")) {
                if (owner != null && owner != r.userOrNull()) throw new ApiError(409, Store.contact(target) + " is already in use by another account");
            } else if (owner == null) {
                throw new ApiError(404, "No account exists for " + Store.normalize(target));
            }
            Store.Otp o = st.newOtp(target, context);
            return obj("message", "We have sent a verification code to " + o.target, "referenceId", o.ref);
        };
        b.op("get/otp", getOtp);
        b.on("service/api/auth/get/otp", getOtp);
        b.on("service/api/auth/resend/otp", r -> {
            Store.Otp o = st.otps.get(r.i("reference_id", -1));
            if (o == null) throw new ApiError(404, "This verification code has expired. Please start again.");
            int limit = Json.num(st.data.getAsJsonObject("configs"), "resendOtpLimit", 3);
            if (o.resends >= limit) throw new ApiError(429, "You can resend the code only " + limit + " times");
            o.resends++;
            st.renewOtp(o);
            return obj("message", "We have sent the code again to " + o.target, "referenceId", o.ref);
        });
        b.on("service/api/auth/verify/otp", r -> {
            st.verifyOtpFor(first(r, "mobile", "email"), r.s("otp"));
            return message("Verified");
        });

        // ---- passwords
        b.on("service/api/auth/update/password", r -> {
            String target = first(r, "mobile", "email");
            Store.User u = st.findUser(target);
            if (u == null) throw new ApiError(404, "No account exists for " + Store.normalize(target));
            checkPassword(r.s("password"));
            st.verifyOtpFor(target, r.s("otp"));
            u.password = r.s("password");
            return message("Your password has been reset. Please sign in with the new password.");
        });
        LocalBackend.Route changePassword = r -> {
            Store.User u = r.op != null && r.userOrNull() == null ? st.findUser(first(r, "mobile", "email")) : r.user();
            if (u == null) throw new ApiError(-1000, "Please sign in to continue");
            if (!u.password.equals(r.s("oldPassword"))) throw new ApiError(-1, "The current password is incorrect.");
            checkPassword(r.s("newPassword"));
            u.password = r.s("newPassword");
            if ("true".equals(r.s("signOutAllSessions"))) {
                for (Store.Session s : st.sessions.values()) if (!s.id.equals(r.sessionId) && Integer.valueOf(u.id).equals(s.userId)) s.userId = null;
            }
            return message("Your password has been changed");
        };
        b.op("change/password", changePassword);
        b.on("service/api/auth/change/password", changePassword);

        // ---- verify or change e-mail and mobile
        b.on("service/api/auth/verify/email", r -> {
            Store.User u = r.user();
            st.verifyOtpFor(r.s("email"), r.s("otp"));
            if (Store.normalize(r.s("email")).equals(u.email)) u.emailVerified = true;
            return message("Your e-mail address is verified");
        });
        b.on("service/api/auth/verify/mobile", r -> {
            Store.User u = r.user();
            st.verifyOtpFor(r.s("mobile"), r.s("otp"));
            if (Store.normalize(r.s("mobile")).equals(Store.normalize(u.mobile))) u.mobileVerified = true;
            return message("Your mobile number is verified");
        });
        b.on("service/api/auth/v3/update/email", r -> {
            Store.User u = r.user();
            String email = Store.normalize(r.s("email"));
            if (!Store.isEmail(email)) throw new ApiError(400, "Please enter a valid e-mail address");
            Store.User owner = st.findUser(email);
            if (owner != null && owner != u) throw new ApiError(409, email + " is already in use by another account");
            st.verifyOtpFor(email, r.s("otp"));
            u.email = email;
            u.emailVerified = true;
            return message("Your e-mail address is updated");
        });
        b.on("service/api/auth/v3/update/mobile", r -> {
            Store.User u = r.user();
            String mobile = Store.contact(r.s("newMobile"));
            if (Store.normalize(mobile).length() != 10) throw new ApiError(400, "Please enter a valid 10 digit mobile number");
            Store.User owner = st.findUser(mobile);
            if (owner != null && owner != u) throw new ApiError(409, mobile + " is already in use by another account");
            st.verifyOtpFor(mobile, r.s("otp"));
            u.mobile = mobile;
            u.mobileVerified = true;
            return message("Your mobile number is updated");
        });

        // ---- session and user
        b.on("service/api/auth/signout", r -> {
            Store.Session s = r.session();
            st.streams.values().removeIf(x -> s.id.equals(x.sessionId));
            s.userId = null;
            return message("You have signed out");
        });
        b.on("service/api/auth/user/info", r -> st.userJson(r.user(), r.session()));
        b.on("service/api/auth/sso", r -> {
            Store.Session s = st.sessions.get(r.s("sessionId"));
            if (s == null) s = r.session();
            String tag = r.s("tag");
            if (tag.isEmpty()) throw new ApiError(400, "The partner sign-on has no user tag");
            String path = r.s("path");
            JsonObject item = st.item(path);
            if (item == null && !path.equalsIgnoreCase("livetv")) throw new ApiError(404, "The page " + path + " was not found");
            Store.User u = null;
            for (Store.User x : st.users.values()) if (tag.equals(x.partnerTag)) u = x;
            if (u == null) {
                u = st.newUser("", "", "");
                u.partnerTag = tag;
                u.firstName = "Partner viewer";
                u.loginMode = 6;
                System.out.println("[backend] partner sign-on created user " + u.id + " for tag " + tag);
            }
            s.userId = u.id;
            String pageType = path.equalsIgnoreCase("livetv") ? "livetv" : st.entitled(u, item) ? "player" : "details";
            JsonObject network = item == null ? new JsonObject() : st.network(item);
            JsonObject contentInfo = obj("path", path, "payType", item == null ? "" : str(item, "payType"), "targetPageType", pageType,
                    "isLoggedIn", true, "isSubscribed", !st.activeOrders(u).isEmpty(),
                    "networkInfo", obj("appPackage", str(network, "appPackage"),
                            "deeplinkInfo", item == null ? obj("contentCode", "", "contentType", "") : st.deeplinkInfo(item).get("deeplinkInfo")));
            return obj("contentInfo", contentInfo, "sessionDetails", obj("sessionId", s.id));
        });
        b.on("service/api/auth/linked/devices/list", r -> {
            Store.User u = r.user();
            Set<String> boxes = new LinkedHashSet<>();
            for (Store.Session s : st.sessions.values()) if (Integer.valueOf(u.id).equals(s.userId)) boxes.add(s.boxId);
            List<JsonObject> list = new ArrayList<>();
            for (String box : boxes) list.add(obj("boxId", box, "deviceName", "Android TV"));
            return Json.arr(list);
        });
        b.on("service/api/auth/delink/device", r -> {
            Store.User u = r.user();
            for (Store.Session s : st.sessions.values()) if (Integer.valueOf(u.id).equals(s.userId) && s.boxId != null && s.boxId.equals(r.s("box_id"))) s.userId = null;
            return message("The device is signed out");
        });
        LocalBackend.Route consent = r -> new LocalBackend.Bare(obj("status", r.userOrNull() != null));
        b.on("service/api/auth/consent/status", consent);
        b.on("service/api/auth/consent/request", consent);
        b.on("service/api/auth/promoterscore/remind/me/later", r -> message("We will ask again later"));
        b.on("service/api/auth/user/update/promoter/score", r -> message("Thank you for your rating"));
        b.on("service/notification/v1/send/token", r -> message("Notifications are on"));
        b.on("service/api/auth/content/feedback/submit", r -> {
            r.user();
            return message("Thank you for your feedback");
        });

        // ---- watchlist and ratings
        b.on("service/api/auth/user/favourites/list", r -> {
            Store.User u = r.user();
            List<String> paths = new ArrayList<>(u.favourites);
            java.util.Collections.reverse(paths);
            int offset = r.i("offset", 0), count = r.i("count", 50);
            List<JsonObject> cards = new ArrayList<>();
            for (int i = offset; i < Math.min(paths.size(), offset + count); i++) {
                JsonObject item = st.item(paths.get(i));
                if (item != null) cards.add(st.card(item));
            }
            int last = Math.min(paths.size(), offset + count);
            return Json.arr(List.of(obj("dataRequestDelay", 0, "section", "watchlist", "data", cards, "lastIndex", last,
                    "hasMoreData", last < paths.size(), "myRecoTrackingId", "")));
        });
        b.on("service/api/auth/user/favourite/item", r -> {
            Store.User u = r.user();
            JsonObject item = st.item(r.s("path"));
            if (item == null) throw new ApiError(404, "This title is no longer available");
            String path = str(item, "path");
            if (r.i("action", 1) == 1) {
                u.favourites.remove(path);
                u.favourites.add(path);
                return message(str(item, "title") + " is added to your watchlist");
            }
            u.favourites.remove(path);
            return message(str(item, "title") + " is removed from your watchlist");
        });
        b.on("service/api/auth/user/update/content/rating", r -> {
            Store.User u = r.user();
            JsonObject item = st.item(r.s("path"));
            if (item == null) throw new ApiError(404, "This title is no longer available");
            u.ratings.put(str(item, "path"), r.s("rating"));
            return message("Thanks for rating " + str(item, "title"));
        });

        // ---- stream sessions (made by page/stream)
        b.on("service/api/v1/stream/active/sessions", r -> {
            Store.User u = r.user();
            pruneStreams(st);
            List<JsonObject> list = new ArrayList<>();
            for (Store.StreamSession x : st.streams.values()) {
                if (x.userId != u.id || x.pollKey.equals(r.s("current_poll_key"))) continue;
                JsonObject c = AppApi.country(st, System.getProperty("ott.backend.country", str(st.data, "defaultCountry")));
                list.add(obj("appSessionId", x.sessionId, "boxId", x.boxId, "deviceIconUrl", st.image("icon", "tv"),
                        "deviceId", 43, "deviceName", "Android TV (" + (x.boxId == null ? "unknown" : x.boxId) + ")",
                        "deviceSubtype", "androidtv", "lastUpdatedTime", x.lastUpdated, "productCode", "scopetv",
                        "streamPollKey", x.pollKey, "tenantCode", str(st.data.getAsJsonObject("configs"), "tenantCode"),
                        "userLocation", obj("city", str(c, "city"), "continentCode", "", "country", str(c, "name"), "countryCode", str(c, "code"),
                                "ip", "127.0.0.1", "postalCode", "", "repCountryCode", str(c, "code"), "state", str(c, "region"), "timezone", str(c, "timezone"))));
            }
            return Json.arr(list);
        });
        b.on("service/api/v1/stream/session/end", r -> {
            Store.User u = r.user();
            Store.StreamSession x = st.streams.get(r.s("poll_key"));
            if (x == null || x.userId != u.id) throw new ApiError(404, "This screen is no longer watching");
            st.streams.remove(x.pollKey);
            return message("Stopped playing on " + (x.boxId == null ? "that screen" : x.boxId));
        });
        b.on("service/api/v1/stream/poll", r -> {
            pruneStreams(st);
            Store.StreamSession x = st.streams.get(r.s("poll_key"));
            if (x == null) throw new ApiError(404, "This stream was stopped from another screen");
            x.lastUpdated = Store.now();
            return message("ok");
        });

        // ---- partners
        b.on("service/api/auth/external/process/network", r -> {
            Store.User u = r.user();
            int networkId = r.i("networkId", 0);
            JsonObject n = st.networks.get(networkId);
            if (n == null) throw new ApiError(404, "Unknown partner " + networkId);
            if (!st.packageNetworks(u).contains(networkId)) throw new ApiError(402, "Your plan does not include " + str(n, "name"));
            boolean off = r.s("operation").toLowerCase().startsWith("de");
            if (off) u.activatedNetworks.remove(networkId);
            else u.activatedNetworks.add(networkId);
            return obj("message", str(n, "name") + (off ? " is deactivated" : " is activated"),
                    "description", off ? "You can activate it again at any time." : "You can now watch " + str(n, "name") + " content.");
        });
        b.on("service/api/auth/user/toactivate/packages", r -> {
            Store.User u = r.user();
            Map<Integer, Set<Integer>> pending = pendingActivations(st, u);
            if (pending.isEmpty()) throw new ApiError(404, "There are no partner apps to activate");
            List<JsonObject> packs = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            for (Map.Entry<Integer, Set<Integer>> e : pending.entrySet()) {
                packs.add(obj("packageId", e.getKey(), "networks", e.getValue()));
                for (int n : e.getValue()) names.add(str(st.networks.get(n), "name"));
            }
            return obj("title", "Activate your partner apps", "titleSuffix", String.join(", ", names),
                    "subtitle", "Your plan includes partner apps that need to be activated once.", "actionLabel", "Activate now", "userPackages", packs,
                    "loginResponse", st.userJson(u, r.session()));
        });
        b.op("activate/packages", r -> {
            Store.User u = r.user();
            Map<Integer, Set<Integer>> pending = pendingActivations(st, u);
            Set<Integer> done = new LinkedHashSet<>();
            for (String id : r.s("packageIds").split(",")) {
                try {
                    Set<Integer> nets = pending.get(Integer.parseInt(id.trim()));
                    if (nets != null) done.addAll(nets);
                } catch (NumberFormatException ignored) {
                }
            }
            if (done.isEmpty()) throw new ApiError(404, "There is nothing to activate");
            u.activatedNetworks.addAll(done);
            List<String> names = new ArrayList<>();
            for (int n : done) names.add(str(st.networks.get(n), "name"));
            return obj("title", "Partners activated", "subTitle1", String.join(", ", names) + " can now be watched.", "subTitle2", "",
                    "subTitle3", "", "subTitle4", "", "buttonText", "OK", "networks", done);
        });

        // ---- fingerprint and click data
        b.on("service/api/v1/get/fingerprint", r -> {
            Store.Session s = r.session();
            Store.User u = r.userOrNull();
            String code = u != null ? "UID " + u.id : "BOX " + (s.boxId == null ? s.id : s.boxId);
            return obj("code", code, "data", st.data.getAsJsonObject("fingerprint"));
        });
        b.on("service/click/analytics/v1/send/data", r -> {
            Store.Session s = r.session();
            Map<String, String> click = new LinkedHashMap<>();
            click.put("content_path", r.s("content_path"));
            click.put("userId", s.userId == null ? "" : String.valueOf(s.userId));
            click.put("sessionId", s.id);
            st.clicks.add(click);
            st.clickCounts.merge(r.s("content_path"), 1, Integer::sum);
            System.out.println("[backend] click data " + click);
            return message("ok");
        });
    }

    static String first(Req r, String... keys) {
        for (String k : keys) if (r.has(k)) return r.s(k);
        return "";
    }

    static JsonObject signIn(Store st, Req r, String loginId, String key) {
        if (loginId.isEmpty()) throw new ApiError(400, "Please enter your e-mail or mobile number");
        Store.User u = st.findUser(loginId);
        if (u == null) throw new ApiError(-209, "No account exists for " + Store.normalize(loginId) + ". Please sign up.");
        if (key.isEmpty() || !key.equals(u.password)) {
            Store.Otp o = st.latestOtp(loginId);
            if (o == null || !o.code.equals(key) || Store.now() > o.expires) throw new ApiError(-207, "The password is incorrect.");
            st.otps.remove(o.ref);
        }
        return attach(st, r, u);
    }

    /** A sign-up OTP that is wrong or expired: its entry in the list of errors that v3/signup/complete answers, -41 e-mail and -42 mobile. */
    static void otpError(Store st, List<JsonObject> errors, Integer ref, String code, int errorCode, String type) {
        if (ref == null) return;
        try {
            st.checkOtp(st.otps.get(ref), code);
        } catch (ApiError e) {
            errors.add(obj("code", errorCode, "type", type, "message", e.getMessage(), "details", e.details));
        }
    }

    /** Signs the request's session in as the user and answers with the user. */
    static JsonObject attach(Store st, Req r, Store.User u) {
        Store.Session s = r.session();
        s.userId = u.id;
        if (u.languages.isEmpty() && !s.languages.isEmpty()) u.languages = s.languages;
        System.out.println("[backend] session " + s.id + " signed in as user " + u.id + " (" + (u.email.isEmpty() ? u.mobile : u.email) + ")");
        return st.userJson(u, s);
    }

    static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ApiError(400, "The password must have 6 to 20 characters");
    }

    static void checkNewAccount(Store st, String email, String mobile, String password) {
        if (email.isEmpty() && mobile.isEmpty()) throw new ApiError(400, "Please enter your e-mail or mobile number");
        if (!email.isEmpty() && !Store.isEmail(email)) throw new ApiError(400, "Please enter a valid e-mail address");
        if (!mobile.isEmpty() && Store.normalize(mobile).length() != 10) throw new ApiError(400, "Please enter a valid 10 digit mobile number");
        checkPassword(password);
        if (!email.isEmpty() && st.findUser(email) != null) throw new ApiError(409, "An account already exists for " + Store.normalize(email));
        if (!mobile.isEmpty() && st.findUser(mobile) != null) throw new ApiError(409, "An account already exists for " + Store.normalize(mobile));
    }

    static void pruneStreams(Store st) {
        long limit = Store.now() - Store.STREAM_IDLE_LIMIT;
        for (Iterator<Store.StreamSession> it = st.streams.values().iterator(); it.hasNext(); ) {
            if (it.next().lastUpdated < limit) it.remove();
        }
    }

    /** Package id -> networks of the user's active packages that still wait for activation. */
    static Map<Integer, Set<Integer>> pendingActivations(Store st, Store.User u) {
        Map<Integer, Set<Integer>> pending = new LinkedHashMap<>();
        for (Store.Order o : st.activeOrders(u)) {
            JsonArray nets = st.packages.get(o.packageId).getAsJsonArray("networks");
            for (int i = 0; i < nets.size(); i++) {
                int n = nets.get(i).getAsInt();
                if (Json.bool(st.networks.get(n), "needsActivation") && !u.activatedNetworks.contains(n)) {
                    pending.computeIfAbsent(o.packageId, k -> new LinkedHashSet<>()).add(n);
                }
            }
        }
        return pending;
    }
}
