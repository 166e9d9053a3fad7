/*
 * Shows one puzzle piece as an ImageView with a drawn outline, and animates the piece's moves,
 * rotations and flips. The node keeps its own copy of the piece, so rotate and flip toggle the
 * copy's flags alongside the node's own rotated and flipped flags and its view transform. The
 * logical slot coordinates (xPos and yPos) are stored apart from the view's drawn position:
 * swapWith exchanges only the stored values, and animateTo moves the view. Three alpha fields
 * choose which outline onDraw paints, and setDimmed, setLit and setVisibleAnimated change them and
 * invalidate the view so it redraws.
 */
package com.ixberex.slidegamesforavengers.puzzle;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.ixberex.slidegamesforavengers.helpers.DisplayUtils;

/**
 * Class representation of PuzzleNode
 */

public class PuzzleNode extends ImageView {

    /**
     * Order of this PuzzleNode
     */
    private int order;

    /**
     * Puzzle piece shown by this node
     */
    private PuzzlePiece piece;

    /**
     * Property to store x position of the PuzzleNode
     */
    private float xPos;

    /**
     * Property to store y position of the PuzzleNode
     */
    private float yPos;

    /**
     * Property to determine if the PuzzlePiece is rotated (created for shuffling)
     */
    private boolean rotated;

    /**
     * Property to determine if the PuzzlePiece is flipped (created for shuffling)
     */
    private boolean flipped;
    /**
     * Opacity (0-255) of the thin black outline drawn with shadowPaint. It starts at 255 so a new
     * node shows the outline, and it is 0 while the node is dimmed, lit or hidden.
     */
    private int alpha = 255;
    /**
     * Opacity of the wider edgePaint outline. It is 204 (about 80% of 255) while dimmed and 0
     * otherwise.
     */
    private int shadowAlpha = 0;
    /**
     * Opacity of the white highlight outline, which is 255 only while the node is lit.
     */
    private int highlightAlpha = 0;
    private float shadowWidth;
    private float edgeWidth;
    private float highlightWidth;
    private final Paint shadowPaint = new Paint();
    private final Paint edgePaint = new Paint();
    private final Paint highlightPaint = new Paint();
    /**
     * Total rotation in degrees. Each rotate adds 180 and the value never wraps, so two rotations
     * give 360, which looks the same as 0.
     */
    private long rotation = 0;
    /**
     * Horizontal mirror sign, either 1 or -1, negated on each flip. rotate multiplies scaleX by it
     * so that the scale steps keep a flipped piece mirrored.
     */
    private int scaleFactor = 1;
    /**
     * Set by setVisibleAnimated; while it is false, setDimmed clears both black outlines.
     */
    private boolean visible = true;

    /**
     * Progress of one animated rotate. The listener advances it through rotationStarted, then
     * scaled, then finished, one stage for each animation end.
     */
    private class RotationState {
        private boolean scaled = false;
        private boolean finished = false;
        private boolean rotationStarted = false;
        private float startRotation = 0;

        public RotationState(float rotation) {
            startRotation = rotation;
        }

        public float getStartRotation() {
            return startRotation;
        }

        public void setRotationStarted(boolean b) {
            rotationStarted = b;
        }

        public void setScaled(boolean b) {
            scaled = b;
        }

        public boolean isRotationStarted() {
            return rotationStarted;
        }

        public void setFinished(boolean b) {
            finished = b;
        }

        public boolean isScaled() {
            return scaled;
        }

        public boolean isFinished() {
            return finished;
        }
    }


