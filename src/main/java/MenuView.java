/*
 * Runs the menu screens: the host calls paint to draw whichever screen screenState names and
 * handleKey to move, confirm or go back. handleKey works in three passes in order: cursor movement
 * for the current screen, then confirm (FIRE or 21), then back (22). returnState remembers which
 * screen opened settings or help, and menuTarget remembers whether the mode screen leads to a new
 * game or to the score list. Actions that leave the menus go through handleCommand to the host's
 * onMenuCommand.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu screen state machine. screenState holds the values of the byte constants below, which paint
 * and handleKey switch on.
 */
public class MenuView {
  private final byte splashState = 1;
  private final byte mainMenuState = 2;
  private final byte settingsState = 3;
  private final byte helpState = 4;
  private final byte gameMenuState = 5;
  private final byte scoresState = 6;
  private final byte introState = 7;
  private final byte modeState = 10;

  /**
   * The first key of any kind leaves the splash screen.
   */
  private int screenState = splashState;
  /**
   * Set when the mode screen opens, to mainMenuState for a new game or scoresState for the score
   * list; confirm and back on the mode screen both switch on it.
   */
  private byte menuTarget;
  /**
   * One cursor is shared by the main, game and mode menus, so moves between them reset it, to 0 or
   * to 4 when coming back from scores.
   */
  private int cursor;
  private final int screenWidth = 176;
  private final int screenHeight = 204;
  private final Font font = GraphicsUtil.font;
  /**
   * When false, the main-menu cursor skips item 1 (load). It is read in the constructor and again
   * whenever the main menu command runs.
   */
  private boolean hasSave;
  /**
   * When false, the game-menu cursor skips item 1 (save). Opening the game menu through
   * handleCommand sets it true; saving, or painting the game menu in advanced mode, sets it false.
   */
  private boolean saveEnabled = true;
  /**
   * Highlighted settings row, 0 for sound on and 1 for off. Only confirm copies it into soundOn,
   * and back resets it from soundOn.
   */
  private int soundIndex;
  private boolean soundOn = true;
  /**
   * False shows the four-topic help list, with helpPage as its cursor; true shows the page for
   * helpPage.
   */
  private boolean helpOpen = false;
  private int helpPage = 0;

  private final String[] controlsText = {
      "T菜单操作", "上/下键：移动光标", "左软键/确定键：确定", "右软键：返回",
      "T游戏操作", "4/左键：左移主角", "6/右键：右移主角", "2/上键：跳跃(可", "以二段跳)", "8/键下蹲 (躲避敌", "人攻击)", "#键：保存游戏",
      "右软键：暂停", "左软键：调出菜单" };

  private final String[] storyText = {
      "阴暗的森林深处，魔", "鬼蠢蠢欲动，邪恶的", "老巫婆正煮着灵魂之", "汤，王子与公主在她",
      "们面前一切希望都是", "渺茫。妒嫉王子与公", "主的幸福生活，老巫", "婆把王子变成了青蛙", "并掳走了公主，留下", "一句话:“想要要回公",
      "主就来恶魔之森”扬", "长而去。痴情的王子", "决定前往拯救公主，", "但阻挡在他前面的..." };

  private final String[] rulesText = {
      "玩家控制青蛙王子在", "可踏物上跳跃，避免", "落到河流里。王子第", "一次跳起时，再次按", "下跳跃键，支持2段", "连跳。游戏过程中，", "吃到苍蝇和蚊子奖励", "相应的分数。碰到昆", "虫失去一定血值，血", "值为0或掉入河流中，", "失去一条生命，生命", "数为0，游戏结束。 " };

  private final String[] itemsText = {
      "蚊子：加10分", "苍蝇：加20分" };

  private final String pressAnyKeyText = "请按任意键继续";
  /**
   * Half of a two-part help page that is shown, 0 or 1; reset to 0 each time a page opens.
   */
  private int subCursor = 0;

  private final int menuSpacing = 40;
  private final int textLines = 40;
  private int introPage = 0;
  private GameCanvas host;

