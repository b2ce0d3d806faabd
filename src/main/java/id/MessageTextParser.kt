package id

/**
 * A model's text answer may end with follow-up questions, each wrapped as
 * <suggestion>question</suggestion>. extractText gives the answer without them and
 * extractSuggestions the questions in order. A tag still open at the end (an answer streamed up
 * to the middle of a question) is cut from the text and gives no suggestion yet.
 */
object MessageTextParser {
    private val SUGGESTION = Regex("<suggestion>(.*?)(</suggestion>|$)", RegexOption.DOT_MATCHES_ALL)

    fun extractText(text: String): String = text.replace(SUGGESTION, "").trimEnd()

    fun extractSuggestions(text: String): List<String> =
        SUGGESTION.findAll(text)
            .filter { it.groupValues[2].isNotEmpty() }
            .map { it.groupValues[1].trim() }
            .filter { it.isNotEmpty() }
            .toList()
}
