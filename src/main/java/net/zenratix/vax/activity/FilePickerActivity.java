/*
 * Lets the user pick an audio or video file from common storage folders or from a chosen folder,
 * preview it in MediaPlayActivity, and return the pick plus encoding settings to the caller.
 * onCreate maps the incoming strategy code to an audio or video filter. With read-storage
 * permission it scans all folders at once; without it, it builds an empty screen behind a
 * permission prompt. Every scan fills a list, which handleResultList sorts newest-first and splits
 * into pages held in pageList, pageIndex and pageCount. The adapter shows page 0 and appends
 * further pages on load-more. The picked path waits in filePath between the item click and the
 * player's result.
 */
package net.zenratix.vax.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xuexiang.xui.utils.CollectionUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.RandomAccess;

import collect.ChunkedList;
import collect.RandomAccessChunkedList;
import app.databinding.FileListBindingBase;
import app.observer.CallbackObserver;

import strings.PathBuilder;

import paths.PathJoiner;

import permissions.RxPermissions;

import model.HomeData;
import media.MediaKind;
import model.MediaType;
import media.PermissionGroup;

import functions.RxDefaults;

import storage.CipherUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import net.zenratix.vax.R;
import net.zenratix.vax.adapter.FileListAdapter;
import net.zenratix.vax.dialog.DialogHelper;
import net.zenratix.vax.dialog.FolderChooseDialog;
import net.zenratix.vax.util.ToastUtils;

public class FilePickerActivity extends AppCompatActivity {
	private String filePath;

	private FileListBindingBase binding;
	private FileListAdapter fileListAdapter;
	private RxPermissions rxPermissions;
	/**
	 * pageIndex is the last page handed to the adapter. pageCount is the number of pages, and is 0
	 * when nothing matched.
	 */
	private int pageIndex, pageCount;
	/**
	 * Null whenever the last scan found nothing. Reads are therefore guarded by a null check or by
	 * pageCount.
	 */
	private List<List<File>> pageList;
	private MediaType mediaStrategy;
	/**
	 * AUDIO or VIDEO filter, derived from mediaStrategy in onCreate.
	 */
	private MediaKind mediaType;
	/**
	 * The nav button whose scan is on screen; pull-to-refresh repeats clickNavItem with it.
	 */
	public View currentNavView;

