/*
 * Part of the backend stand-in for the app's PHP backend: answers each action (act/action) of
 * m/user.php, m/con_notice.php, m/index.php and the small HTML pages that its own news, message and
 * notice links point at, computed from the request and the state in BackendServer. Replies use the
 * envelope {"code","msg","data"} ("0" = success) with data keyed like the app's beans.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.backend.BackendServer.Account;
import stub.backend.BackendServer.Comment;
import stub.backend.BackendServer.Contract;
import stub.backend.BackendServer.Item;
import stub.backend.BackendServer.Message;
import stub.backend.BackendServer.Post;
import stub.backend.BackendServer.Record;
import stub.backend.BackendServer.Report;
import stub.backend.BackendServer.Req;

/**
 * Requests come in through dispatch, which joins file and act into one key for the switch in run.
 * Each case reads its parameters through Req, checks them with fail, changes the shared state in
 * BackendServer and builds its reply with m, ok, got or env, or with an HTML Page. A failed check
 * throws Fail, which dispatch turns into an envelope with code "1" and the check's message; any
 * other exception passes through dispatch unchanged.
 */
final class Actions {
    /**
     * An HTML answer that run returns instead of an envelope map, for the cases whose URLs the app
     * opens as pages.
     */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /**
     * Carries a message for the user out of any depth of run. Only dispatch catches it, so a
     * helper can end a request without returning an error value.
     */
    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /**
     * One generator shared by all requests, used for SMS codes and payment nonces.
     */
    private static final Random RND = new Random();
    /**
     * Eleven digits with a leading 1; String.matches needs the whole value to fit, so extra
     * characters fail.
     */
    private static final String MOBILE = "1\\d{10}";
    /**
     * KINDS and KIND_NAMES run in parallel: a kind's display name sits at the same index, and
     * detail's ty is that index plus one.
     */
    private static final List<String> KINDS = Arrays.asList("driver", "boss_zhaopin", "car_service", "deal");
    private static final List<String> KIND_NAMES = Arrays.asList("司机求职", "车主招聘", "货车救援", "汽车交易");
    /**
     * Indexed by Contract.state: 0 waits for party B, 1 is signed, 2 is abolished, as
     * perfectContract and abolishContract set it.
     */
    private static final String[] CONTRACT_STATES = {"待乙方完善", "已签订", "已废除"};
    private final BackendServer s;

    Actions(BackendServer s) {
        this.s = s;
    }

    Object dispatch(String file, String act, Req r) {
        try {
            return run(file + "." + act, r);
        } catch (Fail f) {
            return env("1", f.getMessage(), null);
        }
    }

