/*
 * Decides whether an analytics event is uploaded by checking its id against a filter list from the
 * scene-ad service and against a few fixed ids, and by reading integer fields from the event JSON.
 * Three fixed ids each upload only under their own condition. Any other id uploads when it is on
 * the filter list. Whenever this filter answers no, the wrapped filter gets the final say.
 */
package unnamed;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.UploadFilter;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

class EventUploadFilter implements UploadFilter {
    private final UploadFilter delegate;

    EventUploadFilter(UploadFilter uploadFilter) {
        this.delegate = uploadFilter;
    }

    @Override
    public boolean shouldUpload(String eventId, JSONObject eventData) {
        // optInt yields 0 for an absent key, so a missing field also counts as zero here.
        boolean isRequestCountZero = 0 == eventData.optInt(StringDecoder.decrypt(""));
        List<String> filterUploadEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // A null or empty list makes no event a filter event.
        boolean isFilterEvent = filterUploadEventList != null && filterUploadEventList.size() > 0
                && filterUploadEventList.contains(eventId);
        // A missing field also qualifies, because optInt then gives 0, which is not 200.
        boolean isFailedCountFilterEvent = isFilterEvent
                && 200 != eventData.optInt(StringDecoder.decrypt(""));

        boolean isUpload = false;
        // For these three ids, being on the filter list uploads only the one whose branch tests
        // isFilterEvent; the other two need their own field condition.
        if (StringDecoder.decrypt("").equals(eventId) || StringDecoder.decrypt("").equals(eventId)
                || StringDecoder.decrypt("").equals(eventId)) {
            // 特殊事件，按各自条件判断
            isUpload = isRequestCountZero && StringDecoder.decrypt("").equals(eventId)
                    || isFailedCountFilterEvent && StringDecoder.decrypt("").equals(eventId)
                    || isFilterEvent && StringDecoder.decrypt("").equals(eventId);
        } else {
            if (isFilterEvent) {
                isUpload = true;
            }

        }

        // The delegate is asked only after a no, so it can add uploads but never cancel one
        // decided above.
        if (!isUpload && delegate != null) {
            // 交给上层判断
            isUpload = delegate.shouldUpload(eventId, eventData);
        }
        return isUpload;
    }
}
