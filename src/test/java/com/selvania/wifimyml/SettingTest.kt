/*
 * Robolectric tests for the settings screen, reached from the main screen. They cover the row
 * labels, the links each row opens, permission results posted on EventBus, and how BaseActivity
 * treats null events and onEvent handlers that throw.
 */
package com.selvania.wifimyml

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.TextView
import app.base.BaseActivity
import app.base.ui.databinding.ActivitySettingBinding
import com.selvania.wifimyml.new_.NewMainActivity
import events.bus.core.Event
import events.bus.core.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * Opens SettingActivity the way the app does: click setting on the main screen, take the
     * started intent, check that it targets SettingActivity, then build and resume an activity
     * from that intent.
     */
    private val setting = run {
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.setting).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks the row and returns the intent it started. nextStartedActivity removes that intent
     * from the shadow's queue, so each call sees only new intents.
     */
    private fun open(id: Int): Intent {
        setting.findViewById<TextView>(id).performClick()
        return shadowOf(setting).nextStartedActivity
    }

    @Test
    fun settingsButtonOpensTwoRows() {
        assertEquals("文档", setting.findViewById<TextView>(R.id.doc).text)
        assertEquals("备用文档", setting.findViewById<TextView>(R.id.backup_doc).text)
    }

    @Test
    fun rowsViewTheirLinksWithOrWithoutFiles() {
        val file = File("fake3File")
        // Runs once without fake3File in the working directory and once with it holding one line,
        // expecting the same two links both times. The finally block deletes the file so neither
        // run leaves it behind.
        for (present in listOf(false, true)) {
            if (present) file.writeText("a b\n")
            try {
                val doc = open(R.id.doc)
                assertEquals(Intent.ACTION_VIEW, doc.action)
                assertEquals("https://docs.qq.com/doc/EXAMPLE_DOC_A", doc.dataString)
                assertEquals("https://docs.qq.com/doc/EXAMPLE_DOC_B", open(R.id.backup_doc).dataString)
            } finally {
                file.delete()
            }
        }
    }

    @Test
    fun permissionResultIsPostedToObservers() {
        val got = mutableListOf<Event>()
        // The resumed settings activity is an active owner, so the event arrives during the call
        // and got.last() can be read without idling the looper.
        EventBus.observe(setting) { got += it }
        setting.onRequestPermissionsResult(7, arrayOf("p"), intArrayOf(-1))
        val e = got.last()
        assertEquals("BASE_EVENT_PERMISSION_RESULT", e.name)
        assertEquals(7, e.args[0])
        assertArrayEquals(arrayOf("p"), e.args[1] as Array<*>)
        assertArrayEquals(intArrayOf(-1), e.args[2] as IntArray)
    }

    /**
     * Records each event and then throws, to check that the base class catches and logs the
     * exception.
     */
    class Probe : BaseActivity<ActivitySettingBinding>() {
        val got = mutableListOf<Event>()
        override fun createBinding() = ActivitySettingBinding.inflate(layoutInflater)
        override fun initViews(savedInstanceState: Bundle?) {}
        override fun onEvent(e: Event) {
            got += e
            throw IllegalStateException()
        }
    }

    @Test
    fun onEventDropsNullAndLogsExceptions() {
        val probe = Robolectric.buildActivity(Probe::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        probe.got.clear()
        ShadowLog.clear()
        val crashes = mutableListOf<Throwable>()
        // Anything that escapes onEvent on this thread lands in crashes instead of failing the
        // run. The handler is removed once the looper has drained.
        Thread.currentThread().setUncaughtExceptionHandler { _, t -> crashes += t }
        probe.onChanged(null)
        EventBus.post("a")
        EventBus.post("b")
        shadowOf(getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf("a", "b"), probe.got.map { it.name })
        assertEquals(listOf<Throwable>(), crashes)
        // Expects one log under the BaseActivity tag for each thrown event. The null passed to
        // onChanged must reach neither got nor the log.
        assertEquals(2, ShadowLog.getLogsForTag("BaseActivity").count { it.throwable is IllegalStateException })
    }
}