    /**
     * Constructor of the class
     */
    public PuzzleNode(Context c, PuzzlePiece puzzlePiece) {
        super(c);
        // Copies the piece so that the toggles made here stay on this node's copy. The copy starts
        // neither rotated nor flipped, whatever the given piece reports.
        this.piece = new PuzzlePieceImpl(puzzlePiece);
        this.order = this.piece.getOrder();

        // Half of 1.5 dp. The outline lines run along the canvas border, so part of each stroke
        // falls outside the view.
        this.shadowWidth = DisplayUtils.dpToPx(c, 1.5f) / 2.0f;
        this.edgeWidth = DisplayUtils.dpToPx(c, 1.0f);
        this.highlightWidth = DisplayUtils.dpToPx(c, 1.0f);

        this.setImageBitmap(piece.getBitmap());
    }

    /**
     * Moves only the drawn view, over 150 ms; xPos and yPos keep their values.
     */
    public void animateTo(float xPos, float yPos) {
        this.animate().x(xPos).y(yPos).setDuration(150).start();
    }

    /**
     * Exchanges only the stored slot coordinates; neither view moves until animateTo is called
     * with the new values.
     */
    public void swapWith(PuzzleNode node) {
        float xPos = this.getXPos();
        float yPos = this.getYPos();
        this.setXPos(node.getXPos());
        this.setYPos(node.getYPos());
        node.setXPos(xPos);
        node.setYPos(yPos);
    }

    /**
     * Visibility takes precedence over dimming: an invisible node loses both black outlines
     * whatever isDimmed is.
     */
    public void setDimmed(boolean isDimmed) {
        if (!visible) {
            shadowAlpha = 0;
            alpha = 0;
        } else if (!isDimmed) {
            shadowAlpha = 0;
            alpha = 255;
        } else {
            shadowAlpha = 204;
            alpha = 0;
        }
        this.invalidate();
    }

