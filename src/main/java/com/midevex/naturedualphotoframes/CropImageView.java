/*
 * Draws a list of HighlightView crop boxes over the image shown by ImageViewTouchBase, and lets
 * the user drag or resize them by touch. A touch-down grabs the first box whose getHit reports a
 * hit. Each move event passes the finger's change in position to that box's handleMotion and pans
 * the view to keep the box visible. Release zooms so the box fills part of the view. Every pan,
 * zoom and layout copies the view's matrix or translation into each box's own matrix, so the boxes
 * stay on the same image pixels.
 */
package com.midevex.naturedualphotoframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
   /**
    * Set from outside after construction. onTouchEvent casts it to CropImageActivity to ask
    * whether saving is in progress, so it must hold one before any touch arrives.
    */
   Context activity;
   ArrayList<HighlightView> highlights = new ArrayList<HighlightView>();
   /**
    * The box grabbed by the current gesture, or null between gestures; hitType and the last touch
    * point refer to it.
    */
   HighlightView selectedHighlight;
   private float lastTouchX;
   private float lastTouchY;
   private int hitType;

   public CropImageView(Context context) {
      super(context);
   }

   public CropImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CropImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /**
    * Pans just enough to bring a box edge back inside the view, and the left or top offset wins
    * when both sides are out. Example: a view left of 0 and a box left of -30 give a shift of 30.
    * If the left edge is inside but the box right is 500 against a view right of 480, the shift is
    * -20.
    */
   private void panToHighlight(HighlightView hv) {
      Rect r = hv.drawRect;
      int panDeltaX1 = Math.max(0, this.getLeft() - r.left);
      int panDeltaX2 = Math.min(0, this.getRight() - r.right);
      int panDeltaY1 = Math.max(0, this.getTop() - r.top);
      int panDeltaY2 = Math.min(0, this.getBottom() - r.bottom);
      if(panDeltaX1 == 0) {
         panDeltaX1 = panDeltaX2;
      }

      if(panDeltaY1 == 0) {
         panDeltaY1 = panDeltaY2;
      }

      if(panDeltaX1 != 0 || panDeltaY1 != 0) {
         this.panBy(panDeltaX1, panDeltaY1);
      }

   }

   /**
    * Zooms so the box takes 60% of the view along its tighter axis, never below scale 1. Example:
    * a 240x200 box in a 480x800 view at scale 1 gives 480/240*0.6 = 1.2 and 800/200*0.6 = 2.4. The
    * smaller value, 1.2, wins. Since |1.2-1|/1.2 is about 0.17, above the 0.1 threshold, it zooms
    * to 1.2; changes under 10% leave the scale unchanged.
    */
   private void zoomToHighlight(HighlightView hv) {
      Rect r = hv.drawRect;
      float paddingFraction = 0.6F;
      float w = (float)r.width();
      float h = (float)r.height();
      float zoomLevel = (float)this.getWidth() / w * paddingFraction;
      float zoomLevel2 = (float)this.getHeight() / h * paddingFraction;
      if(zoomLevel2 < zoomLevel) {
         zoomLevel = zoomLevel2;
      }

      zoomLevel = Math.max(1F, zoomLevel * this.getScale());
      if(Math.abs(zoomLevel - this.getScale()) / zoomLevel > 0.1D) {
         float[] pt = new float[]{hv.cropRectF.centerX(), hv.cropRectF.centerY()};
         // The crop rectangle is in image coordinates, so its centre is mapped into view
         // coordinates before it serves as the zoom focus.
         this.getUnrotatedMatrix().mapPoints(pt);
         this.zoomTo(zoomLevel, pt[0], pt[1], 300.0F);
      }

      // Runs after the zoom, since the new scale can push the box partly off screen.
      this.panToHighlight(hv);
   }

   public void add(HighlightView hv) {
      this.highlights.add(hv);
      this.invalidate();
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      for(HighlightView hv : this.highlights) {
         hv.draw(canvas);
      }

   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Box matrices are re-synced only once a bitmap is shown, and the focused box is then
      // refitted to the new view size.
      if(this.displayed.getBitmap() != null) {
         for(HighlightView hv : this.highlights) {
            hv.matrix.set(this.getUnrotatedMatrix());
            hv.invalidate();
            if(hv.hasFocus()) {
               this.zoomToHighlight(hv);
            }
         }
      }

   }

   public boolean onTouchEvent(MotionEvent event) {
      // Returning false while saving drops the whole gesture, so boxes cannot change during a
      // save.
      if(((CropImageActivity)this.activity).isSaving()) {
         return false;
      } else {
         int edge;
         switch(event.getAction()) {
         // The first highlight with a hit other than GROW_NONE is grabbed; MOVE moves it, any
         // other hit grows it.
         case MotionEvent.ACTION_DOWN:
            for(HighlightView hv : this.highlights) {
               edge = hv.getHit(event.getX(), event.getY());
               if(edge != HighlightView.GROW_NONE) {
                  this.hitType = edge;
                  this.selectedHighlight = hv;
                  this.lastTouchX = event.getX();
                  this.lastTouchY = event.getY();
                  this.selectedHighlight.setMode(edge == HighlightView.MOVE?CropMode.Move: CropMode.Grow);
                  break;
               }
            }
            break;
         case MotionEvent.ACTION_UP:
            if(this.selectedHighlight != null) {
               this.zoomToHighlight(this.selectedHighlight);
               this.selectedHighlight.setMode(CropMode.None);
            }

            this.selectedHighlight = null;
            break;
         case MotionEvent.ACTION_MOVE:
            if(this.selectedHighlight != null) {
               edge = this.hitType;
               float dx = event.getX() - this.lastTouchX;
               float dy = event.getY() - this.lastTouchY;
               this.selectedHighlight.handleMotion(edge, dx, dy);
               this.lastTouchX = event.getX();
               this.lastTouchY = event.getY();
               this.panToHighlight(this.selectedHighlight);
            }
         }

         switch(event.getAction()) {
         case MotionEvent.ACTION_UP:
            // Release always recentres the image; during a drag it recentres only when the scale
            // is exactly 1.
            this.center(true, true);
            break;
         case MotionEvent.ACTION_MOVE:
            if(this.getScale() == 1.0F) {
               this.center(true, true);
            }
         }

         // Returning true keeps the later move and up events of this gesture coming to this view.
         return true;
      }
   }

   /**
    * Shifts each box's matrix by the same amount as the image, so the boxes follow the image while
    * it pans.
    */
   protected void postTranslate(float deltaX, float deltaY) {
      super.postTranslate(deltaX, deltaY);

      for(int i = 0; i < this.highlights.size(); ++i) {
         HighlightView hv = this.highlights.get(i);
         hv.matrix.postTranslate(deltaX, deltaY);
         hv.invalidate();
      }

   }

   /**
    * After a zoom, each box matrix is replaced with the view's unrotated matrix rather than
    * adjusted step by step.
    */
   protected void zoomTo(float scale, float centerX, float centerY) {
      super.zoomTo(scale, centerX, centerY);

      for(int i = 0; i < this.highlights.size(); ++i) {
         HighlightView hv = this.highlights.get(i);
         hv.matrix.set(this.getUnrotatedMatrix());
         hv.invalidate();
      }

   }
}
