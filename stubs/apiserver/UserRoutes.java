package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Part of the stand-in API server: the paths of the user screens. It keeps the bound users (phone
 * to password) and the last code sent to each phone; tests read that code through lastCode.
 */
public class UserRoutes
{
    /** Bound users, phone to password; the seed's users first. */
    static Map<String, String> users = new HashMap<String, String>();

    private static Map<String, String> codes = new HashMap<String, String>();

    private static final Random RANDOM = new Random();

    static void register(final ApiServer server)
    {
        final JsonObject seed = server.seed("user");
        users = new HashMap<String, String>();
        codes = new HashMap<String, String>();
        for (Entry<String, JsonElement> user : seed.getAsJsonObject("users").entrySet())
        {
            users.put(user.getKey(), user.getValue().getAsString());
        }
        server.route("user/sendcode", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String phone = p.get("mobile");
                if (phone == null || !phone.matches("1\\d{10}"))
                {
                    return ApiServer.fail(400, "手机号码格式错误");
                }
                codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                JsonObject data = new JsonObject();
                data.addProperty("timeinterval", seed.get("timeinterval").getAsInt());
                return ApiServer.ok(data.toString());
            }
        });
        server.route("user/bind", new ApiServer.Route()
        {
            public Object handle(Map<String, String> p)
            {
                String phone = p.get("mobile");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("vercode")))
                {
                    return ApiServer.fail(400, "验证码错误");
                }
                codes.remove(phone);
                users.put(phone, p.get("password"));
                return ApiServer.ok("{}");
            }
        });
    }

    /** The last code sent to this phone and not yet used, or null. */
    public static String lastCode(String phone)
    {
        return codes.get(phone);
    }
}
