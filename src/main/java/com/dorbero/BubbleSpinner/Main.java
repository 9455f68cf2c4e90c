/*
 * Runs a bubble shooter with a turning board on an Android Canvas. The caller invokes showMain
 * once per frame to draw the screen chosen by iState and advance its animations, and passes
 * touches to touch_MAIN. A button tap sets index_word and clears Controller.bResponse; that
 * screen's draw method then shows the pressed image for 20 frames, turns input back on and changes
 * state. During play, releasing a touch below the launcher fires bubble_ru, which drawBubble_ru
 * moves each frame until isKao snaps it into the hexagonal grid bubbleArr; killBubble and isLian
 * then mark matching and cut-off bubbles, and drawState_game plays their explosions, scores them
 * and checks for a win or a loss. Each landing shot also adds to angleSpeed, which turns the whole
 * board and decays every frame, while loadRes, loadRes_1 and loadRes_2 supply shared and per-style
 * bitmaps and cleanRes saves data and frees everything.
 */
package com.dorbero.BubbleSpinner;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.Random;

/**
 * One instance holds every screen, bitmap, sound and piece of game state in plain fields, and none
 * of them is guarded by a lock. Outside code drives it through the constructors and the public
 * methods showMain, touch_MAIN and cleanRes. Input, sound and leaving the game are coordinated
 * through the Controller flags bResponse, bSound and action.
 */
public class Main {
	// 界面
	protected static final byte NOACTION = 99; // 其他操作
	/**
	 * Screen index read by showMain and touch_MAIN: 0 style choice, 1 help, 2 playing, 3 menu, 4
	 * game over; any other value draws nothing and ignores taps.
	 */
	protected int iState; // 当前所处状态
	/**
	 * 1 selects the classic bitmaps and 2 the Chinese-style ones plus twinkling stars. It stays 0
	 * after the no-argument constructor until a style is tapped, and cleanRes saves game data only
	 * when it is not 0.
	 */
	protected int style; // 当前使用风格 1是经典风格 2是中国风格
	private Resources mRes;
	private Paint mPaint;
	private int g_height; // 屏幕高度
	private int g_width; // 屏幕宽度
	/**
	 * Recomputed every frame in showMain so that positions written for a 480 by 800 logical frame
	 * map onto the canvas; a 720 by 1280 canvas gives 1.5 here.
	 */
	protected float ScaleX; // 图片X方向的缩放系数
	/**
	 * With ADmobHSize at 0 this is canvas height / 800, so the same 720 by 1280 canvas gives 1.6.
	 */
	protected float ScaleY; // 图片Y方向的缩放系数
	/**
	 * Logical height kept free at the bottom of each screen, turned into pixels through ScaleY; at
	 * 0 the screens use the whole canvas.
	 */
	private int ADmobHSize = 0; // Admob广告栏的高度
	// 图片
	private Bitmap bmp_main_up; // 主界面上部分图
	private Bitmap bmp_main_down; // 主界面下部分图
	private Bitmap bmp_sound; // 主界面声音按钮
	private Bitmap bmp_help; // 帮助界面
	private Bitmap bmp_help_close; // 关闭一般按钮
	private Bitmap bmp_help_close_1; // 关闭按钮
	private Bitmap bmp_reset; // 重新开始按钮
	private Bitmap bmp_reset_1; // 重新开始按钮
	private Bitmap bmp_menu; // 大菜单界面（恢复，帮助，重新开始，返回）
	private Bitmap bmp_menu_b_0; // 恢复
	private Bitmap bmp_menu_b_1; // 帮助
	private Bitmap bmp_menu_b_2; // 设置
	private Bitmap bmp_menu_b_3; // 返回
	private Bitmap bmp_menu_bt; // 大菜单控制按钮
	private Bitmap bmp_menu_bt_1; // 点下
	/**
	 * Pressed overlays for the four menu buttons, indexed directly by index_word 0 to 3 in
	 * drawState_menu.
	 */
	private Bitmap[] bmp_menu_Word = new Bitmap[4]; // 菜单选项中的文字
	/**
	 * Indexed by Bubble.type: 0 to 5 are the colours handed out at random, and 6 is the fixed
	 * centre piece that killBubble never removes.
	 */
	private Bitmap[] bmp_bubble = new Bitmap[7]; // 小球图片
	private Bitmap bmp_close; // 关闭
	private Bitmap bmp_back; // 返回菜单中的返回一般按钮
	private Bitmap bmp_back_1; // 返回菜单中的返回点下按钮
	private Bitmap bmp_num; // 分数
	private Bitmap bmp_num_1; // 分数
	/**
	 * Warning frames; drawState_game shows each one for 8 draws through frame_baojing / 8.
	 */
	private Bitmap[] bmp_Weixian = new Bitmap[5]; // 危险动画
	/**
	 * Explosion frames, indexed by each bubble's own frame_baozha counter.
	 */
	private Bitmap[] bmp_baozha = new Bitmap[18]; // 爆炸动画
	/**
	 * Frames played where a shot stops after too many wall bounces.
	 */
	private Bitmap[] bmp_xiaoshi = new Bitmap[20]; // 小球消失
	private Bitmap bmp_choose; // 选择风格界面
	private Bitmap bmp_choose_class; // 经典风格按钮
	private Bitmap bmp_choose_china; // 中国风格按钮
	private Bitmap bmp_choose_class_1; // 经典风格按钮
	private Bitmap bmp_choose_china_1; // 中国风格按钮
	private Bitmap bmp_bg; // 游戏背景
	private Bitmap bmp_tryagain; // 在来一次按钮
	private Bitmap bmp_tryagain_1; // 在来一次按钮2
	private Bitmap bmp_gameOver; // 游戏结束时出现文字
	private Bitmap bmp_miaozhun; // 瞄准时的点
	private Bitmap bmp_tishipaopao; // 余下的泡泡提示
	/**
	 * Two star animations of 12 frames each, loaded only by loadRes_2 and drawn by drawStar.
	 */
	private Bitmap[][] bmp_star = new Bitmap[2][12]; // 闪动的星星
	// 声音
	public static final String fileName = "gameData"; // 游戏数据
	/**
	 * Set to loop in loadRes, so it keeps playing until it is paused or stopped.
	 */
	protected MediaPlayer mpBG; // 背景音乐
	private MediaPlayer mp_back; // 重新来一次按钮
	private MediaPlayer mp_pow; // 气泡爆炸时
	private MediaPlayer mp_fashe; // 射出球时
	private MediaPlayer mp_win; // 获胜时
	private MediaPlayer mp_over; // 游戏失败时
	private MediaPlayer mp_goball; // 球和其他球碰撞时
	// 游戏数据
	private int level = 1; // 游戏等级
	/**
	 * Shots left before initbubble_4 launches four bubbles from the edges. Each fired shot takes
	 * one, a shot that pops at least three gives one back, and the count resets to 5 after the
	 * launch.
	 */
	private int paopao_num = 5; // 下面显示给玩家的泡泡提示
	/**
	 * Distance in logical units between bubble centres in the same row.
	 */
	private float lieJu = 35; // 列间距
	/**
	 * sqrt(3)/2 times 35, about 30.31, so that centres in neighbouring rows, half a column apart,
	 * are also 35 apart and the grid is hexagonal.
	 */
	private float hangJu = (float) Math.sqrt(3) / 2 * lieJu; // 行间距(行高)
	// 中心旋转
	private final Point center = new Point(240, 400);
	/**
	 * Equals -180, so that column 12 lands on x 240: -180 + 12 * 35 = 240.
	 */
	private final float x_map = center.x - 12 * lieJu;
	/**
	 * About 36.3, so that row 12 lands on y 400 and the fixed centre cell (12, 12) sits on center.
	 */
	private final float y_map = center.y - 12 * hangJu;
	
	/**
	 * Wall bounces of the current shot; once it passes 4, the shot stops and plays the vanish
	 * frames.
	 */
	private int pengzhuangNum = 0; // 碰撞次数
	/**
	 * Aim angle in degrees, counted counter-clockwise with y pointing up, so 270 aims straight
	 * down from the launcher; drawAngle draws along it.
	 */
	private float angle_a_temp = 270; // 射线角度
	/**
	 * Flight direction of the shot in the same units. It is copied from the aim on release and
	 * mirrored by collisionDetection.
	 */
	private float angle_a;
	/**
	 * Wall checks start only once the shot is 40 pixels below the launcher. The launcher sits at y
	 * 135, above the top bounce line at 165, so testing from launch would bounce the shot at once.
	 */
	private boolean bCollision=false;

	private Random random = new Random();

	// 泡泡
	private Bubble[][] bubbleArr; // 结块泡泡
	/**
	 * Only the values 2 (random colour) and 3 (fixed centre) create bubbles in initMap; the border
	 * of 1s and the 0 cells stay null.
	 */
	private int[][] gameMap; // 游戏地图; 0空， 1循环， 2显示， 3固定位置
	/**
	 * True while the shot is flying; cleared when it lands or when it stops after too many
	 * bounces.
	 */
	private boolean bMove = false; // 发射球移动?
	/**
	 * Colour loaded in the launcher. nextType_next is the preview drawn above it and becomes
	 * nextType at the next initNextRuSheQiu.
	 */
	private int nextType; // 下一个射出球
	private int nextType_next;
	/**
	 * Static counter lowered when a shot lands or vanishes, when an edge bubble lands and when an
	 * explosion ends; initData sets it to 0.
	 */
	protected static int num = 0;
	/**
	 * Degrees added to angle once a frame. Each landing shot adds to it, and drawState_game moves
	 * it 0.003 closer to 0 every frame.
	 */
	private double angleSpeed = 0; // 转动速度
	// 帮住变量
	private int[] starT = new int[2];
	private Point[] starP = new Point[2];
	/**
	 * Frame counter shared by every pressed-button highlight; a press shows for 20 frames before
	 * its action runs, and then the counter is reset to 0.
	 */
	private int iTimeTemp = 0;
	/**
	 * Logical units moved per frame, both by the shot and by the four edge bubbles.
	 */
	private final float bubble_ru_speed = 8.5f;
	/**
	 * Paint alpha for the fade-in. It rises by 5 a frame, so it goes from 0 to 255 in 51 frames.
	 */
	private int iAlpha = 0;
	/**
	 * Number of bubbles marked to explode and not yet removed; input stays off until it falls back
	 * to 0.
	 */
	private int iBubbleNum = 0; // 球的数量判别是否冲击波变换圆点
	/**
	 * Cell where the last shot was placed. isKao sets it, and killBubble starts from it.
	 */
	private int bubble_Ru_Row; // 发射球落定的行列值
	private int bubble_Ru_Col;
	// 选择的菜单标记 -99为不选
	private byte index_word = -99;
	/**
	 * Values written to Controller.action by the menu and style screens; what they trigger lies
	 * with Controller.
	 */
	protected static final byte GOSCORES = 8;
	protected static final byte BACKMENU = 9;
	/**
	 * Board turn in degrees, accumulated from angleSpeed. isKao and moveAndKao add it back when
	 * they choose a neighbour cell.
	 */
	private double angle = 0; // 中心转动角度
	
	/**
	 * Heading of each edge bubble: the direction from its start point toward center.
	 */
	private double[] fangxiang_4 = new double[4];
	/**
	 * Slots for the four edge bubbles; while any slot is non-null, firing is blocked.
	 */
	private Bubble[] bubble_4 = new Bubble[4]; // 随机落下的4颗泡泡
	
