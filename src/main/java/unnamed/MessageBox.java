/*
 * Shows a closable text box that answers its owner once when a key is pressed. With labels only
 * soft keys 0 and 1 count; without labels any key does.
 */
package unnamed;

/**
 * 消息框：位于 x, y，宽 240 - 2x，显示换行后的文字和标签
 */
public final class MessageBox extends BaseScreen implements Dismissible
{
    /**
     * @param style 所有调用都传 0，不使用
     */
    public MessageBox(int x, int y, String text, String leftLabel, String rightLabel, int color, int style)
    {
        this.setClosable(true);
        this.setContent(text, leftLabel, rightLabel);
        this.boxX = x;
        this.boxY = y;
        this.boxColor = color;
    }

    /**
     * 无标签的消息框，任意键关闭
     *
     * @param type 所有调用都传 0，不使用
     */
    public MessageBox(int x, int y, String text, int type, int color, int style)
    {
        this(x, y, text, null, null, color, style);
    }

    public final void handleKey(int key, int action)
    {
        if (action != 0)
            return;
        // The owner is read before close, and the box is already off the stack when the owner's
        // onResult runs.
        BaseScreen answerTo = this.owner;
        // Checked before close, because release clears the labels.
        if (this.hasLabels())
        {
            if (key != 0 && key != 1)
                return;
            this.close();
            if (answerTo != null)
                answerTo.onResult(1, this, new Integer(key));
        }
        else
        {
            this.close();
            if (answerTo != null)
                answerTo.onResult(0, this, null);
        }
    }
}
