/*
 * Holds one sticker entry: its image source and type, its package, an optional preview bitmap and
 * description, and store-listing fields. The grid adapter reads imageType, imagePath and
 * contentDescription, and the grid page compares imageType, imagePath and originalImageId to
 * decide whether a refresh is needed.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.net.Uri;

import app.common.util.CommonUtils;

public final class StickerData {

    public int order;
    public String imagePath;
    public String imageType;
    public String type;
    /**
     * -1 until set; StickerGridPage.bindItems compares it between old and new lists.
     */
    public int originalImageId = -1;

    public String packageName;
    public String packageTitle;
    public String packageInfo;
    public Uri imageUri;
    public Bitmap previewImage;
    public String contentDescription;
    public String extraText1;
    public String extraText2;
    public String extraText3;
    // A store listing's item: its icon, product name, price as text and formatted, and app id
    public Uri iconUri;
    public String productName;
    public String price;
    public String formattedPrice;
    public String appId;

    public final Uri getImageUri() {
        return imageUri;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setImagePath(String str) {
        imagePath = str;
    }

    /**
     * Prints only the identity and image fields; the extra texts and store fields are left out,
     * and descriptionId is a fixed -1 with no matching field.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StickerData(order=");
        sb.append(order);
        sb.append(", originalImageId=");
        sb.append(originalImageId);
        sb.append(", descriptionId=-1");
        sb.append(", imagePath=");
        sb.append(imagePath);
        sb.append(", imageType=");
        sb.append(imageType);
        sb.append(", type=");
        sb.append(type);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", packageTitle=");
        sb.append(packageTitle);
        sb.append(", imageUri=");
        sb.append(imageUri);
        sb.append(", previewImage=");
        sb.append(previewImage);
        sb.append(", contentDescription=");
        // CommonUtils.appendToBuilder receives the description and the closing text to finish the
        // string.
        return CommonUtils.appendToBuilder(sb, contentDescription, ")");
    }
}
