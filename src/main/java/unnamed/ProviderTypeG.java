package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's service that {@link ComponentFactory} finds by its route.
 */
public interface ProviderTypeG extends IProvider {
}
