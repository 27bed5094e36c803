package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in API server: the paths of the goods screens. Categories and goods come from
 * the seed; picture paths in it are served by goods/pic (a plain PNG of the colour c) and are
 * answered as full addresses. Who follows which goods is kept here, and a goods item's follow
 * count is its seed count plus its followers.
 */
class GoodsRoutes
{
    private final ApiServer server;

    private final JsonObject seed;

    private final Map<Integer, Set<String>> followers = new HashMap<Integer, Set<String>>();

    private GoodsRoutes(ApiServer server)
    {
        this.server = server;
        seed = server.seed("goods");
    }

    static void register(final ApiServer server)
    {
        new GoodsRoutes(server).routes();
    }

    private void routes()
    {
        server.route("goods/category", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonArray categories = seed.getAsJsonArray("categories").deepCopy();
                for (JsonElement category : categories)
                {
                    JsonObject item = category.getAsJsonObject();
                    item.addProperty("pic", server.getHost() + item.get("pic").getAsString());
                }
                return ApiServer.ok(categories.toString());
            }
        });
        server.route("goods/list", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                int size = seed.get("pagesize").getAsInt();
                int skip = Integer.parseInt(p.get("pageindex")) * size;
                JsonArray page = new JsonArray();
                for (JsonElement goods : seed.getAsJsonArray("goods"))
                {
                    if (goods.getAsJsonObject().get("categoryid").getAsString().equals(p.get("categoryid"))
                        && skip-- <= 0 && page.size() < size)
                    {
                        JsonObject item = new JsonObject();
                        item.add("goodsinfo", info(goods.getAsJsonObject(), p));
                        page.add(item);
                    }
                }
                return ApiServer.ok(page.toString());
            }
        });
        server.route("goods/detail", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonObject goods = find(p);
                if (goods == null)
                {
                    return ApiServer.fail(404, "该商品已下架");
                }
                JsonObject data = new JsonObject();
                data.add("goodsinfo", info(goods, p));
                data.add("mallinfo", goods.get("mallinfo"));
                return ApiServer.ok(data.toString());
            }
        });
        server.route("goods/follow", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                if (find(p) == null)
                {
                    return ApiServer.fail(404, "该商品已下架");
                }
                Set<String> users = followers(Integer.parseInt(p.get("id")));
                boolean follow = "1".equals(p.get("type"));
                if (follow ? !users.add(user) : !users.remove(user))
                {
                    return ApiServer.fail(400, follow ? "已经关注过了" : "还没有关注");
                }
                JsonObject answer = JsonParser.parseString(ApiServer.ok("{}")).getAsJsonObject();
                answer.addProperty("msg", follow ? "关注成功" : "已取消关注");
                return answer.toString();
            }
        });
        server.route("goods/followstatus", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                JsonObject data = new JsonObject();
                data.addProperty("iscollected", followers(Integer.parseInt(p.get("id"))).contains(user) ? 1 : 0);
                return ApiServer.ok(data.toString());
            }
        });
        server.route("goods/pic", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p) throws Exception
            {
                BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics graphics = image.getGraphics();
                graphics.setColor(new Color(Integer.parseInt(p.get("c"), 16)));
                graphics.fillRect(0, 0, 120, 120);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
        });
    }

    private JsonObject find(Map<String, String> p)
    {
        for (JsonElement goods : seed.getAsJsonArray("goods"))
        {
            if (goods.getAsJsonObject().get("id").getAsString().equals(p.get("id")))
            {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private Set<String> followers(int id)
    {
        if (!followers.containsKey(id))
        {
            followers.put(id, new HashSet<String>());
        }
        return followers.get(id);
    }

    /** The goods item as the app reads it: full picture addresses, the first one as minpic, the
     * follow count with its followers, and whether the caller follows it. */
    private JsonObject info(JsonObject goods, Map<String, String> p)
    {
        JsonObject info = goods.deepCopy();
        info.remove("mallinfo");
        StringBuilder pics = new StringBuilder();
        for (String pic : goods.get("piclist").getAsString().split("\\$"))
        {
            pics.append(pics.length() == 0 ? "" : "$").append(server.getHost()).append(pic);
        }
        info.addProperty("piclist", pics.toString());
        info.addProperty("minpic", pics.toString().split("\\$")[0]);
        Set<String> users = followers(goods.get("id").getAsInt());
        info.addProperty("favoritescount", goods.get("favoritescount").getAsInt() + users.size());
        info.addProperty("hasfavorites", users.contains(ApiServer.user(p)) ? 1 : 0);
        return info;
    }
}
