package api;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.DownloadService;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.provider.dto.UserGetUserInfoResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import session.UserSessionStore;

/** J11: an expired token is refreshed and the call replayed; a refused refresh ends the session. */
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

	@Test
	public void expiredTokenIsRefreshedAndCallReplayed() {
		UserSessionDTO first = login("13800000011");
		DownloadService.server.expireTokens();
		UserGetUserInfoResultDTO result = userInfo();
		assertTrue(result.successful());
		assertEquals("13800000011", result.getData().getPhone());
		assertNotEquals(first.getAccessToken(), UserSessionStore.getSession().getAccessToken());
		assertEquals(first.getRefreshToken(), UserSessionStore.getSession().getRefreshToken());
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
