/*
 * Builds a scrollable menu from the config node that the script function gameMenu returns, then
 * moves a selection with keys and paints each visible row's bar and text. loadMenu must run before
 * paint or handleKey, because it sets the font, item height, visibleCount and the per-item vectors
 * they read. Three parallel vectors keep each item's name and its unchosen and chosen bar ids, and
 * selectedIndex with scrollOffset picks the window of rows on screen. Choices that need
 * confirmation show a MessageBox kept in dialog, and onResult carries them out when that box
 * reports button 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.luaj.vm2.LuaString;

/**
 * 菜单列表：由脚本生成项目，处理按键，并绘制项目文字和背景条
 */
public final class MenuListScreen extends BaseScreen implements Dismissible
{

    private int mode;
    /**
     * 0 keeps the raw bar value, 1 wraps it in an ImageBar and 2 in an AnimationLoader;
     * drawItemBar and dispose cast bar by this value.
     */
    private int barType;
    private Object bar; 
    private Vector items;
    /**
     * One bar id per item; with barType 2 each int packs the animation number in the high 16 bits
     * and the current frame in the low 16, and drawItemBar rewrites it on every paint.
     */
    private Vector unchosenBars;
    private Vector chosenBars;
    /**
     * Widest item name in the menu font; while it is zero no text is drawn and the bar position is
     * not shifted.
     */
    private int maxItemWidth;
    
    private int itemHeight; // 每个项目的高度
    private byte selectedIndex; // 已选中项目的序号
    /**
     * Index of the first row shown; visible items run from scrollOffset to scrollOffset +
     * visibleCount - 1.
     */
    private byte scrollOffset;
    
    private int originX;
    private int originY;
	
    /**
     * High 32 bits hold the selected text color and low 32 bits the normal one; drawing uses only
     * the low 24 bits of each half.
     */
    private long colors;
    private byte visibleCount; // 一屏可显示的项目数量
    private Font font;
    /**
     * 1 centers text on originX, 8 right-aligns it at originX, 4 shifts only the bar left; any
     * other value draws from originX.
     */
    private byte align;
    /**
     * Last MessageBox shown; onResult acts only on results whose source is this object.
     */
    private Dismissible dialog;

    /**
     * @param mode 0 为主菜单，1 为游戏内菜单
     */
    public MenuListScreen(int mode)
    {
        this.setClosable(true);
        this.mode = mode;
        this.items = new Vector(2, 2);
        this.chosenBars = new Vector(2, 2);
        this.unchosenBars = new Vector(2, 2);
        this.maxItemWidth = 0; // 项目最大宽度清零
    }

