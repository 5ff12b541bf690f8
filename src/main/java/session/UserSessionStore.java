package session;

import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.JsonUtils;

import prefs.PreferenceStore;

/**
 * The logged-in session, kept as JSON under the preference "session" and read from it on every
 * call, so writing "" there (logout) reads back as no session.
 */
public class UserSessionStore {

    private static final String KEY = "session";

    /**
     * Null when nobody is logged in.
     */
    public static UserSessionDTO getSession() {
        return JsonUtils.parseObject(PreferenceStore.getString(KEY), UserSessionDTO.class);
    }

    /**
     * A null session is stored as no session.
     */
    public static void saveSession(UserSessionDTO session) {
        PreferenceStore.putString(KEY, JsonUtils.toJSONString(session));
    }
}
