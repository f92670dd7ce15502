/*
 * Abstract ad loader that keeps the last ecpm value parsed from a string, turns it into a status
 * code, and reports show failures to the listener in the richest form that listener supports.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IExtendedAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

abstract class EcpmAdLoader extends AdLoader {
    /**
     * Double.MIN_VALUE is the smallest positive double, used here to mean nothing has been parsed
     * yet; parseEcpm() uses -1 and -2 for empty and unparsable input.
     */
    private double ecpm = Double.MIN_VALUE;

    public EcpmAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mAdPositionId) {
        super(context, adSource, positionItem, adListener, adWorkerParams, mAdPositionId);
    }

    /**
     * 是否为特殊类型
     * @return property 为 5 时为true
     */
    final boolean isSpecialType() {
        return property == 5;
    }


    /**
     * 通知拉起加载展示失败
     * @param errorCode    错误码
     * @param msg          错误信息
     */
    protected void notifyShowFailed(int errorCode, String msg){
        if(adListener != null){
            // Extended listeners receive the error code and message; plain listeners only get the
            // bare callback.
            if (adListener instanceof IExtendedAdListener){
                ((IExtendedAdListener) adListener).onAdShowFailed(new ErrorInfo(errorCode, msg));
            }else{
                adListener.onAdShowFailed();
            }
        }
    }

    final String getEcpmStatus() {
        // -1 (empty input) is checked first, then the never-parsed value, split by
        // isSpecialType(); every other value, including -2 and any parsed number, maps to the last
        // code.
        return ecpm == -1 ? StringDecoder.decode("BwIC") : (ecpm == Double.MIN_VALUE ?
                isSpecialType() ? StringDecoder.decode("BAID") : StringDecoder.decode("DAID") : StringDecoder.decode("BwIA"));
    }

    final double parseEcpm(@Nullable String sEcpm) {
        if (sEcpm != null && !sEcpm.isEmpty()) {
            try {
                ecpm = Double.parseDouble(sEcpm);
                // The parsed number is divided by 100, e.g. "250" gives 2.5.
                ecpm = ecpm / 100;
            } catch (Exception e) {
                ecpm = -2;
            }
        } else {
            // Null or empty input overwrites any earlier value with -1.
            ecpm = -1;
        }

        return ecpm;
    }

    /**
     * 是否支持计算 ECPM，默认 true
     */
    @Override public boolean isSupportCalculateECPM() {
        return true;
    }
}
