/*
 * Keeps the enemies for the current level. buildLevel fills the list from a layout table, which is
 * random in advanced mode and fixed for each stage otherwise. renderAll updates and draws every
 * active enemy each frame and drops the inactive ones. save and load write and restore the list as
 * a count followed by each enemy's own state. The constructor loads the shared enemy sprites
 * before any enemy is created.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EnemyManager {

	public EnemyManager( GameCanvas canvas ) {
		this.game = canvas;
		this.enemies = new Vector();
		Enemy.loadSprites();
	}
	
	public final void save( DataOutputStream dos )
	{
		try {
			// The count goes first so that load knows how many enemy records follow. If this write
			// fails, the error is printed and the per-enemy writes still run.
			dos.writeInt( enemies.size() );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		for( int i = 0; i < this.enemies.size(); i++) {  	    		
			((Enemy)enemies.elementAt( i )).writeState( dos );
		}
	}
	
	public final void load( DataInputStream dis ) 
	{
		// Clearing first makes loaded enemies replace the current ones rather than append to them.
		this.clear();
		
		int size = 0;
		try {
			// If this read fails, size stays 0 and the list is left empty.
			size = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for( int i = 0; i < size; i++)  {
			Enemy enemy = new Enemy();			
			enemy.readState( dis );				
			enemies.addElement(enemy);
		}
		
	}
	
	public final void clear()
	{
		enemies.removeAllElements();
	}
	
	// Each layout row is { y, type, left bound, right bound }.
	public final void buildLevel()
	{
		clear();
		
		if( game.advancedMode ) {			
			// One row per 88-pixel slice of the level, less the first two and the last. For
			// example, levelLength 2200 gives 2200 / 88 - 3 = 22 rows.
			layout = new int[ game.level.levelLength / 88 - 3 ][4];		
			for( int i = 0; i < layout.length; i++ ) {
				// The height is 186 minus ten times a random roll. For example, a roll of 9 gives
				// 186 - 90 = 96.
				layout[i][0] = 186 - GraphicsUtil.randomInt(7, 12) * 10;				
				layout[i][1] = GraphicsUtil.randomInt( 1, 7 );
				// Types 4 and 3 override the random height with the fixed heights 0 and 30, the
				// same values the stage tables use for those types.
				if( layout[i][1] == 4 ) {
					layout[i][0] = 0;
				}
				if( layout[i][1] == 3 ) {
					layout[i][0] = 30;
				}				
				// Row i patrols slice i + 2. For example, i = 0 gives 176 to 264.
				layout[i][2] = 88 * ( i + 2 );
				layout[i][3] = 88 * ( i + 3 );				
			}
		} else {
			// The layout field is not reset. A stage with no case reuses the previous layout, or
			// adds no enemies if none was ever built.
			switch( game.stage ) {
				case 1:
					layout = new int[][] { {186 - 10 * 10, 1, 88, 264 },
							{ 186 - 9 * 10, 6, 264, 440 },
							{ 0, 4, 352, 440 },
							{ 186 - 7 * 10, 5, 440, 616 },
							{ 30, 3,  616, 792 },
							{ 186 - 8 * 10, 2, 792, 968 },
							{ 186 - 10 * 10, 6, 968, 1144 },
							{ 0, 4, 1232, 1320 },
							{ 30, 3, 1320, 1496 },
							{ 186 - 9 * 10, 1, 1496, 1672 },
							{ 0, 4, 1760, 1848},
							{ 186 - 7 * 10, 5, 1848, 2024},
							{ 30, 3,  2024, 2200},
					};				
					break;
				case 2:
					layout = new int[][] { {186 - 8 * 10, 5, 88, 264 },
							{ 30, 3, 264, 440 },
							{ 186 - 7 * 10, 6, 440, 616 },
							{ 186 - 9 * 10, 2, 616, 792 },
							{ 186 - 8 * 10, 5, 792, 968 },
							{ 30, 3, 968, 1144 },
							{ 0, 4, 1232, 1320 },
							{ 186 - 8 * 10, 1, 1320, 1496 },
							{ 186 - 9 * 10, 2, 1496, 1672 },
							{ 0, 4, 1760, 1848},
							{ 186 - 7 * 10, 1, 1848, 2024 },
							{ 186 - 8 * 10, 6, 2024, 2200 },
					};					
					break;
				case 3:
					layout = new int[][] { {186 - 8 * 10, 2, 88, 264 },
							{ 186 - 9 * 10, 5, 264, 440 },
							{ 30, 3, 440, 616 },
							{ 186 - 9 * 10, 6, 616, 792 },
							{ 30, 3, 792, 968 },
							{ 30, 3, 1056, 1232 },
							{ 0, 4, 1232, 1320 },
							{ 186 - 8 * 10, 5, 1320, 1496 },
							{ 0, 4, 1408, 1496 },
							{ 186 - 9 * 10, 1, 1496, 1672 },
							{ 30, 3, 1760, 1848},
							{ 186 - 7 * 10, 5, 1848, 2024},
							{ 186 - 8 * 10, 2, 2024, 2200}
					};					
					break;
				case 4:
					layout = new int[][] { { 30, 3, 88, 264 },
							{ 186 - 9 * 10, 5, 264, 440 },
							{ 186 - 7 * 10, 1, 440, 616 },
							{ 0, 4, 528, 616},
							{ 186 - 9 * 10, 5, 616, 792 },
							{ 186 - 8 * 10, 2, 792, 968 },
							{ 30, 3, 968, 1144 },
							{ 30, 3, 1144, 1320 },
							{ 186 - 8 * 10, 2, 1320, 1496 },
							{ 186 - 9 * 10, 5, 1496, 1672 },
							{ 0, 4, 1760, 1848},
							{ 186 - 7 * 10, 2, 1848, 2024},
							{ 186 - 8 * 10, 5,  2024, 2200},
					};					
					break;
				case 5:
					// Each stage 5 row spans one 88-pixel slice, where the other stages mostly use
					// two.
					layout = new int[][] { { 186 - 8 * 10, 1, 88, 176},
								{ 30, 3, 176, 264 },
								{ 186 - 7 * 10, 6, 264, 352 },
								{ 186 - 9 * 10, 2, 352, 440},
								{ 186 - 8 * 10, 2, 440, 528 },
							    { 0, 4, 528, 616 },
							    { 186 - 7 * 10, 2, 616, 704 },
							    { 186 - 8 * 10, 5, 704, 792 },
							    { 186 - 9 * 10, 1, 792, 880},
							    { 0, 4, 880, 968},
							    { 30, 3, 968, 1056},
							    { 0, 4, 1056, 1144},
							    { 186 - 10 * 10, 6, 1144, 1232},
							    { 186 - 9 * 10, 5, 1232, 1320},
							    { 30, 3, 1320, 1408},
							    { 186 - 7 * 10, 2, 1408, 1496},
							    { 30, 3, 1496, 1584}
					};				
					break;
			}
		}
		
		if (layout != null) {
			for( int i = 0; i < layout.length; i++ ) {
				// Arguments follow the row order: y, type, left bound, right bound.
				Enemy enemy = new Enemy( layout[i][0], layout[i][1], layout[i][2], layout[i][3] );
				enemies.addElement( enemy );
			}		
		}				
	}
	
	public final void renderAll( Graphics g ) {
		int i = 0;
		// The index advances only when the enemy is kept. A removal shifts the later elements
		// down, so the same index is checked again. Inactive enemies are removed without being
		// updated or drawn.
		while( i <  enemies.size()){
			Enemy enemy =  (Enemy)enemies.elementAt( i );
			if( enemy.active ) {
				enemy.update();
				enemy.render( g );
				i++;
			} else {
				enemies.removeElementAt( i );
			}
		}
	}	
	
	public Vector enemies;
	private GameCanvas game;
	private int[][] layout;
}
