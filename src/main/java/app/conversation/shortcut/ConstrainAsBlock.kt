/*
 * Each kind gives one fixed set of constraints for a layout child, placed relative to anchor and
 * the parent.
 */
package app.conversation.shortcut

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAsBlock(val anchor: ConstrainedLayoutReference, val kind: Int) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope): Unit = when (kind) {
        0 -> p1.run {
            // Centres the child vertically on anchor, with equal pull from anchor's top and
            // bottom.
            linkTo(top = anchor.top, bottom = anchor.bottom, bias = 0.5f)
        }

        1 -> p1.run {
            top.linkTo(anchor.bottom)
            // Fills the space between anchor and the parent's bottom, keeping 20 dp above the
            // bottom.
            bottom.linkTo(parent.bottom, 20.dp)
            centerHorizontallyTo(parent)
        }

        2 -> p1.run {
            top.linkTo(parent.top)
            bottom.linkTo(anchor.top)
            centerHorizontallyTo(parent)
        }

        else -> p1.run {
            top.linkTo(anchor.bottom)
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
        }
    }
}
