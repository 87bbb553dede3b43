/*
 * Robolectric tests for the main screen: tab titles and icons, the tabs and pager staying in step,
 * the more button, and how permission results become toasts. Each test gets a fresh, resumed
 * NewMainActivity, because JUnit makes a new instance of the class for every test method.
 */
package com.selvania.wifimyml

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.ui.fragment.main.TabConfig
import com.google.android.material.tabs.TabLayout
import com.selvania.wifimyml.new_.NewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
    private val tabs = activity.findViewById<TabLayout>(R.id.main_tablayout)
    private val pager = activity.findViewById<ViewPager>(R.id.main_viewpager)

    /**
     * Looks up a view inside the custom view of the tab at pos. The !! operators make a missing
     * tab or custom view fail the test.
     */
    private fun tab(pos: Int, id: Int) = tabs.getTabAt(pos)!!.customView!!.findViewById<View>(id)

    /**
     * Returns the resource ids that the three tab icons were loaded from, read through the
     * Robolectric drawable shadow, in tab order.
     */
    private fun icons() = (0..2).map { shadowOf((tab(it, R.id.tab_icon) as ImageView).drawable).createdFromResId }

    @Test
    fun opensWithThreeTabsOnPageZero() {
        assertEquals(listOf("首页", "更多", "第三页"), (0..2).map { (tab(it, R.id.tab_title) as TextView).text.toString() })
        assertEquals(listOf(R.drawable.tab_home_p, R.drawable.tab_more_p, R.drawable.tab_home_n), icons())
        assertEquals(listOf(R.drawable.tab_bg_1, R.drawable.tab_bg_2, R.drawable.tab_bg_3),
            (0..2).map { shadowOf(tab(it, R.id.tab_bg).background).createdFromResId })
        assertEquals(0, pager.currentItem)
        assertEquals(Color.parseColor("#252525"), activity.window.statusBarColor)
    }

    @Test
    fun tabsAndPagerMoveTogether() {
        // Selecting a tab must move the pager, and setting the pager must move the tab selection.
        // The icons are expected to swap in both directions.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(R.drawable.tab_home_n, R.drawable.tab_more_p, R.drawable.tab_third_on), icons())
        pager.currentItem = 1
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(listOf(R.drawable.tab_home_n, R.drawable.tab_more_on, R.drawable.tab_third_off), icons())
    }

    @Test
    fun moreShowsPageZeroAndHides() {
        val more = activity.findViewById<View>(R.id.more)
        pager.currentItem = 2
        more.performClick()
        assertEquals(0, pager.currentItem)
        assertEquals(View.GONE, more.visibility)
    }

    @Test
    fun scanPermissionDeniedShowsOneToastEach() {
        val code = activity.requestCodeOf("SCAN_QR_CODE")
        // Two of the three results are denied, so two toasts are expected. Later calls with all
        // results granted, or with empty arrays, must add none.
        activity.onRequestPermissionsResult(code, arrayOf("a", "b", "c"), intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_DENIED))
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("请检查权限", ShadowToast.getTextOfLatestToast())
        activity.onRequestPermissionsResult(code, arrayOf("a"), intArrayOf(PERMISSION_GRANTED))
        activity.onRequestPermissionsResult(code, arrayOf(), intArrayOf())
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun pageZeroIsTheTabConfigThatTakes3210() {
        // activity.tabConfig must be the only TabConfig attached. A denied result for code 3210
        // must not raise a toast from the activity.
        assertSame(activity.tabConfig, activity.supportFragmentManager.fragments.single { it is TabConfig })
        activity.onRequestPermissionsResult(3210, arrayOf("a"), intArrayOf(PERMISSION_DENIED))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
