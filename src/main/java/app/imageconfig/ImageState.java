/*
 * Read-only access to an image's current painter and its ImageRequest.
 */
package app.imageconfig;

import coil3.request.ImageRequest;

import image.loader.Painter;

public interface ImageState {
    Painter getImage();

    ImageRequest getRequest();
}
