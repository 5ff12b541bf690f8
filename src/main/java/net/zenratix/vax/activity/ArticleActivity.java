/*
 * Displays an article in an embedded AgentWeb view and, when sharing is switched on, lets the user
 * share it to the WeChat timeline. Both the article id and the share switch are static fields that
 * onCreate reads, so whoever starts the activity sets them first. The share data itself comes from
 * the static result held by ShareFetchApi. Tapping share runs doShareTimeline on a new thread,
 * which waits for a thumbnail download on the shared executor, sends the request through the
 * app-wide WeChat API and closes the screen. The web view is torn down in onDestroy.
 */
package net.zenratix.vax.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.IUrlLoader;
import com.just.agentweb.JsInterfaceHolder;
import com.just.agentweb.WebViewClient;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.concurrent.Future;

import net.zenratix.vax.App;
import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.ArticleDTO;
import net.zenratix.vax.provider.dto.ShareFetchDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

import api.ShareFetchApi;

import app.support.WebBridge;
import app.support.CustomerServiceLauncher;
import app.support.UrlFetcher;

import app.databinding.ActivityArticleBinding;

import strings.PathBuilder;

public class ArticleActivity extends AppCompatActivity {
	private AgentWeb agentWeb;
	private ActivityArticleBinding binding;

	/**
	 * Request Wechat API to share web page url to timeline.
	 */
	public void doShareTimeline() {
		// Get share article data
		ShareFetchDTO dto = ShareFetchApi.shareFetch;
		// Reads the share result held statically by ShareFetchApi, so that fetch must have
		// completed before share is tapped. The article supplies the title and thumbnail, and the
		// DTO supplies the link.
		ArticleDTO article = dto.getArticle();
		String title = article.getTitle();
		String imgUrl = article.getImgUrl();
		String shareUrl = dto.getShareUrl();

		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = shareUrl;

		WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
		mediaMessage.title = title;
		// The description is left empty; only the title, link and thumbnail describe the share.
		mediaMessage.description = "";

		// Replace https in imgUrl to http
		imgUrl = imgUrl.replace("https", "http");

		// Now get thumb image data
		byte[] thumbData = null;
		try {
			Future<byte[]> dataFuture = ExecutorUtils.submit(new UrlFetcher(imgUrl));
			// get() blocks the calling thread, the share button's own thread, until the thumbnail
			// download finishes or fails.
			thumbData = dataFuture.get();
		} catch (Exception e) {
			LogUtils.error(CustomerServiceLauncher.class, e);
		}
		mediaMessage.thumbData = thumbData;
		// A failed or interrupted download leaves thumbData null, and so does a null payload. In
		// that case nothing is sent and the user is asked by toast to switch networks.
		if (thumbData == null) {
			ToastUtils.toast("无法读取分享缩略图，请切换其他网络");
		} else {
			// Now request Wechat API
			SendMessageToWX.Req request = new SendMessageToWX.Req();
			request.message = mediaMessage;
			request.scene = SendMessageToWX.Req.WXSceneTimeline;
			// The transaction tag is the hash of the share URL, so every share of the same link
			// carries the same tag.
			request.transaction = String.valueOf(shareUrl.hashCode());
			App.wxApi.sendReq(request);
		}

		// Reached on both branches, so the article screen closes after every share attempt,
		// whether it was sent or not.
		finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_article);
		binding.titleBar.setLeftClickListener(view -> finish());
		if (enableShare) {
			binding.shareButton.setVisibility(View.VISIBLE);
			// Each tap starts its own thread, which keeps the blocking download off the UI thread.
			// Two quick taps start two independent shares.
			binding.shareButton.setOnClickListener(view -> new Thread(this::doShareTimeline).start());
		}
		// Create web client
		WebViewClient agentWebClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtils.info(WebViewClient.class, url);
			}
		};
		// go(null) builds the view without loading a page. The article URL is loaded below, after
		// the JS bridge is registered, so the page's scripts can see the bridge.
		agentWeb = AgentWeb.with(this)
			.setAgentWebParent(binding.webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
			.useDefaultIndicator()
			.setWebViewClient(agentWebClient)
			.createAgentWeb()
			.ready()
			.go(null);
		// Add android js bridge
		JsInterfaceHolder jsObjectHolder = agentWeb.getJsInterfaceHolder();
		WebBridge jsBridge = new WebBridge();
		// Page scripts reach the bridge object under the JavaScript name android.
		jsObjectHolder.addJavaObject("android", jsBridge);
		IUrlLoader urlLoader = agentWeb.getUrlLoader();
		// 拼接 Article URL
		String url = PathBuilder.create("https://www.article-host.example/vax-web/article.html?id=")
									.append(articleId)
									.toString();
		// Load article url
		urlLoader.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because onDestroy can run without agentWeb ever having been assigned.
		if (agentWeb != null) {
			agentWeb.destroy();
		}
	}

	/**
	 * Appended as the id query value of the article URL.
	 */
	public static Integer articleId;
	/**
	 * When false, the share button keeps its layout visibility and gets no click handler.
	 */
	public static boolean enableShare;
}
