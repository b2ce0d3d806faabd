/*
 * Static holders of default values, built once when the class loads: an empty list, a 4096 by 4096
 * size, and the booleans false and true.
 */
package app.imageconfig;

import java.util.List;

import kotlin.collections.EmptyList;

import app.image.size.PixelDimension;
import app.image.size.Size2;
import app.navigation.BundleUtils;

import image.loader.CollectionItemInfoHolder;

public abstract class DefaultLocals {

    public static final CollectionItemInfoHolder emptyListLocal;

    public static final CollectionItemInfoHolder falseLocal;

    public static final CollectionItemInfoHolder transformationsLocal;

    public static final CollectionItemInfoHolder trueLocal;

    static {
        List list = EmptyList.INSTANCE;
        emptyListLocal = new CollectionItemInfoHolder(list);
        // The same 4096 is passed to BundleUtils.validateDimension before each PixelDimension is
        // made from it, once for width and once for height.
        BundleUtils.validateDimension(4096);
        PixelDimension width = new PixelDimension(4096);
        BundleUtils.validateDimension(4096);
        PixelDimension height = new PixelDimension(4096);
        Size2 size2 = new Size2(width, height);
        // This holder's default is the 4096 by 4096 Size2, not a list of transformations.
        transformationsLocal = new CollectionItemInfoHolder(size2);
        falseLocal = new CollectionItemInfoHolder(Boolean.FALSE);
        trueLocal = new CollectionItemInfoHolder(Boolean.TRUE);
    }
}
