package apiserver;

/**
 * Part of the stand-in API server: the paths of the submit screens.
 */
class SubmitRoutes
{
    static void register(final ApiServer server)
    {
    }
}
