/*
 * Part of the backend stand-in for the app's PHP backend: draws its pictures with Java2D (solid
 * colour PNGs for the reference data, the contract text rendered as a PNG).
 */
package stub.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

final class Images {
    private Images() {
    }

    static byte[] solid(int w, int h, String color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    /** The lines on white, the first one as a centred heading. */
    static byte[] text(List<String> lines) {
        int w = 720;
        int h = 60 + lines.size() * 36;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.DIALOG, Font.BOLD, 28));
        g.drawString(lines.get(0), (w - g.getFontMetrics().stringWidth(lines.get(0))) / 2, 48);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 20));
        for (int i = 1; i < lines.size(); i++) {
            g.drawString(lines.get(i), 40, 60 + i * 36);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
