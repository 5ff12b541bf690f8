/*
 * Holds the FeedbackApi singleton; it adds nothing beyond ApiClient's request handling.
 */
package api;

public class FeedbackApi extends ApiClient {

    public static final FeedbackApi instance = new FeedbackApi();
}
