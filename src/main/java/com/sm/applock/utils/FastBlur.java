/*
 * Blurs a bitmap in two weighted passes: blurRows runs over pix into tmp, then over tmp back into
 * pix. Each pass writes its output transposed, so the second row pass works on the original
 * columns. doBlur chooses which bitmap to modify and copies its pixels in and out, while blurRows
 * does the arithmetic.
 */
package com.sm.applock.utils;

import android.graphics.Bitmap;

/**
 * 栈模糊 (Stack Blur): 先横向再纵向各做一遍滑动窗口, 每个像素按到中心的距离加权 (1..r+1..1)。
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // Works in place only when the caller allows it and the bitmap is mutable; otherwise it
        // blurs a mutable copy and leaves the input untouched.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // 横向一遍, 结果转置写入 tmp; 再对 tmp 横向一遍转置回 pix, 即完成纵向
        int[] tmp = new int[w * h];
        blurRows(pix, tmp, w, h, radius);
        blurRows(tmp, pix, h, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 src 的每一行 (宽 w, 共 h 行) 做栈模糊, 结果按转置写入 dst (dst[x * h + y])。
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        // The weights 1..r+1..1 add up to (r+1)^2, so dividing by div gives a weighted mean; for r
        // = 2 the weights are 1,2,3,2,1 and div is 9.
        int div = (r + 1) * (r + 1);
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long[] sum = new long[4];
            // 窗口 [x-r, x+r], 权重 r+1-|i|; 超出边界取边缘像素
            for (int x = 0; x < w; x++) {
                sum[0] = sum[1] = sum[2] = sum[3] = 0;
                for (int i = -r; i <= r; i++) {
                    int p = src[row + Math.min(w - 1, Math.max(0, x + i))];
                    int weight = r + 1 - Math.abs(i);
                    sum[0] += ((p >>> 24) & 0xff) * weight;
                    sum[1] += ((p >> 16) & 0xff) * weight;
                    sum[2] += ((p >> 8) & 0xff) * weight;
                    sum[3] += (p & 0xff) * weight;
                }
                dst[x * h + y] = (int) (sum[0] / div) << 24 | (int) (sum[1] / div) << 16 | (int) (sum[2] / div) << 8 | (int) (sum[3] / div);
            }
        }
    }
}
