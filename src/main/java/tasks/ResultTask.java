/*
 * Base AsyncTask that shares a ValueHolder with its subclasses. After the background work,
 * onPostExecute passes the result to complete, which clears the observer's pending field and asks
 * it to refresh.
 */
package tasks;

import android.os.AsyncTask;

import holder.ValueHolder;

import listener.TaskObserver;

/**
 * 异步任务基类，完成后清除观察者的待处理引用并通知其刷新
 */
public abstract class ResultTask extends AsyncTask {

    public final ValueHolder holder;
    /**
     * Not set by the constructor; it may stay null, and complete then does nothing.
     */
    public TaskObserver listener;

    public ResultTask(ValueHolder holder) {
        this.holder = holder;
    }

    /**
     * 任务结果回调到此方法
     *
     * @param value 任务结果
     */
    public void complete(String value) {
        TaskObserver listener = this.listener;
        if (listener != null) {
            // Cleared before refresh, so the observer refreshes with no pending value.
            listener.pending = null;
            listener.refresh();
        }
    }

    @Override
    public void onPostExecute(Object o) {
        complete((String) o);
    }

}
