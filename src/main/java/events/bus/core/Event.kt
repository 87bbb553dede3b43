/*
 * A named message that carries its arguments as an array, in call order.
 */
package events.bus.core

class Event(val name: String, vararg val args: Any?)
