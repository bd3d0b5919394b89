/*
 * Binds one switch row to the stored voice setting through VoiceUtils: it reads the setting when
 * the view is built and writes it on every click.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.view.SettingItemSwitchView;

import unnamed.VoiceUtils;

/**
 * 自定义设置: the call show's own settings, here whether it plays its sound.
 */
public class CustomSettingFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SettingItemSwitchView voiceItem = findViewById(R.id.item_custom_setting_voice);
        // Shows the saved value when the view is created. Changes made somewhere else are not
        // picked up until the view is rebuilt.
        voiceItem.setChecked(VoiceUtils.isVoiceOn(getContext()));
        // Saves whatever isChecked reports when the click handler runs, so the stored value
        // follows the state the switch view has at that moment.
        voiceItem.setOnClickListener(v -> VoiceUtils.setVoiceOn(voiceItem.isChecked(), v.getContext()));
    }
}
