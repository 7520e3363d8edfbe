// Stand-in for the ad SDK's AdSize (no registry serves that SDK): only the banner size that the app asks for.
package com.google.ads;

public final class AdSize {
    /**
     * Only BANNER here; the SDK offers more sizes.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
