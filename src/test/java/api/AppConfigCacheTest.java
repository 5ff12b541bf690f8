package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.provider.dto.AppConfigDTO;

@RunWith(RobolectricTestRunner.class)
public class AppConfigCacheTest {

	// Before a fetch the config is a default without upgrade; a config older than ten minutes is
	// replaced by a background fetch; a younger one is returned and not fetched again.
	@Test
	public void defaultUntilFetchedAndStaleConfigIsRefreshedInTheBackground() {
		DownloadService.server.base();
		AppConfigCache cache = AppConfigCache.instance;
		cache.config = null;
		assertEquals(0, cache.getConfig().getVersionCode());
		assertEquals("", cache.getConfig().getVersionUrl());

		AppConfigDTO old = new AppConfigDTO();
		cache.config = old;
		long young = System.currentTimeMillis() - 10 * 60 * 1000 + 60_000;
		cache.lastFetchTime = young;
		assertSame(old, cache.getConfig());
		assertEquals(young, cache.lastFetchTime);

		cache.lastFetchTime = System.currentTimeMillis() - 10 * 60 * 1000 - 1;
		cache.getConfig(); // returns at once (the old config, or the new one if the fetch is quicker)
		Await.until(() -> cache.config != old);
		assertEquals(160, cache.config.getVersionCode());
	}
}
