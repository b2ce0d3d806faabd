/*
 * Builds a table, sized by FileType.values(), that maps FileType ordinals to switch case numbers;
 * only index 0 is set, and every other entry keeps the array default of 0.
 */
package app.conversation.ui;

import com.talvono.ai.feature.conversation.model.FileType;

public abstract class FileTypeSwitchMap {
    public static final int[] $SwitchMap$com$ddu$ai$feature$conversation$model$FileType;

    static {
        // maps the first FileType constant to switch case 1
        int[] mapping = new int[FileType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$ddu$ai$feature$conversation$model$FileType = mapping;
    }
}
