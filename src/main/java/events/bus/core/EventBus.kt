package events.bus.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Hands each posted Event to every observer whose owner is active. Post on the main thread.
 */
object EventBus {
    private val events = MutableLiveData<Event>()

    fun observe(owner: LifecycleOwner, observer: Observer<Event>) {
        events.observe(owner, observer)
    }

    fun post(name: String, vararg args: Any?) {
        events.value = Event(name, *args)
    }
}
