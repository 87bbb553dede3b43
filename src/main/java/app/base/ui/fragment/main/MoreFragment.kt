/*
 * Shows layout fragment_tab_2, which the Fragment constructor inflates from the id passed in.
 */
package app.base.ui.fragment.main

import androidx.fragment.app.Fragment
import com.selvania.wifimyml.R

class MoreFragment : Fragment(R.layout.fragment_tab_2)
