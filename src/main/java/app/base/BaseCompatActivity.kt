/*
 * Gives the app's activities an AppCompatActivity parent to extend; it adds nothing of its own.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity

open class BaseCompatActivity : AppCompatActivity()
