/*
 * Renders text as a 300 by 300 QR code bitmap using ZXing. Dark modules are tinted along a
 * gradient between two colors, and light modules are transparent. encode2Bitmap stores both colors
 * in static fields, which getColor then reads for each set module, so getColor depends on the last
 * encode2Bitmap call.
 */
package com.evvalio.jiagallery.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class LinearBarCodeBitmapUtil {
    private static int mEndColor;//渐变色结束颜色
    private  static int mStartColor;//渐变色开始颜色

    /**
     * Interpolates each RGB channel linearly and rounds by adding 0.5 before truncating; alpha is
     * always 255. At fraction 0.5 between 0 and 255, a channel becomes 128.
     */
    public static int getColor(float fraction){
            int rStart,gStart,bStart,rEnd,gEnd,bEnd,a=255,r,g,b;

            rStart=Color.red(mStartColor);
            bStart=Color.blue(mStartColor);
            gStart=Color.green(mStartColor);
            rEnd=Color.red(mEndColor);
            bEnd=Color.blue(mEndColor);
            gEnd=Color.green(mEndColor);
            r=(int)(rStart+ fraction *(rEnd-rStart)+0.5);
            g=(int)(gStart+ fraction *(gEnd-gStart)+0.5);
            b=(int)(bStart+fraction *(bEnd-bStart)+0.5);
            return Color.argb(a,r,g,b);

    }
    //generate QR code byte matrix
    public static Bitmap encode2Bitmap(String content,int mStartColor,int mEndColor) {
        LinearBarCodeBitmapUtil.mStartColor=mStartColor;
        LinearBarCodeBitmapUtil.mEndColor=mEndColor;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // Returns null when encoding fails for any reason, so callers must handle null.
            return   bitMatrix2Bitmap(writer.encode(content, BarcodeFormat.QR_CODE, 300, 300));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {

        float width = matrix.getWidth();
        float height = matrix.getHeight();

        int[] pixels = new int[(int) (width * height)];
        int x, y;
        // The diagonal length, used to scale each distance into a fraction.
        float core=(float)Math.sqrt(width*width+height*height);

        for (x = 0; x < width; x++) {
            for (y = 0; y < height; y++) {
                int pixel;
                float offset;
                if (matrix.get(x, y)) {

                    // For a set module at x 0, y 0 with height 300, offset is 300, both midpoint
                    // coordinates come out 0, the distance is 0, and the start color is used.
                    offset= height-y-x;
                    PointF pointLeft=new PointF(0,offset);
                    PointF pointBottom= new PointF(height-offset,height);
                    float pointX=(pointLeft.x+pointBottom.x)/2;
                    float pointY=height-(pointLeft.y+pointBottom.y)/2;
                    float distance=(float)Math.sqrt(pointX*pointX+pointY*pointY);
                   pixel=getColor(distance/ core);
                    android.util.Log.e("color","value:"+pixel);
                } else {
                    // Zero alpha makes light modules fully transparent.
                    pixel = 0x00FFFFFF;
                }

                // A row-major index, matching the stride of width that is passed to setPixels.
                pixels[(int) (x + y * width)] = pixel;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, (int) width, 0, 0, (int) width, (int) height);

        return bitmap;
    }
}
