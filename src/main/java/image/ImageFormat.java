package image;

/**
 * Enumerates the image formats that this package distinguishes.
 */
public enum ImageFormat {
    IMAGE,
    AGIF, WEBP,
    LOTTIE;
}
