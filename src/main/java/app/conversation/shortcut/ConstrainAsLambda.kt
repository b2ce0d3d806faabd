/*
 * Runs the same two calls on a scope for every variant: one passes scope.e and scope.c.e with the
 * constants 8 and 4, the other passes scope.f and scope.c.f; DEFAULT (0) and ALTERNATE (1) act
 * alike.
 */
package app.conversation.shortcut

class ConstrainAsLambda(val variant: Int) : (x3.c_2) -> Unit {
    override fun invoke(scope: x3.c_2) {
        when (variant) {
            0 -> {
                x3.e_2.c(scope.e, scope.c.e, 8, 4)
                x3.e_2.d(scope.f, scope.c.f)
            }

            else -> {
                x3.e_2.c(scope.e, scope.c.e, 8, 4)
                x3.e_2.d(scope.f, scope.c.f)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ConstrainAsLambda(0)

        @JvmField
        val ALTERNATE = ConstrainAsLambda(1)
    }
}
