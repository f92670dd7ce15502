package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * A module's tab service: its pages, and its state as the tab is attached, selected and shown.
 */
public interface ProviderTypeF extends IProvider {

    void onAttach(Context context);

    void updateState(Context context, boolean isSelected);

    void setVisible(boolean visible);

    BaseFragment getFragmentA();

    BaseFragment getFragmentB();

    BaseFragment getFragmentD();
}
