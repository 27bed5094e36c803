package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in API server: the paths of the submit screens. It knows the titles of the
 * seed's links and keeps the submissions; tests read them through submissions.
 */
public class SubmitRoutes
{
    /** Each submission: phone, title, url and reason. */
    public static List<Map<String, String>> submissions = new ArrayList<Map<String, String>>();

    static void register(final ApiServer server)
    {
        final JsonObject links = server.seed("submit").getAsJsonObject("links");
        submissions = new ArrayList<Map<String, String>>();
        server.route("submit/linkinfo", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                JsonElement title = links.get(String.valueOf(p.get("url")));
                if (title == null)
                {
                    return ApiServer.fail(404, "未能获取链接的标题，请手动填写");
                }
                JsonObject data = new JsonObject();
                data.addProperty("title", title.getAsString());
                return ApiServer.ok(data.toString());
            }
        });
        server.route("submit/info", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                if (ApiServer.user(p) == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                if (isEmpty(p.get("title")) || isEmpty(p.get("url")) || isEmpty(p.get("reason")))
                {
                    return ApiServer.fail(400, "你还有未填写的信息");
                }
                submissions.add(p);
                return ApiServer.ok("{}");
            }
        });
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.trim().isEmpty();
    }
}
