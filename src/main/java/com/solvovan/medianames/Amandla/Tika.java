/*
 * Inflates the privacy screen's layout and adds no logic of its own; the home tests expect its
 * privacyText view to show the privacy_policy string.
 */
package com.solvovan.medianames.Amandla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovan.medianames.R;

/**
 * The "privacy" screen: the app's privacy policy.
 */
public class Tika extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
