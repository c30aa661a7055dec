// Stand-in for the account part of the app's backend (http://api.app.example/Api/index): methods
// userauth/* (codes, sign-up, sign-in, WeChat/QQ, bind phone, password), user/* (profile, roles,
// identity, role registration, invite link) and upload/uploadimage.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import standin.server.Api.Call;
import standin.server.Api.Handler;

import static standin.server.Api.BAD_PARAM;
import static standin.server.Api.CONFLICT;
import static standin.server.Api.FORBIDDEN;
import static standin.server.Api.NOT_FOUND;
import static standin.server.Api.err;

/** userauth/*, user/* and upload/uploadimage. */
final class AuthApi {

    static final String CODE_SIGNUP = "1";
    static final String CODE_BIND = "2";
    static final String CODE_PASSWORD = "4";

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    private static final int MAX_UPLOAD = 50 * 1024 * 1024;

    private AuthApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("userauth/sendsignupverifycode", AuthApi::sendSignupCode);
        m.put("userauth/checkverifycode", AuthApi::checkCode);
        m.put("userauth/signup", AuthApi::signup);
        m.put("userauth/signin", AuthApi::signin);
        m.put("userauth/wechatlogin", c -> social(c, "wechat"));
        m.put("userauth/qqlogin", c -> social(c, "qq"));
        m.put("userauth/sendbindmobilephoneveriycode", AuthApi::sendBindCode);
        m.put("userauth/bindmobilephone", AuthApi::bindMobile);
        m.put("userauth/sendforgetpasswordverifycode", AuthApi::sendPasswordCode);
        m.put("userauth/changepassword", AuthApi::changePassword);

        m.put("user/profile", AuthApi::profile);
        m.put("user/updateprofile", AuthApi::updateProfile);
        m.put("user/registstate", AuthApi::registState);
        m.put("user/switchrole", AuthApi::switchRole);
        m.put("user/registStarSaveIndentify", c -> saveIdentity(c, Store.STAR));
        m.put("user/registActorSaveIndentify", c -> saveIdentity(c, Store.ACTOR));
        m.put("user/registMerchantSaveIndentify", c -> saveIdentity(c, Store.MERCHANT));
        m.put("user/registStar", c -> registRole(c, Store.STAR));
        m.put("user/registActor", c -> registRole(c, Store.ACTOR));
        m.put("user/registMerchant", c -> registRole(c, Store.MERCHANT));
        m.put("user/inviteurl", AuthApi::inviteUrl);