	/**
	 * Direction from the last launch or bounce point toward center. Its difference from angle_a
	 * sets how much a landing shot spins the board.
	 */
	private double jizhunJiao;
	/**
	 * Launcher position in logical units.
	 */
	private Point p_ru = new Point(240, 135);
	private Bubble bubble_ru;
	// 危险警告的帧变量
	private byte frame_baojing = 0;
	// 小球消失的帧变量
	private int frame_xiaoshi=0;
 	/**
 	 * Set when the help screen closes and a new game begins.
 	 */
 	static long timeStart; //计时
	// 积分
	private int scores;

	/**
	 * Loads only the shared resources. style and iState stay 0, so the first frame shows the style
	 * screen, and bubbleArr is built later, when closing help calls rePlayGame.
	 */
	public Main() {
		super();
		loadRes(); // 初始化各种资源
	}

	/**
	 * Starts a game at once: args[0] is the level and args[1] the style. Each is parsed with
	 * Integer.parseInt, which throws on non-numeric text, and a style other than 1 or 2 loads no
	 * style bitmaps.
	 */
	public Main(String[] args) {
		super();
		this.level = Integer.parseInt(args[0]); // 地图代号
		this.style = Integer.parseInt(args[1]); // 风格代号
		loadRes(); // 初始化各种资源
		if (this.style == 1) {
			loadRes_1();
		} else if (this.style == 2) {
			loadRes_2();
		}
		playMusic_mpBG(); //播放主界面背景音乐
		initData(); // 数据变量初始化
		iState = 2; // 进入游戏
	}

	/**
	 * Stores the level, then the style, each followed by a comma: level 3 in style 2 gives "3,2,".
	 * The order matches the constructor's args.
	 */
	private void saveGameData() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(level);
		sBuffer.append(",");
		sBuffer.append(style);
		sBuffer.append(",");
		Util.writePreferences(fileName, sBuffer.toString());
	}

	/**
	 * Uses the first layout for levels up to 5 and the second from level 6, then builds a Bubble
	 * for each cell holding 2 or 3. Odd rows shift right by half a column: cell (11, 9) sits at x
	 * -180 + 9*35 + 17.5 = 152.5 and y 36.3 + 11*30.31 ≈ 369.7. Shifting with >>> 1 clears the
	 * sign bit, so % 6 always yields 0 to 5.
	 */
	private void initMap() {
		if (level <= 5) { // 地图1 ------------------
			this.gameMap = new int[][] {
					{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
							1, 1, 1, 1, 1, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 3, 2, 2, 2, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
							1, 1, 1, 1, 1, 1 },

			};
		} else { // 地图2
			this.gameMap = new int[][] {
					{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
							1, 1, 1, 1, 1, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 3, 2, 2, 2, 2, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 1 },
					{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
							1, 1, 1, 1, 1, 1 }, };
		}
		bubbleArr = null;
		bubbleArr = new Bubble[25][25];
		for (int i = 0; i < gameMap.length; i++) {
			for (int j = 0; j < gameMap[i].length; j++) {
				if (gameMap[i][j] == 2) {
					bubbleArr[i][j] = new Bubble(new Point(x_map + j * lieJu + i
							% 2 * lieJu / 2, y_map + i * hangJu),
							(random.nextInt() >>> 1) % 6);
				} else if (gameMap[i][j] == 3) {
					bubbleArr[i][j] = new Bubble(new Point(x_map + j * lieJu + i
							% 2 * lieJu / 2, y_map + i * hangJu), 6);
				}
			}
		}
	}

	/**
	 * Moves the preview into the launcher and draws a new preview from the colours still on the
	 * board, so the preview always matches a colour in play, or is fixed at 1 when none remain.
	 * tempArr collects up to six distinct colours, leaving out type 6; a colour is appended only
	 * when the scan reaches the last slot without finding it. The method also clears the vanish
	 * and bounce counters and turns input back on, so it closes every shot.
	 */
	private void initNextRuSheQiu(){
		frame_xiaoshi = 0;
		pengzhuangNum = 0;
		int[] tempArr = new int[6];
		for (int k = 0; k < tempArr.length; k++) {
			tempArr[k] = -1;
		}
		int index = 0;
		for (int i = 0; i < bubbleArr.length; i++) {
			for (int j = 0; j < bubbleArr[i].length; j++) {
				if(bubbleArr[i][j]!=null&&bubbleArr[i][j].type!=6){
					int temp = bubbleArr[i][j].type;
					int k = 0;
					for (k = 0; k < tempArr.length; k++) {
						if(tempArr[k]==temp){
							break;
						}else if(k==tempArr.length-1){
							tempArr[index++] = temp;
						}
					}
				}
			}
		}
		nextType = nextType_next;
		boolean bWhile = true;
		if(index == 0){
			nextType_next = 1;
		} else {
			// The loop redraws until the colour is in tempArr. It always ends, because index above
			// 0 means at least one real colour is listed, and the -1 fillers can never match.
			while(bWhile){
				nextType_next = (random.nextInt() >>> 1) % 6;
				for (int i = 0; i < tempArr.length; i++) {
					if(nextType_next==tempArr[i]){
						bWhile = false;
						break;
					}
				}
			}
		}
		Controller.bResponse = true;
	}
/**
 * 初始化游戏数据
 */
	private void initData() {
		// Puts the current level back to its start: clears counters, edge bubbles and the shot,
		// rebuilds the map, then draws a random preview for initNextRuSheQiu to promote. The first
		// launcher colour can therefore be any of the six, while later previews are limited to
		// colours on the board. Level and score are left alone, so a win keeps both.
		iAlpha = 0;
		num = 0;
		index_word = -99;
		pengzhuangNum = 0;
		iTimeTemp = 0;
		angle_a_temp = 270;
		angle = 0;
		angleSpeed = 0;
		paopao_num = 5;
		int k;
		iBubbleNum = 0;
		for (k = 0; k < bubble_4.length; k++) {
			bubble_4[k] = null;
		}
		bubble_ru = null;
		initMap();
		nextType_next = (random.nextInt() >>> 1) % 6;
		initNextRuSheQiu();
		
	}

