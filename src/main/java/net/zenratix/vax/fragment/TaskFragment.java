/*
 * Paged list of transcribe tasks in a RecyclerView inside a SmartRefreshLayout. getTaskList
 * fetches one page and keeps the shared paging state: taskPageNo is the next page to request, and
 * taskListEnd records that a short or empty page arrived. onResume reloads via
 * refreshTaskListAdapter, fetchCurrentPage and showTasks; pull-to-refresh via refreshLater,
 * refreshInBackground, refreshFirstPage and applyRefreshedTasks; load-more via loadMoreLater,
 * handleLoadMore, loadCurrentPage and appendPage. Each path fetches on an ExecutorUtils thread and
 * posts the adapter update with runOnUiThread.
 */
package net.zenratix.vax.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ConfigApi;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xuexiang.xui.utils.CollectionUtils;

import app.databinding.TaskListBindingBase;

import java.util.List;

import login.LoginHelper;
import session.UserSessionStore;

import net.zenratix.vax.R;
import net.zenratix.vax.adapter.TaskListAdapter;
import net.zenratix.vax.provider.dto.PageDTO;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.provider.dto.TranscribeQueryParamDTO;
import net.zenratix.vax.provider.dto.TranscribeQueryResultDTO;
import net.zenratix.vax.provider.dto.UserSessionDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import app.support.FragmentStack;

public class TaskFragment extends BaseFragment<TaskListBindingBase> {

    /**
     * When true, the next onResume reloads the list and sets it back to false; being static, it is
     * shared by every instance.
     */
    public static boolean refreshTaskList = false;

    // 当前用户的会话标识
    private String sessionToken;

    private TaskListAdapter taskListAdapter;
    /**
     * Set once a page comes back empty or shorter than taskPageSize; both reload paths reset it
     * together with taskPageNo.
     */
    private boolean taskListEnd = false;
    private int taskPageNo = 1;
    private int taskPageSize = 15;
    

    /**
     * Every caller runs this on the executor. With a page size of 15, a page of 15 rows moves
     * taskPageNo from 1 to 2 and leaves taskListEnd false; a page of 7 rows also advances it but
     * marks the end. A null or unsuccessful response returns null and leaves taskPageNo alone, so
     * the next load-more asks for the same page.
     */
    private List<TranscribeDTO> getTaskList(int pageNo) {
        TranscribeQueryParamDTO paramDTO = new TranscribeQueryParamDTO();
        paramDTO.setPageNo(pageNo);
        paramDTO.setPageSize(taskPageSize);
        TranscribeQueryResultDTO result = ConfigApi.instance.postJson("https://service.example/vax-service/transcribe/query", paramDTO, TranscribeQueryResultDTO.class);
        PageDTO<TranscribeDTO> page = null;
        if (result != null) {
            if (result.successful()) {
                page = result.getData();
            } else {
                ToastUtils.toast(result.getMessage());
            }
        }
        List<TranscribeDTO> list = null;
        if (page != null) {
            list = page.getRows();
            boolean last = false;
            if (list == null || list.isEmpty()) {
                last = true;
            } else if (list.size() < taskPageSize) {
                last = true;
            }
            if (last) {
                taskListEnd = true;
            }
            ++taskPageNo;
        }
        return list;
    }

    /**
     * The cast assumes the callback is the binding's SmartRefreshLayout. setNoMoreData(false)
     * clears a no-more-data state left by handleLoadMore so load-more works again after a refresh.
     */
    public void applyRefreshedTasks(List<TranscribeDTO> list, RefreshLayout callback) {
        taskListAdapter.refresh(list);
        SmartRefreshLayout layout = (SmartRefreshLayout) callback;
        layout.finishRefresh();
        layout.setNoMoreData(false);
    }

