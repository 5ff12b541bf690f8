package net.zenratix.vax.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import net.zenratix.vax.Await;
import net.zenratix.vax.DownloadService;
import net.zenratix.vax.activity.ArticleActivity;
import net.zenratix.vax.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FindFragmentTest.RealTabHost.class, FindFragmentTest.RealTabSpec.class})
public class FindFragmentTest {

	/** Robolectric's TabHost shadow keeps tab views off the TabWidget; these empty shadows let the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** J25: Me list 发现 -> articles load (15 of 20), pull to refresh, load more to the end; a tap opens the article page. */
	@Test
	public void meListEntryLoadsRefreshesPagesAndOpensAnArticle() {
		DownloadService.server.base();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		Await.until(() -> row(main.getWindow().getDecorView(), "发现") != null);
		row(main.getWindow().getDecorView(), "发现").performClick();
		Await.until(() -> main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent) instanceof FindFragment);
		FindFragment find = (FindFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
		RecyclerView list = find.binding.recyclerView;
		Await.until(() -> list.getAdapter().getItemCount() == 15 && find.binding.loadingDialog.getVisibility() != View.VISIBLE);

		find.binding.refreshLayout.autoRefresh();
		Await.until(() -> !find.binding.refreshLayout.isRefreshing());
		assertEquals(15, list.getAdapter().getItemCount());

		find.binding.refreshLayout.autoLoadMore();
		Await.until(() -> !find.binding.refreshLayout.isLoading());
		assertEquals(20, list.getAdapter().getItemCount());
		find.binding.refreshLayout.autoLoadMore();
		Await.until(() -> !find.binding.refreshLayout.isLoading());
		assertFalse("the end of the list stops load-more", find.binding.refreshLayout.autoLoadMore());
		assertEquals(20, list.getAdapter().getItemCount());

		Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		WebView web = (WebView) find(article.getWindow().getDecorView(), v -> v instanceof WebView);
		assertEquals("https://www.article-host.example/vax-web/article.html?id=2", shadowOf(web).getLastLoadedUrl());
		assertFalse(ArticleActivity.enableShare);
	}

	static View row(View root, String text) {
		View label = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		return label == null ? null : (View) label.getParent();
	}

	static View find(View view, java.util.function.Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
