/*
 * Binds each app entry to a row that shows the app's icon and label, both loaded from the
 * PackageManager on every bind. It sets the drawable directly instead of going through Glide, and
 * it shows no traffic figures.
 */
package com.zensaza.traffic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationPackageAdapter() {
        super(R.layout.adapter_application_package);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplicationPackAgeBean item) {
        ImageView ivApplicationImg = holder.getView(R.id.iv_application_img);
        ivApplicationImg.setImageDrawable(item.getPackageInfo().applicationInfo.loadIcon(mContext.getPackageManager()));
        holder.setText(R.id.tv_traffic_app_name, item.getPackageInfo().applicationInfo.loadLabel(mContext.getPackageManager()).toString());

    }
}
