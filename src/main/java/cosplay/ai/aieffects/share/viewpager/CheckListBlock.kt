/*
 * Resyncs the VideoFragment's playback state each time it is invoked. When nothing is loading and
 * playback has stopped, or the seek bar sits at 0 or at max, it rewinds the composer and seek bar
 * and resets littleBox. Then, if the shared isReady flag holds a value, it checks again 300 ms
 * later. At that point it consumes the flag by setting it to null, shows the loading layout, and
 * sets littleBox running to match true or false.
 */
package cosplay.ai.aieffects.share.viewpager

import android.view.View

class CheckListBlock(private val fragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        // 未加载时，若小盒子已停止或进度条在起点/终点，则重置播放
        if (fragment.loading.value == false && (fragment.littleBox?.isRunning == false || fragment.binding?.seekBarProgress?.progress == fragment.binding?.seekBarProgress?.max || fragment.binding?.seekBarProgress?.progress == 0)) {
            // 设置小盒子为非运行状态
            fragment.littleBox?.isRunning = false
            // 重置组件的进度
            fragment.composer.progress = 0F
            fragment.composer.progress = 0F
            fragment.binding?.seekBarProgress?.progress = 0
            // 重置小盒子
            fragment.littleBox?.reset()
        }
        // 如果SharedViewModel中的isReady属性不为空
        if (fragment.sharedViewModel.isReady.value != null) {
            // 延迟300毫秒执行
            fragment.binding?.root?.postDelayed({
                // 如果状态为默认状态且SharedViewModel中的isReady属性为true
                if (fragment.loading.value == false && fragment.sharedViewModel.isReady.value == true) {
                    // 设置SharedViewModel中的isReady属性为null
                    fragment.sharedViewModel.isReady.value = null
                    // 设置loadingView为可见
                    fragment.binding?.loadingLayout?.visibility = View.VISIBLE
                    // 设置为正在播放状态
                    fragment.littleBox?.isRunning = true
                } else if (fragment.loading.value == false && fragment.sharedViewModel.isReady.value == false) {
                    // 设置SharedViewModel中的isReady属性为null
                    fragment.sharedViewModel.isReady.value = null
                    // 设置loadingView为可见
                    fragment.binding?.loadingLayout?.visibility = View.VISIBLE
                    // 设置为非播放状态
                    fragment.littleBox?.isRunning = false
                }
            }, 300)
        }
    }
}
