/*
 * Clears the holder's value on a background thread and returns null, so the inherited completion
 * step receives null.
 */
package tasks;

import holder.ValueHolder;

/**
 * 在后台清空持有者中的值
 */
public final class ResetTask extends ResultTask {

    public ResetTask(ValueHolder holder) {
        super(holder);
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        holder.value = null;
        return null;
    }
}
