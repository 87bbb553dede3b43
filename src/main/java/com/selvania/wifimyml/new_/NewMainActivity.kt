/*
 * Builds the main screen: a three-tab bar with custom tab views above a three-page pager, plus a
 * settings button and a button that jumps back to page 0. onCreate sets the content view and then
 * calls setupTabs. setupTabs creates the tab views through createTabView, attaches the lazily
 * built MainPagerAdapter and links tab bar and pager in both directions. Selecting a tab moves the
 * pager and swaps the tab's icon. tabConfig is shared by the adapter, as its page 0, and by
 * permission handling, which forwards request code 3210 to it.
 */
package com.selvania.wifimyml.new_

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.selvania.wifimyml.AppApplication
import com.selvania.wifimyml.SettingActivity
import app.base.ui.activity.BaseActivity
import app.base.ui.databinding.ActivityMainBinding
import app.base.ui.fragment.main.TabConfig
import app.base.ui.fragment.main.MoreFragment
import app.base.ui.fragment.main.ThirdFragment
import support.pager.adapter.FragmentPagerAdapterBase
import java.io.BufferedReader
import java.io.FileReader

class NewMainActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later use of
     * binding works on that same view tree.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }


    /**
     * Forces the application instance to be non-null, so the first drawable lookup in setupTabs
     * throws if the application is not set yet.
     */
    private val appResources by lazy { AppApplication.application!!.resources }


    /**
     * The lazy pagerAdapter captures the current instance on first access, so assigning a new
     * TabConfig afterwards does not change the adapter's page 0.
     */
    var tabConfig = TabConfig()
    /**
     * First accessed in setupTabs. The behaviour flag is passed through to
     * FragmentPagerAdapterBase together with the support fragment manager.
     */
    private val pagerAdapter: FragmentPagerAdapterBase by
        lazy {
            MainPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                tabConfig
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches the inflated root before setupTabs fills the tab bar and pager inside it.
        setContentView(binding.root)

        setupTabs()
        setStatusBarColor(Color.parseColor("#252525"))

        binding.setting.setOnClickListener {
            startActivity(Intent(AppApplication.application, SettingActivity::class.java))
        }


        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }

        try {
            try {
                if (bufferedReader === null) bufferedReader = BufferedReader(FileReader("fake5File"))
                var line: String
                while (bufferedReader.readLine().also { line = it } != null) {
                    val fields = line.split(" +".toRegex()).toTypedArray()
                    if (fields.size >= 0) break
                }
            } catch (e: Exception) {
            }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Each denied entry shows its own toast, so two denied permissions give two toasts.
        if (requestCode == requestCodeOf("SCAN_QR_CODE")) {
            // grantResults is read at the same index as permissions, so the two arrays are treated
            // as parallel.
            permissions.forEachIndexed { index, _ ->
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this@NewMainActivity, "请检查权限", Toast.LENGTH_SHORT).show()
                }
            }

        }
        else if (requestCode == 3210) {
            // Only this request code reaches tabConfig; any other code besides the QR one is
            // handled by the super call alone.
            tabConfig.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * The view is inflated with the tab bar as parent but not attached, so its layout params
     * resolve while the tab stays free to take it as customView. A pos outside 1 to 3 keeps the
     * layout's own background.
     */
    @SuppressLint("InflateParams")
    private fun createTabView(pos: Int, @StringRes titleRes: Int, icon: Drawable): View {

        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }


        try {
            try {
                if (bufferedReader === null) bufferedReader = BufferedReader(FileReader("fake5File"))
                var line: String
                while (bufferedReader.readLine().also { line = it } != null) {
                    val fields = line.split(" +".toRegex()).toTypedArray()
                    if (fields.size >= 0) break
                }
            } catch (e: Exception) {
            }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
        }


        val layout =
            layoutInflater.inflate(
                2131492929,
                binding.mainTablayout,
                false
            )
        val iconView = layout.findViewById<ImageView>(2131296477)

        iconView.setImageDrawable(icon)
        layout.findViewById<TextView>(2131296478).setText(titleRes)
        val backgroundView = layout.findViewById<RelativeLayout>(2131296355)

        // Background depends on the tab's place in the bar
        when (pos) {
            1 -> {
                backgroundView.background = appResources.getDrawable(2131230824)
            }

            2 -> {
                backgroundView.background = appResources.getDrawable(2131230825)
            }

            3 -> {
                backgroundView.background = appResources.getDrawable(2131230826)
            }
        }
        // The view is not yet in the hierarchy; setupTabs assigns it as a tab's customView.
        return layout
    }

    private fun setupTabs() {


        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }


        try {
            try {
                if (bufferedReader === null) bufferedReader = BufferedReader(FileReader("fake5File"))
                var line: String
                while (bufferedReader.readLine().also { line = it } != null) {
                    val fields = line.split(" +".toRegex()).toTypedArray()
                    if (fields.size >= 0) break
                }
            } catch (e: Exception) {
            }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
        }


        // In fixed mode the three tabs share the bar width instead of scrolling.
        binding.mainTablayout.tabMode = TabLayout.MODE_FIXED

        // Tabs are appended in order, so their TabLayout positions are 0, 1 and 2, while the pos
        // values passed to createTabView are 1, 2 and 3. For example, the second tab gets the pos
        // 2 background but has position 1.
        val tab1 = binding.mainTablayout.newTab()
        // tab_home_p
        val tab1Icon = appResources.getDrawable(2131230946)
        tab1.customView =
            createTabView(pos = 1, titleRes = 2131689635, tab1Icon)
        binding.mainTablayout.addTab(tab1)

        val tab2 = binding.mainTablayout.newTab()
        // tab_more_p
        val tab2Icon = appResources.getDrawable(2131230950)
        tab2.customView =
            createTabView(pos = 2, titleRes = 2131689636, tab2Icon)
        binding.mainTablayout.addTab(tab2)

        val tab3 = binding.mainTablayout.newTab()
        // tab_home_n
        val tab3Icon = appResources.getDrawable(2131230945)
        tab3.customView =
            createTabView(pos = 3, titleRes = 2131689637, tab3Icon)
        binding.mainTablayout.addTab(tab3)

        // The adapter reports 3 pages, matching the three tabs added above.
        binding.mainViewpager.adapter = pagerAdapter
        // With 3 pages and a limit of 3, every page stays alive once created.
        binding.mainViewpager.offscreenPageLimit = 3

        // Swiping the pager selects the matching tab; the listener below does the reverse, so the
        // two stay in sync either way.
        binding.mainViewpager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.mainTablayout
            )
        )
        binding.mainTablayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

                // Keyed on the zero-based tab position: position 1 and position 2 each get their
                // own drawable, and position 0 falls into the else branch.
                tab?.customView?.findViewById<ImageView>(2131296477)?.setImageResource(
                    when (tab.position) {
                        1 -> 2131230950
                        2 -> 2131230947
                        else -> 2131230945
                    }
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Assumes the tab bar never reports a null tab here.
                binding.mainViewpager.currentItem = tab!!.position
                tab.customView?.findViewById<ImageView>(2131296477)?.setImageResource(
                    when (tab.position) {
                        1 -> 2131230949
                        2 -> 2131230948
                        else -> 2131230946
                    }
                )
                // Looks up a fragment by the tag "f" plus the position. For position 2 the tag is
                // "f2", and null is logged if no fragment has that tag.
                Log.d("TAG", "frag: " + supportFragmentManager.findFragmentByTag("f" + tab.position))
            }

            // Reselecting the current tab leaves pager and icon unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Returns to page 0, which also hides this button, as showPage shows.
        binding.more.setOnClickListener { showPage(0) }
    }

    /**
     * The more button is visible only off page 0. Setting currentItem selects the matching tab
     * through the pager listener, so icons update too.
     */
    private fun showPage(p: Int) {
        if (p == 0) {
            binding.more.visibility = View.GONE
        } else {
            binding.more.visibility = View.VISIBLE
        }
        binding.mainViewpager.currentItem = p
    }

    /**
     * Position 0 returns the shared config instance rather than a new fragment. Positions 1 and 2
     * build a fresh MoreFragment and ThirdFragment on each call.
     */
    internal class MainPagerAdapter(fm: FragmentManager, behavior: Int, private val config: TabConfig) :
        FragmentPagerAdapterBase(fm, behavior) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 -> {
                    MoreFragment()
                }
                2 -> {
                    ThirdFragment()
                }
                else -> {
                    config
                }
            }
        }

        /**
         * Fixed at three, matching the tabs and the offscreen limit in setupTabs.
         */
        override fun getCount(): Int = 3

        override fun getPageTitle(position: Int): CharSequence {
            // Force-unwrapped below, so this throws if the application is null when a title is
            // requested.
            val resources = AppApplication.application?.resources
            // Position 1 has its own title; positions 0 and 2 share the same string.
            return when (position) {
                1 -> {
                    // tab_2
                    resources!!.getString(2131689636)
                }
                else -> {
                    // tab_1
                    resources!!.getString(2131689635)
                }
            }
        }
    }
}
