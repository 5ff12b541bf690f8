/*
 * Holds the UserSessionApi singleton that ApiClient uses for its token refresh calls.
 */
package api;

public class UserSessionApi extends ApiClient {

    public static final UserSessionApi instance = new UserSessionApi();
}
