/*
 * Holds the ShareApi singleton, with all behaviour inherited from ApiClient.
 */
package api;

public class ShareApi extends ApiClient {

    public static final ShareApi instance = new ShareApi();
}
