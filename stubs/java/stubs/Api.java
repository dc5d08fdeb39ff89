package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN, not part of the app: the answers of the stand-in server (see StandInServer), each computed
 * from the request and the data set in stubs/data.
 */
final class Api {
    static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final LocalDateTime NEWEST = LocalDateTime.of(2026, 12, 16, 9, 0);

    private final StandInServer server;
    private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
    final Accounts accounts = new Accounts(this);
    final InApp inApp;

    Api(StandInServer server) {
        this.server = server;
        routes.put("api.example/app/api/app2/api_get_appjson.php", f -> appJson(decodeTitle(f.get("json"))).toString());
        routes.put("api.example/app/api/app2/api_get_appjson_all.php", this::allTabs);
        routes.put("news.example/app/api/news2/api_get_appjson.php", this::page);
        routes.put("paper.example/app/api/paper2/api_get_editorpage.php", this::editorPage);
        routes.put("newsapp.example/app/api/service2/api_login.php", accounts::login);
        routes.put("newsapp.example/app/api/service2/api_member_check.php", accounts::memberCheck);
        routes.put("newsapp.example/app/api/service2/api_member_info.php", accounts::memberInfo);
        routes.put("api.example/app/api/app2/api_pdfdownload.php", accounts::pdf);
        routes.put("api.example/app/api/app2/api_pdfdownload_media.php", accounts::pdfMedia);
        routes.put("api.example/app/api/app2/api_push_regist.php", f -> {
            server.pushSettings.put(f.getOrDefault("token", ""), f);
            return "{\"results\":{\"result\":\"OK\"}}";
        });
        InApp inApp = new InApp(this);
        this.inApp = inApp;
        routes.put("inapp.example/inapp", inApp::messages);
        routes.put("inapp.example/events", inApp::events);
        routes.put("inapp.example/device/test", inApp::testDevice);
        routes.put("inapp.example/push/register", inApp::taken);
        routes.put("inapp.example/lead", inApp::taken);
    }

    Function<Map<String, String>, String> route(String host, String path) {
        return routes.get(host + path);
    }

    void put(String hostAndPath, Function<Map<String, String>, String> answer) {
        routes.put(hostAndPath, answer);
    }

