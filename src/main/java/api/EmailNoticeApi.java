/*
 * Posts a notice text to the email-notice endpoint and ignores the reply; failures surface only
 * through postJson's log and toast.
 */
package api;

import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.EmailNoticeParamDTO;

public class EmailNoticeApi extends ApiClient {

    public static final EmailNoticeApi instance = new EmailNoticeApi();

    public void sendEmailNotice(String notice) {
        EmailNoticeParamDTO param = new EmailNoticeParamDTO();
        param.setNotice(notice);
        postJson("https://www.service.example/vax-service/emailNotice/send", param, BaseDTO.class);
    }
}
