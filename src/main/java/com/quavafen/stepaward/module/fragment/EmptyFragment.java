/*
 * Adds nothing to Fragment, so its default onCreateView yields no view.
 */
package com.quavafen.stepaward.module.fragment;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
}
