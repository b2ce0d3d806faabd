/*
 * Lazily collects an image source through CollectionUtils.collect when invoked. Both kind branches
 * make the same call, so kind does not change the result.
 */
package image.loader;

import media.ImageSource;

import utils.CollectionUtils;

import functions.Function0;

public final class ResultProvider implements Function0 {
    public final ImageSource delegate;
    public final int kind;

    public ResultProvider(ImageSource imageSource, int n) {
        this.kind = n;
        this.delegate = imageSource;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:return CollectionUtils.collect(delegate);
            default:return CollectionUtils.collect(delegate);
        }
    }
}
