/*
 * Shows a finished transcription's text and lets the user copy a view link for it. initView fills
 * in the text and starts a BackgroundTask. loadViewUrl posts the task id to the getViewUrl
 * endpoint and stores the returned link in viewUrl. onCopyClick copies that link to the clipboard
 * once it is set; until then it tells the user the link is still being generated.
 */
package net.zenratix.vax.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.callbacks.BackgroundTask;
import app.callbacks.PickerClickRouter;

import app.databinding.FragmentExtractResultBinding;

import app.support.FragmentStack;

import api.ApiClient;
import api.ConfigApi;

import text.StringUtils;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.TranscribeDTO;
import net.zenratix.vax.provider.dto.TranscribeGetViewUrlResultDTO;
import net.zenratix.vax.util.ExecutorUtils;
import net.zenratix.vax.util.LogUtils;
import net.zenratix.vax.util.ToastUtils;

/**
 * @description: 转录结果
 */
public class ExtractResultFragment extends BaseFragment<FragmentExtractResultBinding> {

    private TranscribeDTO transcribeDTO;
    /**
     * Null until loadViewUrl succeeds, and set back to null when the request throws or the
     * response is missing or unsuccessful.
     */
    private String viewUrl;

    /**
     * With this constructor transcribeDTO stays null, so initView only wires the back button and
     * the copy button gets no listener.
     */
    public ExtractResultFragment() {
    }

    public ExtractResultFragment(TranscribeDTO transcribeDTO) {
        this.transcribeDTO = transcribeDTO;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_result;
    }

    @Override
    public void initView() {
        binding.titleBar.setLeftClickListener(v -> FragmentStack.popFragment());
        if(transcribeDTO == null) {
            return;
        }
        // 设置转录的文本
        binding.resultText.setText(transcribeDTO.getTaskResult());
        // 获取查看链接
        ExecutorUtils.execute(new BackgroundTask(this));
        binding.copyButton.setOnClickListener(new PickerClickRouter(this));
    }

    /**
     * Any exception from the request is logged, and viewUrl ends up null.
     */
    public static void loadViewUrl(ExtractResultFragment extractResultFragment) {
        ApiClient apiClient = ConfigApi.instance;
        String taskId = extractResultFragment.transcribeDTO.getTaskId();
        String viewUrl = null;
        try {
            String url = "https://service.example/app-service/transcribe/getViewUrl" + "?taskId=" + taskId;
            // The task id travels as a query parameter, and no JSON body is sent.
            TranscribeGetViewUrlResultDTO viewUrlResponse = apiClient.postJson(url, null, TranscribeGetViewUrlResultDTO.class);
            if(viewUrlResponse != null && viewUrlResponse.successful()) {
                viewUrl = viewUrlResponse.getData();
            }
        } catch (Exception e) {
            LogUtils.error(ConfigApi.class, e);
        }
        extractResultFragment.viewUrl = viewUrl;
    }

    private void copyClipData(String text) {
        ClipData clip = ClipData.newPlainText("text", text);
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * A click before viewUrl is set only shows the wait message, so the user has to tap again
     * later.
     */
    public static void onCopyClick(ExtractResultFragment extractResultFragment, View view) {
        String message = "正在生成链接，请等待...";
        if(StringUtils.isNotEmpty(extractResultFragment.viewUrl)) {
            // 复制链接到粘贴板
            extractResultFragment.copyClipData(extractResultFragment.viewUrl);
            message = "链接复制成功";
        }
        ToastUtils.toast(message);
    }

}
