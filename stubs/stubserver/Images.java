// Stand-in for the app's image host: plain solid-colour PNGs for any /img/... path (not vendor code).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * "/img/NAME.png" answers a 320x200 PNG of one colour taken from the name, so different pictures
 * look different. Pictures under "/img/overlay/" (screen guides, laid over a screen) are half
 * transparent, so the screen beneath shows through.
 */
final class Images {

    private Images() {
    }

    static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        Color color = Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.85f);
        boolean overlay = path.startsWith("/img/overlay/");
        BufferedImage img = new BufferedImage(320, 200, overlay ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        int rgb = overlay ? (color.getRGB() & 0xffffff) | 0x99000000 : color.getRGB();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
