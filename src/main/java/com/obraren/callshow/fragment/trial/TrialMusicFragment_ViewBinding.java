/*
 * Binds the fragment's nine annotated view fields from an inflated layout and clears them again on
 * unbind. The constructor stores the target and looks up each field by id; unbind nulls the same
 * fields and drops the target.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;

public class TrialMusicFragment_ViewBinding implements Unbinder {
    public TrialMusicFragment target;

    @UiThread
    public TrialMusicFragment_ViewBinding(TrialMusicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
        target.tvSingAuthor = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_author, "field 'tvSingAuthor'", TextView.class);
        target.tvSingDuration = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_duration, "field 'tvSingDuration'", TextView.class);
        target.tvSingName = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_name, "field 'tvSingName'", TextView.class);
        target.ivSingImg = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_box_wallpaper, "field 'ivSingImg'", ImageView.class);
        target.ivMusicBox = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_box_frame, "field 'ivMusicBox'", ImageView.class);
        target.ivSingPlay = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_play, "field 'ivSingPlay'", ImageView.class);
        target.ivSingPre = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_pre, "field 'ivSingPre'", ImageView.class);
        target.ivSingNext = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_next, "field 'ivSingNext'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrialMusicFragment target = this.target;
        // Allows one unbind only: a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadFailView = null;
        target.tvSingAuthor = null;
        target.tvSingDuration = null;
        target.tvSingName = null;
        target.ivSingImg = null;
        target.ivMusicBox = null;
        target.ivSingPlay = null;
        target.ivSingPre = null;
        target.ivSingNext = null;
    }
}
