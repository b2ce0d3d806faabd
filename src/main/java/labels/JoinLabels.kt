package labels

/** Joins two pieces of recognised text as they were spoken, with nothing put between them. */
fun joinLabels(first: String, second: String): String = first + second
