package app.util

import androidx.navigation.NavController

/** Goes back unless this is the last destination, so a repeated back tap can't empty the stack. */
fun NavController.safePopBackStack() {
    if (previousBackStackEntry != null) popBackStack()
}
