/*
 * Event that carries a key-value pair payload tagged with an integer type.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class ConfigEvent extends BaseEvent<KeyValuePair> {

    public ConfigEvent(int type, KeyValuePair data) {
        super(type, data);
    }
}
