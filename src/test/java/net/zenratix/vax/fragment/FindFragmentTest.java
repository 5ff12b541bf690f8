/*
 * One Robolectric test follows the Find screen opened from the Me tab's 发现 row. The first load
 * shows 15 articles, a refresh keeps 15, one load-more reaches 20, and after that load-more stops.
 * A tap on the second row then starts ArticleActivity with that article's URL.
 */
package net.zenratix.vax.fragment;

import static net.zenratix.vax.TestSupport.row;
import static net.zenratix.vax.TestSupport.shown;
import static net.zenratix.vax.TestSupport.tab;
import static net.zenratix.vax.TestSupport.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.zenratix.vax.Await;
import net.zenratix.vax.TestSupport;
import net.zenratix.vax.activity.ArticleActivity;
import net.zenratix.vax.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	/** Me list 发现 -> articles load (15 of 20), pull to refresh, load more to the end; a tap opens the article page. */
	@Test
	public void meListEntryLoadsRefreshesPagesAndOpensAnArticle() {
		// Shared test state is cleared first, so the counts below start from the fake server's
		// full list.
		TestSupport.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, 2);
		Await.until(() -> row(main.getWindow().getDecorView(), "发现") != null);
		row(main.getWindow().getDecorView(), "发现").performClick();
		// The fragment appears after the click, so the test waits until it is the one shown.
		Await.until(() -> shown(main) instanceof FindFragment);
		FindFragment find = (FindFragment) shown(main);
		RecyclerView list = find.binding.recyclerView;
		// Also waiting for the loading view to hide keeps the refresh below from overlapping the
		// first load.
		Await.until(() -> list.getAdapter().getItemCount() == 15 && find.binding.loadingDialog.getVisibility() != View.VISIBLE);

		find.binding.refreshLayout.autoRefresh();
		Await.until(() -> !find.binding.refreshLayout.isRefreshing());
		// A refresh reloads the first page in place of the list, so the count stays at 15 and does
		// not grow to 30.
		assertEquals(15, list.getAdapter().getItemCount());

		find.binding.refreshLayout.autoLoadMore();
		Await.until(() -> !find.binding.refreshLayout.isLoading());
		// The next page adds the remaining 5: 15 + 5 = 20.
		assertEquals(20, list.getAdapter().getItemCount());
		find.binding.refreshLayout.autoLoadMore();
		Await.until(() -> !find.binding.refreshLayout.isLoading());
		// autoLoadMore returns false once the list has reached its end, and no rows are added.
		assertFalse("the end of the list stops load-more", find.binding.refreshLayout.autoLoadMore());
		assertEquals(20, list.getAdapter().getItemCount());

		// Row 1 may not be bound yet after the loads, so the test waits for its view holder.
		Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// Row 1, the second article, opens the URL with id=2.
		assertEquals("https://www.article-host.example/vax-web/article.html?id=2", shadowOf(web(article)).getLastLoadedUrl());
		assertFalse(ArticleActivity.enableShare);
	}
}
