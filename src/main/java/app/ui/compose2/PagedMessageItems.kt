/*
 * Renders one row of a paged message list. Before reading the row it marks the index as accessed
 * on the paging handle from `owner.b`, tells an optional listener, and checks the index against
 * the manager's size. When the index falls inside the manager's window, it also calls `b` with the
 * index relative to `c`. It then reads the row from the current snapshot in `owner.c`. A present
 * `MessageEntity` is drawn through `MessagesKt.MessageItem` with the stored callbacks, and a null
 * entry yields an empty group.
 */
package app.ui.compose2

import android.os.Build
import android.util.Log
import app.analytics.UserPropertyHelper
import com.talvono.ai.core.database.model.MessageEntity
import com.talvono.ai.feature.conversation.ui.message.MessagesKt
import g0.a2_2
import i1.z1_2
import kotlinx.coroutines.flow.update

// Content of one item in the paged message list: loads the message at the given index and shows it.
class PagedMessageItems(
  val owner: y8.b_2,
  val actions: i2.b_2,
  val dispatcher: UserPropertyHelper,
  val onEdit: (MessageEntity) -> Unit,
  val onCopy: (MessageEntity) -> Unit,
  val onDelete: (MessageEntity) -> Unit,
  val onLongPress: (MessageEntity, Int) -> Unit,
  val onLink: (String) -> Unit,
  val onReact: (MessageEntity, String) -> Unit,
  val onOpen: (MessageEntity) -> Unit,
) : Function4<i0.c_2, Int, i1.m, Int, Unit> {

  override fun invoke(
    item: i0.c_2,
    index: Int,
    composer: i1.m,
    flags: Int,
  ) {
    var changed = flags
    // If the caller did not supply the change bits for `index`, the composer compares `index` with
    // its previous value and sets 32 for changed or 16 for unchanged.
    if ((changed and 0x30) == 0) {
      changed = changed or if ((composer as i1.q_2).d(index)) 32 else 16
    }
    // For example, `flags` 0 with an unchanged index gives 16, and 16 and 0x91 is 16, not 144, so
    // composition still runs.
    val shouldCompose = (changed and 0x91) != 144
    val composerImpl = composer as i1.q_2
    if (composerImpl.R(changed and 1, shouldCompose)) {
      val handle = owner.b
      handle.j.update { true }
      handle.h = true
      handle.i = index
      if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
        val message = "Accessing item index[$index]"
      }
      val listener = handle.b
      if (listener != null) {
        val pointer = handle.d.a(index)
        listener.c(pointer)
      }
      val pagingManager = handle.d
      // A negative index or one at or past `d()` throws rather than reading outside the list.
      if (index !in 0..<pagingManager.d()) {
        throw IndexOutOfBoundsException("Index: $index, Size: ${pagingManager.d()}")
      }
      // For example, with `c` 20 and `b` 50, index 35 gives offset 15 and calls `b(15)`, while
      // index 10 gives −10 and skips the call.
      val offset = index - pagingManager.c
      if (offset in 0..<pagingManager.b) {
        pagingManager.b(offset)
      }
      handle.j.update { false }
      val entity = ((owner.c as z1_2).getValue() as x8.g_2).get(index) as MessageEntity?
      if (entity != null) {
        // The two branches open groups with different keys, so the composer keeps the loaded row
        // and the empty slot apart, and `q(false)` closes whichever was opened.
        composerImpl.a0(777260000)
        MessagesKt.MessageItem(
          index,
          entity,
          actions,
          dispatcher,
          onEdit,
          onCopy,
          onDelete,
          onLongPress,
          onLink,
          onReact,
          onOpen,
          a2_2.a,
          composerImpl,
          ((changed shr 3) and 0xe) or 0x6db6200,
        )
      } else {
        composerImpl.a0(769815536)
      }
      composerImpl.q(false)
      return
    }
    // This is reached only when `R` reports that nothing changed, so the row is skipped.
    composerImpl.U()
  }
}
