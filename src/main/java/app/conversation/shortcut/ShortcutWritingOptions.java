/*
 * Static catalogue for the writing shortcut: the nineteen writing types, the option values for
 * style, length, language, slide count, genre, report type and education level, and lists of
 * requirements that pair a leading type-specific requirement with LENGTH and LANGUAGE. All lists
 * are built once in the static initializer and shared by every caller, and requirementsFor picks
 * one requirement list per writing type.
 */
package app.conversation.shortcut;

import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirement;
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingRequirementOption;
import com.talvono.ai.feature.conversation.ui.userinput.ShortcutWritingType;

import java.util.List;

public abstract class ShortcutWritingOptions {
    /**
     * The order of this array is the order in which callers receive the types.
     */
    public static final List<ShortcutWritingType> types;
    public static final List styleOptions;
    public static final List lengthOptions;
    public static final List languageOptions;
    public static final List numberOptions;
    public static final List genreOptions;
    public static final List fictionGenreOptions;
    public static final List reportTypeOptions;
    public static final List educationLevelOptions;
    public static final List styleRequirements;
    public static final List slideRequirements;
    public static final List educationRequirements;
    public static final List reportRequirements;
    public static final List genreRequirements;
    public static final List novelRequirements;
    public static final List allRequirements;
    public static final List lengthLanguageRequirements;
    /** The writing types offered first (all of them). */
    public static final List<ShortcutWritingType> defaultOptions;

