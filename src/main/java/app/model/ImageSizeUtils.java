/*
 * Works out target sizes and downsampling factors for decoding images, capped by a maximum bitmap
 * size. That cap is read once from OpenGL's maximum texture size when the class loads, raised to
 * at least 2048, and stored as a square that findSampleSize and computeMinSampleSize measure
 * against. computeSampleSize picks a sample size from the scale type and then enlarges it until
 * the image fits the cap; computeScale instead gives the exact float ratio.
 */
package app.model;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Provide {@link ImageSize} and sample size computing methods.
 */
public final class ImageSizeUtils {

    private static ImageSize maxSize;

    static {
        //获取opengl支持的最大纹理尺寸
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Example: a reported texture limit of 4096 gives a 4096x4096 cap, while a smaller or zero
        // value gives 2048x2048.
        int maxBitmapSize = Math.max(maxTextureSize[0], 2048);
        maxSize = new ImageSize(maxBitmapSize, maxBitmapSize);
    }

    /**
     * 获取 请求尺寸 或者 视图尺寸
     */
    public static ImageSize computeTargetSize(ImageAware requester, ImageSize def) {
        int width = requester.getWidth();
        // Each dimension is chosen on its own; for example, requester 0x300 with default 480x800
        // gives 480x300.
        int optWidth = width > 0 ? width : def.getWidth();//请求Size中的width优先，视图尺寸其次
        int height = requester.getHeight();
        int optHeight = height > 0 ? height : def.getHeight();
        ImageSize newImageSize = new ImageSize(optWidth, optHeight);
        return newImageSize;
    }

    /**
     * 计算压缩比例
     * @param origin 原始图片尺寸
     * @param target 需要压缩的目标尺寸
     * @param viewScaleType 裁剪模式
     * @param powerOf2Scale 压缩比例是否是基于2的倍数
     */
    public static int computeSampleSize(ImageSize origin, ImageSize target, ViewScaleType viewScaleType,
                                        boolean powerOf2Scale) {

        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        int initialSize;
        switch (viewScaleType) {
            case FIT_INSIDE:
                // Doubles t2 while either half-dimension still exceeds the target. For 4000x3000
                // to 500x500 the halves are 2000x1500, and t2 goes 1, 2, 4, stopping at 4 where
                // 500 and 375 no longer exceed 500.
                if (powerOf2Scale) {
                    // 原图尺寸为目标尺寸的2^i 2^i整除后 <= 目标
                    int halfWidth = originWidth / 2;
                    int halfHeight = originHeight / 2;
                    int t2 = 1;
                    while ((halfWidth / t2 > targetWidth) || (halfHeight / t2 > targetHeight)) {
                        t2 *= 2;
                    }
                    initialSize = t2;
                } else {
                    // Takes the larger whole ratio so both sides fit: 4000x3000 to 500x500 gives
                    // max(8, 6) = 8. The target sides must be non-zero here.
                    initialSize = Math.max(originWidth / targetWidth, originHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    int halfWidth = originWidth / 2;
                    int halfHeight = originHeight / 2;
                    int t2 = 1;
                    // With && the loop stops as soon as either side would no longer exceed the
                    // target, which keeps the image large enough to fill it. The same 4000x3000 to
                    // 500x500 also stops at 4, since 2000/4 = 500.
                    while ((halfWidth / t2 > targetWidth) && (halfHeight / t2 > targetHeight)) {
                        t2 *= 2;
                    }
                    initialSize = t2;
                } else {
                    // Takes the smaller ratio so the image still covers the target: min(8, 6) = 6
                    // for the same sizes.
                    initialSize = Math.min(originWidth / targetWidth, originHeight / targetHeight);
                }
                break;
            default:
                initialSize = 1;
                break;
        }

        // Ratios below 1, such as 0 for a 200x200 image and a 500x500 target, are raised to 1,
        // meaning no downsampling.
        if (initialSize < 1) {
            initialSize = 1;
        }

        return findSampleSize(originWidth, originHeight, initialSize, powerOf2Scale);
    }

    /**
     * 压缩至小于等于Max的尺寸
     */
    private static int findSampleSize(int imageWidth, int imageHeight, int scale, boolean powerOf2Scale) {
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();

        // Grows the scale until both divided dimensions fit the cap, either doubling it or adding
        // one. For example, width 10000 with a 4096 cap goes 1, 2, 4 when doubling and 1, 2, 3
        // otherwise.
        while ((imageWidth / scale > maxWidth) || (imageHeight / scale > maxHeight)) {
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                scale++;
            }
        }

        return scale;
    }

    /**
     * Computes minimal sample size so that the image fits into the maximal bitmap size
     */
    public static int computeMinSampleSize(ImageSize origin) {
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();

        // Rounded up so the result always fits: 5000/4096, about 1.22, becomes 2.
        int widthScale = (int) Math.ceil((float) originWidth / maxWidth); // ceil向上取整 floor向下取整
        int heightScale = (int) Math.ceil((float) originHeight / maxHeight);

        return Math.max(widthScale, heightScale);
    }

    /**
     * Computes scale of target size to source size.
     *
     * 计算将原始尺寸压缩至目标尺寸的真实压缩比例
     * @param origin        原始尺寸
     * @param target       目标尺寸
     * @param viewScaleType 压缩模式
     * @param powerOf2Scale 是否使用2的指数倍数压缩
     * @return Computed scale
     */
    public static float computeScale(ImageSize origin, ImageSize target, ViewScaleType viewScaleType,
                                     boolean powerOf2Scale) {
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        final float widthScale = (float) originWidth / targetWidth;
        final float heightScale = (float) originHeight / targetHeight;
        int destWidth;
        int destHeight;
        // FIT_INSIDE fits the side with the larger ratio to the target, CROP fits the side with
        // the smaller one, and the other side follows at the same ratio; any other type takes the
        // else branch. Example for 4000x3000 to 500x500: the ratios are 8 and 6, so FIT_INSIDE
        // gives 500x375 and CROP gives 666x500.
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP
                && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (originHeight / widthScale);
        } else {
            destWidth = (int) (originWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without power-of-2 scaling, the ratio is used only when both sides shrink, so 500x375
        // from 4000x3000 gives 0.125 and an upscale returns 1. With power-of-2 scaling, any change
        // in both sides is used, including enlarging.
        if ((!powerOf2Scale && destWidth < originWidth && destHeight < originHeight) || (powerOf2Scale && destWidth != originWidth
                && destHeight != originHeight)) {
            scale = (float) destWidth / originWidth;
        }
        return scale;
    }
}
