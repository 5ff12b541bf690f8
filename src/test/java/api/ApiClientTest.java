package api;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.confirm;
import static net.zenratix.vax.TestSupport.entry;
import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.start;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.DownloadService;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.provider.dto.UserGetUserInfoResultDTO;
import session.UserSessionStore;

/** An expired token is refreshed and the call replayed; a refused refresh ends the session. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private static final String USER_INFO = "https://service.example/vax-service/user/getUserInfo";

	@Before
	public void before() {
		TestSupport.reset();
	}

	private static UserGetUserInfoResultDTO userInfo() {
		return UserSessionApi.instance.postJson(USER_INFO, null, UserGetUserInfoResultDTO.class);
	}

	/** From the Me tab: logout with an expired access token refreshes it, replays the call and succeeds. */
	@Test
	public void expiredTokenIsRefreshedAndCallReplayed() {
		MainActivity activity = start().get();
		login("13800000011");
		DownloadService.server.expireTokens();
		entry(tab(activity, 2), "退出登录").performClick();
		confirm();
		awaitToast("退出登录成功");
		assertNull(UserSessionStore.getSession());
	}

	/** A refused refresh (not refreshed again) clears the session; without a session a 401 comes back as it is. */
	@Test
	public void refusedRefreshClearsSession() throws Exception {
		login("13800000012");
		DownloadService.server.expireTokens();
		DownloadService.server.expireRefreshTokens();
		assertTrue(userInfo().unauthorized());
		assertNull(UserSessionStore.getSession());
		awaitToast("登录已过期，请重新登录");
		assertTrue(userInfo().unauthorized());
	}
}
