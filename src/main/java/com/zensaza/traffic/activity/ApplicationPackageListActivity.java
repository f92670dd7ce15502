package com.zensaza.traffic.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的列表，供流量管控选择
 */
public class ApplicationPackageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApplicationPackageAdapter adapter = new ApplicationPackageAdapter();
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        List<ApplicationPackAgeBean> apps = new ArrayList<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
            bean.setPackageInfo(info);
            apps.add(bean);
        }
        adapter.setNewData(apps);
    }
}
