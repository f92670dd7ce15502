/*
 * Adds nothing to Fragment, so its default onCreateView yields no view.
 */
package com.quavafen.stepaward.module.fuli.fragment;

import androidx.fragment.app.Fragment;

public class FuLiFragment extends Fragment {
}
