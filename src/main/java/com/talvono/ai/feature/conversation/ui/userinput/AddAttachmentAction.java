package com.talvono.ai.feature.conversation.ui.userinput;

import android.content.Context;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;

import com.talvono.ai.R;
import com.talvono.ai.feature.conversation.model.FileType;

import androidx.activity.result.ActivityResultLauncher;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import com.google.accompanist.permissions.PermissionState;

import java.util.Collection;
import java.util.List;

import app.model.file.FileInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Handles a tap on the camera attachment button. It checks the current attachments and the image
 * count, then either shows a toast explaining the refusal or starts a camera pick. The pick
 * receives the captured scope, context, selection state, permission state and take-picture
 * launcher.
 */
public final class AddAttachmentAction implements kotlin.jvm.functions.Function0<Unit> {
    public final List $attachments;
    public final Context $context;
    public final State $imageCount$delegate;
    public final CoroutineScope $scope;
    public final MutableState $selectedState;
    public final PermissionState $permissionState;
    public final ActivityResultLauncher $takePictureLauncher;

    public AddAttachmentAction(List attachments, Context context, CoroutineScope scope, State imageCount, MutableState selectedState, PermissionState permissionState, ActivityResultLauncher takePictureLauncher) {
        this.$attachments = attachments;
        this.$context = context;
        this.$scope = scope;
        this.$imageCount$delegate = imageCount;
        this.$selectedState = selectedState;
        this.$permissionState = permissionState;
        this.$takePictureLauncher = takePictureLauncher;
    }

    @Override
    public final Unit invoke() {
        List attachments = this.$attachments;
        // Only the first attachment's type is checked, so a list that starts with an image counts
        // as an image list.
        FileInfo first = (FileInfo) CollectionsKt.firstOrNull(attachments);
        boolean empty = ((Collection) attachments).isEmpty();
        FileType imageType = FileType.IMAGE;
        Context context = this.$context;
        // Only images may be added next to existing attachments, and only up to the limit
        if (!empty && (first != null ? first.getType() : null) != imageType) {
            Toast.makeText(context, R.string.feature_conversation_message_error, Toast.LENGTH_SHORT).show();
        } else if (((Number) this.$imageCount$delegate.getValue()).intValue() >= 2 && (first != null ? first.getType() : null) == imageType) {
            // With one image attached and an image count of 2 this toast shows; with a count of 1
            // the camera opens. An empty list has no first item, so this branch is skipped and the
            // camera always opens, whatever the count.
            Toast.makeText(context, R.string.feature_conversation_image_limit, Toast.LENGTH_SHORT).show();
        } else {
            // Reached when there are no attachments, or when the first one is an image and the
            // count is below 2.
            PickUriKt.launchCameraPick(this.$scope, context,
                    this.$selectedState, this.$permissionState, this.$takePictureLauncher);
        }
        return Unit.INSTANCE;
    }
}
