/*
 * Runs an 8x8 button game in a Swing window. Each button's name holds a hidden code from 0 to 3,
 * and clicking the button reveals that code, changing the score and the number of remaining click
 * chances. displayGame builds the frame, menu, board, legend, score panel and status panel in that
 * order. Each click goes through onClickListener to checkEntity, which updates the shared score,
 * chance and status fields; the listener then copies those fields into labels. When the chances
 * reach zero, or Start or Restart is chosen, a new instance is shown and the old frame is
 * disposed.
 */
package minesweeper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Minesweeper {
/*
 * MAIN FRAME AND ITS LISTS AND COMPONENTS FROM MENU BAR
 */
	private JFrame frame;
	private Dimension screenSize;
	/**
	 * Window geometry; frameX and frameY are derived in setUpFrame to center the window on the
	 * screen.
	 */
	private int frameH, frameW, frameX, frameY;

	private MenuBar menubar;
	private Menu menu;
	private MenuItem startGame, restartGame, exitGame;

/*
 * GAME PANELS
 */
	private JPanel panelGameBoard;
	private JPanel panelScoreBoard;
	private JPanel panelInstruction;
	private JPanel panelStatusBoard;

/*
 * GAME BOARD
 */
	private JButton[][] gameButton = new JButton[8][8];

/*
 * VARIABLES AND FUNCTIONS (CHECK BUTTONS AND GET STATUS)
 */
	private String strStatus = "";
	private int gameScore = 0;
	/**
	 * Starts at 3. Each bomb removes one chance and each bonus cell adds one. The game ends when
	 * the count reaches exactly zero.
	 */
	private int gameClickChance = 3;
	private Random r = new Random();
	/**
	 * Last random cell picked by replaceZero; only that method uses these fields.
	 */
	private int X = 0;
	private int Y = 0;

	/**
	 * Reads the cell's code from the button name, so names must be numeric, and the shown code
	 * only sets them to 0 to 3. Disabling the button afterwards stops the same cell from being
	 * scored twice.
	 */
	private void checkEntity(JButton entity) {
		switch (Integer.parseInt(entity.getName())) {
		case 0:
			++gameScore;
			strStatus = "NICE ONE! You hit a SAFE PLACE!";
			entity.setBackground(Color.CYAN);
			break;

		case 1:
			gameScore += 10;
			strStatus = "EXCELLENT! You got the GOLD MINE!!";
			entity.setBackground(Color.ORANGE);
			break;

		case 2:
			gameScore += 5;
			++gameClickChance;
			strStatus = "GOOD JOB! You hit a BONUS CLICK CHANCE!";
			entity.setBackground(Color.GREEN);
			break;

		case 3:
			--gameClickChance;
			strStatus = "BOOM! You hit a BOMB!";
			entity.setBackground(Color.RED);
			break;
		}

		entity.setEnabled(false);
	}

	/**
	 * Places limit cells of code entity by redrawing random cells until one still coded 0 is
	 * found, so placements never overwrite each other. Enough code-0 cells must remain, or the
	 * do-while never exits.
	 */
	private void replaceZero(int entity, int limit) {
		for (int i = 0; i < limit; i++) {
			do {
				X = r.nextInt(8);
				Y = r.nextInt(8);

			} while (!gameButton[X][Y].getName().equals(String.valueOf(0)));

			gameButton[X][Y].setName(String.valueOf(entity));
		}
	}

/*
 * ALL DISPLAY ELEMENTS OF THE GAME
 */
	private void setUpFrame(int width, int height) {
		frame = new JFrame("Minesweeper");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		frameH = height;
		frameW = width;
		// For a 1920x1080 screen and an 800x500 frame, frameX = 960 - 400 = 560 and frameY = 540 -
		// 250 = 290.
		frameX = (screenSize.width / 2) - (frameW / 2);
		frameY = (screenSize.height / 2) - (frameH / 2);

		frame.setBounds(frameX, frameY, frameW, frameH);
		frame.setResizable(false);
	}

	private void setUpMenuBar() {
		menubar = new MenuBar();

		menu = new Menu("Menu");
		startGame = new MenuItem("Start");
		restartGame = new MenuItem("Restart");
		exitGame = new MenuItem("Exit");

		// Exit only disposes the window; it does not reset any game state.
		exitGame.addActionListener(e -> {
			frame.dispose();
		});

		// Start and Restart share this handler. It shows a new instance, with a freshly randomized
		// board, score 0 and 3 chances, and then disposes the current frame.
		ActionListener newGame = e -> {
			Minesweeper ms = new Minesweeper();

			ms.displayGame();

			frame.dispose();
		};

		startGame.addActionListener(newGame);
		restartGame.addActionListener(newGame);

		menu.add(startGame);
		menu.add(restartGame);
		menu.add(exitGame);
		menubar.add(menu);

		frame.setMenuBar(menubar);
	}

	/**
	 * Adds a plain colored rectangle at absolute frame coordinates. It is used for outlines 2 px
	 * larger than a panel on each side, such as 18,18,404,404 around the 20,20,400,400 board, and
	 * for legend swatches.
	 */
	private void setBorder(int x, int y, int w, int h, Color color) {
		JPanel border = new JPanel();

		border.setLayout(null);
		border.setBounds(x, y, w, h);
		border.setBackground(color);

		frame.add(border);
	}

	public static void infoBox(String infoMessage, String titleBar) {
		JOptionPane.showMessageDialog(null, infoMessage,
				"Minesweeper: " + titleBar, JOptionPane.INFORMATION_MESSAGE);
	}

/*
 * ACTIONLISTENER (CHECK onClick EVENT OF EACH BUTTON)
 */
	private class onClickListener implements ActionListener {
		private JButton btn;

		/**
		 * Each listener keeps its own button, so checkEntity receives the cell that was clicked.
		 */
		public onClickListener(JButton btn) {
			this.btn = btn;
		}

		public void actionPerformed(ActionEvent e) {
			checkEntity(btn);

			panelScoreBoard.repaint();
			panelStatusBoard.repaint();

			// These labels are created by updateScore and updateStatus, so displayGame must have
			// run before any click.
			lblScore.setText(String.valueOf(gameScore));
			lblClickChances.setText(String.valueOf(gameClickChance));
			lblStatus.setText(strStatus);

			// Chances only drop by one per bomb, so they hit zero exactly. The old frame is then
			// disposed, so its board takes no further clicks.
			if (gameClickChance == 0) {
				Minesweeper.infoBox("GAME OVER!", "GAME OVER!");

				Minesweeper ms = new Minesweeper();

				ms.displayGame();

				frame.dispose();
			}
		}
	}

/*
 * SETS UP OF THE GAME BOARD
 */
	private void setUpGameBoard() {
		panelGameBoard = new JPanel();
		// GridLayout fills row by row. Because the loop runs y outer and x inner, x is the column
		// and y is the row.
		panelGameBoard.setLayout(new GridLayout(8, 8));
		panelGameBoard.setBounds(20, 20, 400, 400);
		panelGameBoard.setBackground(Color.BLACK);

		// Uses gameButton.length for both bounds, which relies on the array being square.
		for (int y = 0; y < gameButton.length; y++) {
			for (int x = 0; x < gameButton.length; x++) {
				gameButton[x][y] = new JButton();
				gameButton[x][y].setSize(50, 50);
				gameButton[x][y].setBackground(Color.getHSBColor(454, 569, 987));
				// Every cell starts as code 0, the safe cell, which replaceZero needs in order to
				// find free slots.
				gameButton[x][y].setName(String.valueOf(0));
				gameButton[x][y].addActionListener(new onClickListener(gameButton[x][y]));

				panelGameBoard.add(gameButton[x][y]);
			}
		}

		// Codes: 1 is gold, 2 is a bonus chance, 3 is a bomb. Placing 3 + 5 + 40 = 48 of the 64
		// cells leaves 16 safe cells.
		replaceZero(1, 3); //Number is how much level of this string status will appear (lowest)
		replaceZero(2, 5); //Number is how much level of this string status will appear
		replaceZero(3, 40); //Number is how much level of this string status will appear (most)

		frame.add(panelGameBoard);
		setBorder(18, 18, 404, 404, Color.BLACK);
	}

/*
 * SETS UP THE INSTRUCTION (LEGENDS ONLY)
 */
	private void setUpInstruction() {
		panelInstruction = new JPanel();
		panelInstruction.setLayout(null);
		panelInstruction.setBounds(440, 20, 330, 100);
		panelInstruction.setBackground(Color.WHITE);

		JLabel lblInstructions = new JLabel();
		JLabel lblBomb = new JLabel();
		JLabel lblGold = new JLabel();
		JLabel lblLife = new JLabel();

		lblInstructions.setText("Legends:");
		lblBomb.setText("Bomb");
		lblGold.setText("Golden Mine");
		lblLife.setText("Additional Chance");

		lblInstructions.setForeground(Color.BLACK);
		lblBomb.setForeground(Color.BLACK);
		lblGold.setForeground(Color.BLACK);
		lblLife.setForeground(Color.BLACK);

		lblInstructions.setBounds(15, 5, 150, 30);
		lblBomb.setBounds(105, 5, 150, 30);
		lblLife.setBounds(105, 35, 150, 30);
		lblGold.setBounds(105, 65, 150, 30);

		panelInstruction.add(lblInstructions);
		panelInstruction.add(lblBomb);
		panelInstruction.add(lblLife);
		panelInstruction.add(lblGold);

		// The swatches sit at frame x 520, which is 80 px into the legend panel, beside the Bomb,
		// Additional Chance and Golden Mine rows. Their colors match those set in checkEntity.
		setBorder(520, 30, 20, 20, Color.RED);
		setBorder(520, 60, 20, 20, Color.GREEN);
		setBorder(520, 90, 20, 20, Color.ORANGE);

		frame.add(panelInstruction);
		setBorder(438, 18, 334, 104, Color.BLACK);
	}

/*
 * SETS UP THE SCOREBOARD (BASE ONLY)
 */
	private void setUpScoreBoard() {
		panelScoreBoard = new JPanel();
		panelScoreBoard.setLayout(null);
		panelScoreBoard.setBounds(440, 170, 330, 100);
		panelScoreBoard.setBackground(Color.WHITE);

		JLabel lblScore1 = new JLabel();
		JLabel lblClickChances1 = new JLabel();

		lblScore1.setText("Score:");
		lblClickChances1.setText("Click Chances:");

		lblScore1.setForeground(Color.BLACK);
		lblClickChances1.setForeground(Color.BLACK);

		lblScore1.setBounds(15, 15, 150, 30);
		lblClickChances1.setBounds(15, 45, 150, 30);

		panelScoreBoard.add(lblScore1);
		panelScoreBoard.add(lblClickChances1);

		frame.add(panelScoreBoard);
		setBorder(438, 168, 334, 104, Color.BLACK);
	}

/*
 * SETS UP THE STATUS BOARD (BASE ONLY)
 */
	private void setUpStatusBoard() {
		panelStatusBoard = new JPanel();
		panelStatusBoard.setLayout(null);
		panelStatusBoard.setBounds(440, 320, 330, 100);
		panelStatusBoard.setBackground(Color.WHITE);

		JLabel lblStatus1 = new JLabel();

		lblStatus1.setText("Status:");
		lblStatus1.setForeground(Color.BLACK);
		lblStatus1.setBounds(15, 15, 150, 30);

		panelStatusBoard.add(lblStatus1);

		frame.add(panelStatusBoard);
		setBorder(438, 318, 334, 104, Color.BLACK);
	}

/*
 * UPDATE THE CONTENT OF SCOREBOARD
 */
	private JLabel lblScore, lblClickChances, lblStatus;

	/**
	 * Adds the value labels beside the captions from setUpScoreBoard, so panelScoreBoard must
	 * already exist. They show the initial 0 and 3.
	 */
	private void updateScore() {
		lblScore = new JLabel();
		lblClickChances = new JLabel();

		lblScore.setText(String.valueOf(gameScore));
		lblClickChances.setText(String.valueOf(gameClickChance));

		lblScore.setForeground(Color.BLACK);
		lblClickChances.setForeground(Color.BLACK);

		lblScore.setBounds(60, 15, 150, 30);
		lblClickChances.setBounds(110, 45, 150, 30);

		panelScoreBoard.add(lblScore);
		panelScoreBoard.add(lblClickChances);
	}

/*
 * UPDATE THE CONTENT OF STATUS BOARD
 */
	private void updateStatus() {
		// Starts empty, because strStatus stays "" until the first click.
		lblStatus = new JLabel();

		lblStatus.setText(strStatus);
		lblStatus.setForeground(Color.BLACK);
		lblStatus.setBounds(15, 45, 315, 30);

		panelStatusBoard.add(lblStatus);
	}

/*
 * DISPLAY GAMEBOARD
 */
	private void displayGame() {
		// setUpFrame must run first, since every later step adds to frame. Both panel setups must
		// precede updateScore and updateStatus.
		setUpFrame(800, 500);
		setUpMenuBar();
		setUpGameBoard();
		setUpInstruction();
		setUpScoreBoard();
		setUpStatusBoard();
		updateScore();
		updateStatus();

		// A null layout keeps the setBounds positions given to each panel. It is set before the
		// frame becomes visible.
		frame.setLayout(null);
		frame.setVisible(true);
	}

/*
 * GAME
 */
	public static void main(String[] args) {
		// The first game; later games are created by the menu or by game over.
		Minesweeper ms = new Minesweeper();

		ms.displayGame();
	}
}
