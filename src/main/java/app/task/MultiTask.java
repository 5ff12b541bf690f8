package app.task;

import android.app.Activity;

import java.util.List;

import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.fragment.FindFragment;
import net.zenratix.vax.fragment.TaskFragment;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

import model.OssResponse;
import model.OssRequest;

import upload.FileUploader;

import app.support.DownloadStatusListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import client.OssClientHolder;
import client.OssService;

import app.pay.CallbackAction;

public final class MultiTask implements Runnable
{
    public MultiTask(FindFragment r, List e, RefreshLayout r2) { this.kind = 0; this.subject = r; this.name = e; this.listener = r2; }

    public MultiTask(TaskFragment r, List e, RefreshLayout r2) { this.kind = 1; this.subject = r; this.name = e; this.listener = r2; }

    public MultiTask(String r, String e, DownloadStatusListener r2) { this.kind = 2; this.subject = r; this.name = e; this.listener = r2; }

    public MultiTask(Activity r, String e, Integer r2) { this.kind = 3; this.subject = r; this.name = e; this.listener = r2; }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                FindFragment.showRefreshedArticles((FindFragment) this.subject, (List) this.name, (RefreshLayout) this.listener);
                break;
            case 1:
                ((TaskFragment) this.subject).applyRefreshedTasks((List) this.name, (RefreshLayout) this.listener);
                break;
            case 2:
            {
                // Uploads the file and reports its URL, or null on failure
                String objectKey = (String) this.subject;
                String filePath = (String) this.name;
                DownloadStatusListener resultListener = (DownloadStatusListener) this.listener;
                String fileUrl = null;
                try
                {
                    OssClientHolder holder = FileUploader.getClient();
                    if (holder == null)
                    {
                        ToastUtils.toast("\u7cfb\u7edf\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        resultListener.onStatus(null);
                        return;
                    }
                    OssRequest request = new OssRequest(FileUploader.config.getBucket(), objectKey, filePath);
                    OssResponse response = ((OssService) holder.service).upload(request);
                    if (response.statusCode == 200)
                    {
                        fileUrl = FileUploader.config.getUrl() + "/" + objectKey;
                        LogUtils.info(FileUploader.class, "upload file success, fileUrl=" + fileUrl);
                    }
                    else
                    {
                        int statusCode = response.statusCode;
                        LogUtils.error(FileUploader.class, "upload file failure, statusCode=" + statusCode);
                    }
                }
                catch (Exception e)
                {
                    LogUtils.error(FileUploader.class, e);
                }
                resultListener.onStatus(fileUrl);
                break;
            }
            default:
            {
                Activity activity = (Activity) this.subject;
                String message = (String) this.name;
                Integer value = (Integer) this.listener;
                DialogHelper.confirm(activity, message, "\u652f\u4ed8\u5b9d\u4ed8\u6b3e", new CallbackAction(value, activity));
            }
        }
    }

    public final int kind;
    public final Object listener;
    public final Object name;
    public final Object subject;
}