/**
 * 重新开始游戏
 */
	private void rePlayGame() {
		// Full restart at level 1 with score 0. Closing help and try-again on the game-over screen
		// both use it.
		level = 1;
		scores = 0;
		initData();
		iState = 2;
		playMusic_mpBG(); // 播放游戏背景音乐
	}

	/**
	 * Called once per frame. It refreshes the canvas size and scale factors, then draws and
	 * advances the screen chosen by iState. All animation and timing here count frames, so their
	 * real speed depends on how often the caller draws.
	 */
	public void showMain(Canvas c) {
		g_width = c.getWidth();
		g_height = c.getHeight();
		ScaleX = (g_width / 2) / 240f;
		ScaleY = ((g_height - ADmobHSize * ScaleY) / 2) / 400;
		switch (iState) {
		case 0: // 选择风格界面
			drawState_choose(c);
			break;
		case 1: // 帮助界面
			drawState_help(c);
			break;
		case 2: // 游戏进行界面
			drawState_game(c);
			break;
		case 3: // 游戏菜单界面
			drawState_menu(c);
			break;
		case 4: // 游戏结束界面
			drawState_gameover(c);
			break;
		}
	}

	/**
	 * 绘制选择风格界面
	 * 
	 * @param c
	 */
	private void drawState_choose(Canvas c) {
		// Draws the style screen and, while a control is pressed, its highlight. After 20 frames
		// the action runs: 0 or 1 go to help after a first choice, 66 or 55 go back into play when
		// the screen came from the menu, 77 returns to the menu, and 2 hands off through
		// Controller.action.
		RectF rt = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		c.drawBitmap(bmp_choose, null, rt, mPaint);
		c.drawBitmap(bmp_choose_class,
				g_width / 2 - bmp_choose_class.getWidth() - 30 - 23,
				(g_height - ADmobHSize * ScaleY) / 2
						- bmp_choose_class.getHeight() / 2 - 15, mPaint);
		c.drawBitmap(bmp_choose_china,
				g_width / 2 + 30 + 19,
				(g_height - ADmobHSize * ScaleY) / 2
						- bmp_choose_china.getHeight() / 2 - 15, mPaint);
		c.drawBitmap(bmp_back, g_width / 2 - bmp_back.getWidth() / 2,
				g_height - ADmobHSize * ScaleY - bmp_back.getHeight() - 20,
				mPaint);
		if (index_word == 0) { // 经典风格按钮点下
			c.drawBitmap(bmp_choose_class_1, g_width / 2
					- bmp_choose_class_1.getWidth() - 30,
					(g_height - ADmobHSize * ScaleY) / 2
							- bmp_choose_class_1.getHeight() / 2, mPaint);
			iTimeTemp++;
			// The highlight is held for 20 frames before the screen changes. The bmp_reset check
			// also waits for the style loader thread, which assigns bmp_reset last after
			// clearStyleRes nulled it.
			if (iTimeTemp >= 20 && bmp_reset != null) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 1;
			}
		} else if (index_word == 1) { // 中国风格按钮点下
			c.drawBitmap(bmp_choose_china_1, g_width / 2 + 30,
					(g_height - ADmobHSize * ScaleY) / 2
							- bmp_choose_china_1.getHeight() / 2, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20 && bmp_reset != null) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 1;
			}
		} else if (index_word == 2) {
			c.drawBitmap(bmp_back_1, g_width / 2 - bmp_back_1.getWidth() / 2,
					g_height - ADmobHSize * ScaleY - bmp_back_1.getHeight()
							- 20, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.action = BACKMENU;
			}
		} else if (index_word == 77) { // 从游戏中进来
			c.drawBitmap(bmp_back_1, g_width / 2 - bmp_back_1.getWidth() / 2,
					g_height - ADmobHSize * ScaleY - bmp_back_1.getHeight()
							- 20, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 3;
			}
		} else if (index_word == 66) { // 从游戏中进来
			c.drawBitmap(bmp_choose_class_1, g_width / 2
					- bmp_choose_class_1.getWidth() - 30,
					(g_height - ADmobHSize * ScaleY) / 2
							- bmp_choose_class_1.getHeight() / 2, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20 && bmp_reset != null) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 2;
			}
		} else if (index_word == 55) { // 从游戏中进来
			c.drawBitmap(bmp_choose_china_1, g_width / 2 + 30,
					(g_height - ADmobHSize * ScaleY) / 2
							- bmp_choose_china_1.getHeight() / 2, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20 && bmp_reset != null) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 2;
			}
		}
	}

	/**
	 * 绘制帮助界面
	 * 
	 * @param c
	 */
	private void drawState_help(Canvas c) {
		// Draws help full-screen with the close button at top right. Pressing close starts a new
		// game once the 20-frame highlight is over.
		RectF rt = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		c.drawBitmap(bmp_help, null, rt, mPaint);
		c.drawBitmap(bmp_help_close, g_width - bmp_help_close.getWidth(), 0,
				mPaint);
		if (index_word == 1) {
			c.drawBitmap(bmp_help_close_1, g_width - bmp_help_close_1.getWidth(),
					0, mPaint);
			iTimeTemp++;
			if (iTimeTemp >= 20) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				playMusic_mpBG(); // 播放游戏背景音乐
				rePlayGame();
				timeStart = System.currentTimeMillis();
			}
		}
	}

	/**
	 * 绘制游戏结束界面
	 * 
	 * @param c
	 */
	private void drawState_gameover(Canvas c) {
		// Fades the board in through the shared paint alpha and draws the game-over text, the
		// try-again button and the score. Nothing here moves the bubbles, so they keep their last
		// turned positions. The two styles differ only in the score's vertical placement.
		if (iAlpha < 255) {
			iAlpha += 5;
		}
		this.mPaint.setAlpha(iAlpha); // / 设置透明度
		// 背景
		RectF rt = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		c.drawBitmap(bmp_bg, null, rt, mPaint);
		// 绘制结块的球
		for (int i = 0; i < bubbleArr.length; i++) {
			for (int j = 0; j < bubbleArr[i].length; j++) {
				if (bubbleArr[i][j] != null) {
					c.drawBitmap(bmp_bubble[bubbleArr[i][j].type],
							bubbleArr[i][j].p_.x * ScaleX,
							bubbleArr[i][j].p_.y * ScaleY, mPaint);
				}
			}
		}
		if (style == 1) {
			// 绘制gameover字符
			c.drawBitmap(bmp_gameOver, g_width / 2 - bmp_gameOver.getWidth()
					/ 2, g_height / 2 - bmp_gameOver.getHeight() / 2, mPaint);
			// 绘制try again按钮
			c.drawBitmap(bmp_tryagain, g_width / 2 - bmp_tryagain.getWidth()
					/ 2, g_height / 2 + bmp_gameOver.getHeight() / 2
					- bmp_tryagain.getHeight() - 5, mPaint);
			// 分数
			Util.drawNum(c, mPaint, bmp_num, scores, g_width / 2,
					(g_height / 2), bmp_num.getWidth() / 10,
					bmp_num.getHeight(), true);
			if (index_word == 1) {
				// 绘制try again点下图片
				c.drawBitmap(bmp_tryagain_1, g_width / 2
						- bmp_tryagain_1.getWidth() / 2, g_height / 2
						+ bmp_gameOver.getHeight() / 2 - bmp_tryagain.getHeight()
						- 5, mPaint);
				iTimeTemp++;
				if (iTimeTemp >= 20) {
					iTimeTemp = 0;
					index_word = -99;
					Controller.bResponse = true;
					// The game-over music loops, as set in loadRes, so it is paused here before
					// the new game's music starts.
					mp_over.pause(); // 停止游戏结束音乐
					rePlayGame();
				}
			}
		} else if (style == 2) {
			// 绘制gameover字符
			c.drawBitmap(bmp_gameOver, g_width / 2 - bmp_gameOver.getWidth()
					/ 2, g_height / 2 - bmp_gameOver.getHeight() / 2, mPaint);
			// 绘制try again按钮
			c.drawBitmap(bmp_tryagain, g_width / 2 - bmp_tryagain.getWidth()
					/ 2, g_height / 2 + bmp_gameOver.getHeight() / 2
					- bmp_tryagain.getHeight() - 5, mPaint);
			// 分数
			Util.drawNum(c, mPaint, bmp_num, scores, g_width / 2,
					(g_height / 2) + bmp_num.getHeight() / 2,
					bmp_num.getWidth() / 10, bmp_num.getHeight(), true);
			if (index_word == 1) {
				// 绘制try again点下图片
				c.drawBitmap(bmp_tryagain_1, g_width / 2 - bmp_tryagain_1.getWidth()/2,
						            g_height / 2 + bmp_gameOver.getHeight()/2 - bmp_tryagain.getHeight()
						                    - 5, mPaint);
				iTimeTemp++;
				if (iTimeTemp >= 20) {
					iTimeTemp = 0;
					index_word = -99;
					Controller.bResponse = true;
					mp_over.pause(); // 停止游戏结束音乐
					rePlayGame();
				}
			}
		}

	}
	
	/**
	 * 绘制游戏菜单界面
	 * 
	 * @param c
	 */
	private void drawState_menu(Canvas c) {
		// Draws the four menu buttons stacked around the screen's middle and, while one is
		// pressed, the word overlay from bmp_menu_Word at the same spot. After 20 frames, 0
		// resumes play, 1 and 3 set Controller.action, and 2 opens the style screen.
		c.drawColor(Color.WHITE);
		if (style == 1) {
			c.drawBitmap(bmp_menu, g_width / 2 - bmp_menu.getWidth() / 2,
					(g_height) / 2 - bmp_menu.getHeight() / 2, mPaint);
			// With buttons 60 pixels tall on an 800-pixel canvas, the four buttons start at y 280,
			// 340, 400 and 460.
			c.drawBitmap(bmp_menu_b_0, g_width / 2 - bmp_menu_b_0.getWidth()
					/ 2, g_height / 2 - bmp_menu_b_0.getHeight()
					- bmp_menu_b_1.getHeight(), mPaint);
			c.drawBitmap(bmp_menu_b_1, g_width / 2 - bmp_menu_b_1.getWidth()
					/ 2, g_height / 2 - bmp_menu_b_1.getHeight(), mPaint);
			c.drawBitmap(bmp_menu_b_2, g_width / 2 - bmp_menu_b_2.getWidth()
					/ 2, g_height / 2, mPaint);
			c.drawBitmap(bmp_menu_b_3, g_width / 2 - bmp_menu_b_3.getWidth()
					/ 2, g_height / 2 + bmp_menu_b_3.getHeight(), mPaint);
		} else if (style == 2) {
			c.drawBitmap(bmp_menu, g_width / 2 - bmp_menu.getWidth() / 2,
					(g_height) / 2 - bmp_menu.getHeight() / 2, mPaint);
			c.drawBitmap(bmp_menu_b_0, g_width / 2 - bmp_menu_b_0.getWidth()
					/ 2, g_height / 2 - bmp_menu_b_0.getHeight()
					- bmp_menu_b_1.getHeight(), mPaint);
			c.drawBitmap(bmp_menu_b_1, g_width / 2 - bmp_menu_b_1.getWidth()
					/ 2, g_height / 2 - bmp_menu_b_1.getHeight(), mPaint);
			c.drawBitmap(bmp_menu_b_2, g_width / 2 - bmp_menu_b_2.getWidth()
					/ 2, g_height / 2, mPaint);
			c.drawBitmap(bmp_menu_b_3, g_width / 2 - bmp_menu_b_3.getWidth()
					/ 2, g_height / 2 + bmp_menu_b_3.getHeight(), mPaint);
		}
		if (index_word != -99) {
			if (style == 1) {
				switch (index_word) {
				case 0:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_0.getWidth() / 2, g_height / 2
							- bmp_menu_b_0.getHeight() - bmp_menu_b_1.getHeight(),
							mPaint);
					break;
				case 1:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_1.getWidth() / 2, g_height / 2
							- bmp_menu_b_1.getHeight(), mPaint);
					break;
				case 2:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_2.getWidth() / 2, g_height / 2, mPaint);
					break;
				case 3:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_3.getWidth() / 2,
							g_height/2 + bmp_menu_b_3.getHeight(),
							mPaint);
					break;
				}
			} else if (style == 2) {
				switch (index_word) {
				case 0:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_0.getWidth() / 2, g_height / 2
							- bmp_menu_b_0.getHeight() - bmp_menu_b_1.getHeight(),
							mPaint);
					break;
				case 1:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_1.getWidth() / 2, g_height / 2
							- bmp_menu_b_1.getHeight(), mPaint);
					break;
				case 2:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_2.getWidth() / 2, g_height / 2, mPaint);
					break;
				case 3:
					c.drawBitmap(bmp_menu_Word[index_word], g_width / 2
							- bmp_menu_b_3.getWidth() / 2,
							g_height/2 + bmp_menu_b_3.getHeight(),
							mPaint);
					break;
				}
			}
			iTimeTemp++;
			if (iTimeTemp >= 20) {
				iTimeTemp = 0;
				// Input is turned back on before the action runs, so a tap is accepted on the very
				// next screen.
				Controller.bResponse = true;
				switch (index_word) {
				case 0:
					iState = 2; // 游戏进行界面
					index_word = -99;
					break;
				case 1:
					Controller.action = GOSCORES;
					index_word = -99;
					break;
				case 2: // 选择风格
					iState = 0; // 选择风格界面
					// 88 is kept instead of reset. It matches none of drawState_choose's branches,
					// so no highlight shows, and touch_chooseStyle reads it to send the player
					// back into the game.
					index_word = 88;
					break;
				case 3:
					Controller.action = BACKMENU;
					index_word = -99;
					break;
				}
			}
		}
	}
	
	//发射球
	private void drawBubble_ru(Canvas c) {
		// The preview sits at logical (240, 95), drawn half of lieJu up and left of that point.
		c.drawBitmap(bmp_bubble[nextType_next], 240*ScaleX - 35f/2 ,95*ScaleY-35f/2,
				mPaint);//point_xiayige
		// 绘制小球移动
		if (bubble_ru != null) {
			if (bMove) {
				// Each frame the shot moves 8.5 logical units along angle_a, with y flipped. At
				// 300 degrees, x grows by 8.5 * 0.5 = 4.25 and y by 8.5 * 0.866 ≈ 7.36.
				bubble_ru.p_.y -= bubble_ru_speed
						* Math.sin(angle_a * Math.PI / 180);
				bubble_ru.p_.x += bubble_ru_speed
						* Math.cos(angle_a * Math.PI / 180);
				c.drawBitmap(bmp_bubble[bubble_ru.type],
						bubble_ru.p_.x * ScaleX
								- lieJu / 2, bubble_ru.p_.y * ScaleY - lieJu / 2,
						mPaint);
				if(!bCollision&&bubble_ru.p_.y * ScaleY > p_ru.y*ScaleY + 40){
					bCollision=true;
				}
				// On landing, killBubble marks the same-colour group joined to the new bubble and
				// counts it in iBubbleNum.
				if (isKao()) { // 靠近球
					num--;
					playMusic_mp_goball(); // 播放小球撞击其他球的音乐
					killBubble(bubble_Ru_Row, bubble_Ru_Col);
					// Fewer than three: nothing pops, the marks are undone and input comes back at
					// once.
					if (iBubbleNum < 3) {
						Controller.bResponse = true;
						iBubbleNum = 0;
						for (int i = 0; i < bubbleArr.length; i++) {
							for (int j = 0; j < bubbleArr[i].length; j++) {
								if (bubbleArr[i][j] != null && bubbleArr[i][j].isKill) {
									bubbleArr[i][j].isKill = false;
								}
							}
						}
					} else {
						// Three or more: one shot is given back and input waits for the
						// explosions. isLian then marks every bubble still joined to the centre
						// cell (12, 12) through unmarked bubbles. Every other coloured bubble is
						// also marked and counted, so cut-off bubbles explode with the group, and
						// the isLian marks are cleared in the same pass.
						paopao_num++;
						Controller.bResponse = false;
						isLian(bubbleArr.length / 2,
								bubbleArr[bubbleArr.length / 2].length / 2);
						for (int i = 0; i < bubbleArr.length; i++) {
							for (int j = 0; j < bubbleArr[i].length; j++) {
								if (bubbleArr[i][j] != null
										&& bubbleArr[i][j].type != 6
										&& !bubbleArr[i][j].isKill
										&& !bubbleArr[i][j].isLian) {
									bubbleArr[i][j].isKill = true;
									iBubbleNum++;
								}
								if (bubbleArr[i][j] != null
										&& bubbleArr[i][j].isLian) {
									bubbleArr[i][j].isLian = false;
								}
							}
						}
						playMusic_pow(); // 播放球碰撞效果
					}
					bCollision=false;
					bubble_ru = null;
					bMove = false;
					initNextRuSheQiu();
					/* 这里是转盘的速度计算 */
					float angle_a_t = (float) ((jizhunJiao - angle_a) * Math.PI / 180);
					
					angleSpeed -= Math.sin(angle_a_t) * 0.3;
					// When the shots left reach 0, four edge bubbles are launched and the count
					// starts again at 5.
					if (paopao_num <= 0) {
						initbubble_4();
						paopao_num = 5;
					}
				}
			}
			// Once wall checks are on, bounces are applied every frame. Past four bounces the shot
			// freezes and plays its 20 vanish frames, then the next colour is loaded with no pop
			// and no spin.
			if (bCollision&&bubble_ru != null) {
				collisionDetection();
				if (pengzhuangNum > 4) {
					bMove = false;
					c.drawBitmap(bmp_xiaoshi[frame_xiaoshi],
							bubble_ru.p_.x * ScaleX - 50,
							bubble_ru.p_.y * ScaleY - 40, mPaint);
					// The frame is drawn before the counter rises, so frames 0 to 19 are each
					// shown once.
					frame_xiaoshi++;
					if (frame_xiaoshi >= bmp_xiaoshi.length) {
						num--;
						bubble_ru = null;
						bCollision=false;
						initNextRuSheQiu();
					}
				}
			}
		} else {
			// No shot in flight: the current colour waits at the launcher.
			c.drawBitmap(bmp_bubble[nextType], (p_ru.x - lieJu / 2)
					* ScaleX, (p_ru.y - lieJu / 2)
					* ScaleY -1, mPaint);
		}
	}