	/**
	 * Without read permission it only prompts and returns, leaving the selection unchanged; on
	 * grant, refresh(true) rescans everything and rebuilds the screen. Otherwise it clears all
	 * four highlights, scans the folders for the tapped button and shows the result.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void clickNavItem(final View view) {
		if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			ToastUtils.toast("请授权访问才可以显示文件");
			rxPermissions.request(PermissionGroup.STORAGE)
					.doOnError(FilePickerActivity::ignoreError)
					.subscribe(new CallbackObserver<>((Boolean granted) -> {
						if (granted) {
							refresh(true);
						}
					}, RxDefaults.ERROR, RxDefaults.COMPLETE, RxDefaults.SUBSCRIBE));
			return;
		}
		// 设置导航背景
		currentNavView = view;
		binding.all.setBackground(null);
		binding.camera.setBackground(null);
		binding.weixin.setBackground(null);
		binding.storage.setBackground(null);
		// 根据导航, 搜索文件路径
		List<File> resultList = new LinkedList<>();
		if (view.getId() == R.id.all) {
			findAllDir(resultList, mediaType);
			binding.all.setBackground(getDrawable(R.drawable.rb_bg_selector));
		} else if (view.getId() == R.id.camera) {
			findCameraDir(resultList, mediaType);
			binding.camera.setBackground(getDrawable(R.drawable.rb_bg_selector));
		} else if (view.getId() == R.id.weixin) {
			findWeixinDir(resultList, mediaType);
			binding.weixin.setBackground(getDrawable(R.drawable.rb_bg_selector));
		}
		// For the storage button resultList is still empty here, so the list is cleared before the
		// folder dialog supplies files.
		refresh(resultList);
		// 选择存储目录
		if (view.getId() == R.id.storage) {
			binding.storage.setBackground(getDrawable(R.drawable.rb_bg_selector));
			openChooseFolder();
		}
	}

	/**
	 * Sorts in place, then pages the result with 15 passed as the page size. Lists built in this
	 * class are LinkedLists, which are not RandomAccess, so they take the ChunkedList branch.
	 * pageIndex always restarts at 0.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	private void handleResultList(List<File> resultList) {
		// 排序
		resultList = sortFiles(resultList);
		// 处理逻辑
		if (resultList.size() > 0) {
			List<List<File>> chunks;
			if (resultList instanceof RandomAccess) {
				chunks = new RandomAccessChunkedList<>(resultList, 15);
			} else {
				chunks = new ChunkedList<>(resultList, 15);
			}
			pageList = chunks;
			pageCount = chunks.size();
		} else {
			// With no pages, pageCount 0 makes the next load-more report no more data instead of
			// reading pageList.
			pageList = null;
			pageCount = 0;
		}
		pageIndex = 0;
	}

	/**
	 * Inflates the layout, wires the nav buttons, adapter and refresh callbacks, and shows the
	 * current page. It runs on every refresh(boolean), so each call replaces the binding and the
	 * adapter.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	private void initView() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_filepicker);

		binding.titleBar.setLeftClickListener(view -> finish());
		binding.all.setOnClickListener(this::clickNavItem);
		binding.camera.setOnClickListener(this::clickNavItem);
		binding.weixin.setOnClickListener(this::clickNavItem);
		binding.storage.setOnClickListener(this::clickNavItem);

		fileListAdapter = new FileListAdapter(this);
		fileListAdapter.setOnItemClickListener(this::onClickFileItem);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		binding.fileList.setLayoutManager(layoutManager);
		binding.fileList.setAdapter(fileListAdapter);

		// 设置刷新加载事件
		binding.refreshLayout.setEnableLoadMore(true);
		binding.refreshLayout.setOnRefreshListener(this::onRefreshRequest);
		binding.refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequest);

		// 显示当前页
		if (!CollectionUtils.isEmpty(pageList)) {
			// A non-empty pageList holds at least one page, and pageIndex was reset to 0 by
			// handleResultList.
			fileListAdapter.refresh(pageList.get(pageIndex));
		}
	}

	/**
	 * Passed to doOnError so a failed permission request needs no handling there; the observer
	 * still receives RxDefaults.ERROR.
	 */
	public static void ignoreError(Throwable e) {}

	/**
	 * Callback of the confirm dialog shown in onCreate; its argument is ignored. On grant it
	 * rescans all folders and rebuilds the screen; on denial nothing changes.
	 */
	public void onPermissionRequested(Object result) {
		rxPermissions.request(PermissionGroup.STORAGE)
				.doOnError(FilePickerActivity::ignoreError)
				.subscribe(new CallbackObserver<>((Boolean granted) -> {
					if (granted) {
						refresh(true);
					}
				}, RxDefaults.ERROR, RxDefaults.COMPLETE, RxDefaults.SUBSCRIBE));
	}

	/**
	 * Stores the path before launching the player so onActivityResult can send it back. It also
	 * forwards the same strategy code the picker received.
	 */
	public void onClickFileItem(View view, File file, int position) {
		filePath = file.getPath();
		Intent intent = new Intent(this, MediaPlayActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra(MediaType.class.getName(), mediaStrategy.code);
		startActivityForResult(intent, 0);
	}

	/**
	 * A null data intent, such as when the player closes without setting a result, leaves the
	 * picker open. Otherwise the player's output format, frame rate and bit rate are returned with
	 * filePath and the strategy code, and the picker closes. Absent values default to 1, 20 and
	 * 800.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// 输出Data收集
		int outputFormat = data.getIntExtra(HomeData.class.getName(), 1);
		int videoFPS = data.getIntExtra("videoFPS", 20);
		int videoBPS = data.getIntExtra("videoBPS", 800);
		// 将以上数据返回给调用方
		Intent intentForData = new Intent();
		intentForData.putExtra("filePath", filePath);
		intentForData.putExtra(MediaType.class.getName(), mediaStrategy.code);
		intentForData.putExtra(HomeData.class.getName(), outputFormat);
		intentForData.putExtra("videoFPS", videoFPS);
		intentForData.putExtra("videoBPS", videoBPS);
		// Result code 0 is Android's RESULT_CANCELED value, so the caller has to read the extras
		// rather than test for RESULT_OK.
		setResult(0, intentForData);
		finish();
	}

	/**
	 * 查找包含 Camera、WeiXin等默认目录
	 */
	private void findAllDir(final List<File> resultList, final MediaKind mediaType) {
		// The folder order does not matter, because handleResultList sorts by modification time
		// afterwards.
		findCameraDir(resultList, mediaType);
		findDownloadDir(resultList, mediaType);
		findMusicDir(resultList, mediaType);
		findMoviesDir(resultList, mediaType);
		findSoundsDir(resultList, mediaType);
		findWeixinDir(resultList, mediaType);
	}

	private void findCameraDir(List<File> resultList, MediaKind mediaType) {
		// 查找 Camera
		String path = CipherUtils.getCameraPath();
		File cameraFile = new File(path);
		findMatchFile(resultList, cameraFile, mediaType);
	}

	private void findDownloadDir(List<File> resultList, MediaKind mediaType) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
		File file = new File(path);
		findMatchFile(resultList, file, mediaType);
	}

