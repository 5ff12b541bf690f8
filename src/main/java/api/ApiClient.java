/*
 * Sends JSON POST requests through one shared OkHttp client and parses each reply into a BaseDTO
 * subtype; every subclass singleton inherits postJson. An unauthorized reply triggers a token
 * refresh through UserSessionApi, saves the new session and repeats the same call, while a failed
 * refresh clears the stored session preference. Network and parse failures are logged, shown as a
 * toast and return null.
 */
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
import text.StringUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiClient {

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(15L, unit);
        clientBuilder.callTimeout(45L, unit);
        clientBuilder.pingInterval(5L, unit);
        clientBuilder.readTimeout(30L, unit);
        clientBuilder.writeTimeout(30L, unit);
        httpClient = clientBuilder.build();
    }

    /**
     * The one place the server setting is read: with the system property vax.server set (e.g.
     * http://127.0.0.1:8080), a coded https://*.example URL (or its http:// form) goes to that
     * base, its path kept; unset, the URL stays as coded.
     */
    public static String resolve(String url) {
        String server = System.getProperty("vax.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/?#]+\\.example(?=[/?#]|$)", server);
    }

    /**
     * Blocks the calling thread because execute() is synchronous; resultClass must be a BaseDTO
     * subtype, otherwise the cast fails and the call returns null after the toast.
     */
    public <T> T postJson(String url, Object param, Class<T> resultClass) {

        try {
            Request.Builder builder = new Request.Builder();
            builder.header("AppVersion", "VaxApp-160");
            UserSessionDTO user = UserSessionStore.getSession();
            if (user != null) {
                // After a refresh, the recursive call reads the saved session again, so its header
                // carries the new access token.
                builder.header("token", user.getAccessToken());
            }
            String json = param == null ? "" : JsonUtils.toJSONString(param);
            MediaType mediaType = MediaType.get("application/json");
            Charset bodyCharset;
            try {
                // application/json carries no charset parameter, so this lookup yields null and
                // the UTF-8 fallback below always runs.
                String charsetName = mediaType.parameter("charset");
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
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
            builder.method("POST", RequestBody.create(json.getBytes(bodyCharset), mediaType));
            builder.url(resolve(url));
            // Only the body text decides the outcome; the HTTP status code plays no part, and a
            // blank body leads to a null return.
            String respText = httpClient.newCall(builder.build()).execute().body().string();
            if (!StringUtils.isBlank(respText)) {
                BaseDTO baseDTO = (BaseDTO) JsonUtils.parseObject(respText, resultClass);
                // Handle unauthorized (a refused refresh itself is not refreshed again)
                if (baseDTO.unauthorized() && UserSessionStore.getSession() != null && !url.endsWith("/user/refreshToken")) {
                    UserSessionDTO session = UserSessionStore.getSession();
                    UserRefreshTokenParamDTO refreshTokenParam = new UserRefreshTokenParamDTO();
                    refreshTokenParam.setRefreshToken(session.getRefreshToken());
                    refreshTokenParam.setAccessToken(session.getAccessToken());
                    boolean retry = false;
                    try {
                        // A null refresh result means the nested call failed at the network or
                        // parse step and has already shown its own toast, so retry stays false.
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
                    // Reached when the refresh fails or throws; the session preference is
                    // overwritten with an empty string and the unauthorized result is still
                    // returned.
                    PreferenceStore.putString("session", "");
                }
                // Handle too many request
                if (baseDTO.tooManyRequest()) {
                    ToastUtils.toast(baseDTO.getMessage());
                }
                return (T) baseDTO;
            }
        } catch (Exception e) {
            LogUtils.error(ApiClient.class, e);
            // Any failure, from connection to JSON parsing, ends here with a log entry and a fixed
            // toast, then null.
            ToastUtils.toast("网络连接不通");
        }
        return null;
    }
}
