package com.quavafen.stepaward.module.mine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.toolmodularui.ModularViewModel;

/**
 * The fake mine tab (the main screen's tab 20): it loads its modules, which the server's fake-tab config lists under
 * the tab's id.
 */
public class FakeMineFragment extends Fragment {

    private static final int FAKE_TAB_ID = 20;

    private final ModularViewModel modularViewModel = new ModularViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modularViewModel.loadFakeTabModule(FAKE_TAB_ID);
    }
}
