/*
 * Builds two static int tables, one per enum, each sized to that enum's constant count and filled
 * once when the class is first initialised.
 */
package app.ui.compose2;

import com.talvono.ai.core.database.model.MessageStatus;
import com.talvono.ai.core.database.model.Participant;

public abstract /* synthetic */ class EnumSwitchMaps {
    public static final /* synthetic */ int[] $SwitchMap$com$ddu$ai$core$database$model$Participant;
    public static final /* synthetic */ int[] $SwitchMap$com$ddu$ai$core$database$model$MessageStatus;

    static {
        int[] participantMap = new int[Participant.values().length];
        try {
            // Index 3 requires Participant to have at least four constants; a shorter enum raises
            // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handler does not catch.
            // Slots not written stay 0.
            participantMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ddu$ai$core$database$model$Participant = participantMap;
        int[] statusMap = new int[MessageStatus.values().length];
        try {
            // Slot 3 gets 1 and slot 0 gets 2; every other slot of statusMap stays 0.
            statusMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusMap[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ddu$ai$core$database$model$MessageStatus = statusMap;
    }
}
