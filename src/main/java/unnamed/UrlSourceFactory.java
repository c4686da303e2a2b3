/*
 * Builds a BaseUrlProvider whose getUrl returns exactly the url passed to createSource. The
 * private nested source keeps that url, with the fixed name "default", in final fields.
 */
package unnamed;

public final class UrlSourceFactory
{
    public static BaseUrlProvider createSource( String url )
    {
        return new FixedUrlSource( url, "default" );
    }

    private static class FixedUrlSource implements BaseUrlProvider
    {
        private final String url;
        private final String name;

        FixedUrlSource( String url, String name )
        {
            this.url = url;
            this.name = name;
        }

        @Override
        public String getUrl() {
            return url;
        }

    }
}