    /**
     * Stores visibility first so that later setDimmed calls respect it. The animated path fades
     * the outline alpha from its current value, for example from 255 to 0 when hiding, and redraws
     * on each update.
     */
    public void setVisibleAnimated(boolean isVisible, boolean animate) {
        visible = isVisible;
        if (animate) {

            // Fade the alpha towards fully visible or fully hidden, one step per frame
            ValueAnimator fade = ValueAnimator.ofInt(alpha, visible ? 255 : 0);
            fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (Integer) animation.getAnimatedValue();
                    PuzzleNode.this.invalidate();
                }
            });
            fade.start();
        } else {
            alpha = isVisible ? 255 : 0;
            this.invalidate();
        }
    }

    public boolean isRotated() {
        return rotated;
    }

    /**
     * Replaces the black outline with the white highlight. It ignores visible, so un-lighting an
     * invisible node brings its outline back.
     */
    public void setLit(boolean isLit) {
        if(isLit) {
            highlightAlpha = 255;
            alpha = 0;
        } else {
            highlightAlpha = 0;
            alpha = 255;
        }
        this.invalidate();
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void rotate(boolean shouldAnimate) {
        piece.toggleRotated();
        // Twiddle values
        rotated = !rotated;
        rotation += 180;

        if(shouldAnimate) {
            // The node stays dimmed for the whole sequence, and only the last stage removes the
            // dimming.
            this.setDimmed(true);
            ViewPropertyAnimator viewAnimator = this.animate();

            // The target angle is captured here, after the 180 degrees were added, so the chained
            // rotation stage turns to it.
            final RotationState state = new RotationState(rotation);
            final ViewPropertyAnimator chainedAnimator = viewAnimator;

            // Scale up, then rotate, then scale back down
            viewAnimator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each end of this view's animator advances one stage, and calling rotation()
                    // or scaleX() on the same ViewPropertyAnimator starts the next stage. Once the
                    // state is finished, later animation ends on this view fail every check and do
                    // nothing.
                    if(!state.isRotationStarted()) {
                        PuzzleNode.this.setDimmed(true);
                        chainedAnimator.rotation(state.getStartRotation()).setDuration(180);
                        state.setRotationStarted(true);
                    } else if(!state.isScaled()) {
                        PuzzleNode.this.setDimmed(true);
                        // Scales x back to scaleFactor so a flipped piece stays mirrored, for
                        // example to -1.0 after one flip.
                        chainedAnimator.scaleX(1.0f * scaleFactor).scaleY(1.0f).setDuration(30);
                        state.setScaled(true);
                    } else if(!state.isFinished()) {
                        PuzzleNode.this.setDimmed(false);
                        state.setFinished(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // A cancelled stage leaves the node undimmed, even though the state may still
                    // be partway through the sequence.
                    PuzzleNode.this.setDimmed(false);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // First stage: grows the node to 120% over 30 ms, and the end of this stage starts the
            // rotation.
            viewAnimator.scaleX(1.2f * scaleFactor).scaleY(1.2f).setDuration(30);
        } else{
            // Without animation the view jumps straight to the cumulative angle.
            this.setRotation(rotation);
        }
    }

    public void flip(boolean shouldAnimate) {
        piece.toggleFlipped();
        flipped = !flipped;

        // Twiddle values
        scaleFactor *= -1;
        // scaleFactor and the copy's flipped flag toggle together. Since the copy starts
        // unflipped, endScale is -1 exactly when scaleFactor is -1.
        float endScale = 1.0f;

        if (piece.isFlipped()) {
            endScale = -1.0f;
        }

        if(shouldAnimate) {
            this.setDimmed(true);
            ViewPropertyAnimator animator = this.animate();
            // Setting this listener replaces any listener left on the animator by an animated
            // rotate. At the end it clears the dim and takes itself off, so later moves of the
            // node keep their own dim.
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    PuzzleNode.this.setDimmed(false);
                    PuzzleNode.this.animate().setListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    PuzzleNode.this.setDimmed(false);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // Animates only scaleX, over 300 ms, which mirrors the piece horizontally while scaleY
            // stays the same.
            animator.scaleX(endScale).setDuration(300);
        } else {
            // Without animation the view's scaleX is set to endScale at once.
            this.setScaleX(endScale);
        }
    }

    public int getOrder() {
        return order;
    }

    public PuzzlePiece getPiece() {
        return piece;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public float getXPos() {
        return xPos;
    }

    public float getYPos() {
        return yPos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas size gives the four border lines, so each outline traces the node's edges.
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        // Outlines are painted in this order: edge, then black outline, then highlight on top. A
        // colour with alpha 0 leaves no visible mark, so the three alpha fields decide which
        // outline appears.
        edgePaint.setColor(Color.argb(shadowAlpha, 0, 0, 0));
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(this.edgeWidth);
        canvas.drawLine(0, 0, width, 0, edgePaint);
        canvas.drawLine(0, height, width, height, edgePaint);
        canvas.drawLine(0, 0, 0, height, edgePaint);
        canvas.drawLine(width, 0, width, height, edgePaint);

        shadowPaint.setColor(Color.argb(alpha, 0, 0, 0));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(this.shadowWidth);
        canvas.drawLine(0, 0, width, 0, shadowPaint);
        canvas.drawLine(0, height, width, height, shadowPaint);
        canvas.drawLine(0, 0, 0, height, shadowPaint);
        canvas.drawLine(width, 0, width, height, shadowPaint);

        highlightPaint.setColor(Color.argb(highlightAlpha, 255, 255, 255));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(this.highlightWidth);
        canvas.drawLine(0, 0, width, 0, highlightPaint);
        canvas.drawLine(0, height, width, height, highlightPaint);
        canvas.drawLine(0, 0, 0, height, highlightPaint);
        canvas.drawLine(width, 0, width, height, highlightPaint);
    }

    /**
     * Stores the logical slot position only; the view itself is not moved.
     */
    public void setXPos(final float xPos) {
        this.xPos = xPos;
    }

    public void setYPos(final float yPos) {
        this.yPos = yPos;
    }

    @Override
    public String toString() {
        // Reports the view's drawn x and y, not the stored xPos and yPos.
        return "Puzzle node order " + order +
                " X coordinate: " + getX() +
                " Y coordinate: " + getY();
    }
}
