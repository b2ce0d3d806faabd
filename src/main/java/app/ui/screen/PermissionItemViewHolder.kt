package app.ui.screen

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** A row of the agreement dialog's permission list (privacy_item_permission). */
class PermissionItemViewHolder(val view: ConstraintLayout) : RecyclerView.ViewHolder(view)