  /**
   * Main or game menu that opened settings or help; leaving those screens returns here.
   */
  private int returnState;
  private Image gameImage;
  private Image helpImage;
  private Image settingsImage;
  private Image flagImage;
  private Image menuBackImage;
  private Image menuImage;
  private Image menuButtonImage;
  private Image backgroundImage;
  private Image modeImage;
  private Image splashImage;
  /**
   * Top y of the current list, set by paint just before the draw call that reads it.
   */
  private int listY;
  private int[] scores;
  /**
   * Counts splash paints so the prompt can blink.
   */
  private int frameCounter = 0;

  /**
   * Loads every menu image up front and reads whether a save exists, so the main menu skips load
   * from its first key press.
   */
  public MenuView(GameCanvas controller) {
    host = controller;
    backgroundImage = GraphicsUtil.loadImage("/images/backTexture.png");
    gameImage = GraphicsUtil.loadImage("/images/game.png");
    splashImage = GraphicsUtil.loadImage("/images/splash.png");
    settingsImage = GraphicsUtil.loadImage("/images/set.png");
    helpImage = GraphicsUtil.loadImage("/images/help.png");
    flagImage = GraphicsUtil.loadImage("/images/flag.png");
    menuBackImage = GraphicsUtil.loadImage("/images/menuBack.png");
    menuImage = GraphicsUtil.loadImage("/images/menu.png");
    menuButtonImage = GraphicsUtil.loadImage("/images/caidan.png");
    modeImage = GraphicsUtil.loadImage("/images/moshi1.png");
    refreshSaveState();
  }

  private void refreshSaveState() {
    hasSave = (new SaveGame()).hasSaveData();
  }

  /**
   * Draws the backdrop, then a plain flag behind each of menuSize rows spaced menuHeight apart,
   * then the highlighted flag over row selectedIndex; flags sit 8 pixels left of and 3 above each
   * label.
   */
  private void drawMenuBox(Graphics g, int x, int y, int menuHeight,
      int menuSize,
      int selectedIndex) {
    drawMenuBackdrop(g);
    for (int i = 0; i < menuSize; i++) {
      drawFlag(
          g, x - 8, y + menuHeight * i - 3);
    }
    drawSelectedFlag(
        g, x - 8, y + menuHeight * selectedIndex - 3);
  }

  /**
   * flagImage stacks two 63 by 17 slices: the plain flag at source y 0 and the highlighted flag at
   * source y 17.
   */
  private void drawFlag(Graphics g, int x, int y) {
    GraphicsUtil.drawImageClip(g, flagImage, x, y, 0, 0, 63, 17);
  }

  private void drawSelectedFlag(Graphics g, int x, int y) {
    GraphicsUtil.drawImageClip(g, flagImage, x, y, 0, 17, 63, 17);
  }

  /**
   * menuButtonImage holds two 17 by 17 icons side by side; they are drawn at the bottom corners,
   * 184 + 17 = 201 staying inside the 204-pixel screen.
   */
  private void drawLeftArrow(Graphics g) {
    GraphicsUtil.drawImageClip(g, menuButtonImage, 5, 184, 0, 0, 17, 17);
  }

  private void drawRightArrow(Graphics g) {
    GraphicsUtil.drawImageClip(g, menuButtonImage, 154, 184, 17, 0, 17, 17);
  }

  public final void drawMenuBackdrop(Graphics g) {
    drawBackground(g);
    // Centres the image, e.g. a 150-pixel-wide image lands at x = (176 - 150) / 2 = 13.
    g.drawImage(menuBackImage, (screenWidth - this.menuBackImage.getWidth()) / 2,
        (screenHeight - this.menuBackImage.getHeight()) / 2, 0);
  }

  public final void drawBackground(Graphics g) {
    g.drawImage(backgroundImage, (screenWidth - backgroundImage.getWidth()) / 2,
        (screenHeight - backgroundImage.getHeight()) / 2, 0);
  }

  private void drawMainMenu(Graphics g, int xBase) {
    xBase += 22;
    drawMenuBox(g, xBase, listY, 17, 7, cursor);
    // menuImage stacks the seven labels in 12-pixel slices; row i copies slice i * 12 to listY + i
    // * 17, lining up with the 17-pixel flag rows.
    for (int i = 0; i < 7; i++) {
      GraphicsUtil.drawImageClip(g, menuImage, xBase, listY + i * 17,
          0, i * 12, menuImage.getWidth(), 12);
    }
    g.setColor(0xff0000);
    drawLeftArrow(g);
  }

