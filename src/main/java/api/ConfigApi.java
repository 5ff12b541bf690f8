/*
 * Exposes one shared ConfigApi instance; requests go through the inherited postJson.
 */
package api;

public class ConfigApi extends ApiClient {

    public static final ConfigApi instance = new ConfigApi();
}
