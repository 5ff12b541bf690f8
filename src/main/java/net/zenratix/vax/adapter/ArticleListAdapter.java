/*
 * Binds article records to list rows, showing each one's title, publish time and an image loaded
 * from its image URL through the UI library's shared image loader.
 */
package net.zenratix.vax.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import net.zenratix.vax.R;
import net.zenratix.vax.provider.dto.ArticleDTO;

public class ArticleListAdapter extends BaseRecyclerAdapter<ArticleDTO> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_article_list_item;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, ArticleDTO articleDTO) {
        // A null item skips binding entirely, so a recycled row keeps whatever it showed before.
        if (articleDTO != null) {
            holder.text(R.id.title, articleDTO.getTitle());
            holder.text(R.id.createTime, articleDTO.getPublishTime());
            ImageLoader.get().loadImage((ImageView) holder.findViewById(R.id.imgUrl), articleDTO.getImgUrl());
        }
    }
}
