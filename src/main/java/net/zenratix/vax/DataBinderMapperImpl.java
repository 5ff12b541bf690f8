/*
 * Maps layout resources to their generated data binding classes. A layout id is first turned into
 * a number from 1 to 22 by layoutIds. getDataBinder then checks the root view's tag against the
 * one expected string for that number and constructs the binding. InnerLayoutIdLookup goes the
 * other way, from tag to layout id. Unknown layouts give null, and collectDependencies adds the
 * library's base adapters mapper as a further mapper.
 */
package net.zenratix.vax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.MessageFormat;
import app.databinding.ActivityAgreementBinding;
import app.databinding.ActivityArticleBinding;
import app.databinding.BindPhoneBindingImpl;
import app.databinding.EditContentBindingImpl;
import app.databinding.FileListBinding;
import app.databinding.FolderItemBindingImpl;
import app.databinding.FragmentExtractResultBinding;
import app.databinding.FragmentFindBinding;
import app.databinding.HomeBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.MeBinding;
import app.databinding.NewsItemBindingImpl;
import app.databinding.RechargeBinding;
import app.databinding.SettingsBinding;
import app.databinding.SingleFrameBinding;
import app.databinding.TabHostBinding;
import app.databinding.TaskItemBindingImpl;
import app.databinding.TaskListBinding;
import app.databinding.VideoEraseBindingImpl;
import app.databinding.VideoItemBindingImpl;
import app.databinding.WebActivityBindingImpl;
import app.databinding.WebFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  // 布局资源 id 到内部序号的映射
  public static final SparseIntArray layoutIds = new SparseIntArray(22);

  static {
    // A new layout needs an entry here with the next free number, a matching case in getDataBinder
    // and its tag in InnerLayoutIdLookup; otherwise lookups by id and by tag disagree.
    layoutIds.put(R.layout.activity_agreement, 1);
    layoutIds.put(R.layout.activity_article, 2);
    layoutIds.put(R.layout.activity_filepicker, 3);
    layoutIds.put(R.layout.activity_launch, 4);
    layoutIds.put(R.layout.activity_main, 5);
    layoutIds.put(R.layout.activity_mediaplay, 6);
    layoutIds.put(R.layout.activity_tetris, 7);
    layoutIds.put(R.layout.adapter_article_list_item, 8);
    layoutIds.put(R.layout.adapter_file_list_item, 9);
    layoutIds.put(R.layout.adapter_folder_list_item, 10);
    layoutIds.put(R.layout.adapter_task_list_item, 11);
    layoutIds.put(R.layout.fragment_article, 12);
    layoutIds.put(R.layout.fragment_download, 13);
    layoutIds.put(R.layout.fragment_extract_result, 14);
    layoutIds.put(R.layout.fragment_find, 15);
    layoutIds.put(R.layout.fragment_home, 16);
    layoutIds.put(R.layout.fragment_login, 17);
    layoutIds.put(R.layout.fragment_me, 18);
    layoutIds.put(R.layout.fragment_recharge, 19);
    layoutIds.put(R.layout.fragment_task, 20);
    layoutIds.put(R.layout.fragment_update_phone, 21);
    layoutIds.put(R.layout.fragment_watermark, 22);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_task yields 20 and reaches case 20, while any layout missing
    // from the table yields 0 and goes straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its layout and throws
      // IllegalArgumentException for any other tag, so a known layout never falls through to the
      // null return. The binding class in a case does not always carry its layout's name, and the
      // pairings below are exactly what callers receive.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_agreement is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_article_0".equals(tag)) {
            return new ActivityArticleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_article is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_filepicker_0".equals(tag)) {
            // activity_filepicker is bound by FileListBinding.
            return new FileListBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_filepicker is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new SingleFrameBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_launch is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/activity_main_0".equals(tag)) {
            return new TabHostBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_main is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/activity_mediaplay_0".equals(tag)) {
            // activity_mediaplay is bound by SettingsBinding; renaming either side means changing
            // this pairing.
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_mediaplay is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/activity_tetris_0".equals(tag)) {
            // activity_tetris is bound by WebActivityBindingImpl.
            return new WebActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for activity_tetris is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/adapter_article_list_item_0".equals(tag)) {
            return new NewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for adapter_article_list_item is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/adapter_file_list_item_0".equals(tag)) {
            return new VideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for adapter_file_list_item is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/adapter_folder_list_item_0".equals(tag)) {
            return new FolderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for adapter_folder_list_item is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/adapter_task_list_item_0".equals(tag)) {
            return new TaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for adapter_task_list_item is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_article_0".equals(tag)) {
            return new WebFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_article is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/fragment_download_0".equals(tag)) {
            // fragment_download is bound by EditContentBindingImpl.
            return new EditContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_download is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/fragment_extract_result_0".equals(tag)) {
            return new FragmentExtractResultBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_extract_result is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/fragment_find_0".equals(tag)) {
            return new FragmentFindBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_find is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_login is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new MeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_me is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/fragment_recharge_0".equals(tag)) {
            return new RechargeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_recharge is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/fragment_task_0".equals(tag)) {
            return new TaskListBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_task is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/fragment_update_phone_0".equals(tag)) {
            // fragment_update_phone is bound by BindPhoneBindingImpl.
            return new BindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_update_phone is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/fragment_watermark_0".equals(tag)) {
            return new VideoEraseBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormat.concat("The tag for fragment_watermark is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when layoutId is not in layoutIds. The switch covers all 22 values the table
    // holds, so a known layout either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No layout has a multi-root case, so even a known layout with a tagged first view ends in
    // null. Only a missing tag on views[0] throws, and the tags of the other views are not
    // checked.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag reads as 0, the same value as a tag missing from the map, so both count as
    // unknown.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Registers the data binding library's base adapters mapper as this mapper's only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Capacity 1 for its single entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder. For example,
     * "layout/fragment_home_0" maps to R.layout.fragment_home, which layoutIds turns into 16, and
     * case 16 builds HomeBindingImpl.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Values are R.layout ids, not the 1 to 22 numbers; turning a tag into a switch number takes
      // one more step through layoutIds.
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_article_0", R.layout.activity_article);
      sKeys.put("layout/activity_filepicker_0", R.layout.activity_filepicker);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mediaplay_0", R.layout.activity_mediaplay);
      sKeys.put("layout/activity_tetris_0", R.layout.activity_tetris);
      sKeys.put("layout/adapter_article_list_item_0", R.layout.adapter_article_list_item);
      sKeys.put("layout/adapter_file_list_item_0", R.layout.adapter_file_list_item);
      sKeys.put("layout/adapter_folder_list_item_0", R.layout.adapter_folder_list_item);
      sKeys.put("layout/adapter_task_list_item_0", R.layout.adapter_task_list_item);
      sKeys.put("layout/fragment_article_0", R.layout.fragment_article);
      sKeys.put("layout/fragment_download_0", R.layout.fragment_download);
      sKeys.put("layout/fragment_extract_result_0", R.layout.fragment_extract_result);
      sKeys.put("layout/fragment_find_0", R.layout.fragment_find);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_recharge_0", R.layout.fragment_recharge);
      sKeys.put("layout/fragment_task_0", R.layout.fragment_task);
      sKeys.put("layout/fragment_update_phone_0", R.layout.fragment_update_phone);
      // Holds the same 22 layouts as layoutIds, one tag each, so every tag getDataBinder accepts
      // also resolves here.
      sKeys.put("layout/fragment_watermark_0", R.layout.fragment_watermark);
    }
  }
}
