package com.talvono.ai.feature.conversation.ui.userinput;

import android.content.Context;
import android.widget.Toast;

import br.b0_2;
import br.c0_2;

import com.talvono.ai.R;
import com.talvono.ai.feature.conversation.model.FileType;

import e.k_2;

import i1.f2_2;
import i1.u0_2;

import java.util.Collection;
import java.util.List;

import model.Attachment;

import nn.q_2;

public final class AddAttachmentAction implements co.a_2 {
    public final List $attachments;
    public final Context $context;
    public final f2_2 $imageCount$delegate;
    public final b0_2 $scope;
    public final u0_2 $selectedState;
    public final cd.a_2 $permissionState;
    public final k_2 $takePictureLauncher;

    public AddAttachmentAction(List attachments, Context context, b0_2 scope, f2_2 imageCount, u0_2 selectedState, cd.a_2 permissionState, k_2 takePictureLauncher) {
        this.$attachments = attachments;
        this.$context = context;
        this.$scope = scope;
        this.$imageCount$delegate = imageCount;
        this.$selectedState = selectedState;
        this.$permissionState = permissionState;
        this.$takePictureLauncher = takePictureLauncher;
    }

    /**
     * Check order matters. An existing non-image first attachment blocks any addition. An image
     * first attachment blocks more once the image count reaches the limit. Only otherwise does the
     * add task start.
     */
    @Override
    public final Object invoke() {
        List attachments = this.$attachments;
        Attachment first = (Attachment) kotlin.collections.a_2.s0(attachments);
        boolean empty = ((Collection) attachments).isEmpty();
        FileType imageType = FileType.IMAGE;
        Context context = this.$context;
        // Only images may be added next to existing attachments, and only up to the limit
        if (!empty && (first != null ? first.type : null) != imageType) {
            Toast.makeText(context, R.string.feature_conversation_message_error, 0).show();
        } else if (((Number) this.$imageCount$delegate.getValue()).intValue() >= 2 && (first != null ? first.type : null) == imageType) {
            Toast.makeText(context, R.string.feature_conversation_image_limit, 0).show();
        } else {
            // The add task receives the permission state and camera launcher, so it can request
            // permission or take a picture.
            UserInputAddGroupKt$UserInputAddGroup$3$2$1$1 addTask = new UserInputAddGroupKt$UserInputAddGroup$3$2$1$1(context,
                    this.$selectedState, this.$permissionState, this.$takePictureLauncher, null);
            c0_2.p(this.$scope, null, null, addTask, 3);
        }
        return q_2.a;
    }
}
