/*
 * Asks the service to send a validation code to a phone number and reports whether it succeeded.
 */
package api;

import android.net.Uri;

import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.util.ToastUtils;

public class ValidCodeApi extends ApiClient {

    public static final ValidCodeApi instance = new ValidCodeApi();

    public boolean sendValidCode(String phone) {
        // The phone number goes URL-encoded in the query string with a null param, so the request
        // body is empty.
        BaseDTO result = postJson("https://www.service.example/vax-service/validCode/send?phone=" + Uri.encode(phone), null, BaseDTO.class);
        if (result != null) {
            if (result.successful()) {
                return true;
            }
            ToastUtils.toast(result.getMessage());
        }
        return false;
    }
}
