/*
 * Base activity that inflates a subclass-supplied view binding, sets it as the content view, lets
 * the subclass set up its views, and then subscribes itself to EventBus as an Observer of Event.
 * Permission results are re-posted on the bus under a fixed name. Incoming events are handed to
 * the overridable onEvent on the main dispatcher.
 */
package app.base

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import events.bus.core.Event
import events.bus.core.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseActivity<T : ViewBinding> :
    BaseCompatActivity(), Observer<Event> {

    /**
     * Assigned in onCreate before initViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initViews(savedInstanceState)
        // The subscription is made only after initViews, so binding and views are in place before
        // any event reaches onEvent.
        EventBus.observe(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Posts a named event carrying requestCode, permissions and grantResults, so any bus
        // observer can react to the permission result.
        EventBus.post(
            "BASE_EVENT_PERMISSION_RESULT",
            requestCode,
            permissions,
            grantResults)
    }

    abstract fun createBinding(): T

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onChanged(e: Event?) {
        if (null != e) {
            // Null events are dropped. Each event runs in lifecycleScope, and any Exception thrown
            // by onEvent is logged.
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    onEvent(e)
                } catch (ex: Exception) {
                    Log.e("BaseActivity", "onEvent failed: " + e.name, ex)
                }
            }
        }
    }

    /**
     * The default does nothing; subclasses override it to handle bus events.
     */
    open fun onEvent(e: Event) {

    }
}
