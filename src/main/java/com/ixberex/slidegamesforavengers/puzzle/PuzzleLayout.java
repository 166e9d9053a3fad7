/*
 * Places puzzle tiles in a grid, tracks their slot order and moves, and reports progress.
 * setPuzzle builds one node per config piece, scrambles or shuffles them, and mirrors the node
 * order into pieces. onLayout then places the nodes by the config orientation and lays out any
 * hint views. onTouchEvent runs each down/move/up gesture through movingTile, a delayed long-press
 * runnable and the possibleTap flag. swapTiles keeps pieces in step with the nodes so that
 * isSolved can compare each slot against every piece's four orientation-specific target indices.
 */
package com.ixberex.slidegamesforavengers.puzzle;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.view.MotionEventCompat;

import com.ixberex.slidegamesforavengers.helpers.DisplayUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A grid of one PuzzleNode per piece. Dragging a tile onto another swaps them. A short tap rotates
 * a tile when tap-to-rotate is on, and a long press flips it when long press is on. Every finished
 * action hands eventBus a MoveEvent holding the move count and the solved state.
 */
public class PuzzleLayout extends ViewGroup {
	
	private static final String TAG = PuzzleLayout.class.toString();
	/**
	 * Child tile views. The list order is the layout order, so the grid slot of each node is its
	 * index.
	 */
	private List<PuzzleNode> puzzleNodes = new ArrayList<PuzzleNode>();
	private Puzzle config;
	private boolean tapRotateEnabled = false;
	private float touchDownX;
	private float touchDownY;
	private long touchDownTime;
	private final EventBus eventBus = EventBus.getDefault();
	/**
	 * Gap between the touch point and the tile's stored corner, so a dragged tile doesn't jump
	 * under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	private PuzzleNode movingTile;
	/**
	 * True only for the first layout after setPuzzle. Only then are stored positions taken from
	 * the grid, so later layouts leave them alone.
	 */
	private boolean firstLayout = true;
	private boolean longPressed = false;
	private PuzzleNode targetTile;
	private PuzzleNode currentTile;
	private boolean longPressEnabled = false;
	/**
	 * Runs the long-press runnable on the thread that created the view.
	 */
	private final Handler handler = new Handler();
	/**
	 * Chooses which order index updateAnimations uses to find the hint's target slot.
	 */
	private PieceOrientation mode = PieceOrientation.NORMAL;
	private int scrambleCount;

	/**
	 * Posted for 1000 ms on touch down when long press is on. If a tile is still held, it flips
	 * that tile and sets longPressed, so touch up reports the flip instead of swapping or
	 * rotating.
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			if (movingTile != null) {
				movingTile.flip(true);
				longPressed = true;
			}
		}
	};

	private ImageView tileOverlay;

	/**
	 * The piece the hint points at. rotated and flippedHorizontal choose a rotate or flip hint
	 * over a move hint.
	 */
	private PuzzlePiece currentPiece;
	private boolean rotated;
	private boolean flippedHorizontal;
	private ImageView indicatorView;
	private boolean tileMovingEnabled = true;
	/**
	 * Pieces in current slot order, where index i is slot i. The solved checks compare each
	 * piece's target index with this index.
	 */
	private List<PuzzlePiece> pieces = new ArrayList<PuzzlePiece>();
	/**
	 * Set on touch down and cleared once the finger moves more than 15 dp; a tap-rotate needs it
	 * still set.
	 */
	private boolean possibleTap;
	private int moveCount;

	public PuzzleLayout(Context context) {
		super(context);
	}

	public PuzzleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PuzzleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private PuzzleNode findNodeAt(float x, float y) {
		return findNodeExcluding(null, x, y);
	}

