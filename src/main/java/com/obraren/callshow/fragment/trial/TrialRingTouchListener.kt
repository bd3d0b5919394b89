/*
 * Turns a horizontal swipe into ring navigation and keeps the gesture's state in the fragment.
 * Lifting the finger compares the pressed x with the last moved x, and travel of more than 20
 * steps one ring back or forward.
 */
package com.obraren.callshow.fragment.trial

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import unnamed.ToastUtil

/**
 * 试听铃声OnTouch事件
 */
class TrialRingTouchListener(private val outer: TrialRingCreateView) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { // 手指按下的动作:
                outer.fragment.mDownX = event.x
                outer.fragment.mDownY = event.y
                // mMoveX is reset to the press point, so a tap without movement gives a difference
                // of 0 and triggers neither branch.
                outer.fragment.mMoveX = event.x
            }
            MotionEvent.ACTION_MOVE -> { // 手指移动的动作:
                outer.fragment.mMoveX = event.x
                outer.fragment.mMoveY = event.y
            }
            // Example: a press at x 300 with the last move at 250 gives a difference of 50, which
            // is over 20, so the previous ring plays.
            MotionEvent.ACTION_UP -> { // 手指抬起的动作:
                // 左滑
                if (outer.fragment.mDownX - outer.fragment.mMoveX > 0 &&
                    abs(outer.fragment.mDownX - outer.fragment.mMoveX) > 20
                ) {
                    if (outer.fragment.mCurrentPosition - 1 < 0) {
                        ToastUtil.show("当前是第一首")
                        return true
                    }
                    outer.fragment.mCurrentPosition -= 1
                    outer.fragment.playRing(outer.fragment.mCurrentPosition)
                } else if (outer.fragment.mDownX - outer.fragment.mMoveX < 0 &&
                    abs(outer.fragment.mDownX - outer.fragment.mMoveX) > 20
                ) { // 右滑
                    outer.fragment.mCurrentPosition += 1
                    // Moving past the last ring resets to 0 and reloads the list instead of
                    // playing.
                    if (outer.fragment.mCurrentPosition >= outer.fragment.mRingList.size) {
                        outer.fragment.mCurrentPosition = 0
                        // 重新获取数据
                        outer.fragment.loadRingList()
                        return true
                    }
                    outer.fragment.playRing(outer.fragment.mCurrentPosition)
                }
            }
        }
        return true
    }
}
