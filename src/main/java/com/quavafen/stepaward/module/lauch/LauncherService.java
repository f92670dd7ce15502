package com.quavafen.stepaward.module.lauch;

import android.app.Application;

import com.elravo.tool.launch.BaseLauncherService;
import com.obraren.tool.router.PmService;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.EnvUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelHelper;

/**
 * The app's launcher service: the start-up steps of {@link BaseLauncherService}, with the SDK's settings of this app
 * and the group list that the start loads.
 */
public class LauncherService extends BaseLauncherService {

    private final List<String> groupInfos = new ArrayList<>();

    @Override
    public SceneAdParams createSceneParams(Application app) {
        PmService pmService = RouterServiceManager.getInstance().getPmService();
        SceneAdParams params = new SceneAdParams();
        params.setPrdid(pmService.getPrdId());
        params.setNetMode(pmService.getNetMode());
        params.setChannel(ChannelHelper.getChannel(app));
        params.setDebug(EnvUtils.isDebug());
        params.setMainActivityClass(MainActivity.class);
        return params;
    }

    @Override
    public void addGroupInfo(String groupInfo) {
        groupInfos.add(groupInfo);
    }

    /** The list is complete; nothing of the app reads it further. */
    @Override
    public void notifyLoaded(Application app) {
    }
}
