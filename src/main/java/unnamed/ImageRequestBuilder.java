package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Each option method keeps requestOptions an ImageRequestOptions. If the current options are some
 * other RequestOptionsBase, they are copied into a new ImageRequestOptions first. Only after that
 * is the change applied, so later calls take the direct branch.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilderBase<TranscodeType> implements Cloneable {

    ImageRequestBuilder(ImageLoader2 imageLoader, RequestManagerBase requestManager, Class<TranscodeType> cls, Context context) {
        super(imageLoader, requestManager, cls, context);
    }

    public final ImageRequestBuilder<TranscodeType> transitionOptions(TransitionOptionsBase<?, ? super TranscodeType> transitionOptionsBase) {
        return (ImageRequestBuilder) super.transition(transitionOptionsBase);
    }

    public final ImageRequestBuilder<TranscodeType> override(int i) {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).overrideTyped(i);
        } else {
            // applyTyped copies the existing settings before override is added, so earlier options
            // are kept.
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).overrideTyped(i);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> overrideSize(int i, int i2) {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).overrideTyped(i, i2);
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).overrideTyped(i, i2);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> skipMemoryCache() {
        if (getOptions() instanceof ImageRequestOptions) {
            // Passes Integer.MIN_VALUE to errorTyped on either branch.
            this.requestOptions = ((ImageRequestOptions) getOptions()).errorTyped(Integer.MIN_VALUE);
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).errorTyped(Integer.MIN_VALUE);
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> centerCrop() {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).centerCropTyped();
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).centerCropTyped();
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> fitCenter() {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).fitCenterTyped();
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).fitCenterTyped();
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> centerInside() {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).centerInsideTyped();
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).centerInsideTyped();
        }
        return this;
    }

    public final ImageRequestBuilder<TranscodeType> transform(ImageTransformation<Bitmap>... imageTransformationArr) {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).transformTyped(imageTransformationArr);
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).transformTyped(imageTransformationArr);
        }
        return this;
    }

    /**
     * typedArrayId is passed on unchanged to ImageTransforms.applyRoundedCorners.
     */
    public final ImageRequestBuilder<TranscodeType> applyTheme(Context context, int typedArrayId) {
        if (getOptions() instanceof ImageRequestOptions) {
            this.requestOptions = ((ImageRequestOptions) getOptions()).applyTheme(context, typedArrayId);
        } else {
            this.requestOptions = new ImageRequestOptions().applyTyped(this.requestOptions).applyTheme(context, typedArrayId);
        }
        return this;
    }

    /**
     * The base-typed override delegates to the typed one, so the builder type survives chaining.
     */
    @Override
    public final RequestBuilderBase transition(TransitionOptionsBase transitionOptionsBase) {
        return transitionOptions(transitionOptionsBase);
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.copy();
    }
}
