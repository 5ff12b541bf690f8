/*
 * Holds the NoticeApi singleton, relying solely on inherited ApiClient behaviour.
 */
package api;

public class NoticeApi extends ApiClient {

    public static final NoticeApi instance = new NoticeApi();
}
