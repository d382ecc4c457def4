/*
 * A language code and text pair that can travel in a Parcel, as StoreItemPage's languages do.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text of the store in one language (languageCode "en", "vi", ...).
 */
public class LocalizedText implements Parcelable {
    public String languageCode;
    public String text;

    public LocalizedText() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languageCode);
        dest.writeString(text);
    }

    public static final Creator<LocalizedText> CREATOR = new Creator<LocalizedText>() {
        @Override
        public LocalizedText createFromParcel(Parcel in) {
            // Reads the two strings in the order writeToParcel wrote them. Either may come back
            // null, since Parcel strings can carry null.
            LocalizedText text = new LocalizedText();
            text.languageCode = in.readString();
            text.text = in.readString();
            return text;
        }

        @Override
        public LocalizedText[] newArray(int size) {
            return new LocalizedText[size];
        }
    };
}
