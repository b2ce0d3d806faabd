/*
 * Marks a navigation destination in a shared metrics state. Under the state's lock it gives a
 * start time to each active sample that has none, then appends a new sample holding the route.
 */
package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.jank.MetricsStateHolder
import app.jank.StateSample
import app.jank.StateValue

class DestinationTracker(
    private val metrics: MetricsStateHolder
) {
    fun recordDestination(navController: NavController, destination: NavDestination) {
        val state = metrics.metricsState
        if (state != null) {
            // A destination without a route produces the string "null", because toString on a null
            // reference returns that.
            val route = (destination.c.route as String?).toString()
            synchronized(state.lock) {
                val nanoTime = System.nanoTime()
                val states = state.activeStates
                // The inner block locks the same monitor already held, which JVM monitors allow
                // because they are reentrant.
                synchronized(state.lock) {
                    val size = states.size
                    for (i in 0 until size) {
                        val sample = states[i] as StateSample
                        // Samples that have not started yet begin at this moment
                        if (sample.startTime < 0L) {
                            sample.startTime = nanoTime
                        }
                    }
                }
                state.activeStates.add(state.createSample(nanoTime, StateValue(route)))
            }
        }
    }
}
