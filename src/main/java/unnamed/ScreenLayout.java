/*
 * Holds the shared system font metrics, static helpers for wrapping and outlined text, and, as an
 * instance, a scrolling text box. setText wraps the text to the box width and resets scrolling.
 * paint fills and frames the box, then draws lines from topLine clipped to the box. handleKey
 * moves topLine. setText must run before paint or handleKey, since both read the wrapped lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 排版：系统字体与尺寸、换行、描边文字；实例为可上下滚动的文字框
 */
public final class ScreenLayout
{
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final int fontHeight = font.getHeight();
    public static final int iconSize = 16;
    public static final int bottomBarHeight = fontHeight + 4;

    private String[] lines;
    private int x;
    private int y;
    private int width;
    private int height;
    private Font textFont;
    private int color;
    private int borderColor;
    private int background;
    private int backgroundAlpha;
    private int topLine;

    /**
     * 按宽度换行，遇 '\n' 另起一行
     */
    public static String[] wrapText(String text, int width, Font font)
    {
        Vector result = new Vector(4, 4);
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            int charWidth = font.charWidth(c);
            // A line breaks on '\n' or when the next character would pass the width, but never
            // while the line is empty, so a character wider than the box still gets a line of its
            // own. Example: width 20 with 8-pixel characters turns "abcd" into "ab" and "cd".
            if (c == '\n' || lineWidth + charWidth > width && line.length() > 0)
            {
                result.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            if (c != '\n')
            {
                line.append(c);
                lineWidth += charWidth;
            }
        }
        // The last line is always added, so empty text gives one empty line and a trailing '\n'
        // gives an empty last line.
        result.addElement(line.toString());
        String[] lines = new String[result.size()];
        result.copyInto(lines);
        return lines;
    }

    /**
     * 以描边色在四周各错开一像素，再以文字色绘制
     */
    public static void drawText(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor)
    {
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /**
     * 文字色与边框色；对齐与行距不使用
     */
    public final void setStyle(byte align, int color, int borderColor, int spacing)
    {
        this.color = color;
        this.borderColor = borderColor;
    }

    /**
     * 背景色与透明度（0 为不填）；后四项为选中行的样式，文字框没有选中行，不使用
     */
    public final void setColors(int background, Long backgroundAlpha, int selectedAlign, int selectedBackground, Long selectedColor, int selectedSpacing)
    {
        this.background = background;
        this.backgroundAlpha = backgroundAlpha.intValue();
    }

    /**
     * 换行并回到第一行
     *
     * @param keepScroll 所有调用都传 false，不使用
     */
    public final void setText(String text, int x, int y, int width, int height, Font font, boolean keepScroll)
    {
        this.lines = wrapText(text, width, font);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.textFont = font;
        // A new text always starts scrolled to its first line.
        this.topLine = 0;
    }

    public final void paint(Graphics g)
    {
        if (backgroundAlpha != 0)
            GraphicsUtil.fillBackground(g, x, y, width, height, background, backgroundAlpha);
        g.setColor(borderColor);
        // The frame lies 2 pixels outside the text area, running from x - 2 to x + width + 1.
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
        g.setClip(x, y, width, height);
        g.setFont(textFont);
        g.setColor(color);
        for (int i = topLine; i < lines.length; i++)
            g.drawString(lines[i], x, y + (i - topLine) * textFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Restores the full-screen clip for whatever paints next.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * 上键、下键逐行滚动，直到末行在顶
     */
    public final void handleKey(int key, int action)
    {
        // Keeps topLine between 0 and lines.length - 1.
        if ((key == 5 || key == Canvas.KEY_NUM2) && topLine > 0)
            topLine--;
        else if ((key == 6 || key == Canvas.KEY_NUM8) && topLine < lines.length - 1)
            topLine++;
    }
}
