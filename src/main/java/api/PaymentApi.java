/*
 * Holds the PaymentApi singleton; its calls use ApiClient's postJson as is.
 */
package api;

public class PaymentApi extends ApiClient {

    public static final PaymentApi instance = new PaymentApi();
}
