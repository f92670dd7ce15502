package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 打开应用内的页面链接（deeplink）
 */
public class LinkLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                String link = param != null ? param.optString(StringDecoder.decode("")) : null;
                if (!TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.setPackage(context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
