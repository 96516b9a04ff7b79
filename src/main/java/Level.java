/*
 * Runs one horizontally scrolling stage: loadLevel picks a background, length and starting speed
 * from canvas.stage, loads shared images once, and fills platforms from a fixed table or from
 * generateLevel. Each platform row is {world x, base y, type}; the type (1 to 11) selects both the
 * image drawn above the base line and the landing box used by collidePlatform. advance moves the
 * camera, handlePlayerState settles the hero against platform tops, and the draw methods render
 * the parallax background, the platforms and the HUD. The static jumping and landed flags connect
 * collision to drawing: collidePlatform sets jumping, and drawJumpFlower then plays the bounce and
 * moves the hero.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Level {
    /**
     * Counts 0 to 8, advanced once at the end of every drawPlatforms call.
     */
    private int frameCounter = 0;
    /**
     * Strip cell of the jump flower while jumping is set; it runs 0, 1, 2 and returns to 0 once it
     * passes 2.
     */
    private int jumpFrame = 0;
    private Image backgroundImage, toolImage,
            caymanImage, flowerImage, jumpFlowerImage,
            stub1Image, stub2Image, kinoko1Image,
            kinoko2Image, ha1Image, ha2Image, passImage, boleImage,
            butterImage, jbImage, bloodImage,
            lifeImage, iconImage;
    /**
     * Static because the static drawNumber and drawDigit use it; it is null until the first
     * loadLevel call loads it.
     */
    private  static Image numberImage;
    private GameCanvas canvas;
    private final int bounceSpeed = 2;
    /**
     * Base line for the backdrop images; each one is drawn 45 px above it, plus 5 px per height
     * step.
     */
    private final int groundY = 192;
    private final int startX = 50;
    /**
     * HUD row: blood icons sit at this y, and the life strip sits 4 px above it.
     */
    private final int hudY = 196;
    /**
     * Serves as the off-screen margin when culling backdrops and as the x of the four-digit score.
     */
    private final int screenHalf = 144;
    private final int hudTextY = 195;
    /**
     * World x of the left screen edge; the visible span is 176 px wide, as isOnScreen and the
     * culling use.
     */
    public int scrollX;
    public int levelLength;
    /**
     * Pixels scrolled per advance call; advance raises it step by step and caps it at 12.
     */
    public byte scrollSpeed;
    /**
     * Rows of {x, y, type}; they point at a layout table or at a freshly generated array.
     */
    public int[][] platforms;
    /**
     * Rows of {world x, height step} for the parallax backdrops, rebuilt by every loadLevel call.
     */
    private int[][] backdrops;
    private int caymanFrame = 0;
    /**
     * Static, so every jump flower shares it: any type 4 landing starts the bounce on whichever
     * jump flowers are drawn next.
     */
    private static boolean jumping = false;
    private static boolean landed = false;

    /**
     * Publishes this instance through the static Sprite.level and Entity.level, so the most
     * recently built Level is the one those classes see.
     */
    public Level(GameCanvas canvas) {
        this.canvas = canvas;
        Sprite.level = this;
        Entity.level = this;
    }

    /**
     * Stores only scrollX and then scrollSpeed; the layout is not written, so after loadState the
     * stage must be laid out again by loadLevel. Errors are printed and otherwise ignored.
     */
    public final void saveState(DataOutputStream stream) {
        try {
            stream.writeInt(this.scrollX);
            stream.writeByte(this.scrollSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in the same order saveState writes them. If a read fails, any field read
     * before it keeps its new value.
     */
    public final void loadState(DataInputStream stream) {
        try {
            this.scrollX = stream.readInt();
            this.scrollSpeed = stream.readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a world x to a screen x; for example, with scrollX 300 the world x 350 lands at
     * screen x 50.
     */
    public final int toScreenX(int x) {
        return x - this.scrollX;
    }

    /**
     * Moves the camera by scrollSpeed and adds 1 to the speed each time scrollX passes 500 times
     * the current speed. For example, at speed 2 scrollX must exceed 1000 to reach speed 3, then
     * exceed 1500 to reach speed 4. The hero is then clamped to the left edge so the camera pushes
     * him forward.
     */
    public final void advance(Hero hero) {
        this.scrollX += this.scrollSpeed;
        if (this.scrollX > 500 * this.scrollSpeed)
            this.scrollSpeed++;
        if (this.scrollSpeed > 12)
            this.scrollSpeed = 12;
        if (hero.x < this.scrollX)
            hero.x = this.scrollX;
    }

    /**
     * True when the sprite's span [x, x + width) overlaps the visible window [scrollX, scrollX +
     * 176).
     */
    public final boolean isOnScreen(Entity sprite) {
        return sprite.x + sprite.width > this.scrollX && sprite.x < this.scrollX + 176;
    }

    /**
     * Stages 1 to 4 share length 2464, and stage 5 is shorter at 1672; all of them start at speed
     * 2. For a stage outside 1 to 5 the background stays null and levelLength keeps its previous
     * value.
     */
    public final void loadLevel() {
        this.backgroundImage = null;
        switch (this.canvas.stage) {
        case 1:
            this.levelLength = 2464;
            this.scrollSpeed = 2;
            this.backgroundImage = GraphicsUtil.loadImage("/images/back1.png");
            break;

        case 2:
            this.levelLength = 2464;
            this.scrollSpeed = 2;
            this.backgroundImage = GraphicsUtil.loadImage("/images/back2.png");
            break;

        case 3:
            this.levelLength = 2464;
            this.scrollSpeed = 2;
            this.backgroundImage = GraphicsUtil.loadImage("/images/back3.png");
            break;

        case 4:
            this.levelLength = 2464;
            this.scrollSpeed = 2;
            this.backgroundImage = GraphicsUtil.loadImage("/images/back4.png");
            break;

        case 5:
            this.levelLength = 1672;
            this.scrollSpeed = 2;
            this.backgroundImage = GraphicsUtil.loadImage("/images/back4.png");
            break;

        }

       
        // The shared images stay cached across stages; each is loaded only while its field is
        // still null.
        if (this.toolImage == null) {
            this.toolImage = GraphicsUtil.loadImage("/images/backtool.png");
        }

        if (this.caymanImage == null) {
            this.caymanImage = GraphicsUtil.loadImage("/images/cayman.png");
        }

        if (this.flowerImage == null) {
            this.flowerImage = GraphicsUtil.loadImage("/images/flower.png");
        }

        if (this.jumpFlowerImage == null) {
            this.jumpFlowerImage = GraphicsUtil.loadImage("/images/jumpflower.png");
        }

        if (this.stub1Image == null) {
            this.stub1Image = GraphicsUtil.loadImage("/images/stub1.png");
        }

        if (this.stub2Image == null) {
            this.stub2Image = GraphicsUtil.loadImage("/images/stub2.png");
        }

        if (this.kinoko1Image == null) {
            this.kinoko1Image = GraphicsUtil.loadImage("/images/kinoko1.png");
        }

        if (this.kinoko2Image == null) {
            this.kinoko2Image = GraphicsUtil.loadImage("/images/kinoko2.png");
        }

        if (this.ha1Image == null) {
            this.ha1Image = GraphicsUtil.loadImage("/images/ha1.png");
        }

        if (this.ha2Image == null) {
            this.ha2Image = GraphicsUtil.loadImage("/images/ha2.png");
        }

        if (this.passImage == null) {
            this.passImage = GraphicsUtil.loadImage("/images/pass.png");
        }
        if (this.butterImage == null) {
            this.butterImage = GraphicsUtil.loadImage("/images/butter.png");
        }
        if (this.jbImage == null) {
            this.jbImage = GraphicsUtil.loadImage("/images/jb.png");
        }
        if (this.boleImage == null) {
            this.boleImage = GraphicsUtil.loadImage("/images/bole.png");
        }

        if (this.bloodImage == null) {
            this.bloodImage = GraphicsUtil.loadImage("/images/imgBlood.png");
        }

        if (this.numberImage == null) {
            this.numberImage = GraphicsUtil.loadImage("/images/number.png");
        }

        if (this.lifeImage == null) {
            this.lifeImage = GraphicsUtil.loadImage("/images/life.png");
        }

        if (this.iconImage == null) {
            this.iconImage = GraphicsUtil.loadImage("/images/icon.png");
        }



       

        // Resetting the camera before the layout is chosen means every stage starts at its left
        // end.
        this.scrollX = 0;
        // The fixed tables are assigned directly, not copied, so platforms and the table share one
        // array.
        if (!this.canvas.advancedMode) {
            switch (this.canvas.stage) {
            case 1:
                this.platforms = layoutA;
                break;

            case 2:
                this.platforms = layoutB;
                break;

            case 3:
                this.platforms = layoutC;
                break;

            case 4:
                this.platforms = layoutD;
                break;

            case 5:
                this.platforms = layoutE;
                break;

            }
        } else {
            // generateLevel sizes its array from the per-stage length set in the first switch.
            generateLevel();
        }
        // One backdrop per three 88 px slots. With levelLength 2464 this is 2464/88/3 = 9.
        this.backdrops = new int[levelLength / 88 / 3][2];

        for (int i = 0; i < this.backdrops.length; i++) {
            // Backdrops sit about 134 px apart, each pushed right by 5 times randomInt(4, 8). With
            // a value of 6, backdrop 2 sits at x 268 + 30 = 298. Its height step comes from
            // randomInt(0, 6).
            this.backdrops[i][0] = 134 * i + GraphicsUtil.randomInt(4, 8) * 5;
            this.backdrops[i][1] = GraphicsUtil.randomInt(0, 6);
        }

    }

    /**
     * Fills one slot per 88 px of the stage length. For 2464 that is 28 slots; for 1672 it is
     * 19. Slots are 88 px apart at y 184 with a random type.
     */
    private void generateLevel() {
        // Every slot starts on the ground line at 88 px spacing, with a random type drawn from
        // randomInt(1, 9).
        platforms = new int[levelLength / 88][3];
        for (int i = 0; i < platforms.length; i++) {
            platforms[i][0] = 88 * i;
            platforms[i][1] = 184;
            platforms[i][2] = GraphicsUtil.randomInt(1, 9);
            // The first slot is always a plain flower, so the hero has a landing spot at the
            // start. Because its type is never 4, the check of the slot before it below is not
            // reached when i is 0.
            if (i == 0) {
                platforms[0][2] = 3;
            }
            // The last slot is always the goal, type 11, which ends the stage when the hero lands
            // on it.
            if (i == platforms.length - 1) {
                platforms[i][2] = 11;
            }
            // A pit group writes into the next two slots. Rerolling type 2 in the two slots before
            // the goal keeps that write from reaching the goal slot.
            if ((i == platforms.length - 2 || i == platforms.length - 3) && platforms[i][2] == 2) {
                platforms[i][2] = GraphicsUtil.randomInt(3, 9);
            }

            // A type 2 pit takes three slots. It shifts itself 50 px right, puts a type 9 ledge 20
            // px further at y 64 and a type 10 ledge 20 px back at y 104, then skips both slots.
            // For example, at i = 5 the pit lands at x 490, with ledges at 510 and 470.
            if (platforms[i][2] == 2) {
                platforms[i][0] = 88 * i + 50;
                platforms[i + 1][0] = 88 * i + 20 + 50;
                platforms[i + 1][1] = 64;
                platforms[i + 1][2] = 9;
                platforms[i + 2][0] = 88 * i - 20 + 50;
                platforms[i + 2][1] = 104;
                platforms[i + 2][2] = 10;
                i += 2;
            }

            // avoid jump flowers right after one another
            if ((platforms[i][2] == 4 && 4 == platforms[i - 1][2])) {
                platforms[i][2] = GraphicsUtil.randomInt(5, 9);
            }
            if ((i >= 2 && platforms[i][2] == 4 && 4 == platforms[i - 2][2])) {
                platforms[i][2] = GraphicsUtil.randomInt(5, 9);
            }

        }
    }

    /**
     * Draws the background, then the backdrops moving at one third of the scroll speed for
     * parallax, then the platforms. For example, a backdrop at x 298 with scrollX 300 is drawn at
     * screen x 198, which is still inside the 144 px margin.
     */
    public void drawBackground(Graphics graphics) {
        graphics.drawImage(this.backgroundImage, 0, 0, 0);
        for (int i = 0; i < this.backdrops.length; i++) {
            int screenX;
            if ((screenX = this.backdrops[i][0] - this.scrollX / 3) > -screenHalf && screenX < 176 + screenHalf) {
                graphics.drawImage(this.toolImage, screenX, groundY - 45 - 5 * this.backdrops[i][1], 0);
            }
        }
        drawPlatforms(graphics);
    }

    /**
     * In normal mode the icon slides 120 px across the bar as scrollX runs from 0 to levelLength.
     * Multiplying before dividing keeps the precision: scrollX 1232 of 2464 gives 25 + 60 = 85.
     * Advanced stages have no fixed length, so the icon stays at 25.
     */
    private final void drawProgress(Graphics graphics) {
        graphics.drawImage(this.butterImage, 0, hudY + 8 - 24, 0);
        if (!canvas.advancedMode) {
            graphics.drawImage(this.iconImage, 25 + this.scrollX * 120 / this.levelLength, hudY + 8 - 22, 0);
        } else {
            graphics.drawImage(this.iconImage, 25, hudY + 8 - 22, 0);
        }
    }

    /**
     * Each image is drawn its own height above the platform's base y, so its bottom rests on that
     * line; for example, a flower at y 184 is drawn with its top at 80. Rows from 90 px left of
     * the screen up to its right edge are drawn.
     */
    private final void drawPlatforms(Graphics graphics) {
        for (int i = 0; i < this.platforms.length; i++) {
            int screenX;
            if ((screenX = this.platforms[i][0] - this.scrollX) > -90 && screenX < 176) {
                switch (this.platforms[i][2]) {
                case 1:
                    drawCayman(graphics, this.platforms[i][0] - this.scrollX, this.platforms[i][1]);
                    break;
              // The pit's tall image is drawn 189 px above its base; collidePlatform has no case
              // for type 2, so the pit gives no support.
              case 2:
                    graphics.drawImage(this.boleImage, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 189, 0);
                    break;

                case 3:
                    graphics.drawImage(this.flowerImage, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 104, 0);
                    break;

                case 4:
                    drawJumpFlower(graphics, this.platforms[i][0] - this.scrollX, this.platforms[i][1]);
                    break;

                case 5:
                    graphics.drawImage(this.kinoko1Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 38, 0);
                    break;

                case 6:
                    graphics.drawImage(this.kinoko2Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 49, 0);
                    break;

                case 7:
                    graphics.drawImage(this.stub1Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 73, 0);
                    break;

                case 8:
                    graphics.drawImage(this.stub2Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 65, 0);
                    break;

                case 9:
                    graphics.drawImage(this.ha1Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 22, 0);
                    break;

                case 10:
                    graphics.drawImage(this.ha2Image, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 22, 0);
                    break;
                case 11:
                    graphics.drawImage(this.passImage, this.platforms[i][0] - this.scrollX, this.platforms[i][1] - 30, 0);
                    break;

                 
                }
            }
        }

        // Wraps within 0 to 8 and is advanced once per frame, however many platforms were drawn.
        frameCounter++;
        frameCounter %= 9;
    }

    /**
     * caymanFrame is one counter for every cayman, advanced once per cayman drawn. Frames 1..3 show
     * strip cells at 82 px steps, and 4..20 show cell 0. Two caymans on screen cycle it twice as
     * fast.
     */
    private final void drawCayman(Graphics graphics, int x, int y) {
        caymanFrame++;
        if (caymanFrame < 4) {
            // Cells are 82 by 48, so frame 2 shows the strip from x 164.
            GraphicsUtil.drawImageClip(graphics, this.caymanImage, x, y - 48, 82 * caymanFrame, 0, 82, 48);
        } else {
            GraphicsUtil.drawImageClip(graphics, this.caymanImage, x, y - 48, 0, 0, 82, 48);
            if (caymanFrame > 20) {
                caymanFrame = 0;
            }
        }
    }

    private final void drawJumpFlower(Graphics graphics, int x, int y) {
        if (jumping) {
            // The current cell is drawn before jumpFrame advances, so the bounce shows cells 0, 1
            // and 2 over three draws.
            GraphicsUtil.drawImageClip(graphics, this.jumpFlowerImage, x, y - 69, 48 * jumpFrame, 0, 48, 69);
            if (frameCounter % 1 == 0) {
                jumpFrame++;
                if (jumpFrame == 1) {
                    // Across the bounce the hero is pressed down 10 and then 20 px, 30 in all,
                    // before the launch below lifts him 60 px.
                    canvas.player.y += 10;
                }
                if (jumpFrame == 2) {
                    canvas.player.y += 20;
                }

                if (jumpFrame > 2) {
                    // Ending the bounce hands over to the landed flag, which the next draw of a
                    // jump flower (when not jumping) consumes.
                    jumping = false;
                    jumpFrame = 0;
                    landed = true;
                }
            }
        } else {
            GraphicsUtil.drawImageClip(graphics, this.jumpFlowerImage, x, y - 69, 0, 0, 48, 69);
            if (landed) {
                // State 2 is the airborne state that handlePlayerState lets land only while
                // velocityY is at least 0. Launching here sets the hero into that state after the
                // 60 px lift.
                canvas.player.state = 2;
                landed = false;
                canvas.player.y -= 60;
                // If the hero is within scrollSpeed of the left edge, he is nudged forward by one
                // scroll step so the launch does not start at the edge.
                if (canvas.player.x - scrollSpeed < scrollX) {
                    canvas.player.x += scrollSpeed;
                }
            }
        }
    }

    /**
     * Returns false as soon as the hero is supported, after snapping hero.y to that top, and true
     * when no platform holds him. Every row is tested in table order, with no culling, and the
     * first match wins. The hero counts as 18 px wide in most cases. For a flower (type 3) at x
     * 10, y 184, the top is 150; he must have x in 7..78 and y in 153..165, and is snapped to y
     * 153.
     */
    public final boolean collidePlatform(Hero hero) {

        for (int i = 0; i < this.platforms.length; i++) {
            switch (this.platforms[i][2]) {
            case 1:
                int left = this.platforms[i][0];
                int top;
                if (hero.x + 18 >= left && hero.x <= left + 82 - 25) {
                    top = -17 + this.platforms[i][1];
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        // A cayman's top is 17 px above its base, so at y 184 the hero snaps to
                        // 170.
                        hero.y = top + 3;
                        // Standing within the first 20 px of a cayman hurts only while caymanFrame
                        // is in its 1..3 animation window.
                        if (hero.x <= left + 20 && caymanFrame < 4) {
                            hero.hurt();
                        }
                        return false;
                    }
                }
                break;

            case 3:
                left = this.platforms[i][0];
                if (hero.x + 18 >= left + 15 && hero.x <= left + 80 - 12) {
                    top = -34 + this.platforms[i][1];
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        return false;
                    }
                }
                break;

            case 4:
                left = this.platforms[i][0];
                if (hero.x + 18 >= left && hero.x <= left + 48 - 10) {
                    top = -69 + this.platforms[i][1];
                    // Jump flowers accept a 20 px vertical window instead of 15, so a fast fall is
                    // still caught, and the landing starts the bounce drawn by drawJumpFlower.
                    if (hero.y >= top + 3 && hero.y <= top + 20) {
                        hero.y = top + 3;
                        jumping = true;
                        return false;
                    }
                }
                break;

            case 5:
                left = this.platforms[i][0];

                if (hero.x + 18 >= left && hero.x <= left + 38 - 16) {
                    // The extra +3 lowers this mushroom's top below its image top; at base 184 the
                    // hero snaps to 152.
                    top = -38 + this.platforms[i][1] + 3;
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        return false;
                    }
                }
                break;

            case 6:
                left = this.platforms[i][0];

                if (hero.x + 18 >= left && hero.x <= left + 48 - 12) {
                    top = -49 + this.platforms[i][1] + 2;
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        return false;
                    }
                }
                break;

            case 7:
                left = this.platforms[i][0];

                if (hero.x + 18 >= left && hero.x <= left + 36 - 14) {
                    top = -73 + this.platforms[i][1];
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        // Stumps snap the hero 5 px below the window start rather than 3, so he
                        // sits slightly lower on them.
                        hero.y = top + 5;
                        return false;
                    }
                }
                break;

            case 8:
                left = this.platforms[i][0];

                // Type 8 uses a 20 px hero width and a narrow span: x from left - 20 to left + 10.
                if (hero.x + 20 >= left && hero.x <= left + 24 - 14) {
                    top = -65 + this.platforms[i][1];
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 5;
                        return false;
                    }
                }
                break;

            case 9:
                left = this.platforms[i][0];

                // This case counts the hero as only 14 px wide, unlike type 10, which has the same
                // image size.
                if (hero.x + 14 >= left && hero.x <= left + 58 - 12) {
                    top = -22 + this.platforms[i][1] + 5;
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        return false;
                    }
                }
                break;

            case 10:
                left = this.platforms[i][0];

                if (hero.x + 18 >= left && hero.x <= left + 58 - 12) {
                    top = -22 + this.platforms[i][1] + 5;
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        return false;
                    }
                }
                break;
            case 11:
                left = this.platforms[i][0];
                if (hero.x + 18 >= left && hero.x <= left + 58 - 12) {
                    // With the goal at y 64 the top is 52; landing snaps the hero to 55 and asks
                    // the canvas to clear the stage.
                    top = -30 + this.platforms[i][1] + 18;
                    if (hero.y >= top + 3 && hero.y <= top + 15) {
                        hero.y = top + 3;
                        this.canvas.clearStage();
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }

    public final boolean blocksPlayer(Hero hero) {

        return false;
    }

    public final boolean allowsLanding(Hero hero) {

        return true;
    }

    /**
     * States 1, 4 and 5 start falling when nothing supports them. State 2 can land only while moving
     * down or level (velocityY >= 0), so a rising jump passes through platforms. State 6 lands on
     * any support.
     */
    public final void handlePlayerState(Hero hero) {
        switch (hero.state) {
        case 1:
        case 4:
        case 5:
            // true from collidePlatform means no support, so a hero standing or walking starts to
            // fall.
            if (this.collidePlatform(hero)) {
                hero.startFalling();
            }
            break;

        case 2:
            if (hero.velocityY >= 0) {
                if (!this.collidePlatform(hero)) {
                    hero.land();
                }
            }
            break;

        case 6:
            if (!this.collidePlatform(hero)) {
                hero.land();
            }
            break;

        }

    }

    /**
     * Draws the progress bar, the lives as two digits, one blood icon per health point spaced by
     * its width plus 1 px, and the score as four digits. In advanced mode the score is set to
     * scrollX / 20 after it is drawn, so the screen shows the value from the previous frame;
     * scrollX 2000 gives 100.
     */
    public final void drawHud(Graphics graphics) {
        drawProgress(graphics);
        GraphicsUtil.drawImageClip(graphics, lifeImage, 2, hudY - 4, 0, 0, 35, 19);
        drawNumber(graphics, (canvas.lives), 2, 32, hudTextY);
        for (int i = 0; i < canvas.player.health; i++) {
            graphics.drawImage(this.bloodImage, startX + i * bloodImage.getWidth() + i, hudY, 0);
        }
        GraphicsUtil.drawImageClip(graphics, lifeImage, 118, hudY - 4, 35, 0, 24, 19);
        drawNumber(graphics, canvas.highScore, 4, screenHalf, hudTextY);
        if (canvas.advancedMode) {
            canvas.highScore = scrollX / 20;
        }
    }

    /**
     * The number strip holds 7 by 10 px cells in digit order, so digit 3 is read from x 21.
     */
    private final static void drawDigit(Graphics graphics, int x, int y, int digit) {
        GraphicsUtil.drawImageClip(graphics, numberImage, x, y, digit * 7, 0, 7, 10);
    }

    /**
     * Draws a zero-padded number with its most significant digit on the left, 7 px per digit. For
     * 357 with 4 digits, places becomes [7, 5, 3, 0] and is drawn as 0, 3, 5, 7. Digits beyond the
     * count are dropped, and 0 leaves every slot at 0.
     */
    public final static void drawNumber(Graphics graphics, int number, int digits, int x, int y) {
        int[] places = new int[digits];
        int remaining = number;
        for (int i = places.length - 1; i >= 0; i--) {
            places[i] = 0;
        }

        // Peels off the lowest digit on each pass; i moves inside the body, and the loop stops
        // early once remaining reaches 0.
        for (int i = 0; i < places.length && remaining != 0; remaining /= 10) {
            places[i++] = remaining % 10;
        }

        for (int i = places.length - 1; i >= 0; i--) {
            drawDigit(graphics, x + 7 * (places.length - 1 - i), y, places[i]);
        }
    }

    /**
     * Fixed stage 1 layout. Each pit row (type 2) is followed by its raised ledges of types 9 and
     * 10, set by hand. The goal row at x 2514 sits past levelLength.
     */
    private final int[][] layoutA = {
            {10,     184,     3},
            {136,     184,     7},
            {172,     184,     7},
            {208,     184,     7},
            {244,     184,     7},
            {280,     184,     7},
            {352,     184,     2},//坑
            {332,     104,     10},
            {382,     124,     9},
            {400,     184,     3},
            {528,     184,     4},
            {616,     184,     8},
            {640,     184,     8},
            {704,     184,     5},
            {792,     184,     3},
            {908,     184,     3},
            {1056,     184,     4},
            {1144,     184,     2},//坑
            {1164,     64,     9},
            {1124,     104,     10},
            {1174,     124,     9},
            {1232,     184,     5},
            {1320,     184,     1},
            {1408,     184,     6},
            {1496,     184,     3},
            {1584,     184,     2},//坑
            {1614,     104,     9},
            {1614,     144,     9},
            {1564,     54,     10},
            {1564,     124,     10},
            {1672,     184,     8},
            {1760,     184,     7},
            {1848,     184,     8},
            {1936,     184,     4},
            {2024,     184,     5},
            {2112,     184,     8},
            {2200,     184,     7},
            {2288,     184,     6},
            {2376,     184,     3},
            {2514,     64,     11}
    };
    /**
     * Fixed stage 2 layout; it ends with a pit group just before the goal at x 2514.
     */
    private final int[][] layoutB = {
            {10,        184,     3},//承接
            {176,       184,     8},
            {264,       184,     5},
            {352,       184,     4},
            {440,       184,     6},
            {528,       184,     2},//坑
            {548,       64,      9},
            {508,       104,     10},
            {558,       124,     9},
            {704,       184,     5},
            {792,       184,     8},
            {880,       184,     8},
            {968,       184,     8},
            {1016,       184,     3},
            {1144,       184,     7},
            {1232,       184,     5},
            {1320,       184,     1},
            {1408,       184,     6},
            {1496,       184,     5},
            {1584,       184,     2},//坑
            {1614,     104,     9},
            {1564,     54,     10},
            {1564,     124,     10},
            {1760,     184,     3},
            {1936,     184,     4},
            {2024,     184,     7},
            {2112,     184,     8},
            {2200,     184,     7},
            {2288,     184,     6},
            {2376,     184,     2},//坑
            {2406,     104,     9},
            {2396,     144,     9},
            {2356,     54,     10},
            {2356,     124,     10},
            {2514,     64,     11}
    };
    /**
     * Fixed stage 3 layout; a pit group comes right after the opening flower.
     */
    private final int[][] layoutC = {
            {10,     184,     3},//承接
            {176,     184,     2},
            {206,     104,     9},
            {196,     144,     9},
            {156,     54,     10},
            {156,     124,     10},
            {264,     184,     7},
            {342,     184,     1},
            {440,     184,     7},
            {528,     184,     4},
            {616,     184,     5},
            {704,     184,     3},
            {792,     184,     4},
            {880,     184,     2},//坑
            {860,     64,     10},
            {900,     94,     9},
            {910,     144,     9},
            {968,     184,     1},
            {1056,     184,     4},
            {1144,     184,     7},
            {1232,     184,     8},
            {1320,     184,     7},
            {1408,     184,     8},
            {1496,     184,     7},
            {1584,     184,     6},
            {1760,     184,     3},
            {1936,     184,     7},
            {2024,     184,     3},
            {2112,     184,     1},
            {2200,     184,     4},
            {2288,     184,     6},
            {2376,     184,     3},
            {2514,     64,     11}
    };
    /**
     * Fixed stage 4 layout. The type 8 rows at y 229, 214, 199 and 184 form a rising stair, 24 px
     * apart.
     */
    private final int[][] layoutD = {
            {20,     184,     3},//承接
            {176,       184,     8},
            {264,       184,     7},
            {352,       184,     8},
            {440,       184,     7},
            {528,       184,     2},//坑
            {548,       54,     9},
            {508,       94,     10},
            {558,       114,     9},
            {616,       184,     1},
            {704,       184,     5},
            {792,       184,     4},
            {880,       229,     8},
            {904,       214,     8},
            {928,       199,     8},
            {952,       184,     8},
            {1056,       184,     1},
            {1144,       184,     3},
            {1232,       184,     7},
            {1320,       184,     3},
            {1408,       184,     6},
            {1496,       184,     1},
            {1584,       184,     4},
            {1672,       184,     2},//坑
            {1702,       114,     9},
            {1652,       54,     10},
            {1760,     184,     7},
            {1936,     184,     4},
            {2024,     184,     3},
            {2112,     184,     8},
            {2190,     184,     1},
            {2288,     184,     6},
            {2376,     184,     3},
            {2514,     64,     11}
    };
    /**
     * Fixed stage 5 layout for the 1672 px stage. It has two stairs of type 8 rows at varying
     * heights, and the goal is at x 1722.
     */
    private final int[][] layoutE = {
            {20, 184,     3},//承接
            {176, 184,     3},
            {264, 184,     2},//坑
            {284, 64,      9},
            {244, 104,     10},
            {294, 124,     9},
            {352, 184,     6},
            {440, 184,     1},
            {528, 184,     4},
            {616, 184,     2},
            {636, 54,      9},
            {596, 94,      10},
            {704, 184,     3},
            {792, 184,     1},
            {880, 199,     8},
            {968, 214,     8},
            {1056, 184,     1},
            {1144, 229,     8},
            {1168, 214,     8},
            {1192, 199,     8},
            {1216, 184,     8},
            {1240, 199,     8},
            {1320, 184,     4},
            {1408, 184,     6},
            {1496, 184,     3},
            {1584, 184,     3},
            {1722, 64,     11}
    };

}