    /** The app URL-encodes titles before putting them in the form, so they arrive encoded once more. */
    static String decodeTitle(String raw) {
        return raw == null ? "" : URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    JSONObject data(String name) {
        try {
            return new JSONObject(read(name));
        } catch (JSONException e) {
            throw new IllegalStateException(name, e);
        }
    }

    String read(String name) {
        try {
            return Files.readString(server.data.resolve(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** The JSON of one tab or data key, as the app caches it in `<title>_json`. */
    Object appJson(String title) {
        try {
            JSONObject tabs = data("tabs.json");
            JSONObject groups = tabs.getJSONObject("groups");
            if (title.equals("TOP")) return top();
            if (title.equals("paper")) return new JSONArray(read("paper.json"));
            if (title.equals("widget")) {
                return new JSONObject().put("update_cycle", tabs.getInt("widgetUpdateCycle"))
                        .put("article", new JSONObject().put("list", widgetList(tabs.getString("widgetSource"))));
            }
            if (groups.has(title)) {
                JSONObject group = groups.getJSONObject(title);
                JSONObject out = new JSONObject();
                for (Iterator<String> keys = group.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    out.put(key, new JSONObject().put("list", articles(group.getString(key), 1)));
                }
                if (title.equals("特集")) out.put("series", data("series.json"));
                return ok(out);
            }
            if (tabs.getJSONObject("articles").has(title)) {
                return ok(new JSONObject().put("article", new JSONObject().put("list", articles(title, 1))));
            }
            if (tabs.getJSONObject("web").has(title)) {
                return new JSONObject().put("contents", new JSONObject().put("url", tabs.getJSONObject("web").getString(title)));
            }
            if (tabs.getJSONObject("files").has(title)) {
                JSONObject file = data(title + ".json");
                return tabs.getJSONObject("files").getBoolean(title) ? new JSONObject().put(title, file) : file;
            }
            return ng("「" + title + "」の記事はありません");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** `tabs=<t1>,<t2>,...`: one object holding each tab's JSON under its title, and the contents', movie and paper dates. */
    String allTabs(Map<String, String> form) {
        try {
            JSONObject out = new JSONObject();
            for (String raw : form.getOrDefault("tabs", "").split(",")) {
                if (raw.isEmpty()) continue;
                String title = decodeTitle(raw);
                out.put(title, appJson(title));
            }
            JSONArray paper = new JSONArray(read("paper.json"));
            JSONObject first = paper.getJSONObject(0);
            out.put("date", new JSONObject().put("contents", data("contents.json").getString("date"))
                    .put("movie", data("movie.json").getString("date"))
                    .put("paper", first.getString("year") + "-" + first.getString("month") + "-" + first.getString("day")));
            return out.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page `spage` of a tab's articles (the tab's JSON holds page 1); the app's `id`, the last article of
     * the page before, agrees with it after a full page.
     */
    String page(Map<String, String> form) {
        try {
            String title = decodeTitle(form.get("json"));
            JSONObject counts = data("tabs.json").getJSONObject("articles");
            if (!counts.has(title)) return ng("「" + title + "」の記事はありません").toString();
            JSONArray list = articles(title, Integer.parseInt(form.getOrDefault("spage", "1")));
            JSONObject out = ok(new JSONObject());
            // later pages come under "latest" for 特集 and "article" for every other title (the record room's too)
            out.put(title.equals("特集") ? "latest" : "article",
                    new JSONObject().put("list", list));
            return out.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String editorPage(Map<String, String> form) {
        try {
            String name = decodeTitle(form.get("editor_name"));
            JSONArray editors = data("editor.json").getJSONArray("list");
            for (int i = 0; i < editors.length(); i++) {
                JSONObject editor = editors.getJSONObject(i);
                if (editor.getString("name").equals(name)) {
                    return new JSONObject().put("contents", new JSONObject().put("url", editor.getString("url"))).toString();
                }
            }
            return ng("記者が見つかりません").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject top() throws JSONException {
        JSONObject top = data("top.json");
        JSONArray news = articles(top.getString("news_from"), 1);
        JSONArray firstNews = new JSONArray();
        for (int i = 0; i < 8 && i < news.length(); i++) firstNews.put(news.get(i));
        top.put("news", new JSONObject().put("list", firstNews));
        JSONArray ranking = new JSONArray();
        JSONArray source = articles(top.getString("ranking_from"), 1);
        for (int i = 0; i < 5; i++) {
            JSONObject a = source.getJSONObject(i * 3);
            ranking.put(new JSONObject().put("id", a.get("id")).put("rank", i + 1).put("image_url", a.get("image_url"))
                    .put("title", a.get("title")).put("timestamp", a.get("timestamp")).put("free", a.get("free")));
        }
        top.put("access_ranking", new JSONObject().put("list", ranking));
        return top;
    }

    /**
     * Page `page` of `title`'s articles, counted from 1: newest first, PAGE_SIZE a page, empty past the end;
     * the tab's article count comes from tabs.json.
     */
    JSONArray articles(String title, int page) throws JSONException {
        JSONObject counts = data("tabs.json").getJSONObject("articles");
        int count = counts.getInt(title);
        int tabIndex = 0;
        for (Iterator<String> keys = counts.keys(); keys.hasNext(); tabIndex++) if (keys.next().equals(title)) break;
        int start = (page - 1) * PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = start; i < count && i < start + PAGE_SIZE; i++) list.put(article(title, tabIndex, count, i));
        return list;
    }

    static String articleId(int tabIndex, int count, int i) {
        return String.valueOf(100000 + tabIndex * 1000 + (count - i));
    }

    static JSONObject article(String title, int tabIndex, int count, int i) throws JSONException {
        String id = articleId(tabIndex, count, i);
        boolean movie = i % 7 == 3;
        boolean ad = i % 10 == 5;
        JSONObject a = new JSONObject()
                .put("id", id)
                .put("title", title + "の記事 " + (i + 1))
                .put("timestamp", NEWEST.minusHours(i * 3L).format(TIME))
                .put("image_url", "https://news.example/img/article/" + id + ".jpg")
                .put("multiple", i % 4 == 1 ? 1 : 0)
                .put("free", i % 3 == 0 ? 1 : 0)
                .put("movie_type", movie ? 1 : 0)
                .put("movie_thumbnail", movie ? "https://news.example/img/movie/" + id + ".jpg" : "")
                .put("movie_url", movie ? "https://news.example/movie/" + id + ".mp4" : "")
                .put("movie_free", i % 2)
                .put("comment_flag", i % 5 == 2 ? 1 : 0)
                .put("comment", String.valueOf(i % 9))
                .put("good_flag", i % 6 == 4 ? 1 : 0)
                .put("good", String.valueOf(i * 2))
                .put("priority", i == 0 ? "1" : "0")
                .put("native_flag", ad ? 1 : 0)
                .put("native_name", ad ? "広告主" : "")
                .put("aspect", i % 8 == 0 ? 1 : 0)
                .put("category", title);
        if (ad) a.put("native_url_android", "https://example.org/ad/" + id);
        return a;
    }

    JSONArray widgetList(String title) throws JSONException {
        JSONArray list = articles(title, 1);
        JSONArray out = new JSONArray();
        for (int i = 0; i < 10 && i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            out.put(new JSONObject().put("id", a.get("id")).put("title", a.get("title")).put("timestamp", a.get("timestamp"))
                    .put("free", String.valueOf(a.get("free"))).put("image", a.get("image_url")));
        }
        return out;
    }

    static JSONObject ok(JSONObject body) throws JSONException {
        return body.put("results", new JSONObject().put("result", "OK"));
    }

    static JSONObject ng(String error) {
        try {
            return new JSONObject().put("results", new JSONObject().put("result", "NG").put("error", error));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
