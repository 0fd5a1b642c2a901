/*
 * Glide request builder whose option methods return ImageRequestBuilder, so chains stay typed from
 * ImageRequestManager.as() to the final target. Each method calls the superclass version and casts
 * the result. transition() routes through transitionOptions(), and applyTheme() hands the builder
 * to ImageTransforms.applyRoundedCorners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.Target;

/**
 * Narrows the option methods to this type so chained calls keep it. The builder holds its own
 * options, so each change applies to it directly.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    ImageRequestBuilder(Glide imageLoader, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(imageLoader, requestManager, cls, context);
    }

    public final ImageRequestBuilder<TranscodeType> transitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptionsBase) {
        return (ImageRequestBuilder) super.transition(transitionOptionsBase);
    }

    /**
     * Passes one value to super.override(int), which Glide uses for both width and height;
     * override(300) requests a 300×300 result.
     */
    public final ImageRequestBuilder<TranscodeType> override(int i) {
        return (ImageRequestBuilder<TranscodeType>) super.override(i);
    }

    public final ImageRequestBuilder<TranscodeType> overrideSize(int i, int i2) {
        return (ImageRequestBuilder<TranscodeType>) super.override(i, i2);
    }

    /**
     * Target.SIZE_ORIGINAL asks Glide to decode at the source image's own dimensions rather than
     * the target view's size.
     */
    public final ImageRequestBuilder<TranscodeType> overrideOriginalSize() {
        return (ImageRequestBuilder<TranscodeType>) super.override(Target.SIZE_ORIGINAL);
    }

    public final ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public final ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public final ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    public final ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... imageTransformationArr) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(imageTransformationArr);
    }

    /**
     * The typedArrayId is forwarded unchanged to ImageTransforms.applyRoundedCorners, and the
     * builder it returns is cast back to this type.
     */
    public final ImageRequestBuilder<TranscodeType> applyTheme(Context context, int typedArrayId) {
        return (ImageRequestBuilder<TranscodeType>) ImageTransforms.applyRoundedCorners(this, context, typedArrayId);
    }

    /**
     * Glide calls this override too, so every transition path goes through transitionOptions().
     * That method calls super.transition() directly, so the call does not loop back here.
     */
    @Override
    public final ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptionsBase) {
        return transitionOptions(transitionOptionsBase);
    }

    /**
     * The cast keeps clones usable in typed chains.
     */
    @Override
    public final ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
}
