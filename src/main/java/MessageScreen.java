/*
 * Shows one of six fixed two-line message boxes on a 176-pixel-wide screen and passes some key
 * presses back to the owning GameCanvas as menu commands. setType chooses the message pair and
 * resets the index. paint then draws according to the current type, using drawPanel for the
 * rounded box and drawLines for the centered red text. handleKey sends the matching command to the
 * controller. messages is only assigned in setType, and with the default type 0 paint draws
 * nothing. Painting type 3 calls handleKey itself, so showing that message also starts the game.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageScreen
{
    private byte type;//消息类型
    private byte messageIndex;//默认的消息显示索引
    private String[][] messages;//消息内容
    /**
     * Shared font from GraphicsUtil; every width and height calculation below uses it, so the
     * layout follows its metrics.
     */
    private Font font=GraphicsUtil.font;
    private GameCanvas controller;
    /**
     * Loaded once in the constructor and drawn only for type 2, which shows this image instead of
     * text.
     */
    private Image saveImage;

    public MessageScreen(GameCanvas controller)
    {
        this.controller=controller;
        saveImage=GraphicsUtil.loadImage("/images/save.png");
    }

 /**
  * messageIndex is reset to 0; a type outside 1 to 6 keeps the previous messages, and paint draws
  * nothing for it.
  */
 public void setType(byte type) {
    this.type = type;
    messageIndex=0;
    switch (type) {
        case 1: {//过关时的消息
            messages = new String[][]{
                    {"恭喜过关", "按任意键继续"}
            };
        }
        break;
        case 2://保存游戏信息
        {
            messages = new String[][]{
                    {"保存进度成功", "按任意键返回"}
            };
        }
        break;
        case 3://防御游戏中快速转换的消息显示
        {
            messages = new String[][]{
                    {"可以2段跳，下蹲", "能回避任何攻击。"}
            };
        }
        break;
        case 4: {
            messages = new String[][]{
                    {"敌人占领阵地", "游戏结束"}
            };
        }
        break;
        case 5: {
            messages = new String[][]{
                    {"成功守住阵地", "援救部队赶到"}
            };
        }
         break;
        case 6: {
            messages = new String[][]{
                    {"敌人登陆成功", "失去一条生命"}
            };
        }
        break;
    }
}

    public void paint(Graphics g)
    {
        switch(type)
        {
            case 1://过关时的消息
            {
                int x=(176-font.stringWidth(messages[messageIndex][0]))/2;
                int width=font.stringWidth(messages[messageIndex][0])+10;
                int y=92;
                // Panel height is 30 plus one font height; with a 16-pixel font it runs from y=87
                // to 133 and holds both lines, 92 to 124.
                drawPanel(g,x-5,y-5,width,30+font.getHeight());
                g.setColor(0xFF0000);
                g.setFont(font);
                drawLines(g,messages[messageIndex],0,messages[messageIndex].length,0,y);
            }
            break;
            case 2://保存游戏信息
            {
                // Anchor 0 is treated as TOP|LEFT in MIDP, so the image is centered horizontally
                // with its top edge at y=40.
                g.drawImage(saveImage,(176-saveImage.getWidth())/2,
                        40,0);
            }
            break;
            case 3://防御游戏中快速转换的消息显示
            {
                // The panel is exactly two text lines high and 10 pixels wider than the first line
                // on each side. y centers three font heights in a 204-pixel area.
                int height = font.getHeight()*2;
                int width = font.stringWidth(messages[messageIndex][0])+20;
                int x = (176-width)/2;
                int y = (204 - font.getHeight()*3)/2;
                drawPanel(g,x,y,width,height);
                // Drawing here triggers the game start: the text bottom y+2*height stays under 150
                // for any font under 96 pixels high (height 16 gives y=78, bottom 110), so the
                // first paint of type 3 already sends key 21.
                drawLines(g,messages[messageIndex],0,messages[messageIndex].length,
                        0,y);
                // 提示显示后自动开始游戏
                if(y+messages[messageIndex].length*font.getHeight()<150)
                    handleKey(21);
            }
            break;
            case 4://游戏结束时的消息显示
            {
                int x=(176-font.stringWidth(messages[messageIndex][0]))/2;
                int width=font.stringWidth(messages[messageIndex][0])+10;
                int y=92;
                drawPanel(g,x-5,y-5,width,30+font.getHeight());
                g.setColor(0xFF0000);
                g.setFont(font);
                drawLines(g,messages[messageIndex],0,messages[messageIndex].length,0,y);
            }
            break;
            case 5://防。。成功
            {
                int x=(176-font.stringWidth(messages[messageIndex][0]))/2;
                int width=font.stringWidth(messages[messageIndex][0])+10;
                int y=92;
                drawPanel(g,x-5,y-5,width,30+font.getHeight());
                g.setColor(0xFF0000);
                g.setFont(font);
                drawLines(g,messages[messageIndex],0,messages[messageIndex].length,0,y);
            }
            break;
            case 6://防御失败
            {
                int x=(176-font.stringWidth(messages[messageIndex][0]))/2;
                int width=font.stringWidth(messages[messageIndex][0])+10;
                int y=92;
                drawPanel(g,x-5,y-5,width,30+font.getHeight());
                // No setColor or setFont here; drawLines sets both itself, so the text still draws
                // red in this font.
                drawLines(g,messages[messageIndex],0,messages[messageIndex].length,0,y);
            }
            break;
        }

        
        
    }

    /**
     * Fills first, then draws the outline on the same bounds, so the border stays visible on top
     * of the fill.
     */
    private final void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x333333);
        g.fillRoundRect(x, y, width, height, 10, 10);
        g.setColor(0xAAAA00);
        g.drawRoundRect(x, y, width, height, 10, 10);
    }

    /**
     * Draws lines from beginIndex up to endIndex, stopping at the array length. Lines without a
     * "T" all share the x that centers lines[defaultIndex]. For example, if the default line is 64
     * pixels wide, a shorter line also starts at 56, so it is left-aligned with the default line
     * rather than centered.
     */
    public final void drawLines(Graphics g, String[] lines, int beginIndex,
            int endIndex, int defaultIndex, int y) {

        int x;
        int fontHeight = font.getHeight();
        x = (176 - font.stringWidth(lines[defaultIndex])) / 2;
        g.setColor(0xFF0000);
        g.setFont(font);

        // j counts drawn rows separately from i, so the first drawn row sits at y even when
        // beginIndex is above 0.
        for (int i = beginIndex, j = 0; i < endIndex && i < lines.length; i++, j++) {
            // 含"T"的行去掉首字符后单独居中
            if (lines[i].indexOf("T") != -1) {
                String key = lines[i].substring(1, lines[i].length());
                g.drawString(key, (176 - font.stringWidth(key)) / 2, y + j * fontHeight, 0);

            } else {
                g.drawString(lines[i], x, y + j * fontHeight, 0);
            }
        }
    }

    /**
     * Only type 2, on any key, and type 3, on key 21, react; other types ignore keys.
     */
    public final void handleKey(int key) {
        switch(type)
        {
            case 2://保存游戏信息
            {
                // The key value is ignored, so any key leaves the save message.
                controller.onMenuCommand("保存进度返回");
            }
            break;
            case 3:
            {
               // paint of type 3 passes 21 itself, so this branch fires without any user input.
               if(key==21)
               {
                    controller.onMenuCommand("开始游戏");
               }
            }
            break;
        }
    }
}
