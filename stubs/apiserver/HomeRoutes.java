package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in API server: the paths of the home screens. The newest articles come page
 * by page, most recently recommended first; reported reads raise an article's hit count; each user's
 * sign days and score are kept.
 */
class HomeRoutes
{
    /** One user's signs: the last day signed, the consecutive days up to it and the total score. */
    private static class Sign
    {
        LocalDate last;

        int days;

        int total;
    }

    static void register(final ApiServer server)
    {
        final JsonObject home = server.seed("home");
        final List<JsonObject> articles = new ArrayList<JsonObject>();
        for (JsonElement article : home.getAsJsonArray("articles"))
        {
            articles.add(article.getAsJsonObject().deepCopy());
        }
        articles.sort((a, b) -> info(b).get("recommenddate").getAsString()
            .compareTo(info(a).get("recommenddate").getAsString()));
        final Map<String, List<String>> records = new HashMap<String, List<String>>();
        final Map<String, Sign> signs = new HashMap<String, Sign>();

        server.route("article/newest", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                int size = home.get("pagesize").getAsInt();
                int from = Math.min(Integer.parseInt(p.get("pageindex")) * size, articles.size());
                JsonArray page = new JsonArray();
                for (JsonObject article : articles.subList(from, Math.min(from + size, articles.size())))
                {
                    JsonObject container = new JsonObject();
                    container.add("articleinfo", info(article));
                    container.add("wxuserinfo", article.get("wxuserinfo"));
                    JsonObject item = new JsonObject();
                    item.add("type", article.get("type"));
                    item.add("article", container);
                    page.add(item);
                }
                return ApiServer.ok(page.toString());
            }
        });
        server.route("article/read", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                for (JsonObject article : articles)
                {
                    JsonObject info = info(article);
                    if (info.get("id").getAsString().equals(p.get("id")))
                    {
                        info.addProperty("hitcount", info.get("hitcount").getAsInt() + 1);
                        JsonObject data = new JsonObject();
                        data.add("id", info.get("id"));
                        data.add("hitcount", info.get("hitcount"));
                        return ApiServer.ok(data.toString());
                    }
                }
                return ApiServer.fail(404, "没有这篇文章");
            }
        });
        server.route("article/record", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                List<String> list = records.get(p.get("url"));
                if (list == null)
                {
                    list = new ArrayList<String>();
                    records.put(p.get("url"), list);
                }
                list.add(p.get("type") + ":" + p.get("timelength"));
                JsonObject data = new JsonObject();
                data.addProperty("count", list.size());
                return ApiServer.ok(data.toString());
            }
        });
        server.route("user/sign", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                Sign sign = signs.get(user);
                if (sign == null)
                {
                    sign = new Sign();
                    signs.put(user, sign);
                }
                LocalDate today = LocalDate.now();
                boolean signedToday = today.equals(sign.last);
                JsonObject data = new JsonObject();
                if ("0".equals(p.get("type")))
                {
                    int score = 0;
                    if (!signedToday)
                    {
                        // A day missed starts the count again; each day in a row earns one more, up to 10.
                        sign.days = today.minusDays(1).equals(sign.last) ? sign.days + 1 : 1;
                        sign.last = today;
                        score = 5 + Math.min(sign.days - 1, 5);
                        sign.total += score;
                    }
                    data.addProperty("currsigndays", sign.days);
                    data.addProperty("issign", 1);
                    data.addProperty("score", score);
                }
                else
                {
                    boolean running = signedToday || today.minusDays(1).equals(sign.last);
                    data.addProperty("currsigndays", running ? sign.days : 0);
                    data.addProperty("issign", signedToday ? 1 : 0);
                    data.addProperty("score", sign.total);
                }
                return ApiServer.ok(data.toString());
            }
        });
    }

    private static JsonObject info(JsonObject article)
    {
        return article.getAsJsonObject("articleinfo");
    }
}
