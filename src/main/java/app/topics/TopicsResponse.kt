/*
 * Holds plain and encrypted topic lists and compares them ignoring order. Equal responses need the
 * same list sizes and the same element sets. The one-list constructor leaves the encrypted topics
 * empty.
 */
package app.topics

import java.util.Objects

class TopicsResponse(
    val topics: List<Any>,
    val encryptedTopics: List<Any>
) {
    constructor(topics: List<Any>) : this(topics, emptyList())

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TopicsResponse) {
            return false
        }

        // Sizes are compared along with sets, so [a, a, b] equals [a, b, b] but not [a, b].
        return topics.size == other.topics.size &&
                encryptedTopics.size == other.encryptedTopics.size &&
                HashSet(topics) == HashSet(other.topics) &&
                HashSet(encryptedTopics) == HashSet(other.encryptedTopics)
    }

    override fun hashCode(): Int {
        return Objects.hash(HashSet(topics), HashSet(encryptedTopics))
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