	/**
	 * Hit-tests each node's current on-screen bounds in list order and returns the first hit or
	 * null. Skipping excluded stops a dragged tile from finding itself under the finger.
	 */
	private PuzzleNode findNodeExcluding(PuzzleNode excluded, float x, float y) {
		RectF rect = new RectF();
		for (PuzzleNode node : puzzleNodes) {
			if (!node.equals(excluded)) {
				float nodeX = node.getX();
				float nodeY = node.getY();
				rect.set(nodeX, nodeY, nodeX + node.getWidth(), nodeY
						+ node.getHeight());
				if (rect.contains(x, y)) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Centres the grid by halving the spare space, then fills each column top to bottom and moves
	 * right after getColumnCount nodes. For example, width 500 with bounds width 400 gives startX
	 * 50.
	 */
	private void layoutByColumns(int l, int t, int r, int b) {
		int pieceDimension = config.getPieceSize();
		int columns = config.getColumnCount();
		Rect puzzleDimensions = config.getBounds();
		int extraW = r - l - puzzleDimensions.width();
		int extraH = b - t - puzzleDimensions.height();
		int startX = extraW / 2;
		int startY = extraH / 2;
		int nextX = startX;
		int nextY = startY;
		int j = 0;
		for (PuzzleNode node : puzzleNodes) {
			int x2 = nextX + pieceDimension;
			int y2 = nextY + pieceDimension;
			node.layout(nextX, nextY, x2, y2);
			if (firstLayout) {
				node.setXPos(nextX);
				node.setYPos(nextY);
			}
			j++;
			if (j >= columns) {
				nextY = startY;
				nextX = x2;
				j = 0;
			} else {
				nextY = y2;
			}
		}
		firstLayout = false;
	}

	/**
	 * Centres horizontally only and starts at the top. Each node and each row step is the piece
	 * size plus the extra spacing tall; with piece 100 and spacing 10, the second row starts at y
	 * 110.
	 */
	private void layoutByRows(int l, int t, int r, int b) {
		int pieceDimension = config.getPieceSize();
		int puzzleSpacing = config.getExtraSpace();
		int columns = config.getColumnCount();
		int puzzleW = config.getBounds().width();
		int extraW = r - l - puzzleW;
		int startX = extraW / 2;
		int nextX = startX;
		int nextY = 0;
		int j = 0;
		for (PuzzleNode node : puzzleNodes) {
			int x2 = nextX + pieceDimension;
			int y2 = nextY + pieceDimension + puzzleSpacing;
			node.layout(nextX, nextY, x2, y2);
			if (firstLayout) {
				node.setXPos(nextX);
				node.setYPos(nextY);
			}
			j++;
			if (j >= columns) {
				nextY = nextY + pieceDimension + puzzleSpacing;
				nextX = startX;
				j = 0;
			} else {
				nextX = x2;
			}
		}
		firstLayout = false;
	}

	private void swapTiles(PuzzleNode tile1, PuzzleNode tile2) {
		swapTiles(tile1, tile2, true);
	}

	/**
	 * Does nothing unless both pieces are found in pieces. It swaps them there first so the solved
	 * checks see the new order, then swaps the nodes and animates each one to its own stored
	 * position.
	 */
	private void swapTiles(PuzzleNode tile1, PuzzleNode tile2, boolean animate) {
		if (pieces.size() > 0) {
			int index1 = pieces.indexOf(tile1.getPiece());
			int index2 = pieces.indexOf(tile2.getPiece());
			if (index1 != -1 && index2 != -1) {
				Collections.swap(pieces, index1, index2);
				tile1.swapWith(tile2);
				if (animate) {
					tile1.animateTo(tile1.getXPos(), tile1.getYPos());
					tile2.animateTo(tile2.getXPos(), tile2.getYPos());
				}
			}
		}
	}

	/**
	 * NORMAL is solved when every slot i holds the piece whose getOrder is i and none is rotated
	 * or flipped. An empty list counts as solved.
	 */
	private boolean isNormalSolved() {
		for (int i = 0; i < pieces.size(); i++) {
			PuzzlePiece piece = pieces.get(i);
			if (!(piece.getOrder() == i)) {
				return false;
			} else if (piece.isRotated()) {
				return false;
			}
            if (piece.isFlipped()) {
                return false;
            }
		}
		return true;
	}

	/**
	 * The same check against getOrderRotated, where every piece must be rotated and none flipped.
	 */
	private boolean isRotatedSolved() {
		for (int i = 0; i < pieces.size(); i++) {
			PuzzlePiece piece = pieces.get(i);
			if (!(piece.getOrderRotated() == i)) {
				return false;
			} else if (!piece.isRotated()) {
				return false;
			}
            if (piece.isFlipped()) {
                return false;
            }
        }
		return true;
	}

	/**
	 * The same check against getOrderFlipped, where every piece must be flipped and none rotated.
	 */
	private boolean isFlippedSolved() {
		for (int i = 0; i < pieces.size(); i++) {
			PuzzlePiece piece = pieces.get(i);
			if (!(piece.getOrderFlipped() == i)) {
				return false;
			} else if (!piece.isFlipped()) {
				return false;
			} else if (piece.isRotated()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The same check against getOrderRotatedAndFlipped, where every piece must be both rotated and
	 * flipped.
	 */
	private boolean isRotatedAndFlippedSolved() {
		for (int i = 0; i < pieces.size(); i++) {
			PuzzlePiece piece = pieces.get(i);
			if (!(piece.getOrderRotatedAndFlipped() == i)) {
				return false;
			} else if (!piece.isRotated()) {
				return false;
			} else if (!piece.isFlipped()) {
				return false;
			}
		}
		return true;
	}

	private void removeAllTiles() {
		for (PuzzleNode node : puzzleNodes) {
			removeView(node);
		}
		puzzleNodes.clear();
	}

	/**
	 * Acts only when both hint views exist. The indicator sits a fifth of a tile right and half a
	 * tile down from the tile holding currentPiece. For a rotate or flip hint, the overlay covers
	 * that tile and the indicator drops a full tile lower.
	 */
	private void layoutIndicators() {
		if (indicatorView != null && tileOverlay != null) {
			PuzzleNode currentTile = null;
			for (PuzzleNode node : puzzleNodes) {
				if (node.getPiece() == currentPiece) {
					currentTile = node;
				}
			}
			int linkTileX = (int) currentTile.getXPos();
			int linkTileY = (int) currentTile.getYPos();
			if (!rotated && !flippedHorizontal) {
				indicatorView
						.layout(linkTileX + currentTile.getWidth() / 5, linkTileY
								+ currentTile.getHeight() / 2, linkTileX
								+ currentTile.getWidth() + currentTile.getWidth() / 5,
								linkTileY + currentTile.getHeight()
										+ currentTile.getHeight() / 2);
			} else {
				tileOverlay.layout(linkTileX, linkTileY, linkTileX
						+ currentTile.getWidth(), linkTileY
						+ currentTile.getHeight());
				indicatorView.layout(linkTileX + currentTile.getWidth() / 5,
						linkTileY + currentTile.getHeight(), linkTileX
								+ currentTile.getWidth() + currentTile.getWidth() / 5,
						linkTileY + 2 * currentTile.getHeight());
			}
			updateAnimations();
		}
	}

	/**
	 * All four mode branches find the same node, the one holding currentPiece. What differs by
	 * mode is which order index picks the target slot.
	 */
	private void updateAnimations() {
		if (indicatorView != null && tileOverlay != null) {
			if (mode == PieceOrientation.NORMAL) {
				for (PuzzleNode node : puzzleNodes) {
					if (node.getPiece() == currentPiece) {
						currentTile = node;
						break;
					}
				}
			}
			if (mode == PieceOrientation.ROTATED) {
				for (PuzzleNode node : puzzleNodes) {
					if (node.getPiece() == currentPiece) {
						currentTile = node;
						break;
					}
				}
			}
			if (mode == PieceOrientation.FLIPPED) {
				for (PuzzleNode node : puzzleNodes) {
					if (node.getPiece() == currentPiece) {
						currentTile = node;
						break;
					}
				}
			}
			if (mode == PieceOrientation.ROTATEDANDFLIPPED) {
				for (PuzzleNode node : puzzleNodes) {
					if (node.getPiece() == currentPiece) {
						currentTile = node;
						break;
					}
				}
			}
			currentTile.setLit(true);
			// For a move hint, pieces.get(targetIndex) is the piece now sitting in the slot where
			// currentPiece belongs, and its node is lit as targetTile.
			if (!rotated && !flippedHorizontal) {
				if (mode == PieceOrientation.NORMAL) {
					PuzzlePiece targetPiece = pieces
							.get(currentPiece.getOrder());
					for (PuzzleNode node : puzzleNodes) {
						if (node.getPiece() == targetPiece) {
							targetTile = node;
							break;
						}
					}
				}
				if (mode == PieceOrientation.ROTATED) {
					PuzzlePiece targetPiece = pieces
							.get(currentPiece.getOrderRotated());
					for (PuzzleNode node : puzzleNodes) {
						if (node.getPiece() == targetPiece) {
							targetTile = node;
							break;
						}
					}
				}
				if (mode == PieceOrientation.FLIPPED) {
					PuzzlePiece targetPiece = pieces
							.get(currentPiece.getOrderFlipped());
					for (PuzzleNode node : puzzleNodes) {
						if (node.getPiece() == targetPiece) {
							targetTile = node;
							break;
						}
					}
				}
				if (mode == PieceOrientation.ROTATEDANDFLIPPED) {
					PuzzlePiece targetPiece = pieces
							.get(currentPiece.getOrderRotatedAndFlipped());
					for (PuzzleNode node : puzzleNodes) {
						if (node.getPiece() == targetPiece) {
							targetTile = node;
							break;
						}
					}
				}
				targetTile.setLit(true);
				// Two endless 1 s animations move the indicator's X and Y toward the target tile,
				// using the same offsets as layoutIndicators.
				ObjectAnimator indicatorAnimDown = ObjectAnimator.ofFloat(
						indicatorView, View.X, targetTile.getXPos()
								+ targetTile.getWidth() / 5).setDuration(1000);
				ObjectAnimator indicatorAnimAcross = ObjectAnimator.ofFloat(
						indicatorView, View.Y, targetTile.getYPos()
								+ targetTile.getHeight() / 2).setDuration(1000);
				indicatorAnimAcross.setRepeatCount(ValueAnimator.INFINITE);
				indicatorAnimDown.setRepeatCount(ValueAnimator.INFINITE);
				indicatorAnimDown.start();
				indicatorAnimAcross.start();
			} else {
				// The indicator bobs at half-tile height over the current tile. The overlay loops
				// a rotation to 180 degrees for a rotate hint, or a mirror by negating scaleX for
				// a flip hint.
				ObjectAnimator indicatorAnim = null;
				ObjectAnimator overlayAnim = null;
				if (rotated) {
					indicatorAnim = ObjectAnimator.ofFloat(indicatorView, View.Y,
							currentTile.getYPos() + currentTile.getHeight()
									/ 2).setDuration(1000);
					indicatorAnim.setRepeatCount(ValueAnimator.INFINITE);
					indicatorAnim.start();
					overlayAnim = ObjectAnimator.ofPropertyValuesHolder(tileOverlay,
							PropertyValuesHolder.ofFloat(View.ROTATION, 180));
				} else if (flippedHorizontal) {
					indicatorAnim = ObjectAnimator.ofFloat(indicatorView, View.Y,
							currentTile.getYPos() + currentTile.getHeight()
									/ 2).setDuration(1000);
					indicatorAnim.setRepeatCount(ValueAnimator.INFINITE);
					indicatorAnim.start();
					overlayAnim = ObjectAnimator.ofPropertyValuesHolder(tileOverlay,
							PropertyValuesHolder.ofFloat(View.SCALE_X,
									tileOverlay.getScaleX() * -1));
				} else {
					return;
				}
				overlayAnim.setDuration(1000);
				overlayAnim.setRepeatCount(ValueAnimator.INFINITE);
				overlayAnim.start();
			}
		}
	}

	/**
	 * The X scale keeps the node's scale factor while the Y scale is set outright; shrinkTile
	 * returns both with a factor of 1.0.
	 */
	private void enlargeTile() {
		if (movingTile != null) {
			movingTile.animate().scaleX(movingTile.getScaleFactor() * 1.2f).scaleY(1.2f).setDuration(100);
			movingTile.setDimmed(true);
		}
	}

	private void shrinkTile() {
		if (movingTile != null) {
			movingTile.animate().scaleX(movingTile.getScaleFactor() * 1.0f).scaleY(1.0f).setDuration(100);
			movingTile.setDimmed(false);
		}
	}

	/**
	 * Acts only while both hint views exist. It unlights the tiles, removes both views and clears
	 * the hint state; the null indicatorView stops later layouts and animations from touching the
	 * hint.
	 */
	public void reset() {
		if (indicatorView != null && tileOverlay != null) {
			if (currentTile != null) {
				currentTile.setLit(false);
			}
			if (targetTile != null) {
				targetTile.setLit(false);
			}
			removeView(indicatorView);
			removeView(tileOverlay);
			indicatorView = null;
			currentPiece = null;
			rotated = false;
			flippedHorizontal = false;
		}
	}

	/**
	 * Rebuilds every node from the config. A positive rotation count turns on tap-to-rotate and a
	 * positive flip count turns on long-press flip, and a later zero switches neither of them
	 * off. With animate set, a positive swap count scrambles the nodes. A swap count of 0 shuffles
	 * them, and otherwise the config order is kept.
	 */
	public void setPuzzle(Puzzle puzzle, boolean animate,
						  int swaps, int rotations, int flips) {
		if (rotations > 0) {
			tapRotateEnabled = true;
		}
		if (flips > 0) {
			longPressEnabled = true;
		}
		scrambleCount = swaps + rotations + flips;
		firstLayout = true;
		// The old nodes are removed and both lists are emptied before config changes, so no
		// earlier tile survives.
		removeAllTiles();
		pieces.clear();
		config = puzzle;
		moveCount = 0;
		if (config != null) {
			Context context = getContext();
			List<PuzzlePiece> pieces = config.getPieces();
			for (PuzzlePiece piece : pieces) {
				PuzzleNode node = new PuzzleNode(context, piece);
				puzzleNodes.add(node);
				addView(node);
			}
		}
		if (animate && swaps > 0) {
			PuzzleShuffler.scramble(puzzleNodes, Math.max(1, swaps),
					rotations, flips);
		} else if (swaps == 0) {
			Collections.shuffle(puzzleNodes);
		}
		// pieces is rebuilt from the final node order, so slot i of pieces matches the node laid
		// out at index i.
		for (PuzzleNode node : puzzleNodes) {
			this.pieces.add(node.getPiece());
		}
		requestLayout();
	}

	/**
	 * Clears any running animation on every node first, so none is mid-animation when its
	 * visibility changes.
	 */
	public void updateTiles(boolean visible, boolean animated) {
		for (PuzzleNode node : puzzleNodes) {
			node.clearAnimation();
		}
		for (PuzzleNode node : puzzleNodes) {
			node.setVisibleAnimated(visible, animated);
		}
	}

	/**
	 * Solved only when the whole arrangement matches one of the four orientations; a mix of
	 * orientations never counts.
	 */
	public boolean isSolved() {
		return isNormalSolved() || isRotatedSolved() || isFlippedSolved() || isRotatedAndFlippedSolved();
	}

	public List<PuzzlePiece> getPieces() {
		return pieces;
	}
	
	public List<PuzzleNode> getPuzzleNodes() {
		return puzzleNodes;
	}
	
	/**
	 * Indicators are laid out after the grid because they read the nodes' stored positions.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (config != null) {
			switch (config.getOrientation()) {
			case Portrait:
				layoutByRows(l, t, r, b);
				break;
			case Landscape:
				layoutByColumns(l, t, r, b);
				break;
			}
			layoutIndicators();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With tile moving off, every event goes to the default ViewGroup handling.
		if (!tileMovingEnabled) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		// Any touch clears the hint before it is handled.
		reset();
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			touchDownX = x;
			touchDownY = y;
			possibleTap = true;
			if (longPressEnabled) {
				handler.postDelayed(longPressRunnable, 1000);
			}
			// enlargeTile does nothing when no tile is under the finger. Returning true only on a
			// hit claims the rest of the gesture; a miss falls through to super.
			movingTile = findNodeAt(x, y);
			enlargeTile();
			if (movingTile != null) {
				bringChildToFront(movingTile);
				requestLayout();
				// For example, a stored x of 100 and a touch at 130 give an offset of 30, so the
				// tile's left edge trails the finger by 30 px.
				touchOffsetX = Math.abs(movingTile.getXPos() - x);
				touchOffsetY = Math.abs(movingTile.getYPos() - y);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (longPressEnabled) {
				handler.removeCallbacks(longPressRunnable);
			}
			// If the long press already flipped the tile, it only reports and snaps back. A short
			// tap not over another tile rotates it. Dropping onto another tile swaps them and
			// counts a move; any other drop snaps back. Only swaps add to moveCount.
			long duration = System.currentTimeMillis() - touchDownTime;
			PuzzleNode target = findNodeExcluding(movingTile, x, y);
			shrinkTile();
			if (longPressed) {
				if (longPressEnabled) {
					if (movingTile != null) {
						movingTile.setDimmed(false);
						eventBus.post(new MoveEvent(moveCount, isSolved()));
						movingTile
								.animateTo(movingTile.getXPos(), movingTile.getYPos());
					}
				}
				longPressed = false;
			} else if (tapRotateEnabled && duration < 750 && possibleTap && target == null) {
				// a short tap on a tile rotates it
				if (movingTile != null) {
					movingTile.rotate(true);
					movingTile.setDimmed(false);
					eventBus.post(new MoveEvent(moveCount, isSolved()));
					movingTile
							.animateTo(movingTile.getXPos(), movingTile.getYPos());
				}
			} else {
				if (movingTile != null && target != null) {
					// Bringing target forward and then movingTile keeps the dragged tile above its
					// partner during the swap animation.
					bringChildToFront(target);
					bringChildToFront(movingTile);
					swapTiles(movingTile, target);
					moveCount++;
					eventBus.post(new MoveEvent(moveCount, isSolved()));
				} else if (movingTile != null) {
					movingTile
							.animateTo(movingTile.getXPos(), movingTile.getYPos());
				}
			}
			// Clearing movingTile ends the gesture, so moves without a new touch down drag
			// nothing.
			movingTile = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving more than 15 dp rules out a tap and cancels the pending long press; a 20 dp
			// drag, for example, can no longer rotate.
			if ((tapRotateEnabled || longPressEnabled)&& possibleTap) {
				float distance = DisplayUtils.distanceDp(touchDownX,touchDownY, event.getX(), event.getY(), getContext());
				if (distance > 15) {
					possibleTap = false;
					if (longPressEnabled) {
						handler.removeCallbacks(longPressRunnable);
					}
				}
			}
			if (movingTile != null) {
				// The tile follows the finger using the touch-down offset, without changing its
				// stored position.
				movingTile.setX(x - touchOffsetX);
				movingTile.setY(y - touchOffsetY);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the drag: the long press is dropped and the tile goes back to its slot.
			// A flip that the long press already made is reported like one on release.
			handler.removeCallbacks(longPressRunnable);
			shrinkTile();
			if (movingTile != null) {
				if (longPressed) {
					eventBus.post(new MoveEvent(moveCount, isSolved()));
				}
				movingTile.animateTo(movingTile.getXPos(), movingTile.getYPos());
			}
			longPressed = false;
			movingTile = null;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Replaces the slot-order list without touching the nodes. swapTiles and the solved checks
	 * read this list, so it must keep matching puzzleNodes.
	 */
	public void setPieces(List<PuzzlePiece> pieces) {
		this.pieces = pieces;
	}

	/**
	 * Replaces the node list that layout, hit-testing and hints iterate; the child views
	 * themselves are not added or removed.
	 */
	public void setPuzzleNodes(List<PuzzleNode> puzzleNodes) {
		this.puzzleNodes = puzzleNodes;
	}

	/**
	 * When false, onTouchEvent passes every event to super, so tiles can't be dragged, tapped or
	 * long-pressed.
	 */
	public void setTileMovingEnabled(boolean tileMovingEnabled) {
		this.tileMovingEnabled = tileMovingEnabled;
	}
}
