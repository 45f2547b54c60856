-- 游戏脚本：菜单、退出界面与数据

-- 菜单：mode 0 为主菜单，1 为游戏内菜单
function showMenu(screen, mode)
  local menu = { x = 120, y = 150, height = 30, bartype = 2, bar = "Menu.xani",
                 ItemColor = 0xFFFFFF, ItemChoseColor = 0xFFCC00, align = 1, font = "medium" }
  local names = { "开始新游戏", "继续游戏", "更多游戏", "系统菜单", "游戏帮助", "关于游戏", "退出游戏" }
  if mode == 1 then
    menu.y = 170
    menu.bartype = 1
    menu.bar = "MenuBar.png"
    names = { "继续游戏", "系统菜单", "游戏帮助", "返回主菜单", "退出游戏" }
  end
  for i, name in ipairs(names) do
    menu[i] = { name = name, barid = 0, selected = 1 }
  end
  return menu
end

-- 退出界面：mode 0 询问是否退出，1 推荐更多游戏
function showExit(screen, mode)
  if mode == 0 then
    screen:setContent("您确定要退出游戏吗？", "确定", "返回")
  else
    screen:setContent("更多精彩游戏，尽在游戏频道，是否前往看看？", "更多游戏", "退出")
  end
end

gameMenu = "showMenu"
gameExit = "showExit"

-- 道具表：武器 10-17，地图 34，医药包 50，护甲包 51，勋章 70 起
GAME_ITEM = {
  [10] = { name = "手枪", price = 0, icon = 0, desc = "随身配枪，子弹无限，威力一般。" },
  [11] = { name = "冲锋枪", price = 1000, icon = 1, desc = "射速很快的冲锋枪，适合近距离扫射，压制成群的敌人。" },
  [12] = { name = "霰弹枪", price = 1500, icon = 2, desc = "一次射出大量弹丸，近距离威力惊人。" },
  [13] = { name = "狙击步枪", price = 2500, icon = 3, desc = "远距离一枪毙敌，射速较慢，需要耐心等待时机。" },
  [14] = { name = "重机枪", price = 3000, icon = 4, desc = "火力持续猛烈，可以击穿轻型掩体。" },
  [15] = { name = "火箭筒", price = 5000, icon = 5, desc = "对付坦克和碉堡的利器，爆炸范围大，弹药稀少，请节省使用。" },
  [16] = { name = "机炮", price = 0, icon = 6, desc = "飞机和装甲车上的机炮，只能在驾驶时使用。" },
  [17] = { name = "手雷", price = 300, icon = 7, desc = "投掷型武器，可以炸毁掩体后的敌人。" },
  [34] = { name = "秘密地图", price = 800, icon = 8, desc = "标出敌军秘密基地的地图，收集后可进入隐藏关卡。" },
  [50] = { name = "医药包", price = 200, icon = 9, desc = "立即将生命值恢复到最大。" },
  [51] = { name = "护甲包", price = 300, icon = 10, desc = "立即将护甲值恢复到最大。" },
  [70] = { name = "新兵勋章", price = 0, icon = 11, desc = "完成第一场战斗。" },
  [71] = { name = "神枪手勋章", price = 0, icon = 12, desc = "一关内命中率达到九成。" },
  [72] = { name = "爆破勋章", price = 0, icon = 13, desc = "摧毁二十个碉堡。" },
  [73] = { name = "王牌飞行员勋章", price = 0, icon = 14, desc = "驾驶飞机击落十架敌机。" },
  [74] = { name = "铁血勋章", price = 0, icon = 15, desc = "不使用医药包通过一关。" },
  [75] = { name = "英雄勋章", price = 0, icon = 16, desc = "通过全部关卡。" },
}

GAME_SHOP = { 10, 11, 12, 13, 14, 15, 17, 34, 50, 51 }

GAME_HONOR = { 70, 71, 72, 73, 74, 75 }

-- 任务：第 n 项为任务 n - 1；status 为 {状态, 说明}
GAME_TASKS = {
  { name = "突破防线", status = { { 1, "摧毁敌军前沿的三座碉堡，打开进攻通道。" }, { 2, "任务完成：防线已被突破。" } } },
  { name = "营救人质", status = { { 1, "潜入敌营，救出被关押的五名人质。" }, { 2, "任务完成：人质全部获救。" } } },
}

GAME_RANK = { "列兵", "上等兵", "下士", "中士", "上士", "四级军士长", "三级军士长", "二级军士长", "一级军士长",
              "少尉", "中尉", "上尉", "少校", "中校", "上校", "大校", "少将" }

-- 开局的玩家
GAME_PLAYER = {
  hp = 80, maxhp = 100, armor = 40, maxarmor = 100, rank = 0, points = 3000, usage = 0,
  maps = 0, honor = 1, slot = 0, weapon = 10,
  weapons = {
    { id = 10, owned = 1, level = 1 }, { id = 11, owned = 0, level = 1 }, { id = 12, owned = 0, level = 1 },
    { id = 13, owned = 0, level = 1 }, { id = 14, owned = 0, level = 1 }, { id = 15, owned = 0, level = 1 },
    { id = 16, owned = 1, level = 1 }, { id = 17, owned = 0, level = 1 },
  },
  tasks = { { id = 0, active = 1, status = 1 }, { id = 1, active = 0, status = 0 } },
}

GAME_HELP = "方向键或 2、8 键选择，5 键或左软键确认，右软键返回。\n游戏中按软键打开菜单，在系统菜单里可以用军功购买武器和补给。"
GAME_ABOUT = "本游戏为手机射击游戏。\n版本 1.0"
GAME_INFO = "版本 1.0\n屏幕 240x320"
