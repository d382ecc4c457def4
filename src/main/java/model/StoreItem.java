/*
 * A Parcelable description of a store package and its pages, so it can be put in a Bundle or
 * Intent. StoreItem writes its fields and then its pages as a typed array, and each StoreItemPage
 * writes its languages the same way. Restoring walks the same tree: the item, its pages, then each
 * page's texts.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A package of the store as the detail screen shows it: price (0 is free) and installState
 * (0 not installed, 1 installed, 2 downloading), with the pages that show what it holds.
 */
public class StoreItem implements Parcelable {
    public String id;
    public String title;
    public int price;
    public int installState;
    public StoreItemPage[] pages;

    public StoreItem() {
    }

    /** One page: its label in each language, its thumbnails for the page list and its picture. */
    public static class StoreItemPage implements Parcelable {
        public LocalizedText[] languages;
        public String thumbnailUrl;
        public String secondaryThumbnailUrl;
        public String imageUrl;

        public StoreItemPage() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedArray marks a null array, so createTypedArray gives null back; null
            // entries inside the array come back as null too.
            dest.writeTypedArray(languages, flags);
            dest.writeString(thumbnailUrl);
            dest.writeString(secondaryThumbnailUrl);
            dest.writeString(imageUrl);
        }

        public static final Creator<StoreItemPage> CREATOR = new Creator<StoreItemPage>() {
            @Override
            public StoreItemPage createFromParcel(Parcel in) {
                StoreItemPage page = new StoreItemPage();
                // Reads must follow the write order exactly: languages first, then the three
                // addresses.
                page.languages = in.createTypedArray(LocalizedText.CREATOR);
                page.thumbnailUrl = in.readString();
                page.secondaryThumbnailUrl = in.readString();
                page.imageUrl = in.readString();
                return page;
            }

            @Override
            public StoreItemPage[] newArray(int size) {
                return new StoreItemPage[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeInt(installState);
        // Pages go last, and createFromParcel reads them last.
        dest.writeTypedArray(pages, flags);
    }

    public static final Creator<StoreItem> CREATOR = new Creator<StoreItem>() {
        @Override
        public StoreItem createFromParcel(Parcel in) {
            // Reads match writeToParcel field for field; a new field must be added at the same
            // place on both sides.
            StoreItem item = new StoreItem();
            item.id = in.readString();
            item.title = in.readString();
            item.price = in.readInt();
            item.installState = in.readInt();
            item.pages = in.createTypedArray(StoreItemPage.CREATOR);
            return item;
        }

        @Override
        public StoreItem[] newArray(int size) {
            return new StoreItem[size];
        }
    };
}
