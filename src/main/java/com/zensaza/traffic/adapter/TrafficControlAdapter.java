/*
 * Binds control-list cells to app entries, each showing the app's icon and label. An item that is
 * null, or that has no package info, is drawn as an add cell instead, with the add icon and a
 * fixed caption. Both paths set the image and the text, so a recycled cell never keeps the icon or
 * name of an earlier app.
 */
package com.zensaza.traffic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * <p>
 * 说明：流量管控  管控列表
 */
public class TrafficControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public TrafficControlAdapter() {
        super(R.layout.adapter_traffic_control);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationPackAgeBean item) {
        // The null item is checked first so that getPackageInfo is never called on null. Either
        // null case falls through to the add cell.
        if (item != null && item.getPackageInfo() != null) {
            ImageView ivTrafficControlImg = helper.getView(R.id.iv_traffic_control_img);
            ivTrafficControlImg.setImageDrawable(item.getPackageInfo().applicationInfo.loadIcon(mContext.getPackageManager()));
            helper.setText(R.id.tv_traffic_control_name, item.getPackageInfo().applicationInfo.loadLabel(mContext.getPackageManager()));
        } else {
            ImageView ivTrafficControlImg = helper.getView(R.id.iv_traffic_control_img);
            ivTrafficControlImg.setImageResource(R.mipmap.icon_traffic_control_list_add);
            helper.setText(R.id.tv_traffic_control_name, StringDecoder.decode(""));
        }
    }
}
