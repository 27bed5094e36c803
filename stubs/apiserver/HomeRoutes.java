package apiserver;

/**
 * Part of the stand-in API server: the paths of the home screens.
 */
class HomeRoutes
{
    static void register(final ApiServer server)
    {
    }
}
