/*
 * Empty Fragment subclass; it adds no members to Fragment's defaults.
 */
package com.quavafen.stepaward.module.mineSetting;

import androidx.fragment.app.Fragment;

public class SettingMineFragment extends Fragment {
}