/** 
 * 绘制游戏界面
 * 
 * @param c
 */
	private void drawState_game(Canvas c) {
		// Draws and advances one frame of play: fade, bars and buttons, shots-left markers, score,
		// aim dots, the shot, pressed-button handling, the edge bubbles, then the board turn and
		// every board bubble. drawBubble_ru and moveAndKao run before the turn is applied, so
		// their contact tests use the previous frame's positions.
		if (iAlpha < 255) {
			iAlpha += 5;
		}
		this.mPaint.setAlpha(iAlpha); // / 设置透明度
		// 背景
		RectF src = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		RectF des = new RectF(0, g_height - ADmobHSize * ScaleY - 1, g_width,
				g_height - ADmobHSize * ScaleY);
		c.drawBitmap(bmp_bg, null, src, mPaint);
		// 顶部和底部
		c.drawBitmap(bmp_main_up, g_width / 2 - bmp_main_up.getWidth() / 2, 0,
				mPaint);
		c.drawBitmap(bmp_main_down, g_width / 2 - bmp_main_down.getWidth() / 2,
				g_height - ADmobHSize * ScaleY - bmp_main_down.getHeight() - 1,
				mPaint);
		// 声音按钮
		c.drawBitmap(bmp_sound, g_width - bmp_sound.getWidth() * 2,
				bmp_main_up.getHeight() / 2, mPaint);
		if (style == 1) {
			c.drawBitmap(bmp_reset, 5,
					bmp_main_up.getHeight() / 2 - bmp_reset.getHeight()/2, mPaint);
		} else if (style == 2) {
			c.drawBitmap(bmp_reset, 5,
					bmp_main_up.getHeight() / 2 - bmp_reset.getHeight()/2, mPaint);
		}
		// 菜单按钮
		if (style == 1) {
			c.drawBitmap(bmp_menu_bt, g_width - bmp_menu_bt.getWidth(), 0,
					mPaint);
		} else if (style == 2) {
			c.drawBitmap(bmp_menu_bt, g_width - bmp_menu_bt.getWidth(), 0,
					mPaint);
		}
		// 显示泡泡提示数量
		for (int i = 0; i < paopao_num; i++) {
			c.drawBitmap(bmp_tishipaopao, g_width / 2
					- bmp_tishipaopao.getWidth() * 4 * g_width / 480 + 3  * ScaleX
					+ (bmp_tishipaopao.getWidth() + 2) * i + (style-1)*2, g_height
					- ADmobHSize * ScaleY - bmp_main_down.getHeight() / 2 - 10, mPaint);
		}
		Util.drawNum(c, mPaint,bmp_num, scores,g_width/2 + g_width/3
						, g_height- (int)(ADmobHSize * ScaleY)
						- bmp_main_down.getHeight() / 2
						- bmp_num.getHeight()/2 + 5, bmp_num.getWidth() / 10,
						bmp_num.getHeight(),
						true);
		drawAngle(c); // 绘制瞄准线
		drawBubble_ru(c); // 如冉的球
		c.drawBitmap(bmp_close, g_width / 2 + bmp_close.getWidth() * 2,
				bmp_main_up.getHeight() / 2 + bmp_close.getHeight() / 2,
				mPaint);
		if (style == 2) {
			Util.drawNum(c, mPaint, bmp_num, level, g_width / 2
					+ bmp_close.getWidth() * 3, bmp_main_up.getHeight() / 2
					+ bmp_close.getHeight() / 2, bmp_num.getWidth() / 10,
					bmp_num.getHeight(), false);
			drawStar(c); // 依赖于中国风格
		} else if (style == 1) {
			Util.drawNum(c, mPaint, bmp_num_1, level, g_width / 2
					+ bmp_close.getWidth() * 3, bmp_main_up.getHeight() / 2
					+ bmp_close.getHeight() / 2, bmp_num.getWidth() / 10,
					bmp_num.getHeight(), false);
		}
		// Menu press: after 20 frames, switch to the menu screen.
		if (index_word == 1) { // 菜单按钮被点击
			if (style == 1) {
				c.drawBitmap(bmp_menu_bt_1, g_width - bmp_menu_bt_1.getWidth(),
						0, mPaint);
			} else if (style == 2) {
				c.drawBitmap(bmp_menu_bt_1, g_width - bmp_menu_bt_1.getWidth(),
						0, mPaint);
			}
			iTimeTemp++;
			if (iTimeTemp >= 20) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 3; // 游戏菜单界面
			}
		} else if (index_word == 2) { // 重新开始按钮点击
			if (style == 1) {
				c.drawBitmap(bmp_reset_1, 5,
						bmp_main_up.getHeight() / 2 - bmp_reset_1.getHeight()/2, mPaint);
			} else if (style == 2) {
				c.drawBitmap(bmp_reset_1, 5,
						bmp_main_up.getHeight() / 2 - bmp_reset_1.getHeight()/2, mPaint);
			}
			iTimeTemp++;
			if (iTimeTemp >= 20 ) {
				iTimeTemp = 0;
				index_word = -99;
				Controller.bResponse = true;
				iState = 4; // 游戏结束界面
			}
		}
		// With sound off, a cross is drawn over the sound button.
		if (!Controller.bSound) {
			c.drawBitmap(
					bmp_close,
					g_width - bmp_sound.getWidth() * 2 + bmp_close.getWidth(),
					bmp_main_up.getHeight() / 2 + (style - 1)
							* bmp_sound.getHeight() / 2, mPaint);
		}
		moveAndKao(c);
		// The board turns by angleSpeed once a frame, every bubble by the same angle.
		if (angleSpeed != 0) {
			angle += angleSpeed;
		}
		for (int i = 0; i < bubbleArr.length; i++) {
			for (int j = 0; j < bubbleArr[i].length; j++) {
				if (bubbleArr[i][j] != null) {
					// 转动坐标
					bubbleArr[i][j].p_ = Util.getNewPoint(bubbleArr[i][j].p,
							center, angle);
					if (!bubbleArr[i][j].isKill) { // 爆炸?
						// 绘制
						c.drawBitmap(bmp_bubble[bubbleArr[i][j].type],
								bubbleArr[i][j].p_.x * ScaleX - lieJu
										/ 2,
								bubbleArr[i][j].p_.y * ScaleY - lieJu
										/ 2, mPaint);
						// Any live bubble whose centre leaves x 17.5 to 462.5 or y 165.5 to 682 in
						// logical units ends the game.
						if (bubbleArr[i][j].p_.x * ScaleX < (lieJu / 2)
								* ScaleX
								|| bubbleArr[i][j].p_.x * ScaleX > (480 - lieJu / 2)
										* ScaleX
								|| bubbleArr[i][j].p_.y * ScaleY < 165.5f * ScaleY
								|| bubbleArr[i][j].p_.y * ScaleY > 682 * ScaleY) { // 超出边界
							goState_4();
						} else {
							// Inside those bounds but outside x 42.5 to 440.5 or y 190.5 to 670.5,
							// a warning animation is drawn over the bubble.
							if (bubbleArr[i][j].p_.x * ScaleX < 42.5f
									* ScaleX
									|| bubbleArr[i][j].p_.x * ScaleX > 440.5f
											* ScaleX
									|| bubbleArr[i][j].p_.y * ScaleY < 190.5f * ScaleY
									|| bubbleArr[i][j].p_.y * ScaleY > 670.5f * ScaleY) {
								c.drawBitmap(
										bmp_Weixian[frame_baojing / 8],
										bubbleArr[i][j].p_.x * ScaleX - 17 * 2,
										bubbleArr[i][j].p_.y * ScaleY - 17 * 2,
										mPaint);
								// frame_baojing / 8 picks one of 5 frames, so the shared counter
								// wraps back to 0 at 40.
								if (++frame_baojing / 8 >= bmp_Weixian.length) {
									frame_baojing = 0;
								}
							}
						}
					} else {
						// Marked bubbles play the explosion instead of being drawn normally or
						// checked against the bounds.
						if (bubbleArr[i][j].isKill) {
							c.drawBitmap(
									bmp_baozha[bubbleArr[i][j].frame_baozha],
									bubbleArr[i][j].p_.x * ScaleX
											- 120,
									bubbleArr[i][j].p_.y * ScaleY
											- 120, mPaint);
							bubbleArr[i][j].frame_baozha++;
							// Explosion frames 0 to 16 are drawn, then the cell is cleared and
							// scored.
							if (bubbleArr[i][j].frame_baozha >= (bmp_baozha.length - 1)) {
								num--;
								bubbleArr[i][j] = null;
								scores += level;
								iBubbleNum--;
								if (iBubbleNum <= 0) {
									Controller.bResponse = true; // 每次执行完一次爆炸动画，允许点击下一次
								}
								// Win when all six neighbours of the centre are empty: the level
								// goes up and initData builds its map, from level 6 the second
								// layout, while the score carries over.
								if (isPass()) { // 地图中是否没有球了
									playMusic_Win(); // 播放胜利歌曲
									level++;
									initData();
									iState = 2; // 游戏进行界面
								}
							}
						}
					}
				}
			}
		}
		// Friction: angleSpeed moves 0.003 toward 0 each frame and stops at 0, so a speed of 0.15
		// dies out after 50 frames.
		if (angleSpeed > 0) {
			angleSpeed -= 0.003;
			if (angleSpeed <= 0) {
				angleSpeed = 0;
			}
		}
		else if (angleSpeed < 0) {
			angleSpeed += 0.003;
			if (angleSpeed >= 0) {
				angleSpeed = 0;
			}
		}
	}

	/**
	 * Checks the six cells around the centre cell (12, 12). Row 12 is even, so its neighbours in
	 * the odd rows above and below are columns 11 and 12, the same pattern killBubble and isLian
	 * use.
	 */
	private boolean isPass() {
		int i = bubbleArr.length/2;
		int j = bubbleArr[bubbleArr.length/2].length / 2;
		if (bubbleArr[i][j - 1] == null
				&& bubbleArr[i][j + 1] == null
				&& bubbleArr[i - 1][j - 1] == null
				&& bubbleArr[i - 1][j] == null
				&& bubbleArr[i + 1][j - 1] == null
				&& bubbleArr[i + 1][j] == null) {
			return true;
		}
		return false;
	}

	/**
	 * 游戏结束
	 */
	private void goState_4() {
		// Ends the game: writes the result of Rank.setRankNum(scores) under Rank.fileName,
		// restarts the fade at 0, pauses the game music and starts the looping game-over music.
		Util.writePreferences(Rank.fileName,Rank.setRankNum(scores));
		iAlpha = 0;
		mpBG.pause(); // 停止主界面背景音乐
		iState = 4;
		playMusic_Over();
	}