    /**
     * The key is "file.act". Several cases cut off the first five characters ("user.") so that the
     * act can be reused as a kind name or a release type.
     */
    private Object run(String key, Req r) {
        switch (key) {
            // ---- con_notice.php ----
            case "con_notice.getArea":
                return got(m("list", s.data.get("areas")));
            case "con_notice.reg_dxyz":
                return sendCode(r.s("mobile"), r.s("type"));
            case "con_notice.reg_do":
                return register(r);
            case "con_notice.forget": {
                // forget accepts only a code that was sent with type "1", because checkCode looks
                // up the key mobile|1.
                Account a = s.account(r.s("mobile"));
                fail(a == null, "账号不存在");
                checkCode(a.mobile, "1", r.s("code"));
                fail(r.s("password").isEmpty(), "请输入新密码");
                a.password = r.s("password");
                return ok("密码重置成功", m());
            }
            // ---- index.php ----
            case "index.index": {
                List<Object> ads = new ArrayList<>();
                // Relative image and link paths from the data file are made absolute by r.url. The
                // home list keeps the first homeNewsCount news rows, or all of them if there are
                // fewer.
                for (JsonObject o : objs(s.data, "ads")) {
                    ads.add(m("ad_img", r.url(str(o, "img")), "url", r.url(str(o, "url"))));
                }
                List<Object> news = news(r);
                return got(m("adList", ads, "dataList",
                        news.subList(0, Math.min(news.size(), s.data.get("homeNewsCount").getAsInt()))));
            }
            case "index.newsDetail": {
                JsonObject o = row("news", r.s("id"));
                fail(o == null, "新闻不存在");
                return page(str(o, "title"), str(o, "content"), str(o, "time"));
            }
            // ---- user.php: pages the app's WebViews load ----
            case "user.about":
                return page("关于我们", str(s.data, "about"));
            case "user.document":
                return page("用户协议", str(s.data, "agreement"));
            case "user.userziliao": {
                // Agency states 1 to 4 index this array; index 0 holds an empty string.
                Account a = user(r);
                return page("收费设置", "姓名：" + a.name, "手机号：" + a.mobile,
                        "代理状态：" + new String[]{"", "未申请", "审核中", "已是代理", "暂不能申请"}[a.agency]);
            }
            // ---- user.php: account ----
            case "user.login": {
                Account a = s.account(r.s("mobile"));
                fail(a == null, "账号不存在");
                fail(!a.password.equals(r.s("password")), "密码错误");
                // The password is compared as plain text, and the device's sn is stored on the
                // account at each login.
                a.sn = r.s("sn");
                return ok("登录成功", m("userId", a.userId, "type", a.type, "mobile", a.mobile,
                        "province", a.province, "city", a.city, "district", a.district));
            }
            case "user.getUserData":
                return userData(user(r), r);
            case "user.updatepass_do": {
                Account a = user(r);
                fail(!a.password.equals(r.s("oldPwd")), "原密码错误");
                fail(r.s("newPwd").isEmpty(), "请输入新密码");
                a.password = r.s("newPwd");
                return ok("密码修改成功", m());
            }
            case "user.modifyPersonalInformation": {
                Account a = user(r);
                fail(r.s("name").isEmpty(), "请输入真实姓名");
                a.name = r.s("name");
                a.weixin = r.s("wx");
                // Each upload gets a new name through s.tick, so a replacement picture doesn't
                // reuse an old file name. A URL sent back unchanged keeps its old path (see
                // image).
                a.idCardFront = image(r.s("positive"), "idcard_" + a.userId + "_f" + s.tick());
                a.idCardVerso = image(r.s("reverse"), "idcard_" + a.userId + "_v" + s.tick());
                // isFull becomes 1 only when both sides of the ID card have a path.
                a.isFull = a.idCardFront.isEmpty() || a.idCardVerso.isEmpty() ? 0 : 1;
                return ok(a.isFull == 1 ? "资料已完善" : "保存成功，请上传身份证照片", m());
            }
            case "user.update_Headerimg": {
                Account a = user(r);
                a.headerImg = image(r.s("Headerimg"), "head_" + a.userId + "_" + s.tick());
                return ok("头像上传成功", m());
            }
            case "user.feedback": {
                Account a = user(r);
                fail(r.s("content").isEmpty(), "请输入反馈内容");
                s.feedback.add(new String[]{a.userId, r.s("content"), BackendServer.now()});
                return ok("感谢您的反馈", m());
            }
            case "user.applyforagency": {
                Account a = user(r);
                // Only an account in agency state 1 may apply. States 2 and 3 fail with their own
                // message and any other state fails with a general one; a successful application
                // moves the state to 2.
                fail(a.agency != 1, a.agency == 2 ? "正在审核中" : a.agency == 3 ? "您已是代理" : "暂不能申请");
                a.agency = 2;
                return ok("申请已提交，请等待审核", m());
            }
            case "user.updateLocation": {
                Account a = user(r);
                a.locProvince = r.s("province");
                a.locCity = r.s("city");
                a.locDistrict = r.s("district");
                a.latitude = r.s("latitude");
                a.longitude = r.s("longitude");
                return ok("位置已更新", m());
            }
            // ---- home, news, splash, update ----
            case "user.getAdvertising1": {
                JsonObject sp = s.data.getAsJsonObject("splash");
                List<Object> list = new ArrayList<>();
                for (JsonObject o : objs(sp, "list")) {
                    list.add(m("imgUrl", r.url(str(o, "img")), "webUrl", r.url(str(o, "webUrl"))));
                }
                return got(m("duration", str(sp, "duration"), "list", list));
            }
            case "user.gglist":
                return got(paged(news(r), r.page()));
            case "user.checkUpdate": {
                JsonObject up = s.data.getAsJsonObject("update");
                // An update is offered when the client's version is lower than versionName. For
                // example, client "1.2.9" against "1.2.10" compares 9 with 10, gives -1, and so
                // update is "Yes".
                boolean newer = compareVersions(r.s("version"), str(up, "versionName")) < 0;
                return ok(newer ? "发现新版本" : "当前已是最新版", m("update", newer ? "Yes" : "No",
                        "new_version", str(up, "versionName"), "apk_file_url", r.url("files/" + str(up, "apk")),
                        "update_log", str(up, "log"), "target_size", str(up, "size"), "constraint", false));
            }
            // ---- posts ----
            case "user.issuseJobs":
            case "user.owneradd":
            case "user.serviceadd":
            case "user.releaseDeal":
                // The act left after "user." selects the post kind inside release.
                return release(key.substring(5), r);
            case "user.driver":
            case "user.boss_zhaopin":
            case "user.car_service":
                // Here the act is itself one of the kind names in KINDS.
                return got(list(key.substring(5), r));
            case "user.getDealList":
                return got(list("deal", r));
            case "user.getVehicleType":
            case "user.getVehicleBrand":
                return got(m("list", s.data.get(key.endsWith("Type") ? "vehicleTypes" : "vehicleBrands")));
            case "user.jubaoadd": {
                Account a = user(r);
                // The reported post must exist. Its owner is notified with the kind's display name
                // and the report text.
                Post p = post(r.s("Id"));
                fail(r.s("content").isEmpty(), "请输入举报内容");
                Report rep = s.add(s.reports, new Report(), a.userId);
                rep.postId = p.id;
                rep.type = r.s("type");
                rep.content = r.s("content");
                s.notify(p.userId, "您的信息被举报", "您发布的" + kindName(p) + "信息被举报：" + rep.content);
                return ok("举报成功", m());
            }
            case "user.phoneBefor": {
                // The account is taken from Id, not from userId. isf is "0" once that account has
                // at least one post and "1" otherwise.
                Account a = s.accounts.get(r.s("Id"));
                fail(a == null, "账号不存在");
                boolean released = false;
                for (Post p : s.posts) {
                    released |= p.userId.equals(a.userId);
                }
                return ok(released ? "可以拨打电话" : "您还没有发布信息，请先发布信息", m("isf", released ? "0" : "1"));
            }
            case "user.doRev": {
                Account a = user(r);
                Post p = post(r.s("xxId"));
                String text;
                try {
                    // The comment arrives as Base64 of UTF-8 text. The MIME decoder skips line
                    // breaks, and any decoding error becomes a Fail instead of escaping dispatch.
                    text = new String(Base64.getMimeDecoder().decode(r.s("content")), StandardCharsets.UTF_8).trim();
                } catch (IllegalArgumentException e) {
                    throw new Fail("评论内容格式错误");
                }
                fail(text.isEmpty(), "请输入评论内容");
                Comment c = s.add(s.comments, new Comment(), a.userId);
                c.postId = p.id;
                c.content = text;
                // No notification is sent when users comment on their own post.
                if (!p.userId.equals(a.userId)) {
                    s.notify(p.userId, "您的信息有新评论", shownName(a) + "：" + text);
                }
                return ok("评论成功", m());
            }
            case "user.getRevlist": {
                List<Object> rows = new ArrayList<>();
                // Lists the comments of post xxId, newest first, with each author shown through
                // shownName.
                for (Comment c : newest(s.comments)) {
                    if (c.postId.equals(r.s("xxId"))) {
                        rows.add(m("name", shownName(s.accounts.get(c.userId)), "time", c.time, "content", c.content));
                    }
                }
                return got(paged(rows, r.page()));
            }
            // ---- money ----
            case "user.rechargeType": {
                List<Object> rows = new ArrayList<>();
                for (JsonObject o : objs(s.data, "recharge")) {
                    // The label shows the price and the length, e.g. price 30 and days 30 append
                    // "（30元/30天）" to the name.
                    rows.add(m("id", str(o, "id"), "chongzhi_name", str(o, "name") + "（" + str(o, "price") + "元/"
                            + str(o, "days") + "天）"));
                }
                return got(m("list", rows));
            }
            case "user.recharge":
                return recharge(user(r), r);
            case "user.withdraw": {
                Account a = user(r);
                double money;
                try {
                    // An empty or non-numeric amount fails with a request to enter an amount.
                    money = Double.parseDouble(r.s("money"));
                } catch (NumberFormatException e) {
                    throw new Fail("请输入提现金额");
                }
                double min = s.data.get("withdrawMin").getAsDouble();
                // The minimum is printed as a whole number, so 50.0 appears as "50".
                fail(money < min, "最低提现" + (int) min + "元");
                fail(money > a.balance, "余额不足");
                fail(r.s("numer").isEmpty() || r.s("name").isEmpty(), "请输入银行卡号和开户人姓名");
                // The balance drops when the request is made. The record is saved with type "1"
                // and status "0", marking a pending withdrawal.
                a.balance -= money;
                a.txBank = r.s("numer");
                a.txName = r.s("name");
                record(a.userId, "1", "银行账户", money, "0");
                return ok("提现申请已提交，请等待审核", m());
            }
            case "user.getMyDealList": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                // The type filter selects records by how they were written in this class: "0"
                // recharges, "1" withdrawals and "2" invite rewards.
                for (Record x : newest(s.records)) {
                    if (x.userId.equals(a.userId) && x.type.equals(r.s("type"))) {
                        rows.add(m("time", x.time, "type", x.type, "type1", x.type1, "money", x.money,
                                "status", x.status, "reason", x.reason));
                    }
                }
                return got(paged(rows, r.page()));
            }
            case "user.getMyInviteList": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                List<Account> all = new ArrayList<>(s.accounts.values());
                // Walks the accounts in reverse of the map's iteration order. An invitee is any
                // account whose superiorId is the caller. lower is "1" when that invitee has
                // invitees of their own, which takes a full scan for each invitee.
                for (int i = all.size() - 1; i >= 0; i--) {
                    Account x = all.get(i);
                    if (x.superiorId.equals(a.userId)) {
                        boolean lower = false;
                        for (Account y : all) {
                            lower |= y.superiorId.equals(x.userId);
                        }
                        rows.add(m("nameId", x.userId, "name", shownName(x), "mobile", x.mobile, "lower", lower ? "1" : "0"));
                    }
                }
                return got(paged(rows, r.page()));
            }
            // ---- my posts, my reports ----
            case "user.userrelease": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                for (Post p : newest(s.posts)) {
                    if (p.userId.equals(a.userId)) {
                        rows.add(detail(p, r));
                    }
                }
                return got(paged(rows, r.page()));
            }
            case "user.againSend": {
                Post p = own(r);
                // db must equal the post's kind. The new stamp moves the post to the front of
                // every newest-first list, and the reply's data is the new time.
                fail(!p.kind.equals(r.s("db")), "信息不存在");
                p.stamp = s.tick();
                p.time = BackendServer.now();
                return env("0", "重新发布成功", p.time);
            }
            case "user.deleteIssue": {
                Post p = own(r);
                // The post's reports and comments are removed with it, so userreport's post lookup
                // for a report never reaches a deleted post.
                s.posts.remove(p);
                s.reports.removeIf(x -> x.postId.equals(p.id));
                s.comments.removeIf(x -> x.postId.equals(p.id));
                return ok("删除成功", m());
            }
            case "user.userreport": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                for (Report rep : newest(s.reports)) {
                    if (rep.userId.equals(a.userId)) {
                        // A report row is the reported post's detail row with addtime set to the
                        // time of the report.
                        Map<String, Object> row = detail(post(rep.postId), r);
                        row.put("addtime", rep.time);
                        rows.add(row);
                    }
                }
                return got(paged(rows, r.page()));
            }
            // ---- contracts ----
            case "user.getContractList": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                for (Contract c : newest(s.contracts)) {
                    // Both party A (userId) and party B (bId) see the contract. initiateDate is
                    // the first ten characters of the creation time, and cash carries the
                    // isMortgage flag.
                    if (c.userId.equals(a.userId) || c.bId.equals(a.userId)) {
                        rows.add(m("id", c.id, "title", c.f.get("title"), "initiateDate", c.time.substring(0, 10),
                                "state", CONTRACT_STATES[c.state], "cash", c.f.get("isMortgage")));
                    }
                }
                return got(paged(rows, r.page()));
            }
            case "user.initiateContract":
                return initiateContract(user(r), r);
            case "user.getContractDetail":
                return contractDetail(contract(r.s("Id")), r);
            case "user.perfectContract": {
                Contract c = contract(r.s("Id"));
                // Only a contract in state 0 can be completed.
                fail(c.state != 0, c.state == 1 ? "合同已签订" : "合同已废除");
                for (String k : new String[]{"secondPartyName", "idCard", "mobile"}) {
                    // Party B's values are stored with a b_ prefix so that they don't overwrite
                    // party A's idCard and mobile.
                    c.f.put("b_" + k, r.s(k));
                }
                c.f.put("perfectDate", date(r.s("perfectYear"), r.s("perfectMonth"), r.s("perfectDay")));
                c.state = 1;
                // Party A, the owner of the contract, is told that it is signed.
                s.notify(c.userId, "合同已签订", "乙方" + r.s("secondPartyName") + "已完善合同《" + c.f.get("title") + "》");
                return ok("合同已完善", m());
            }
            case "user.abolishContract": {
                Contract c = contract(r.s("Id"));
                // A contract can be abolished from state 0 or 1; party B is notified.
                fail(c.state == 2, "合同已废除");
                c.state = 2;
                s.notify(c.bId, "合同已废除", "合同《" + c.f.get("title") + "》已被甲方废除");
                return ok("合同已废除", m());
            }
            // ---- messages ----
            case "user.getNoticelist": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                for (Message x : newest(s.messages)) {
                    if (x.userId.equals(a.userId)) {
                        // The url opens noticeDetail, which marks the message as read.
                        rows.add(m("title", x.title, "time", x.time, "isRead", x.read ? "1" : "0",
                                "url", r.url("m/user.php?act=noticeDetail&id=" + x.id)));
                    }
                }
                return got(paged(rows, r.page()));
            }
            case "user.getInstlist": {
                Account a = user(r);
                List<Object> rows = new ArrayList<>();
                // Notices come from the data file and are shared by all accounts; each account's
                // read state is the set of notice ids in readNotices. The URL carries userId
                // because instDetail needs user(r) to record the read.
                for (JsonObject o : objs(s.data, "notices")) {
                    rows.add(m("title", str(o, "title"), "time", str(o, "time"),
                            "isRead", a.readNotices.contains(str(o, "id")) ? "1" : "0",
                            "url", r.url("m/user.php?act=instDetail&id=" + str(o, "id") + "&userId=" + a.userId)));
                }
                return got(paged(rows, r.page()));
            }
            case "user.noticeDetail": {
                Message x = find(s.messages, r.s("id"), "消息不存在");
                // Opening the page marks the message read, which lowers getUserData's count.
                x.read = true;
                return page(x.title, x.content, x.time);
            }
            case "user.instDetail": {
                JsonObject o = row("notices", r.s("id"));
                fail(o == null, "消息不存在");
                user(r).readNotices.add(str(o, "id"));
                return page(str(o, "title"), str(o, "content"), str(o, "time"));
            }
            default:
                throw new Fail("未知操作");
        }
    }

    // ---- accounts ----

    private Object sendCode(String mobile, String type) {
        // Type "0" (registration) needs an unregistered number; any other type needs an existing
        // account.
        fail(!mobile.matches(MOBILE), "请输入正确的手机号码");
        fail("0".equals(type) && s.account(mobile) != null, "该手机号已注册");
        fail(!"0".equals(type) && s.account(mobile) == null, "账号不存在");
        // Six digits padded with zeros, e.g. 4821 becomes "004821".
        String code = String.format("%06d", RND.nextInt(1000000));
        // One code is kept per mobile and type, and a new send replaces the old one.
        s.smsCodes.put(mobile + "|" + type, code);
        s.lastPurpose.put(mobile, type);
        BackendServer.log("SMS to " + mobile + ": 您的验证码是" + code + "（" + ("0".equals(type) ? "注册" : "找回密码") + "）");
        return ok("验证码已发送", m());
    }

    private void checkCode(String mobile, String type, String code) {
        // An empty code always fails. A correct code is removed, so it works only once; a wrong
        // code leaves the stored one in place.
        fail(code.isEmpty() || !code.equals(s.smsCodes.get(mobile + "|" + type)), "验证码错误");
        s.smsCodes.remove(mobile + "|" + type);
    }

    private Object register(Req r) {
        String mobile = r.s("mobile");
        fail(!mobile.matches(MOBILE), "请输入正确的手机号码");
        fail(s.account(mobile) != null, "该手机号已注册");
        // The member type must be one of "1" to "4".
        fail(!Arrays.asList("1", "2", "3", "4").contains(r.s("type")), "请选择会员类型");
        fail(r.s("province").isEmpty(), "请选择地区");
        // The code is checked after the other checks, so a request that fails on a field doesn't
        // use up the code.
        checkCode(mobile, "0", r.s("code"));
        s.register(mobile, r.s("type"), r.s("province"), r.s("city"), r.s("district"), null);
        return ok("注册成功，初始密码为" + str(s.data, "initialPassword"), m());
    }

    private Object userData(Account a, Req r) {
        int unread = 0;
        List<String> titles = new ArrayList<>();
        for (Message x : newest(s.messages)) {
            if (x.userId.equals(a.userId)) {
                // count is the number of the caller's unread messages.
                unread += x.read ? 0 : 1;
                titles.add(x.title);
            }
        }
        boolean unreadNotice = false;
        for (JsonObject o : objs(s.data, "notices")) {
            // The titles list holds the caller's messages newest first, then the data notices, cut
            // to five. iszn is "1" when any notice id is missing from readNotices, and vip_time is
            // empty while vipUntil is 0.
            titles.add(str(o, "title"));
            unreadNotice |= !a.readNotices.contains(str(o, "id"));
        }
        return got(m("is_dj", a.is_dj, "count", String.valueOf(unread), "isVip", a.isVip() ? "1" : "0",
                "type", a.type, "isFull", a.isFull, "list", titles.subList(0, Math.min(5, titles.size())),
                "name", a.name, "vip_time", a.vipUntil == 0 ? "" : BackendServer.day(a.vipUntil, "yyyy-MM-dd"), "balance", money(a.balance),
                "province", a.province, "city", a.city, "district", a.district, "iszn", unreadNotice ? "1" : "0",
                "agency", a.agency, "weixin", a.weixin, "mobile", a.mobile,
                "idCardFront", r.url(a.idCardFront), "idCardVerso", r.url(a.idCardVerso),
                "tx_bank", a.txBank, "tx_name", a.txName));
    }

    // ---- posts ----

    private Object release(String act, Req r) {
        Account a = user(r);
        Post p = s.add(s.posts, new Post(), a.userId);
        // The act's position in this list picks the kind, e.g. "owneradd" is at index 1 and gives
        // "boss_zhaopin".
        p.kind = KINDS.get(Arrays.asList("issuseJobs", "owneradd", "serviceadd", "releaseDeal").indexOf(act));
        p.licence = r.s("type");
        // Every kind copies the eight common fields; deal posts add the vehicle and sale fields.
        // Each name must be a public field of Post, because a missing one makes getField throw,
        // and the IllegalStateException then passes through dispatch.
        for (String f : ("content company year province city district latitude longitude"
                + ("deal".equals(p.kind) ? " title vehicleId brandId money mileage register weight standard soup trailer isDB isGK isFQ" : ""))
                .split(" ")) {
            try {
                Post.class.getField(f).set(p, r.s(f));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if ("deal".equals(p.kind)) {
            // The cover is saved as post_<id>_0 and the comma-separated imgs as _1, _2 and so on.
            // Blank entries are skipped without using up a number.
            p.img = image(r.s("cover"), "post_" + p.id + "_0");
            int i = 0;
            for (String b : r.s("imgs").split(",")) {
                if (!b.trim().isEmpty()) {
                    p.imgs.add(image(b, "post_" + p.id + "_" + ++i));
                }
            }
        }
        return ok("发布成功", m());
    }

    private Map<String, Object> list(String kind, Req r) {
        // here is null unless both latitude and longitude parse as numbers.
        double[] here = coords(r.s("latitude"), r.s("longitude"));
        String key = r.s("key");
        String price = r.s("proice");
        List<Post> rows = new ArrayList<>();
        for (Post p : newest(s.posts)) {
            // Each filter passes when its parameter is empty (see match). key is a substring
            // search over the owner's name, company, title, content and the vehicle type and brand
            // names.
            boolean ok = p.kind.equals(kind) && match(r, "license", p.licence) && match(r, "driveAge", p.year)
                    && match(r, "typeId", p.vehicleId) && match(r, "brandId", p.brandId)
                    && (key.isEmpty() || (owner(p).name + p.company + p.title + p.content + name("vehicleTypes", p.vehicleId)
                    + name("vehicleBrands", p.brandId)).contains(key));
            if (ok && !price.isEmpty()) {
                // proice is the price picker's index: 1 "0-10万" .. 4 "35万+".
                double v = p.money.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(p.money) : -1;
                double[] bounds = {0, 10, 20, 35, Double.MAX_VALUE};
                int i = "1234".indexOf(price) + 1;
                ok = i > 0 && v >= bounds[i - 1] && v < bounds[i];
            }
            // No coordinates (an area picked by hand): the picked region narrows the list.
            ok &= here != null || match(r, "province", p.province) && match(r, "city", p.city)
                    && match(r, "district", p.district);
            if (ok) {
                rows.add(p);
            }
        }
        // order "1" sorts by distance only when the caller sent coordinates. List.sort is stable,
        // so posts at equal distances stay newest first, and posts without coordinates sort last.
        if (here != null && "1".equals(r.s("order"))) {
            rows.sort(Comparator.comparingDouble(p -> distance(here, coords(p.latitude, p.longitude))));
        }
        List<Object> out = new ArrayList<>();
        for (Post p : rows) {
            out.add("deal".equals(kind) ? trading(p, r) : common(p));
        }
        return paged(out, r.page());
    }

    private Map<String, Object> common(Post p) {
        Account o = owner(p);
        // is_b is "1" when the owner's deposit is above 0 and "2" otherwise; money shows the
        // deposit with two decimals.
        return m("id", p.id, "name", o.name, "is_b", o.deposit > 0 ? "1" : "2", "money", money(o.deposit),
                "content", p.content, "licence", p.licence, "time", p.time, "year", p.year, "area", area(p),
                "jubao_content", reports(p), "company", p.company, "man_mobile", o.mobile);
    }

    private Map<String, Object> trading(Post p, Req r) {
        List<String> imgs = new ArrayList<>();
        for (String i : p.imgs) {
            // Stored relative image paths are turned into absolute URLs for the reply.
            imgs.add(r.url(i));
        }
        return m("id", p.id, "img", r.url(p.img), "imgs", imgs, "title", p.title, "vehicle", name("vehicleTypes", p.vehicleId),
                "brand", name("vehicleBrands", p.brandId), "money", p.money, "area", area(p), "isDB", p.isDB,
                "isGK", p.isGK, "isFQ", p.isFQ, "content", p.content, "time", p.time, "mileage", p.mileage,
                "standard", p.standard, "register", p.register, "soup", p.soup, "weight", p.weight,
                "trailer", p.trailer, "jubao_content", reports(p), "man_mobile", owner(p).mobile);
    }

    /** A row of ReportDetailsBean: the post's fields plus its kind (db), ty "1".."4" and the kind's name. */
    private Map<String, Object> detail(Post p, Req r) {
        Map<String, Object> row = "deal".equals(p.kind) ? trading(p, r) : common(p);
        row.put("name", owner(p).name);
        row.put("db", p.kind);
        row.put("ty", String.valueOf(KINDS.indexOf(p.kind) + 1));
        row.put("type", kindName(p));
        return row;
    }

    private String reports(Post p) {
        StringBuilder b = new StringBuilder();
        for (Report x : s.reports) {
            if (x.postId.equals(p.id)) {
                // All report texts for the post are joined with "；"; the result is empty when
                // there are none.
                b.append(b.length() == 0 ? "" : "；").append(x.content);
            }
        }
        return b.toString();
    }

    private static boolean match(Req r, String param, String value) {
        // An empty or absent parameter means that filter is off.
        return r.s(param).isEmpty() || r.s(param).equals(value);
    }

    private Post own(Req r) {
        Account a = user(r);
        Post p = post(r.s("Id"));
        // Fails unless the caller owns the post.
        fail(!p.userId.equals(a.userId), "无权操作");
        return p;
    }

    // ---- money ----

    private Object recharge(Account a, Req r) {
        // typeId picks the recharge row. Type "1" pays from the balance; any other type creates a
        // payment order.
        JsonObject pkg = row("recharge", r.s("typeId"));
        fail(pkg == null, "请选择充值类型");
        double price = pkg.get("price").getAsDouble();
        if ("1".equals(r.s("type"))) {
            fail(a.balance < price, "余额不足");
            a.balance -= price;
            // Days are added to the later of the current expiry and now, so renewing early extends
            // from the old end. Thirty days add 2,592,000,000 ms.
            a.vipUntil = Math.max(a.vipUntil, System.currentTimeMillis()) + pkg.get("days").getAsLong() * 86400000L;
            a.is_dj = 0;
            record(a.userId, "0", str(pkg, "name"), price, "1");
            Account sup = s.accounts.get(a.superiorId);
            if (sup != null) {
                // The reward is price × inviteRewardRate rounded to cents: price 30 at rate 0.15
                // gives 4.5, then 450, then 4.50.
                double reward = Math.round(price * s.data.get("inviteRewardRate").getAsDouble() * 100) / 100.0;
                sup.balance += reward;
                record(sup.userId, "2", a.mobile, reward, "1");
                s.notify(sup.userId, "邀请奖励到账", "您邀请的用户" + a.mobile + "开通会员，奖励" + money(reward) + "元");
            }
            return env("0", "充值成功，会员有效期至" + BackendServer.day(a.vipUntil, "yyyy-MM-dd"), null);
        }
        // The insertion order of this LinkedHashMap is the order of the signed string: appid,
        // noncestr, package, partnerid, prepayid, timestamp.
        Map<String, String> order = new LinkedHashMap<>();
        order.put("appid", str(s.data, "wxAppId"));
        order.put("noncestr", Long.toHexString(RND.nextLong()));
        order.put("package", "Sign=WXPay");
        order.put("partnerid", str(s.data, "wxPartnerId"));
        // prepayid is "wx", the current time as yyyyMMddHHmmss, and s.nextId().
        order.put("prepayid", "wx" + BackendServer.day(System.currentTimeMillis(), "yyyyMMddHHmmss") + s.nextId());
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> e : order.entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The sign is the uppercase-hex MD5 of "k=v&" for each field, followed by "key=" and
        // wxPartnerId. It is added after the loop, so it isn't part of the text it signs.
        order.put("sign", md5(sign + "key=" + str(s.data, "wxPartnerId")));
        // The stored copy adds userId, typeId and status "0" for s.orders; the order sent to the
        // app doesn't carry them.
        Map<String, String> pending = new LinkedHashMap<>(order);
        pending.put("userId", a.userId);
        pending.put("typeId", str(pkg, "id"));
        pending.put("status", "0");
        s.orders.add(pending);
        return ok("订单已生成", m("order", order));
    }

    private void record(String userId, String type, String type1, double money, String status) {
        Record x = s.add(s.records, new Record(), userId);
        x.type = type;
        x.type1 = type1;
        // The amount is stored as two-decimal text, the same as money() shows elsewhere.
        x.money = money(money);
        x.status = status;
    }

    // ---- contracts ----

    private Object initiateContract(Account a, Req r) {
        Account b = s.account(r.s("partyBAccount"));
        fail(b == null, "乙方账号不存在");
        fail(b == a, "不能与自己签订合同");
        Contract c = s.add(s.contracts, new Contract(), a.userId);
        c.bId = b.userId;
        for (String k : new String[]{"partyAName", "idCard", "mobile", "company", "wage", "mortgageTime",
                "isMortgage", "isEat", "isSmoke", "isLive", "isInsurance"}) {
            c.f.put(k, r.s(k));
        }
        // The title is the company name, or party A's name when the company is empty, followed by
        // "劳务合同".
        c.f.put("title", (r.s("company").isEmpty() ? r.s("partyAName") : r.s("company")) + "劳务合同");
        c.f.put("startDate", date(r.s("startYear"), r.s("startMonth"), r.s("startDay")));
        s.notify(b.userId, "您收到一份新合同", r.s("partyAName") + "向您发起了合同《" + c.f.get("title") + "》，请查看并完善");
        return ok("合同已发起", m());
    }

    private Object contractDetail(Contract c, Req r) {
        Map<String, String> f = c.f;
        Account b = s.accounts.get(c.bId);
        // Party B's name, ID number and phone come from perfectContract's b_ fields only once the
        // state is 1. Before that, the name is shownName of B's account and the other two fields
        // are blank.
        List<String> lines = Arrays.asList(f.get("title"),
                "甲方：" + f.get("partyAName") + "    身份证号：" + f.get("idCard"),
                "甲方电话：" + f.get("mobile") + "    单位：" + f.get("company"),
                "乙方：" + (c.state == 1 ? f.get("b_secondPartyName") : shownName(b)) + "    账号：" + b.mobile,
                "乙方身份证号：" + (c.state == 1 ? f.get("b_idCard") : "") + "    电话：" + (c.state == 1 ? f.get("b_mobile") : ""),
                "工资：" + f.get("wage") + "元/月",
                "押工资：" + ("1".equals(f.get("isMortgage")) ? f.get("mortgageTime") + "天" : "否"),
                "包吃：" + yes(f.get("isEat")) + "    包烟：" + yes(f.get("isSmoke")) + "    包住：" + yes(f.get("isLive"))
                        + "    保险：" + yes(f.get("isInsurance")),
                "开始日期：" + f.get("startDate") + "    发起日期：" + c.time.substring(0, 10),
                "完善日期：" + (c.state == 1 ? f.get("perfectDate") : ""),
                "状态：" + CONTRACT_STATES[c.state]);
        // The image is rendered again on every request, so it follows the current state. It
        // replaces any earlier file at files/contract_<id>.png and is returned both as Base64 and
        // as a URL.
        byte[] png = Images.text(lines);
        s.files.put("contract_" + c.id + ".png", png);
        return got(m("imgUrl", Base64.getEncoder().encodeToString(png),
                "imgUrl1", r.url("files/contract_" + c.id + ".png")));
    }

    private Contract contract(String id) {
        return find(s.contracts, id, "合同不存在");
    }

    // ---- small helpers ----

    private Account user(Req r) {
        // The caller is identified only by the userId parameter.
        Account a = s.accounts.get(r.s("userId"));
        fail(a == null, "账号不存在，请重新登录");
        return a;
    }

    private Post post(String id) {
        return find(s.posts, id, "信息不存在");
    }

    /**
     * A linear search by id; the not-found message comes from the caller.
     */
    private static <T extends Item> T find(List<T> items, String id, String missing) {
        for (T x : items) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        throw new Fail(missing);
    }

    private Account owner(Post p) {
        return s.accounts.get(p.userId);
    }

    private static String shownName(Account a) {
        // An empty name shows the masked mobile instead, e.g. 13812345678 becomes 138****5678.
        return a.name.isEmpty() ? a.mobile.substring(0, 3) + "****" + a.mobile.substring(7) : a.name;
    }

    private static String kindName(Post p) {
        // The kind must be one of KINDS, otherwise indexOf gives -1 and get throws.
        return KIND_NAMES.get(KINDS.indexOf(p.kind));
    }

    private static String area(Post p) {
        return p.province + p.city + p.district;
    }

    /** The row of a data-file table with this id, or null. */
    private JsonObject row(String table, String id) {
        for (JsonObject o : objs(s.data, table)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private String name(String table, String id) {
        JsonObject o = row(table, id);
        // Gives an empty string for an unknown id, so posts without a vehicle type or brand show
        // blank names.
        return o == null ? "" : str(o, "name");
    }

    private List<Object> news(Req r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject o : objs(s.data, "news")) {
            // Each row links to index.newsDetail for that news id.
            rows.add(m("title", str(o, "title"), "content", str(o, "content"), "time", str(o, "time"),
                    "url", r.url("m/index.php?act=newsDetail&id=" + str(o, "id"))));
        }
        return rows;
    }

    /** Base64 in (a new picture), or the URL the app got from here (kept); returns the served path. */
    private String image(String value, String name) {
        // Empty values and http URLs are not uploads. A URL containing ROOT has everything through
        // ROOT cut off, leaving the stored relative path; other URLs and the empty string are kept
        // as they are.
        if (value.isEmpty() || value.startsWith("http")) {
            int i = value.indexOf(BackendServer.ROOT);
            return i < 0 ? value : value.substring(i + BackendServer.ROOT.length());
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式错误");
        }
        // The extension comes from the first byte: 0x89 begins the PNG signature, and anything
        // else is named .jpg.
        String file = name + (bytes.length > 0 && (bytes[0] & 0xff) == 0x89 ? ".png" : ".jpg");
        s.files.put(file, bytes);
        return "files/" + file;
    }

    private static double[] coords(String lat, String lng) {
        try {
            // An empty or non-numeric value gives null.
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km; a post without coordinates counts as farthest. */
    private static double distance(double[] a, double[] b) {
        if (b == null) {
            return Double.MAX_VALUE;
        }
        // Haversine formula; 12742 km is twice the Earth's mean radius of 6371 km.
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static int compareVersions(String a, String b) {
        // Parts are compared as numbers from the left, and missing or non-numeric parts count as
        // 0. So "1.2" equals "1.2.0", and "1.10" is newer than "1.9".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static <T extends Item> List<T> newest(List<T> items) {
        // Sorts a copy by stamp, newest first; the source list's order is left alone.
        List<T> out = new ArrayList<>(items);
        out.sort((a, b) -> Long.compare(b.stamp, a.stamp));
        return out;
    }

    private Map<String, Object> paged(List<Object> rows, int page) {
        int size = s.data.get("pageSize").getAsInt();
        // With pageSize 10 and 23 rows, totalPage is 3, page 3 returns rows 20–22, and page 5
        // starts at 23 and is empty. No rows still counts as one page. Pages count from 1.
        int total = Math.max(1, (rows.size() + size - 1) / size);
        int from = Math.min(rows.size(), (page - 1) * size);
        return m("totalPage", total,
                "list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static String date(String y, String m, String d) {
        try {
            // Month and day are padded to two digits, so "3" and "7" become "03" and "07".
            // Non-numeric parts fall back to a plain join with dashes.
            return String.format("%s-%02d-%02d", y, Integer.parseInt(m), Integer.parseInt(d));
        } catch (NumberFormatException e) {
            return y + "-" + m + "-" + d;
        }
    }

    private static String money(double v) {
        // Two decimals, e.g. 4.5 becomes "4.50".
        return String.format("%.2f", v);
    }

    private static String yes(String flag) {
        // Only "1" counts as yes; any other value, including null, gives "否".
        return "1".equals(flag) ? "是" : "否";
    }

    private static List<JsonObject> objs(JsonObject in, String k) {
        List<JsonObject> out = new ArrayList<>();
        // The key must hold an array of JSON objects.
        for (JsonElement e : in.getAsJsonArray(k)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String k) {
        // Every key read this way must be present in the row.
        return o.get(k).getAsString();
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two uppercase hex digits per byte, giving 32 characters.
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String t) {
        // The ampersand is replaced first; otherwise the ampersands of the entities added later
        // would be escaped again.
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Page page(String title, String... paras) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        for (String p : paras) {
            // Each paragraph is escaped first and then has its newlines turned into <br>, so the
            // tag itself isn't escaped.
            b.append("<p>").append(esc(p).replace("\n", "<br>")).append("</p>");
        }
        return new Page(b.append("</body></html>").toString());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments alternate key and value, and keys must be Strings. LinkedHashMap keeps the
            // insertion order, which becomes the field order in the reply.
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static void fail(boolean when, String msg) {
        if (when) {
            throw new Fail(msg);
        }
    }

    private static Map<String, Object> got(Object data) {
        return ok("获取成功", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return env("0", msg, data);
    }

    private static Map<String, Object> env(String code, String msg, Object data) {
        // The envelope every JSON reply uses: code "0" for success, "1" for a Fail.
        return m("code", code, "msg", msg, "data", data);
    }
}
