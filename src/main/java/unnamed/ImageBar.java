/*
 * Loads one image of stacked bars and draws a single 26-pixel strip of it, at full image width, at
 * the given anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 图片背景条：一张图里自上而下排列的等高背景条，第 n 条自 n * HEIGHT 起
 */
public final class ImageBar
{
    private static final int HEIGHT = 26;
    private Image image;

    public static ImageBar create(String name)
    {
        ImageBar bar = new ImageBar();
        bar.image = GraphicsUtil.loadImage(name);
        return bar;
    }

    public final void draw(GameCanvas canvas, Graphics g, int x, int y, int bar, int anchor)
    {
        // Bar 2 is taken from rows 52 to 77 of the image.
        g.drawRegion(image, 0, bar * HEIGHT, image.getWidth(), HEIGHT, Sprite.TRANS_NONE, x, y, anchor);
    }

    public final void release()
    {
        this.image = null;
    }
}
