package app.download

/** A failure carried through the answer stream as an element, thrown by its collector. */
data class ErrorEvent(val error: Throwable)
