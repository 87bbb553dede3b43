package app.base.ui.activity

import app.base.BaseCompatActivity

open class BaseActivity : BaseCompatActivity() {

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * The request code for a named permission request: the same for the same name, within the
     * 16 bits that requestPermissions accepts.
     */
    fun requestCodeOf(name: String): Int = name.hashCode() and 0xFFFF
}