    public final void loadMenu()
    {
        Game game = Game.getInstance();
        ScriptEngine scriptEngine = game.getScriptEngine();
        LuaString invocation = (LuaString)scriptEngine.getGlobals().get("gameMenu");
        // 由脚本生成菜单配置
        ConfigNode menu = (ConfigNode)scriptEngine.call(invocation, this, new Long(mode), null);
        this.originX = (int)ValueParser.parseLong(menu.get("x")).longValue();
        this.originY = (int)ValueParser.parseLong(menu.get("y")).longValue();
        this.itemHeight = (int)ValueParser.parseLong(menu.get("height")).longValue();
        int barType = (int)ValueParser.parseLong(menu.get("bartype")).longValue();
        Object bar = menu.get("bar");
        long itemcolor = ValueParser.parseLong(menu.get("ItemColor")); // 项目文字色
        long chosecolor = ValueParser.parseLong(menu.get("ItemChoseColor")); // 选中项目文字色
        // Chosen color goes in the high half, item color in the low half; e.g. item 0xFFFFFF and
        // chosen 0xFF0000 give 0x00FF000000FFFFFF.
        long colors = itemcolor & 0xFFFFFFFF | chosecolor << 32 & 0xFFFFFFFF00000000L;
        this.barType = barType;
        this.colors = colors;
        if (barType == 0)
        {
            this.bar = bar;
        }
        else if (barType == 1)
        {
            this.bar = ImageBar.create((String)bar);
        }
        else if (barType == 2)
        {
            this.bar = AnimationLoader.load((String)bar);
        }
		
        // 对齐方式
        align = (byte)ValueParser.parseLong(menu.get("align")).longValue();
        // 字体
        String fontName = ValueParser.parseString(menu.get("font"));
        // Matched without case; the name should be small, medium or large, because the item loop
        // measures every name with font.
        fontName = fontName.toLowerCase();
        if (fontName.equals("small"))
        {
            this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        else if (fontName.equals("medium"))
        {
            this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        else if (fontName.equals("large"))
        {
            this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        }
		
        int count = menu.childCount();
        ConfigNode item;
        String name;
        int barid;
        int selected;
        // Children are numbered from 1. items, unchosenBars and chosenBars get one entry per
        // child in the same order, so one index addresses all three.
        for (int i = 1; i <= count; ++i)
        {
            item = (ConfigNode)menu.getChild(i);
            name = ValueParser.parseString(item.get("name"));
            barid = (int)ValueParser.parseLong(item.get("barid")).longValue();
            selected = (int)ValueParser.parseLong(item.get("selected")).longValue();
            int width = font.stringWidth(name);
            if (maxItemWidth < width)
                maxItemWidth = width;
            items.addElement(name); // 加入项目栏
            // 动画背景：高 16 位为动画序号，低 16 位为当前帧
            if (barType == 2)
            {
                // Packs the animation number above the value getFrame gives for its frame 0, e.g.
                // barid 3 becomes 0x00030000 OR that frame, so drawItemBar can advance it.
                barid = (barid << 16 & 0xFFFF0000) | ((AnimationLoader)this.bar).getFrame(barid, 0);
            }
            this.unchosenBars.addElement(new Integer(barid));
            if (barType == 2)
            {
                selected = (selected << 16 & 0xFFFF0000) | ((AnimationLoader)this.bar).getFrame(selected, 0);
            }
            this.chosenBars.addElement(new Integer(selected));
        }
        // 一屏可显示的项目数量
        this.visibleCount = (byte)((320 - this.originY - ScreenLayout.bottomBarHeight) / this.itemHeight);
    }

    public final void handleKey(int key, int type)
    {
        // Key events of type 1 are ignored.
        if (type == 1)
            return;
        Game game = Game.getInstance();
        switch (key)
        {
            // 确认
            case 0:
			
            case 2:
			
            case Canvas.KEY_NUM5:
            {
                if (this.mode == 0)
                { // 主菜单
                    switch (this.selectedIndex)
                    {
                    case 0: // 开始新游戏
                        // With a save present the new game waits for the confirm box, and onResult
                        // starts it on button 0.
                        if (Game.hasSave()) {
                            // 确认覆盖
                            this.dialog = new MessageBox(2, 106, "开始新游戏将覆盖现有存档，您是否确认？", "确定", "取消", 5034997, 0);
                            super.showDialog(this.dialog);
                        } else {
                            this.close();
                            game.newGame();
                            game.enterGame();
                        }
					    break;
                    case 1: // 继续游戏
                        {
                            if (!Game.hasSave())
                            {
                                this.dialog = new MessageBox(20, 106, "当前没有存档，请选择新游戏进入游戏！", null, null, 5034997, 0);
                                this.showDialog(this.dialog);
                            }
                            else
                            {
                                this.close();
                                CheatHandler data = game.getCheatHandler();
                                Game.loadSave(data);
                                game.enterGame();
                            }
                        }
                        break;
                    case 3:
                        game.openMenu(1);
                        break;
                    case 2: // 更多游戏
                        game.getInputScreen().getPlatform().openBrowser("http://wap.portal.example/?from=game");
					    break;
                    case 4:
                        game.openScreen(0);
                        break;
                    case 5:
                        game.openScreen(1);
                        break;
                    // Any index not listed falls back to screen 0.
                    default:
                        game.showScreen(0);
                    }
                }
                else if (this.mode == 1)
                { // 游戏内菜单
                    switch (this.selectedIndex)
                    {
                    case 0: // 继续游戏
                        this.close();
                        break;
                    case 3: // 返回主菜单
                        // Leaving waits for this box; on button 0 onResult clears the scene and
                        // sets game state 0.
                        this.dialog = new MessageBox(2, 106, "完成关卡时会自动保存进度。返回主菜单则所有未保存的数据将丢失，您确定要返回主菜单吗？", "确定", "取消", 5034997, 0);
                        super.showDialog(this.dialog);
                        break;
                    case 2:
                        game.openScreen(0);
                        break;
                    case 1:
                        game.openMenu(1);
                        break;
                    case 4:
                        game.showScreen(0);
                        break;
                    }
                }
                return;
            }
            case 1: // 取消
                // Cancel shows screen 0 in mode 0 and closes the menu in any other mode.
                if (this.mode != 0)
                    this.close();
                else if (this.mode == 0)
                    game.showScreen(0);
                break;
            // 上移
            case 3:
            case 5:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM4:
                // Moving up from item 0 wraps to the last item and scrolls so it is the bottom
                // visible row; e.g. 7 items and 5 visible give selectedIndex 6 and scrollOffset 2.
                if (--this.selectedIndex < 0)
                {
                    this.selectedIndex = (byte)(this.items.size() - 1);
                    scrollOffset = (byte)(this.selectedIndex - this.visibleCount + 1);
                    if (scrollOffset < 0)
                    {
                        scrollOffset = 0;
                    }
                }
				
                // Otherwise the window scrolls up one row once the selection passes above it.
                if (this.selectedIndex < this.scrollOffset)
                    scrollOffset--;
				
                return;
            // 下移
            case 4:
            case 6:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM8:
                // Moving down past the last item wraps to the top and resets scrolling; a
                // selection below the window scrolls it down one row.
                if (++this.selectedIndex >= this.items.size())
                {
                    this.selectedIndex = 0; // 滚动至开头
                    scrollOffset = 0;
                }
                if (this.selectedIndex >= scrollOffset + visibleCount)
                {
                    scrollOffset++;
                }
                return;
            case Canvas.KEY_POUND:
                // Only in mode 1 the input screen's current text is compared with two fixed codes:
                // one grants 10000 through the cheat handler, the other shows info.
                if (this.mode == 1)
                {
                    // 检查作弊口令
                    InputScreen inputscreen = game.getInputScreen();
                    CheatHandler cheater;
                    char[] pattern = inputscreen.input.getChars();
                    if ((cheater = game.getCheatHandler()) != null)
                    {
                        String pwds = new String(pattern);
                        if (pwds.compareTo("824926") == 0)
                            cheater.grant(10000);
						
						
                        if (pwds.compareTo("*#09#") == 0)
                            game.showInfo();
                    }
                }
                break;
            default:;
        }
    }

    public final void paint(Graphics g)
    {
        super.paint(g);
        // 依次绘制
        for (int i = 0; i < visibleCount && scrollOffset + i < items.size(); i++)
        {
            int baseX = originX;
            if (maxItemWidth > 0)
            { // 有项目文字
				
                // With align 1 the bar starts half the widest name plus one item height left of
                // originX, e.g. originX 120, width 60 and height 20 give 70.
                if (align == 1)
                    baseX = originX - maxItemWidth / 2 - itemHeight;
                else if (align == 4)
                    baseX = originX - itemHeight;
            }
			
            // The bar is the row's background, so it goes under the text.
            drawItemBar(g, baseX, originY + i * itemHeight, scrollOffset + i, selectedIndex == scrollOffset + i);
            if (maxItemWidth > 0)
                drawTextBar(g, baseX, originX, originY + i * itemHeight, scrollOffset
                        + i, selectedIndex == scrollOffset + i);
        }
    }

    public final void onResult(int result, Object source, Object params)
    {
        super.onResult(result, source, params);
        // Acts only on result 1 from the stored dialog with button 0: mode 0 starts a new game,
        // other modes clear the scene and set state 0, then the menu closes either way.
        if (result == 1 && source == dialog && ((Integer)params).intValue() == 0)
        {
            Game game = Game.getInstance();
            if (this.mode == 0)
            {
                game.newGame();
                game.enterGame();
            }
            else
            {
                GameScene scene = game.getScene();
                if (scene != null)
                    scene.clear();
				
                game.setState(0);
            }
            this.close();
        }
    }

    public final void dispose()
    {
        // Releases the loader that loadMenu built for bar types 1 and 2 before the screen itself;
        // type 0 holds only the raw value.
        if (barType == 1)
            ((ImageBar)bar).release();
        else if (barType == 2)
            ((AnimationLoader)bar).release();
        this.release();
    }
	
    private void drawTextBar(Graphics g, int baseX, int originX, int y, int baseIndex, boolean barSelected)
    {
	
	
        //画项目文字
        String itemName;
        if ((itemName = (String)items.elementAt(baseIndex)) != null || !itemName.trim().equals(""))
        {
            int textcolor;
            // The selected row uses the high color half and the others the low half, each masked
            // to 24-bit RGB.
            if (selectedIndex == baseIndex)
                textcolor = (int)(colors >> 32 & 0x00FFFFFF);
            else
                textcolor = (int)(colors & 0x00FFFFFF);
            g.setColor(textcolor);
            g.setFont(font);
            int textX = originX;
            if (align == 1)
                textX = originX - font.stringWidth(itemName) / 2;
            else if (align == 8)
                textX = originX - font.stringWidth(itemName);
            g.drawString(itemName, textX, y, 0);
        }
    }
	
    private void drawItemBar(Graphics g, int x, int y, int index, boolean barSelected)
    {
        int barId;
		
        //画背景
        if (barType == 1)
        {
            if (barSelected)
                barId = ((Integer)chosenBars.elementAt(index)).intValue();
            else
                barId = ((Integer)unchosenBars.elementAt(index)).intValue();
			
            ((ImageBar)bar).draw(GameCanvas.getInstance(), g, x, y, barId, Graphics.LEFT | Graphics.TOP);
        }
        else if (barType == 2)
        {
            // 播放动画并记下下一帧
            AnimationLoader ani = (AnimationLoader)bar;
            // Only the vector matching the row's current state advances, so each paint steps that
            // row's animation by one frame and stores the new packed id back.
            if (barSelected)
            {
                barId = ((Integer)chosenBars.elementAt(index)).intValue();
                // The low 16 bits give the frame and the high 16 bits the animation; e.g.
                // 0x00030002 is animation 3, frame 2.
                short frame = (short)barId;
                int animation = barId >> 16 & 0x0000FFFF;
                short next = ani.nextFrame(animation, frame);
                barId = animation << 16 & 0xFFFF0000 | next;
                ani.draw(GameCanvas.getInstance(), g, x, y, animation, next,  0, false);
                chosenBars.setElementAt(new Integer(barId), index);
            }
            else
            {
                barId = ((Integer)unchosenBars.elementAt(index)).intValue();
                short frame = (short)barId;
                int animation = barId >> 16 & 0x0000FFFF;
                short next = ani.nextFrame(animation, frame);
                barId = animation << 16 & 0xFFFF0000 | next;
                ani.draw(GameCanvas.getInstance(), g, x, y, animation, next, 0,false);
                unchosenBars.setElementAt(new Integer(barId), index);
            }
        }		
	
	}
}
