/*
 * Hosts either a web page or a routed fragment in one container, chosen from the fields injected
 * from the launch intent. initView picks a SceneWebFragment when url is set; otherwise it asks the
 * router for the fragment at fragmentPath and puts the result in the container. For a web page, a
 * fragment lifecycle callback attaches an AdJsBridge to the web view once that view exists, and
 * onDestroy destroys the bridge. Back presses go to the web page first.
 */
package com.quavafen.stepaward.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.obraren.company.base.R
import cn.obraren.company.base.databinding.CommonActivityWebBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.navigateToFragment
import com.quavafen.stepaward.base.utils.ext.show
import com.quavafen.stepaward.base.utils.ext.withPairArguments
import com.quavafen.stepaward.business.web.AdJsBridge
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils

@Route(path = "/common/CommonWebActivity")
class CommonWebActivity : AbstractActivity<CommonActivityWebBinding>() {

    /**
     * These are plain JVM fields so the generated injector can assign them, and initView reads
     * them, so injection must be done by then.
     */
    @JvmField
    @Autowired
    var url: String = ""

    @JvmField
    @Autowired
    var fragmentPath: String = ""

    @JvmField
    @Autowired
    var showBackButton: Boolean = true

    /**
     * Filled from the extra named statusBar rather than from the field name.
     */
    @JvmField
    @Autowired(name = "statusBar")
    var showStatusBar: Boolean = false

    /** The page's own ad JS interface, destroyed with the page */
    private var adJsBridge: AdJsBridge? = null

    override fun inflateBinding(inflater: LayoutInflater) = CommonActivityWebBinding.inflate(inflater)

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)

        binding.ivBack.setOnClickListener {
            onCloseClick()
        }
        if (showStatusBar) {
            binding.fakeStatusBar.show()
        }
        // A non-empty url opens a web page, otherwise the fragment is looked up by its route
        val fragment = if (url.isNotEmpty()) {
            // The back button is only revealed for web pages; in fragment mode it keeps its layout
            // visibility.
            if (showBackButton) {
                binding.ivBack.show()
            }
            SceneWebFragment().apply {
                setUrl(url)
            }
        } else {
            // A null result from navigateToFragment leaves fragment null, so no transaction runs
            // below and the container stays empty.
            navigateToFragment(fragmentPath)?.withPairArguments(
                StringDecoder.decode("") to true,
            )
        }
        if (fragment is SceneWebFragment) {
            // The page's own ad JS interface goes onto the fragment's web view once it exists
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    (v as? SceneSdkWebView)?.let {
                        adJsBridge = AdJsBridge(this@CommonWebActivity, it.webView)
                        it.addJavascriptInterface(adJsBridge)
                    }
                }
            }, false)
        }
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit()
        }
    }

    private fun onCloseClick() {
        finish()
    }

    override fun onBackPressed() {
        // A page that took over the back key keeps the page
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        // Back is consumed only when the web page reports that it handled it; otherwise the
        // activity's default back runs.
        if (fragment is SceneWebFragment && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cleared after destroy so a later onDestroy does not touch the same bridge twice.
        adJsBridge?.destroy()
        adJsBridge = null
        super.onDestroy()
    }
}
