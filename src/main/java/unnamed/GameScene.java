/*
 * Paints a plain field and a "菜单" soft-key label, then any script text box through
 * BaseScreen.paint. A press of either soft key opens the in-game menu with this scene as its
 * owner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏场景：本代码没有玩法，只画一片场地；软键打开游戏内菜单
 */
public final class GameScene extends BaseScreen implements Dismissible
{
    public final void paint(Graphics g)
    {
        g.setColor(0x304830);
        g.fillRect(0, 0, 240, 320);
        g.setFont(ScreenLayout.font);
        ScreenLayout.drawText(g, "菜单", 8, 320 - ScreenLayout.fontHeight + 2, 0xFFFFFF, 0, Graphics.TOP | Graphics.LEFT);
        super.paint(g);
    }

    public final void handleKey(int key, int action)
    {
        if (action == 0 && (key == 0 || key == 1))
        {
            MenuListScreen menu = new MenuListScreen(1);
            menu.loadMenu();
            this.showDialog(menu);
        }
    }

    /**
     * 清空场景所持有的内容
     */
    public final void clear()
    {
        this.release();
    }
}
