/*
 * Holds what every stacked screen shares: an optional text box with two soft-key labels that
 * scripts fill through setContent, the close path, and the owner link for dialogs. showDialog
 * records this screen as the dialog's owner and pushes the dialog onto Game's screen stack, and
 * the dialog later answers through onResult. closeScreen disposes a screen only if it was really
 * removed from the stack, so a second close does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 界面基类：开关、对话框与回调，以及脚本可填入的文字框和两个软键标签
 */
public abstract class BaseScreen implements Dismissible
{
    /**
     * Starts false, so close() ignores any screen that never called setClosable(true).
     */
    private boolean closable;
    /** The screen that showed this one as a box, and gets its answer. */
    BaseScreen owner;
    private String text;
    private String leftLabel;
    private String rightLabel;
    int boxX = 20;
    int boxY = 106;
    int boxColor = 0xFFFFFF;

    public final void setClosable(boolean closable)
    {
        this.closable = closable;
    }

    /**
     * 关闭可关闭的界面
     */
    public final void close()
    {
        if (this.closable)
            this.closeScreen();
    }

    /**
     * 移出屏幕栈并释放；已不在栈上的界面不动
     */
    public final void closeScreen()
    {
        if (Game.getInstance().screens.removeElement(this))
            this.dispose();
    }

    public void dispose()
    {
        this.release();
    }

    public void release()
    {
        this.text = null;
        this.leftLabel = null;
        this.rightLabel = null;
    }

    /**
     * 由脚本填写界面：文字与左右软键标签
     */
    public final void setContent(String text, String leftLabel, String rightLabel)
    {
        this.text = text;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    public void paint(Graphics g)
    {
        if (this.text == null)
            return;
        // The box is centred on the 240-pixel screen: boxX 20 gives width 200, and the text wraps
        // at 192 to leave 4 pixels on each side.
        int width = 240 - (boxX << 1);
        String[] lines = ScreenLayout.wrapText(text, width - 8, ScreenLayout.font);
        // Height follows the wrapped text: three lines give 3 * fontHeight + 8.
        int height = lines.length * ScreenLayout.fontHeight + 8;
        GraphicsUtil.fillBackground(g, boxX, boxY, width, height, 0, 200);
        g.setColor(boxColor);
        g.drawRect(boxX, boxY, width - 1, height - 1);
        g.setFont(ScreenLayout.font);
        for (int i = 0; i < lines.length; i++)
            g.drawString(lines[i], boxX + 4, boxY + 4 + i * ScreenLayout.fontHeight, Graphics.TOP | Graphics.LEFT);
        if (leftLabel != null)
            ScreenLayout.drawText(g, leftLabel, 8, 320 - ScreenLayout.fontHeight + 2, boxColor, 0, Graphics.TOP | Graphics.LEFT);
        if (rightLabel != null)
            ScreenLayout.drawText(g, rightLabel, 232, 320 - ScreenLayout.fontHeight + 2, boxColor, 0, Graphics.TOP | Graphics.RIGHT);
    }

    public abstract void handleKey(int key, int action);

    /**
     * 在本界面之上显示对话框，对话框以 onResult 回答
     */
    public final void showDialog(Dismissible dialog)
    {
        if (dialog instanceof BaseScreen)
            ((BaseScreen)dialog).owner = this;
        Game.getInstance().push(dialog);
    }

    public final void showMessage(MessageBox box)
    {
        this.showDialog(box);
    }

    /**
     * 对话框的回答：有标签的对话框以 1 和所按的键（0 或 1）回答，无标签的以 0 回答
     */
    public void onResult(int result, Object source, Object params)
    {
    }

    final boolean hasLabels()
    {
        return leftLabel != null || rightLabel != null;
    }
}
