package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import market.Candle;
import net.zenratix.vax.DownloadService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CandleMonitorTest {

	/** Newest first, "open high low close" each. */
	static final String UP = "100 101 99.8 100.5, 99.5 100.2 99 100, 100 100.5 98 99.6";
	static final String DOWN = "104 104.5 103 103.5, 100 106 99 105, 100 101 98 100";

	/**
	 * UP: lowest low not on the newest candle, range at most 4% of the high, the two newest candles bullish, newest close
	 * within 1% of the lowest close. DOWN: highest high not on the newest candle nor with the lowest low, range at least
	 * 6% of the low, newest candle bearish, within 2% of the highest close. Only a matching list mails its notice.
	 */
	@Test
	public void upAndDownRulesMailOnlyOnAMatch() {
		StandInServer server = DownloadService.server;
		int before = server.notices().size();
		CandleMonitor monitor = new CandleMonitor();
		String[][] cases = {
				{"U", UP, "true"},
				{"U-low-newest", "100 101 97.9 100.5, 99.5 100.2 99 100, 100 100.5 98 99.6", "false"},
				{"U-range", "100 101 99.8 100.5, 99.5 100.2 99 100, 100 100.5 96 99.6", "false"},
				{"U-bearish-second", "100 101 99.8 100.5, 100.1 100.2 99 100, 100 100.5 98 99.6", "false"},
				{"U-far-from-low", "100 101 99.8 100.5, 99.5 100.2 99 100, 100 100.5 98 99.4", "false"},
				{"D", DOWN, "true"},
				{"D-far-from-high", "104 104.5 103 103.5, 100 106 99 106, 100 101 98 100", "false"},
				{"D-bullish-newest", "103 104.5 103 103.5, 100 106 99 105, 100 101 98 100", "false"},
				{"D-range", "104 104.5 103 103.5, 100 106 101 105, 100 101 100.1 100", "false"},
		};
		for (String[] c : cases) {
			assertEquals(c[0], Boolean.parseBoolean(c[2]), monitor.detectSignal(c[0], candles(c[1])));
		}
		assertFalse(monitor.detectSignal("empty", new ArrayList<>()));
		assertFalse(monitor.detectSignal("none", null));
		assertEquals(Arrays.asList("U(UP)", "D(DOWN)"), server.notices().subList(before, server.notices().size()));
	}

	static List<Candle> candles(String rows) {
		List<Candle> list = new ArrayList<>();
		for (String row : rows.split(", ")) {
			String[] v = row.split(" ");
			Candle c = new Candle();
			c.open = v[0];
			c.high = v[1];
			c.low = v[2];
			c.close = v[3];
			list.add(c);
		}
		return list;
	}
}
