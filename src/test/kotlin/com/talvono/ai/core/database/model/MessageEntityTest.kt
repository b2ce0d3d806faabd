package com.talvono.ai.core.database.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvono.ai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// AiApplication, which the manifest names, is not in the build yet.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageEntityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val local = MediaFile("/files/a.png", "")
    private val doc = DocumentInfo("a.pdf", "pdf", 10, MediaFile("/files/a.pdf", "r/a.pdf"), null)

    private fun entity(participant: Participant, model: ModelMessage? = null, user: UserMessage? = null) =
        MessageEntity("1", "u", "c", "m", participant, model, user, 5, 6, null, MessageStatus.RECEIVED, null)

    @Test
    fun textContentPerParticipantAndType() {
        val answer = "Sure.\n<suggestion>Why?</suggestion><suggestion> How? </suggestion><suggestion>Wh"
        val model = entity(Participant.MODEL, ModelMessage(answer, "text"))
        assertEquals("Sure.", model.getRealTextContent(context))
        assertEquals(answer, model.getTextContent(context))
        assertEquals(listOf("Why?", "How?"), model.getSuggestionsFromModelMessage())
        assertEquals(emptyList<String>(), entity(Participant.ERROR, ModelMessage(answer, "text")).getSuggestionsFromModelMessage())

        assertEquals("", entity(Participant.MODEL, ModelMessage("https://x/a.png", "image")).getTextContent(context))
        assertEquals(context.getString(R.string.core_common_local_error_e0001),
            entity(Participant.ERROR, ModelMessage("raw", "text", errorCode = "LOCAL_E0001")).getRealTextContent(context))
        assertEquals("hi", entity(Participant.USER, user = UserMessage("hi", emptyList(), emptyList())).getTextContent(context))
    }

    @Test
    fun filesComeFromTheUserSideExceptModelImages() {
        val user = entity(Participant.USER, user = UserMessage("", listOf(local), listOf(doc)))
        assertEquals(listOf(doc), user.getFileContent())
        assertEquals(listOf(local), user.getImageFileContent())
        assertEquals(listOf(local), user.getUploadFileContent())
        val docsOnly = entity(Participant.USER, user = UserMessage("", emptyList(), listOf(doc)))
        assertEquals(listOf(doc.documentPath), docsOnly.getUploadFileContent())

        val image = ModelMessage("https://x/a.png", "image", imageList = listOf(MediaFile("", "https://x/a.png")))
        val model = entity(Participant.MODEL, image, UserMessage("", listOf(local), listOf(doc)))
        assertEquals(image.imageList, model.getImageFileContent())
        assertEquals(emptyList<DocumentInfo>(), model.getFileContent())
    }

    @Test
    fun toConversationCarriesTheMessageUnderANewId() {
        val message = entity(Participant.MODEL, ModelMessage("a", "text"), UserMessage("q", emptyList(), emptyList()))
        val conversation = message.toConversation()
        assertEquals(ConversationEntity(conversation.id, "u", message.userMessage, message.modelMessage, 5, 6, "c"), conversation)
        assertNotEquals(conversation.id, message.toConversation().id)
    }
}
