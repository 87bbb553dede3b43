package app.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that BaseActivity runs onEvent on: the main thread, since onEvent works on views.
 */
fun Dispatchers.驱蚊器翁3(): CoroutineDispatcher = Main