  private void drawGameMenu(Graphics g, int xBase) {
    xBase += 22;
    drawMenuBox(g, xBase, listY, 17, 6, cursor);
    for (int i = 0; i < 6; i++) {
      GraphicsUtil.drawImageClip(g, gameImage, xBase, listY + i * 17,
          0, i * 12, gameImage.getWidth(), 12);
    }
    drawLeftArrow(g);
  }

  private void drawSettingsMenu(Graphics g, int xBase) {
    xBase += 22;
    // The settings list highlights soundIndex rather than the shared cursor.
    drawMenuBox(g, xBase, listY, 17, 2, soundIndex);
    for (int i = 0; i < 2; i++) {
      GraphicsUtil.drawImageClip(g, settingsImage, xBase, listY + i * 17,
          0, i * 12, settingsImage.getWidth(), 12);
    }
    drawLeftArrow(g);
    drawRightArrow(g);
  }

  private void drawHelp(Graphics g) {
    if (!helpOpen) {
      // Unlike the other lists, the help list computes its x here, centring helpImage and adding
      // the same 22-pixel shift.
      drawHelpMenu(g, (screenWidth - helpImage.getWidth()) / 2 + 22);
    } else {
      drawBackground(g);
      // helpPage 0 to 3 picks story, rules, controls or items.
      switch (helpPage) {
        case 0:
          drawStoryPage(g);
          break;
        case 1:
          drawRulesPage(g);
          break;
        case 2:
          drawControlsPage(g);
          break;
        case 3:
          drawItemsPage(g);
      }
    }
  }

  private void drawHelpMenu(Graphics g, int xBase) {
    drawMenuBox(g, xBase, listY, 17, 4, helpPage);
    for (int i = 0; i < 4; i++) {
      GraphicsUtil.drawImageClip(g, helpImage, xBase, listY + i * 17, 0, i * 12,
          helpImage.getWidth(), 12);
    }
    drawLeftArrow(g);
    drawRightArrow(g);
  }

  private void drawItemsPage(Graphics g) {
    drawBackground(g);
    GraphicsUtil.drawWrappedLines(g, itemsText, 0, 7, 80);
    drawRightArrow(g);
  }

  private void drawStoryPage(Graphics g) {
    drawBackground(g);
    // subCursor picks which half of storyText is passed, lines starting at 0 or at 7.
    switch (subCursor) {
      case 0:
        GraphicsUtil.drawWrappedLines(g, storyText, 0, 7, 40);
        break;
      case 1:
        GraphicsUtil.drawWrappedLines(g, storyText, 7, 14, 40);
    }
    drawRightArrow(g);
  }

  private void drawRulesPage(Graphics g) {
    drawBackground(g);
    switch (subCursor) {
      case 0:
        GraphicsUtil.drawWrappedLines(g, rulesText, 0, 7, 40);
        break;
      case 1:
        GraphicsUtil.drawWrappedLines(g, rulesText, 7, 14, 40);
    }
    drawRightArrow(g);
  }

  private void drawControlsPage(Graphics g) {
    drawBackground(g);
    switch (subCursor) {
      case 0:
        GraphicsUtil.drawWrappedLines(g, controlsText, 0, 7, 40);
        break;
      case 1:
        GraphicsUtil.drawWrappedLines(g, controlsText, 7, 14, 40);
    }
    drawRightArrow(g);
  }

  private void loadScores() {
    ScoreGenerator generator = new ScoreGenerator();
    // Score lists are kept per mode: 2 is requested in advanced mode and 1 otherwise.
    if (host.advancedMode) {
      scores = generator.generate(2);
    } else {
      scores = generator.generate(1);
    }
  }