    @Override
    public void initView() {
        taskListAdapter = new TaskListAdapter();
        taskListAdapter.setTaskFragment(this);
        
        taskListAdapter.setOnItemClickListener((view, data, clickPosition) -> dispatchTaskItemClick(view, data, clickPosition));
        // 开启RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.taskList.setLayoutManager(layoutManager);
        binding.taskList.setAdapter(taskListAdapter);
        // The refresh handler reloads from page 1. The load-more handler appends the next page.
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshLater(refreshLayout));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreLater(refreshLayout));
    }

    private void dispatchTaskItemClick(View view, TranscribeDTO data, int clickPosition) {
        onClickTaskItem(view, data, clickPosition);
    }

    /**
     * Resets paging before fetching page 1; a successful fetch leaves taskPageNo at 2, so the next
     * load-more continues from there.
     */
    public void refreshFirstPage(RefreshLayout refreshLayout) {
        taskPageNo = 1;
        taskListEnd = false;
        List<TranscribeDTO> list = getTaskList(1);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> applyRefreshedTasks(list, refreshLayout));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void refreshInBackground(RefreshLayout refreshLayout) {
        ExecutorUtils.execute(() -> refreshFirstPage(refreshLayout));
    }

    /**
     * Posting with zero delay runs the work after the current listener call returns;
     * refreshInBackground then moves the fetch onto the executor.
     */
    public void refreshLater(RefreshLayout refreshLayout) {
        View layout = refreshLayout.getLayout();
        layout.postDelayed(() -> refreshInBackground(refreshLayout), 0);
    }

    public void appendPage(List<TranscribeDTO> list) {
        taskListAdapter.loadMore(list);
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * taskPageNo already points past the last loaded page because getTaskList advanced it.
     */
    public void loadCurrentPage() {
        List<TranscribeDTO> list = getTaskList(taskPageNo);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> appendPage(list));
    }

    /**
     * Once the end is known no request is made; the no-more-data state stays until a reload calls
     * setNoMoreData(false).
     */
    public void handleLoadMore(RefreshLayout refreshLayout) {
        if (taskListEnd) {
            ToastUtils.toast("加载完毕");
            ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
        } else {
            ExecutorUtils.execute(this::loadCurrentPage);
        }
    }

    private void loadMoreLater(RefreshLayout refreshLayout) {
        View layout = refreshLayout.getLayout();
        layout.postDelayed(() -> handleLoadMore(refreshLayout), 0);
    }

    /**
     * Same fetch as loadCurrentPage, but showTasks replaces the adapter content;
     * refreshTaskListAdapter calls it after resetting taskPageNo to 1.
     */
    public void fetchCurrentPage() {
        List<TranscribeDTO> list = getTaskList(taskPageNo);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> showTasks(list));
    }

    /**
     * Dismisses the loading view shown by refreshTaskListAdapter; a null or empty page shows
     * tipText.
     */
    public void showTasks(List<TranscribeDTO> taskList) {
        // 加载进度条设置为更新完毕
        binding.loadingView.dismiss();
        // 设置提示信息
        if (CollectionUtils.isEmpty(taskList)) {
            binding.tipText.setVisibility(View.VISIBLE);
        } else {
            binding.tipText.setVisibility(View.GONE);
        }
        taskListAdapter.refresh(taskList);
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Running and Failure rows only toast, a Success row opens ExtractResultFragment with that
     * task, and any other status does nothing.
     */
    private void onClickTaskItem(View view, TranscribeDTO data, int clickPosition) {
        String tip = null;
        if (data.getTaskStatus().equals("Running")) {
            tip = "正在处理中，请等待...";
        } else if (data.getTaskStatus().equals("Failure")) {
            tip = "处理存在异常";
        } else if (data.getTaskStatus().equals("Success")) {
            FragmentStack.pushFragment(this, new ExtractResultFragment(data));
        }
        if (tip != null) {
            ToastUtils.toast(tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserSessionDTO session = UserSessionStore.getSession();
        if (session == null) {
            LoginHelper.requireLogin(this);
        } else {
            // On the first resume no token is saved, so the equals check fails and the list loads;
            // a login with a different access token also forces a reload. The token is saved
            // before reloading so later resumes skip it.
            boolean refresh = TaskFragment.refreshTaskList || taskListAdapter.isEmpty() || !session.getAccessToken().equals(sessionToken);
            if (refresh) {
                TaskFragment.refreshTaskList = false;
                sessionToken = session.getAccessToken();
                refreshTaskListAdapter();
            }
        }
    }

    /** 刷新列表加载视 */
    public void refreshTaskListAdapter() {
        // Clears the adapter and the no-more-data state and shows the loading view before the
        // fetch; showTasks dismisses it.
        taskPageNo = 1;
        taskListEnd = false;
        binding.refreshLayout.setNoMoreData(false);
        taskListAdapter.clear();
        binding.loadingView.show();
        ExecutorUtils.execute(this::fetchCurrentPage);
    }

}