        m.put("upload/uploadimage", AuthApi::upload);
    }

    // ---- userauth -------------------------------------------------------------------------

    private static String mobile(Call c) {
        String mobile = c.need("mobilephone", "请输入手机号");
        if (!MOBILE.matcher(mobile).matches()) {
            throw err(BAD_PARAM, "手机号格式不正确");
        }
        return mobile;
    }

    /** Checks the code the caller typed against the live code of (mobile, type). */
    private static void verify(Call c, String mobile, String type) {
        String code = c.need("verifycode", "请输入验证码");
        String live = c.store.liveCode(mobile, type);
        if (live == null || !live.equals(code)) {
            throw err(BAD_PARAM, "验证码错误或已过期");
        }
    }

    private static JsonObject session(Call c, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("session", c.store.openSession(u));
        o.addProperty("u_id", u.id);
        return o;
    }

    private static JsonObject sendSignupCode(Call c) {
        String mobile = mobile(c);
        if (c.store.userByMobile(mobile) != null) {
            throw err(CONFLICT, "该手机号已注册，请直接登录");
        }
        c.store.makeCode(mobile, CODE_SIGNUP);
        return new JsonObject();
    }

    private static JsonObject checkCode(Call c) {
        String mobile = mobile(c);
        String type = c.need("type", "缺少验证码类型");
        verify(c, mobile, type);
        return new JsonObject();
    }

    private static JsonObject signup(Call c) {
        String mobile = mobile(c);
        verify(c, mobile, CODE_SIGNUP);
        String password = c.need("password", "请输入密码");
        if (password.length() < 6) {
            throw err(BAD_PARAM, "密码不能少于6位");
        }
        if (c.store.userByMobile(mobile) != null) {
            throw err(CONFLICT, "该手机号已注册，请直接登录");
        }
        Store.User u = c.store.createUser(mobile, password, null);
        u.phoneVerified = "1";
        c.store.consumeCode(mobile, CODE_SIGNUP);
        return session(c, u);
    }

    private static JsonObject signin(Call c) {
        String mobile = c.need("username", "请输入手机号");
        String password = c.need("password", "请输入密码");
        Store.User u = c.store.userByMobile(mobile);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw err(BAD_PARAM, "账号或密码错误");
        }
        return session(c, u);
    }

    /** WeChat or QQ sign-in: finds the user by the platform account, or creates one. */
    private static JsonObject social(Call c, String platform) {
        String key = "wechat".equals(platform)
                ? first(c, "unionid", "uid", "openid") : first(c, "uid", "openid", "unionid");
        if (key.isEmpty()) {
            throw err(BAD_PARAM, "授权信息不完整，请重新授权");
        }
        Store.User found = null;
        for (Store.User u : c.store.users.values()) {
            if (key.equals("wechat".equals(platform) ? u.wechatKey : u.qqKey)) {
                found = u;
            }
        }
        if (found == null) {
            found = c.store.createUser(null, null, first(c, "nickname", "name", "screen_name"));
            String avatar = first(c, "headimgurl", "iconurl", "profile_image_url");
            if (!avatar.isEmpty()) {
                found.avatar = avatar;
            }
            found.gender = gender(first(c, "sex", "gender"));
            if ("wechat".equals(platform)) {
                found.wechatKey = key;
            } else {
                found.qqKey = key;
            }
        }
        return session(c, found);
    }

    private static String first(Call c, String... keys) {
        for (String k : keys) {
            if (c.has(k)) {
                return c.str(k);
            }
        }
        return "";
    }

    /** 1 male, 0 female, 2 unknown. */
    static int gender(String g) {
        String v = g == null ? "" : g.trim().toLowerCase(Locale.ROOT);
        switch (v) {
            case "男":
            case "m":
            case "male":
            case "1":
                return 1;
            case "女":
            case "f":
            case "female":
            case "0":
            case "2":
                return 0;
            default:
                return 2;
        }
    }

    private static JsonObject sendBindCode(Call c) {
        String mobile = mobile(c);
        Store.User owner = c.store.userByMobile(mobile);
        Store.User me = c.userOrNull();
        if (owner != null && owner != me) {
            throw err(CONFLICT, "该手机号已被其他账号绑定");
        }
        c.store.makeCode(mobile, CODE_BIND);
        return new JsonObject();
    }

    private static JsonObject bindMobile(Call c) {
        Store.User me = c.me();
        String mobile = mobile(c);
        verify(c, mobile, CODE_BIND);
        Store.User owner = c.store.userByMobile(mobile);
        if (owner != null && owner != me) {
            throw err(CONFLICT, "该手机号已被其他账号绑定");
        }
        me.mobile = mobile;
        me.phoneVerified = "1";
        c.store.consumeCode(mobile, CODE_BIND);
        return new JsonObject();
    }

    private static JsonObject sendPasswordCode(Call c) {
        String mobile = mobile(c);
        if (c.store.userByMobile(mobile) == null) {
            throw err(NOT_FOUND, "该手机号未注册");
        }
        c.store.makeCode(mobile, CODE_PASSWORD);
        return new JsonObject();
    }

    private static JsonObject changePassword(Call c) {
        String mobile = mobile(c);
        verify(c, mobile, CODE_PASSWORD);
        String password = c.need("new_password", "请输入新密码");
        if (password.length() < 6) {
            throw err(BAD_PARAM, "密码不能少于6位");
        }
        Store.User u = c.store.userByMobile(mobile);
        if (u == null) {
            throw err(NOT_FOUND, "该手机号未注册");
        }
        u.password = password;
        c.store.consumeCode(mobile, CODE_PASSWORD);
        c.store.dropSessions(u);
        return new JsonObject();
    }

    // ---- user -----------------------------------------------------------------------------

    private static JsonObject profile(Call c) {
        JsonObject o = new JsonObject();
        o.add("profile", Views.user(c.store, c.me()));
        return o;
    }

    /** Changes the nickname or the avatar of the account and of the role in use. */
    private static JsonObject updateProfile(Call c) {
        Store.User u = c.me();
        Store.Profile p = u.profiles.get(u.role);
        if (c.has("nickname")) {
            String nick = c.str("nickname");
            if (nick.length() > 20) {
                throw err(BAD_PARAM, "昵称不能超过20个字");
            }
            u.nickname = nick;
            if (p != null) {
                p.nickname = nick;
            }
        } else if (c.has("avatar")) {
            u.avatar = c.str("avatar");
            if (p != null) {
                p.avatar = u.avatar;
            }
        } else {
            throw err(BAD_PARAM, "请填写要修改的内容");
        }
        return new JsonObject();
    }

    private static JsonObject registState(Call c) {
        Store.User u = c.me();
        JsonObject state = new JsonObject();
        state.addProperty("star", u.profiles.containsKey(Store.STAR) ? 1 : 0);
        state.addProperty("actor", u.profiles.containsKey(Store.ACTOR) ? 1 : 0);
        state.addProperty("merchant", u.profiles.containsKey(Store.MERCHANT) ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("state", state);
        return o;
    }

    /** Switches to a registered role (0 tourist always) and opens a new session for it. */
    private static JsonObject switchRole(Call c) {
        Store.User u = c.me();
        int role = c.intParam("role", -1);
        if (role < Store.TOURIST || role > Store.STAR) {
            throw err(BAD_PARAM, "角色参数错误");
        }
        if (role != Store.TOURIST && !u.profiles.containsKey(role)) {
            throw err(FORBIDDEN, "请先注册成为" + Views.roleName(role));
        }
        u.role = role;
        JsonObject s = session(c, u);
        JsonObject o = new JsonObject();
        o.add("data", s);
        o.add("session", s.get("session"));
        o.add("u_id", s.get("u_id"));
        return o;
    }

    private static JsonObject saveIdentity(Call c, int role) {
        Store.User u = c.me();
        String realName = c.need("real_name", "请填写真实姓名");
        String id = c.need("identify_id", "请填写身份证号");
        if (!ID_NUMBER.matcher(id).matches()) {
            throw err(BAD_PARAM, "身份证号格式不正确");
        }
        Store.Identity ident = new Store.Identity();
        ident.realName = realName;
        ident.idNumber = id.toUpperCase(Locale.ROOT);
        ident.front = c.need("identify_card_front", "请上传身份证正面照");
        ident.back = c.need("identify_card_back", "请上传身份证反面照");
        ident.time = c.store.now();
        u.identities.put(role, ident);
        return new JsonObject();
    }

    /** Registers (or edits) the caller's actor, merchant or star profile. Needs the saved identity. */
    private static JsonObject registRole(Call c, int role) {
        Store.User u = c.me();
        if (!u.identities.containsKey(role)) {
            throw err(FORBIDDEN, "请先完成实名认证");
        }
        String nickname = c.need("nickname", "请填写昵称");
        String phone = c.need("phone", "请填写联系电话");
        String wechat = role == Store.MERCHANT ? c.need("wechat", "请填写微信号") : c.str("wechat");
        String provinceId = c.str("province_id");
        String cityId = c.str("city_id");
        if (!cityId.isEmpty()) {
            Store.District city = c.store.districts.get(cityId);
            if (city == null || "0".equals(city.parentId)
                    || (!provinceId.isEmpty() && !provinceId.equals(city.parentId))) {
                throw err(BAD_PARAM, "所在地区不存在");
            }
            provinceId = city.parentId;
        } else if (!provinceId.isEmpty() && !c.store.districts.containsKey(provinceId)) {
            throw err(BAD_PARAM, "所在地区不存在");
        }
        Store.Profile p = u.profiles.get(role);
        if (p == null) {
            p = c.store.newProfile(u, role);
        }
        p.nickname = nickname;
        p.phone = phone;
        p.wechat = wechat;
        p.provinceId = provinceId;
        p.cityId = cityId;
        if (c.has("qq")) {
            p.qq = c.str("qq");
        }
        if (c.has("body_height")) {
            p.bodyHeight = c.str("body_height");
        }
        if (c.has("body_weight")) {
            p.bodyWeight = c.str("body_weight");
        }
        if (c.has("profession")) {
            p.profession = c.str("profession");
        }
        if (c.has("specialty")) {
            p.specialty = c.str("specialty");
        }
        if (c.has("interest")) {
            p.interest = c.str("interest");
        }
        if (c.has("introduce")) {
            p.introduce = c.str("introduce");
        }
        if (c.has("bwh")) {
            p.bwh = c.str("bwh");
        }
        if (c.has("remark")) {
            p.remark = c.str("remark");
        }
        if (c.has("license")) {
            p.license = c.str("license");
        }
        if (c.has("birthday")) {
            p.birthday = Views.date(c.longParam("birthday", 0));
        }
        if (c.has("gender")) {
            p.gender = "1".equals(c.str("gender")) ? 1 : 0;
        }
        p.avatar = c.has("avatar") ? c.str("avatar") : p.avatar == null ? u.avatar : p.avatar;
        if (role == Store.ACTOR && c.p.containsKey("skills")) {
            p.skillIds.clear();
            for (String id : c.str("skills").split(",")) {
                String sid = id.trim();
                if (sid.isEmpty()) {
                    continue;
                }
                if (!c.store.skills.containsKey(sid)) {
                    throw err(BAD_PARAM, "技能不存在");
                }
                if (!p.skillIds.contains(sid)) {
                    p.skillIds.add(sid);
                }
            }
            if (p.skillIds.size() > PeopleApi.MAX_SKILLS) {
                throw err(BAD_PARAM, "最多选择" + PeopleApi.MAX_SKILLS + "个技能");
            }
        }
        u.profiles.put(role, p);
        return new JsonObject();
    }

    private static JsonObject inviteUrl(Call c) {
        Store.User u = c.me();
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("url", c.baseUrl() + "/page/invite?uid=" + u.id);
        return o;
    }

    // ---- upload ---------------------------------------------------------------------------

    /** Stores the first file part and answers the URL that GET /upload/<id>.<ext> serves. */
    private static JsonObject upload(Call c) {
        c.me();
        Http.Form f = c.form;
        if (f.file == null || f.file.length == 0) {
            throw err(BAD_PARAM, "请选择要上传的文件");
        }
        if (f.file.length > MAX_UPLOAD) {
            throw err(BAD_PARAM, "文件过大");
        }
        String ext = extension(f);
        if (ext == null) {
            throw err(BAD_PARAM, "只能上传jpg、png、gif图片或mp4视频");
        }
        Store.Upload up = new Store.Upload();
        up.id = c.store.token(8);
        up.ext = ext;
        up.bytes = f.file;
        up.contentType = contentType(ext);
        c.store.uploads.put(up.id + "." + ext, up);
        JsonObject o = new JsonObject();
        o.addProperty("image_url", c.baseUrl() + "/upload/" + up.id + "." + ext);
        return o;
    }

    /** From the file name, else the part's content type, else the leading bytes. */
    private static String extension(Http.Form f) {
        String name = f.fileName == null ? "" : f.fileName.toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1) : "";
        if (ext.isEmpty() && c(f.fileType).startsWith("image/jpeg")) {
            ext = "jpg";
        } else if (ext.isEmpty() && c(f.fileType).startsWith("image/png")) {
            ext = "png";
        } else if (ext.isEmpty() && c(f.fileType).startsWith("video/mp4")) {
            ext = "mp4";
        }
        byte[] b = f.file;
        if (ext.isEmpty() && b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            ext = "jpg";
        } else if (ext.isEmpty() && b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N') {
            ext = "png";
        } else if (ext.isEmpty() && b.length > 12 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            ext = "mp4";
        }
        if (ext.equals("jpeg")) {
            ext = "jpg";
        }
        return ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("mp4") ? ext : null;
    }

    private static String c(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    static String contentType(String ext) {
        switch (ext) {
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }
}
