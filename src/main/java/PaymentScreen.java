/*
 * Singleton screen that shows a purchase or exit prompt chosen by a screen code, and sends a text
 * message built from that code through the wireless messaging API. run is meant for a background
 * thread: it tries up to 8 sends one second apart, and if none succeeds it shows the exit screen,
 * waits 5 seconds and destroys the MIDlet. paint fills the 176x204 area, draws the labels for the
 * current code and the two soft-key captions.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class PaymentScreen implements Runnable {
   /**
    * Created lazily on first getInstance, with no locking.
    */
   private static PaymentScreen instance;
   private String screen;
   private boolean finished = false;
   /**
    * Incremented by each failed run. Because the test is >= 1, the first failed run already exits.
    */
   private byte retries = 0;

   public boolean isFinished() {
      return this.finished;
   }

   public String getScreen() {
      return this.screen;
   }

   private PaymentScreen() {
   }

   public static PaymentScreen getInstance() {
      if(instance == null) {
         instance = new PaymentScreen();
      }

      return instance;
   }

   /**
    * Builds "203", then the code, then "0"; for example "07" gives "203070".
    */
   private String buildAddress(String screenCode) {
      StringBuffer buffer;
      (buffer = new StringBuffer()).append("203");
      buffer.append(screenCode);
      buffer.append("0");
      return buffer.toString();
   }

   private String buildCode() {
      StringBuffer buffer;
      (buffer = new StringBuffer()).append("XX");
      buffer.append("00");
      buffer.append("000");
      buffer.append("0");
      return buffer.toString();
   }

   public void run() {
      String number = "100000000";
      String text = new StringBuffer().append(this.buildAddress(this.screen)).append(this.buildCode()).toString();
      boolean sent = false;

      // up to 8 attempts, one second apart
      byte attempts;
      // Each pass waits one second and then sends, so there are at most 8 sends. The loop stops at
      // the first success.
      for(attempts = 0; !sent && attempts++ < 8; sent = this.sendSms(number, text)) {
         GraphicsUtil.waitOn(1000L, this);
      }

      if(!sent) {
         ++this.retries;
         if(this.retries >= 1) {
            this.screen = "exit";
            this.finished = true;
            GraphicsUtil.waitOn(5000L, this);
            GameMIDlet.midlet.notifyDestroyed();
         }
      }

   }

   public boolean verify() {
      String number = "100000000";
      return this.sendSms(number, new StringBuffer().append(this.buildAddress(this.screen)).append(this.buildCode()).toString());
   }

   /**
    * Returns true only when a connection was opened and then closed without an exception. An
    * IOException, or a null message, calls this method again with no limit. Any other Throwable is
    * ignored, and the result then depends only on closing the connection.
    */
   private boolean sendSms(String number, String text) {
      MessageConnection connection = null;

      try {
         String url = new StringBuffer().append("sms://").append(number).toString();
         connection = (MessageConnection)Connector.open(url);
         if(connection.newMessage("text") == null) {
            return this.sendSms(number, text);
         }

         TextMessage message = (TextMessage)connection.newMessage("text");
         message.setAddress(url);
         message.setPayloadText(new StringBuffer().append("").append(text).toString());
         connection.send(message);
      } catch (IOException e) {
         return this.sendSms(number, text);
      } catch (Throwable e) {
         ;
      }

      if(connection != null) {
         try {
            connection.close();
            return true;
         } catch (Exception e) {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Also sets finished, which the key handler clears again.
    */
   public void setScreen(String screen) {
      this.screen = screen;
      this.finished = true;
   }

   public void paint(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, 176, 204);
      this.paintMenu(graphics);
      graphics.setColor(16777215);
      graphics.drawString("确定", 0, 204 - GraphicsUtil.font.getHeight(), 0);
      graphics.drawString("返回", 176 - GraphicsUtil.font.stringWidth("返回"), 204 - GraphicsUtil.font.getHeight(), 0);
   }

   public void keyPressed(int key) {
      switch(key) {
      // Codes 35 and 55 are Canvas.KEY_POUND and KEY_NUM7.
      case 21:
         this.finished = false;
         break;
      case 22:
         this.finished = false;
         return;
      case 35:
      case 55:
         this.setScreen("07");
         break;
      }

   }

   /**
    * Centres the label block vertically in the 204 px height. For example, five lines at font
    * height 16 start at (204-80)/2 = 62. Codes other than these three draw no labels.
    */
   private void paintMenu(Graphics graphics) {
      if(this.screen.equals("01")) {
         int top = (204 - this.nextLevelLabels.length * GraphicsUtil.font.getHeight()) / 2;
         GraphicsUtil.drawCenteredLines(graphics, this.nextLevelLabels, top);
      } else if(this.screen.equals("07")) {
         int top = (204 - this.buyLabels.length * GraphicsUtil.font.getHeight()) / 2;
         GraphicsUtil.drawCenteredLines(graphics, this.buyLabels, top);
      } else if(this.screen.equals("exit")) {
         int top = (204 - this.exitLabels.length * GraphicsUtil.font.getHeight()) / 2;
         GraphicsUtil.drawCenteredLines(graphics, this.exitLabels, top);
      }

   }

   private final String[] lifeLabels = new String[]{"按7键增加生命"};
   private final String[] buyLabels = new String[]{"发送短信买命", "", "资费:1元", "确定键:发送", "右软键:返回"};
   private final String[] nextLevelLabels = new String[]{"进入精彩下一关", "", "资费:1元", "确定键:发送", "右软键:返回"};
   private final String[] exitLabels = new String[]{"游戏退出", "", "发送消息失败!", "游戏即将退出"};

   /**
    * Draws the one-line hint as a strip across the bottom, over a translucent backing.
    */
   public void paintLife(Graphics graphics) {
      fillTranslucentRect(graphics, 0, 204 - this.lifeLabels.length * GraphicsUtil.font.getHeight(), 176, this.lifeLabels.length * GraphicsUtil.font.getHeight(), -2013265920);
      GraphicsUtil.drawCenteredLines(graphics, this.lifeLabels, 204 - this.lifeLabels.length * GraphicsUtil.font.getHeight());
   }

   /**
    * When the alpha byte is full it fills directly, when it is zero it draws nothing, and
    * otherwise it blends a pixel buffer through drawRGB. Empty sizes draw nothing.
    */
   public static void fillTranslucentRect(Graphics graphics, int x, int y, int width, int height, int argb) {
      if(width > 0 && height > 0) {
         if((argb & -16777216) == -16777216) {
            graphics.setColor(argb);
            graphics.fillRect(x, y, width, height);
         } else if((argb & -16777216) != 0) {
            int[] pixels = new int[width * height];
            pixels[0] = argb;
            int filled = 1;

            // fill the buffer by copying the already filled part onto the rest
            int count;
            // Each pass doubles the filled part. For 10 pixels the copies are 1, 2 and 4, then 3
            // to finish.
            for(; filled < pixels.length; filled += count) {
               count = filled;
               if(filled + count > pixels.length) {
                  count = pixels.length - filled;
               }

               System.arraycopy(pixels, 0, pixels, filled, count);
            }

            graphics.drawRGB(pixels, 0, width, x, y, width, height, true);
         }

      }
   }
}
