/*
 * Empty Fragment subclass; it adds no members to Fragment's defaults.
 */
package com.quavafen.stepaward.module.steppage;

import androidx.fragment.app.Fragment;

public class StepFragment extends Fragment {
}
