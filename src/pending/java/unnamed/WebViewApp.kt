/*
 * Compose navigation host with two routes and no enter or exit animations. The main route shows an
 * HTML web view tied to the click listener, and the basic route loads a fixed page. Both screens
 * receive the controller so they can navigate.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.draberen.notes.kmp.memberActivity.presentation.ui.genericWebView

@Composable
fun WebViewApp(clickListener: ClickListener){
    // Remembered across recompositions so the back stack survives redraws.
    val navHostController = rememberNavController()
    NavHost(
        navController = navHostController,
        startDestination = "main",
        enterTransition = {
            EnterTransition.None
        },
        exitTransition = {
            ExitTransition.None
        }
    ) {
        composable(route = "main") {
            basicWebViewWithHtml(navHostController, clickEvent = clickListener)
        }
        composable(route = "basic") {
            genericWebView("https://cdn.example/pages/basic.html", navHostController)
        }
    }
}
