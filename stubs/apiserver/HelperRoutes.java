package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in API server: the paths of the helper calls. It knows the seed's accounts
 * (id to nickname) and keeps the RSS grabs users asked for; tests read them through rssRequests.
 */
public class HelperRoutes
{
    /** Each grab as "phone:account id". */
    public static List<String> rssRequests = new ArrayList<String>();

    static void register(final ApiServer server)
    {
        final JsonObject accounts = server.seed("helper").getAsJsonObject("accounts");
        rssRequests = new ArrayList<String>();
        server.route("helper/rss", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                if (ApiServer.user(p) == null)
                {
                    return ApiServer.fail(300, "请先登录");
                }
                JsonElement nickname = accounts.get(String.valueOf(p.get("id")));
                if (!"1".equals(p.get("type")) || nickname == null)
                {
                    return ApiServer.fail(404, "没有这个公众号");
                }
                String grab = ApiServer.user(p) + ":" + p.get("id");
                if (!rssRequests.contains(grab))
                {
                    rssRequests.add(grab);
                }
                JsonObject data = new JsonObject();
                data.addProperty("nickname", nickname.getAsString());
                return ApiServer.ok(data.toString());
            }
        });
    }
}
