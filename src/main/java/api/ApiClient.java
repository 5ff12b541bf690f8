package api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.UserRefreshTokenParamDTO;
import net.zenratix.vax.provider.dto.UserRefreshTokenResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.JsonUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

import prefs.PreferenceStore;
import session.UserSessionStore;
import util.TextUtil;
import z6.MediaType;
import z6.OkHttpClient;
import z6.Request;
import z6.RequestBody;
import z6.w_2;

/**
 * Base for every API singleton; all subclasses share one static HTTP client.
 */
public class ApiClient {

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.a(15L, unit);
        clientBuilder.w = a7.e_2.b("timeout", 45L, unit);
        clientBuilder.A = a7.e_2.b("interval", 5L, unit);
        clientBuilder.b(30L, unit);
        clientBuilder.c(30L, unit);
        httpClient = new OkHttpClient(clientBuilder);
    }

    /**
     * Returns null when the response has no text or any exception occurs; exceptions are logged
     * and a fixed toast is shown.
     */
    public <T> T postJson(String url, Object param, Class<T> resultClass) {

        try {
            Request.Builder builder = new Request.Builder();
            builder.b("AppVersion", "VaxApp-160");
            UserSessionDTO user = UserSessionStore.getSession();
            if (user != null) {
                // The token header is sent only when a session exists; otherwise the request
                // carries no token.
                builder.b("token", user.getAccessToken());
            }
            // A null param posts an empty body.
            String json = param == null ? "" : JsonUtils.toJSONString(param);
            MediaType mediaType = MediaType.a("application/json");
            Charset charset = StandardCharsets.UTF_8;
            Charset bodyCharset;
            try {
                String charsetName = mediaType.b;
                if (charsetName != null) {
                    bodyCharset = Charset.forName(charsetName);
                } else {
                    bodyCharset = null;
                }
            } catch (IllegalArgumentException e) {
                bodyCharset = null;
            }
            // Fall back to UTF-8 and declare it in the content type
            if (bodyCharset == null) {
                bodyCharset = StandardCharsets.UTF_8;
                mediaType = MediaType.b(mediaType + "; charset=utf-8");
            }
            builder.method("POST", RequestBody.create(mediaType, json.getBytes(bodyCharset)));
            builder.d(url);
            String respText = ((w_2) httpClient.newCall(builder.a())).a().h.j();
            if (TextUtil.hasText(respText)) {
                // resultClass must extend BaseDTO, otherwise the cast throws and the call returns
                // null.
                BaseDTO baseDTO = (BaseDTO) JsonUtils.parseObject(respText, resultClass);
                // Handle unauthorized
                if (baseDTO.unauthorized() && UserSessionStore.getSession() != null) {
                    UserSessionDTO user2 = UserSessionStore.getSession();
                    UserRefreshTokenParamDTO refreshTokenParam = new UserRefreshTokenParamDTO();
                    refreshTokenParam.setRefreshToken(user2.getRefreshToken());
                    refreshTokenParam.setAccessToken(user2.getAccessToken());
                    // On a successful refresh the new session is saved and the whole request
                    // replayed; otherwise the stored session is cleared and the unauthorized
                    // result returned.
                    boolean retry = false;
                    try {
                        // The refresh itself goes through postJson, so it still sends the old
                        // token header.
                        UserRefreshTokenResultDTO refreshTokenResult = UserSessionApi.instance.postJson("https://www.service.example/vax-service/user/refreshToken", refreshTokenParam, UserRefreshTokenResultDTO.class);
                        if (refreshTokenResult != null) {
                            if (refreshTokenResult.successful()) {
                                UserSessionDTO newUser = refreshTokenResult.getData();
                                UserSessionStore.saveSession(newUser);
                                retry = true;
                            } else {
                                ToastUtils.toast(refreshTokenResult.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error(UserSessionApi.class, e);
                        retry = false;
                    }
                    if (retry) {
                        return postJson(url, param, resultClass);
                    }
                    PreferenceStore.putString("session", "");
                }
                // Handle too many request
                if (baseDTO.tooManyRequest()) {
                    ToastUtils.toast(baseDTO.getMessage());
                }
                // Unauthorized and rate-limited results are still returned to the caller, not
                // null.
                return (T) baseDTO;
            }
        } catch (Exception e) {
            LogUtils.error(ApiClient.class, e);
            ToastUtils.toast("网络连接不通");
        }
        return null;
    }
}
