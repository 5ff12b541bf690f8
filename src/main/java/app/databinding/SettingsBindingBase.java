/*
 * Keeps eight of the settings screen's views as public final fields, each assigned once in the
 * constructor from the values SettingsBinding casts out of its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

public abstract class SettingsBindingBase extends ViewDataBinding {

    /**
     * Set from the chooseMediaButton parameter, which SettingsBinding fills from slot 12.
     */
    @NonNull
    public final com.xuexiang.xui.widget.textview.supertextview.SuperButton actionButton;
    /**
     * Set from openShareButton, slot 13.
     */
    @NonNull
    public final com.xuexiang.xui.widget.textview.supertextview.SuperButton shareButton;
    /**
     * Set from the localeLayout parameter, slot 3.
     */
    @NonNull
    public final LinearLayout extractLayout;
    /**
     * Set from the mediaLayout parameter, slot 11.
     */
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final LinearLayout compressLayout;
    @NonNull
    public final TextView shareTipText;
    /**
     * Set from the shareTipLayout parameter, slot 9.
     */
    @NonNull
    public final LinearLayout shareContainer;
    /**
     * Set from the titleBar parameter, slot 1.
     */
    @NonNull
    public final com.xuexiang.xui.widget.actionbar.TitleBar toolbar;

    /**
     * Parameter order must match SettingsBinding's call; the two EditText parameters share a type,
     * as do the two RadioButton parameters, so swapping either pair would still compile.
     */
    public SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.xuexiang.xui.widget.textview.supertextview.SuperButton chooseMediaButton, com.xuexiang.xui.widget.textview.supertextview.SuperButton openShareButton, EditText bpsEdit
        , EditText fpsEdit, LinearLayout localeLayout, LinearLayout mediaLayout
        , RxFFmpegPlayerView playerView, RadioButton enRadio, RadioButton zhRadio
        , LinearLayout compressLayout, TextView shareTipText, LinearLayout shareTipLayout
        , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = chooseMediaButton;
        this.shareButton = openShareButton;
        this.extractLayout = localeLayout;
        this.extraLayout = mediaLayout;
        this.compressLayout = compressLayout;
        this.shareTipText = shareTipText;
        this.shareContainer = shareTipLayout;
        this.toolbar = titleBar;
    }

}
