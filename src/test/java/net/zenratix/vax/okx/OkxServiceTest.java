/*
 * Checks that opening the Me tab while signed in starts OkxService. Robolectric only records that
 * start, so the test builds the service from the recorded intent and waits until its worker posts
 * a notice for the instrument whose candles give a signal. The finally block stops the worker and
 * restores the shared parameter whatever the outcome.
 */
package net.zenratix.vax.okx;

import static net.zenratix.vax.TestSupport.login;
import static net.zenratix.vax.TestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.activity.MainActivity;
import market.OkxApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OkxServiceTest {

	/** The Me tab of a signed-in user starts OkxService; its monitor polls the id parameter and the candles and mails the signal. */
	@Test
	public void meTabStartsMonitorThatMailsASignal() throws Exception {
		StandInServer server = DownloadService.server;
		List<String[]> up = new ArrayList<>();
		// Each row gets a leading 0 and a trailing 10 around its four prices, giving six fields
		// per candle and three candles for UPX-USDT.
		for (String row : "100 101 99.8 100.5, 99.5 100.2 99 100, 100 100.5 98 99.6".split(", ")) {
			up.add(("0 " + row + " 10").split(" "));
		}
		server.setCandles("UPX-USDT", up);
		// FLAT-USDT gets no candles set here, and it is checked below to raise no signal.
		server.setParameter("OkxInstIds", "FLAT-USDT, UPX-USDT");
		login("13900000027");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 2);
		// Polls until the Me tab has asked for a service, then takes that intent.
		Await.until(() -> shadowOf(main).peekNextStartedService() != null);
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(OkxService.class.getName(), intent.getComponent().getClassName());

		// Flags 0 and start id 1; the service does not run unless the test creates and starts it.
		ServiceController<OkxService> controller = Robolectric.buildService(OkxService.class, intent).create().startCommand(0, 1);
		OkxService service = controller.get();
		try {
			assertNotNull(shadowOf(service).getLastForegroundNotification());
			Await.until(() -> server.notices().contains("UPX-USDT(UP)"));
		} finally {
			controller.destroy();
			service.worker.interrupt();
			service.worker.join(10_000);
			// The server is shared across tests, so the parameter is set back even if the wait
			// fails.
			server.setParameter("OkxInstIds", "BTC-USDT,ETH-USDT");
		}
		assertFalse(service.worker.isAlive());
		// Called directly on the stopped worker: FLAT-USDT's candles must give false.
		assertFalse(service.worker.detectSignal("FLAT-USDT", OkxApi.getCandles("FLAT-USDT", "15m", 50))); // no signal, no notice
	}
}
