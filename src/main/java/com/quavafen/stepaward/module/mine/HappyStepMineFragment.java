/*
 * Empty Fragment subclass; it adds no members to Fragment's defaults.
 */
package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

public class HappyStepMineFragment extends Fragment {
}
