package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    @Test
    public void thePanelListsItsFiveModelsWithTheInformationAndEditItems() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        SdkBootstrap.initSecondary(app, new SceneAdParams());
        Utils.init(app);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        new DebugPanelLauncher(page).show();
        ShadowLooper.idleMainLooper();

        Dialog panel = ShadowDialog.getLatestDialog();
        int items = InformationDisplay.createDebugModel(page).getItems().size()
                + InformationEdit.createEditModel(page).getItems().size();
        assertEquals(5 + items, listed(panel));
    }

    private static int listed(Dialog panel) {
        ViewGroup root = (ViewGroup) panel.getWindow().getDecorView().findViewById(android.R.id.content);
        ScrollView scroll = (ScrollView) root.getChildAt(0);
        return ((ViewGroup) scroll.getChildAt(0)).getChildCount();
    }
}