	/**
	 * Adds qualifying regular files found directly inside file. Subfolders are not entered, and
	 * names starting with a dot are skipped. A missing path, a non-directory or an unreadable one
	 * makes listFiles return null, and nothing is added.
	 */
	private void findMatchFile(final List<File> resultList, final File file, final MediaKind mediaType) {
		if (file == null || !file.exists() || file.listFiles() == null) {
			return;
		}
		for (File child : file.listFiles()) {
			if (child.getName().startsWith(".")) {
				continue;
			}
			if (child.isFile()) {
				handleFile(resultList, child, mediaType);
			}
		}
	}

	private void findMoviesDir(List<File> resultList, MediaKind mediaType) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Movies";
		File file = new File(path);
		findMatchFile(resultList, file, mediaType);
	}

	private void findMusicDir(List<File> resultList, MediaKind mediaType) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music";
		File file = new File(path);
		findMatchFile(resultList, file, mediaType);
	}

	private void findSoundsDir(List<File> resultList, MediaKind mediaType) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sounds";
		File file = new File(path);
		findMatchFile(resultList, file, mediaType);
	}

	/**
	 * Scans three WeChat download and picture folders under external storage, each only one level
	 * deep.
	 */
	private void findWeixinDir(List<File> resultList, MediaKind mediaType) {
		String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// 查找 WeiXin
		findMatchFile(resultList, new File(PathJoiner.join(basePath, "/Download/WeiXin")), mediaType);
		findMatchFile(resultList, new File(PathJoiner.join(basePath, "/Pictures/WeiXin")), mediaType);
		findMatchFile(resultList, new File(PathJoiner.join(basePath, "/Android/data/com.tencent.mm/micromsg/download")), mediaType);
	}

	/**
	 * 处理文件, 检查文件是否符合输入条件
	 */
	private void handleFile(List<File> resultList, File file, MediaKind mediaType) {
		// Zero-length files are dropped for both kinds. Matching uses a case-sensitive name
		// suffix, so clip.MP4 is rejected for video and song.MP3 for audio.
		if (file == null || file.length() == 0) {
			return;
		} else if (!isVideo(file) && mediaType == MediaKind.VIDEO) {
			// 目前仅支持 mp4 文件的处理
			return;
		} else if (!isAudio(file) && mediaType == MediaKind.AUDIO) {
			// 目前仅支持 mp3 或 m4a 文件的处理
			return;
		}
		resultList.add(file);
	}

	private boolean isAudio(File file) {
		return file.getName().endsWith(".m4a") || file.getName().endsWith(".mp3");
	}

	private boolean isVideo(File file) {
		return file.getName().endsWith(".mp4");
	}

	/**
	 * Runs after the current callback returns. pageIndex rises before the check. With pageCount 3,
	 * the first two requests append pages 1 and 2, and the third moves to 3 and reports no more
	 * data. Later requests keep reporting no more data until a refresh resets the index.
	 */
	public void onLoadMoreRequest(RefreshLayout layout) {
		layout.getLayout().postDelayed(() -> {
			pageIndex++;
			if (pageIndex >= pageCount) {
				ToastUtils.toast("加载完毕");
				layout.finishLoadMoreWithNoMoreData();
			} else {
				fileListAdapter.loadMore(pageList.get(pageIndex));
				binding.refreshLayout.finishLoadMore();
			}
		}, 0);
	}

	/**
	 * Repeats the current nav action, so pull-to-refresh rescans the same folders; on the storage
	 * button it reopens the folder dialog.
	 */
	public void onRefreshRequest(RefreshLayout layout) {
		layout.getLayout().postDelayed(() -> clickNavItem(currentNavView), 0);
	}

	/**
	 * 打开选择文件目录
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	private void openChooseFolder() {
		FolderChooseDialog chooseDialog = new FolderChooseDialog(this);
		chooseDialog.setChooseListener(this::onFolderChosen);
		chooseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chooseDialog.show();
	}

	/**
	 * Scans only the top level of the picked folder, replaces the list with the result and toasts
	 * the chosen path.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void onFolderChosen(File folderPathFile) {
		List<File> resultList = new LinkedList<>();
		findMatchFile(resultList, folderPathFile, mediaType);
		refresh(resultList);
		ToastUtils.toast(PathBuilder.create("选择文件夹：")
											.append(folderPathFile.getPath())
											.toString());
	}

	/**
	 * Pages the new scan, clears the adapter and shows page 0 if there is one. It then ends the
	 * refresh animation and resets the no-more-data footer, so load-more works again after an
	 * earlier end.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	private void refresh(List<File> resultList) {
		handleResultList(resultList);
		fileListAdapter.clear();
		if (pageList != null) {
			fileListAdapter.refresh(pageList.get(pageIndex));
		}
		binding.refreshLayout.finishRefresh();
		binding.refreshLayout.setNoMoreData(false);
		binding.fileList.scrollToPosition(0);
	}

	/**
	 * If init is true, every default folder is scanned before the view is rebuilt. If false, the
	 * view is rebuilt from the pages already stored, which in onCreate are none. currentNavView
	 * then points at All, so pull-to-refresh rescans every folder.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	public void refresh(boolean init) {
		if (init) {
			List<File> resultList = new LinkedList<>();
			findAllDir(resultList, mediaType);
			handleResultList(resultList);
		}
		initView();
		// 默认选择 All
		currentNavView = binding.all;
	}

	/**
	 * Sorts the given list in place, newest lastModified first, and returns that same list.
	 * Comparator.comparing and reversed need API 24.
	 */
	@RequiresApi(api = Build.VERSION_CODES.N)
	private List<File> sortFiles(List<File> files) {
		Collections.sort(files, Comparator.comparing(File::lastModified).reversed());
		return files;
	}

	@RequiresApi(api = Build.VERSION_CODES.N)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rxPermissions = new RxPermissions(this);
		// Parsing data
		Intent intentData = getIntent();
		// A missing strategy extra defaults to code 1.
		mediaStrategy = MediaType.fromCode(intentData.getIntExtra(MediaType.class.getName(), 1));
		// A null strategy, AUDIO_EXTRACT_TEXT and AUDIO_COMPRESS filter for audio; every other
		// strategy filters for video.
		mediaType = (mediaStrategy == null ||
				     mediaStrategy == MediaType.AUDIO_EXTRACT_TEXT ||
				     mediaStrategy == MediaType.AUDIO_COMPRESS) ? MediaKind.AUDIO : MediaKind.VIDEO;
		// 先询问权限
		if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			String alertMsg;
			if (mediaStrategy == MediaType.VIDEO_AUDIO) {
				alertMsg = "提取音频需要读取存储目录的文件，请允许访问";
			} else if (mediaStrategy == MediaType.VIDEO_COMPRESS) {
				alertMsg = "视频压缩需要读取存储目录的文件，请允许访问";
			} else if (mediaStrategy == MediaType.AUDIO_COMPRESS) {
				alertMsg = "音频压缩需要读取存储目录的文件，请允许访问";
			} else {
				alertMsg = "文字提取需要读取存储目录的文件，请允许访问";
			}
			// The dialog only asks; the request itself happens in onPermissionRequested once the
			// user confirms. refresh(false) meanwhile builds a usable screen with an empty list.
			DialogHelper.confirm(this, alertMsg, "确定", this::onPermissionRequested);
			refresh(false);
		} else {
			refresh(true);
		}
	}
}