    static {
        // Every list here comes from Arrays.asList: add or remove throws
        // UnsupportedOperationException, while set writes through to the backing array and so
        // changes the list for every caller.
        types = java.util.Arrays.asList(new ShortcutWritingType[]{ShortcutWritingType.ARTICLE, ShortcutWritingType.EMAIL, ShortcutWritingType.BLESSINGS, ShortcutWritingType.LOVE_LETTER, ShortcutWritingType.SCRIPT, ShortcutWritingType.NOVEL, ShortcutWritingType.INVITATION, ShortcutWritingType.PLAN, ShortcutWritingType.PRESENTATION_OUTLINE, ShortcutWritingType.ESSAY, ShortcutWritingType.THESIS, ShortcutWritingType.REPORT, ShortcutWritingType.STORY, ShortcutWritingType.COMMENT, ShortcutWritingType.PROGRAM_PLANNING, ShortcutWritingType.APPLICATION, ShortcutWritingType.DIARY, ShortcutWritingType.RESEARCH_REPORT, ShortcutWritingType.MEETING_MINUTES});
        styleOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.STYLE_CONCISE, ShortcutWritingRequirementOption.STYLE_FORMAL, ShortcutWritingRequirementOption.STYLE_DESCRIPTIVE, ShortcutWritingRequirementOption.STYLE_HUMOROUS, ShortcutWritingRequirementOption.STYLE_TACTFUL, ShortcutWritingRequirementOption.STYLE_INFORMAL});
        lengthOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.LENGTH_SHORT, ShortcutWritingRequirementOption.LENGTH_MEDIUM, ShortcutWritingRequirementOption.LENGTH_LONG});
        // The same sixteen languages, in the same order, as the translate shortcut's list, but as
        // ShortcutWritingRequirementOption values.
        languageOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.LANGUAGE_ENGLISH, ShortcutWritingRequirementOption.LANGUAGE_FRENCH, ShortcutWritingRequirementOption.LANGUAGE_RUSSIAN, ShortcutWritingRequirementOption.LANGUAGE_GERMAN, ShortcutWritingRequirementOption.LANGUAGE_SPANISH, ShortcutWritingRequirementOption.LANGUAGE_ITALIAN, ShortcutWritingRequirementOption.LANGUAGE_JAPANESE, ShortcutWritingRequirementOption.LANGUAGE_INDONESIAN, ShortcutWritingRequirementOption.LANGUAGE_FILIPINO, ShortcutWritingRequirementOption.LANGUAGE_MALAY, ShortcutWritingRequirementOption.LANGUAGE_THAI, ShortcutWritingRequirementOption.LANGUAGE_ARABIC, ShortcutWritingRequirementOption.LANGUAGE_KOREAN, ShortcutWritingRequirementOption.LANGUAGE_PORTUGUESE, ShortcutWritingRequirementOption.LANGUAGE_CHINESE_SIMPLIFIED, ShortcutWritingRequirementOption.LANGUAGE_CHINESE_TRADITIONAL});
        numberOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.NUMBER_TEN, ShortcutWritingRequirementOption.NUMBER_FIFTEEN, ShortcutWritingRequirementOption.NUMBER_TWENTY});
        genreOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.GENRE_HISTORY, ShortcutWritingRequirementOption.GENRE_SCIENCE_FICTION, ShortcutWritingRequirementOption.GENRE_MARTIAL_ARTS, ShortcutWritingRequirementOption.GENRE_ROMANCE, ShortcutWritingRequirementOption.GENRE_DETECTIVE, ShortcutWritingRequirementOption.GENRE_WORKPLACE});
        // This is genreOptions with GENRE_FAIRYTALE added in front, seven entries against six; the
        // other six keep the same order.
        fictionGenreOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.GENRE_FAIRYTALE, ShortcutWritingRequirementOption.GENRE_HISTORY, ShortcutWritingRequirementOption.GENRE_SCIENCE_FICTION, ShortcutWritingRequirementOption.GENRE_MARTIAL_ARTS, ShortcutWritingRequirementOption.GENRE_ROMANCE, ShortcutWritingRequirementOption.GENRE_DETECTIVE, ShortcutWritingRequirementOption.GENRE_WORKPLACE});
        reportTypeOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.REPORT_TYPE_DAILY, ShortcutWritingRequirementOption.REPORT_TYPE_WEEKLY, ShortcutWritingRequirementOption.REPORT_TYPE_MONTHLY, ShortcutWritingRequirementOption.REPORT_TYPE_QUARTERLY, ShortcutWritingRequirementOption.REPORT_TYPE_ANNUAL});
        educationLevelOptions = java.util.Arrays.asList(new ShortcutWritingRequirementOption[]{ShortcutWritingRequirementOption.EDUCATION_LEVEL_BACHELOR, ShortcutWritingRequirementOption.EDUCATION_LEVEL_MASTER, ShortcutWritingRequirementOption.EDUCATION_LEVEL_DOCTORATE});
        // Every list from here to novelRequirements has one type-specific requirement followed by
        // LENGTH, then LANGUAGE.
        styleRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.STYLE, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        slideRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.NUMBER_OF_SLIDES, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        educationRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.EDUCATION_LEVEL, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        reportRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.REPORT_TYPE, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        genreRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.GENRE, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        novelRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.NOVEL_GENRE, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        // Same three entries in the same order as styleRequirements, but a separate list: equals
        // holds between them, == does not.
        allRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.STYLE, ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        // Only LENGTH and LANGUAGE, with no type-specific requirement in front.
        lengthLanguageRequirements = java.util.Arrays.asList(new ShortcutWritingRequirement[]{ShortcutWritingRequirement.LENGTH, ShortcutWritingRequirement.LANGUAGE});
        // A reference copy, not a new list, so defaultOptions and types are one object and a set
        // on either shows in both.
        defaultOptions = types;
    }

    /**
     * The requirements asked for a writing type: slides for an outline, education level for
     * academic texts, report type for a report, genre for a story or a novel, style for the rest.
     */
    @SuppressWarnings("unchecked")
    public static List<ShortcutWritingRequirement> requirementsFor(ShortcutWritingType type) {
        // A null type throws NullPointerException at the switch, before any case is checked.
        switch (type) {
            // The fields are raw Lists, so returning them as List<ShortcutWritingRequirement> is
            // unchecked, which the annotation silences; each result is the shared static list, not
            // a copy.
            case PRESENTATION_OUTLINE: return slideRequirements;
            // ESSAY and THESIS share one list: requirementsFor(ESSAY) gives EDUCATION_LEVEL,
            // LENGTH, LANGUAGE.
            case THESIS: case ESSAY: return educationRequirements;
            // Only REPORT matches; RESEARCH_REPORT and MEETING_MINUTES fall through to the
            // default.
            case REPORT: return reportRequirements;
            case STORY: return genreRequirements;
            // NOVEL asks for NOVEL_GENRE where STORY asks for GENRE; the rest of the two lists
            // match.
            case NOVEL: return novelRequirements;
            // Thirteen of the nineteen types end here, e.g. EMAIL gives STYLE, LENGTH, LANGUAGE.
            default: return styleRequirements;
        }
    }
}
