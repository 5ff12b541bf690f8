/*
 * Robolectric tests of sharing an article to WeChat Moments from ArticleActivity. setUp swaps
 * App.wxApi for a dynamic proxy that records each sendReq argument in sent and forwards every call
 * to a real SDK object, so the tests can read the request the app built. Each test reaches
 * ArticleActivity the way a user does. MediaPlayActivity's share preload fills
 * ShareFetchApi.shareFetch and reveals the open-share button, and the intent that button starts
 * builds the article page. The tests then tap share and check either the request that was sent or,
 * when the thumbnail cannot be read, the toast and the absence of any request.
 */
package net.zenratix.vax.activity;

import static net.zenratix.vax.TestSupport.awaitToast;
import static net.zenratix.vax.TestSupport.reset;
import static net.zenratix.vax.TestSupport.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ShareFetchApi;
import model.MediaType;
import net.zenratix.vax.App;
import net.zenratix.vax.Await;
import net.zenratix.vax.R;
import net.zenratix.vax.util.ExecutorUtils;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

	/** Requests the app hands to the WeChat SDK (the WeChat app is absent, so the SDK itself sends nothing). */
	private final List<BaseReq> sent = new ArrayList<>();

	@Before
	public void setUp() {
		reset();
		IWXAPI real = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "WECHAT_APP_ID", true);
		// The proxy records only sendReq calls and still invokes the real object for every method,
		// so the SDK's own return values and checks are kept.
		App.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (p, m, args) -> {
			if (m.getName().equals("sendReq")) {
				sent.add((BaseReq) args[0]);
			}
			return m.invoke(real, args);
		});
	}

	/** The share preload (non-trial code) opens the article page; it loads the article, share sends the Moments request with the thumbnail. */
	@Test
	public void sharePreloadOpensArticleAndShareSendsTimelineRequest() throws Exception {
		ArticleActivity article = openSharedArticle();
		// The page is expected to load the web URL for article id 1 taken from the share data.
		assertEquals("https://www.article-host.example/vax-web/article.html?id=1", shadowOf(web(article)).getLastLoadedUrl());

		View share = article.findViewById(R.id.btnShare);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		// The share completes asynchronously, so the test waits for the page to finish instead of
		// asserting straight after the click.
		Await.until(article::isFinishing);

		assertEquals(1, sent.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("文章 1", req.message.title);
		String shareUrl = ShareFetchApi.shareFetch.getShareUrl();
		assertEquals(shareUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The transaction is the decimal string of the share URL's hashCode, which lets the
		// request be matched to that URL.
		assertEquals(String.valueOf(shareUrl.hashCode()), req.transaction);
		try (InputStream in = new URL(ShareFetchApi.shareFetch.getArticle().getImgUrl()).openStream()) {
			// The thumbnail must be exactly the bytes served at the article's image URL, read
			// again here over a fresh connection for comparison.
			assertArrayEquals(in.readAllBytes(), req.message.thumbData);
		}
		// checkArgs runs the SDK's own validation of the request fields.
		assertTrue(req.checkArgs());
		assertTrue(article.isFinishing());
	}

	/** No thumbnail (the image host stalls, then drops the connection): the page is not held meanwhile; then the toast, no request, the page closes. */
	@Test
	public void thumbnailFailureToastsAndSendsNothing() throws Exception {
		ArticleActivity article = openSharedArticle();
		// A bound socket that never accepts makes the image fetch hang. Closing it at the end of
		// the try block drops the connection, so the fetch then fails.
		try (ServerSocket stalled = new ServerSocket(0)) {
			ShareFetchApi.shareFetch.getArticle().setImgUrl("http://127.0.0.1:" + stalled.getLocalPort() + "/img/article.png");
			article.findViewById(R.id.btnShare).performClick();
			// Checked while the socket is still open: the click must return without finishing the
			// page while the fetch is pending.
			assertFalse(article.isFinishing());
		}
		awaitToast("无法读取分享缩略图，请切换其他网络");
		assertTrue(sent.isEmpty());
		assertTrue(article.isFinishing());
	}

	/** MediaPlayActivity (text extraction) runs its share preload against the stand-in; its share button opens the article page. */
	private ArticleActivity openSharedArticle() {
		Intent play = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class)
				.putExtra("filePath", "/sdcard/a.mp4").putExtra(MediaType.class.getName(), MediaType.VIDEO_EXTRACT_TEXT.code);
		MediaPlayActivity media = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
		// The preload runs on the app's executor, as it does in the app, and the test waits for it
		// to make btnOpenShare visible.
		ExecutorUtils.execute(() -> MediaPlayActivity.fetchShareInBackground(media));
		View open = media.findViewById(R.id.btnOpenShare);
		Await.until(() -> open.getVisibility() == View.VISIBLE);
		open.performClick();
		Intent intent = shadowOf(media).getNextStartedActivity();
		// The click must leave the static enableShare flag set before the article page is built
		// from the captured intent.
		assertTrue(ArticleActivity.enableShare);
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}
}
