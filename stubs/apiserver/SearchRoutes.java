package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in API server: the paths of the search screens. The recommended words come
 * from the seed's "search" key a page at a time, going round past the last page; goods (seed
 * "goods") and articles (seed "home") match when their title holds the keyword, ignoring case,
 * and a blank keyword matches nothing.
 */
class SearchRoutes
{
    static void register(final ApiServer server)
    {
        server.route("search/recommend", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonArray words = server.seed("search").getAsJsonArray("words");
                int size = server.seed("search").get("pagesize").getAsInt();
                int pages = (words.size() + size - 1) / size;
                int page = pages == 0 ? 0 : Integer.parseInt(p.get("pageindex")) % pages;
                return ApiServer.ok(slice(words, page * size, size));
            }
        });
        // The keyword as read, and the first goods that match it.
        server.route("search/word", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String keyword = p.get("keyword").trim();
                JsonObject data = new JsonObject();
                data.addProperty("keyword", keyword);
                data.add("goods", slice(match(goods(server), "goodsinfo", keyword), 0, Integer.parseInt(p.get("size"))));
                return ApiServer.ok(data);
            }
        });
        // One page of results: type 1 a list of goods, type 2 an article list object.
        server.route("search/more", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String keyword = p.get("keyword").trim();
                int size = Integer.parseInt(p.get("pagesize"));
                int start = Integer.parseInt(p.get("pageindex")) * size;
                if ("1".equals(p.get("type")))
                {
                    return ApiServer.ok(slice(match(goods(server), "goodsinfo", keyword), start, size));
                }
                JsonObject data = new JsonObject();
                data.add("list", slice(match(articles(server), "articleinfo", keyword), start, size));
                return ApiServer.ok(data);
            }
        });
    }

    /** The goods, each shaped as the app reads one: {goodsinfo: {...}}. */
    private static JsonArray goods(ApiServer server)
    {
        JsonArray items = new JsonArray();
        for (JsonElement goods : server.seed("goods").getAsJsonArray("goods"))
        {
            JsonObject item = new JsonObject();
            item.add("goodsinfo", goods);
            items.add(item);
        }
        return items;
    }

    /** The articles, each shaped as the app reads one: {articleinfo: {...}, wxuserinfo: {...}}. */
    private static JsonArray articles(ApiServer server)
    {
        return server.seed("home").getAsJsonArray("articles");
    }

    private static JsonArray match(JsonArray items, String info, String keyword)
    {
        JsonArray found = new JsonArray();
        for (JsonElement item : items)
        {
            String title = item.getAsJsonObject().getAsJsonObject(info).get("title").getAsString();
            if (!keyword.isEmpty() && title.toLowerCase().contains(keyword.toLowerCase()))
            {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonArray slice(JsonArray items, int start, int size)
    {
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + size, items.size()); i++)
        {
            page.add(items.get(i));
        }
        return page;
    }
}
