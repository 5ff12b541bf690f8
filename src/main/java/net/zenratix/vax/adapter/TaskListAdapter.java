/*
 * Shows transcription tasks with their status, ID and update time, and lets the user delete one.
 * The delete button opens a confirm dialog, and on confirm executeAction runs deleteTask on a
 * background executor. deleteTask posts to the service and, on success, asks the owning
 * TaskFragment to refresh on the UI thread. The fragment must be set through the Lombok setter
 * before any row is bound or clicked.
 */
package net.zenratix.vax.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import lombok.Setter;

import net.zenratix.vax.R;
import net.zenratix.vax.constant.TaskStatusEnum;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.fragment.TaskFragment;
import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.util.DateTimeUtils;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.ToastUtils;

import api.ConfigApi;

@Setter
public class TaskListAdapter extends BaseRecyclerAdapter<TranscribeDTO> {

    private TaskFragment taskFragment;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_task_list_item;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, TranscribeDTO transcribeDTO) {
        if (transcribeDTO != null) {
            String status = transcribeDTO.getTaskStatus();
            TaskStatusEnum statusValue = null;
            // Finds the enum whose code equals the task's status string. An unknown or null status
            // leaves statusValue null, and the raw string is shown instead.
            for (TaskStatusEnum statusEnum : TaskStatusEnum.values()) {
                if (statusEnum.getCode().equals(status)) {
                    statusValue = statusEnum;
                    break;
                }
            }
            holder.text(R.id.status, statusValue == null ? status : statusValue.getDesc());
            holder.text(R.id.title, "任务ID:" + transcribeDTO.getTaskId());
            holder.text(R.id.handleTime, DateTimeUtils.toDateTimeString(transcribeDTO.getUpdateTime()));
            // The listener captures this row's DTO, and rebinding the view replaces it with one
            // for the new item.
            holder.getButton(R.id.deleteTask).setOnClickListener(
                    view -> DialogHelper.confirm(taskFragment.getActivity(), "确定删除当前任务吗？", "确定", param -> executeAction(transcribeDTO, param)));
        }
    }

    /**
     * 刷新任务列表
     */
    public void reloadTasks() {
        taskFragment.refreshTaskListAdapter();
    }

    public void deleteTask(TranscribeDTO transcribeDTO) {
        boolean deleted = false;
        BaseDTO baseDTO = ConfigApi.instance.postJson("https://api.example/vax-service/transcribe/delete?id=" + transcribeDTO.getId(), null, BaseDTO.class);
        // A null response and an unsuccessful one both leave deleted false, and only the
        // unsuccessful one shows the server's message.
        if (null != baseDTO) {
            if (baseDTO.successful()) {
                deleted = true;
            }else {
                ToastUtils.toast(baseDTO.getMessage());
            }
        }
        if (deleted) {
            ToastUtils.toast("删除成功并重新加载");
            Activity activity = taskFragment.getActivity();
            // If the fragment has lost its activity while the request ran, getActivity returns
            // null and no reload is scheduled.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(this::reloadTasks);
        }
    }


    public void executeAction(TranscribeDTO transcribeDTO, Object param) {
        // The param from the confirm callback is not used, and only the captured DTO reaches
        // deleteTask.
        ExecutorUtils.execute(() -> deleteTask(transcribeDTO));
    }
}
