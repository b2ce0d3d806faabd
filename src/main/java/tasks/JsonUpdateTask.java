/*
 * Serialises a JSONObject in the background and, on completion, passes the text to each
 * Broadcaster subscriber whose key is in ids. Mode 0 always sends and calls onData. Other modes
 * compare the JSON with the one stored in the holder. If they are equal the result is null;
 * otherwise the new JSON is stored and onChanged is called later. As an AsyncTask, doInBackground
 * runs on a worker thread and onPostExecute calls complete on the main thread.
 */
package tasks;

import android.text.TextUtils;

import broadcast.Broadcaster;

import holder.ValueHolder;

import java.util.Collections;
import java.util.HashSet;

import json.JsonUtils;

import org.json.JSONObject;

import subscription.Subscription;

/**
 * 异步分发 JSON：模式 0 总是分发，其他模式仅在内容变化时分发
 */
public final class JsonUpdateTask extends ResultTask {

    public final HashSet ids;
    public final JSONObject json;
    public final long timestamp;
    public final int mode;

    public JsonUpdateTask(ValueHolder holder, HashSet ids, JSONObject json, long timestamp, int mode) {
        super(holder);
        this.mode = mode;
        // Copied, so later changes to the caller's set do not change who gets notified.
        this.ids = new HashSet(ids);
        this.json = json;
        this.timestamp = timestamp;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (mode) {
            case 0: {
                return this.json.toString();
            }
            default: {
                ValueHolder holder = this.holder;
                JSONObject current = (JSONObject) holder.value;
                JSONObject adJson = this.json;
                // An unchanged object yields null, so complete notifies no one but still runs the
                // base completion.
                if (JsonUtils.areEqual(adJson, current)) {
                    return null;
                }
                // Stored before serialising, so the next task compares against this object.
                holder.value = adJson;
                return adJson.toString();
            }
        }
    }

    @Override
    public final void complete(String value) {
        switch (mode) {
            case 0: {
                Broadcaster broadcaster = Broadcaster.instance;
                // With no Broadcaster instance, nobody is notified, but super.complete still runs
                // below.
                if (broadcaster != null) {
                    for (Object item : Collections.unmodifiableCollection(broadcaster.subscribers)) {
                        Subscription subscription = (Subscription) item;
                        if (this.ids.contains(subscription.key)) {
                            subscription.listener.onData(value, this.timestamp);
                        }
                    }
                }
                super.complete(value);
                return;
            }
            default:
                // TextUtils.isEmpty is true for both null and "", so an unchanged result skips
                // every subscriber.
                if (!TextUtils.isEmpty(value)) {
                    Broadcaster broadcaster = Broadcaster.instance;
                    if (broadcaster != null) {
                        for (Object item : Collections.unmodifiableCollection(broadcaster.subscribers)) {
                            Subscription subscription = (Subscription) item;
                            if (this.ids.contains(subscription.key)) {
                                subscription.listener.onChanged(value, this.timestamp);
                            }
                        }
                    }
                }
                super.complete(value);
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // Both branches do what the base onPostExecute already does.
        switch (mode) {
            case 0: {
                complete((String) o);
                return;
            }
            default: {
                complete((String) o);
            }
        }
    }
}
