/*
 * Player sprite that handles both drawing and movement. Each live call to render draws a 32x34
 * clip from the role image and runs one step of a state machine: 1 while down is held, 2 jumping,
 * 3 a single firing frame, 4 standing, 5 walking and 6 falling. The key handlers move it between
 * states, and the static keyLatch allows one extra jump in the air. save and load extend Sprite's
 * record with four ints in a fixed order. Dying stops scrolling, and after 20 frames the hero
 * comes back at the last spot where it stood.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hero extends Sprite {
   /**
    * Sprite sheet: every clip is 32 wide and 34 high, and a clip's source offsets (0/32/64/96
    * across, 0/34 down) pick the pose.
    */
   private Image roleImage;
   public int health;
   public int velocityY;
   /**
    * While above zero, hurt does nothing and the standing and walking poses are not drawn on
    * frames where blinkTimer % 3 is 0.
    */
   public int blinkTimer;
   private int cooldown = 0;
   private int deadTicks;
   public boolean jumpPending;
   /**
    * A checkpoint copied on every frame that ends in state 4, and used by restoreState after
    * death.
    */
   private int savedX;
   private int savedY;
   private int savedScrollX;
   /**
    * Static, so all Hero instances share it. It is set by a jump from the ground or when a fall
    * starts, and cleared when the air jump is used.
    */
   private static boolean keyLatch;

   public Hero() {
      if(this.roleImage == null) {
         this.roleImage = GraphicsUtil.loadImage("/images/role.png");
      }

   }

   /**
    * These four ints follow Sprite's fields and must be read back in the same order by load. A
    * failure is only printed, so the stream may end up short.
    */
   public final void save(DataOutputStream stream) {
      super.save(stream);

      try {
         stream.writeInt(this.health);
         stream.writeInt(this.velocityY);
         stream.writeInt(this.blinkTimer);
         stream.writeInt(this.deadTicks);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Reads in exactly the order save writes.
    */
   public final void load(DataInputStream stream) {
      super.load(stream);

      try {
         this.health = stream.readInt();
         this.velocityY = stream.readInt();
         this.blinkTimer = stream.readInt();
         this.deadTicks = stream.readInt();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void onStart() {
      this.resetRole();
   }

   /**
    * y is the bottom edge, and drawing happens at y - height. Spawn is x=20, y=153, with 9 health
    * and 20 blinking frames that block hurt.
    */
   private final void resetRole() {
      this.blinkTimer = 20;
      this.velocityY = 0;
      this.jumpPending = false;
      this.alive = true;
      this.state = 4;
      this.x = 20;
      this.y = 186 - 33;
      this.health = 9;
      this.mode = 2;
      // Puts the level back at its start; restoreState overwrites this when the reset follows a
      // death.
      this.canvas.level.scrollX = 0;
      this.canvas.level.scrollSpeed = 2;
   }

   /**
    * This runs after resetRole and moves the hero back to the last spot recorded while standing.
    * Health keeps the reset value of 9.
    */
   public void restoreState() {
      this.x = this.savedX;
      this.y = this.savedY;
      this.canvas.level.scrollX = this.savedScrollX;
      this.canvas.level.scrollSpeed = 2;
   }

   /**
    * Runs once per frame. While dead, nothing is drawn and only the respawn countdown advances.
    */
   public void render(Graphics graphics) {
      if(!this.alive) {
         // While dead, scrolling stops. The respawn comes on the 21st frame, when deadTicks first
         // exceeds 20.
         ++this.deadTicks;
         this.canvas.level.scrollSpeed = 0;
         if(this.deadTicks > 20) {
            this.deadTicks = 0;
            this.resetRole();
            this.restoreState();
         }
      } else {
         this.width = 32;
         this.height = 34;
         switch(this.state) {
         case 1:
            // This pose has only two clips, so any higher frame wraps to 0.
            if(this.frame > 1) {
               this.frame = 0;
            }

            switch(this.frame) {
            case 0:
               GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 0, 0, this.width, this.height);
               break;
            case 1:
               GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 96, 34, this.width, this.height);
            }

            this.setAnimation(1);
            break;
         case 2:
            // Gravity is 2 per frame. From the jump's -18 the applied speeds go -16, -14, … and
            // reach 0 on the ninth frame. Downward speed is capped at 8.
            this.velocityY += 2;
            this.applyVelocity(this.velocityY);
            if(this.velocityY >= 0 && this.velocityY > 8) {
               this.velocityY = 8;
            }

            if(this.velocityY >= 0) {
               // The code lands the hero when collidePlatform returns false. If a side key was
               // pressed during the jump, it goes to state 5 instead. While collidePlatform
               // returns true, a top edge (y - height) at 204 or lower costs a life.
               if(!this.canvas.level.collidePlatform(this)) {
                  if(!this.jumpPending) {
                     this.land();
                  } else {
                     this.velocityY = 0;
                     this.jumpPending = false;
                     this.state = 5;
                     this.setPose();
                  }
               } else if(this.y - this.height >= 204) {
                  this.canvas.loseLife();
                  this.respawn();
               }
            } else if(this.level.blocksPlayer(this)) {
               this.velocityY = 4;
            }

            // jumpPending is set only by side keys pressed in the air, so drift happens only after
            // such a press.
            if(this.jumpPending) {
               this.checkWalk();
            }

            switch(this.mode) {
            case 1:
            case 2:
               // Rising draws a clip chosen by frame and adds an effect every frame. Descending
               // uses one fixed clip, drawn 2 px to the left.
               if(this.velocityY < 0) {
                  GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, this.width * (this.frame + 1), 0, this.width, this.height);
                  this.setAnimation(3);
                  this.fire(this.x + 20, this.y);
               } else {
                  this.setPose();
                  GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x) - 2, this.y - this.height, 28, 0, this.width, this.height);
               }
            }
            break;
         case 3:
            // Draws and fires once, then lands, so this state lasts a single render.
            GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 64, 34, this.width, this.height);
            this.fire(this.x + 20, this.y);
            this.land();
            break;
         case 4:
            switch(this.mode) {
            case 1:
            case 2:
               // skip every third frame while blinking
               if(this.blinkTimer % 3 > 0 || this.blinkTimer <= 0) {
                  switch(this.frame) {
                  case 0:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 0, 34, this.width, this.height);
                     break;
                  case 1:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 32, 34, this.width, this.height);
                     break;
                  case 2:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 64, 34, this.width, this.height);
                     break;
                  case 3:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 32, 34, this.width, this.height);
                  }
               }
            }

            this.setAnimation(3);
            // checkFall may switch to state 6. The test after it keeps a checkpoint from being
            // recorded at a spot with no support.
            this.checkFall();
            if(this.state == 4) {
               this.savedX = this.x;
               this.savedY = this.y;
               this.savedScrollX = this.canvas.level.scrollX;
            }
            break;
         case 5:
            switch(this.mode) {
            case 1:
            case 2:
               if(this.blinkTimer % 3 > 0 || this.blinkTimer <= 0) {
                  switch(this.frame) {
                  case 0:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 0, 34, this.width, this.height);
                     break;
                  case 1:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 32, 34, this.width, this.height);
                     break;
                  case 2:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 64, 34, this.width, this.height);
                     break;
                  case 3:
                     GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, 32, 34, this.width, this.height);
                  }
               }
            }

            // The last walk clip uses setPose and the others use setFallPose.
            if(this.frame == 3) {
               this.setPose();
            } else {
               this.setFallPose();
            }

            this.checkWalk();
            this.checkFall();
            break;
         case 6:
            switch(this.mode) {
            case 1:
            case 2:
               GraphicsUtil.drawImageClip(graphics, this.roleImage, this.level.toScreenX(this.x), this.y - this.height, this.width, 0, this.width, this.height);
            }

            // The fall continues until the top edge reaches 204, which costs a life.
            if(this.y - this.height >= 204) {
               this.canvas.loseLife();
               this.respawn();
            } else {
               this.accelerate();
            }
         }

         // Timers count down once per live frame, after drawing.
         if(this.blinkTimer > 0) {
            --this.blinkTimer;
         }

         if(this.cooldown > 0) {
            --this.cooldown;
         }

         // While flashing, onKeyPressed ignores all keys.
         if(this.flashing) {
            --this.flashTimer;
            if(this.flashTimer <= 0) {
               this.flashing = false;
            }
         }

      }
   }

   /**
    * Moves only when allowsLanding passes. Mode 1 steps 5 left unless the screen x is below 11.
    * Mode 2 steps 5 plus the scroll speed while the right edge plus a 10 px margin stays within
    * 176; otherwise it adds only the scroll speed, which keeps pace with the scroll. Example: at
    * screen x 134, 134+10+32 = 176, so it steps; at 135 it only keeps pace.
    */
   private final void checkWalk() {
      if(this.canvas.level.allowsLanding(this)) {
         switch(this.mode) {
         case 1:
            if(this.level.toScreenX(this.x) >= 11) {
               this.move(-5);
            }
            break;
         case 2:
            if(this.level.toScreenX(this.x) + 10 + this.width <= 176) {
               this.move(5 + this.canvas.level.scrollSpeed);
            } else {
               this.x += this.canvas.level.scrollSpeed;
            }
         }
      }

   }

   private final void checkFall() {
      if(this.canvas.level.collidePlatform(this)) {
         this.startFalling();
      }

   }

   /**
    * The guard stops a frame-by-frame check from resetting the speed. Setting the latch gives one
    * jump during the fall.
    */
   public final void startFalling() {
      if(this.state != 6) {
         this.state = 6;
         this.velocityY = 3;
         keyLatch = true;
      }

   }

   public final void hurt() {
      // Only a living hero that is not blinking can be hurt.
      if(this.alive && this.blinkTimer == 0) {
         this.flashing = true;
         this.flashTimer = 6;
         this.canvas.flash();
         // Each hit costs 5 health, so 9 becomes 4 and then -1. A surviving hit gives 25 frames in
         // which hurt does nothing.
         --this.health;
         this.health -= 4;
         if(this.health <= 0) {
            this.canvas.loseLife();
            this.respawn();
            // spawnAt receives x and y as they stand after respawn().
            this.canvas.items.spawnAt(this.x, this.y);
         } else {
            this.blinkTimer = 25;
         }
      }

   }

   /**
    * The effect goes into the enemies list with the hero's mode. Callers pass x + 20 and y, so it
    * appears just ahead of the hero.
    */
   private final void fire(int effectX, int effectY) {
      EffectSprite effect = new EffectSprite();
      effect.x = effectX;
      effect.y = effectY;
      effect.state = 1;
      effect.mode = this.mode;
      effect.width = 32;
      effect.height = 27;
      this.canvas.enemies.add(effect);
   }

   public final void accelerate() {
      // After startFalling sets 3, the speeds go 6, 8, 8 …
      this.velocityY += 3;
      if(this.velocityY > 8) {
         this.velocityY = 8;
      }

      // The speed is capped before it is applied, so no frame moves by more than 8.
      this.applyVelocity(this.velocityY);
   }

   public final void land() {
      this.velocityY = 0;
      this.state = 4;
      this.setPose();
   }

   /**
    * Each action takes a Canvas game action or its digit key code. While
    * airborne or falling, the jump key works only once per latch.
    */
   public void onKeyPressed(int key) {
      // Keys do nothing while dead or flashing.
      if(this.alive && !this.flashing) {
         switch(this.state) {
         case 2:
            switch(key) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
               if(keyLatch) {
                  this.jump();
                  keyLatch = false;
               }
               break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
               this.moveLeft();
               this.jumpPending = true;
               break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
               this.moveRight();
               this.jumpPending = true;
            }
            break;
         case 4:
            switch(key) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
               // A jump from the ground arms the latch, so the states 2 and 6 handlers allow
               // exactly one more jump.
               keyLatch = true;
               this.jump();
               break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
               this.moveLeft();
               this.state = 5;
               this.setPose();
               break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
               this.moveRight();
               this.state = 5;
               this.setPose();
               break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
               // This lasts only while the key is held, because onKeyReleased returns state 1 to
               // 4.
               this.state = 1;
            }
            break;
         case 6:
            switch(key) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
               if(keyLatch) {
                  this.jump();
                  keyLatch = false;
               }
               break;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
               this.moveLeft();
               this.jumpPending = true;
               break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
               this.moveRight();
               this.jumpPending = true;
            }
         }

      }
   }

   private final void jump() {
      this.jumpPending = false;
      this.state = 2;
      // With gravity 2 in render, the rise lasts nine frames before the speed reaches 0.
      this.velocityY = -18;
      this.setPose();
   }

   /**
    * Releasing any key ends the held-down and walking states. In a jump, releasing stops further
    * sideways drift.
    */
   public void onKeyReleased(int key) {
      switch(this.state) {
      case 1:
         this.state = 4;
         break;
      case 2:
         this.jumpPending = false;
         break;
      case 5:
         this.state = 4;
      }

   }
}
