/*
 * Inflates layout activity_main and keeps typed references to its tab layout, pager and two
 * buttons. Each view is found by id once, at inflate time, so callers never call findViewById
 * themselves.
 */
package app.base.ui.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selvania.wifimyml.R

/**
 * View binding for layout activity_main, written by hand in the generated form.
 */
class ActivityMainBinding private constructor(
    private val rootView: RelativeLayout,
    val mainTablayout: TabLayout,
    val mainViewpager: ViewPager,
    val more: Button,
    val setting: Button
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // With a null parent and attachToRoot false, inflate returns the layout's own root.
            // The cast throws if that root is not a RelativeLayout.
            val root = inflater.inflate(R.layout.activity_main, null, false) as RelativeLayout
            // Each child is looked up under its layout id in constructor order.
            return ActivityMainBinding(
                root,
                root.findViewById(R.id.main_tablayout),
                root.findViewById(R.id.main_viewpager),
                root.findViewById(R.id.more),
                root.findViewById(R.id.setting)
            )
        }
    }
}
