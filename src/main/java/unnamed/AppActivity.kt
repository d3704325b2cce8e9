package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens. A screen that overrides onBackPressed runs the default Back handling
 * (the registered back callbacks, else finishing) through backHandler.
 */
abstract class AppActivity : AppCompatActivity() {
    @JvmField
    val backHandler = BackHandler { onBackPressedDispatcher.onBackPressed() }
}

/**
 * One step of Back handling.
 */
fun interface BackHandler {
    fun handle()
}