  private final void drawScores(Graphics g, int startX, int startY,
      int spacing) {
    drawBackground(g);
    g.setColor(0xff00ff);
    // Five equal rows fit between top and bottom margins: (204 - 2 * 30) / 5 = 28 pixels per row.
    int lineHeight = (screenHeight - 2 * startY) / 5;
    g.setFont(font);
    for (int i = 0; i < scores.length; i++) {
      int width = font.stringWidth(Integer.toString(scores[i]));
      g.drawString("" + (i + 1) + ".", startX + 10, startY + lineHeight * i, 0);
      // Right-aligns each score: with startX 20 a 18-pixel-wide number starts at 176 - 20 - 18 -
      // 20 = 118.
      g.drawString(Integer.toString(scores[i]),
          screenWidth - startX - width - 20, startY + lineHeight * i, 0);
    }
    drawRightArrow(g);
  }

  public void paint(Graphics g) {
    // List screens set listY before drawing because the draw helpers read it rather than take it
    // as a parameter.
    switch (screenState) {
      case splashState:

        drawMenuBackdrop(g);
        g.drawImage(splashImage, 0, 0, 0);
        frameCounter++;
        // blink the prompt: hidden for 2 of every 10 frames
        if (frameCounter % 10 < 2) {
          return;
        }
        g.setColor(0xff00ff);
        int textX = (screenWidth - font.stringWidth(pressAnyKeyText)) / 2;
        g.drawString(pressAnyKeyText, textX, screenHeight - font.getHeight() - 3, 0);
        break;
      case mainMenuState:

        int xBase = (screenWidth - menuImage.getWidth()) / 2;

        // 119 is 7 rows of 17 pixels, so the main list is centred at (204 - 119) / 2 = 42; the
        // game menu uses 6 rows (102) and help 4 rows (68) the same way.
        listY = (screenHeight - 119) / 2;
        drawMainMenu(g, xBase);
        break;
      case settingsState:

        xBase = (screenWidth - settingsImage.getWidth()) / 2;
        listY = (screenHeight - 40) / 2;
        drawSettingsMenu(g, xBase);
        break;
      case helpState:

        listY = (screenHeight - 68) / 2;
        drawHelp(g);
        break;
      case gameMenuState:

        if (host.advancedMode) {
          // Repeated on every paint, so in advanced mode the save item stays skipped even after
          // handleCommand re-enabled it.
          saveEnabled = false;
        }
        xBase = (screenWidth - gameImage.getWidth()) / 2;
        listY = (screenHeight - 102) / 2;
        drawGameMenu(g, xBase);
        break;
      case scoresState:

        drawScores(g, 20, 30, 25);
        break;
      case introState:
        drawIntroText(g);
        break;
      case modeState:
        drawModeMenu(g, (screenWidth - menuImage.getWidth()) / 2,
            (screenHeight - settingsImage.getHeight()) / 3);
    }
  }

  private void drawModeMenu(Graphics g, int xBase, int startY) {
    // Mode labels come from 56-pixel-wide slices of modeImage, drawn 3 pixels left of the flag
    // column.
    xBase += 21;
    startY += 20;
    drawMenuBox(g, xBase, startY, 17, 2, cursor);
    for (int i = 0; i < 2; i++) {
      GraphicsUtil.drawImageClip(g, modeImage, xBase - 3, startY + i * 17, 0,
          i * 12, 56, 12);
    }
    drawLeftArrow(g);
    drawRightArrow(g);
  }

  private void drawIntroText(Graphics g) {
    drawBackground(g);
    // introPage picks the first 8 lines or the rest of the list.
    switch (introPage) {
      case 0:
        GraphicsUtil.drawWrappedLines(g, GraphicsUtil.vendorLines, 0, 8, 40);
        break;
      case 1:
        GraphicsUtil.drawWrappedLines(g, GraphicsUtil.vendorLines, 8,
            GraphicsUtil.vendorLines.length, 40);
    }
    g.setColor(0xff0000);
    g.setFont(font);
    drawRightArrow(g);
  }

