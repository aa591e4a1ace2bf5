package com.solvovan.medianames.Amandla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovan.medianames.R;
import com.solvovan.medianames.Tyra.Beverly;
import com.solvovan.medianames.Tyra.Esther;

/**
 * The "start" screen: the catalogue's fonts that are not downloaded yet, ready to download.
 */
public class Kalyn extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);
        RecyclerView startRecycler = view.findViewById(R.id.startRecycler);
        // Beverly itself drops the fonts that are already downloaded.
        startRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        startRecycler.setAdapter(new Beverly(getActivity(), new Esther(getActivity()).getAllData()));
        return view;
    }
}
