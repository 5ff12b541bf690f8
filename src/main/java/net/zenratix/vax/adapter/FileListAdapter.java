/*
 * Shows local media files in a list, each row with a thumbnail, the name, a readable size and a
 * duration. Names ending in .mp4 get a frame that Glide loads from the path, and every other file
 * gets a fixed audio icon. The context passed to the constructor serves both image paths.
 */
package net.zenratix.vax.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

import net.zenratix.vax.R;

import app.support.VideoUtils;

/**
 * 文件列表适配器
 */
public class FileListAdapter extends BaseRecyclerAdapter<File> {

    private Context context;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_file_list_item;
    }

    public FileListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, File file) {
        if (file != null) {
            ImageView image = holder.findViewById(R.id.image);
            // The check is case-sensitive, so a name ending in .MP4 falls through to the audio
            // icon.
            if (file.getName().endsWith(".mp4")) {
                Glide.with(context).asBitmap().load(file.getPath()).into(image);
            }else {
                image.setImageDrawable(context.getDrawable(R.drawable.audio));
            }
            holder.text(R.id.fileName, file.getName());
            holder.text(R.id.fileSize, "大小：" + getFileSize(file));
            holder.text(R.id.duration, "时长：" + getDuration(file));
        }
    }

    private String getDuration(File file) {
        // The value is formatted as whole seconds. For 125 the result is "2分5秒", and for 120 the
        // leftover is 0, so only "2分" is written.
        long duration = VideoUtils.getVideoDuration(file);
        StringBuilder sb = new StringBuilder();
        if (duration < 60) {
            return sb.append(duration).append("秒").toString();
        }else {
            sb.append(duration / 60).append("分");
            long left = duration % 60;
            if (left > 0) {
                sb.append(left).append("秒");
            }
            return sb.toString();
        }
    }

    /**
     * Picks the first unit whose limit the size is below and formats with two decimals. For
     * example, 1536 bytes is under 1048576, so 1536 / 1024.0 = 1.5 gives "1.50KB". A null or empty
     * file returns "0B" before any division.
     */
    public static String getFileSize(File file) {
        if (null == file || 0 == file.length()) {
            return "0B";
        }
        long size = file.length();
        StringBuilder sb = new StringBuilder();
        String unit = "B";
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024L) {
            sb.append(format.format((double) size));
        }else if (size < 1048576L) {
            sb.append(format.format(size / 1024.0));
            unit = "KB";
        }else if (size < 1073741824L) {
            sb.append(format.format(size / 1048576.0));
            unit = "MB";
        }else {
            sb.append(format.format(size / 1073741824.0));
            unit = "GB";
        }
        return sb.append(unit).toString();
    }

}
