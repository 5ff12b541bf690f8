/*
 * Holds the ShareFetchApi singleton plus a shared, mutable ShareFetchDTO that starts null.
 */
package api;

import net.zenratix.vax.provider.dto.ShareFetchDTO;

public class ShareFetchApi extends ApiClient {

    public static final ShareFetchApi instance = new ShareFetchApi();
    public static ShareFetchDTO shareFetch;
}
