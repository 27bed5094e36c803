package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in API server: the paths of the message screens. A new device starts from the
 * seed's time stamp and gets the system messages after the one it sends; pushes preload articles
 * (from the home seed) and topics; each user's integral tasks, the objects each task was earned on
 * and the user's score are kept. The integral paths answer with data as an object.
 */
class MessageRoutes
{
    static void register(final ApiServer server)
    {
        final JsonObject seed = server.seed("message");
        final JsonArray articles = server.seed("home").getAsJsonArray("articles");
        final Map<String, Set<String>> earned = new HashMap<String, Set<String>>();
        final Map<String, Integer> scores = new HashMap<String, Integer>();

        server.route("message/timestamp", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonObject data = new JsonObject();
                data.addProperty("timestamp", seed.get("since").getAsString());
                return ApiServer.ok(data.toString());
            }
        });
        server.route("message/system", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                long after = Long.parseLong(p.get("timestamp"));
                long newest = after;
                JsonArray list = new JsonArray();
                for (JsonElement msg : seed.getAsJsonArray("messages"))
                {
                    long time = msg.getAsJsonObject().get("timestamp").getAsLong();
                    if (time > after)
                    {
                        list.add(msg);
                        newest = Math.max(newest, time);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("timestamp", String.valueOf(newest));
                data.add("list", list);
                return ApiServer.ok(data.toString());
            }
        });
        server.route("topic/info", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                for (JsonElement topic : seed.getAsJsonArray("topics"))
                {
                    if (topic.getAsJsonObject().get("id").getAsString().equals(p.get("id")))
                    {
                        JsonObject data = new JsonObject();
                        data.add("topicinfo", topic);
                        if ("1".equals(p.get("withlist")))
                        {
                            JsonArray ids = new JsonArray();
                            for (JsonElement article : articles)
                            {
                                JsonObject info = article.getAsJsonObject().getAsJsonObject("articleinfo");
                                if (info.get("topicid").getAsString().equals(p.get("id")))
                                {
                                    ids.add(info.get("id"));
                                }
                            }
                            data.add("articleids", ids);
                        }
                        return ApiServer.ok(data.toString());
                    }
                }
                return ApiServer.fail(404, "没有这个专题");
            }
        });
        server.route("article/ids", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonArray list = new JsonArray();
                for (String id : p.get("ids").split(","))
                {
                    for (JsonElement article : articles)
                    {
                        JsonObject item = article.getAsJsonObject();
                        if (item.getAsJsonObject("articleinfo").get("id").getAsString().equals(id.trim()))
                        {
                            JsonObject container = new JsonObject();
                            container.add("articleinfo", item.get("articleinfo"));
                            container.add("wxuserinfo", item.get("wxuserinfo"));
                            list.add(container);
                        }
                    }
                }
                return ApiServer.ok(list.toString());
            }
        });
        server.route("integral/tasks", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                JsonArray list = new JsonArray();
                for (JsonElement task : seed.getAsJsonArray("tasks"))
                {
                    JsonObject item = task.getAsJsonObject().deepCopy();
                    item.addProperty("remaintimes", remain(item, earned, user));
                    list.add(item);
                }
                return raw(list);
            }
        });
        server.route("integral/add", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                JsonObject data = new JsonObject();
                data.addProperty("resultcode", "-1");
                data.addProperty("configcode", p.get("configcode"));
                data.addProperty("resultmessage", "没有这个任务");
                for (JsonElement element : seed.getAsJsonArray("tasks"))
                {
                    JsonObject task = element.getAsJsonObject();
                    if (task.get("configcode").getAsString().equals(p.get("configcode")))
                    {
                        // Each task earns once per object, as many times as the task allows.
                        String key = user + "/" + p.get("configcode");
                        Set<String> objects = earned.containsKey(key) ? earned.get(key) : new HashSet<String>();
                        earned.put(key, objects);
                        data.addProperty("resultmessage", "今天的次数已用完");
                        if (objects.contains(p.get("objectid")))
                        {
                            data.addProperty("resultmessage", "已经加过积分了");
                        }
                        else if (remain(task, earned, user) > 0)
                        {
                            objects.add(p.get("objectid"));
                            int score = task.get("score").getAsInt();
                            scores.put(user, (scores.containsKey(user) ? scores.get(user) : 0) + score);
                            data.addProperty("resultcode", "0");
                            data.addProperty("resultmessage", task.get("configname").getAsString() + " +" + score + "积分");
                            data.addProperty("score", String.valueOf(score));
                            data.addProperty("remaintimes", String.valueOf(remain(task, earned, user)));
                        }
                    }
                }
                return raw(data);
            }
        });
        server.route("integral/score", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String user = ApiServer.user(p);
                if (user == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                int score = scores.containsKey(user) ? scores.get(user) : 0;
                JsonObject data = new JsonObject();
                data.addProperty("totalscore", String.valueOf(score));
                data.addProperty("currenttotalscore", score);
                return raw(data);
            }
        });
    }

    /** The times a user may still earn a task. */
    private static int remain(JsonObject task, Map<String, Set<String>> earned, String user)
    {
        Set<String> objects = earned.get(user + "/" + task.get("configcode").getAsString());
        return task.get("times").getAsInt() - (objects == null ? 0 : objects.size());
    }

    /** The envelope with data as an object, as the integral receiver reads it. */
    private static String raw(JsonElement data)
    {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("code", 200);
        json.addProperty("msg", "");
        json.add("data", data);
        return json.toString();
    }
}
