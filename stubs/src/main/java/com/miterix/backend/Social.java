// Stand-in for the app's backend: the members, videos, comments, follows and prizes it keeps, in memory.
package com.miterix.backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The state behind the /mall-social calls, with one method per call. BackendServer parses each
 * request into a Call and runs the method under this object's lock; the method returns the
 * envelope's data or throws Fail.
 */
final class Social {
    static final String TOKEN_HEAD = "Bearer ";
    private static final int PAGE_SIZE = 10;
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final String[] PRIZES = {"蓝牙耳机", "保温杯", "充电宝"};
    private static final String DIGITS = "0123456789", HEX = "0123456789abcdef",
            CODE = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Comparator<Video> NEWEST = (a, b) -> b.id - a.id;

    /** A failed call: the envelope's code and msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its query and body fields, and the member its token names (null on open calls). */
    static final class Call {
        final Map<String, String> params = new HashMap<>();
        Member me;

        String opt(String key) {
            return params.get(key);
        }

        String need(String key) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "缺少参数 " + key);
            }
            return value;
        }

        int num(String key) {
            try {
                return Integer.parseInt(need(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + key);
            }
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(params.get("pageNum")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    /** A stored file with its content type. */
    static final class Blob {
        final String type;
        final byte[] data;

        Blob(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final class Member {
        int id, gender, likeAllow = 1, letterAllow = 2, starCount, starLight, lotteryNum;
        String phone, password, nickname, icon, cover, imPassword, inviteCode;
        String birthday = "", province = "", city = "", signature = "";
        Integer invitedBy;
        final Set<Integer> following = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>(), liked = new LinkedHashSet<>();
        List<Map<String, Object>> rain;
        final List<Map<String, Object>> prizes = new ArrayList<>(), messages = new ArrayList<>();
    }

    static final class Video {
        int id, memberId, allow, top;
        String content, cover, video, address, productUrl, createdAt;
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    static final class Post {
        int id, videoId, memberId;
        Integer postId, parentId;
        String content, createdAt;
        final Set<Integer> likers = new HashSet<>();
    }

    /** Uploaded and seeded files by path, and the paths handed out for upload; read without the lock. */
    final Map<String, Blob> files = new ConcurrentHashMap<>();
    /** Each path handed out for an upload, with the signature its URL carries. */
    final Map<String, String> slots = new ConcurrentHashMap<>();

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Member> members = new TreeMap<>();
    private final Map<Integer, Video> videos = new TreeMap<>();
    private final Map<Integer, Post> posts = new TreeMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> services = new ArrayList<>();
    private final String servicePhone = "400-800-0000";
    private final String defaultIcon, defaultCover, appDownloadUrl;
    private int nextMember = 10001, nextVideo = 1, nextPost = 1, nextFile = 1;

    Social(String base) {
        this.base = base;
        defaultIcon = seedFile("avatar.png", Media.png(0x9E9E9E, 96, 96));
        defaultCover = seedFile("cover.png", Media.png(0x37474F, 360, 200));
        appDownloadUrl = seedFile("app-download.png", Media.png(0x212121, 240, 240));
        String[] reasons = {"色情低俗", "违法违规", "侮辱谩骂", "垃圾广告", "冒充他人", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            categories.put(String.valueOf(i + 1), reasons[i]);
        }
        services.add(obj("serviceName", "在线客服", "icon", seedFile("service.png", Media.png(0x26A69A, 96, 96)),
                "imAccount", "kefu001"));

        Member a = newMember("13800000001", "12345678", "星河");
        Member b = newMember("13800000002", "12345678", "木木");
        Member c = newMember("13800000003", "12345678", "晚风");
        a.icon = seedFile("avatar-a.png", Media.png(0xE57373, 96, 96));
        b.icon = seedFile("avatar-b.png", Media.png(0x64B5F6, 96, 96));
        c.icon = seedFile("avatar-c.png", Media.png(0x81C784, 96, 96));
        a.signature = "记录日常的小片段";
        a.gender = 2;
        a.province = "浙江省";
        a.city = "杭州市";
        Video v1 = seedVideo(a, "西湖边的傍晚 #日常", 0xFF8A65, "浙江省  杭州市");
        seedVideo(a, "第一次拍视频，多多关照", 0xBA68C8, null);
        seedVideo(b, "今天的晚饭 #美食", 0xFFD54F, null);
        seedVideo(c, "雨后的街道", 0x4DD0E1, null);
        a.following.add(b.id);
        b.following.add(a.id);
        c.following.add(a.id);
        v1.likers.add(b.id);
        b.liked.add(v1.id);
        Post top = newPost(v1, b, null, null, "好看！在哪儿拍的？");
        newPost(v1, a, top.id, null, "西湖断桥边～");
    }

    // ******************* files *******************

    Object uploadUrl(Call c) {
        String name = c.need("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
        String type = c.need("fileType").replaceAll("[^A-Za-z0-9_-]", "_");
        String lower = name.toLowerCase(Locale.ROOT);
        String contentType = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        String path = "/files/" + type + "/" + c.me.id + "-" + nextFile++ + "-" + name;
        String signature = "uploadId=" + random(16, HEX);
        slots.put(path, signature);
        return obj("url", base + path.substring(1) + "?" + signature, "contentType", contentType);
    }

    private String seedFile(String name, byte[] data) {
        files.put("/files/seed/" + name, new Blob(name.endsWith(".png") ? "image/png" : "video/mp4", data));
        return base + "files/seed/" + name;
    }

    // ******************* sign-in and account *******************

    Member memberOf(String authorization) {
        String token = authorization == null || !authorization.startsWith(TOKEN_HEAD) ? "" : authorization.substring(TOKEN_HEAD.length());
        Integer id = tokens.get(token);
        if (id == null || !members.containsKey(id)) {
            throw new Fail(401, "请先登录");
        }
        return members.get(id);
    }

    Object authCode(Call c) {
        String phone = phone(c.need("telephone"));
        String type = c.opt("authType") == null ? "auth" : c.opt("authType");
        if (!type.equals("auth") && !type.equals("forget")) {
            throw new Fail(400, "未知的验证码类型");
        }
        if (type.equals("forget") && byPhone(phone) == null) {
            throw new Fail(404, "该手机号未注册");
        }
        String code = random(6, DIGITS);
        codes.put(phone + "|" + type, code);
        return obj("data", code);
    }

    Object login(Call c) {
        Member m = byPhone(c.need("username").trim());
        if (m == null) {
            throw new Fail(404, "账号不存在");
        }
        if (m.password == null) {
            throw new Fail(400, "尚未设置密码，请用验证码登录");
        }
        if (!m.password.equals(c.need("password"))) {
            throw new Fail(400, "密码错误");
        }
        return issue(m);
    }

    Object codeLogin(Call c) {
        String phone = phone(c.need("telephone"));
        useCode(phone, "auth", c.need("authCode"));
        Member m = byPhone(phone);
        return issue(m != null ? m : newMember(phone, null, "用户" + phone.substring(7)));
    }

    Object refresh(Call c) {
        String old = refreshTokens.remove(c.need("refreshToken"));
        Integer id = old == null ? null : tokens.remove(old);
        if (id == null || !members.containsKey(id)) {
            throw new Fail(401, "登录已过期，请重新登录");
        }
        return issue(members.get(id));
    }

    Object setPassword(Call c) {
        c.me.password = c.need("password");
        return ok();
    }

    Object updatePassword(Call c) {
        if (c.me.password == null || !c.me.password.equals(c.opt("oldPassword"))) {
            throw new Fail(400, "原密码错误");
        }
        c.me.password = c.need("newPassword");
        return ok();
    }

    Object forgetPassword(Call c) {
        String phone = phone(c.need("telephone"));
        Member m = byPhone(phone);
        if (m == null) {
            throw new Fail(404, "该手机号未注册");
        }
        useCode(phone, "forget", c.need("authCode"));
        m.password = c.need("password");
        return ok();
    }

    Object updatePhone(Call c) {
        String phone = phone(c.need("telephone"));
        Member owner = byPhone(phone);
        if (owner != null && owner != c.me) {
            throw new Fail(400, "该手机号已被其他账号使用");
        }
        useCode(phone, "auth", c.need("authCode"));
        c.me.phone = phone;
        return ok();
    }

    /** Cancels the account: the code sent to the member's own phone, then the member and all it made are gone. */
    Object cancelAccount(Call c) {
        Member me = c.me;
        useCode(me.phone, "auth", c.need("code"));
        members.remove(me.id);
        tokens.values().removeIf(id -> id == me.id);
        refreshTokens.values().removeIf(token -> !tokens.containsKey(token));
        new ArrayList<>(videos.values()).stream().filter(v -> v.memberId == me.id).forEach(this::removeVideo);
        new ArrayList<>(posts.values()).stream().filter(p -> p.memberId == me.id).forEach(this::removePost);
        for (Member m : members.values()) {
            m.following.remove(me.id);
            m.blacklist.remove(me.id);
        }
        videos.values().forEach(v -> v.likers.remove(me.id));
        posts.values().forEach(p -> p.likers.remove(me.id));
        return ok();
    }

    // ******************* members *******************

    Object selfInfo(Call c) {
        return userJson(c.me, c.me);
    }

    Object memberInfo(Call c) {
        return userJson(member(c.need("memberId")), c.me);
    }

    Object updateInfo(Call c) {
        Member me = c.me;
        if (c.opt("nickname") != null) {
            me.nickname = c.need("nickname").trim();
        }
        if (c.opt("gender") != null) {
            int gender = c.num("gender");
            if (gender < 0 || gender > 2) {
                throw new Fail(400, "参数错误 gender");
            }
            me.gender = gender;
        }
        me.signature = c.opt("personalizedSignature") != null ? c.opt("personalizedSignature") : me.signature;
        me.birthday = c.opt("birthday") != null ? c.opt("birthday") : me.birthday;
        me.province = c.opt("province") != null ? c.opt("province") : me.province;
        me.city = c.opt("city") != null ? c.opt("city") : me.city;
        me.icon = c.opt("icon") != null ? c.need("icon") : me.icon;
        return ok();
    }

    Object topMembers(Call c) {
        List<Member> list = members.values().stream().filter(m -> !blocked(m, c.me))
                .sorted(Comparator.comparingInt((Member m) -> followers(m)).reversed()).collect(Collectors.toList());
        return users(page(list, c.page()), c.me);
    }

    Object searchMembers(Call c) {
        String text = c.need("text").trim().toLowerCase(Locale.ROOT);
        List<Member> list = members.values().stream().filter(m -> !blocked(m, c.me)
                && (m.nickname.toLowerCase(Locale.ROOT).contains(text) || String.valueOf(m.id).equals(text)))
                .collect(Collectors.toList());
        return users(page(list, c.page()), c.me);
    }

    Object followerList(Call c) {
        Member m = member(c.need("memberId"));
        List<Member> list = members.values().stream().filter(f -> f.following.contains(m.id)).collect(Collectors.toList());
        return users(page(list, c.page()), c.me);
    }

    Object followingList(Call c) {
        Member m = member(c.need("memberId"));
        return users(page(newestFirst(m.following, members), c.page()), c.me);
    }

    Object follow(Call c) {
        Member m = member(c.need("memberId"));
        if (m == c.me) {
            throw new Fail(400, "不能关注自己");
        }
        if (blocked(m, c.me)) {
            throw new Fail(403, "黑名单中的用户无法关注");
        }
        c.me.following.add(m.id);
        return ok();
    }

    Object unfollow(Call c) {
        c.me.following.remove(member(c.need("memberId")).id);
        return ok();
    }

    Object blacklist(Call c) {
        return users(page(newestFirst(c.me.blacklist, members), c.page()), c.me);
    }

    /** Blocking drops the follows both ways and hides each from the other's feeds, searches and comments. */
    Object blackAdd(Call c) {
        Member m = member(c.need("memberId"));
        if (m == c.me) {
            throw new Fail(400, "不能拉黑自己");
        }
        c.me.blacklist.add(m.id);
        c.me.following.remove(m.id);
        m.following.remove(c.me.id);
        return ok();
    }

    Object blackDel(Call c) {
        c.me.blacklist.remove(c.num("memberId"));
        return ok();
    }

    Object likeAllow(Call c) {
        c.me.likeAllow = choice(c, 1);
        return ok();
    }

    Object letterAllow(Call c) {
        c.me.letterAllow = choice(c, 2);
        return ok();
    }

    Object invite(Call c) {
        String code = c.need("code").trim();
        Member inviter = members.values().stream().filter(m -> m.inviteCode.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (inviter == null) {
            throw new Fail(404, "邀请码不存在");
        }
        if (inviter == c.me) {
            throw new Fail(400, "不能填写自己的邀请码");
        }
        if (c.me.invitedBy != null) {
            throw new Fail(400, "已填写过邀请码");
        }
        c.me.invitedBy = inviter.id;
        message(inviter, c.me.nickname + " 填写了你的邀请码");
        return ok();
    }

    // ******************* videos *******************

    Object addVideo(Call c) {
        int allow = c.opt("allow") == null ? 0 : c.num("allow");
        if (allow < 0 || allow > 2) {
            throw new Fail(400, "参数错误 allow");
        }
        Video v = new Video();
        v.id = nextVideo++;
        v.memberId = c.me.id;
        v.allow = allow;
        v.cover = c.need("cover");
        v.video = c.need("video");
        v.content = c.opt("content") == null ? "" : c.opt("content");
        v.address = c.opt("address");
        v.productUrl = c.opt("productUrl");
        v.createdAt = now();
        videos.put(v.id, v);
        return obj("id", String.valueOf(v.id));
    }

    Object topVideo(Call c) {
        ownVideo(c).top = "1".equals(c.need("top").trim()) ? 1 : 0;
        return ok();
    }

    Object deleteVideo(Call c) {
        removeVideo(ownVideo(c));
        return ok();
    }

    Object like(Call c) {
        Video v = video(c, c.need("videoId"));
        if (v.likers.add(c.me.id)) {
            c.me.liked.add(v.id);
        }
        return ok();
    }

    Object unlike(Call c) {
        Video v = video(c, c.need("videoId"));
        v.likers.remove(c.me.id);
        c.me.liked.remove(v.id);
        return ok();
    }

    Object hotList(Call c) {
        return videoPage(c, v -> v.allow == 0, Comparator.<Video>comparingInt(v -> v.likers.size() + comments(v))
                .reversed().thenComparing(NEWEST));
    }

    Object recommendList(Call c) {
        return videoPage(c, v -> v.allow == 0 && v.memberId != c.me.id, NEWEST);
    }

    Object attentionList(Call c) {
        return videoPage(c, v -> c.me.following.contains(v.memberId), NEWEST);
    }

    Object memberVideos(Call c) {
        int id = member(c.need("memberId")).id;
        return videoPage(c, v -> v.memberId == id && v.allow == 0,
                Comparator.<Video>comparingInt(v -> -v.top).thenComparing(NEWEST));
    }

    Object memberPrivateVideos(Call c) {
        if (member(c.need("memberId")) != c.me) {
            throw new Fail(403, "只能查看自己的私密作品");
        }
        return videoPage(c, v -> v.memberId == c.me.id && v.allow != 0, NEWEST);
    }

    Object memberLikes(Call c) {
        Member m = member(c.need("memberId"));
        if (m != c.me && m.likeAllow == 0) {
            throw new Fail(403, "对方未公开喜欢的作品");
        }
        List<Video> list = newestFirst(m.liked, videos).stream().filter(v -> visible(v, c.me)).collect(Collectors.toList());
        return page(list, c.page()).stream().map(v -> videoJson(v, c.me)).collect(Collectors.toList());
    }

    Object searchVideos(Call c) {
        String text = c.need("text").trim().toLowerCase(Locale.ROOT);
        return videoPage(c, v -> v.allow == 0 && (v.content.toLowerCase(Locale.ROOT).contains(text)
                || members.get(v.memberId).nickname.toLowerCase(Locale.ROOT).contains(text)), NEWEST);
    }

    // ******************* comments *******************

    Object commentList(Call c) {
        Video v = video(c, c.need("videoId"));
        List<Post> list = posts.values().stream().filter(p -> p.videoId == v.id && p.postId == null && shown(p, c.me))
                .sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
        return page(list, c.page()).stream().map(p -> postJson(p, c.me)).collect(Collectors.toList());
    }

    Object replyList(Call c) {
        Post top = post(c.need("postId"));
        return page(replies(top, c.me), c.page()).stream().map(p -> postJson(p, c.me)).collect(Collectors.toList());
    }

    /** A comment on the video, or with postId a reply under that comment, or with parentId also an answer to that reply. */
    Object addComment(Call c) {
        Video v = video(c, c.need("videoId"));
        Post parent = c.opt("parentId") == null ? null : post(c.opt("parentId"));
        Post top = c.opt("postId") != null ? post(c.opt("postId"))
                : parent == null || parent.postId == null ? parent : post(String.valueOf(parent.postId));
        if (top != null && (top.postId != null || top.videoId != v.id)
                || parent != null && parent != top && !Objects.equals(parent.postId, top.id)) {
            throw new Fail(400, "回复的评论不属于该视频");
        }
        if (c.opt("content") == null || c.opt("content").trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        Post p = newPost(v, c.me, top == null ? null : top.id, parent == null || parent == top ? null : parent.id,
                c.opt("content"));
        return obj("id", String.valueOf(p.id));
    }

    Object likeComment(Call c) {
        post(c.need("postId")).likers.add(c.me.id);
        return ok();
    }

    Object unlikeComment(Call c) {
        post(c.need("postId")).likers.remove(c.me.id);
        return ok();
    }

    Object deleteComment(Call c) {
        Post p = post(c.need("postId"));
        if (p.memberId != c.me.id && videos.get(p.videoId).memberId != c.me.id) {
            throw new Fail(403, "只能删除自己的评论");
        }
        removePost(p);
        return ok();
    }

    // ******************* reports, messages, service *******************

    Object reportCategories(Call c) {
        return categories.entrySet().stream().map(e -> obj("id", e.getKey(), "content", e.getValue()))
                .collect(Collectors.toList());
    }

    Object report(Call c) {
        Member m = member(c.need("memberId"));
        String category = c.opt("reportCategoryId");
        if (category == null || !categories.containsKey(category.trim())) {
            throw new Fail(400, "请选择举报原因");
        }
        reports.add(obj("reporter", c.me.id, "memberId", m.id, "reportCategoryId", category.trim(),
                "content", c.opt("content"), "createdAt", now()));
        message(c.me, "你对「" + m.nickname + "」的举报（" + categories.get(category.trim()) + "）已收到，我们会尽快处理");
        return ok();
    }

    Object systemMessages(Call c) {
        List<Map<String, Object>> list = new ArrayList<>(c.me.messages);
        Collections.reverse(list);
        return page(list, c.page());
    }

    Object serviceList(Call c) {
        return services;
    }

    // ******************* star lottery *******************

    /** One gift rain; the chance of a prize grows with the member's rate. */
    Object startLottery(Call c) {
        List<Map<String, Object>> rain = new ArrayList<>();
        double prizeChance = 0.05 * rate(c.me);
        for (int i = 12 + random.nextInt(9); i > 0; i--) {
            if (random.nextDouble() < prizeChance) {
                rain.add(obj("type", 2, "num", 1, "name", PRIZES[random.nextInt(PRIZES.length)]));
            } else if (random.nextBoolean()) {
                rain.add(obj("type", 0, "num", 1 + random.nextInt(5), "name", "星币"));
            } else {
                rain.add(obj("type", 1, "num", 1 + random.nextInt(10), "name", "星光"));
            }
        }
        c.me.rain = rain;
        return rain;
    }

    /** ids are positions in the last rain; each opened gift is credited once and recorded as won. */
    Object finishLottery(Call c) {
        Member me = c.me;
        List<Map<String, Object>> rain = me.rain;
        if (rain == null) {
            throw new Fail(400, "没有进行中的抽奖");
        }
        Set<Integer> opened = new TreeSet<>();
        for (String id : c.need("ids").split(",")) {
            try {
                opened.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 ids");
            }
        }
        me.rain = null;
        for (int position : opened) {
            if (position < 0 || position >= rain.size()) {
                continue;
            }
            Map<String, Object> gift = rain.get(position);
            int type = (Integer) gift.get("type"), num = (Integer) gift.get("num");
            String code = type == 2 ? random(8, CODE) : "";
            if (type == 0) {
                me.starCount += num;
            } else if (type == 1) {
                me.starLight += num;
            } else {
                message(me, "恭喜抽中「" + gift.get("name") + "」，兑奖码 " + code + "，请联系客服 " + servicePhone + " 领取");
            }
            me.prizes.add(obj("type", type, "num", num, "name", gift.get("name"), "createAt", now(), "code", code));
        }
        me.lotteryNum++;
        return obj("star", obj("num", me.starCount), "starLight", obj("num", me.starLight),
                "starLotteryRate", rateText(me), "starLotteryNum", me.lotteryNum);
    }

    Object myPrizes(Call c) {
        List<Map<String, Object>> list = new ArrayList<>(c.me.prizes);
        Collections.reverse(list);
        return obj("service", obj("phone", servicePhone), "list", page(list, c.page()));
    }

    // ******************* views *******************

    private Map<String, Object> userJson(Member m, Member viewer) {
        Map<String, Object> u = obj("memberId", String.valueOf(m.id), "nickname", m.nickname, "icon", m.icon,
                "cover", m.cover, "identify", String.valueOf(m.id), "gender", m.gender,
                "genderString", m.gender == 1 ? "男" : m.gender == 2 ? "女" : "未设置", "age", age(m.birthday),
                "birthday", m.birthday, "province", m.province, "city", m.city, "personalizedSignature", m.signature,
                "followingNum", String.valueOf(m.following.size()), "followedNum", String.valueOf(followers(m)),
                "likeNum", String.valueOf(videos.values().stream().filter(v -> v.memberId == m.id).mapToInt(v -> v.likers.size()).sum()),
                "memberFollowed", viewer.following.contains(m.id) ? 1 : 0, "mutual", m.following.contains(viewer.id) ? 1 : 0,
                "likeAllow", m.likeAllow, "letterAllow", m.letterAllow, "imAccount", "m" + m.id);
        if (m == viewer) {
            u.putAll(obj("phone", m.phone, "hasPassword", m.password == null ? 0 : 1, "imPassword", m.imPassword,
                    "inviteCode", m.inviteCode, "inviteStatus", m.invitedBy == null ? 1 : 0, "appDownloadUrl", appDownloadUrl,
                    "starCount", m.starCount, "starLightCount", m.starLight, "starLotteryRate", rateText(m),
                    "starLotteryNum", m.lotteryNum));
        }
        return u;
    }

    private List<Map<String, Object>> users(List<Member> list, Member viewer) {
        return list.stream().map(m -> userJson(m, viewer)).collect(Collectors.toList());
    }

    private Map<String, Object> videoJson(Video v, Member viewer) {
        Member owner = members.get(v.memberId);
        return obj("id", String.valueOf(v.id), "memberId", String.valueOf(owner.id), "nickname", owner.nickname,
                "memberIcon", owner.icon, "content", v.content, "cover", v.cover, "video", v.video, "address", v.address,
                "productUrl", v.productUrl, "likeNum", v.likers.size(), "commentNum", comments(v), "shareNum", "0",
                "top", v.top, "memberFollowed", viewer.following.contains(owner.id) ? 1 : 0,
                "videoLiked", v.likers.contains(viewer.id) ? 1 : 0, "createdAt", v.createdAt);
    }

    private Map<String, Object> postJson(Post p, Member viewer) {
        Member author = members.get(p.memberId);
        Post parent = p.parentId == null ? null : posts.get(p.parentId);
        Map<String, Object> json = obj("id", String.valueOf(p.id), "memberId", author.id, "nickname", author.nickname,
                "memberIcon", author.icon, "content", p.content, "createdAt", p.createdAt, "likeNum", p.likers.size(),
                "postLiked", p.likers.contains(viewer.id) ? 1 : 0, "videoId", String.valueOf(p.videoId),
                "replyNickname", parent == null ? "" : members.get(parent.memberId).nickname);
        if (p.postId == null) {
            List<Post> replies = replies(p, viewer);
            json.putAll(obj("commentNum", replies.size(), "pageNum", 1, "replyList",
                    replies.stream().limit(3).map(r -> postJson(r, viewer)).collect(Collectors.toList())));
        }
        return json;
    }

    // ******************* helpers *******************

    private Member newMember(String phone, String password, String nickname) {
        Member m = new Member();
        m.id = nextMember++;
        m.phone = phone;
        m.password = password;
        m.nickname = nickname;
        m.icon = defaultIcon;
        m.cover = defaultCover;
        m.imPassword = random(10, HEX);
        do {
            m.inviteCode = random(6, CODE);
        } while (members.values().stream().anyMatch(o -> o.inviteCode.equals(m.inviteCode)));
        members.put(m.id, m);
        message(m, "欢迎加入！完善资料、发布第一条视频，让更多人认识你。");
        return m;
    }

    private Video seedVideo(Member owner, String content, int rgb, String address) {
        Video v = new Video();
        v.id = nextVideo++;
        v.memberId = owner.id;
        v.content = content;
        v.address = address;
        v.cover = seedFile("video-" + v.id + ".png", Media.png(rgb, 180, 320));
        v.video = seedFile("video-" + v.id + ".mp4", Media.clip(rgb, 72, 128, 3));
        v.createdAt = now();
        videos.put(v.id, v);
        return v;
    }

    private Post newPost(Video v, Member author, Integer postId, Integer parentId, String content) {
        Post p = new Post();
        p.id = nextPost++;
        p.videoId = v.id;
        p.memberId = author.id;
        p.postId = postId;
        p.parentId = parentId;
        p.content = content;
        p.createdAt = now();
        posts.put(p.id, p);
        return p;
    }

    private Map<String, Object> issue(Member m) {
        String token = random(32, HEX), refreshToken = random(32, HEX);
        tokens.put(token, m.id);
        refreshTokens.put(refreshToken, token);
        return obj("token", token, "tokenHead", TOKEN_HEAD, "refreshToken", refreshToken);
    }

    private void useCode(String phone, String type, String code) {
        if (!code.trim().equals(codes.get(phone + "|" + type))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone + "|" + type);
    }

    private static String phone(String phone) {
        if (!phone.trim().matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        return phone.trim();
    }

    private Member byPhone(String phone) {
        return members.values().stream().filter(m -> phone.equals(m.phone)).findFirst().orElse(null);
    }

    private Member member(String id) {
        Member m = members.get(id(id));
        if (m == null) {
            throw new Fail(404, "用户不存在");
        }
        return m;
    }

    private Video video(Call c, String id) {
        Video v = videos.get(id(id));
        if (v == null || !visible(v, c.me)) {
            throw new Fail(404, "视频不存在");
        }
        return v;
    }

    private Video ownVideo(Call c) {
        Video v = video(c, c.need("videoId"));
        if (v.memberId != c.me.id) {
            throw new Fail(403, "只能操作自己的作品");
        }
        return v;
    }

    private Post post(String id) {
        Post p = posts.get(id(id));
        if (p == null) {
            throw new Fail(404, "评论不存在");
        }
        return p;
    }

    private static int id(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private List<Post> replies(Post top, Member viewer) {
        return posts.values().stream().filter(r -> Objects.equals(r.postId, top.id) && shown(r, viewer))
                .collect(Collectors.toList());
    }

    private boolean shown(Post p, Member viewer) {
        return !blocked(members.get(p.memberId), viewer);
    }

    /** 0 is public, 1 is for mutual followers, 2 is for the owner only; blocked members see nothing. */
    private boolean visible(Video v, Member viewer) {
        Member owner = members.get(v.memberId);
        return owner == viewer || !blocked(owner, viewer) && (v.allow == 0
                || v.allow == 1 && viewer.following.contains(owner.id) && owner.following.contains(viewer.id));
    }

    private static boolean blocked(Member a, Member b) {
        return a.blacklist.contains(b.id) || b.blacklist.contains(a.id);
    }

    private List<Map<String, Object>> videoPage(Call c, Predicate<Video> keep, Comparator<Video> order) {
        List<Video> list = videos.values().stream().filter(v -> keep.test(v) && visible(v, c.me)).sorted(order)
                .collect(Collectors.toList());
        return page(list, c.page()).stream().map(v -> videoJson(v, c.me)).collect(Collectors.toList());
    }

    private int comments(Video v) {
        return (int) posts.values().stream().filter(p -> p.videoId == v.id).count();
    }

    private int followers(Member m) {
        return (int) members.values().stream().filter(f -> f.following.contains(m.id)).count();
    }

    private void removeVideo(Video v) {
        videos.remove(v.id);
        posts.values().removeIf(p -> p.videoId == v.id);
        members.values().forEach(m -> m.liked.remove(v.id));
    }

    private void removePost(Post p) {
        posts.remove(p.id);
        posts.values().removeIf(r -> Objects.equals(r.postId, p.id));
    }

    private int choice(Call c, int max) {
        int value = c.num("allow");
        if (value < 0 || value > max) {
            throw new Fail(400, "参数错误 allow");
        }
        return value;
    }

    private void message(Member m, String content) {
        m.messages.add(obj("content", content, "updateAt", now()));
    }

    private static double rate(Member m) {
        return 1 + m.starLight / 200.0;
    }

    private static String rateText(Member m) {
        return String.format(Locale.US, "%.1f", rate(m));
    }

    private static String age(String birthday) {
        try {
            LocalDate born = OffsetDateTime.parse(birthday, DateTimeFormatter.ofPattern(TIME)).atZoneSameInstant(CHINA).toLocalDate();
            return String.valueOf(Period.between(born, LocalDate.now(CHINA)).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The ids in the order they were added, newest first, for those still in all. */
    private static <T> List<T> newestFirst(Set<Integer> ids, Map<Integer, T> all) {
        List<T> list = ids.stream().filter(all::containsKey).map(all::get).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (int) Math.min(list.size(), (page - 1L) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private String random(int length, String alphabet) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return s.toString();
    }

    private static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
