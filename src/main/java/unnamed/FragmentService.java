package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * A module's service that makes its page for a channel.
 */
public interface FragmentService extends IProvider {

    void setContext(Context context);

    BaseFragment createFragment(String channel);
}
