/*
 * Builds OAuth endpoint URLs by appending fixed paths directly onto the stored host string.
 */
package com.fenreren.store.client.route;

/**
 * Route builder for OAuth requests.
 */
public class OAuthRouteBuilder {

    private final String host;

    /**
     * Builds an OAuth route builder with the given host.
     *
     * @param host
     *            the base URI the requests will be made to.
     */
    public OAuthRouteBuilder(String host) {
        this.host = host;
    }

    public String getBaseUrl() {
        return host;
    }

    public String getOauthLoginRoute() {
        return getRoute("/oauth/login");
    }

    public String getOauthOauthAuthorizeRoute() {

        return getRoute("/oauth/oauth/authorize");
    }

    private String getRoute(String path, Object... args) {
        // No separator is added, so host "H" gives "H/oauth/login". The path goes through
        // String.format, so a literal percent sign in it would be read as a format specifier.
        return String.format("%s%s", host, String.format(path, args));
    }
}
