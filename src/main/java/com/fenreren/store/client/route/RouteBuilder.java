/*
 * Builds store URLs from the host, a slash, the base path, and then a resource path whose %s
 * placeholders are filled with the caller's tokens or user name. Every public getter only supplies
 * its template to the shared private formatter, so the host and base path are fixed for each
 * instance.
 */
package com.fenreren.store.client.route;

/**
 * Convenient builder for routes needed over BraveTor Store.
 *
 */
public class RouteBuilder {

    private final String host;
    private final String basePath;

    public RouteBuilder(String host, String basePath) {
        this.host = host;
        this.basePath = basePath;
    }

    /**
     * @return URL needed to fetch all firmwares in the {@link #host}.
     */
    public String getFirmwaresRoute() {
        return getRoute("/Firmwares");
    }

    /**
     * @return URL needed to get the current user.
     */
    public String getCurrentUserRoute() {
        return getRoute("/Users/getCurrentUser");
    }

    /**
     * @return URL needed to pair a device with a BraveTor Store account.
     */
    public String getPairDeviceRoute() {
        return getRoute("/Users/pairDevice");
    }

    /**
     * @return the download URL of an application.
     */
    public String getApplicationDownloadRoute(String applicationToken) {
        return getRoute("/Applications/%s/download", applicationToken);
    }

    /**
     * @return the install command URL of an application.
     */
    public String getInstallCommandRoute(String applicationToken) {
        return getRoute("/Applications/%s/install", applicationToken);
    }

    /**
     * @return URL needed to fetch applications compatible with a device.
     */
    public String getCompatibleApplicationsRoute() {
        return getRoute("/Devices/compatibleApplications");
    }

    /**
     * @return URL needed to fetch the devices of a user.
     */
    public String getUserDevicesRoute(String userName) {
        return getRoute("/Users/%s/devices", userName);
    }

    /**
     * @return the icon download URL of an application.
     */
    public String getApplicationIconDownloadRoute(String applicationToken, String iconToken) {
        return getRoute("/Applications/%s/icons/%s/download", applicationToken, iconToken);
    }

    private String getRoute(String path, Object... args) {
        // Example: host "h", basePath "api" and getApplicationIconDownloadRoute("a1", "i2") give
        // "h/api/Applications/a1/icons/i2/download". Arguments are inserted as given by %s, so a
        // null token becomes the text "null". Too few arguments for the placeholders throws
        // MissingFormatArgumentException.
        return String.format("%s/%s%s", host, basePath, String.format(path, args));
    }
}
