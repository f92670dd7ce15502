/*
 * Shows every installed package in a RecyclerView, each row carrying a quota read through
 * MmkvUtils under app_traffic_ plus the package name, default 0. Tapping a row opens
 * AppTrafficSetDialog. Confirming stores the new quota, refreshes the list and replaces the
 * activity result with the names of all packages whose quota is above 0.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.tool.utils.MmkvUtils;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的列表，供流量管控选择：点一行设它的流量额度，设了额度的应用交回给流量管控页
 */
public class ApplicationPackageListActivity extends AppCompatActivity {

    /** 交回的应用包名 */
    public static final String EXTRA_PACKAGES = "packages";

    private static final String KEY_TRAFFIC = "app_traffic_";

    private final List<ApplicationPackAgeBean> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApplicationControlAdapter adapter = new ApplicationControlAdapter();
        // The position indexes apps, the same list handed to the adapter below.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> showTrafficDialog(adapter, apps.get(position)));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            apps.add(createBean(info));
        }
        adapter.setNewData(apps);
    }

    private void showTrafficDialog(ApplicationControlAdapter adapter, ApplicationPackAgeBean bean) {
        AppTrafficSetDialog dialog = new AppTrafficSetDialog();
        dialog.setPackageBean(bean);
        dialog.setListener((traffic, packageBean) -> {
            // Text that is not a number makes Float.parseFloat throw before anything is stored.
            float quota = Float.parseFloat(traffic);
            MmkvUtils.putFloat(KEY_TRAFFIC + packageBean.getPackageInfo().packageName, quota);
            packageBean.setTraffic(quota);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            // Rebuilt from all rows on each confirm, so the result reflects every stored quota;
            // setting a quota to 0 drops that package from it.
            List<String> chosen = new ArrayList<>();
            for (ApplicationPackAgeBean app : apps) {
                if (app.getTraffic() > 0) {
                    chosen.add(app.getPackageInfo().packageName);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PACKAGES, chosen.toArray(new String[0])));
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 一个应用的管控项，额度取自应用的存储
     */
    public static ApplicationPackAgeBean createBean(PackageInfo info) {
        ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
        bean.setPackageInfo(info);
        bean.setTraffic(MmkvUtils.getFloat(KEY_TRAFFIC + info.packageName, 0f));
        return bean;
    }
}
