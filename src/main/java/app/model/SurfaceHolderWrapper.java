/*
 * Wraps a SurfaceHolder and forwards its calls to it unchanged, except setKeepScreenOn, which does
 * nothing. Code that holds the wrapper therefore cannot change the screen-on state through it.
 */
package app.model;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class SurfaceHolderWrapper implements SurfaceHolder
{
  /**
   * Public and not final, so it can be replaced after construction; it must be non-null before any
   * forwarding method runs.
   */
  public SurfaceHolder surfaceHolder;

  public SurfaceHolderWrapper(SurfaceHolder surfaceHolder)
  {
    this.surfaceHolder = surfaceHolder;
  }

  public final void addCallback(SurfaceHolder.Callback paramCallback)
  {
    this.surfaceHolder.addCallback(paramCallback);
  }

  public final Surface getSurface()
  {
    return this.surfaceHolder.getSurface();
  }

  public final Rect getSurfaceFrame()
  {
    return this.surfaceHolder.getSurfaceFrame();
  }

  public final boolean isCreating()
  {
    return this.surfaceHolder.isCreating();
  }

  public final Canvas lockCanvas()
  {
    return this.surfaceHolder.lockCanvas();
  }

  public final Canvas lockCanvas(Rect paramRect)
  {
    return this.surfaceHolder.lockCanvas(paramRect);
  }

  public final void removeCallback(SurfaceHolder.Callback paramCallback)
  {
    this.surfaceHolder.removeCallback(paramCallback);
  }

  public final void setFixedSize(int paramInt1, int paramInt2)
  {
    this.surfaceHolder.setFixedSize(paramInt1, paramInt2);
  }

  public final void setFormat(int paramInt)
  {
    this.surfaceHolder.setFormat(paramInt);
  }

  /**
   * The request is dropped instead of forwarded, so the wrapped holder's keep-screen-on state
   * stays as it was.
   */
  public final void setKeepScreenOn(boolean paramBoolean)
  {
  }

  public final void setSizeFromLayout()
  {
    this.surfaceHolder.setSizeFromLayout();
  }

  public final void setType(int paramInt)
  {
    this.surfaceHolder.setType(paramInt);
  }

  public final void unlockCanvasAndPost(Canvas paramCanvas)
  {
    this.surfaceHolder.unlockCanvasAndPost(paramCanvas);
  }
}
