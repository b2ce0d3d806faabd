/*
 * Static lists of language options: sixteen concrete languages, and a second list with an
 * automatic option added at the end.
 */
package app.conversation.shortcut;

import com.talvono.ai.feature.conversation.ui.userinput.ShortcutTranslateLanguageOption;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutTranslateLanguages {
    public static final List<ShortcutTranslateLanguageOption> languageOptions;
    public static final ArrayList<ShortcutTranslateLanguageOption> languageOptionsWithAuto;

    static {
        // Arrays.asList returns a fixed-size list over the array, so add or remove on
        // languageOptions throws UnsupportedOperationException.
        List listAsList = java.util.Arrays.asList(new ShortcutTranslateLanguageOption[]{ShortcutTranslateLanguageOption.LANGUAGE_ENGLISH, ShortcutTranslateLanguageOption.LANGUAGE_FRENCH, ShortcutTranslateLanguageOption.LANGUAGE_RUSSIAN, ShortcutTranslateLanguageOption.LANGUAGE_GERMAN, ShortcutTranslateLanguageOption.LANGUAGE_SPANISH, ShortcutTranslateLanguageOption.LANGUAGE_ITALIAN, ShortcutTranslateLanguageOption.LANGUAGE_JAPANESE, ShortcutTranslateLanguageOption.LANGUAGE_INDONESIAN, ShortcutTranslateLanguageOption.LANGUAGE_FILIPINO, ShortcutTranslateLanguageOption.LANGUAGE_MALAY, ShortcutTranslateLanguageOption.LANGUAGE_THAI, ShortcutTranslateLanguageOption.LANGUAGE_ARABIC, ShortcutTranslateLanguageOption.LANGUAGE_KOREAN, ShortcutTranslateLanguageOption.LANGUAGE_PORTUGUESE, ShortcutTranslateLanguageOption.LANGUAGE_CHINESE_SIMPLIFIED, ShortcutTranslateLanguageOption.LANGUAGE_CHINESE_TRADITIONAL});
        languageOptions = listAsList;
        // plus builds a new list of the sixteen entries with LANGUAGE_AUTO as the seventeenth,
        // leaving languageOptions unchanged; the ArrayList cast holds because plus on a collection
        // creates an ArrayList.
        languageOptionsWithAuto = (ArrayList) kotlin.collections.CollectionsKt.plus((java.util.Collection) listAsList, (Iterable) java.util.Collections.singletonList(ShortcutTranslateLanguageOption.LANGUAGE_AUTO));
    }
}
