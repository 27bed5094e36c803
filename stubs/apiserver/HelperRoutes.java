package apiserver;

/**
 * Part of the stand-in API server: the paths of the helper screens.
 */
class HelperRoutes
{
    static void register(final ApiServer server)
    {
    }
}
