package app.ui.screen

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Permission rows are the same row when they are equal. */
class PermissionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
