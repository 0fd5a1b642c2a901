/*
 * Glide RequestOptions whose setters return ImageRequestOptions so option chains stay typed. Each
 * override, such as override(), error(), transform() and apply(), forwards to a matching Typed
 * method that calls the superclass and casts. The Typed methods call super rather than the
 * override, which keeps each pair from calling each other endlessly. applyTheme() delegates to
 * ImageTransforms.applyRoundedCorners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    public final ImageRequestOptions centerCropTyped() {
        return (ImageRequestOptions) super.centerCrop();
    }

    public final ImageRequestOptions centerInsideTyped() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    public final ImageRequestOptions fitCenterTyped() {
        return (ImageRequestOptions) super.fitCenter();
    }

    /**
     * One value sets width and height alike, so overrideTyped(64) asks for a 64×64 result.
     */
    public final ImageRequestOptions overrideTyped(int i) {
        return (ImageRequestOptions) super.override(i);
    }

    public final ImageRequestOptions overrideTyped(int i, int i2) {
        return (ImageRequestOptions) super.override(i, i2);
    }

    /**
     * The int goes to Glide's error(int), which takes a drawable resource id shown when the load
     * fails.
     */
    public final ImageRequestOptions errorTyped(int i) {
        return (ImageRequestOptions) super.error(i);
    }

    @SafeVarargs
    public final ImageRequestOptions transformTyped(Transformation<Bitmap>... imageTransformationArr) {
        return (ImageRequestOptions) super.transform(imageTransformationArr);
    }

    /**
     * Merges the given options onto this instance through RequestOptions.apply();
     * ImageRequestManager uses it to turn plain options into this type.
     */
    public final ImageRequestOptions applyTyped(BaseRequestOptions<?> requestOptions) {
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    public final ImageRequestOptions applyTheme(Context context, int i) {
        return (ImageRequestOptions) ImageTransforms.applyRoundedCorners(this, context, i);
    }

    @Override
    public final ImageRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return applyTyped(requestOptions);
    }

    @Override
    @SafeVarargs
    public final ImageRequestOptions transform(Transformation<Bitmap>... imageTransformations) {
        return transformTyped(imageTransformations);
    }

    @Override
    public final ImageRequestOptions override(int i) {
        return overrideTyped(i);
    }

    @Override
    public final ImageRequestOptions override(int i, int i2) {
        return overrideTyped(i, i2);
    }

    @Override
    public final ImageRequestOptions error(int i) {
        return errorTyped(i);
    }
}
