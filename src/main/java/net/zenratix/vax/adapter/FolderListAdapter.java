/*
 * Lists folders by name and highlights one row on request. The item view bound at each position is
 * remembered, so selected can clear the previous row's background and set the selector drawable on
 * the new one.
 */
package net.zenratix.vax.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.zenratix.vax.R;

public class FolderListAdapter extends BaseRecyclerAdapter<File> {
    private Map<Integer, View> viewMap = new HashMap<>();

    private int selectedPosition;
    private Context context;
    public FolderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_folder_list_item;
    }
    private void cleanBackground() {
        View view = viewMap.get(selectedPosition);
        if (null != view) {
            view.setBackground(null);
        }
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, File file) {
        // Binding position 0 is taken as the start of a fresh pass, so the old highlight is
        // cleared and the position-to-view map is rebuilt.
        if (position == 0) {
            cleanBackground();
            viewMap.clear();
        }
        viewMap.put(position, holder.itemView);
        holder.text(R.id.folderName, file.getName());
    }

    public void selected(Integer position) {
        // The old highlight is removed first. A position with no bound view is still recorded as
        // selected.
        cleanBackground();
        View view = viewMap.get(position);
        if (null != view) {
            view.setBackground(context.getDrawable(R.drawable.xui_config_list_item_selector));
        }
        selectedPosition = position;
    }

}
