package apiserver;

/**
 * Part of the stand-in API server: the paths of the message screens.
 */
class MessageRoutes
{
    static void register(final ApiServer server)
    {
    }
}
