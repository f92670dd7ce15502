/*
 * Passes an integer code and a message string unchanged to the base event.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class CodeMessageEvent extends BaseEvent {

    public CodeMessageEvent(int what, String msg) {
        super(what, msg);
    }

}
