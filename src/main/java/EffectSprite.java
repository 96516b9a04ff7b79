/*
 * Draws short-lived effect sprites from two shared images and checks them against the hero.
 * loadImages fills the images once, and later calls keep them. Each render call moves the sprite
 * by its state, draws the current frame and kills the sprite when that state ends. collidePlayer
 * kills the sprite and hurts the hero when the two overlap.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EffectSprite extends Sprite {
  public static Image glowImage;
  public static Image bulletImage;

  public EffectSprite() {
    this.alive = true;
  }

  public static void loadImages() {
    if (glowImage == null) {
      glowImage = GraphicsUtil.loadImage("/images/aaa.png");
    }
    if (bulletImage == null) {
      bulletImage = GraphicsUtil.loadImage("/images/bian.png");
    }
  }

  public final void render(Graphics g, Hero hero) {
    // State 1 moves right 20 and up 15 per call; state 2 falls 8 per call; any other state draws
    // nothing.
    switch (this.state) {
      case 1:

        this.moveX(20);
        this.moveY(-15);
        // y is the bottom edge, so drawing starts at y - height; the source x width * frame picks
        // one frame of a horizontal strip, e.g. frame 2 at width 16 starts at 32.
        GraphicsUtil.drawImageClip(g, glowImage, level.toScreenX(this.x),
            this.y - this.height, this.width * this.frame, 0, this.width, this.height);
        // The call that draws frame 3 kills the sprite, so frame 3 is the last one shown.
        if (this.frame < 3) {
          this.nextFrame();
        } else {
          this.kill();
        }
        break;

      case 2:

        this.moveY(8);
        GraphicsUtil.drawImageClip(g, bulletImage, level.toScreenX(this.x),
            this.y - this.height, this.width * this.frame, 0, this.width,
            this.height);
        step(3);
        // fell below the bottom of the screen
        if (this.y > 204) {
          this.kill();
        }
        break;
    }
  }

  private final boolean collides(Enemy enemy) {
    return false;
  }

  public final void checkEnemies(Vector enemies) {
    for (int i = 0; i < enemies.size(); i++) {
      Enemy enemy = (Enemy) enemies.elementAt(i);

      if (enemy.active) {
        if (collides(enemy)) {
          break;
        }
      }
    }
  }

  public final void collidePlayer(Hero hero) {
    if (hero.blinkTimer > 0) {
      return;
    }

    if (hero.alive && hero.health > 0) {
      if (hero.state != 1) {
        // Box overlap with y as the bottom edge of both boxes and the hero's right edge pulled in
        // by 5 pixels.
        if (this.x < hero.x + hero.width - 5) {
          if (this.x + this.width > hero.x) {
            if (this.y > hero.y - hero.height) {
              if (this.y - this.height < hero.y) {
                this.kill();
                hero.hurt();
              }
            }
          }
        }
      }
    }
  }
}
