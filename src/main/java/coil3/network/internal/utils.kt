package coil3.network.internal

import app.net.model.l
import ss.f_2

/*
Reads the whole body into a new buffer and closes the body afterwards.
*/
internal suspend fun l.readBuffer() =
    use { f_2().also { b.k(it) } }
