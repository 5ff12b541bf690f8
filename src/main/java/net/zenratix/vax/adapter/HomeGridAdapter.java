/*
 * Fills the home screen grid with a fixed set of feature tiles, each with a circular icon, a title
 * and a subtitle. The tiles are built once into a static list from a drawable array, and init
 * hands that list to the base adapter's loadMore for display.
 */
package net.zenratix.vax.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import net.zenratix.vax.App;
import net.zenratix.vax.R;

public class HomeGridAdapter extends BaseRecyclerAdapter<HomeGridAdapter.AdapterItem> {

    /**
     * 适配器的基础数据
     */
    public static List<AdapterItem> dataList;

    static {
        // Runs once when the class loads, so App.appContext must already be set by then. The
        // home_grid_icons array needs at least seven drawables, and index order matches the item
        // order.
        dataList = new ArrayList<>();
        // If the array is too short, the out-of-bounds read makes the static initializer fail, and
        // the first use of the class throws ExceptionInInitializerError.
        Drawable[] drawables = ResUtils.getDrawableArray(App.appContext, R.array.home_grid_icons);
        // Each tile pairs a source type as its title with an action as its subtitle. Several tiles
        // share a title and differ only in subtitle.
        dataList.add(new AdapterItem("链接", "提取视频", drawables[0]));
        dataList.add(new AdapterItem("视频", "提取音频", drawables[1]));
        dataList.add(new AdapterItem("视频", "文字提取", drawables[2]));
        dataList.add(new AdapterItem("音频", "文字提取", drawables[3]));
        dataList.add(new AdapterItem("视频", "视频压缩", drawables[4]));
        dataList.add(new AdapterItem("音频", "音频压缩", drawables[5]));
        dataList.add(new AdapterItem("视频", "去除水印", drawables[6]));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_home_grid_item;
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, AdapterItem item) {
        if (item != null) {
            RadiusImageView iconView = holder.findViewById(R.id.homeGridImg);
            // The icon is a Drawable already held in memory, so the loader receives the object
            // itself rather than a URL.
            iconView.setCircle(true);
            ImageLoader.get().loadImage(iconView, item.getIcon());
            holder.text(R.id.homeGridTitle, item.getTitle());
            holder.text(R.id.homeGridSubTitle, item.getSubTitle());
        }
    }

    /**
     * Passes the shared static list to the adapter. Every instance draws on the same seven items.
     */
    public void init() {
        loadMore(dataList);
    }


    @Data
    public static class AdapterItem {
        /**
         * 标题
         */
        public String title;
        /**
         * 副标题
         */
        public String subTitle;
        /**
         * 图标
         */
        public Drawable icon;

        /**
         * This constructor leaves all three fields null, so bindData would pass null text and a
         * null icon.
         */
        public AdapterItem() {
        }

        public AdapterItem(String title, String subTitle, Drawable icon) {
            this.title = title;
            this.subTitle = subTitle;
            this.icon = icon;
        }
    }


}
