/*
 * Builds the Game, then the canvas, shows the canvas and switches to the main menu. This order is
 * needed because the canvas paints Game's screen stack. The MIDlet also stops the repaint timer on
 * destroy and passes URLs to the platform.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 程序入口：创建游戏与画布并显示主菜单；也是画布所用的平台（浏览器、退出）
 */
public final class GameMidlet extends MIDlet
{
    private GameCanvas canvas;

    protected void startApp()
    {
        // startApp runs again after a pause; the game is created only once.
        if (canvas == null)
        {
            new Game();
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            Game.getInstance().setState(0);
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        canvas.stop();
    }

    /**
     * 请求手机浏览器打开网址
     */
    public final void openBrowser(String url)
    {
        try
        {
            this.platformRequest(url);
        }
        catch (ConnectionNotFoundException e)
        {
            // A failed request is only printed, and the game goes on.
            e.printStackTrace();
        }
    }
}
