/*
 * Loads an animation resource into one image and a table of frames, and draws single frames from
 * it. load reads the whole text, passes the first line to GraphicsUtil.loadImage, and turns each
 * later line that holds numbers into one int array of six values per frame. getFrameIndex and its
 * wrappers fold a growing counter onto a frame of one animation, and draw reads that frame's six
 * values. After release nothing may be drawn.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 动画：.xani 文件为 UTF-8 文本，首行为图片名，其后每行一个动画（序号自 0 起），
 * 每帧六个整数：图中区域 x y 宽 高，以及绘制点到区域左上角的偏移 dx dy。
 */
public final class AnimationLoader
{
    private Image image;
    private int[][] frames;

    public static AnimationLoader load(String name)
    {
        StringBuffer text = new StringBuffer();
        try
        {
            InputStream in = AnimationLoader.class.getResourceAsStream("/" + name);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0)
                text.append(new String(buffer, 0, n, "UTF-8"));
            in.close();
        }
        catch (IOException e)
        {
            throw new RuntimeException("animation " + name + ": " + e);
        }
        String data = text.toString();
        int end = data.indexOf('\n');
        AnimationLoader animation = new AnimationLoader();
        animation.image = GraphicsUtil.loadImage(data.substring(0, end).trim());
        Vector lines = new Vector(16, 4);
        Vector numbers = new Vector(12, 12);
        int value = 0;
        boolean inNumber = false;
        boolean negative = false;
        // Runs one step past the end with a synthetic '\n', so the last number and the last line
        // are flushed even when the file has no final newline.
        for (int i = end + 1; i <= data.length(); i++)
        {
            char c = i < data.length() ? data.charAt(i) : '\n';
            if (c >= '0' && c <= '9')
            {
                value = value * 10 + (c - '0');
                inNumber = true;
            }
            else if (c == '-')
                negative = true;
            else
            {
                // Any character other than a digit or '-' ends the pending number, so spaces,
                // commas and '\r' all separate values: "16,-8\r\n" yields 16 and -8.
                if (inNumber)
                    numbers.addElement(new Integer(negative ? -value : value));
                value = 0;
                inNumber = false;
                negative = false;
                // Lines that produced no numbers are dropped, so a blank line does not shift the
                // animation indices.
                if (c == '\n' && !numbers.isEmpty())
                {
                    int[] line = new int[numbers.size()];
                    for (int j = 0; j < line.length; j++)
                        line[j] = ((Integer)numbers.elementAt(j)).intValue();
                    lines.addElement(line);
                    numbers.removeAllElements();
                }
            }
        }
        animation.frames = new int[lines.size()][];
        lines.copyInto(animation.frames);
        return animation;
    }

    private int frameCount(int anim)
    {
        return frames[anim].length / 6;
    }

    /**
     * 第 n 帧，超出帧数时回绕
     */
    public final int getFrameIndex(int anim, int n)
    {
        // An animation of 18 values has 3 frames, so n = 7 gives frame 1.
        return n % frameCount(anim);
    }

    public final short getFrame(int anim, int n)
    {
        return (short)getFrameIndex(anim, n);
    }

    /**
     * 下一帧，末帧之后回到首帧
     */
    public final short nextFrame(int anim, int frame)
    {
        return getFrame(anim, frame + 1);
    }

    public final int advanceFrame(int anim, int frame)
    {
        return nextFrame(anim, frame);
    }

    /**
     * @param layer 所有调用都传 0，不使用
     */
    public final void draw(GameCanvas canvas, Graphics g, int x, int y, int anim, int frame, int layer, boolean mirror)
    {
        int[] f = frames[anim];
        // Frame 2 starts at index 12. The frame must be below the frame count, as getFrameIndex
        // returns it.
        int i = frame * 6;
        g.drawRegion(image, f[i], f[i + 1], f[i + 2], f[i + 3], mirror ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x + f[i + 4], y + f[i + 5], Graphics.TOP | Graphics.LEFT);
    }

    public final void release()
    {
        this.image = null;
        this.frames = null;
    }
}
