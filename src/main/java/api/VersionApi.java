/*
 * Holds the VersionApi singleton, inheriting postJson and the shared HTTP client.
 */
package api;

public class VersionApi extends ApiClient {

    public static final VersionApi instance = new VersionApi();
}
