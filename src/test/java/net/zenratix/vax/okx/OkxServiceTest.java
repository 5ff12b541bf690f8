package net.zenratix.vax.okx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import api.UserSessionApi;
import api.ValidCodeApi;
import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.activity.MainActivity;
import net.zenratix.vax.provider.dto.UserLoginParamDTO;
import net.zenratix.vax.provider.dto.UserLoginResultDTO;
import session.UserSessionStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OkxServiceTest.RealTabHost.class, OkxServiceTest.RealTabSpec.class})
public class OkxServiceTest {

	/** Robolectric's TabHost shadow keeps tab views off the TabWidget; these empty shadows let the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** J27: the Me tab of a signed-in user starts OkxService; its monitor polls the id parameter and the candles and mails the signal. */
	@Test
	public void meTabStartsMonitorThatMailsASignal() throws Exception {
		StandInServer server = DownloadService.server;
		List<String[]> up = new ArrayList<>();
		for (String row : "100 101 99.8 100.5, 99.5 100.2 99 100, 100 100.5 98 99.6".split(", ")) {
			up.add(("0 " + row + " 10").split(" "));
		}
		server.setCandles("UPX-USDT", up);
		server.setParameter("OkxInstIds", "FLAT-USDT, UPX-USDT");
		String phone = "13900000027";
		ValidCodeApi.instance.sendValidCode(phone);
		UserLoginParamDTO param = new UserLoginParamDTO();
		param.setPhone(phone);
		param.setValidCode(server.lastCode(phone));
		UserSessionStore.saveSession(UserSessionApi.instance.postJson("https://app.example/vax-service/user/login", param, UserLoginResultDTO.class).getData());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		Await.until(() -> shadowOf(main).peekNextStartedService() != null);
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(OkxService.class.getName(), intent.getComponent().getClassName());

		ServiceController<OkxService> controller = Robolectric.buildService(OkxService.class, intent).create().startCommand(0, 1);
		OkxService service = controller.get();
		try {
			assertNotNull(shadowOf(service).getLastForegroundNotification());
			Await.until(() -> server.notices().contains("UPX-USDT(UP)"));
		} finally {
			controller.destroy();
			service.worker.interrupt();
			service.worker.join(10_000);
			server.setParameter("OkxInstIds", "BTC-USDT,ETH-USDT");
		}
		assertFalse(service.worker.isAlive());
	}
}
