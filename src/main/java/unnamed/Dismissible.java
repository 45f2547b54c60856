package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 屏幕栈上的界面：画布由下至上绘制，按键交给最上层，移出栈时释放
 */
public interface Dismissible
{
    public void paint(Graphics g);

    /**
     * @param action 0 按下，1 松开，2 连发
     */
    public void handleKey(int key, int action);

    public void dispose();
}
