/*
 * Provides translucent rectangle fills and resource image loading that reports failure as a
 * RuntimeException.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 绘图工具
 */
public final class GraphicsUtil
{
    /**
     * 半透明填充
     *
     * @param alpha 0 透明至 255 不透明
     */
    public static void fillBackground(Graphics g, int x, int y, int width, int height, int rgb, int alpha)
    {
        int[] row = new int[width];
        // Alpha goes in the top byte: alpha 200 on rgb 0 gives 0xC8000000.
        int argb = alpha << 24 | rgb & 0xFFFFFF;
        for (int i = 0; i < width; i++)
            row[i] = argb;
        for (int i = 0; i < height; i++)
            g.drawRGB(row, 0, width, x, y + i, width, 1, true);
    }

    /**
     * 载入资源中的图片
     */
    static Image loadImage(String name)
    {
        try
        {
            return Image.createImage("/" + name);
        }
        catch (IOException e)
        {
            throw new RuntimeException("image " + name + ": " + e);
        }
    }
}
