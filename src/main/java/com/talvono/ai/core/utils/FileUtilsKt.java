/*
 * Suspending file helpers for a content Uri. Each helper wraps its arguments in a block object and
 * passes it, with the continuation, to c0_2.y, returning that call's result. saveUriToFile hands
 * the block dirName before fileName, the reverse of its own parameter order.
 */
package com.talvono.ai.core.utils;

import android.content.Context;
import android.net.Uri;

import br.c0_2;
import br.k0_2;

import jr.c_2;
import jr.d_2;

import rn.b_2;

public abstract class FileUtilsKt {
    public static final Object getFilenameAndMimeTypeFromUri(Context context, Uri uri, b_2 continuation) {
        d_2 dispatcher = k0_2.a;
        return c0_2.y(c_2.d, new FileUtilsKt$getFilenameAndMimeTypeFromUri$2(context, uri, null), continuation);
    }

    public static final Object saveUriToFile(Context context, Uri uri, String fileName, String dirName, b_2 continuation) {
        d_2 dispatcher = k0_2.a;
        return c0_2.y(c_2.d, new FileUtilsKt$saveUriToFile$2(context, uri, dirName, fileName, null), continuation);
    }
}
