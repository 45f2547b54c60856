package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * 画布的按键部分：把手机键码换成游戏键，交给最上层界面，并记下输入的数字键、* 和 #
 * <p>
 * 游戏键：0 左软键（确认），1 右软键（返回），2 选择，3 左，4 右，5 上，6 下；数字键、* 和 # 保留 MIDP 键码。
 */
public abstract class InputScreen extends Canvas
{
    public final KeyRecord input = new KeyRecord();
    private GameMidlet platform;

    protected InputScreen(GameMidlet platform)
    {
        this.platform = platform;
    }

    public final GameMidlet getPlatform()
    {
        return platform;
    }

    protected synchronized void keyPressed(int keyCode)
    {
        this.dispatch(keyCode, 0);
    }

    protected synchronized void keyReleased(int keyCode)
    {
        this.dispatch(keyCode, 1);
    }

    protected synchronized void keyRepeated(int keyCode)
    {
        this.dispatch(keyCode, 2);
    }

    private void dispatch(int keyCode, int action)
    {
        int key = keyCode;
        if (!KeyRecord.isTyped(keyCode))
        {
            // -1 for a key the game has no use for, so that no raw code passes for a game key
            key = -1;
            if (keyCode == -6)
                key = 0;
            else if (keyCode == -7)
                key = 1;
            else
            {
                switch (this.getGameAction(keyCode))
                {
                case FIRE:
                    key = 2;
                    break;
                case LEFT:
                    key = 3;
                    break;
                case RIGHT:
                    key = 4;
                    break;
                case UP:
                    key = 5;
                    break;
                case DOWN:
                    key = 6;
                    break;
                }
            }
        }
        Vector screens = Game.getInstance().screens;
        if (!screens.isEmpty())
            ((Dismissible)screens.lastElement()).handleKey(key, action);
        // Recorded after the top screen has handled the key, so a screen reads what came before.
        // Repeats count like presses, as on the screens: MicroEmulator delivers a * or # typed
        // with Shift as a repeat.
        if (action != 1)
            this.input.record(key);
    }

    /**
     * 输入记录：连续输入的数字键、* 和 #，其他键清空
     */
    public static final class KeyRecord
    {
        private StringBuffer chars = new StringBuffer();

        static boolean isTyped(int key)
        {
            return key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 || key == Canvas.KEY_STAR || key == Canvas.KEY_POUND;
        }

        final void record(int key)
        {
            if (isTyped(key))
                chars.append((char)key);
            else
                chars.setLength(0);
        }

        public final char[] getChars()
        {
            char[] result = new char[chars.length()];
            chars.getChars(0, result.length, result, 0);
            return result;
        }
    }
}
