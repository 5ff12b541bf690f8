/*
 * Provides the shared AccountApi singleton, which uses ApiClient's inherited postJson unchanged.
 */
package api;

public class AccountApi extends ApiClient {

    public static final AccountApi instance = new AccountApi();
}
