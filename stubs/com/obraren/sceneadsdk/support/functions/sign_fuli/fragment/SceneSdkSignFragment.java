package com.obraren.sceneadsdk.support.functions.sign_fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

/**
 * Stand-in for the maker's SDK (sceneadsdk, not served): its daily sign-in page.
 * Nobody is signed in to the SDK here, so it shows that there is no content.
 */
public class SceneSdkSignFragment extends Fragment {

    public static SceneSdkSignFragment newInstance() {
        return new SceneSdkSignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SceneWebFragment.noContentView(inflater);
    }
}
