// Stand-in for the method dispatch of the app's backend (POST http://api.app.example/Api/index):
// checks the sign, decrypts `param`, finds the session, runs the method and builds {status, info, data}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The API methods by name, and what every method shares (params, session, paging, errors). */
final class Api {

    static final int OK = 100000200;
    static final int BAD_PARAM = 100000400;
    static final int NOT_LOGGED_IN = 100000401;
    static final int BAD_SIGN = 100000402;
    static final int FORBIDDEN = 100000403;
    static final int NOT_FOUND = 100000404;
    static final int CONFLICT = 100000409;
    static final int SERVER_ERROR = 100000500;

    static final int PAGE_SIZE = 20;

    /** One API method. It returns the reply object (never null) or throws {@link ApiError}. */
    interface Handler {
        JsonObject handle(Call c);
    }

    /** An error reply: status code plus the readable text shown by the client. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    static ApiError err(int status, String info) {
        return new ApiError(status, info);
    }

    /** The reply of one API request: status, info and the plain (not yet encrypted) data JSON. */
    static final class Reply {
        final int status;
        final String info;
        final String data;

        Reply(int status, String info, String data) {
            this.status = status;
            this.info = info;
            this.data = data;
        }
    }

    /** One method call: its decrypted params, the uploaded file and the caller. */
    static final class Call {
        final Store store;
        final Map<String, String> p;
        final Http.Form form;
        private Store.User user;
        private boolean userLooked;

        Call(Store store, Map<String, String> p, Http.Form form) {
            this.store = store;
            this.p = p;
            this.form = form;
        }

        /** The trimmed value, "" when missing or null. */
        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        /** The trimmed value; an error with the given text when it is empty. */
        String need(String key, String info) {
            String v = str(key);
            if (v.isEmpty()) {
                throw err(BAD_PARAM, info);
            }
            return v;
        }

        int intParam(String key, int def) {
            String v = str(key);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw err(BAD_PARAM, "参数格式错误：" + key);
            }
        }

        long longParam(String key, long def) {
            String v = str(key);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Math.round(Double.parseDouble(v));
            } catch (NumberFormatException e) {
                throw err(BAD_PARAM, "参数格式错误：" + key);
            }
        }

        /** The logged-in caller, or null. */
        Store.User userOrNull() {
            if (!userLooked) {
                user = store.sessionUser(p.get("hwsession"));
                userLooked = true;
            }
            return user;
        }

        /** The logged-in caller; an error when the session is missing or unknown. */
        Store.User me() {
            Store.User u = userOrNull();
            if (u == null) {
                throw err(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        /** The caller's profile for a registered role; an error when the role is not registered. */
        Store.Profile role(int role) {
            Store.Profile pr = me().profiles.get(role);
            if (pr == null) {
                throw err(FORBIDDEN, "请先注册成为" + Views.roleName(role));
            }
            return pr;
        }

        int page() {
            return Math.max(1, intParam("page", 1));
        }

        /** Puts the paging keys into out and returns the rows of the requested page. */
        <T> List<T> page(JsonObject out, List<T> all) {
            int page = page();
            int total = all.size();
            out.addProperty("page_size", PAGE_SIZE);
            out.addProperty("page", page);
            out.addProperty("current_page", page);
            out.addProperty("total_count", total);
            out.addProperty("total_page", (total + PAGE_SIZE - 1) / PAGE_SIZE);
            int from = (page - 1) * PAGE_SIZE;
            if (from >= total) {
                return new ArrayList<>();
            }
            return new ArrayList<>(all.subList(from, Math.min(total, from + PAGE_SIZE)));
        }

        /** A reply holding one page of the rows, each as view shows it, under key, with the paging keys. */
        <T> JsonObject paged(String key, List<T> all, Function<T, JsonElement> view) {
            JsonObject out = new JsonObject();
            JsonArray rows = new JsonArray();
            for (T row : page(out, all)) {
                rows.add(view.apply(row));
            }
            out.add(key, rows);
            return out;
        }

        /** A JSON array param such as images or packet_ids, as strings; empty when missing. */
        List<String> jsonList(String key) {
            List<String> out = new ArrayList<>();
            String v = str(key);
            if (v.isEmpty()) {
                return out;
            }
            try {
                JsonElement e = JsonParser.parseString(v);
                if (!e.isJsonArray()) {
                    throw err(BAD_PARAM, "参数格式错误：" + key);
                }
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull()) {
                        out.add(x.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                if (e instanceof ApiError) {
                    throw e;
                }
                throw err(BAD_PARAM, "参数格式错误：" + key);
            }
            return out;
        }

        String baseUrl() {
            return "http://api.app.example";
        }
    }

    private final Store store;
    private final Map<String, Handler> methods = new HashMap<>();

    Api(Store store) {
        this.store = store;
        AuthApi.register(methods);
        CatalogApi.register(methods);
        PeopleApi.register(methods);
        EventApi.register(methods);
    }

    /** Runs one POST to /Api/index. The store is locked for the whole call. */
    Reply handle(Http.Form form) {
        Map<String, String> f = form.fields;
        String method = f.get("method") == null ? "" : f.get("method");
        String param = f.get("param") == null ? "" : f.get("param");
        String timestamp = f.get("timestamp") == null ? "" : f.get("timestamp");
        String sign = f.get("sign");
        if (sign == null || !sign.equals(Crypto.sign(method, param, timestamp))) {
            return new Reply(BAD_SIGN, "签名错误", "{}");
        }
        Map<String, String> params = new HashMap<>();
        if (!param.isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(Crypto.decrypt(param));
                if (!e.isJsonObject()) {
                    return new Reply(BAD_PARAM, "参数错误", "{}");
                }
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    params.put(en.getKey(), v == null || v.isJsonNull() ? null
                            : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ex) {
                return new Reply(BAD_PARAM, "参数解密失败", "{}");
            }
        }
        Handler h = methods.get(method);
        if (h == null) {
            return new Reply(NOT_FOUND, "未知接口", "{}");
        }
        synchronized (store) {
            try {
                JsonObject out = h.handle(new Call(store, params, form));
                return new Reply(OK, "成功", out == null ? "{}" : out.toString());
            } catch (ApiError e) {
                return new Reply(e.status, e.getMessage(), "{}");
            } catch (RuntimeException e) {
                e.printStackTrace();
                return new Reply(SERVER_ERROR, "服务器错误", "{}");
            }
        }
    }
}
