package apiserver;

/**
 * Part of the stand-in API server: the paths of the goods screens.
 */
class GoodsRoutes
{
    static void register(final ApiServer server)
    {
    }
}