  // action codes: Canvas.UP, Canvas.DOWN, Canvas.FIRE or 21 confirm, 22 back
  public void handleKey(int action) {
    if (this.screenState == splashState) {
      // Leaving the splash drops the splash image, resumes the host and returns so this key
      // triggers nothing else.
      splashImage = null;
      this.screenState = mainMenuState;
      host.resume();
      return;
    }

    switch (screenState) {
      case mainMenuState:

        switch (action) {
          case Canvas.UP:
            // UP steps back with wrap ((cursor + 6) % 7 turns 0 into 6); without a save, 2 jumps
            // to 0 and DOWN from 0 jumps to 2, so load is never highlighted.
            if (cursor == 2 && !hasSave) {
              cursor = 0;
            } else {
              cursor = (cursor + 6) % 7;
            }
            break;
          case Canvas.DOWN:
            if (cursor == 0 && !hasSave) {
              cursor = 2;
            } else {
              cursor = (cursor + 1) % 7;
            }
        }

        break;
      case settingsState:

        switch (action) {
          case Canvas.UP:
            // With two rows, both keys toggle between 0 and 1.
            soundIndex = (soundIndex + 1) % 2;
            break;
          case Canvas.DOWN:
            soundIndex = (soundIndex + 1) % 2;
        }

        break;
      case helpState:

        if (!helpOpen) {
          switch (action) {
            case Canvas.UP:
              // (helpPage + 3) % 4 steps back with wrap, so 0 goes to 3.
              helpPage = (helpPage + 3) % 4;
              break;
            case Canvas.DOWN:
              helpPage = (helpPage + 1) % 4;
          }

        } else {

          // Pages 0 to 2 have two halves; page 3 ignores UP and DOWN.
          switch (helpPage) {
            case 0:
              switch (action) {
                case Canvas.UP:
                  if (subCursor > 0) {
                    subCursor--;
                  }
                  break;
                case Canvas.DOWN:
                  if (subCursor < 1) {
                    subCursor++;
                  }
              }

              break;
            case 1:

              switch (action) {
                case Canvas.UP:
                  if (subCursor > 0) {
                    subCursor--;
                  }
                  break;
                case Canvas.DOWN:
                  if (subCursor < 1) {
                    subCursor++;
                  }
              }

              break;
            case 2:

              switch (action) {
                case Canvas.UP:
                  if (subCursor > 0) {
                    subCursor--;
                  }
                  break;
                case Canvas.DOWN:
                  if (subCursor < 1) {
                    subCursor++;
                  }
              }
          }

        }
        break;
      case gameMenuState:

        switch (action) {
          case Canvas.UP:
            // With saveEnabled false, item 1 (save) is skipped the same way load is skipped in
            // the main menu.
            if (saveEnabled || cursor != 2) {
              // (cursor + 5) % 6 steps up with wrap, so 0 goes to 5.
              cursor = (cursor + 5) % 6;
            } else {
              cursor = 0;
            }
            break;
          case Canvas.DOWN:
            if (saveEnabled || cursor != 0) {
              cursor = (cursor + 1) % 6;
            } else {
              cursor = 2;
            }
        }

        break;
      case introState:

        switch (action) {
          case Canvas.UP:
            // The intro has two pages; keys past either end do nothing.
            if (introPage > 0) {
              introPage--;
            }
            break;
          case Canvas.DOWN:
            if (introPage < 1) {
              introPage++;
            }
        }

        break;
      case modeState:
        switch (action) {
          case Canvas.UP:
            // With two modes, both keys toggle the cursor.
            cursor = (cursor + 1) % 2;
            break;
          case Canvas.DOWN:
            cursor = (cursor + 1) % 2;
        }
    }

    // Confirm is handled after the movement switch. The two never act on the same key, because
    // confirm codes are not UP or DOWN.
    if (Canvas.FIRE == action || action == 21) {
      switch (screenState) {
        case mainMenuState:

          switch (cursor) {
            case 0:
              // Records the main menu so screens opened from here come back to it.
              returnState = screenState;
              screenState = modeState;
              this.menuTarget = mainMenuState;
              break;
            case 1:
              handleCommand("载入进度");
              break;
            case 2:
              returnState = screenState;
              screenState = settingsState;
              break;
            case 3:
              returnState = screenState;
              screenState = helpState;
              break;
            case 4:
              // Resets the cursor because the mode screen reuses it; case 0 needs no reset since
              // the cursor is already 0 there.
              cursor = 0;
              returnState = screenState;
              screenState = modeState;
              this.menuTarget = scoresState;
              break;
            case 5:
              // No returnState is set: back from the intro always goes to the main menu.
              introPage = 0;
              screenState = introState;
              break;
            case 6:
              handleCommand("退出游戏");
              break;
          }

          break;
        case settingsState:

          // Commits the highlighted row to soundOn, then returns to whichever menu opened
          // settings.
          if (soundIndex == 0) {
            soundOn = true;
          } else {
            soundOn = false;
          }
          host.resume();
          screenState = returnState;
          break;
        case helpState:

          // Confirm opens the highlighted topic at its first half; on an open page it does
          // nothing.
          if (!helpOpen) {
            subCursor = 0;
            helpOpen = true;
          }
          break;
        case gameMenuState:

          switch (cursor) {
            case 0:
              handleCommand("继续游戏");
              break;
            case 1:
              // Disables save and moves the cursor to 0 before saving, so save cannot be picked
              // again until the game menu is reopened through handleCommand.
              saveEnabled = false;
              cursor = 0;
              handleCommand("保存进度");
              break;
            case 2:
              returnState = screenState;
              screenState = settingsState;
              break;
            case 3:
              returnState = screenState;
              screenState = helpState;
              break;
            case 4:
              handleCommand("主菜单");
              break;
            case 5:
              handleCommand("退出游戏");
              break;
          }

          break;
        case modeState:
          // Row 0 selects advanced mode and row 1 the other mode, before menuTarget decides what
          // follows.
          switch (cursor) {
            case 0:
              host.advancedMode = true;
              break;
            case 1:
              host.advancedMode = false;
          }

          switch (menuTarget) {
            case mainMenuState:
              handleCommand("新游戏");
              break;

            case scoresState:
              // Scores load for the mode just chosen, so this must follow the mode switch above.
              loadScores();
              screenState = scoresState;
          }
          break;
      }
    }

    if (action == 22) {

      switch (screenState) {
        case settingsState:
          // Drops any unconfirmed toggle by restoring the row from the committed setting.
          if (soundOn) {
            soundIndex = 0;
          } else {
            soundIndex = 1;
          }

          screenState = returnState;
          break;
        case helpState:

          // Back from an open page first closes it; a second back resets the topic and leaves
          // help.
          if (helpOpen) {
            helpOpen = false;
            break;
          }

          helpPage = 0;
          screenState = returnState;
          break;

        case scoresState:
          // Cursor 4 puts the highlight back on the scores item that led here.
          cursor = 4;
          screenState = mainMenuState;
          break;
        case introState:

          screenState = mainMenuState;
          break;
        case modeState:
          switch (menuTarget) {
            case mainMenuState:
              // Back to the new game item (0) that opened the mode screen.
              cursor = 0;
              screenState = mainMenuState;
              break;

            case scoresState:
              cursor = 4;
              screenState = mainMenuState;
          }
          break;
      }
    }
  }

  public void handleCommand(String command) {
    // Only the listed strings act; any other string is ignored. Main menu and game menu are
    // handled here, the rest are forwarded to the host.
    if (command.equals("新游戏")) {
      host.onMenuCommand("新游戏");
    } else if (command.equals("继续游戏")) {
      host.onMenuCommand("继续游戏");
    } else if (command.equals("主菜单")) {
      // A save may have been written since the last check, so hasSave is read again before the
      // main menu is shown.
      refreshSaveState();
      cursor = 0;
      screenState = mainMenuState;
    } else if (command.equals("游戏菜单")) {
      // Opening the game menu re-enables the save item and puts the cursor on item 0.
      saveEnabled = true;
      cursor = 0;
      screenState = gameMenuState;
    } else if (command.equals("保存进度")) {
      host.onMenuCommand("保存进度");
    } else if (command.equals("载入进度")) {
      // Loading always clears advanced mode before the host loads.
      host.advancedMode = false;
      host.onMenuCommand("载入进度");
    } else if (command.equals("退出游戏")) {
      host.onMenuCommand("退出游戏");
    }
  }

  /**
   * Returns the committed setting, not the settings row currently highlighted.
   */
  public boolean isSoundOn() {
    return soundOn;
  }
}
