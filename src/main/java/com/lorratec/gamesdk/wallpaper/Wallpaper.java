package com.lorratec.gamesdk.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.model.GameState;
import app.model.Logger;
import app.model.SingleBitmapTarget;
import app.model.WallpaperCache;

/**
 * The live wallpaper that WallpaperSetter offers. It shows the wallpaper the player chose in the
 * gift box: the bitmap in WallpaperCache.singleBitmap when one is held, otherwise the image at
 * GameState's system wallpaper URL, which is loaded once and then held there.
 */
public class Wallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {

        /**
         * A field, because Picasso holds its targets only weakly.
         */
        private final Target loadTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                drawBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Logger.logInfo("Wallpaper load failed");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                drawFrame();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        /**
         * A new choice in the gift box clears singleBitmap, so the next frame loads the new URL.
         */
        private void drawFrame() {
            Bitmap held = WallpaperCache.singleBitmap;
            if (held != null) {
                drawBitmap(held);
            } else {
                Picasso.with(Wallpaper.this).load(GameState.getInstance().getSystemWallpaperUrl()).into(loadTarget);
            }
        }

        /**
         * SingleBitmapTarget scales the bitmap to cover the surface, keeps the scaled copy in
         * WallpaperCache.singleBitmap and draws it.
         */
        private void drawBitmap(Bitmap bitmap) {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                new SingleBitmapTarget(canvas).onBitmapLoaded(bitmap, Picasso.LoadedFrom.MEMORY);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
