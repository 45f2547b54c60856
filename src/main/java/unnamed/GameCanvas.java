/*
 * Asks for a repaint every 80 ms from a Timer and paints the screen stack from bottom to top over
 * a black fill. paint is synchronized like the inherited key handlers, so a paint never runs
 * during a key dispatch.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 全屏画布：定时重绘，由下至上绘制屏幕栈
 */
public final class GameCanvas extends InputScreen
{
    private static GameCanvas instance;
    private Timer timer;

    public GameCanvas(GameMidlet platform)
    {
        super(platform);
        instance = this;
        this.setFullScreenMode(true);
        this.timer = new Timer();
        // Frames, marquees and text scrolls step once per paint.
        this.timer.schedule(new TimerTask() {
            public void run()
            {
                repaint();
            }
        }, 0, 80);
    }

    public static GameCanvas getInstance()
    {
        return instance;
    }

    protected synchronized void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        Vector screens = Game.getInstance().screens;
        for (int i = 0; i < screens.size(); i++)
        {
            // Each screen starts with the full-screen clip, because ScreenLayout.paint narrows it.
            g.setClip(0, 0, 240, 320);
            ((Dismissible)screens.elementAt(i)).paint(g);
        }
    }

    final void stop()
    {
        this.timer.cancel();
    }
}
