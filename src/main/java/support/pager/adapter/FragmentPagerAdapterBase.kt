/*
 * Abstract FragmentPagerAdapter that passes the fragment manager and behaviour flag straight
 * through.
 */
package support.pager.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class FragmentPagerAdapterBase(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior)
