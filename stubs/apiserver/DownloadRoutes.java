package apiserver;

/**
 * Part of the stand-in API server: the paths of the download screens.
 */
class DownloadRoutes
{
    static void register(final ApiServer server)
    {
    }
}
