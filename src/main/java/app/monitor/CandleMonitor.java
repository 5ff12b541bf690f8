/*
 * Polls a parameter service for a comma-separated list of instrument ids, fetches fifty 15m
 * candles for each, and emails a notice when an up or down pattern appears. run is the thread
 * body: it loops while the volatile running flag is true and calls detectSignal once per id.
 * detectSignal scans the list twice, once per pattern, and can send both an "(UP)" and a "(DOWN)"
 * notice for the same id. After any pass that sent a notice, run sends one more notice with empty
 * text and pauses three minutes.
 */
package app.monitor;

import session.UserSessionStore;

import java.util.List;

import net.zenratix.vax.provider.dto.ParameterDTO;
import net.zenratix.vax.provider.dto.ParameterGetResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.LogUtils;

import api.EmailNoticeApi;
import api.NoticeApi;
import market.Candle;
import market.OkxApi;

public class CandleMonitor extends Thread {
	
	/**
	 * Set true by run when it starts and read at the top of each pass; another thread can set it
	 * false to stop the loop, but that takes effect only after the current pass and its sleeps
	 * finish.
	 */
	public volatile boolean running = false;
	
	/**
	 * Returns true when a notice was sent for this id.
	 */
	public final boolean detectSignal(String instId, List<Candle> candleList) {
		
		// A null list counts as empty, so the method logs a count of 0 and returns false without
		// sending anything.
		int num = (candleList == null) ? 0 : candleList.size();
		
		UserSessionDTO user = UserSessionStore.getSession();
		
		if (user != null && user.getVip() == 1) {
			LogUtils.info(CandleMonitor.class, "instId=" + instId + ", candleCount=" + num);
		}
		
		if (num == 0) {
			return false;
		}
		boolean sent = false;
		
		//计算最低价和最高价
		java.math.BigDecimal high = new java.math.BigDecimal(0);
		// These starting values are replaced by the first candle whose price falls past them;
		// strict comparisons keep the earliest index when prices tie.
		java.math.BigDecimal low = new java.math.BigDecimal(Integer.MAX_VALUE);
		java.math.BigDecimal cLow = new java.math.BigDecimal(Integer.MAX_VALUE);
		
		int hi = 0;
		int lo = 0;
		for (int i = 0, len = candleList.size(); i < len; i++) {
    		
    		Candle c = candleList.get(i);
    		
    		java.math.BigDecimal ch = new java.math.BigDecimal(c.high);
    		java.math.BigDecimal cl = new java.math.BigDecimal(c.low);
    		java.math.BigDecimal cc = new java.math.BigDecimal(c.close);
    		
    		if (cl.compareTo(low) < 0) {
    			low = cl;
    			lo = i;
    		}
    		if (ch.compareTo(high) > 0) {
    			high = ch;
    			hi = i;
    		}
    		if (cc.compareTo(cLow) < 0) {
    			cLow = cc;
    		}
    	}
		
		//最低价不在第1根，且最高价与最低价不在同一根
		if (lo != 0 && hi != lo) { 
			// The range is taken relative to the high and rounded to three places: high 104 and
			// low 100 give 4/104 = 0.038, which passes the 4% limit.
			java.math.BigDecimal change = high.subtract(low).divide(high, 3, java.math.BigDecimal.ROUND_HALF_UP);
			if (change.compareTo(new java.math.BigDecimal(0.04d)) <= 0) {
				Candle c1 = candleList.get(0);
				Candle c2 = candleList.get(1);
				
				boolean isPositive = (new java.math.BigDecimal(c1.close).compareTo(new java.math.BigDecimal(c1.open)) >= 0) 
						&& (new java.math.BigDecimal(c2.close).compareTo(new java.math.BigDecimal(c2.open)) >= 0);
				if (isPositive) { //第1,2根为阳线
					//计算第1根价格与cLow的差异
					java.math.BigDecimal diff = new java.math.BigDecimal(c1.close).subtract(cLow).divide(cLow, 3, java.math.BigDecimal.ROUND_HALF_UP);
					// Compares the first candle's close with the lowest close, relative to that
					// lowest close: a close of 100.5 against a lowest close of 100 gives 0.005,
					// under 1%, so "(UP)" is sent.
					if (diff.compareTo(new java.math.BigDecimal(0.01d)) < 0) { //差别小于1%
						//满足条件
						EmailNoticeApi.instance.sendEmailNotice(instId + "(UP)");//发送通知
						sent = true;
					}
				}
			}
		}
		
		//计算最低价和最高价
		java.math.BigDecimal rHigh = new java.math.BigDecimal(0);
		java.math.BigDecimal rClose = new java.math.BigDecimal(0);
		java.math.BigDecimal rLow = new java.math.BigDecimal(Integer.MAX_VALUE);
		
		int rHi = 0;
		int rLo = 0;
		for (int i = 0, len = candleList.size(); i < len; i++) {
    		
    		Candle c = candleList.get(i);
    		
    		java.math.BigDecimal cl = new java.math.BigDecimal(c.low);
    		java.math.BigDecimal ch = new java.math.BigDecimal(c.high);
    		java.math.BigDecimal cc = new java.math.BigDecimal(c.close); //收盘价
    		
    		if (ch.compareTo(rHigh) > 0) {
    			rHigh = ch;
    			rHi = i;
    		}
    		if (cl.compareTo(rLow) < 0) {
    			rLow = cl;
    			rLo = i;
    		}
    		if (cc.compareTo(rClose) > 0) {
    			rClose = cc;
    		}
    	}
		
		//最高价不在第1根，且最高价与最低价不在同一根
		if (rHi != 0 && rHi != rLo) { 
			// Here the range is relative to the low: low 100 with high 106 gives 0.060 and meets
			// the 6% floor, while high 105.9 gives 0.059 and fails.
			java.math.BigDecimal change = rHigh.subtract(rLow).divide(rLow, 3, java.math.BigDecimal.ROUND_HALF_UP);
			if (change.compareTo(new java.math.BigDecimal(0.06d)) >= 0) { //大于等于6%
				Candle c1 = candleList.get(0);
				java.math.BigDecimal o  = new java.math.BigDecimal(c1.open);
				java.math.BigDecimal cc = new java.math.BigDecimal(c1.close); //收盘价
				
				if (cc.compareTo(o) <= 0) { //第1根为阴线
					//计算最高收盘价与第1根收盘价的差异
					java.math.BigDecimal diff = rClose.subtract(cc).divide(rClose, 3, java.math.BigDecimal.ROUND_HALF_UP);
					// Measures how far the first close sits below the highest close, relative to
					// that highest close: 110 and 108 give 2/110 = 0.018, under 2%, so "(DOWN)" is
					// sent.
					if (diff.compareTo(new java.math.BigDecimal(0.02d)) < 0) { //差别小于2%
						//满足条件
						EmailNoticeApi.instance.sendEmailNotice(instId + "(DOWN)");//发送通知
						sent = true;
					}
				}
			}
		}
		
		return sent;
	}
	
