package apiserver;

/**
 * Part of the stand-in API server: the paths of the search screens.
 */
class SearchRoutes
{
    static void register(final ApiServer server)
    {
    }
}
