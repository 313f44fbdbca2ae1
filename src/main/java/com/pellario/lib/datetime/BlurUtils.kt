/*
 * Shrinks a bitmap to 40% of its size and runs the RenderScript intrinsic Gaussian blur over the
 * shrunk copy, returning the blurred bitmap at that reduced size. A second helper copies a view's
 * drawing cache into a standalone bitmap that can be fed to the blur.
 */
package com.pellario.lib.datetime

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

class BlurUtils {
    companion object {
        /**
         * 模糊放大比例，压缩图片后模糊化，再放大至原图大小
         */
        private var scale: Float = 0.4f

        /**
         * 模糊半径，取值范围 0 < radius <= 25
         */
        private var blurRadius: Float = 25f


        /**
         * bitmap对象赋值高斯模糊效果
         *
         * @param context 上下文
         * @param oldBitmap 未加工前bitmap
         * @return 加工后的bitmap
         */
        fun blurBitmap(context: Context, oldBitmap: Bitmap): Bitmap {
            // Example: a 1000x600 source becomes 400x240 with scale 0.4; filter false samples
            // without smoothing, since the blur softens the result anyway.
            val bitmap = Bitmap.createScaledBitmap(oldBitmap,
                    Math.round(oldBitmap.width * scale),
                    Math.round(oldBitmap.height * scale),
                    false)

            // Copies the scaled bitmap so input and output allocations are backed by separate
            // bitmaps of the same size.
            val blurBitmap = Bitmap.createBitmap(bitmap)

            val renderScript = RenderScript.create(context)

            val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

            // 为将要模糊的位图分配内存。
            val allIn = Allocation.createFromBitmap(renderScript, bitmap)
            // 为模糊输出分配内存。
            val allOut = Allocation.createFromBitmap(renderScript, blurBitmap)

            // 设置模糊半径取值范围0-25。
            blurScript.setRadius(blurRadius)
            // 设置输入内容
            blurScript.setInput(allIn)
            // 开始模糊，将输出存储在allOut中。
            blurScript.forEach(allOut)

            // forEach writes only into the allocation, so the result must be copied back into the
            // bitmap before the allocations are destroyed.
            allOut.copyTo(blurBitmap)
            allIn.destroy()
            allOut.destroy()
            blurScript.destroy()
            renderScript.destroy()

            return blurBitmap
        }

        fun viewToBitmap(view: View): Bitmap {
            view.isDrawingCacheEnabled = true
            // The copy is taken before the cache is disabled, because disabling it drops the
            // cached bitmap.
            val bitmap = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false
            return bitmap
        }
    }
}
