/*
 * Inflates layout activity_setting and keeps its two text rows, doc and backup_doc, as properties,
 * each found by id once at inflate time.
 */
package app.base.ui.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.selvania.wifimyml.R

/**
 * View binding for layout activity_setting, written by hand in the generated form.
 */
class ActivitySettingBinding private constructor(
    private val rootView: LinearLayout,
    val backupDoc: TextView,
    val doc: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySettingBinding {
            // With no parent, the root's own layout attributes are not applied until it is
            // attached. The cast needs a LinearLayout root.
            val root = inflater.inflate(R.layout.activity_setting, null, false) as LinearLayout
            return ActivitySettingBinding(
                root,
                root.findViewById(R.id.backup_doc),
                root.findViewById(R.id.doc)
            )
        }
    }
}
