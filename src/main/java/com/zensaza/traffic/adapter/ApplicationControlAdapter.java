/*
 * Binds each app entry to a control-list row that shows the app's icon and label, the traffic it
 * has used, and what share of its allowance is left. In edit mode the row's arrow is swapped for a
 * checkbox whose image follows the item's selected flag. Taps on that checkbox are reported
 * through the adapter's child-click listener. Usage is the sum of the mobile and Wi-Fi receive and
 * transmit bytes for the app's uid, taken from NetworkStatsHelper. The allowance from getTraffic
 * is converted from gigabytes to bytes before it is compared with that sum.
 */
package com.zensaza.traffic.adapter;

import android.app.usage.NetworkStatsManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

import unnamed.FileSizeFormatter;
import unnamed.NetworkStatsHelper;

/**
 * <p>
 * 说明：流量管控  管控列表
 */
public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationControlAdapter() {
        super(R.layout.adapter_application_control);
    }

    /**
     * NetworkStatsManager exists only from API 23, so this binding needs Marshmallow or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder holder, ApplicationPackAgeBean item) {
        ImageView iv_right_arrow = holder.getView(R.id.iv_right_arrow);
        ImageView iv_check = holder.getView(R.id.iv_check);
        // Both views are set in each branch because rows are recycled, so a reused row cannot keep
        // the previous item's arrow or checkbox state.
        if (item.isEdit()) {
            iv_right_arrow.setVisibility(View.GONE);
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_right_arrow.setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);
        }
        if (item.isSelect()) {
            holder.setImageResource(R.id.iv_check, R.drawable.icon_check_sel);
        } else {
            holder.setImageResource(R.id.iv_check, R.drawable.icon_check_nor_sel);
        }

        holder.setText(R.id.tv_app_name, item.getPackageInfo().applicationInfo.loadLabel(mContext.getPackageManager()));
        ImageView ivHeadImg = holder.getView(R.id.iv_head_img);
        Glide.with(mContext).load(item.getPackageInfo().applicationInfo.loadIcon(mContext.getPackageManager()))
                .into(ivHeadImg);
        //自定义的流量获取工具类
        NetworkStatsHelper networkStatsHelper;
        // The stats service is fetched by a name string and cast, then wrapped by the helper's
        // shared instance.
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) mContext.getSystemService(StringDecoder.decode(""));
        //统计流量
        networkStatsHelper = NetworkStatsHelper.getInstance(networkStatsManager);
        int packageInfoUid = item.getPackageInfo().applicationInfo.uid;

        // Adds four byte counters for one uid: mobile and Wi-Fi, each received plus sent.
        long uploadSum = networkStatsHelper.getMobileUidRxBytes(mContext, packageInfoUid)
                + networkStatsHelper.getMobileUidTxBytes(mContext, packageInfoUid)
                + networkStatsHelper.getWifiUidRxBytes(packageInfoUid)
                + networkStatsHelper.getWifiUidTxBytes(packageInfoUid)
                ;
        String used_traffic = FileSizeFormatter.formatFileSize(uploadSum);
        holder.setText(R.id.tv_used_traffic, used_traffic);
        // Converts the allowance from gigabytes to bytes as a float, for example 2 becomes
        // 2,147,483,648.
        float gb = item.getTraffic() * (1024f * 1024 * 1024);
        String surplus_traffic;
        DecimalFormat ds = new DecimalFormat(StringDecoder.decode(""));
        // A zero allowance skips the percentage division and shows a fixed text instead.
        if (gb == 0) {
            surplus_traffic = StringDecoder.decode("");
        } else {
            // For example, 536,870,912 bytes used against 2 GB gives v = 25, so 75 is shown. Usage
            // above 100 percent gets a fixed text rather than a negative remainder.
            float v = (uploadSum / gb) * 100;

            if (v > 100) {
                surplus_traffic = StringDecoder.decode("");
            } else {
                surplus_traffic = ds.format(100 - v);
            }
        }
        holder.setText(R.id.tv_surplus_traffic, surplus_traffic + StringDecoder.decode(""));
        // Registers the checkbox for the adapter's item-child click callback.
        holder.addOnClickListener(R.id.iv_check);
    }
}
