/*
 * Runnable that packs four unrelated jobs into one class, chosen by which constructor is used:
 * showing refreshed articles, applying refreshed tasks, uploading a file and reporting its URL, or
 * showing a payment confirmation dialog. Each constructor stores its three arguments in the
 * untyped subject, data and extra fields and sets kind, and run casts them back according to kind.
 * Only the constructors set kind, so each cast matches the types its constructor stored.
 */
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

import app.pay.CallbackAction;

public final class MultiTask implements Runnable
{
    public MultiTask(FindFragment fragment, List articles, RefreshLayout refreshLayout) { this.kind = 0; this.subject = fragment; this.data = articles; this.extra = refreshLayout; }

    public MultiTask(TaskFragment fragment, List tasks, RefreshLayout refreshLayout) { this.kind = 1; this.subject = fragment; this.data = tasks; this.extra = refreshLayout; }

    public MultiTask(String objectKey, String filePath, DownloadStatusListener resultListener) { this.kind = 2; this.subject = objectKey; this.data = filePath; this.extra = resultListener; }

    public MultiTask(Activity activity, String message, Integer payMoney) { this.kind = 3; this.subject = activity; this.data = message; this.extra = payMoney; }

    @Override
    public final void run()
    {
        // Kind 3, from the activity constructor, is handled by the default branch.
        switch (this.kind)
        {
            case 0:
                FindFragment.showRefreshedArticles((FindFragment) this.subject, (List) this.data, (RefreshLayout) this.extra);
                break;
            case 1:
                ((TaskFragment) this.subject).applyRefreshedTasks((List) this.data, (RefreshLayout) this.extra);
                break;
            case 2:
            {
                // Uploads the file and reports its URL, or null on failure
                String objectKey = (String) this.subject;
                String filePath = (String) this.data;
                DownloadStatusListener resultListener = (DownloadStatusListener) this.extra;
                String fileUrl = null;
                try
                {
                    OssClientHolder holder = FileUploader.getClient();
                    // With no client, the user gets a toast and the listener receives null right
                    // away, so no upload is attempted.
                    if (holder == null)
                    {
                        ToastUtils.toast("\u7cfb\u7edf\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        resultListener.onStatus(null);
                        return;
                    }
                    OssRequest request = new OssRequest(FileUploader.config.getBucket(), objectKey, filePath);
                    OssResponse response = holder.service.upload(request);
                    // Only status 200 counts as success, and any other code leaves fileUrl null.
                    if (response.statusCode == 200)
                    {
                        // The URL joins the configured base and the object key with a slash, so
                        // base "b" and key "a/x.png" give "b/a/x.png".
                        fileUrl = FileUploader.config.getUrl() + "/" + objectKey;
                        LogUtils.info(FileUploader.class, "upload file success, fileUrl=" + fileUrl);
                    }
                    else
                    {
                        LogUtils.error(FileUploader.class, "upload file failure, statusCode=" + response.statusCode);
                    }
                }
                catch (Exception e)
                {
                    // Exceptions from the config or the upload are logged, not rethrown, and an
                    // exception thrown before success leaves fileUrl null.
                    LogUtils.error(FileUploader.class, e);
                }
                // Both success and failure reach this call, so the listener learns the outcome,
                // with either a URL or null.
                resultListener.onStatus(fileUrl);
                break;
            }
            default:
            {
                Activity activity = (Activity) this.subject;
                String message = (String) this.data;
                Integer payMoney = (Integer) this.extra;
                // The pay amount and the activity are given to a CallbackAction, which is passed
                // to the dialog as its action.
                DialogHelper.confirm(activity, message, "\u652f\u4ed8\u5b9d\u4ed8\u6b3e", new CallbackAction(payMoney, activity));
            }
        }
    }

    /**
     * Set only by the constructors, to a value from 0 to 3, and selects the branch in run.
     */
    public final int kind;
    public final Object extra;
    public final Object data;
    public final Object subject;
}
