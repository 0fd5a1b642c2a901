package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page to open in the browser and the redirect that ends it; a color of 0 keeps the default
 * toolbar color.
 */
public final class UrlConfig implements Parcelable {
    public static final Parcelable.Creator CREATOR = new UrlConfigCreator();

    public final String url;
    public final String redirectUrl;
    public final int color;

    public UrlConfig(String url, String redirectUrl) {
        this(url, redirectUrl, 0);
    }

    public UrlConfig(String url, String redirectUrl, int color) {
        this.url = url;
        this.redirectUrl = redirectUrl;
        this.color = color;
    }

    UrlConfig(Parcel source) {
        this(source.readString(), source.readString(), source.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(redirectUrl);
        dest.writeInt(color);
    }
}