	 /**
     * This method will be called when {@link Thread#start()} is called
     */
    @Override
    public void run() {
    	
    	this.running = true;
    	
    	while (this.running) {
    		try {
    			String url = "https://service.example/param-service/parameter/get?key=" + "OkxInstIds";
				// The id list is read again on every pass, so changes apply without a restart; a
				// null result, failed result or missing data skips straight to the 5-second wait.
				ParameterGetResultDTO result = NoticeApi.instance.postJson(url, null, ParameterGetResultDTO.class);
				ParameterDTO param = null;
				if (result != null && result.successful() && result.getData() != null) {
					param = result.getData();
				}
				if (param != null) {
					String instIds = param.getParamValue();
					String[] arr = instIds.split(",");
					
					boolean detect = false;
					for (String instId : arr) {
						instId = instId.trim();
						List<Candle> candleList = OkxApi.getCandles(instId, "15m", 50);
						// |= does not short-circuit, so every id is still fetched and checked
						// after an earlier one has sent a notice.
						detect |= this.detectSignal(instId, candleList);
						Thread.sleep(1000l);
					}
					if (detect) {
						EmailNoticeApi.instance.sendEmailNotice("");//发送通知
						Thread.sleep(3 * 60 * 1000l); //等待3分钟
					}
				}
				Thread.sleep(5000l);
			} catch (Exception e) {
				// Any exception, including an interrupt during a sleep, is logged and the loop
				// begins its next pass; only clearing running ends it.
				LogUtils.error(CandleMonitor.class, e);
			}
    	}
    	
    }

}