/**
 * 画射线
 * 
 * @param c
 */
	private void drawAngle(Canvas c) {
		// Draws 10 dots from the launcher along angle_a_temp, 13 pixels (11 + 2) apart. At 270
		// they run straight down from the scaled launcher point.
		int Leveldian = 10;
		for (int i = 0; i < Leveldian; i++) {
			c.drawBitmap(
					bmp_miaozhun,
					(float) (p_ru.x * ScaleX + Math.cos(angle_a_temp * Math.PI
							/ 180)
							* (11 + 2) * i - 5.5f),
					(float) (p_ru.y * ScaleY - Math.sin(angle_a_temp * Math.PI
							/ 180)
							* (11 + 2) * i),

					mPaint);
		}
	}

/**
 * 画下面星星
 * 
 * @param c
 */
	private void drawStar(Canvas c) {
		// Two independent star timers. Star 0 waits 50 frames, picks a pixel position with x from
		// 20 to 469 and y from 180 to 629, then shows each of its 12 frames for 3 frames; at count
		// 86 the index passes 11 and the timer restarts. Star 1 does the same after a wait of 80.
		if (++starT[0] >= 50) {
			if (starT[0] == 50) {
				starP[0] = new Point((random.nextInt() >>> 1) % 450 + 20, (random.nextInt() >>> 1) % 450 + 180);
			}
			int i = (starT[0] - 50) / 3;
			if (i > 11) {
				starT[0] = 0;
			} else {
				c.drawBitmap(bmp_star[0][i], starP[0].x, starP[0].y, mPaint);
			}
		}
		if (++starT[1] >= 80) {
			if (starT[1] == 80) {
				starP[1] = new Point((random.nextInt() >>> 1) % 450 + 20, (random.nextInt() >>> 1) % 450 + 180);
			}
			int i = (starT[1] - 80) / 3;
			if (i > 11) {
				starT[1] = 0;
			} else {
				c.drawBitmap(bmp_star[1][i], starP[1].x, starP[1].y, mPaint);
			}
		}
	}

