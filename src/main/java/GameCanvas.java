/*
 * Runs the whole game on one full-screen canvas as a state machine keyed by `state`: menu, staged
 * loading, play, and the timed screens for a cleared stage, a lost life, a return to the menu and
 * game over. `runLoop` repaints about every 100 ms, and `paint` both draws the current state and
 * advances it. Key presses, menu commands and show/hide notifications change `state`. While the
 * payment screen reports finished, it takes over both painting and key handling. `saveState` and
 * `loadState` write and read the same field order, so the two must change together.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
	/**
	 * Every drawing call in the game assumes this 176 x 204 screen; `GraphicsUtil` uses the same
	 * numbers as literals.
	 */
	public final int screenWidth = 176;	
	public final int screenHeight = 204;	
	public final int boxWidth = screenWidth -29;	
	public final int boxHeight = screenHeight - 18;	
	private final byte stateMenu = 0;	
	private final byte stateLoading = 1;	
	public final byte stateGame = 3;
	private final byte stateCleared = 5;	
	private final byte stateNextRound = 7;	
	private final byte stateReturnMenu = 8;	
	private final byte stateEnd = 9;	
	/**
	 * Takes the values of the state constants above; those values skip some numbers, so only they
	 * are valid.
	 */
	public byte state;	
	public int stage;
	public int lives;
	public int highScore;
	public boolean advancedMode;	
	private boolean soundOn;	
	private MenuView menu;
	private MessageScreen dialog;
	public Hero player;
	public Level level;
	public Enemies enemies;	
	public EnemyManager enemyManager;	
	public Items items;	
	public ObjectList insects;	
	/**
	 * One tick counter shared by the timed states; each of them resets it to 0 once its threshold
	 * is passed.
	 */
	private int frameCounter;	
	private Image overImage;	
	private Image loadingImage;	
	private MusicPlayer music;	
	private boolean loadRequested;	
	/**
	 * Index of the next loading step; `drawLoading` runs one step per paint.
	 */
	private int loadingStep = 0;	
	/**
	 * True until the first load completes, so the game objects are built once and later loads only
	 * reload them.
	 */
	private boolean initPending;	
	private boolean flashScreen = false;	
	private boolean dialogVisible;	
	/**
	 * Volatile because the system's show/hide callbacks write it while `runLoop` reads it in its
	 * own loop.
	 */
	private volatile boolean shown = true;	
	private boolean quitRequested = false;	

	public GameCanvas() {
		setFullScreenMode(true);
		initMusic();
		menu = new MenuView(this);
		Sprite.setCanvas(this);
		Entity.setGame(this);

		initPending = true;
		state = stateMenu;
	}
	/**
	 * The four header fields are written first, then each subsystem in a fixed order; `loadState`
	 * must read in exactly this order. A header write failure is only logged, and the subsystems
	 * are still written.
	 */
	public final void saveState(DataOutputStream out) {
		try {
			out.writeInt(stage);
			out.writeInt(lives);
			out.writeInt(highScore);
			out.writeBoolean(advancedMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.save(out);
		level.saveState(out);
		enemyManager.save(out);
		enemies.save(out);
		items.save(out);
		insects.writeTo(out);
	}
	public final void loadState(DataInputStream in) {
		try {
			stage = in.readInt();
			lives = in.readInt();
			highScore = in.readInt();
			advancedMode = in.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
		player.load(in);
		level.loadState(in);
		enemyManager.load(in);
		enemies.load(in);
		items.load(in);
		insects.readFrom(in);
	}
	private void initMusic() {
		music = new MusicPlayer();
		music.load("/start.mid");
	}
	/**
	 * Only "start" is handled; it reloads and restarts the track only when nothing is playing, so
	 * repeated calls do not restart the music.
	 */
	public final void playMusic(String type) {
		if (!soundOn) {
			return;
		}

		if (type.equals("start")) {
			if (!music.isPlaying()) {
				music.load("/start.mid");
				music.setLoopCount(-1);
				music.play();
			}
		}
	}
	public final void resume() {
		refreshSound();
		if (soundOn) {
			playMusic("start");
		} else {
			music.stop();
		}
	}
	private final void pauseMusic() {
		if (!soundOn) {
			return;
		}
		music.pause();
	}
	private final void refreshSound() {
		soundOn = menu.isSoundOn();
	}
	/**
	 * A new game sets 1 life in advanced mode and 2 otherwise, with stage 1 and score 0. A load
	 * keeps these fields because the save file supplies them.
	 */
	public void beginGame(boolean load) {
		loadRequested = load;

		if (!load) {
			if (advancedMode) {
				lives = 1;
			} else {
				lives = 2;
			}

			highScore = 0;
			stage = 1;
		}

		state = stateLoading;
	}
	/**
	 * Each call performs one step and grows the bar by 9 px. The bar is the strip of loading.png
	 * at source y 25 (204/8). At step 10 it is 90 of the 94 px wide. Step 6 has no case and only
	 * advances the counter.
	 */
	private void drawLoading(Graphics g, int y) {
		menu.drawBackground(g);

		if (loadingImage == null) {
			loadingImage = GraphicsUtil.loadImage("/images/loading.png");
		}

		GraphicsUtil.drawImageClip(g, loadingImage, 40, y, 0, 0, 94, 25);
		GraphicsUtil.drawImageClip(g, loadingImage, 40, y, 0, screenHeight / 8,
				9 * loadingStep, 25);

		switch (loadingStep) {
		case 0:
			if (initPending) {
				dialog = new MessageScreen(this);
			}

			break;
		case 1:
			if (loadRequested) {
				// Save data is read here, before the game objects exist on a first load; `restore`
				// at step 10 applies it after all of them are built.
				new SaveGame().load(this);
			}

			break;
		case 2:
			if (initPending) {
				level = new Level(this);
			}

			level.loadLevel();
			break;
		case 3:
			if (initPending) {
				player = new Hero();
			}

			player.onStart();
			break;
		case 4:
			if (initPending) {
				enemies = new Enemies(this);
			}

			enemies.loadImages();
			break;
		case 5:
			if (initPending) {
				enemyManager = new EnemyManager(this);
			}

			enemyManager.buildLevel();
			break;
		case 7:
			if (initPending) {
				items = new Items();
			}

			items.loadImages();
			break;
		case 8:
			refreshSound();

			break;
		case 9:
			if (initPending) {
				insects = new ObjectList(this);
			}

			insects.loadLevel();
			break;
		case 10:
			// Set to -1 so the increment below leaves 0, ready for the next load.
			loadingStep = -1;

			if (loadRequested) {
				new SaveGame().restore(this);
				loadRequested = false;

				state = stateGame;
			} else {
				dialog.setType((byte) 3);
				dialogVisible = true;

				state = stateGame;
			}

			initPending = false;
			break;
		}

		loadingStep += 1;
	}

	/**
	 * Reloads every subsystem in place without rebuilding it, for continuing after the hero's
	 * death.
	 */
	private void resetEntities() {
		player.onStart();
		level.loadLevel();
		enemies.loadImages();
		enemyManager.buildLevel();
		items.loadImages();
		insects.loadLevel();
	}

	/**
	 * `paint` also drives the game, so gameplay and the timed screens advance at the frame rate of
	 * `runLoop`.
	 */
	public void paint(Graphics g) {
		
		if(PaymentScreen.getInstance().isFinished()){
			PaymentScreen.getInstance().paint(g);
			return;
		}

		switch (state) {
		case stateMenu:
			menu.paint(g);

			if (dialogVisible) {
				dialog.paint(g);
			}
			break;
		case stateLoading:
			drawLoading(g, screenHeight - 30);
			break;
		case stateGame: 
			level.drawBackground(g);

			// Advanced mode draws neither insects nor items.
			if (!(advancedMode)) {
				insects.paint(g);
				items.render(g);
			}

			enemyManager.renderAll(g);
			player.render(g);
			enemies.render(g, player);
			// Game logic runs inside the paint, after drawing and before the HUD, once per frame.
			level.handlePlayerState(player);
			level.advance(player);
			level.drawHud(g);

			if (flashScreen) {
				flashScreen = false;
				g.setColor(0xff0000);
				g.fillRect(0, 0, screenWidth, screenHeight);
			}
			// The intro dialog can show only on stage 1; any other stage clears it.
			if(stage != 1) dialogVisible = false;
			if (dialogVisible) {
				level.scrollX = 0;
				dialog.paint(g);
			}

			if (!PaymentScreen.getInstance().isFinished()) {
				PaymentScreen.getInstance().paintLife(g);
			}

			break;
		case stateCleared: 
			level.drawHud(g);

			if (overImage == null) {
				overImage = GraphicsUtil.loadImage("/images/over.png");
			}

			// over.png holds 29-pixel rows. Source y 0, 29 and 58 picks the row for stateCleared,
			// stateEnd and stateReturnMenu.
			GraphicsUtil.drawImageClip(
					g,
					overImage,
					(screenWidth - overImage.getWidth()) / 2,
					70,
					0,
					0,
					overImage.getWidth(),
					29);
			// After 26 frames (about 2.6 s), stage 5 goes to the return-menu screen. Any other
			// stage opens payment screen "01", unless it is already up. Verifying on that screen
			// raises the stage and reloads.
			frameCounter += 1;
			if (frameCounter > 25) {
				frameCounter = 0;
				if (stage == 5) {
					state = stateReturnMenu;
					break;
				}
				else if (PaymentScreen.getInstance().isFinished() && PaymentScreen.getInstance().getScreen().equals("01")) {
					return;
				}
				
				PaymentScreen.getInstance().setScreen("01");
			}

			break;
		case stateNextRound: 
			level.drawBackground(g);
			insects.paint(g);
			enemyManager.renderAll(g);
			enemies.render(g, player);
			items.render(g);
			level.drawHud(g);
			frameCounter += 1;

			// After 21 frames the game resumes if lives remain. With none left, payment screen
			// "07" opens, and verifying there adds a life.
			if (frameCounter > 20) {
				if (lives < 1) {
					if(PaymentScreen.getInstance().isFinished() && PaymentScreen.getInstance().getScreen().equals("07")){
					}else
						PaymentScreen.getInstance().setScreen("07");
				} else {
					state = stateGame;
				}

				frameCounter = 0;
			}
			break;
		case stateReturnMenu: 

			level.drawHud(g);

			if (overImage == null) {
				overImage = GraphicsUtil.loadImage("/images/over.png");
			}

			GraphicsUtil.drawImageClip(
					g,
					overImage,
					(screenWidth - overImage.getWidth()) / 2,
					70,
					0,
					58,
					overImage.getWidth(),
					29);
			frameCounter += 1;

			// The cached image is dropped before returning to the main menu, so the next timed
			// screen loads it again.
			if (frameCounter > 20) {
				frameCounter = 0;
				overImage = null;
				onMenuCommand("\u4e3b\u83dc\u5355");
			}

			break;
		case stateEnd: 
			level.drawBackground(g);
			insects.paint(g);
			enemyManager.renderAll(g);
			enemies.render(g, player);
			items.render(g);
			level.drawHud(g);

			level.handlePlayerState(player);

			if (overImage == null) {
				overImage = GraphicsUtil.loadImage("/images/over.png");
			}

			GraphicsUtil.drawImageClip(
					g,
					overImage,
					(screenWidth - overImage.getWidth()) / 2,
					70,
					0,
					29,
					overImage.getWidth(),
					29);
			frameCounter += 1;

			if (frameCounter > 20) {
				frameCounter = 0;
				overImage = null;

				onMenuCommand("\u4e3b\u83dc\u5355");
			}
			break;
		}
	}

	public final void clearStage() {
		state = stateCleared;
	}

	/**
	 * Advanced and normal mode keep separate score tables (ids 2 and 1). The score replaces slot 4
	 * only when it is higher, so each table must hold at least five entries.
	 */
	private final void saveHighScore() {
		ScoreGenerator saver = new ScoreGenerator();

		if (advancedMode) {
			int[] scores = saver.readScores(2);

			if (scores[4] < highScore) {
				scores[4] = highScore;
				saver.writeScores(scores, 2);
			}
		} else {
			int[] scores = saver.readScores(1);

			if (scores[4] < highScore) {
				scores[4] = highScore;
				saver.writeScores(scores, 1);
			}
		}
	}

	public void keyPressed(int code) {
		int key = mapKey(code);
		
		// While the payment screen is up, a verified soft key 21 grants the reward tied to its
		// screen id. The key is then forwarded, and a pending lost-life round is resolved: with no
		// lives the game ends, otherwise the hero restarts.
		if (PaymentScreen.getInstance().isFinished()) {
			if(key == 21){
				if(PaymentScreen.getInstance().verify()){
					
					String screen = PaymentScreen.getInstance().getScreen();
					
					if(key == 21){
						if(screen != null && screen.equals("01")){
							stage++;
							state = stateLoading;
						}else if(screen != null && screen.equals("07")){
							lives++;
						}
					}
				}
			}
			PaymentScreen.getInstance().keyPressed(key);
			
			if(state == stateNextRound){
				if (lives < 1) {
					state = stateEnd;
				} else {
					player.onStart();
					player.restoreState();
					state = stateGame;

					frameCounter = 0;
				}
			}
			return;
		}
		
		
		switch (state) {
		case stateMenu:

			if (dialogVisible) {
				dialogVisible = false;
			} else {
				menu.handleKey(key);
			}

			break;
		case stateGame:

			// The first key press only closes an open dialog and is not passed on.
			if (dialogVisible) {
				dialogVisible = false;
			} else {
				switch (key) {
				case 21:
					onMenuCommand("\u6e38\u620f\u83dc\u5355");
					return;
				case KEY_POUND:
					onMenuCommand("\u4fdd\u5b58\u8fdb\u5ea6");

					return;
				case KEY_NUM9:
					return;
				}

				player.onKeyPressed(key);

				if (!PaymentScreen.getInstance().isFinished()) {
					PaymentScreen.getInstance().keyPressed(key);
				}

			}

		}
	}

	public void keyReleased(int code) {
		int key = mapKey(code);

		if (state == stateGame) {
			player.onKeyReleased(key);
		}
	}

	/**
	 * Digits and pound pass through unchanged, and soft keys are normalised by absolute value, so
	 * -21 becomes 21. Every other code becomes a game action.
	 */
	private final int mapKey(int code) {
		int key = 0;

		if (((code >= KEY_NUM0) && (code <= KEY_NUM9))
				|| (code == KEY_POUND)) {
			key = code;
		} else {
			int abs = Math.abs(code);

			// 21 and 22 are the soft key codes
			if ((abs == 21) || (abs == 22)) {
				key = abs;
			} else {
				key = getGameAction(code);
			}
		}

		return key;
	}

	/**
	 * Dispatches on exact command strings; an unknown string changes nothing. Going back to the
	 * main menu also resumes the music and stores the high score.
	 */
	public final void onMenuCommand(String cmd) {
		if (cmd.equals("\u4e3b\u83dc\u5355")) {
			resume();
			saveHighScore();

			state = stateMenu;
			menu.handleCommand("\u4e3b\u83dc\u5355");
		} else if (cmd.equals("\u6e38\u620f\u83dc\u5355")) {
			state = stateMenu;
			menu.handleCommand("\u6e38\u620f\u83dc\u5355");
		} else if (cmd.equals("\u4fdd\u5b58\u8fdb\u5ea6")) {
			showSaveScreen();
		} else if (cmd.equals("\u4fdd\u5b58\u8fdb\u5ea6\u8fd4\u56de")) {
			dialogVisible = false;
		} else if (cmd.equals("\u65b0\u6e38\u620f")) {
			beginGame(false);
		} else if (cmd.equals("\u7ee7\u7eed\u6e38\u620f")) {
			refreshSound();
			state = stateGame;
		} else if (cmd.equals("\u4e3b\u89d2\u6b7b\u4ea1\u7ee7\u7eed")) {
			resetEntities();
			state = stateGame;
		} else if (cmd.equals("\u5f00\u59cb\u6e38\u620f")) {
			state = stateGame;
		} else if (cmd.equals("\u4fdd\u5b58\u8fdb\u5ea6")) {
			showSaveScreen();
		} else if (cmd.equals("\u8f7d\u5165\u8fdb\u5ea6")) {
			beginGame(true);
		} else if (cmd.equals("\u6e38\u620f\u7ed3\u675f")) {
			state = stateEnd;
		} else if (cmd.equals("\u9000\u51fa\u6e38\u620f")) {
			quitRequested = true;
		}
	}
	public void flash() {
		flashScreen = true;
	}
	public void loseLife() {
		lives -= 1;
		state = stateNextRound;
	}
	private final void showSaveScreen() {
		new SaveGame().save(this);
		dialog.setType((byte) 2);
		dialogVisible = true;
	}
	public void hideNotify() {
		handleHide();
	}

	public void showNotify() {
		handleShow();
	}

	/**
	 * Releasing with code 0 stops held movement; while playing, the game menu is then opened so
	 * play is paused on return.
	 */
	private void handleHide() {
		shown = false;
		pauseMusic();

		if (state == stateGame) {
			player.onKeyReleased(0);

			if (state == stateGame) {
				dialogVisible = false;
				onMenuCommand("\u6e38\u620f\u83dc\u5355");
			}
		}
	}

	/**
	 * Acts only after a real hide, so the first show does not open the menu.
	 */
	private void handleShow() {
		if (!shown) {
			if (state == stateGame) {
				dialogVisible = false;
				onMenuCommand("\u6e38\u620f\u83dc\u5355");
			}

			resume();
		}

		shown = true;
	}
	
	/**
	 * Each frame repaints synchronously, then sleeps for the rest of 100 ms; a 30 ms frame sleeps
	 * 70 ms. While hidden, no painting happens. Returns true once a quit command is received.
	 */
	public boolean runLoop() {
		shown = true;

		while (!quitRequested) {
			if (!shown) {
				continue;
			}

			long start = System.currentTimeMillis();
			repaint();
			serviceRepaints();
			long delta = System.currentTimeMillis() - start;

			if (delta < 100) {
				try {
					Thread.sleep(100 - delta);
				} catch (Exception e) {
				}
			}
		}

		return quitRequested;
	}
}
