/*
 * Picks which page of a ViewPager the main screen shows when it is opened from a shortcut or
 * widget, using the parcel that describes the entry point and the tab beans behind the pager. For
 * the two Wi-Fi widget types and the scanner widget, it first asks an A/B test for a URL and picks
 * the tab inside the callback. For every other type, it matches the parcel's tab path against each
 * tab's url at once. A list index is written straight into currentItem, so tabList must be in the
 * same order as the pager's pages.
 */
package com.quavafen.stepaward.module.main

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.quavafen.stepaward.business.ab.CommonABTestManager
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.quavafen.stepaward.module.main.bean.MainTabBean
import com.obraren.step_obraren.StringDecoder
import unnamed.RouterProviderCache

class MainViewModel : ViewModel() {

    /**
     * 根据参数选中主页入口
     */
    fun navigateToShortcutTab(
        parcel: ShortcutParcel?,
        tabList: List<MainTabBean>,
        tabVp: ViewPager
    ) {
        // A null parcel leaves the current page unchanged.
        if (null == parcel) return
        var tabPath = parcel.tabPath
        // An empty tab path is replaced with a decoded default, so the else branch still has a
        // fragment to match.
        if (TextUtils.isEmpty(tabPath)) {
            tabPath = StringDecoder.decode("")
        }
        when (parcel.type) {
            // Both Wi-Fi widget types share one A/B test whose id comes from the main provider.
            // The page changes only when the callback runs, which may be after this method has
            // returned.
            ShortcutType.WIDGET_WIFI, ShortcutType.WIDGET_WIFI_LINK -> {
                // wifi加速 AB测试
                CommonABTestManager.requestAbTest(
                    RouterProviderCache.getInstance().getMainProvider().getWifiAbTestId()
                ) { _, abWifiUrl ->
                    // 选择Wifi tab
                    if (StringDecoder.decode("") == abWifiUrl) {
                        // indexOfFirst gives the first tab whose url contains the decoded
                        // fragment. It gives -1 when none matches, and a null url never matches.
                        val index = tabList.indexOfFirst {
                            it.url?.contains(StringDecoder.decode("")) == true
                        }
                        if (index != -1) {
                            tabVp.currentItem = index
                        }
                    } else {
                        // Any other A/B answer falls back to the first page.
                        tabVp.currentItem = 0
                    }
                }
            }

            // Same flow as the Wi-Fi case, but with a fixed test id.
            ShortcutType.WIDGET_SCANNER -> {
                // wifi扫描 AB测试
                CommonABTestManager.requestAbTest(
                    363
                ) { _, abScannerUrl ->
                    // 选择Scanner tab
                    if (StringDecoder.decode("") == abScannerUrl) {
                        val index = tabList.indexOfFirst {
                            it.url?.contains(StringDecoder.decode("")) == true
                        }
                        if (index != -1) {
                            tabVp.currentItem = index
                        }
                    } else {
                        tabVp.currentItem = 0
                    }
                }
            }

            else -> {
                // 根据tabPath选中页签
                val index = tabList.indexOfFirst { it.url?.contains(tabPath) == true }
                // With no matching tab, the pager keeps its current page.
                if (index != -1) {
                    tabVp.currentItem = index
                }
            }
        }
    }
}