/**
 * 触屏幕处理函数
 * 
 * @param e
 */
	public void touch_MAIN(MotionEvent e) {
		// Every tap is dropped while Controller.bResponse is false, which is the case during a
		// button highlight, a flying shot and explosions. Down events go to the current screen's
		// handler; during play, move updates the aim and release fires.
		if (!Controller.bResponse) {
			return;
		}
		int iAction = e.getAction();
		float tx = e.getX();
		float ty = e.getY();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			switch (iState) {
			case 0:
				touch_chooseStyle(tx, ty);
				break;
			case 1:
				touch_help(tx, ty);
				break;
			case 2:
				touch_gaming(tx, ty);
				break;
			case 3:
				touch_menu(tx, ty);
				break;
			case 4:
				touch_gameover(tx, ty);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (iState == 2) {
				// Fires only on a release more than 40 logical units below the launcher, with no
				// shot flying and no edge bubbles out. atan2 gives -180 to 0 here, so adding 360
				// keeps angle_a between 180 and 360, and a release straight below gives 270.
				if (ty / ScaleY > p_ru.y + 40 && bubble_ru == null && isNull_bubble_4()) {
					angle_a_temp = (float) (Math.atan2(p_ru.y - ty / ScaleY, tx
							/ ScaleX - p_ru.x) * 180 / Math.PI) + 360;
					angle_a = angle_a_temp;
					bMove = true;
					bubble_ru = new Bubble(p_ru, nextType);
					playMusic_fashe(); // 播放向外射小球效果
					pengzhuangNum = 0;
					paopao_num--;
					// Direction from the launcher to center, which is 270 for these two fixed
					// points.
					jizhunJiao = getFangxiang(center, p_ru);
					Controller.bResponse = false;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (iState == 2) {
				// The aim follows the finger; here the angle stays between -180 and 0, which
				// points the same way as the +360 form used on release.
				if (ty / ScaleY > p_ru.y + 40) {
					angle_a_temp = (float) (Math.atan2(p_ru.y - ty / ScaleY, tx
							/ ScaleX - p_ru.x) * 180 / Math.PI);
				}
			}
			break;
		}
	}
	
	/**
	 * 获得p1到p2的方向
	 * @param p1 点1
	 * @param p2 点2
	 * @return double
	 */
	private double getFangxiang(Point p1, Point p2) {
		// Returns the direction from p2 to p1 in degrees, counter-clockwise with y pointing up,
		// between 0 and 360. For getFangxiang(center, p_ru), atan2(135 - 400, 0) is -90, stored as
		// 270: from the launcher straight down to center. A null point gives 0.
		if (p1 != null && p2 != null) {
			double angleT = Math.atan2(p2.y - p1.y, p1.x - p2.x) * 180
			/ Math.PI;
			if(angleT < 0){
				angleT += 360;
			}
			return angleT;
		}
		return 0;
	}

/**
 * 计算距离
 * 
 * @param p1
 *            坐标1
 * @param p2
 *            坐标2
 * @return
 */
	private float getJuli(Point p1, Point p2) {
		// Straight-line distance. A null point yields 1e9, far above lieJu, so it never counts as
		// touching.
		if (p1 != null && p2 != null) {
			return (float) (Math.sqrt(
					Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2)));
		}
		return 1000000000;
	}

	/*
	 * 查找可以连接的球 x y 表示搜索的方位
	 */
	private void isLian(int x, int y) {
		// Marks (x, y) as connected and recurses into each hex neighbour that holds a bubble not
		// marked to explode and not yet connected, whatever its colour. Recursion depth can reach
		// the number of bubbles on the board.
		bubbleArr[x][y].isLian = true;
		for (int i = x - 1; i <= x + 1; i++) {
			if (x % 2 == 0) {
				if (i != x) {
					// On even rows the loop for the other rows stops before y + 1, so it visits
					// columns y-1 and y only, matching the half-column shift of odd rows.
					for (int j = y - 1; j < y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& !bubbleArr[i][j].isLian) {
							isLian(i, j);
						}
					}
				} else {
					for (int j = y - 1; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& j != y
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& !bubbleArr[i][j].isLian) {
							isLian(i, j);
						}
					}
				}
			} else {
				if (i != x) {
					// On odd rows the neighbours in the rows above and below are columns y and
					// y+1.
					for (int j = y; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& !bubbleArr[i][j].isLian) {
							isLian(i, j);
						}
					}
				} else {
					for (int j = y - 1; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& j != y
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& !bubbleArr[i][j].isLian) {
							isLian(i, j);
						}
					}
				}
			}
		}
	}

	/**
	 * 消除相邻小球
	 * 
	 * @param x
	 * @param y
	 */
	private void killBubble(int x, int y) {
		// The same walk as isLian, but it spreads only to bubbles of the starting colour and marks
		// them to explode; starting on the fixed type 6 does nothing.
		if (bubbleArr[x][y].type == 6) {
			return;
		}
		// Marking before visiting the neighbours stops them from walking back into this cell.
		bubbleArr[x][y].isKill = true;
		for (int i = x - 1; i <= x + 1; i++) {
			if (x % 2 == 0) {
				if (i != x) {
					for (int j = y - 1; j < y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& bubbleArr[i][j].type == bubbleArr[x][y].type) {
							killBubble(i, j);
						}
					}
				} else {
					for (int j = y - 1; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& j != y
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& bubbleArr[i][j].type == bubbleArr[x][y].type) {
							killBubble(i, j);
						}
					}
				}
			} else {
				if (i != x) {
					for (int j = y; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& bubbleArr[i][j].type == bubbleArr[x][y].type) {
							killBubble(i, j);
						}
					}
				} else {
					for (int j = y - 1; j <= y + 1; j++) {
						if (bubbleArr[i][j] != null
								&& j != y
								&& !(i < 0)
								&& !(i >= bubbleArr[j].length - 1)
								&& !(j < 0)
								&& !(j >= bubbleArr.length - 1)
								&& !bubbleArr[i][j].isKill
								&& bubbleArr[i][j].type == bubbleArr[x][y].type) {
							killBubble(i, j);
						}
					}
				}
			}
		}
		// Each marked bubble adds 1 after its neighbours are done, so a new bubble touching two
		// joined bubbles of its colour makes the count 3.
		iBubbleNum++;
	}
	
	/**
	 * 检测它是否移动到其他球旁边
	 * @return boolean
	 */
	private boolean isKao() {
		// Looks 8.5 scaled units ahead of the shot and takes the first live bubble, scanning row
		// by row, whose drawn centre is within 35 of that point. angleT, the direction from that
		// bubble to the shot plus the board angle, picks one of six 60-degree sectors, and the
		// shot becomes a new Bubble in the matching neighbour cell, placed from the neighbour's
		// stored p. For example, angleT 10 falls in the right sector, so the new bubble goes to
		// column j+1 at p.x + 35.
		if(!bMove)
			return false;
		Point target = new Point(
				(float) (bubble_ru.p_.x + 8.5
						* Math.cos(angle_a * Math.PI / 180) * this.ScaleX),
				(float) (bubble_ru.p_.y - 8.5
						* Math.sin(angle_a * Math.PI / 180) * this.ScaleY));
		for (int i = 0; i < bubbleArr.length; i++) {
			for (int j = 0; j < bubbleArr[i].length; j++) {
				if (bubbleArr[i][j] != null && !bubbleArr[i][j].isKill) {
					if (this.getJuli(bubbleArr[i][j].p_, target) <= lieJu) {
						double angleT = (this.getFangxiang(target,
								bubbleArr[i][j].p_) + this.angle) % 360;
						if (angleT < 0) {
							angleT += 360;
						}
						if ((angleT > 330) || (angleT <= 30)) { // 右
							Point newPos = new Point(bubbleArr[i][j].p.x + lieJu,
									bubbleArr[i][j].p.y);
							bubbleArr[i][j+1] = new Bubble(newPos, this.bubble_ru.type);
							bubble_Ru_Row = i;
							bubble_Ru_Col = j+1;
							return true;
						} else if ((angleT > 30) && (angleT <= 90)) { // 右上
							Point newPos = new Point(bubbleArr[i][j].p.x + lieJu
									/ 2, bubbleArr[i][j].p.y - hangJu);
							// i % 2 + j handles the half-column shift: from an even row the
							// upper-right cell keeps column j, from an odd row it is j+1.
							bubbleArr[i - 1][i % 2 + j] = new Bubble(newPos,
									bubble_ru.type);
							bubble_Ru_Row = i - 1;
							bubble_Ru_Col = i % 2 + j;
							return true;
						} else if ((angleT > 90) && (angleT <= 150)) { // 左上
							Point newPos = new Point(bubbleArr[i][j].p.x - lieJu
									/ 2, bubbleArr[i][j].p.y - hangJu);
							bubbleArr[i - 1][i % 2 + j - 1] = new Bubble(
									newPos, bubble_ru.type);
							bubble_Ru_Row = i - 1;
							bubble_Ru_Col = i % 2 + j - 1;
							return true;
						} else if ((angleT > 150) && (angleT <= 210)) { // 左
							Point newPos = new Point(bubbleArr[i][j].p.x - lieJu,
									bubbleArr[i][j].p.y);
							bubbleArr[i ][j - 1] = new Bubble(
									newPos, bubble_ru.type);
							bubble_Ru_Row = i;
							bubble_Ru_Col = j - 1;
							return true;
						} else if ((angleT > 210) && (angleT <= 270)) { // 左下
							Point newPos = new Point(bubbleArr[i][j].p.x - lieJu
									/ 2, bubbleArr[i][j].p.y + hangJu);
							bubbleArr[i + 1][i % 2 + j - 1] = new Bubble(
									newPos, bubble_ru.type);
							bubble_Ru_Row = i + 1;
							bubble_Ru_Col = j - 1 + i % 2;
							return true;
						} else if ((angleT > 270) && (angleT <= 330)) { // 右下
							Point newPos = new Point(bubbleArr[i][j].p.x + lieJu
									/ 2, bubbleArr[i][j].p.y + hangJu);
							bubbleArr[i + 1][i % 2 + j] = new Bubble(
									newPos, bubble_ru.type);
							bubble_Ru_Row = i + 1;
							bubble_Ru_Col = i % 2 + j;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 路过中点的4个随机球是否都为空
	 */
	private boolean isNull_bubble_4() {
		// True only when all four edge-bubble slots are empty; touch_MAIN fires only then.
		for (int i = 0; i < bubble_4.length; i++) {
			if(bubble_4[i]!=null){
				return false;
			}
		}
		return true;
	}
	
	/**
	 *  初始化路过中点的4个随机球
	 */
	private void initbubble_4(){
		// Picks four colours, each redrawn until it matches a coloured bubble on the board, then
		// starts one bubble per side. Top (y -30) and bottom (y 800) bubbles get x from 35 to 515
		// in steps of 80, and left (x -30) and right (x 480) bubbles get y from 160 to 800 in
		// steps of 80. The first values given to typeB, typeC and typeD are replaced before use.
		boolean freeA=true,freeB=true,freeC=true,freeD=true;
		int typeB = (random.nextInt() >>> 1) % 6, 
		    typeC = (random.nextInt() >>> 1) % 6, 
		    typeD = (random.nextInt() >>> 1) % 6,
		    typeA = -1;
		while(freeA){
			typeA = (random.nextInt() >>> 1) % 6;
			for (int i = 0; i < bubbleArr.length; i++) {
				for (int j = 0; j < bubbleArr[i].length; j++) {
					if(bubbleArr[i][j]!=null&&bubbleArr[i][j].type!=6&&typeA==bubbleArr[i][j].type){
						freeA = false;
						// break leaves only the inner loop; the cleared flag ends the while once a
						// match has been seen.
						break;
					}
				}
			}
		}
		while(freeB){
			typeB = (random.nextInt() >>> 1) % 6;
			for (int i = 0; i < bubbleArr.length; i++) {
				for (int j = 0; j < bubbleArr[i].length; j++) {
					if(bubbleArr[i][j]!=null&&bubbleArr[i][j].type!=6&&typeB==bubbleArr[i][j].type){
						freeB = false;
						break;
					}
				}
			}
		}
		while(freeC){
			typeC = (random.nextInt() >>> 1) % 6;
			for (int i = 0; i < bubbleArr.length; i++) {
				for (int j = 0; j < bubbleArr[i].length; j++) {
					if(bubbleArr[i][j]!=null&&bubbleArr[i][j].type!=6&&typeC==bubbleArr[i][j].type){
						freeC = false;
						break;
					}
				}
			}
		}
		while(freeD){
			typeD = (random.nextInt() >>> 1) % 6;
			for (int i = 0; i < bubbleArr.length; i++) {
				for (int j = 0; j < bubbleArr[i].length; j++) {
					if(bubbleArr[i][j]!=null&&bubbleArr[i][j].type!=6&&typeD==bubbleArr[i][j].type){
						freeD = false;
						break;
					}
				}
			}
		}
		bubble_4[0] = new Bubble(new Point(
				35 + (random.nextInt() >>> 1) % 7 * 80,
				-30), typeA);
		bubble_4[1] = new Bubble(new Point(
				35 + (random.nextInt() >>> 1) % 7 * 80,
				800), typeB);
		bubble_4[2] = new Bubble(new Point(
				-30,
				160 + (random.nextInt() >>> 1) % 9 * 80),
				typeC);
		bubble_4[3] = new Bubble(new Point(
				480,
				160 + (random.nextInt() >>> 1) % 9 * 80),
				typeD);
		// Each heading points from the bubble's start toward center.
		for (int i = 0; i < fangxiang_4.length; i++) {
			fangxiang_4[i] = getFangxiang(center, bubble_4[i].p_);
		}
	}
	
	/**
	 * 路过中点的4个随机球移动 并 与结块泡泡碰撞检测
	 * @param c
	 */
	private void moveAndKao(Canvas c){
		// Draws each edge bubble, moves it 8.5 units toward center, then applies isKao's
		// six-sector rule from its current position to place it beside the first live bubble
		// within 35. A bubble placed this way is not passed to killBubble, so it pops nothing.
		for (int k = 0; k < bubble_4.length; k++) {
			if(bubble_4[k]!=null){
				c.drawBitmap(bmp_bubble[bubble_4[k].type],
						bubble_4[k].p_.x * ScaleX - lieJu / 2, bubble_4[k].p_.y * ScaleY - lieJu / 2, mPaint);
				bubble_4[k].p_.y -= bubble_ru_speed
						* Math.sin(fangxiang_4[k] * Math.PI / 180);
				bubble_4[k].p_.x += bubble_ru_speed
						* Math.cos(fangxiang_4[k] * Math.PI / 180);
				Point target = new Point(bubble_4[k].p_.x, bubble_4[k].p_.y);
				for (int i = 0; i < bubbleArr.length; i++) {
					for (int j = 0; j < bubbleArr[i].length; j++) {
						if (bubbleArr[i][j] != null && !bubbleArr[i][j].isKill) {
							// The slot can be cleared earlier in the same scan, so it is checked
							// again before each test.
							if(bubble_4[k] != null){
								if (this.getJuli(bubbleArr[i][j].p_, target) <= lieJu) {
									double angleT = (this.getFangxiang(target,
											bubbleArr[i][j].p_) + this.angle) % 360;
									if (angleT < 0) {
										angleT += 360;
									}
									if ((angleT > 330) || (angleT <= 30)) { // 右
										Point newPos = new Point(bubbleArr[i][j].p.x + lieJu,
												bubbleArr[i][j].p.y);
										bubbleArr[i][j+1] = new Bubble(newPos, bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									} else if ((angleT > 30) && (angleT <= 90)) { // 右上
										Point newPos = new Point(bubbleArr[i][j].p.x + lieJu
												/ 2, bubbleArr[i][j].p.y - hangJu);
										bubbleArr[i - 1][i % 2 + j] = new Bubble(newPos,
												bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									} else if ((angleT > 90) && (angleT <= 150)) { // 左上
										Point newPos = new Point(bubbleArr[i][j].p.x - lieJu
												/ 2, bubbleArr[i][j].p.y - hangJu);
										bubbleArr[i - 1][i % 2 + j - 1] = new Bubble(
												newPos, bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									} else if ((angleT > 150) && (angleT <= 210)) { // 左
										Point newPos = new Point(bubbleArr[i][j].p.x - lieJu,
												bubbleArr[i][j].p.y);
										bubbleArr[i ][j - 1] = new Bubble(
												newPos, bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									} else if ((angleT > 210) && (angleT <= 270)) { // 左下
										Point newPos = new Point(bubbleArr[i][j].p.x - lieJu
												/ 2, bubbleArr[i][j].p.y + hangJu);
										bubbleArr[i + 1][i % 2 + j - 1] = new Bubble(
												newPos, bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									} else if ((angleT > 270) && (angleT <= 330)) { // 右下
										Point newPos = new Point(bubbleArr[i][j].p.x + lieJu
												/ 2, bubbleArr[i][j].p.y + hangJu);
										bubbleArr[i + 1][i % 2 + j] = new Bubble(
												newPos, bubble_4[k].type);
										bubble_4[k] = null;
										num--;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 如冉球的碰撞检测
	 */
	private void collisionDetection() {
		// Wall reflections. At the side walls 540 - a or 180 - a mirror the horizontal part, e.g.
		// 200 becomes 340 and 120 becomes 60. At the top and bottom 360 - a mirrors the vertical
		// part, e.g. 60 becomes 300. Each bounce moves jizhunJiao to the bounce point and counts
		// toward the limit of 4.
		if (bubble_ru.p_.x * ScaleX < (lieJu / 2) * ScaleX) {
			// The four wall tests form an else-if chain, so one frame handles at most one wall. An
			// angle outside the listed ranges, such as exactly 180 at the left wall, passes
			// unchanged but still counts as a bounce.
			if (angle_a > 180 && angle_a < 270) {
				angle_a = 540 - angle_a;
			} else if (angle_a > 90 && angle_a < 180) {
				angle_a = 180 - angle_a;
			}
			jizhunJiao = getFangxiang(center, bubble_ru.p_);
			pengzhuangNum++;
		} else if (bubble_ru.p_.x * ScaleX > (480 * ScaleX - lieJu / 2)) {
			if (angle_a > 270 && angle_a < 360) {
				angle_a = 540 - angle_a;
			} else if (angle_a > 0 && angle_a < 90) {
				angle_a = 180 - angle_a;
			}
			jizhunJiao = getFangxiang(center, bubble_ru.p_);
			pengzhuangNum++;
		} else if (bubble_ru.p_.y * ScaleY <= 165 * ScaleY) {
			if (angle_a > 0 && angle_a < 90) {
				angle_a = 360 - angle_a;
			} else if (angle_a > 90 && angle_a < 180) {
				angle_a = 360 - angle_a;
			}
			jizhunJiao = getFangxiang(center, bubble_ru.p_);
			pengzhuangNum++;
		} else if (bubble_ru.p_.y * ScaleY > 687 * ScaleY) {
			if (angle_a > 180 && angle_a < 270) {
				angle_a = 360 - angle_a;
			} else if (angle_a > 270 && angle_a < 360) {
				angle_a = 360 - angle_a;
			}
			jizhunJiao = getFangxiang(center, bubble_ru.p_);
			pengzhuangNum++;
		}
	}
	
/**-------------------------------事件-----------------------------------
 * 
 * @param tx
 * @param ty
 */
	private void touch_gameover(float tx, float ty) {
		// The hit box matches where drawState_gameover draws the try-again button. A hit plays the
		// click, sets index_word to 1 and blocks input until the highlight ends.
		if (tx > g_width / 2 - bmp_tryagain.getWidth() / 2
				&& tx < g_width / 2 + bmp_tryagain.getWidth() / 2
				&& ty > g_height / 2 + bmp_gameOver.getHeight() / 2
						- bmp_tryagain.getHeight() - 5
				&& ty < g_height / 2 + bmp_gameOver.getHeight() / 2 - 5) {
			playMusic_mp_back();
			index_word = 1; // 在来一次按钮
			Controller.bResponse = false;
		}
	}

	/**
	 * The two style handlers use identical bounds.
	 */
	private void touch_menu(float tx, float ty) {
		if (style == 1) {
			touch_menu_1(tx, ty);
		} else if (style == 2) {
			touch_menu_2(tx, ty);
		}
	}
	
	/**
	 * The menu button is at top right, in the upper half of the top bar. Reset is a left strip as
	 * wide as the reset image plus 5, covering the whole bar. The sound toggle is a right strip
	 * two sound images wide, in the lower half of the bar, and it pauses or restarts the
	 * background music. Any tap below the launcher line also sets the aim.
	 */
	private void touch_gaming(float tx, float ty) {
		if (tx > g_width - bmp_menu_bt.getWidth()
				&& ty <= bmp_main_up.getHeight() / 2) { // 游戏菜单按钮
			playMusic_mp_back();
			index_word = 1;
			Controller.bResponse = false;
		} else if (tx < (bmp_reset.getWidth() + 5)
				&& ty < bmp_main_up.getHeight()) { // 重新开始
			playMusic_mp_back();
			index_word = 2; // 重新开始按钮
			Controller.bResponse = false;
		} else if (tx > g_width - bmp_sound.getWidth() * 2) { // 声音开关
			if (style == 2) {
				if (ty > (bmp_main_up.getHeight() / 2)
						&& ty < (bmp_main_up.getHeight())) {
					if (Controller.bSound) {
						Controller.bSound = false;
						mpBG.pause(); // 停止背景音乐
					} else {
						Controller.bSound = true;
						playMusic_mpBG(); // 播放背景声音
					}
				}
			} else if (style == 1) {
				if (ty > (bmp_main_up.getHeight() / 2)
						&& ty < (bmp_main_up.getHeight())) {
					if (Controller.bSound) {
						Controller.bSound = false;
						mpBG.pause(); // 停止背景音乐
					} else {
						Controller.bSound = true;
						playMusic_mpBG(); // 播放背景声音
					}
				}
			}
		}
		if (ty / ScaleY > p_ru.y + 40) {
			angle_a_temp = (float) (Math.atan2(p_ru.y - ty / ScaleY, tx
					/ ScaleX - p_ru.x) * 180 / Math.PI);
		}
	}

	/**
	 * Close hit box: the top-right area the size of the close image, ignoring the first pixel row.
	 */
	private void touch_help(float tx, float ty) {
		if (tx > g_width - bmp_help_close.getWidth() && ty > 1
				&& ty < bmp_help_close.getHeight()) {
			playMusic_mp_back();
			index_word = 1;
			Controller.bResponse = false;
		}
	}

	/**
	 * Taps in the vertical band of the style buttons choose classic on the left half and Chinese
	 * style on the right half; input stays off until drawState_choose finishes the highlight. A
	 * tap outside the band may hit the back button.
	 */
	private void touch_chooseStyle(float tx, float ty) {
		if (ty > (g_height - ADmobHSize * ScaleY) / 2
				- bmp_choose_class.getHeight() / 2
				&& ty < (g_height - ADmobHSize * ScaleY) / 2
						+ bmp_choose_class.getHeight() / 2) {
			Controller.bResponse = false;
			if (tx > 0 && tx < g_width / 2) {
				playMusic_mp_back();
				if(index_word == 88){
					index_word = 66;
				}else{
					index_word = 0;
				}
				// Resources are reloaded only when the style really changes. clearStyleRes runs
				// before style is updated, so it still sees the old style when it decides whether
				// to drop the star frames.
				if (style != 1) {
					loadRes_style_1();
					style = 1;
				}
			} else {
				playMusic_mp_back();
				if(index_word == 88){
					index_word = 55;
				}else{
					index_word = 1;
				}
				if (style != 2) {
					loadRes_style_2();
					style = 2;
				}
			}
		}else if (tx >= g_width / 2 - bmp_back.getWidth() / 2
				&& tx <= g_width / 2 + bmp_back.getWidth() / 2
				&& ty >= g_height - ADmobHSize * ScaleY - bmp_back.getHeight() - 20
				&& ty <= g_height - ADmobHSize * ScaleY - 20) {
			if(index_word == 88){
				index_word = 77;
			}else{
				index_word = 2;
			}
			Controller.bResponse = false;
			playMusic_mp_back();
		}
	}

	/**
	 * Four horizontal bands, each as tall as bmp_menu_b_0, around the screen's middle. With
	 * 60-pixel buttons on an 800-pixel canvas they span 280–340, 340–400, 400–460 and 460–520 and
	 * set index_word 0 to 3.
	 */
	private void touch_menu_1(float tx, float ty) {
		if (tx > g_width / 2 - bmp_menu_b_0.getWidth() / 2
				&& tx < g_width / 2 + bmp_menu_b_0.getWidth() / 2) {
			if (ty > g_height / 2 - bmp_menu_b_0.getHeight() * 2
					&& ty < g_height / 2 - bmp_menu_b_0.getHeight()) {
				index_word = 0;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 - bmp_menu_b_0.getHeight()
					&& ty < g_height / 2) {
				index_word = 1;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 && ty < g_height / 2
					+ bmp_menu_b_0.getHeight()) {
				index_word = 2;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 + bmp_menu_b_0.getHeight()
					&& ty < g_height / 2 + bmp_menu_b_0.getHeight() * 2) {
				index_word = 3;
				playMusic_mp_back();
				Controller.bResponse = false;
			}
		}
	}

	/**
	 * Same bounds as touch_menu_1, used in style 2.
	 */
	private void touch_menu_2(float tx, float ty) {
		if (tx > g_width / 2 - bmp_menu_b_0.getWidth() / 2
				&& tx < g_width / 2 + bmp_menu_b_0.getWidth() / 2) {
			if (ty > g_height / 2 - bmp_menu_b_0.getHeight() * 2
					&& ty < g_height / 2 - bmp_menu_b_0.getHeight()) {
				index_word = 0;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 - bmp_menu_b_0.getHeight()
					&& ty < g_height / 2) {
				index_word = 1;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 && ty < g_height / 2
					+ bmp_menu_b_0.getHeight()) {
				index_word = 2;
				playMusic_mp_back();
				Controller.bResponse = false;
			} else if (ty > g_height / 2 + bmp_menu_b_0.getHeight()
					&& ty < g_height / 2 + bmp_menu_b_0.getHeight() * 2) {
				index_word = 3;
				playMusic_mp_back();
				Controller.bResponse = false;
			}
		}
	}

/***********************************************资源加载***********************************************************/
	
	/**
	 * 公共资源加载 
	 */
	private void loadRes() {
		// Creates the paint and every sound player and decodes the bitmaps shared by both styles;
		// each frame sequence takes frame i from the first frame's id plus i. Controller.context
		// must be set before this runs.
		mPaint = new Paint();
		mRes = Controller.context.getResources();
		// 初始化音乐
		mpBG = MediaPlayer.create(Controller.context, R.raw.screen_2);
		mpBG.setLooping(true);// 循环
		mp_pow = MediaPlayer.create(Controller.context, R.raw.pow);
		mp_fashe = MediaPlayer.create(Controller.context, R.raw.jingdianfashe);
		mp_win = MediaPlayer.create(Controller.context, R.raw.win);
		mp_over = MediaPlayer.create(Controller.context, R.raw.over);
		// Loops until try-again pauses it or cleanRes stops it.
		mp_over.setLooping(true);
		mp_back = MediaPlayer.create(Controller.context, R.raw.rest);
		mp_goball = MediaPlayer.create(Controller.context, R.raw.goball);
		bmp_miaozhun = BitmapFactory.decodeResource(mRes, R.drawable.dian);
		bmp_num_1 = BitmapFactory.decodeResource(mRes, R.drawable.s_num_1);
		bmp_choose = BitmapFactory.decodeResource(mRes, R.drawable.choose_style);
		bmp_choose_class = BitmapFactory.decodeResource(mRes,
				R.drawable.classic_mob_0);
		bmp_choose_china = BitmapFactory.decodeResource(mRes,
				R.drawable.china_mob_0);
		bmp_choose_class_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.classic_mob_1);
		bmp_choose_china_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.china_mob_1);
		bmp_help = BitmapFactory.decodeResource(mRes, R.drawable.help);
		bmp_back = BitmapFactory.decodeResource(mRes, R.drawable.back_0);
		bmp_back_1 = BitmapFactory.decodeResource(mRes, R.drawable.back_1);
		bmp_num = BitmapFactory.decodeResource(mRes, R.drawable.s_num);
		bmp_help_close = BitmapFactory.decodeResource(mRes,
				R.drawable.close_help);
		bmp_help_close_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.close_help_1);
		for (int i = 0; i < bmp_Weixian.length; i++) {
			bmp_Weixian[i] = BitmapFactory.decodeResource(mRes,
					R.drawable.warning_0 + i);
		}
		for (int i = 0; i < bmp_baozha.length; i++) {
			bmp_baozha[i] = BitmapFactory.decodeResource(mRes,
					R.drawable.f_00 + i);
		}
		for (int i = 0; i < bmp_xiaoshi.length; i++) {
			bmp_xiaoshi[i] = BitmapFactory.decodeResource(mRes,
					R.drawable.explosion_00 + i);
		}
	}

	/**
	 * 播放游戏主界面声音
	 */
	private void playMusic_mpBG() {
		// This and the other play helpers start a sound only while Controller.bSound is on.
		if (Controller.bSound) {
			if (mpBG != null) {
				mpBG.start();
			}
		}
	}

	/**
	 * 播放游戏胜利声音
	 */
	private void playMusic_Win() {
		if (Controller.bSound) {
			mp_win.start();
		}
	}

	/**
	 * 播放游戏失败声音
	 */
	private void playMusic_Over() {
		if (Controller.bSound) {
			if (mp_over != null) {
				mp_over.start();
			}
		}
	}

	/**
	 * 播放刚射出球声音
	 */
	private void playMusic_fashe() {
		if (Controller.bSound) {
			if (mp_fashe != null) {
				mp_fashe.start();
			}
		}
	}

	/**
	 * 播放爆炸声音
	 */
	private void playMusic_pow() {
		if (Controller.bSound) {
			if (mp_pow != null) {
				mp_pow.start();
			}
		}
	}

	/**
	 * 播放选择菜单声音
	 */
	private void playMusic_mp_back() {
		if (Controller.bSound) {
			if (mp_back != null) {
				mp_back.start();
			}
		}
	}
	
	/**
	 * 播放球和其他球碰撞
	 */
	private void playMusic_mp_goball() {
		if (Controller.bSound) {
			if (mp_goball != null) {
				mp_goball.start();
			}
		}
	}

	/**
	 * 经典风格资源加载
	 */
	protected void loadRes_1() {
		// Decodes the classic bitmaps into the shared style fields. No stars are loaded, and
		// drawState_game calls drawStar only in style 2.
		for (int i = 0; i < bmp_menu_Word.length; i++) {
			bmp_menu_Word[i] = BitmapFactory.decodeResource(mRes, R.drawable.cc_0 + i);
		}
		for (int i = 0; i < bmp_bubble.length; i++) {
			bmp_bubble[i] = BitmapFactory.decodeResource(mRes, R.drawable.class_ball_1 + i);
		}
		bmp_bg = BitmapFactory.decodeResource(mRes, R.drawable.class_gb);
		bmp_main_up = BitmapFactory.decodeResource(mRes, R.drawable.main_up);
		bmp_sound = BitmapFactory.decodeResource(mRes, R.drawable.sound);
		bmp_main_down = BitmapFactory
				.decodeResource(mRes, R.drawable.main_down);
		bmp_menu = BitmapFactory.decodeResource(mRes, R.drawable.big_menu);
		bmp_menu_b_0 = BitmapFactory.decodeResource(mRes, R.drawable.c_0);
		bmp_menu_b_1 = BitmapFactory.decodeResource(mRes, R.drawable.c_1);
		bmp_menu_b_2 = BitmapFactory.decodeResource(mRes, R.drawable.c_2);
		bmp_menu_b_3 = BitmapFactory.decodeResource(mRes, R.drawable.c_3);
		bmp_menu_bt = BitmapFactory.decodeResource(mRes,
				R.drawable.menu_bt_0);
		bmp_menu_bt_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.menu_bt_0_1);
		bmp_gameOver = BitmapFactory.decodeResource(mRes,
				R.drawable.class_gameover);
		bmp_tryagain = BitmapFactory.decodeResource(mRes,
				R.drawable.class_down_try);
		bmp_tryagain_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.class_down_try_1);
		bmp_close = BitmapFactory.decodeResource(mRes, R.drawable.close_1);
		bmp_tishipaopao = BitmapFactory
				.decodeResource(mRes, R.drawable.class_sy);
		bmp_reset = BitmapFactory.decodeResource(mRes, R.drawable.reset);
		bmp_reset_1 = BitmapFactory.decodeResource(mRes, R.drawable.reset_0);
	}

	/**
	 * 中国风格资源加载
	 */
	protected void loadRes_2() {
		// Decodes the Chinese-style bitmaps plus both star sequences.
		for (int i = 0; i < bmp_menu_Word.length; i++) {
			bmp_menu_Word[i] = BitmapFactory.decodeResource(mRes, R.drawable.gg_0 + i);
		}

		for (int i = 0; i < bmp_bubble.length; i++) {
			bmp_bubble[i] = BitmapFactory.decodeResource(mRes, R.drawable.ball_1 + i);
		}
		for (int i = 0; i < this.bmp_star[0].length; i++) {
			bmp_star[0][i] = BitmapFactory.decodeResource(mRes, R.drawable.startblue_00 + i);
		}
		for (int i = 0; i < this.bmp_star[1].length; i++) {
			bmp_star[1][i] = BitmapFactory.decodeResource(mRes, R.drawable.startred_00 + i);
		}
		bmp_bg = BitmapFactory.decodeResource(mRes, R.drawable.background);
		bmp_main_up = BitmapFactory.decodeResource(mRes, R.drawable.main_up_1);
		bmp_sound = BitmapFactory.decodeResource(mRes, R.drawable.sound);
		bmp_main_down = BitmapFactory
				.decodeResource(mRes, R.drawable.main_down_1);
		bmp_menu = BitmapFactory.decodeResource(mRes, R.drawable.big_menu_0);
		bmp_menu_b_0 = BitmapFactory.decodeResource(mRes, R.drawable.g_0);
		bmp_menu_b_1 = BitmapFactory.decodeResource(mRes, R.drawable.g_1);
		bmp_menu_b_2 = BitmapFactory.decodeResource(mRes, R.drawable.g_2);
		bmp_menu_b_3 = BitmapFactory.decodeResource(mRes, R.drawable.g_3);
		bmp_menu_bt = BitmapFactory.decodeResource(mRes, R.drawable.menu_bt_1);
		bmp_menu_bt_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.menu_bt_1_1);
		bmp_gameOver = BitmapFactory.decodeResource(mRes, R.drawable.game_over);
		bmp_tryagain = BitmapFactory
				.decodeResource(mRes, R.drawable.try_again);
		bmp_tryagain_1 = BitmapFactory.decodeResource(mRes,
				R.drawable.try_again_1);
		bmp_close = BitmapFactory.decodeResource(mRes, R.drawable.close);
		bmp_tishipaopao = BitmapFactory.decodeResource(mRes,
				R.drawable.class_sy_1);
		bmp_reset = BitmapFactory.decodeResource(mRes, R.drawable.reset_1);
		bmp_reset_1 = BitmapFactory.decodeResource(mRes, R.drawable.reset_2);

	}
	/**
	 * 清除上次风格所使用的内存
	 */
	private void clearStyleRes() {
		// Drops the current style's bitmaps so a style switch does not keep both sets. Stars are
		// dropped only when leaving style 2, the only style that loads them, and the shared
		// bitmaps from loadRes stay.
		for (int i = 0; i < bmp_menu_Word.length; i++) {
			bmp_menu_Word[i] = null;
		}
		for (int i = 0; i < bmp_bubble.length; i++) {
			bmp_bubble[i] = null;
		}
		bmp_bg = null;
		bmp_main_up = null;
		bmp_main_down = null;
		bmp_sound = null;
		bmp_menu = null;
		bmp_menu_b_0 = null;
		bmp_menu_b_1 = null;
		bmp_menu_b_2 = null;
		bmp_menu_b_3 = null;
		bmp_menu_bt = null;
		bmp_menu_bt_1 = null;
		bmp_gameOver = null;
		bmp_tryagain = null;
		bmp_tryagain_1 = null;
		bmp_close = null;
		bmp_tishipaopao = null;
		bmp_reset = null;
		bmp_reset_1 = null;
		if (style == 2) { // 清除星星
			for (int i = 0; i < bmp_star.length; i++) {
				for (int j = 0; j < bmp_star[i].length; j++) {
					bmp_star[i][j] = null;
				}
			}
		}
	}
	
	//调用loadRes_2
	protected ProgressDialog progressDialog;

	/**
	 * Clears the old style, shows a modal loading dialog on Controller.context and decodes the new
	 * bitmaps on a new thread, which closes the dialog when done. Meanwhile the style fields are
	 * null or partly set, and the style screen waits for bmp_reset before leaving.
	 */
	private void loadRes_style_2() {
		clearStyleRes();
		progressDialog = ProgressDialog.show(Controller.context, null,
				Controller.context.getText(R.string.loading), true);
		new Thread() {
			public void run() {
				loadRes_2();
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		}.start();
	}
	
	//调用loadRes_1
	private void loadRes_style_1() {
		// Same steps as loadRes_style_2, for the classic set.
		clearStyleRes();
		progressDialog = ProgressDialog.show(Controller.context, null,
				Controller.context.getText(R.string.loading), true);
		new Thread() {
			public void run() {
				loadRes_1();
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		}.start();
	}

	/**
	 * Saves the rank score and, once a style has been picked, the level and style; then drops
	 * every bitmap and the board and stops and releases all seven players. Call it only when this
	 * object will not be drawn or touched again, since those paths read the fields it nulls.
	 */
	public void cleanRes() {
		Util.writePreferences(Rank.fileName,Rank.setRankNum(scores));
		if(style != 0)
		saveGameData();
		mPaint = null;
		mRes = null;
		bmp_main_up = null;
		bmp_main_down = null;
		bmp_choose = null;
		bmp_choose_class = null;
		bmp_choose_china = null;
		bmp_choose_class_1 = null;
		bmp_choose_china_1 = null;
		bmp_help = null;
		bmp_help_close = null;
		bmp_help_close_1 = null;
		bmp_menu = null;
		bmp_menu_b_0 = null;
		bmp_menu_b_1 = null;
		bmp_menu_b_2 = null;
		bmp_menu_b_3 = null;
		bmp_back = null;
		bmp_back_1 = null;
		bmp_menu_bt = null;
		bmp_menu_bt_1 = null;
		bmp_gameOver = null;
		bmp_tryagain = null;
		bmp_tryagain_1 = null;
		bmp_num = null;
		bmp_reset = null;
		bmp_reset_1 = null;
		bmp_close = null;
		bmp_num_1 = null;
		bmp_miaozhun = null;
		if (bmp_menu_Word != null) {
			for (int i = 0; i < bmp_menu_Word.length; i++) {
				bmp_menu_Word[i] = null;
			}
		}
		if (bmp_bubble != null) {
			for (int i = 0; i < bmp_bubble.length; i++) {
				bmp_bubble[i] = null;
			}
		}
		if (bubbleArr != null) {
			for (int i = 0; i < bubbleArr.length; i++) {
				for (int j = 0; j < bubbleArr[i].length; j++) {
					bubbleArr[i][j] = null;
				}
			}
		}
		if (bmp_star != null) {
			for (int i = 0; i < bmp_star.length; i++) {
				for (int j = 0; j < bmp_star[i].length; j++) {
					bmp_star[i][j] = null;
				}
			}
		}
		if (bmp_Weixian != null) {
			for (int i = 0; i < bmp_Weixian.length; i++) {
				bmp_Weixian[i] = null;
			}
		}
		if (bmp_baozha != null) {
			for (int i = 0; i < bmp_baozha.length; i++) {
				bmp_baozha[i] = null;
			}
		}
		if (bmp_xiaoshi != null) {
			for (int i = 0; i < bmp_xiaoshi.length; i++) {
				bmp_xiaoshi[i] = null;
			}
		}
		bmp_Weixian = null;
		bmp_baozha = null;
		bmp_xiaoshi = null;
		bmp_menu_Word = null;
		bmp_bubble = null;
		bubbleArr = null;
		if (mpBG != null) {
			mpBG.stop();
			mpBG.release();
			mpBG = null;
		}
		if (mp_back != null) {
			mp_back.stop();
			mp_back.release();
			mp_back = null;
		}
		if (mp_pow != null) {
			mp_pow.stop();
			mp_pow.release();
			mp_pow = null;
		}
		if (mp_fashe != null) {
			mp_fashe.stop();
			mp_fashe.release();
			mp_fashe = null;
		}
		if (mp_win != null) {
			mp_win.stop();
			mp_win.release();
			mp_win = null;
		}
		if (mp_over != null) {
			mp_over.stop();
			mp_over.release();
			mp_over = null;
		}
		if (mp_goball != null) {
			mp_goball.stop();
			mp_goball.release();
			mp_goball = null;
		}
		// Asks the runtime to collect the bitmaps and players just released.
		System.gc();
	}
}
