/*
 * Shows a paged list of articles from the article query endpoint, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. getArticleList requests one page, advances articlePageNo, and
 * sets articleListEnd when a page is short or empty. The load methods call it and hand the rows to
 * the UI thread through task objects, where the show methods feed ArticleListAdapter and finish
 * the refresh or load-more state. Refresh restarts from page 1, load-more continues from
 * articlePageNo until the end flag stops it, and an empty adapter on resume triggers a first load
 * behind the loading dialog.
 */
package net.zenratix.vax.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import app.callbacks.EventCallbackRouter;
import app.callbacks.ItemCallbackRouter;
import app.callbacks.TaskRunnableRouter;

import app.databinding.FragmentFindBinding;

import api.AccountApi;

import app.task.BackOrFindTask;
import app.task.FindItemTask;
import app.task.FindListTask;
import app.task.MultiTask;

import net.zenratix.vax.R;
import net.zenratix.vax.activity.ArticleActivity;
import net.zenratix.vax.adapter.ArticleListAdapter;
import net.zenratix.vax.provider.dto.ArticleDTO;
import net.zenratix.vax.provider.dto.ArticleQueryParamDTO;
import net.zenratix.vax.provider.dto.ArticleQueryResultDTO;
import net.zenratix.vax.provider.dto.PageDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import routers.TargetRouter;

/**
 * @description: 发现内容
 */
public class FindFragment extends BaseFragment<FragmentFindBinding> {

    private ArticleListAdapter articleListAdapter;
    /**
     * Next page to request; getArticleList increments it after each page it receives, and the
     * refresh paths reset it to 1.
     */
    private int articlePageNo = 1;
    /**
     * Also the end threshold: a page with fewer rows than this marks the list as finished.
     */
    private int articlePageSize = 15;
    // 文章是否结束
    private boolean articleListEnd = false;

    @Override
    public int layoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        articleListAdapter = new ArticleListAdapter();
        articleListAdapter.setOnItemClickListener(new ItemCallbackRouter(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(articleListAdapter);

        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(new EventCallbackRouter(this));
        binding.refreshLayout.setOnLoadMoreListener(new TargetRouter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list reloads, so coming back from an article keeps the rows already shown.
        if (articleListAdapter.isEmpty()) {
            articlePageNo = 1;
            this.refreshArticleListAdapter();
        }
    }

    public static void startRefreshTask(FindFragment findFragment, RefreshLayout refreshLayout) {
        ExecutorUtils.execute(new FindItemTask(findFragment, refreshLayout, 0));
    }

    public static void postLoadMoreTask(FindFragment findFragment, RefreshLayout refreshLayout) {
        // Posting with zero delay defers the task to the layout's message queue instead of running
        // it inside the listener callback.
        refreshLayout.getLayout().postDelayed(new FindItemTask(findFragment, refreshLayout, 1), 0);
    }

    /**
     * Resets paging and fetches page 1 directly, which leaves articlePageNo at 2 on success; the
     * rows then replace the adapter content on the UI thread.
     */
    public static void refreshArticles(FindFragment findFragment, RefreshLayout refreshLayout) {
        findFragment.articlePageNo = 1;
        findFragment.articleListEnd = false;
        List<ArticleDTO> itemList = findFragment.getArticleList(1);
        Activity activity = findFragment.getActivity();
        // A detached fragment has no activity, so the fetched rows are dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new MultiTask(findFragment, itemList, refreshLayout));
    }

    /**
     * Once the end flag is set, no request is made and the layout is told there is no more data.
     */
    public static void loadMoreArticles(FindFragment findFragment, RefreshLayout refreshLayout) {
        if (findFragment.articleListEnd) {
            ToastUtils.toast("");
        } else {
            ExecutorUtils.execute(new TaskRunnableRouter(findFragment));
            return;
        }
        ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
    }

    public static void postRefreshTask(FindFragment findFragment, RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new FindItemTask(findFragment, refreshLayout, 2), 0);
    }

    public static void loadNextArticles(FindFragment findFragment) {
        List<ArticleDTO> articleList = findFragment.getArticleList(findFragment.articlePageNo);
        Activity activity = findFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new FindListTask(findFragment, articleList, 1));
    }

    public static void loadArticles(FindFragment findFragment) {
        List<ArticleDTO> articleList = findFragment.getArticleList(findFragment.articlePageNo);
        Activity activity = findFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new FindListTask(findFragment, articleList, 0));
    }

    /**
     * Queries status-1 articles. It returns null when the response is missing or unsuccessful,
     * showing the server message in the latter case, and leaves the page number unchanged. If page
     * 2 returns 9 of 15 rows, articleListEnd becomes true and articlePageNo becomes 3.
     */
    private List<ArticleDTO> getArticleList(int pageNo) {
        ArticleQueryParamDTO articleQueryParamDTO = new ArticleQueryParamDTO();
        articleQueryParamDTO.setStatus(1);
        articleQueryParamDTO.setPageNo(pageNo);
        articleQueryParamDTO.setPageSize(articlePageSize);

        String url = "https://service.example/app-service/article/query";
        PageDTO<ArticleDTO> page = null;
        ArticleQueryResultDTO articleQueryResult = AccountApi.instance.postJson(url, articleQueryParamDTO, ArticleQueryResultDTO.class);
        if (articleQueryResult != null) {
            if (articleQueryResult.successful()) {
                page = articleQueryResult.getData();
            } else {
                ToastUtils.toast(articleQueryResult.getMessage());
            }
        }
        if (page != null) {
            List<ArticleDTO> rows = page.getRows();
            boolean isEmptyRows = rows == null || rows.isEmpty();
            // 或者遍历完毕，判定为文章列表结束
            if (isEmptyRows || rows.size() < articlePageSize) {
                articleListEnd = true;
            }
            articlePageNo++;
            return rows;
        }
        return null;
    }

    /**
     * The article id and the disabled share flag are passed through ArticleActivity's static
     * fields, so they are set before startActivity.
     */
    private void onClickItem(View view, ArticleDTO article, int position) {
        ArticleActivity.enableShare = false;
        ArticleActivity.articleId = article.getId();
        startActivity(new Intent(getActivity(), ArticleActivity.class));
    }

    /**
     * Appends the rows and also dismisses the loading dialog that refreshArticleListAdapter shows.
     */
    public static void showArticles(FindFragment findFragment, List<ArticleDTO> articleList) {
        findFragment.articleListAdapter.loadMore(articleList);
        findFragment.binding.refreshLayout.finishLoadMore();
        findFragment.binding.loadingDialog.dismiss();
    }

    public static void showRefreshedArticles(FindFragment findFragment, List<ArticleDTO> articleList, RefreshLayout refreshLayout) {
        findFragment.articleListAdapter.refresh(articleList);
        SmartRefreshLayout srLayout = (SmartRefreshLayout) refreshLayout;
        srLayout.finishRefresh();
        // Clears any no-more-data state left by an earlier load-more, so loading more works again
        // after a refresh.
        srLayout.setNoMoreData(false);
    }

    public static void showMoreArticles(FindFragment findFragment, List<ArticleDTO> articleList) {
        findFragment.articleListAdapter.loadMore(articleList);
        findFragment.binding.refreshLayout.finishLoadMore();
    }

    /**
     * Shows the loading dialog before starting the background task.
     */
    private void refreshArticleListAdapter() {
        binding.loadingDialog.show();
        ExecutorUtils.execute(new BackOrFindTask(this));
    }

    public static void onItemClick(FindFragment findFragment, View view, ArticleDTO infoItem, int position) {
        findFragment.onClickItem(view, infoItem, position);
    }

}
